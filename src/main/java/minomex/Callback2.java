/*
 * A check whose isAllowed answer is whatever Permissions.INSTANCE.check() returns.
 */
package minomex;

public final class Callback2 implements Check {
    @Override
    public boolean isAllowed() {
        return Permissions.INSTANCE.check();
    }
}
