package unnamed;

/**
 * One row of a smskute.db table: _id and noidung (the message text).
 */
public class SmsItem {
    private int id;
    private String noidung;

    public SmsItem(int id, String noidung) {
        this.id = id;
        this.noidung = noidung;
    }

    public String getNoidung() {
        return noidung;
    }
}
