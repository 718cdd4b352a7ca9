/*
 * Mutable record of one status post: id, title, text and update time as a long.
 */
package com.norvazo.beenlovememory.social.adapter;

public class Status {
    public String id;
    public String title;
    public String status;
    public long timeUpdate;

    public Status(String id, String title, String status, long timeUpdate) {
        this.id = id;
        this.title = title;
        this.status = status;
        this.timeUpdate = timeUpdate;
    }

    /**
     * Leaves the strings null and timeUpdate zero.
     */
    public Status(){}

}
