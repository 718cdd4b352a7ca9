package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One animal of the 12-year cycle: id "1".."12", display name and icon file under assets/tuvi/.
 */
public class TuViItem implements Parcelable {
    public String id;
    public String name;
    public String icon;

    public TuViItem(String id, String name, String icon) {
        this.id = id;
        this.name = name;
        this.icon = icon;
    }

    protected TuViItem(Parcel in) {
        id = in.readString();
        name = in.readString();
        icon = in.readString();
    }

    public static final Creator<TuViItem> CREATOR = new Creator<TuViItem>() {
        @Override
        public TuViItem createFromParcel(Parcel in) {
            return new TuViItem(in);
        }

        @Override
        public TuViItem[] newArray(int size) {
            return new TuViItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(icon);
    }
}
