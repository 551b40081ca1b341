package minomex;

import android.graphics.Bitmap;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public final class BitmapTarget extends SimpleTarget<Bitmap> {
   public final Invokable<Bitmap, UnitValue> callback;

   @Override
   public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
      Invokable<Bitmap, UnitValue> callback = this.callback;
      if (callback != null) {
         callback.invoke(resource);
      }

   }

   public BitmapTarget(Invokable<? super Bitmap, UnitValue> callback) {
      super();
      this.callback = (Invokable<Bitmap, UnitValue>) callback;
   }
}
