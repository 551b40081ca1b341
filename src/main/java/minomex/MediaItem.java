package minomex;

import android.graphics.Bitmap;

import java.util.List;

public class MediaItem {
    public boolean selected = false;
    public String path;
    public String key;
    public TemplateItem source;
    public int position = 0;
    public Bitmap thumbnail;
    public DisplayInfo info;
    public List<TagItem> tags;

    @Override
    public String toString() {
        return super.toString();
    }
}
