package minomex;

/** How the page indicator draws: page count, dot size and gap, and the two dot colours. */
public class IndicatorOptions {
    public int total;
    public float dotSize;
    public float gap;
    public int normalColor;
    public int selectedColor;
}
