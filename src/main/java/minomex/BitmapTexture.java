/*
 * Holds a bitmap for upload into an OpenGL texture and uploads it lazily. setBitmap records the
 * bitmap's size and marks the texture dirty, and draw uploads only while the flag is set, then
 * clears it. ALPHA_8 bitmaps are copied to ARGB_8888 before upload, while other configs go to
 * TextureUploader as they are. getBuffer exposes a 32-byte direct float buffer to the GL side.
 */
package minomex;

import android.graphics.Bitmap;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class BitmapTexture extends GlTexture {
    public Bitmap bitmap;
    public String tag;
    public boolean dirty;
    public FloatBuffer buffer;
    public int height;
    public int width;

    public BitmapTexture() {
        this.tag = BitmapTexture.class.getSimpleName();
        // 32 bytes hold eight 4-byte floats; a direct buffer in native byte order is the form
        // OpenGL calls read without copying.
        this.buffer = ByteBuffer.allocateDirect(32)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer();
    }

    @Override
    public String getName() {
        return this.tag;
    }

    public boolean isDirty() {
        return dirty;
    }

    @Override
    public void draw(int textureId) {
        // Nothing is uploaded until setBitmap has stored a new bitmap, so calling draw every frame
        // does not re-upload the same image.
        if (isDirty()) {
            final Bitmap bmp = getBitmap();
            if (bmp != null) {
                if (Bitmap.Config.ALPHA_8 == bmp.getConfig()) {
                    drawConverted(textureId, bmp);
                } else {
                    TextureUploader.upload(
                        TextureUploader.target,
                        textureId,
                        bmp,
                        false,
                        4,
                        null
                    );
                }
            }
            // The flag is cleared even when the stored bitmap is null, so a missing bitmap is not
            // retried on later draws.
            setDirty(false);
        }
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getHeight() {
        return this.height;
    }

    public final void drawConverted(int textureId, Bitmap bitmap) {
        final Bitmap.Config config = Bitmap.Config.ARGB_8888;
        // The ALPHA_8 source stays unchanged; only the ARGB_8888 copy is uploaded.
        final Bitmap argb8888 = bitmap.copy(config, false);
        TextureUploader.upload(TextureUploader.target, textureId, argb8888, false, 4, null);
    }

    @Override
    public FloatBuffer getBuffer() {
        return buffer;
    }

    @Override
    public void setBuffer(FloatBuffer buffer) {
        this.buffer = buffer;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }

    public void setBitmap(Bitmap bmp) {
        // A null bitmap is stored but dirty is not set, so draw uploads nothing for it, and width
        // and height keep their previous values.
        if (bmp == null) {
            if (isLogEnabled()) {
                Log.e(getLogTag(), getLogTag() + " " + getName() + " bmp == null");
            }
            this.bitmap = bmp;
            return;
        }

        // A recycled bitmap is rejected, leaving the previous bitmap, size and dirty flag as they
        // were.
        if (bmp.isRecycled()) {
            if (isLogEnabled()) {
                Log.e(getLogTag(), getLogTag() + " " + getName() + " bmp is recycled");
            }
            return;
        }

        setWidth(bmp.getWidth());
        setHeight(bmp.getHeight());

        if (isLogEnabled()) {
            Log.e(getLogTag(), getLogTag() + " " + getName() + " bitmap0 = " + getWidth() + "," + getHeight());
        }

        this.bitmap = bmp;
        setDirty(true);

    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
