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
    public static final String EXTRA_PHOTO_DATA = StringDecoder.decode("");
    public static final Launcher LAUNCHER = new Launcher(null);
    public ImageView backButton;
    public TextView doneButton;
    public View homeButton;
    public ImageView shareIcon;
    public View shareLabel;
    public TextView feedbackView;
    public TextView tipText;

    public MusicTrack photoData;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.photoData = (MusicTrack) getIntent().getParcelableExtra(EXTRA_PHOTO_DATA);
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
        this.shareIcon = (ImageView) findViewById(R.id.a0d);
        this.shareLabel = findViewById(R.id.a8s);
        this.feedbackView = (TextView) findViewById(R.id.ay0);
        this.tipText = (TextView) findViewById(R.id.b36);
        ImageView imageView = this.backButton;
        if (imageView != null) {
            imageView.setOnClickListener(this);
        }
        TextView textView = this.doneButton;
        if (textView != null) {
            textView.setOnClickListener(this);
        }
        View view = this.homeButton;
        if (view != null) {
            view.setOnClickListener(this);
        }
        View view2 = this.shareLabel;
        if (view2 != null) {
            view2.setOnClickListener(this);
        }
        TextView textView2 = this.feedbackView;
        if (textView2 != null) {
            textView2.setOnClickListener(this);
        }
        ImageView imageView2 = this.shareIcon;
        if (imageView2 != null) {
            imageView2.setOnClickListener(this);
        }
        if (LocaleUtils.getLocale().getLanguage().startsWith("zh")) {
            TextView textView3 = this.tipText;
            if (textView3 != null) {
                textView3.setText(R.string.yh);
            }
        } else {
            TextView textView4 = this.tipText;
            if (textView4 != null) {
                textView4.setText(R.string.yg);
            }
        }
        Glide.with(this).load(this.photoData != null ? this.photoData.getCoverUrl() : null).into(this.shareIcon);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        logClick(StringDecoder.decode(""));
    }

    @Override
    public void onClick(View v) {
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
                intent.addFlags(268435456);
                intent.putExtra(StringDecoder.decode(""), getString(R.string.oe));
                intent.putExtra(StringDecoder.decode(""),
                        StringDecoder.decode(""));
                startActivity(intent);
                return;
            case R.id.ay8:
                logClick(StringDecoder.decode(""));
                setResult(-1);
                finish();
                return;
            case R.id.b12:
                EventReporter.reportBrief("", null, null, null, null);
                logClick(StringDecoder.decode(""));
                setResult(3);
                finish();
                return;
            case R.id.a0d:
            case R.id.a8s:
                logClick(StringDecoder.decode(""));
                ShareHelper.share(this, this.photoData, StringDecoder.decode(""), false);
                return;
            default:
                return;
        }
    }

    public final void logClick(String str) {
        EventLogger.logAction(StringDecoder.decode(""), null, str, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 131066, null);
    }

    public static final class Launcher {
        public Launcher() {
        }

        public final void start(Activity activity, int requestCode, MusicTrack photoData) {
            Intent intent = new Intent(activity, MusicPhotoFinishActivity.class);
            intent.putExtra(StringDecoder.decode(""), photoData);
            activity.startActivityForResult(intent, requestCode);
        }

        public Launcher(DefaultConstructorMarker marker) {
            this();
        }
    }
}
