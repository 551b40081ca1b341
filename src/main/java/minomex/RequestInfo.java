package minomex;

/**
 * A download that DownloadManager.insert puts in as a row.
 */
public class RequestInfo {
    public String url;
    public String fileName;
    public String title;
    public String description;
    public long totalBytes;
    public long currentBytes;
    public String destination;
    public String mimeType;
    public int visibility;
    public int scanMode;
    public boolean allowMetered;
    public String extras;
}
