/*
 * Wraps a single wallpaper file name in a public field.
 */
package com.norvazo.beenlovememory.wallpaper.data;

public class Wallpaper {
    public String filename;

    public Wallpaper(String filename) {
        this.filename = filename;
    }
}
