/*
 * Callback for tab selection and reselection, each given the tab index.
 */
package minomex;

public interface SelectionListener {
    void onTabSelected(int i);

    void onTabReselected(int i);
}
