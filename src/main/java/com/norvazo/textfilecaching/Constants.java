/*
 * Backup folder name that TextFileCaching appends to its external-storage path.
 */
package com.norvazo.textfilecaching;

public class Constants {

    public final static String APP_BACKUP_PATH_SD_CARD = "backups";

}
