/*
 * Implements floating action button visuals for API 21 and above on top of BaseFabImpl, using
 * platform elevation, translationZ and RippleDrawable. On API 22 and above, onElevationsChanged
 * installs a StateListAnimator keyed by pressed, hovered or focused, enabled and empty state sets.
 * On API 21 it only refreshes drawable state, and onDrawableStateChanged then sets elevation and
 * translationZ directly. initializeBackgroundDrawable builds the shape drawable, layers it with a
 * border when the width is positive, and wraps the result in a mask-less ripple. Padding depends
 * on compat padding and shouldExpandBoundsForA11y, and is recomputed when elevations or the compat
 * shadow change.
 */
package minomex;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.core.util.Preconditions;

import com.google.android.material.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.ripple.RippleUtils;
import com.google.android.material.shadow.ShadowViewDelegate;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;

import java.util.ArrayList;
import java.util.List;

@RequiresApi(21)
public class LollipopFabImpl extends BaseFabImpl {

  public LollipopFabImpl(FloatingActionButton view, ShadowViewDelegate shadowViewDelegate) {
    super(view, shadowViewDelegate);
  }

  /**
   * Without compat padding, and when bounds are not expanded for accessibility, each side gets
   * half the gap to the minimum touch target. For example, a target of 48 and size 39 give
   * (48-39)/2 = 4. A size larger than the target gives negative padding.
   */
  @Override
  public void getPadding(@NonNull Rect padding) {
    if (shadowViewDelegate.isCompatPaddingEnabled()) {
      super.getPadding(padding);
    } else if (!shouldExpandBoundsForA11y()) {
      int minPadding = (minTouchTargetSize - view.getSizeDimension()) / 2;
      padding.set(minPadding, minPadding, minPadding, minPadding);
    } else {
      padding.set(0, 0, 0, 0);
    }
  }

  @NonNull
  public BorderDrawable createBorderDrawable(
      int borderWidth, ColorStateList backgroundTint) {
    Context context = view.getContext();
    // checkNotNull throws if shapeAppearance has not been set yet.
    BorderDrawable borderDrawable =
        new BorderDrawable(Preconditions.checkNotNull(shapeAppearance));
    borderDrawable.setGradientColors(
        ContextCompat.getColor(context, R.color.design_fab_stroke_top_outer_color),
        ContextCompat.getColor(context, R.color.design_fab_stroke_top_inner_color),
        ContextCompat.getColor(context, R.color.design_fab_stroke_end_inner_color),
        ContextCompat.getColor(context, R.color.design_fab_stroke_end_outer_color));
    borderDrawable.setBorderWidth(borderWidth);
    borderDrawable.setBorderTint(backgroundTint);
    return borderDrawable;
  }

  @Override
  public float getElevation() {
    return view.getElevation();
  }

  @Override
  public void onElevationsChanged(float elevation, float hoveredFocusedTranslationZ, float pressedTranslationZ) {
    if (Build.VERSION.SDK_INT == 21) {
      // On API 21 only the drawable state is refreshed
      this.view.refreshDrawableState();
    } else {
      // A StateListAnimator uses the first state set that matches. That is why pressed is added
      // before hovered or focused, those before plain enabled, and the empty set last as the
      // fallback that also catches disabled.
      StateListAnimator stateListAnimator = new StateListAnimator();

      // Animate elevation and translationZ to our values when pressed
      stateListAnimator.addState(
          BaseFabImpl.PRESSED_ENABLED_STATE_SET,
          animatorForState(elevation, pressedTranslationZ));

      // Animate translationZ to our value when hovered or focused
      stateListAnimator.addState(
          BaseFabImpl.HOVERED_FOCUSED_ENABLED_STATE_SET, animatorForState(elevation, hoveredFocusedTranslationZ));
      stateListAnimator.addState(
          BaseFabImpl.FOCUSED_ENABLED_STATE_SET, animatorForState(elevation, hoveredFocusedTranslationZ));
      stateListAnimator.addState(
          BaseFabImpl.HOVERED_ENABLED_STATE_SET, animatorForState(elevation, hoveredFocusedTranslationZ));

      // Animate translationZ to 0 and set the elevation to our value for the enabled state
      AnimatorSet enabledStateSet = new AnimatorSet();
      List<Animator> animators = new ArrayList<>();
      animators.add(
          ObjectAnimator.ofFloat(this.view, "elevation", elevation).setDuration(0));
      if (Build.VERSION.SDK_INT >= 22 && Build.VERSION.SDK_INT <= 24) {
        animators.add(
            ObjectAnimator.ofFloat(
                    view, View.TRANSLATION_Z, this.view.getTranslationZ())
                .setDuration(100));
      }
      animators.add(
          ObjectAnimator.ofFloat(this.view, View.TRANSLATION_Z, 0f).setDuration(100));
      enabledStateSet.playSequentially(animators.toArray(new Animator[0]));
      enabledStateSet.setInterpolator(BaseFabImpl.ELEVATION_ANIM_INTERPOLATOR);
      stateListAnimator.addState(BaseFabImpl.ENABLED_STATE_SET, enabledStateSet);

      // Animate everything to 0 when disabled
      stateListAnimator.addState(
          BaseFabImpl.EMPTY_STATE_SET, animatorForState(0, 0));

      this.view.setStateListAnimator(stateListAnimator);
    }
    // Padding is recomputed only in the two cases where getPadding applies a non-zero rule.
    if (shouldAddPadding()) {
      updatePadding();
    }
  }

