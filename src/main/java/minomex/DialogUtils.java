package minomex;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public final class DialogUtils {
    /**
     * Shows the dialog unless the activity it belongs to is finishing.
     */
    public static void safeShow(FaceAgreementDialog dialog) {
        Context context = dialog.dialog.getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        dialog.dialog.show();
    }
}
