/*
 * Mutable holder for one media entry: path, key, selection state, position, thumbnail, display
 * info, tags and a type code. Fields are public, and the accessors read and write them directly.
 * An entry starts unselected at position 0, and toString keeps Object's default identity form.
 */
package minomex;

import android.content.Context;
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
    public Context context;
    public int type;

    public MediaItem() {
    }

    /**
     * Only this constructor sets context; with the no-argument one it stays null.
     */
    public MediaItem(Context context) {
        this.context = context;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
