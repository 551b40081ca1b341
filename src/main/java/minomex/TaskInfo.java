/*
 * Carries a download task's id through a Parcel. writeToParcel writes only the long id, and
 * CREATOR reads it back, so any field added later must be written and read in the same order.
 */
package minomex;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The download task a download broadcast is about.
 */
public class TaskInfo implements Parcelable {

    public long id;

    public TaskInfo(long id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
    }

    public static final Creator<TaskInfo> CREATOR = new Creator<TaskInfo>() {
        @Override
        public TaskInfo createFromParcel(Parcel source) {
            return new TaskInfo(source.readLong());
        }

        @Override
        public TaskInfo[] newArray(int size) {
            return new TaskInfo[size];
        }
    };
}
