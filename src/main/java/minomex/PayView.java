package minomex;

import android.content.Context;

/**
 * The page a VipPurchaser works for; its context shows toasts and starts screens.
 */
public interface PayView {
    Context getContext();
}
