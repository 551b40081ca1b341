/*
 * Tests RewardWebFragment's JavaScript bridge and watch-video button against a local VipServer.
 * setUp initialises the SDK context, serves one equity group with a 30-day "month" goods and
 * points the vip host at the server. It then attaches the fragment to a bare activity and records
 * its success and fail callbacks in a list. Tests call the bridge's exec directly with a method,
 * JSON arguments and a callback id, then read the page's reply from the last JavaScript the
 * WebView evaluated. They cover buying while signed in and signed out, the watch-video button, and
 * downloading an image into the app's Pictures folder.
 */
package minomex;

import static minomex.TestUi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;

import androidx.fragment.app.FragmentActivity;

import cn.credit.account.login.LoginAccount;
import cn.credit.account.login.PhoneLoginActivity;
import com.rouandroid.gprojects.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.VipServer;

@RunWith(RobolectricTestRunner.class)
public class RewardWebFragmentTest {
    private VipServer server;
    private FragmentActivity activity;
    private RewardWebFragment fragment;
    /**
     * Records which callbacks ran, in order.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        AppSdk.initContext(RuntimeEnvironment.getApplication());
        server = new VipServer();
        server.addGroup(new JSONObject("{\"equityId\":\"e1\",\"goods\":[{\"goodsId\":\"month\",\"days\":30}]}"));
        RuntimeEnvironment.getApplication().getSharedPreferences("camera_common_host.prop", 0).edit()
                .putString("vip.host", server.url()).commit();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = new RewardWebFragment();
        // The callbacks are Kotlin function types, so each lambda must return Unit.INSTANCE.
        fragment.setSuccessCallback(() -> { calls.add("success"); return kotlin.Unit.INSTANCE; });
        fragment.setFailCallback(() -> { calls.add("fail"); return kotlin.Unit.INSTANCE; });
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    /** What the page got back for its call, once the bridge answered it. */
    private String pageGot(String callbackId) {
        // Only the most recent script is seen: the result is null until that script carries the
        // callback id, and it turns null again if a later script replaces it.
        String js = shadowOf(fragment.webView).getLastEvaluatedJavascript();
        return js != null && js.contains(callbackId) ? js : null;
    }

    @Test
    public void buyFromThePageReachesThePurchaserAndComesBackUnpaid() throws Exception {
        // Signing in first sends the buy down the purchase path instead of the sign-in screen.
        LoginAccount.signIn(activity, "u1");
        fragment.bridge.exec("", "buyGoods", "{\"payMode\":43,\"sku\":\"month\"}", "buy-1");
        waitFor(() -> pageGot("buy-1") != null);
        // The purchase reached the server's buy endpoint.
        assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("/stream/v2/buy")));
        assertEquals("month", fragment.vipPresenter.productId);
        // No payment completes here, so the page is told the purchase did not succeed, while the
        // fragment still marks a purchase as started.
        assertTrue(pageGot("buy-1").contains("\"success\":false"));
        assertTrue(fragment.purchaseFlag);
    }

    @Test
    public void buyWhenSignedOutOpensTheSignIn() throws Exception {
        fragment.bridge.exec("", "buyGoods", "{\"payMode\":43,\"sku\":\"month\"}", "buy-2");
        // Polls with peek because getNextStartedActivity removes the intent it returns.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhoneLoginActivity.class.getName(), started.getComponent().getClassName());
        // The presenter never got a product, so the buy stopped at sign-in.
        assertEquals(null, fragment.vipPresenter.productId);
    }

    @Test
    public void watchVideoWithTheEmptiedPlacementFails() throws Exception {
        // The reward placement is a hidden string (""): the ad cannot load, the page's fail step runs.
        fragment.getView().findViewById(R.id.ll_watch_video).performClick();
        // The fail callback runs asynchronously, so the test polls for it before checking the
        // toast.
        waitFor(() -> calls.contains("fail"));
        assertEquals(activity.getString(R.string.a1d), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadFromThePageWritesTheImage() throws Exception {
        File source = new File(activity.getCacheDir(), "page.png");
        try (FileOutputStream out = new FileOutputStream(source)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The image is passed as a file URI to a local PNG.
        JSONObject args = new JSONObject().put("title", "t").put("imageUrl", source.toURI().toString());
        fragment.bridge.exec("", "download", args.toString(), "save-1");
        waitFor(() -> pageGot("save-1") != null);
        assertTrue(pageGot("save-1").contains("\"success\":true"));
        // listFiles returns null when the folder is missing, which is why it is checked before the
        // length. Exactly one non-empty file must have been written.
        File[] saved = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertNotNull(saved);
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
    }
}
