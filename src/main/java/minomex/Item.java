/*
 * Carries one AI effect result, a name and an image path, between Android components as a
 * Parcelable.
 */
package minomex;

import android.os.Parcel;
import android.os.Parcelable;

/** One result of an AI effect: its name and the path of its picture. */
public final class Item implements Parcelable {
    public final String name;
    public final String path;

    public Item(String name, String path) {
        this.name = name;
        this.path = path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in declaration order and createFromParcel reads them back in that
        // same order, so the two must change together.
        dest.writeString(name);
        dest.writeString(path);
    }

    public static final Creator<Item> CREATOR = new Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel in) {
            return new Item(in.readString(), in.readString());
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };
}
