package minomex;

/** How a preview page's result is saved: with or without the watermark, and what its events name. */
public final class SaveParams {
    public String styleName;
    public String source;
    public String templateId;
    public boolean needUseWatermark;
    public String id;
    public int type;
}
