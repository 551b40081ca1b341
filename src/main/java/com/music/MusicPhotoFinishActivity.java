/*
 * Shows the finish screen for a MusicTrack received as an intent extra, loading its cover into
 * shareIcon and picking a tip string by locale. Every click first passes a permission gate and
 * logs its action. The click then either finishes with a result for the caller, opens a content
 * page, or shares the track. Launcher.start opens the screen for a result, so the caller can tell
 * the done button (RESULT_OK) from the home button (3); back and the back button set no result.
 */
package com.music;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rouandroid.gprojects.R;

import minomex.BaseActivity;
import minomex.PermissionChecker2;
import minomex.ContentActivity;
import minomex.EventLogger;
import minomex.LocaleUtils;
import minomex.MusicTrack;
import minomex.ShareHelper;
import minomex.StringDecoder;
import minomex.EventReporter;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MusicPhotoFinishActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Key under which onCreate reads the track.
     */
    public static final String EXTRA_PHOTO_DATA = StringDecoder.decode("");
    public static final Launcher LAUNCHER = new Launcher(null);
    public ImageView backButton;
    public TextView doneButton;
    public View homeButton;
    public ImageView shareIcon;
    public View shareLabel;
    public TextView feedbackView;
    public TextView tipText;

    /**
     * Null when the intent carries no such extra; initViews then passes a null model to Glide, and
     * sharing passes null to ShareHelper.
     */
    public MusicTrack photoData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initViews, which loads the cover from this field.
        this.photoData = getIntent().getParcelableExtra(EXTRA_PHOTO_DATA);
        initViews();
        EventLogger.logPageEnter(StringDecoder.decode(""), null, null, null, null, null, null, null, null, null, null, null, 4094, null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.b3;
    }

    public final void initViews() {
        this.backButton = findViewById(R.id.yl);
        this.doneButton = findViewById(R.id.ay8);
        this.homeButton = findViewById(R.id.b12);
        this.shareIcon = findViewById(R.id.a0d);
        this.shareLabel = findViewById(R.id.a8s);
        this.feedbackView = findViewById(R.id.ay0);
        this.tipText = findViewById(R.id.b36);
        // Each listener is attached only if its view exists, because findViewById returns null for
        // an id that is missing from layout b3.
        if (this.backButton != null) {
            this.backButton.setOnClickListener(this);
        }
        if (this.doneButton != null) {
            this.doneButton.setOnClickListener(this);
        }
        if (this.homeButton != null) {
            this.homeButton.setOnClickListener(this);
        }
        if (this.shareLabel != null) {
            this.shareLabel.setOnClickListener(this);
        }
        if (this.feedbackView != null) {
            this.feedbackView.setOnClickListener(this);
        }
        if (this.shareIcon != null) {
            this.shareIcon.setOnClickListener(this);
        }
        // Any Chinese variant, such as zh-CN or zh-TW, gets string yh; every other language gets
        // yg.
        if (LocaleUtils.getLocale().getLanguage().startsWith("zh")) {
            if (this.tipText != null) {
                this.tipText.setText(R.string.yh);
            }
        } else {
            if (this.tipText != null) {
                this.tipText.setText(R.string.yg);
            }
        }
        Glide.with(this).load(this.photoData != null ? this.photoData.getCoverUrl() : null).into(this.shareIcon);
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity before the click is logged. No result is set, so the caller
        // receives RESULT_CANCELED.
        super.onBackPressed();
        logClick(StringDecoder.decode(""));
    }

    @Override
    public void onClick(View v) {
        // When the check fails, clicks are dropped entirely, with no logging and no navigation.
        if (!PermissionChecker2.isAllowed()) {
            return;
        }
        switch (v.getId()) {
            case R.id.yl:
                logClick(StringDecoder.decode(""));
                finish();
                return;
            case R.id.ay0:
                logClick(StringDecoder.decode(""));
                Intent intent = new Intent(this, ContentActivity.class);
                // The content page opens as a new task, and this screen stays open.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(StringDecoder.decode(""), getString(R.string.oe));
                intent.putExtra(StringDecoder.decode(""),
                        StringDecoder.decode(""));
                startActivity(intent);
                return;
            case R.id.ay8:
                logClick(StringDecoder.decode(""));
                // The caller's onActivityResult sees RESULT_OK (-1) here and 3 from the home
                // button, which lets it tell the two exits apart.
                setResult(Activity.RESULT_OK);
                finish();
                return;
            case R.id.b12:
                // Only the home button also reports through EventReporter, before the usual click
                // log.
                EventReporter.reportBrief("", null, null, null, null);
                logClick(StringDecoder.decode(""));
                setResult(3);
                finish();
                return;
            case R.id.a0d:
            // The cover icon and the share label trigger the same share action.
            case R.id.a8s:
                logClick(StringDecoder.decode(""));
                ShareHelper.share(this, this.photoData, StringDecoder.decode(""), false);
                return;
            default:
                return;
        }
    }

    public final void logClick(String action) {
        // The action string goes in the third argument; every other optional argument is null.
        EventLogger.logAction(StringDecoder.decode(""), null, action, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 131066, null);
    }

    public static final class Launcher {
        public Launcher() {
        }

        /**
         * The requestCode comes back to the caller's onActivityResult together with the result
         * code set in onClick.
         */
        public final void start(Activity activity, int requestCode, MusicTrack photoData) {
            Intent intent = new Intent(activity, MusicPhotoFinishActivity.class);
            intent.putExtra(StringDecoder.decode(""), photoData);
            activity.startActivityForResult(intent, requestCode);
        }

        /**
         * Ignores the marker; LAUNCHER is built through this constructor with null.
         */
        public Launcher(DefaultConstructorMarker marker) {
            this();
        }
    }
}
