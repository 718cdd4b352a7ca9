/*
 * Firebase database model for a gift entry. Public fields map to keys, the empty constructor
 * allows snapshot deserialisation, and unknown keys are ignored.
 */
package com.norvazo.beenlovememory.firebase.model;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class Gift {
    public String linkPic;
    public String name;
    public String price;

    public Gift(String linkPic, String name, String price) {
        this.linkPic = linkPic;
        this.name = name;
        this.price = price;
    }

    public Gift() {
    }

}
