/*
 * Six scale modes; ordinals follow declaration order, none being 0.
 */
package minomex;

public enum ScaleType {
         none,
         aspectFillInside,
         aspectFillOutside,
         aspectFillWidth,
         aspectFillHeight,
         stretchFill
}
