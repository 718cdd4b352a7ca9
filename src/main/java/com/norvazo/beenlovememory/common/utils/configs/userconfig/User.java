/*
 * Holds one couple's display settings as a plain bean that Gson stores as JSON and Android passes
 * between components as a Parcelable. Every field starts null and is set through setters or the
 * six-argument constructor. The Parcel path carries only the title, date and two name fields:
 * writeToParcel writes them and the protected Parcel constructor, which CREATOR calls, reads them
 * back in the same order.
 */
package com.norvazo.beenlovememory.common.utils.configs.userconfig;

import android.os.Parcel;
import android.os.Parcelable;

public class User implements Parcelable {

    private String background;
    /**
     * Boxed, so getIsAlbum returns null until set; unboxing that straight into a boolean throws
     * NullPointerException.
     */
    private Boolean isAlbum;
    private String lstSliderJSON;
    private String heartColor;
    private String titleTop;
    private String dateStart;
    private String titleBottom;
    private String dplNameOne;
    private String dplNameTwo;

    /**
     * Gives an all-null User; UserConfigs.getData returns one when nothing is stored.
     */
    public User(){

    }

    /**
     * Leaves background, isAlbum and lstSliderJSON null.
     */
    public User(String titleTop, String dateStart,
                String titleBottom, String dplNameOne, String dplNameTwo, String heartColor) {
        this.titleTop = titleTop;
        this.dateStart = dateStart;
        this.titleBottom = titleBottom;
        this.dplNameOne = dplNameOne;
        this.dplNameTwo = dplNameTwo;
        this.heartColor = heartColor;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public Boolean getIsAlbum() {
        return isAlbum;
    }

    public void setIsAlbum(Boolean album) {
        isAlbum = album;
    }

    public String getLstSliderJSON() {
        return lstSliderJSON;
    }

    public void setLstSliderJSON(String lstSliderJSON) {
        this.lstSliderJSON = lstSliderJSON;
    }

    public String getHeartColor() {
        return heartColor;
    }

    public void setHeartColor(String heartColor) {
        this.heartColor = heartColor;
    }

    public String getTitleTop() {
        return titleTop;
    }

    public void setTitleTop(String titleTop) {
        this.titleTop = titleTop;
    }

    public String getDateStart() {
        return dateStart;
    }

    public void setDateStart(String dateStart) {
        this.dateStart = dateStart;
    }

    public String getTitleBottom() {
        return titleBottom;
    }

    public void setTitleBottom(String titleBottom) {
        this.titleBottom = titleBottom;
    }

    public String getDplNameOne() {
        return dplNameOne;
    }

    public void setDplNameOne(String dplNameOne) {
        this.dplNameOne = dplNameOne;
    }

    public String getDplNameTwo() {
        return dplNameTwo;
    }

    public void setDplNameTwo(String dplNameTwo) {
        this.dplNameTwo = dplNameTwo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.titleTop);
        dest.writeString(this.dateStart);
        dest.writeString(this.titleBottom);
        dest.writeString(this.dplNameOne);
        dest.writeString(this.dplNameTwo);
    }

    /**
     * Reads the five strings in writeToParcel's order; reordering either side would shift every
     * value into the wrong field.
     */
    protected User(Parcel in) {
        this.titleTop = in.readString();
        this.dateStart = in.readString();
        this.titleBottom = in.readString();
        this.dplNameOne = in.readString();
        this.dplNameTwo = in.readString();
    }

    public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
        @Override
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
