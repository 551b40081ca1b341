// Stand-in for the account withdrawal screen of cn.credit.account.login (not served): a plain
// screen whose confirm button deletes the signed-in account here (signs out) and closes.
package cn.credit.account.login;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class WithdrawAccountActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(this);
        text.setText("Withdraw account " + LoginAccount.getUserId(this));
        Button confirm = new Button(this);
        confirm.setText("Withdraw");
        confirm.setOnClickListener(v -> {
            LoginAccount.signOut(this);
            setResult(RESULT_OK);
            finish();
        });
        root.addView(text);
        root.addView(confirm);
        setContentView(root);
    }
}
