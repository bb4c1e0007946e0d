package com.melnodor.osakelist;

/**
 * One row of ListActivity: the name as title, the joined ingredients as sub.
 */
public class listItem {
    private String title; //名前
    private String sub;   //材料

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSub() {
        return sub;
    }

    public void setSub(String sub) {
        this.sub = sub;
    }
}
