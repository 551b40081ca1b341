/*
 * Value object tying a list position to a TemplateItem and its download progress. Equality and
 * hashing cover all three fields.
 */
package minomex;

public final class DownResourceInfo {

    public int position;

    public TemplateItem stickerInfo;

    public int progress;

    public DownResourceInfo(int position, TemplateItem stickerInfo, int progress) {
        this.position = position;
        this.stickerInfo = stickerInfo;
        this.progress = progress;
    }

    public TemplateItem getTemplateItem() {
        return this.stickerInfo;
    }

    public int getProgress() {
        return this.progress;
    }

    public int getPosition() {
        return this.position;
    }

    /**
     * Changing progress also changes equals and hashCode, so an instance held as a HashMap key or
     * in a HashSet is no longer found after this call.
     */
    public void setProgress(int value) {
        this.progress = value;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DownResourceInfo)) {
            return false;
        }
        DownResourceInfo that = (DownResourceInfo) other;
        // Two records are equal only when position, template item and progress all match.
        return this.position == that.position &&
                Preconditions3.areEqual(this.stickerInfo, that.stickerInfo) &&
                this.progress == that.progress;
    }

    @Override
    public int hashCode() {
        int result = this.position;
        // Standard 31-multiplier combination: position 2, an item hash of 10 and progress 50 give
        // (2*31+10)*31+50 = 2282.
        return (result * 31 + this.stickerInfo.hashCode()) * 31 + this.progress;
    }

    @Override
    public String toString() {
        return "DownResourceInfo(position=" + this.position + ", stickerInfo=" + this.stickerInfo + ", progress=" + this.progress + ")";
    }
}
