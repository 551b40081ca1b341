/*
 * Shows a full-width, non-cancelable dialog after a failed cutout that offers a guide video,
 * manual editing or closing, plus a "never show" toggle. Callers create it, optionally install a
 * guide action with setGuideAction, then call showDialog or show. onCreateView sets up the window
 * and inflates the layout, and onViewCreated loads the saved toggle and wires the buttons. Each of
 * the three buttons logs a click that carries the toggle state, then goes through
 * saveNeverShowAndDismiss, which stores the toggle and closes the dialog.
 */
package minomex;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.filter.camera.common.pref.CommonSharedPrefs;
import com.rouandroid.gprojects.R;
import kotlin.jvm.functions.Function0;

/**
 * Back presses and outside touches are disabled, so the dialog closes only through its three
 * button handlers.
 */
public final class CropFailedDialog extends DialogFragment {
    /**
     * Holds the toggle state in memory. It is read from preferences in onViewCreated, flipped by
     * the icon, and written back only when a button dismisses the dialog.
     */
    public boolean neverShow;

    @Nullable
    public Function0<EmptyResult> guideAction;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getDialog is null when the fragment is not shown as a dialog. The window setup is then
        // skipped and only the layout is inflated.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.requestWindowFeature(1);
            Window window = dialog.getWindow();
            if (window != null) {
                window.addFlags(1024);
                View decorView = window.getDecorView();
                decorView.setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams params = window.getAttributes();
                // Full width and content height with a dimmed backdrop and a transparent
                // background, so the layout draws its own card.
                params.width = -1;
                params.height = -2;
                params.gravity = 17;
                window.setDimAmount(0.5F);
                window.setBackgroundDrawable(new ColorDrawable(0));
            }

            // Both cancel routes are off, so every exit passes through saveNeverShowAndDismiss and
            // the toggle is always persisted.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }

        return inflater.inflate(R.layout.ea, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reads the same file and key that saveNeverShowAndDismiss writes, and defaults to false
        // when nothing is saved yet.
        neverShow = CommonSharedPrefs.getBoolean(
                "crop_failed_sp",
                view.getContext(),
                "never_show",
                false
        );

        // Each lookup fetches getView again and checks it for null. A missing view or id simply
        // leaves that control without a listener.
        View root = getView();
        ImageView neverShowIcon = (ImageView) (root == null ? null
                : root.findViewById(com.filter.camera.lite.R.id.iv_select_never_show));
        if (neverShowIcon != null) {
            neverShowIcon.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View it) {
                    // The icon and its label share one selected state, so both are updated from
                    // the flipped flag. Preferences are not touched until a button is pressed.
                    neverShow = !neverShow;
                    View current = getView();
                    ImageView icon = (ImageView) (current == null ? null
                            : current.findViewById(com.filter.camera.lite.R.id.iv_select_never_show));
                    if (icon != null) {
                        icon.setSelected(neverShow);
                    }

                    View currentAgain = getView();
                    TextView textView = (TextView) (currentAgain == null ? null
                            : currentAgain.findViewById(com.filter.camera.lite.R.id.iv_select_never_show_indicate));
                    if (textView != null) {
                        textView.setSelected(neverShow);
                    }

                }
            });
        }
        root = getView();
        ImageView closeIcon = (ImageView) (root == null ? null
                : root.findViewById(com.filter.camera.lite.R.id.iv_close));
        if (closeIcon != null) {
            closeIcon.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View it) {
                    // The seventh argument is "0" when the user ticked never show and "1"
                    // otherwise. All three button handlers use this same encoding.
                    AdAnalytics.logClick("cutout_failed_dialog", null, "close", null, null, null,
                            neverShow ? "0" : "1", null, null, null, null, null, null, null, null, null, null,
                            131002, null);
                    saveNeverShowAndDismiss();
                }
            });
        }
        root = getView();
        TextView guideText = (TextView) (root == null ? null
                : root.findViewById(com.filter.camera.lite.R.id.tv_to_indicate));
        if (guideText != null) {
            guideText.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View it) {
                    // The guide action runs first, then the click is logged, then the dialog is
                    // dismissed. Any work the action starts outlives the dialog.
                    Function0<EmptyResult> guideAction = getGuideAction();
                    if (guideAction != null) {
                        guideAction.invoke();
                    }

                    AdAnalytics.logClick("cutout_failed_dialog", null, "guide_video", null, null, null,
                            neverShow ? "0" : "1", null, null, null, null, null, null, null, null, null, null,
                            131002, null);
                    saveNeverShowAndDismiss();
                }
            });
        }
        root = getView();
        TextView byHandText = (TextView) (root == null ? null
                : root.findViewById(com.filter.camera.lite.R.id.tv_by_hand));
        if (byHandText != null) {
            byHandText.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View it) {
                    AdAnalytics.logClick("cutout_failed_dialog", null, "manual", null, null, null,
                            neverShow ? "0" : "1", null, null, null, null, null, null, null, null, null, null,
                            131002, null);
                    saveNeverShowAndDismiss();
                }
            });
        }

        // Logged on every view creation, so a recreated fragment reports another show.
        AdAnalytics.logShow("cutout_failed_dialog", null, null, null, null, null, null, null, null, null, null,
                2046, null);
    }

    /**
     * Persists the current toggle before closing. dismissAllowingStateLoss does not throw if the
     * host state is already saved, but the dismissal may then not survive a restore.
     */
    public final void saveNeverShowAndDismiss() {
        CommonSharedPrefs.putBoolean(
                "crop_failed_sp",
                getContext(),
                "never_show",
                neverShow
        );
        dismissAllowingStateLoss();
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // Any failure of the fragment transaction, such as showing after state is saved, is
        // swallowed. The dialog then silently stays hidden and the caller is not told.
        try {
            super.show(manager, tag);
        } catch (Exception ignore) {
        }
    }

    public final void setGuideAction(@Nullable Function0<EmptyResult> guideAction) {
        this.guideAction = guideAction;
    }

    @Nullable
    public final Function0<EmptyResult> getGuideAction() {
        return guideAction;
    }

    public final void showDialog(@NonNull FragmentActivity activity) {
        // Uses a fixed tag, so every instance is added under the same name.
        this.show(activity.getSupportFragmentManager(), "CropFailedDialog");
    }
}
