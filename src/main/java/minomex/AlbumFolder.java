package minomex;

/**
 * A folder of the album: its name and how many photos it holds.
 */
public class AlbumFolder {
    public String name;
    public int count;

    public AlbumFolder(String name, int count) {
        this.name = name;
        this.count = count;
    }
}
