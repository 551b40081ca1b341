/*
 * Four choices for hiding or showing the status and navigation bars.
 */
package minomex;

public enum BarVisibility {
    FLAG_HIDE_STATUS_BAR, FLAG_HIDE_NAVIGATION_BAR, FLAG_HIDE_BAR, FLAG_SHOW_BAR;

    private BarVisibility() {
    }
}
