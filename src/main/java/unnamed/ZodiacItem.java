/*
 * Parcelable holder of four string fields, so a sign can be put into an Intent or Bundle;
 * writeToParcel and the Parcel constructor carry the fields in the same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One of the 12 signs: id "1".."12", icon file under assets/zodiac/, name and date range.
 */
public class ZodiacItem implements Parcelable {
    public String id;
    public String image;
    public String name;
    public String detail;

    public ZodiacItem(String id, String image, String name, String detail) {
        this.id = id;
        this.image = image;
        this.name = name;
        this.detail = detail;
    }

    /**
     * Reads must follow the write order in writeToParcel (id, image, name, detail), or the values
     * land in the wrong fields.
     */
    protected ZodiacItem(Parcel in) {
        id = in.readString();
        image = in.readString();
        name = in.readString();
        detail = in.readString();
    }

    /**
     * Android looks up this static CREATOR to rebuild single items and arrays from a Parcel.
     */
    public static final Creator<ZodiacItem> CREATOR = new Creator<ZodiacItem>() {
        @Override
        public ZodiacItem createFromParcel(Parcel in) {
            return new ZodiacItem(in);
        }

        @Override
        public ZodiacItem[] newArray(int size) {
            return new ZodiacItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(image);
        dest.writeString(name);
        dest.writeString(detail);
    }
}
