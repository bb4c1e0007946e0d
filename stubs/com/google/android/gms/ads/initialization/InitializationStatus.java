// Stand-in for AdMob's InitializationStatus, which no registry here serves. The app reads nothing
// from it.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
