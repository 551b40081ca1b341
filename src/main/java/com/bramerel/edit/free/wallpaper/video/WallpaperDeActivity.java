/*
 * Opens a wallpaper preview through start, which packs the list, the chosen position, the page
 * parameters, the view mode, the tag and the filter flag into the intent. onCreate reads back the
 * list and the position, then shows the chosen item's picture through Glide and its title.
 */
package com.bramerel.edit.free.wallpaper.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rouandroid.gprojects.R;

import java.util.ArrayList;

import minomex.BaseActivity;
import minomex.FeedItem;
import minomex.PageParams;
import minomex.TagInfo;

/**
 * The wallpaper preview: shows the picked item of the list it was opened from (its picture and
 * title). It is handed the list, the picked position, the list's page and view mode, its tag and
 * whether the list was filtered.
 */
public class WallpaperDeActivity extends BaseActivity {
    public static final String EXTRA_ITEMS = "items";
    public static final String EXTRA_INDEX = "index";
    public static final String EXTRA_TAG = "tag";
    public static final String EXTRA_PAGE = "page";
    public static final String EXTRA_VIEW_MODE = "view_mode";
    public static final String EXTRA_FILTER = "filter";

    public static void start(Context context, TagInfo tagInfo, ArrayList items, int index, PageParams pageParams,
            int viewMode, boolean filterMode) {
        Intent intent = new Intent(context, WallpaperDeActivity.class);
        // This call resolves to putExtra(String, Serializable), since ArrayList is Serializable;
        // every element must be serializable too, and onCreate reads it back with
        // getSerializableExtra.
        intent.putExtra(EXTRA_ITEMS, items);
        intent.putExtra(EXTRA_INDEX, index);
        intent.putExtra(EXTRA_TAG, tagInfo);
        intent.putExtra(EXTRA_PAGE, pageParams);
        intent.putExtra(EXTRA_VIEW_MODE, viewMode);
        intent.putExtra(EXTRA_FILTER, filterMode);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wallpaper_preview;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<?> items = (ArrayList<?>) getIntent().getSerializableExtra(EXTRA_ITEMS);
        // With no index extra the default 0 picks the first item.
        int index = getIntent().getIntExtra(EXTRA_INDEX, 0);
        // The element at index must be a FeedItem or the cast throws, and index must lie inside
        // the list; a missing list extra makes items null here.
        FeedItem item = (FeedItem) items.get(index);
        ImageView image = findViewById(R.id.wallpaper_preview_image);
        Glide.with(this).load(item.getUrl()).into(image);
        ((TextView) findViewById(R.id.wallpaper_preview_title)).setText(item.getTitle());
    }
}
