/*
 * Activation record stored under PREMIUM/<code>. It holds the email to match and, once bound, the
 * device, and Firebase fills it through the no-arg constructor.
 */
package com.norvazo.beenlovememory.firebase.model;

import com.google.firebase.database.IgnoreExtraProperties;

import java.io.Serializable;

@IgnoreExtraProperties
public class User implements Serializable {
    public String code;
    public String email;
    public String device;

    public User() {
    }

    public User(String code, String email, String device) {
        this.code = code;
        this.email = email;
        this.device = device;
    }
}
