/*
 * Minimal activity that, after the standard setup, fills its window with layout rw and holds no
 * other logic.
 */
package cn.minomex.pk.pages;

import android.app.Activity;
import android.os.Bundle;

import com.rouandroid.gprojects.R;

public class PlainPageActivity extends Activity{
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rw);
    }
}
