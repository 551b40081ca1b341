package minomex;

/**
 * How a gallery item is displayed: its pixel size and orientation.
 */
public class DisplayInfo {
    public int width;
    public int height;
    public int orientation;
}
