/*
 * An attribute whose name is whatever AppInfo.getAppName returns at the moment it is asked.
 */
package minomex;

public class AppNameAttribute extends BaseAttribute {
    @Override
    public String getName() {
        return AppInfo.getAppName();
    }
}
