/*
 * Settings screen built from items and switches whose visibility and state come from FeatureFlags,
 * ChannelUtils, EntryConfig, SettingsStore and login state. onCreate sends premium users to
 * MineActivity and stops. Otherwise it runs bindViews, bindListeners, initCameraSwitch,
 * initSwitches and initUpdateItem in that order, since the later steps read fields the first one
 * sets. Most switch listeners write straight into SettingsStore or PrefsHelper. Confirming request
 * code 2 opens a document tree picker whose result, under code 1640, enables or disables the
 * folder option. The account row follows DeviceChecker's login state and is refreshed on resume
 * and after logout.
 */
package minomex;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import java.util.concurrent.Callable;

import bolts.Continuation;
import bolts.Task;

import cn.credit.account.login.PhoneLoginActivity;
import cn.credit.account.login.WithdrawAccountActivity;

import com.rouandroid.gprojects.R;

/**
 * 设置页面
 */
public class SettingsActivity extends BaseActivity implements ConfirmDialog.Listener, View.OnClickListener {
    public SettingSwitchItem faceSwitch;
    /**
     * Created on the first turn-on of the face switch and reused on later turn-ons.
     */
    public FaceAgreementDialog faceService;
    public SettingItem clearCacheItem;
    public ProgressBar progressBar;
    public TextView cacheSizeText;
    public SettingSwitchItem mitianSwitch;
    public TextView accountText;
    public SettingItem withdrawItem;
    public SettingSwitchItem notifySwitch;
    public SettingItem updateItem;
    public SettingItem privacySettingsItem;
    public SettingItem privacyItem;
    public SettingItem userPrivacyItem;
    public SettingItem thirdPartyShareItem;
    public SettingItem personalInfoItem;
    public SettingSwitchItem personalSwitch;
    public SettingSwitchItem cameraSwitch;
    public SettingItem aboutItem;
    public SettingSwitchItem folderSwitch;
    public SettingItem secondaryEditItem;
    /**
     * Replaced each time showLogoutDialog runs; logout's onFinish dismisses whichever instance is
     * current.
     */
    public LogoutAccountBottomDialogFragment logoutDialog;
    /**
     * While true, taps on the account row are ignored, so a second logout or a login cannot start
     * mid-request.
     */
    public boolean logoutInProgress;

    /**
     * Taken from the "form_source" extra, falling back to pageName when missing or empty; sent
     * with page show and track events.
     */
    public String formSource;
    public String pageName = "settings_page";

    public static LogoutAccountBottomDialogFragment getLogoutDialog(SettingsActivity settingsActivity) {
        return settingsActivity.logoutDialog;
    }

    /**
     * Returns the value it stored so callers can use it inline.
     */
    public static boolean setLogoutInProgress(SettingsActivity settingsActivity, boolean inProgress) {
        settingsActivity.logoutInProgress = inProgress;
        return inProgress;
    }

    /**
     * Lets the logout callback reach the instance method through the outer class.
     */
    public static void callUpdateAccountViews(SettingsActivity settingsActivity) {
        settingsActivity.updateAccountViews();
    }

    public SettingItem cutoutItem;
    public SettingItem editItem;

    /**
     * Called from onResume and after a successful logout. The withdraw item is visible only while
     * logged in.
     */
    public final void updateAccountViews() {
        if (DeviceChecker.INSTANCE.isLoggedIn()) {
            accountText.setText(getString(R.string.su));
            withdrawItem.setVisibility(View.VISIBLE);
        } else {
            accountText.setText(getString(R.string.sm));
            withdrawItem.setVisibility(View.GONE);
        }
    }

