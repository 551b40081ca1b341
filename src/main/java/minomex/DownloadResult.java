package minomex;

/** One download: its id and the file it is written to. */
public class DownloadResult {
    public final int id;
    public final String targetFilePath;

    public DownloadResult(int id, String targetFilePath) {
        this.id = id;
        this.targetFilePath = targetFilePath;
    }

    public int getId() {
        return id;
    }

    public String getTargetFilePath() {
        return targetFilePath;
    }
}
