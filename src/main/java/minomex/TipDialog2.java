package minomex;

import android.widget.PopupWindow;

/**
 * A tip shown beside a view.
 */
public class TipDialog2 extends PopupWindow {
}
