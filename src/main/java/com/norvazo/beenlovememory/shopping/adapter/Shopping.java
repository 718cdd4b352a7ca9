/*
 * Holds one shopping entry's id, picture link, name and price as public strings.
 */
package com.norvazo.beenlovememory.shopping.adapter;

public class Shopping {

    public String id;
    public String linkPicture;
    public String name;
    public String price;

    /**
     * Leaves every field null.
     */
    public Shopping(){}

    public Shopping(String id, String linkPicture, String name, String price){
        this.id = id;
        this.linkPicture = linkPicture;
        this.name = name;
        this.price = price;
    }

}
