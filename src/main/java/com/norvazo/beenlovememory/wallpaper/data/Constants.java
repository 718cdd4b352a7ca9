package com.norvazo.beenlovememory.wallpaper.data;

public class Constants {
    //hằng truyền result cho phương thức onActivityResult
    public static final int RESULT_CODE_CUSTOM_BG = 12;
    /**
     * The two codes must stay distinct so the result handler can tell them apart.
     */
    public static final int RESULT_CODE_DEFAULT_BG = 11;
    public static final int RESULT_CODE_ASSETS_BG = 13;

    //số lượng hình ảnh trong thư viện BeenLoveMemory
    public static final int SIZE_IMAGE = 47;
}
