/*
 * Table names and display titles for the SMS sections, as plain string constants. There are seven
 * of each.
 */
package com.norvazo.beenlovememory.smskute.db;

public class SMSConstants {

    /**
     * Table names in the bundled SMS database; any of them can be passed to SMSDBHelper.getSMS as
     * nametable.
     */
    public final static String TABLE_KYTU = "kytu";
    public final static String TABLE_HAY = "hay";
    public final static String TABLE_SINHNHAT = "sinhnhat";
    public final static String TABLE_CHAOBUOISANG = "chaobuoisang";
    public final static String TABLE_VALENTINE = "valentine";
    public final static String TABLE_NGUGON = "ngungon";
    public final static String TABLE_TINHYEU = "tinhyeu";

    /**
     * Display titles, one per table above, paired with it by the same suffix.
     */
    public final static String TITLE_HAY = "Tin nhắn hay";
    public final static String TITLE_KYTU = "Ký tự";
    public final static String TITLE_SINHNHAT = "Mừng sinh nhật";
    public final static String TITLE_CHAOBUOISANG = "Chúc buổi sáng";
    public final static String TITLE_VALENTINE = "Valentine";
    public final static String TITLE_NGUGON = "Chúc ngủ ngon";
    public final static String TITLE_TINHYEU = "Tin nhắn tình yêu";
}
