/*
 * Shows an about screen with a fixed version string and two underlined links that each open a
 * policy page. onCreate binds views first, then listeners, then styles them. Each link handler
 * returns early when PermissionChecker2.isAllowed is false.
 */
package minomex;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.rouandroid.gprojects.R;

public class AboutActivity extends BaseLayoutActivity {
    public TextView versionText;

    public TextView privacyLink;
    public TextView userAgreementLink;
    public TextView hiddenText;

    public TextView extraText;
    public void onHiddenTextClick() {
        if (!PermissionChecker2.isAllowed()) {
            return;
        }
    }


    /**
     * Must run before bindListeners, which dereferences every field assigned here.
     */
    public final void bindViews() {
        versionText = (TextView) findViewById(R.id.b1c);
        privacyLink = findViewById(R.id.ax5);
        userAgreementLink = findViewById(R.id.aza);
        hiddenText = findViewById(R.id.ask);
        extraText = findViewById(R.id.d4);
    }

    /**
     * Passes a null title to PolicyText.openDetail, so only the page address is supplied.
     */
    public void openPrivacy() {
        if (!PermissionChecker2.isAllowed()) {
            return;
        }
        PolicyText.openDetail(this, null, "https://www.policy-host.example/policy/app/privacy.html");

    }

    /**
     * The permission check happens inside openUserPrivacy, not here.
     */
    public void onUserPrivacyClick() {
        openUserPrivacy();
    }



    public final void bindListeners() {
        privacyLink.setOnClickListener(v -> openPrivacy());
        hiddenText.setOnClickListener(v -> onHiddenTextClick());
        userAgreementLink.setOnClickListener(v -> onUserPrivacyClick());
    }

    @Override
    public int getLayoutId() {
        return R.layout.a3;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        // Listeners are attached before the text and flags are set, but no listener fires from
        // these setters.
        bindListeners();
        versionText.setText("1.2.1.101.1001");
        // setFlags adds the underline flag to the paint's existing flag set.
        privacyLink.getPaint().setFlags(privacyLink.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // OR-ing keeps the paint's other flags, such as anti-aliasing, intact.
        userAgreementLink.getPaint().setFlags(userAgreementLink.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // The hidden view is gone, so its click handler has no effect while it stays hidden.
        hiddenText.setVisibility(View.GONE);
    }

    public void openUserPrivacy() {
        if (!PermissionChecker2.isAllowed()) {
            return;
        }
        PolicyText.openDetail(this, null, "https://www.policy-host.example/policy/app/user_privacy.html");
    }
}
