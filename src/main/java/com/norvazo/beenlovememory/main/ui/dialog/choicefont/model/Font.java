/*
 * A plain holder that pairs a font's name with its value string. The empty constructor leaves both
 * null.
 */
package com.norvazo.beenlovememory.main.ui.dialog.choicefont.model;

public class Font {

    public String name;
    public String value;

    public Font(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public Font() {
    }
}
