/*
 * start copies a request's image paths, source, type and menu flag into an intent. onCreate reads
 * the paths back, decodes the first one from the file system and shows it in the preview
 * ImageView.
 */
package com.bramerel.edit.gallery.ui;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import java.util.ArrayList;

import minomex.BaseActivity;
import minomex.PreviewRequest;

/** Shows the images of a PreviewRequest full screen, the first one first. */
public class AlbumPreviewActivity extends BaseActivity {
    public static final String EXTRA_ITEMS = "preview_items";
    public static final String EXTRA_SOURCE = "preview_source";

    public static void start(PreviewRequest request) {
        Intent intent = new Intent(request.context, AlbumPreviewActivity.class);
        // A new ArrayList is built because putStringArrayListExtra accepts only that type,
        // whatever collection the request holds.
        intent.putStringArrayListExtra(EXTRA_ITEMS, new ArrayList<>(request.items));
        intent.putExtra(EXTRA_SOURCE, request.source);
        intent.putExtra("type", request.type);
        intent.putExtra("show_menu", request.showMenu);
        request.context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return com.rouandroid.gprojects.R.layout.album_preview;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> items = getIntent().getStringArrayListExtra(EXTRA_ITEMS);
        // With no list, or an empty one, nothing is decoded and the image view keeps its layout
        // content.
        if (items != null && !items.isEmpty()) {
            ImageView image = findViewById(com.rouandroid.gprojects.R.id.iv_preview_image);
            // decodeFile returns null when the path cannot be read or decoded, and a null bitmap
            // leaves the view without an image.
            image.setImageBitmap(BitmapFactory.decodeFile(items.get(0)));
        }
    }
}
