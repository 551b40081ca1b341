/*
 * Holds the camera menu's mode and grow-old flag and pushes them, with the shared CameraConfig
 * timer, to the SideMenuView on every change. Mode picks and item clicks go to the listener when
 * one is set.
 */
package minomex;

/**
 * The camera menu's state: the page mode (0 photo, 2 3:4, 3 full, 4 square) and whether the
 * grow-old rows are shown. Picks go to its listener, the camera view.
 */
public final class MenuManager {
    public interface Listener {
        void setMode(int mode);

        void onMenuItemClicked(int menuItemClickType);
    }

    public static final int ITEM_CLOSE = 0;
    public static final int ITEM_APP_SETTINGS = 1;
    public static final int ITEM_SD_CARD = 2;
    public static final int ITEM_SETTINGS = 3;

    public final SideMenuView menuView;
    public Listener listener;
    /**
     * This field changes only through selectMode when there is no listener, and refresh always
     * draws from it.
     */
    public int mode = 0;
    public boolean growOldMode;

    public MenuManager(SideMenuView menuView) {
        this.menuView = menuView;
    }

    public int getMode() {
        return mode;
    }

    public Listener getListener() {
        return listener;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setGrowOldMode() {
        growOldMode = true;
        refresh();
    }

    public void setNormalMode() {
        growOldMode = false;
        refresh();
    }

    public void selectMode(int newMode) {
        if (listener != null) {
            listener.setMode(newMode);
        } else {
            // With no listener the mode is stored here; with one, only the listener gets the new
            // mode.
            mode = newMode;
        }
        refresh();
    }

    public void clickItem(int type) {
        // With no listener a click is dropped.
        if (listener != null) {
            listener.onMenuItemClicked(type);
        }
    }

    /**
     * Steps the shutter timer 0, 3, 10 seconds.
     */
    public int nextTimer() {
        int timer = CameraConfig.getInstance().getTimer();
        // Any value other than 0 or 3 goes back to 0: 3 gives 10, 10 gives 0 and 7 gives 0.
        int next = timer == 0 ? 3 : timer == 3 ? 10 : 0;
        CameraConfig.getInstance().setTimer(next);
        refresh();
        return next;
    }

    public void refresh() {
        if (menuView != null) {
            // A null menu view makes every refresh a no-op, while the state kept here still
            // changes.
            menuView.refresh(mode, CameraConfig.getInstance().getTimer(), growOldMode);
        }
    }
}
