/*
 * Maps each VerticalGravity constant's ordinal to a case number, top to 1, center to 2 and bottom
 * to 3, so a switch can branch on the array entry; entries not set here stay 0.
 */
package minomex;

/**
 * {@link VerticalGravity} 常量到 switch 分支序号的映射。
 */
public final class GravityMapping {
    public static final int[] $SwitchMap$minomex$VerticalGravity;

    static {
        int[] map = new int[VerticalGravity.values().length];
        map[VerticalGravity.top.ordinal()] = 1;
        map[VerticalGravity.center.ordinal()] = 2;
        map[VerticalGravity.bottom.ordinal()] = 3;
        $SwitchMap$minomex$VerticalGravity = map;
    }
}
