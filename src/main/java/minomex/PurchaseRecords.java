package minomex;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.rouandroid.gprojects.R;

/** The purchase records page, opened from the home feed's title bar. */
public final class PurchaseRecords extends AppCompatActivity {

    public static void open(Context context) {
        Intent intent = new Intent(context, PurchaseRecords.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.purchase_records);
        findViewById(R.id.purchase_records_back).setOnClickListener(v -> finish());
    }
}
