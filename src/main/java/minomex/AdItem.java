package minomex;

/**
 * A camera filter: its id, name, group and the colour matrix (4x5) it applies.
 */
public class AdItem {
    public int filterId;
    public String name;
    public int type;
    public float[] colorMatrix;
    public String text;

    public AdItem(int filterId, String name, int type, float[] colorMatrix) {
        this.filterId = filterId;
        this.name = name;
        this.type = type;
        this.colorMatrix = colorMatrix;
    }
}
