// Stand-in for the phone sign-in screen of cn.credit.account.login (not served): a plain screen
// with a phone field and a button; confirming signs in (LoginAccount) and closes the screen.
package cn.credit.account.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * A sign-in screen: confirming stores the trimmed phone number, or "phone_user" when it is blank,
 * through LoginAccount, then finishes with RESULT_OK; startActivity adds a new-task flag for a
 * context that is not an Activity.
 */
public class PhoneLoginActivity extends Activity {
    public static void startActivity(Context context, Boolean unnatural) {
        Intent intent = new Intent(context, PhoneLoginActivity.class);
        intent.putExtra("unnatural", Boolean.TRUE.equals(unnatural));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        final EditText phone = new EditText(this);
        phone.setHint("Phone");
        phone.setInputType(InputType.TYPE_CLASS_PHONE);
        Button confirm = new Button(this);
        confirm.setText("Sign in");
        confirm.setOnClickListener(v -> {
            String number = phone.getText().toString().trim();
            LoginAccount.signIn(this, number.isEmpty() ? "phone_user" : number);
            setResult(RESULT_OK);
            finish();
        });
        root.addView(phone);
        root.addView(confirm);
        setContentView(root);
    }
}
