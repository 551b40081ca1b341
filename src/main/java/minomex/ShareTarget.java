/*
 * Plain holder for one share entry. Package and class are fixed at construction, while the label,
 * icon and background flag can be changed later. With the no-argument constructor all strings stay
 * null and the icon is 0.
 */
package minomex;

/** One entry of the share panel: an app's share activity, or the "set as background" action. */
public class ShareTarget {
    private String packageName;
    private String className;
    private String label;
    private int iconRes;
    private boolean backgroundAction;

    public ShareTarget() {
    }

    /**
     * ShareHelper aims the intent straight at this activity only when both package and class are
     * non-null; otherwise it falls back to the chooser.
     */
    public ShareTarget(String packageName, String className, String label) {
        this.packageName = packageName;
        this.className = className;
        this.label = label;
    }

    public String packageName() {
        return packageName;
    }

    public String className() {
        return className;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public boolean isBackgroundAction() {
        return backgroundAction;
    }

    public void setBackgroundAction(boolean backgroundAction) {
        this.backgroundAction = backgroundAction;
    }
}
