/*
 * Lets a track be passed in intents and bundles through Parcel, field by field as five strings,
 * all of which may be null.
 */
package minomex;

import android.os.Parcel;
import android.os.Parcelable;

/** A music track of the music photo screen: its name, audio url, cover, and the photo (trackId) it goes with. */
public class MusicTrack implements Parcelable {
    public String id;
    public String name;
    public String musicUrl;
    public String coverUrl;
    public String trackId;

    public MusicTrack() {
    }

    /**
     * Reads in the same order writeToParcel writes: id, name, musicUrl, coverUrl, trackId.
     * Changing the order in only one place swaps fields when the track is read back.
     */
    protected MusicTrack(Parcel in) {
        id = in.readString();
        name = in.readString();
        musicUrl = in.readString();
        coverUrl = in.readString();
        trackId = in.readString();
    }

    public String getMusicUrl() {
        return musicUrl;
    }

    public void setMusicUrl(String musicUrl) {
        this.musicUrl = musicUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    @Override
    public int describeContents() {
        // Zero: the parcel holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(musicUrl);
        dest.writeString(coverUrl);
        dest.writeString(trackId);
    }

    /**
     * Android looks up this static CREATOR by name to rebuild tracks and arrays of tracks from a
     * parcel.
     */
    public static final Creator<MusicTrack> CREATOR = new Creator<MusicTrack>() {
        @Override
        public MusicTrack createFromParcel(Parcel in) {
            return new MusicTrack(in);
        }

        @Override
        public MusicTrack[] newArray(int size) {
            return new MusicTrack[size];
        }
    };
}
