/*
 * Plain holder for an id and three images stored as byte arrays: two avatars and a background. The
 * constructor and setters store the array references as given, without copying, so later changes
 * to those arrays show through the getters.
 */
package com.norvazo.beenlovememory.main.ui.db;

public class Data {
    private int dataId;
    private byte[] avaOne, avaTwo, background;

    public Data() {
    }

    public Data(int dataId, byte[] avaOne, byte[] avaTwo, byte[] background) {
        this.dataId = dataId;
        this.avaOne = avaOne;
        this.avaTwo = avaTwo;
        this.background = background;
    }

    public int getDataId() {
        return dataId;
    }

    public void setDataId(int dataId) {
        this.dataId = dataId;
    }

    public byte[] getAvaOne() {
        return avaOne;
    }

    public void setAvaOne(byte[] avaOne) {
        this.avaOne = avaOne;
    }

    public byte[] getAvaTwo() {
        return avaTwo;
    }

    public void setAvaTwo(byte[] avaTwo) {
        this.avaTwo = avaTwo;
    }

    public byte[] getBackground() {
        return background;
    }

    public void setBackground(byte[] background) {
        this.background = background;
    }
}
