/*
 * Holds an immutable width/height pair that compares by area, works as a hash key and travels
 * through a Parcel.
 */
package minomex;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class Dimensions implements Comparable<Dimensions>, Parcelable {

    public static final Parcelable.Creator<Dimensions> CREATOR = new Parcelable.Creator<Dimensions>() {
        @Override
        public Dimensions[] newArray(int size) {
            return new Dimensions[size];
        }

        @Override
        public Dimensions createFromParcel(Parcel in) {
            // Reads width then height, the same order writeToParcel writes them.
            int width = in.readInt();
            int height = in.readInt();
            return new Dimensions(width, height);
        }
    };
    public final int height;

    public final int width;

    public Dimensions(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if (obj == null) {
            result = false;
        } else if (this == obj) {
            result = true;
        } else if (obj instanceof Dimensions) {

            result = width == ((Dimensions) obj).width && height == ((Dimensions) obj).height;

        }
        return result;
    }

    @Override
    public int hashCode() {
        int w = width;
        // Rotates width by 16 bits and XORs in height. 1x2 gives 65536 ^ 2 = 65538, while 2x1
        // gives 131072 ^ 1 = 131073.
        return height ^ (w << 16 | w >>> 16);
    }

    @Override
    public int compareTo(@NonNull Dimensions rhs) {
        // Orders by area only. 100x100 against 200x40 gives 10000 - 8000 = 2000, so the first is
        // larger. Different shapes with equal area compare as 0 even though equals returns false.
        return width * height - rhs.width * rhs.height;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    @Override
    public String toString() {
        return width + StringDecoder.decode("GQ==") + height;
    }

    @Override
    public void writeToParcel(Parcel p, int flags) {
        p.writeInt(width);
        p.writeInt(height);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
