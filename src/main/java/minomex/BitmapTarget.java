/*
 * A Glide target that passes each loaded bitmap to a Kotlin callback. SelectionManager.loadBitmap
 * uses it to collect thumbnails.
 */
package minomex;

import android.graphics.Bitmap;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BitmapTarget extends SimpleTarget<Bitmap> {
   public final Function1<Bitmap, Unit> callback;

   @Override
   public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
      // The callback is read into a local before the null check; a null callback drops the bitmap
      // without error.
      Function1<Bitmap, Unit> callback = this.callback;
      if (callback != null) {
         callback.invoke(resource);
      }

   }

   public BitmapTarget(Function1<? super Bitmap, Unit> callback) {
      super();
      // The unchecked cast drops the wildcard, so the field can be invoked directly with a Bitmap.
      this.callback = (Function1<Bitmap, Unit>) callback;
   }
}
