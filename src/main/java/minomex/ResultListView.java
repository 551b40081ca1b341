package minomex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/** The results of an AI effect: the shown one large on top, under it a row of their names; a tap on a name picks it. */
public final class ResultListView extends LinearLayout {
    public final ImageView preview;
    public final LinearLayout rows;
    public ResultListener listener;

    public ResultListView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        preview = new ImageView(context);
        preview.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        rows = new LinearLayout(context);
        addView(rows, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    public void setData(List<Item> items) {
        rows.removeAllViews();
        for (Item item : items) {
            TextView row = new TextView(getContext());
            row.setText(item.name);
            row.setPadding(24, 24, 24, 24);
            row.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemSelected(item);
                }
            });
            rows.addView(row, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    /** Shows the result picture at the path; one that can't be read is reported. */
    public void updateResult(String path) {
        Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
        preview.setImageBitmap(bitmap);
        if (bitmap == null && listener != null) {
            listener.onError(path);
        }
    }

    public void onDestroy() {
        listener = null;
    }

    public void clear() {
        rows.removeAllViews();
        preview.setImageDrawable(null);
    }
}
