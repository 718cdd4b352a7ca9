/*
 * Plain data holder for one promoted app, whose title and description each carry vi, en and tr
 * text.
 */
package com.norvazo.beenlovememory.appad;

public class AppAdItem {
    public String icon;
    public LocalizedText title;
    public LocalizedText description;
    public String pkgname;
    public boolean isShow;

    public static class LocalizedText {
        public String vi;
        public String en;
        public String tr;

        public LocalizedText(String vi, String en, String tr) {
            this.vi = vi;
            this.en = en;
            this.tr = tr;
        }

        public LocalizedText() {}
    }

    public AppAdItem(String icon, LocalizedText title, LocalizedText description, String pkgname, boolean isShow) {
        this.icon = icon;
        this.title = title;
        this.description = description;
        this.pkgname = pkgname;
        this.isShow = isShow;
    }

    public AppAdItem(String icon, LocalizedText title) {
        this.icon = icon;
        this.title = title;
    }

    public AppAdItem() {
        this.isShow = true;
        // The no-argument form starts visible and gives title and description one shared
        // LocalizedText, so setting a field through title also changes description.
        this.title = this.description = new LocalizedText();
    }
}
