// Stand-in for AdMob's AdRequest (com.google.android.gms.ads), which no registry here serves. It
// carries nothing: the AdView stand-in loads no ad.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
