package com.norvazo.beenlovememory.social.network;

/**
 * Holds the name of the top-level reference looked up by SocialNetworkUtils.addStatus.
 */
public class Constants {
    //root node of the social data in the database
    public static final String ROOT = "SOCIAL";
}
