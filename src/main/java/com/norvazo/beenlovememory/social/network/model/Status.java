/*
 * Network-package Status that adds nothing; both constructors only forward to the adapter Status.
 */
package com.norvazo.beenlovememory.social.network.model;

public class Status extends com.norvazo.beenlovememory.social.adapter.Status {

    public Status(String id, String title, String status, long timeUpdate) {
        super(id, title, status, timeUpdate);
    }

    public Status() {
        super();
    }
}
