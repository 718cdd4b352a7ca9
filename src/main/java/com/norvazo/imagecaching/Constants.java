package com.norvazo.imagecaching;

/**
 * Holds just the folder name, with no slashes around it.
 */
public class Constants {

    //path đến thư mục chứa thumbnail của ảnh trong external storage: "/BeenLoveMemory/thumbnails/"
    public static final String APP_THUMBNAIL_PATH_SD_CARD = "thumbnails";

}
