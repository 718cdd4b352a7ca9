/*
 * Profile record; unknown properties are ignored when Firebase maps data.
 */
package com.norvazo.beenlovememory.social.network.model;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class User {
    public String id;
    public String name;
    public String avatar;

}
