/*
 * Draws a fixed 720×960 white share card from a ShareRequest's logo, username and url. It writes
 * the card as a time-named JPEG in the pictures folder, then calls back.
 */
package minomex;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import kotlin.jvm.functions.Function0;

/** Makes the share card of a ShareRequest and saves it with the page's images. */
public final class ImageShareHelper {
    public static final ImageShareHelper INSTANCE = new ImageShareHelper();
    private final Service service = new Service();

    public Service getService() {
        return service;
    }

    public static final class Service {
        /** Draws the card (logo, name, link) and writes it; onSaved runs once it is written. */
        public void saveImage(Activity activity, ShareRequest request, Function0<?> onSaved) {
            Bitmap card = Bitmap.createBitmap(720, 960, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(card);
            canvas.drawColor(Color.WHITE);
            if (request.logo != null) {
                // The logo is drawn at its own size and centred across the card. A 200px-wide logo
                // starts at x 260 with its top at y 120; a logo wider than 720 gets a negative x
                // and is clipped.
                canvas.drawBitmap(request.logo, (720 - request.logo.getWidth()) / 2f, 120, null);
            }
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.BLACK);
            paint.setTextSize(36);
            paint.setTextAlign(Paint.Align.CENTER);
            // String.valueOf turns a null name or link into the text "null" instead of throwing.
            // Align.CENTER centres both lines on x 360.
            canvas.drawText(String.valueOf(request.username), 360, 700, paint);
            paint.setTextSize(24);
            canvas.drawText(String.valueOf(request.url), 360, 780, paint);
            try {
                ImageCache.INSTANCE.saveBitmap(activity, card, ImageFiles.resolvePath(activity, ".jpg"));
                // onSaved runs only after a write that succeeds; when the write fails, the
                // exception message is shown as a toast instead.
                onSaved.invoke();
            } catch (Exception e) {
                ToastUtils.show(activity, e.getMessage());
            }
        }
    }
}
