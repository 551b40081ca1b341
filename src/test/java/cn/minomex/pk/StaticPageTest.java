/*
 * Checks that PlainPageActivity is declared in the manifest and, when launched through Robolectric
 * with an intent naming it, shows the app name in its rw_text view.
 */
package cn.minomex.pk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.ComponentName;
import android.content.Intent;
import android.widget.TextView;


import cn.minomex.pk.pages.PlainPageActivity;
import com.rouandroid.gprojects.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StaticPageTest {
    @Test
    public void staticPageDeclaredInManifestShowsItsLayout() throws Exception {
        ComponentName name = new ComponentName(RuntimeEnvironment.getApplication(), PlainPageActivity.class);
        // getActivityInfo throws NameNotFoundException for an Activity the manifest does not
        // declare, so the test fails here before any launch is tried.
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(name, 0));
        PlainPageActivity page = Robolectric.buildActivity(PlainPageActivity.class, new Intent().setComponent(name)).setup().get();
        TextView text = page.findViewById(R.id.rw_text);
        assertEquals(page.getString(R.string.app_name), text.getText().toString());
    }
}
