/*
 * Privacy settings screen: onCreate binds the switch views, then refreshSwitches syncs the
 * agreement switch with AgreementState. It also hides the ad, personal and list switches. Turning
 * the agreement switch on shows a TipDialog with an AgreementAcceptListener, and turning it off
 * shows a confirm dialog with a ListenerAdapter. A separate item asks for confirmation before
 * ConsentManager revokes consent and a toast is shown. refreshAll re-runs refreshSwitches from
 * outside the class.
 */
package minomex;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.bramerel.edit.free.CameraApp;
import com.rouandroid.gprojects.R;

/**
 * Activity that manages privacy settings and allows revocation of agreements.
 */
public class PrivacySettingsActivity extends BaseLayoutActivity {
    public SettingSwitchItem adSwitch;
    public SettingSwitchItem personalSwitch;
    public SettingSwitchItem agreementSwitch;
    public SettingSwitchItem listSwitch;

    /**
     * Returns without a dialog when the permission check fails. Only confirmation revokes consent;
     * cancelling does nothing.
     */
    public void showRevokeDialog() {
        if (!PermissionChecker2.isAllowed()) {
            return;
        }
        showConfirmDialog(getResources().getString(R.string.g7), getResources().getString(R.string.ale), new ConfirmDialog.Listener() {
            @Override
            public void onConfirm(int requestCode) {
                ConsentManager.getInstance().revoke();
                ToastUtils.showShort(PrivacySettingsActivity.this, getResources().getString(R.string.a2w));
            }

            @Override
            public void onCancel(int requestCode) {
            }
        });

    }

    public final void bindViews() {
        adSwitch = findViewById(R.id.ac1);
        personalSwitch = findViewById(R.id.abu);
        agreementSwitch = findViewById(R.id.abt);
        listSwitch = findViewById(R.id.ac0);
        // Kept only as a local because its click listener is all it needs.
        SettingSwitchItem disableAd = findViewById(R.id.abj);
        disableAd.setLeftTextColor(Color.BLACK);
        disableAd.setOnClickListener(v -> showRevokeDialog());
    }

    @Override
    public int getLayoutId() {
        return R.layout.b5;
    }

    /**
     * Syncs the agreement switch with the stored state and hides the unused items.
     */
    public final void refreshSwitches() {
        // The listener is removed before setChecked so the programmatic update does not open
        // either dialog. It is then reattached for user toggles.
        agreementSwitch.setOnCheckedChangeListener(null);
        agreementSwitch.setChecked(AgreementState.isAgreed());
        agreementSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                new TipDialog(this, getResources().getString(R.string.a0p), "", new AgreementAcceptListener(this)).showTip();
            } else {
                showConfirmDialog(getResources().getString(R.string.g8), getResources().getString(R.string.a6b), new ListenerAdapter(this));
            }
        });
        adSwitch.setVisibility(View.GONE);
        personalSwitch.setVisibility(View.GONE);
        // The agreement switch stays visible only when AgreementState.isSwitchVisible is true. The
        // other three switches are always hidden.
        if (!AgreementState.isSwitchVisible()) {
            agreementSwitch.setVisibility(View.GONE);
        }
        listSwitch.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        refreshSwitches();
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Text comes from the application context. The -1 and two true flags are passed straight to
     * ConfirmDialog.newInstance. The title doubles as the fragment tag, so dialogs with the same
     * title share one tag.
     */
    public void showConfirmDialog(String descText, String title, ConfirmDialog.Listener listener) {
        String okText = CameraApp.getAppContext().getResources().getString(R.string.g3);
        String cancelText = CameraApp.getAppContext().getResources().getString(2131755205);
        ConfirmDialog dialog = ConfirmDialog.newInstance(CameraApp.getAppContext(), descText, title, -1, cancelText, okText, true, true);
        dialog.setListener(listener);
        dialog.show(getSupportFragmentManager(), title);
    }

    /**
     * Static entry point, so code holding only the activity can resync the switches.
     */
    public static void refreshAll(PrivacySettingsActivity activity) {
        activity.refreshSwitches();
    }

    private void startActivity(Class clazz) {
        Intent intent = new Intent(this, clazz);
        startActivity(intent);
    }

}