  @Override
  public boolean shouldAddPadding() {
    // This matches getPadding: it is false only when compat padding is off and bounds are expanded
    // for accessibility.
    return shadowViewDelegate.isCompatPaddingEnabled() || !shouldExpandBoundsForA11y();
  }

  @Override
  @NonNull
  public MaterialShapeDrawable createShapeDrawable() {
    ShapeAppearanceModel shapeAppearanceModel = Preconditions.checkNotNull(shapeAppearance);
    // The shape drawable must report itself stateful so the view passes state changes to it.
    return new LollipopFabImpl.StatefulShapeDrawable(shapeAppearanceModel);
  }

  @Override
  public void onCompatShadowChanged() {
    updatePadding();
  }

  @Override
  public void jumpDrawableToCurrentState() {
  }

  @NonNull
  public final Animator animatorForState(float elevation, float translationZ) {
    AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.play(ObjectAnimator.ofFloat(this.view, "elevation", elevation).setDuration(0))
        .with(
            ObjectAnimator.ofFloat(this.view, View.TRANSLATION_Z, translationZ)
                .setDuration(100));
    animatorSet.setInterpolator(BaseFabImpl.ELEVATION_ANIM_INTERPOLATOR);
    return animatorSet;
  }

  @Override
  public void onDrawableStateChanged(int[] state) {
    // Pressed takes priority over focused or hovered. A disabled button gets zero elevation and
    // zero translationZ. These values come from base class fields.
    if (Build.VERSION.SDK_INT == 21) {
      // Only needed on API 21
      if (this.view.isEnabled()) {
        this.view.setElevation(elevation);

        if (this.view.isPressed()) {
          this.view.setTranslationZ(pressedTranslationZ);
        } else if (this.view.isFocused() || this.view.isHovered()) {
          this.view.setTranslationZ(hoveredFocusedTranslationZ);
        } else {
          this.view.setTranslationZ(0);
        }
      } else {
        this.view.setElevation(0);
        this.view.setTranslationZ(0);
      }
    }
  }

  @Override
  public void setRippleColor(@Nullable ColorStateList rippleColor) {
    // Only a RippleDrawable takes the color directly; any other drawable goes through the base
    // handling.
    if (rippleDrawable instanceof RippleDrawable) {
      ((RippleDrawable) rippleDrawable).setColor(RippleUtils.ief(rippleColor));
    } else {
      super.setRippleColor(rippleColor);
    }
  }

  @Override
  public void initializeBackgroundDrawable(
      ColorStateList backgroundTint,
      @Nullable PorterDuff.Mode backgroundTintMode,
      ColorStateList rippleColor,
      int borderWidth) {
    // The shape drawable is created first because the border branch layers it together with the
    // border.
    shapeDrawable = createShapeDrawable();
    shapeDrawable.setTintList(backgroundTint);
    if (backgroundTintMode != null) {
      shapeDrawable.setTintMode(backgroundTintMode);
    }
    // Let the drawable set itself up with the button's context
    shapeDrawable.initializeElevationOverlay(view.getContext());

    Drawable rippleContent;
    // A width of 0 or less clears borderDrawable, so no stale border from an earlier call is kept.
    if (borderWidth > 0) {
      borderDrawable = createBorderDrawable(borderWidth, backgroundTint);
      rippleContent =
          new LayerDrawable(
              new Drawable[] {Preconditions.checkNotNull(borderDrawable), Preconditions.checkNotNull(shapeDrawable)});
    } else {
      borderDrawable = null;
      rippleContent = shapeDrawable;
    }

    // Wrap the shape or border drawable in a ripple without a mask
    rippleDrawable =
        contentBackground =
            new RippleDrawable(RippleUtils.ief(rippleColor), rippleContent, null);
  }

  @Override
  public void updateFromViewRotation() {}

  @Override
  public boolean requirePreDrawListener() {
    return false;
  }

  /**
   * Always reports stateful, whatever the shape, so the view keeps forwarding drawable state to
   * it.
   */
  public static class StatefulShapeDrawable extends MaterialShapeDrawable {
    public StatefulShapeDrawable(ShapeAppearanceModel shapeAppearanceModel) {
      super(shapeAppearanceModel);
    }

    @Override
    public boolean isStateful() {
      return true;
    }
  }
}
