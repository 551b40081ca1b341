/*
 * Supplies a cached Path for one shape drawn by a VectorAnimationDrawable. The constructor
 * registers the shape's animation with the layer and listens to it. applyContents adds
 * simultaneous trim paths to pathOps and passes other ShapeModifier contents to the animation.
 * getPath rebuilds only after a change, and every listened-to change calls invalidate, which
 * clears the cache flag and asks the drawable to redraw.
 */
package minomex;

import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

public class ShapePathContent implements PathContent, KeyframeAnimation.Listener {
  public final Path path = new Path();
  public final String name;
  public final boolean isHidden;
  public final VectorAnimationDrawable drawable;
  public final ShapeAnimation contents;
  public final TrimPathGroup pathOps = new TrimPathGroup();
  
  /**
   * True means path is current: getPath sets it after a rebuild or a hidden reset, and invalidate
   * clears it.
   */
  public boolean pathDirty;
  
  public ShapePathContent(VectorAnimationDrawable drawable, BaseLayer layer, ShapeModel fill) {
    name = fill.getName();
    isHidden = fill.isHidden();
    this.drawable = drawable;
    contents = fill.getShape().createAnimation();
    layer.addAnimation(contents);
    contents.addListener(this);
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public Path getPath() {
    if (pathDirty) {
      return path;
    }

    path.reset();

    if (isHidden) {
      pathDirty = true;
      return path;
    }

    // If the animated value is null, the path stays reset and empty and the flag stays false, so
    // the next call retries.
    Path path = contents.getPathValue();
    if (path == null) {
      return this.path;
    }

    this.path.set(path);
    this.path.setFillType(Path.FillType.EVEN_ODD);
    pathOps.apply(this.path);

    pathDirty = true;
    return this.path;
  }

  @Override
  public void applyContents(List<Content> newContents, List<Content> prevContents) {
    List<ShapeModifier> pathGroups = null;
    for (int i = 0; i < newContents.size(); i++) {
      Content content = newContents.get(i);
      if (content instanceof TrimPathContent
          && ((TrimPathContent) content).getType() == TrimPath.Type.SIMULTANEOUSLY) {
        TrimPathContent pathContent = (TrimPathContent) content;
        pathOps.addTrimPath(pathContent);
        pathContent.addListener(this);
      } else if (content instanceof ShapeModifier) {
        if (pathGroups == null) {
          pathGroups = new ArrayList<>();
        }
        pathGroups.add((ShapeModifier) content);
      }
    }
    // Receives null when no modifiers were found, not an empty list.
    contents.setModifiers(pathGroups);
  }

  @Override
  public void onValueChanged() {
    invalidate();
  }

  public final void invalidate() {
    pathDirty = false;
    drawable.invalidateSelf();
  }
}