    /**
     * Visibility depends on Camera2 support, but the checked state and listener are set either
     * way.
     */
    public final void initCameraSwitch() {
        if (CameraUtils.isCamera2Supported(new Camera.CameraInfo())) {
            cameraSwitch.setVisibility(View.VISIBLE);
        } else {
            cameraSwitch.setVisibility(View.GONE);
        }

        // Checked state is set before the listener is attached, so loading the stored value does
        // not write it back.
        boolean enableCam2 = SettingsStore.getInstance().isCamera2Enabled();
        cameraSwitch.setChecked(enableCam2);
        cameraSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SettingsStore.getInstance().setCamera2Enabled(isChecked);
            }
        });
    }

    /**
     * Does nothing when SdkInfo.supportsDocumentTree is false. The picker's result arrives in
     * onActivityResult under code 1640. If startActivityForResult throws, the exception is dropped
     * and no result arrives.
     */
    public final void openDocumentTree() {
        if (SdkInfo.supportsDocumentTree) {
            try {
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                intent.putExtra("android.content.extra.SHOW_ADVANCED", true);
                startActivityForResult(intent, 1640);
            } catch (Exception ignored) {
            }
        }
    }

    public void openPrivacySettings() {
        if (!PermissionChecker2.isAllowed()) {
            return;
        }
        startActivity(new Intent(this, PrivacySettingsActivity.class));
    }

    public void onClearCacheItemClick() {
        showClearCacheDialog();
    }

    /**
     * Passes extra_type 0. It is reached only through the audio item, which bindListeners hides.
     */
    public void openExtraPage() {
        if (!PermissionChecker2.isAllowed()) {
            return;
        }
        Intent intent = new Intent(this, ExtraPageActivity.class);
        intent.putExtra("extra_type", 0);
        startActivity(intent);
    }

    /**
     * The size is computed off the main thread and written to the view on the UI thread executor,
     * where view updates must happen. It runs again after each cache clear.
     */
    public final void loadCacheSize() {
        Task.callInBackground(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return CacheUtils.getCacheSizeText(SettingsActivity.this);
            }
        }).continueWith(new Continuation<String, Object>() {
            @Override
            public Object then(Task<String> task) throws Exception {
                cacheSizeText.setText(task.getResult());
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Must run before bindListeners and the init methods, which dereference these fields.
     */
    public final void bindViews() {
        privacySettingsItem = findViewById(R.id.abf);
        privacyItem = findViewById(R.id.abv);
        userPrivacyItem = findViewById(R.id.abx);
        thirdPartyShareItem = findViewById(R.id.aby);
        personalInfoItem = findViewById(R.id.abs);
        personalSwitch = findViewById(R.id.abw);
        mitianSwitch = findViewById(R.id.ac2);
        notifySwitch = findViewById(R.id.alc);
        tipText = findViewById(R.id.axb);
        faceSwitch = findViewById(R.id.abe);
        folderSwitch = findViewById(R.id.abi);
        cameraSwitch = findViewById(R.id.abh);
        cameraSwitch.setLeftTextColor(Color.WHITE);
        aboutItem = findViewById(R.id.abd);
        withdrawItem = findViewById(R.id.ac3);
        accountText = findViewById(R.id.abq);
        clearCacheItem = findViewById(R.id.abn);
        progressBar = findViewById(R.id.acd);
        cacheSizeText = findViewById(R.id.at6);
        updateItem = findViewById(R.id.abk);
        cutoutItem = findViewById(R.id.abm);
        editItem = findViewById(R.id.abr);
        secondaryEditItem = findViewById(R.id.abp);

        // The three gallery entries are shown and wired only when EntryConfig.isEditEntryEnabled
        // is true; otherwise all three are hidden.
        if (EntryConfig.isEditEntryEnabled()) {
            cutoutItem.setVisibility(View.VISIBLE);
            editItem.setVisibility(View.VISIBLE);
            secondaryEditItem.setVisibility(View.VISIBLE);

            // Cutout entry: single-select gallery with camera, cropping, CutoutFilter and a
            // CutoutHandler, tagged with source "cutout".
            cutoutItem.setOnClickListener(v -> {
                GalleryConfig.Builder adBuilder = new GalleryConfig.Builder();
                adBuilder.setShowCamera(true);
                adBuilder.setSingleSelect(true);
                adBuilder.setHandler(new CutoutHandler("cutout", false));
                adBuilder.setSource("cutout");
                adBuilder.setCropEnabled(true);
                adBuilder.setFilter(new CutoutFilter());
                adBuilder.setListController(new AdListController());
                GalleryActivity.Companion.start(this, adBuilder.build());
            });

            // Edit entry: same gallery setup without cropping or a filter, using an EditHandler
            // and source "edit_page".
            editItem.setOnClickListener(v -> {
                GalleryConfig.Builder adBuilder = new GalleryConfig.Builder();
                adBuilder.setHandler(new EditHandler("gallery_page", "edit_page"));
                adBuilder.setShowCamera(true);
                adBuilder.setSingleSelect(true);
                adBuilder.setSource("edit_page");
                adBuilder.setListController(new AdListController());
                GalleryActivity.Companion.start(this, adBuilder.build());
            });

            // Same as the edit entry except for the SecondaryEditHandler.
            secondaryEditItem.setOnClickListener(v -> {
                GalleryConfig.Builder adBuilder = new GalleryConfig.Builder();
                adBuilder.setHandler(new SecondaryEditHandler("gallery_page", "edit_page"));
                adBuilder.setShowCamera(true);
                adBuilder.setSingleSelect(true);
                adBuilder.setSource("edit_page");
                adBuilder.setListController(new AdListController());
                GalleryActivity.Companion.start(this, adBuilder.build());
            });
        } else {
            cutoutItem.setVisibility(View.GONE);
            editItem.setVisibility(View.GONE);
            secondaryEditItem.setVisibility(View.GONE);
        }
    }


    /**
     * Each policy row runs the permission check and, if it passes, opens its page through
     * PolicyText.openDetail with a null title.
     */
    public final void bindListeners() {
        privacySettingsItem.setOnClickListener(v -> openPrivacySettings());
        privacyItem.setOnClickListener(v -> {
            if (!PermissionChecker2.isAllowed()) {
                return;
            }
            PolicyText.openDetail(SettingsActivity.this, null, "https://www.policy-host.example/policy/app/privacy.html");
        });
        userPrivacyItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!PermissionChecker2.isAllowed()) {
                    return;
                }
                PolicyText.openDetail(SettingsActivity.this, null, "https://www.policy-host.example/policy/app/user_privacy.html");
            }
        });
        thirdPartyShareItem.setOnClickListener(v -> {
            if (!PermissionChecker2.isAllowed()) {
                return;
            }
            PolicyText.openDetail(SettingsActivity.this, null, "https://www.policy-host.example/policy/app/Third-party-information-sharing-list.html");
        });


        personalInfoItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!PermissionChecker2.isAllowed()) {
                    return;
                }
                PolicyText.openDetail(SettingsActivity.this, null, "https://www.policy-host.example/policy/app/Personal-information-description-list.html");
            }
        });

        clearCacheItem.setOnClickListener(v -> onClearCacheItemClick());
        findViewById(R.id.abz).setOnClickListener(v -> openPermissions());
        findViewById(R.id.abo).setOnClickListener(v -> openFeedback());
        // Hidden here, so its listener has no effect unless the view is made visible again.
        View audioBeauty = findViewById(R.id.abl);
        audioBeauty.setVisibility(View.GONE);
        audioBeauty.setOnClickListener(v -> openExtraPage());
        // Looks up the same id stored in aboutItem.
        findViewById(R.id.abd).setOnClickListener(v -> openAbout());
        withdrawItem.setOnClickListener(v -> openWithdrawAccount());
        // Logged-in users get the logout dialog; others go to phone login, passing
        // AttributionTracker's flag for this context.
        accountText.setOnClickListener(v -> {
            if (logoutInProgress) {
                return;
            }
            if (DeviceChecker.INSTANCE.isLoggedIn()) {
                showLogoutDialog();
            } else {
                PhoneLoginActivity.startActivity(this, AttributionTracker.INSTANCE.isUnnatural(this));
            }
        });
        // A second view that opens the same clear-cache dialog as clearCacheItem.
        findViewById(R.id.a40).setOnClickListener(v -> {
            showClearCacheDialog();
        });


        // Reads the same URL and notes that initUpdateItem checks before making this row visible.
        updateItem.setOnClickListener(v -> {
            String url = FeatureFlags.getUpdateUrl();
            String title = FeatureFlags.getUpdateNotes();
            Intent intent = new Intent(SettingsActivity.this, DetailActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("extra_title", title);
            intent.putExtra("extra_url", url);
            startActivity(intent);
        });
        accountText.setVisibility(View.VISIBLE);
    }

    /**
     * Returns early while the activity is finishing, so no dialog is attached to a closing screen.
     * It also logs the dialog event.
     */
    public final void showClearCacheDialog() {
        if (isFinishing()) return;
        AdAnalytics.logEvent("clear_cache_dialog", "", "clear_cache");
        ClearCacheDialogFragment dialog = new ClearCacheDialogFragment();
        // Clean up cache
        dialog.setOnClearListener(cleared -> CacheUtils.clearCache(SettingsActivity.this, cleared, () -> {
            // Refreshes the displayed size once CacheUtils reports the clear is done.
            loadCacheSize();
            return null;
        }));
        dialog.show(getSupportFragmentManager(), "ClearCacheDialogFragment");
    }

    /**
     * Logs the tap and records the open with FeedbackHelper before showing the survey page from
     * FeatureFlags in DetailActivity.
     */
    public void openFeedback() {
        EventReporter.reportBrief("settings_page", "feed_back", null, null, null);
        FeedbackHelper.INSTANCE.recordOpen(this);
        Intent intent = new Intent(this, DetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("extra_title", getString(R.string.mk));
        intent.putExtra("extra_url", FeatureFlags.getSurveyUrl());
        startActivity(intent);
    }

    /**
     * Hides the folder switch. Since onResume calls it, the switch is hidden each time the screen
     * returns to the foreground.
     */
    public final void hideProgress() {
        folderSwitch.setVisibility(View.GONE);
    }

    public void openAbout() {
        startActivity(new Intent(this, AboutActivity.class));
    }

    public void openWithdrawAccount() {
        startActivity(new Intent(this, WithdrawAccountActivity.class));
    }

    /**
     * Only request code 2 is handled: cancelling turns the folder option off both in SettingsStore
     * and on the switch.
     */
    @Override
    public void onCancel(int requestCode) {
        if (requestCode == 2) {
            SettingsStore.getInstance().setFolderEnabled(false);
            folderSwitch.setChecked(false);
        }
    }

    /**
     * Confirming request code 2 starts the document tree picker.
     */
    @Override
    public void onConfirm(int requestCode) {
        if (requestCode == 2) {
            openDocumentTree();
        }
    }

    /**
     * The personal switch is hidden on overseas or review channels. Otherwise it mirrors and
     * writes SettingsStore.
     */
    public final void initSwitches() {
        if (ChannelUtils.isOverseasChannel() || ChannelUtils.isReviewChannel()) {
            personalSwitch.setVisibility(View.GONE);
        } else {
            boolean personalEnabled = SettingsStore.getInstance().isPersonalEnabled();
            personalSwitch.setChecked(personalEnabled);
            personalSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    SettingsStore.getInstance().setPersonalEnabled(isChecked);
                }
            });
        }

        // add agree face api switch
        if (FaceFeature.isEnabled()) {
            faceSwitch.setVisibility(View.VISIBLE);
            // Defaults to false when the preference has never been stored.
            boolean agreeFaceApi = PrefsHelper.getBoolean("agree_face_api_key", false);
            faceSwitch.setChecked(agreeFaceApi);
            // Turning on does not store true here; it shows the face agreement dialog with a
            // FaceAgreementListener. Turning off clears the preference directly.
            faceSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    if (faceService == null) {
                        faceService = FaceAgreementDialog.create(this);
                        faceService.setListener(new FaceAgreementListener(this));
                    }
                    DialogUtils.safeShow(faceService);
                } else {
                    PrefsHelper.putBoolean("agree_face_api_key", false);
                }
            });
        } else {
            faceSwitch.setVisibility(View.GONE);
        }

        // mitian switch
        if (!FeatureFlags.isMitianAllowed()) {
            mitianSwitch.setVisibility(View.GONE);
        } else {
            boolean mitianEnabled = SettingsStore.getInstance().isMitianEnabled();
            mitianSwitch.setChecked(mitianEnabled);
            mitianSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> SettingsStore.getInstance().setMitianEnabled(isChecked));
        }

        // Smart crop is forced off when premium is enabled and EditorAppHelper.containsMinomex
        // reports XINLV or HUAHAI. For example, crop flag true, premium true and XINLV present
        // gives crop false.
        boolean crop = FeatureFlags.isSmartCropEnabled();
        if (EditorAppHelper.containsMinomex(EditorAppHelper.EditorApp.XINLV, EditorAppHelper.EditorApp.HUAHAI)
                && FeatureFlags.isPremiumEnabled()) {
            crop = false;
        }
        // With crop off, the notify switch is hidden and notifications are stopped. The switch is
        // still given a checked state and listener below.
        if (!crop) {
            notifySwitch.setVisibility(View.GONE);
            NotificationHelper.stop();
        }

        // tipText hides only when mitian is not allowed and crop is off; either one alone keeps it
        // visible.
        if (!FeatureFlags.isMitianAllowed() && !crop) {
            tipText.setVisibility(View.GONE);
        } else {
            tipText.setVisibility(View.VISIBLE);
        }

        boolean notifyEnabled = SettingsStore.getInstance().isNotifyEnabled();
        notifySwitch.setChecked(notifyEnabled);
        // Each toggle stores the value, then starts or stops notifications to match.
        notifySwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            SettingsStore.getInstance().setNotifyEnabled(isChecked);
            if (!isChecked) {
                //stop
                NotificationHelper.stop();
            } else {
                NotificationHelper.start();
            }
        });

    }

    /**
     * Only code 1640 is handled. On RESULT_OK with a valid tree URI, the URI string is saved, the
     * folder option enabled and a success toast shown. An invalid URI disables the option with the
     * failure toast. Any other result code also unchecks the switch.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        if (requestCode == 1640) {
            if (resultCode == Activity.RESULT_OK) {
                Uri uri = resultData.getData();
                // When document trees are unsupported, an OK result changes nothing.
                if (SdkInfo.supportsDocumentTree) {
                    boolean access = TreeUriStore.isTreeUriValid(uri);
                    if (access) {
                        TreeUriStore.saveTreeUri(uri.toString());
                        final int takeFlags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
                        // Persistable read and write grants keep access to the chosen folder after
                        // the app or device restarts.
                        getApplicationContext().getContentResolver().takePersistableUriPermission(Uri.parse(uri.toString()), takeFlags);
                        SettingsStore.getInstance().setFolderEnabled(true);
                        ToastUtils.show(this, AppSdk.getContext().getString(R.string.c9), Toast.LENGTH_LONG);
                    } else {
                        SettingsStore.getInstance().setFolderEnabled(false);
                        ToastUtils.show(this, AppSdk.getContext().getString(R.string.c8), Toast.LENGTH_LONG);
                    }
                }
            } else {
                SettingsStore.getInstance().setFolderEnabled(false);
                folderSwitch.setChecked(false);
                ToastUtils.show(this, AppSdk.getContext().getString(R.string.c8), Toast.LENGTH_LONG);
            }
        }
    }

    /**
     * The custom exit animation plays only when another activity sits below this one in the task.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (!isTaskRoot()) {
            overridePendingTransition(0, R.anim.by);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate to affect the inflated views.
        if (ThemeHelper.useCustomTheme(this)) {
            setTheme(R.style.hv);
        }
        super.onCreate(savedInstanceState);
        // Premium users are sent to MineActivity. The return skips every view lookup, so the
        // layout's fields are never touched.
        if (FeatureFlags.isPremiumEnabled()) {
            startActivity(new Intent(this, MineActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.bb);
        if (ThemeHelper.useCustomTheme(this)) {
            StatusBarUtils.setTranslucent(this);
            StatusBarUtils.setLightStatusBar(this, true);
            StatusBarUtils.setLightNavigationBar(this, true);
            StatusBarUtils.setNavigationBarColor(this, Color.WHITE);
        }
        if (getIntent() != null) {
            formSource = getIntent().getStringExtra("form_source");
        }
        if (TextUtils.isEmpty(formSource)) {
            formSource = pageName;
        }
        AdAnalytics.logPageShow(pageName, formSource);
        bindViews();
        privacySettingsItem.setVisibility(View.VISIBLE);
        if (privacyItem != null) {
            privacyItem.setVisibility(View.VISIBLE);
        }
        if (userPrivacyItem != null) {
            userPrivacyItem.setVisibility(View.VISIBLE);
        }
        bindListeners();
        initCameraSwitch();
        initSwitches();
        DisplayUtils.configureQuality(this);
        loadCacheSize();
        // These run after initSwitches, so the personal and face switches stay hidden whatever the
        // channel or FaceFeature says. The clear-cache row is hidden too.
        findViewById(R.id.awg).setVisibility(View.GONE);
        personalSwitch.setVisibility(View.GONE);
        faceSwitch.setVisibility(View.GONE);
        clearCacheItem.setVisibility(View.GONE);
        initUpdateItem();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityCleaner.release(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears any folder switch listener while the screen is not in front.
        folderSwitch.setOnCheckedChangeListener(null);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Re-reads login state on every return, so the account row reflects a login completed in
     * PhoneLoginActivity.
     */
    @Override
    public void onResume() {
        super.onResume();
        hideProgress();
        updateAccountViews();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Fires on every start, including returns from other screens, using the formSource fixed
        // in onCreate.
        PageTracker.trackShow("settings_page", formSource);
    }

    /**
     * A new dialog is built per call. Confirm checks the network first and only shows a toast when
     * offline; cancel does nothing.
     */
    public final void showLogoutDialog() {
        logoutDialog = LogoutAccountBottomDialogFragment.Companion.newInstance();
        logoutDialog.setOnCancelClickListener(v -> {
        });
        logoutDialog.setOnConfirmClickListener(v -> {
            if (!NetworkUtils.isConnected(AppSdk.getContext())) {
                ToastUtils.showShort(this, getString(R.string.rk));
                return;
            }
            logout();
        });
        // The finishing check comes after the dialog is built, so only showing it is skipped.
        if (isFinishing()) return;
        logoutDialog.show(getSupportFragmentManager(), "LogoutAccountBottomDialogFragment");
    }

    /**
     * The flag is set before the request so row taps are ignored. It is cleared on success, on
     * error and again in onFinish, so it resets whichever callbacks run.
     */
    public final void logout() {
        logoutInProgress = true;
        DeviceChecker.INSTANCE.logout(this, new RequestCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(final @Nullable String info) {
                // Sets the logged-out label, then updateAccountViews re-reads DeviceChecker and
                // hides the withdraw item if it reports logged out.
                accountText.setText(getString(R.string.sm));
                callUpdateAccountViews(SettingsActivity.this);
                logoutInProgress = false;
            }


            @Override
            public void onError(@Nullable Integer errorCode, @Nullable String msg) {
                logoutInProgress = false;
            }

            @Override
            public void onFinish() {
                if (logoutDialog != null) {
                    logoutDialog.dismiss();
                }
                logoutInProgress = false;
            }
        });

    }

    public void openPermissions() {
        PermissionSettings.open(this);
    }


    /**
     * Assigned in bindViews; initSwitches decides its visibility.
     */
    public TextView tipText;

    /**
     * The row shows only when FeatureFlags.isSoundEnabled is true and both notes and URL are
     * non-empty. The notes become its title. For example, enabled with non-empty notes but an
     * empty URL stays hidden.
     */
    public final void initUpdateItem() {
        boolean enabled = FeatureFlags.isSoundEnabled();
        String updateTip = FeatureFlags.getUpdateNotes();
        String updateUrl = FeatureFlags.getUpdateUrl();
        if (!enabled || TextUtils.isEmpty(updateTip) || TextUtils.isEmpty(updateUrl)) {
            updateItem.setVisibility(View.GONE);
        } else {
            updateItem.setVisibility(View.VISIBLE);
            updateItem.setTitle(updateTip);
        }
    }

    /**
     * Clicks are handled by the listeners set in bindListeners; this method does nothing.
     */
    @Override
    public void onClick(View v) {
    }

}
