/*
 * Drives UserBenefitsActivity under Robolectric as if opened from home. Each test builds it
 * through offer, then taps views and checks the ad container, the VIP check, the reward-ad path to
 * LuckyDrawActivity and the give-up dialog. The VIP state comes from an int stored through
 * CommonSharedPrefs.
 */
package cn.minomex.userguide;

import static minomex.TestUi.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import java.time.Duration;

import androidx.fragment.app.DialogFragment;

import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.filter.camera.common.pref.CommonSharedPrefs;
import com.filter.camera.lite.R.id;
import com.rouandroid.gprojects.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import minomex.GiveUpBenefitsDialog;
import minomex.PermissionChecker2;

@RunWith(RobolectricTestRunner.class)
public class UserBenefitsActivityTest {

    @Before
    public void resetClickGuard() {
        // lastTime is static and outlives each test, so zeroing it starts every test from the same
        // value.
        PermissionChecker2.lastTime = 0;
    }

    private UserBenefitsActivity offer() {
        Intent intent = new Intent().putExtra("isfromhome", true);
        UserBenefitsActivity activity = Robolectric.buildActivity(UserBenefitsActivity.class, intent).setup().get();
        // Idling runs whatever setup posted to the main looper, so the views reflect it before the
        // test inspects them.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void showsItsNativeAd() {
        FrameLayout container = offer().findViewById(id.fl_ad_container);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertNotNull(find(container, "Ad"));
    }

    @Test
    public void aStoredVipStateMakesTheVipCheckTrue() {
        // Each offer call builds a fresh activity. The first one sees nothing stored, while the
        // second sees the int 1 written under key_vip_status in vip_status_sp.
        assertFalse(offer().isEligible());
        CommonSharedPrefs.putInt("vip_status_sp", RuntimeEnvironment.getApplication(), "key_vip_status", 1);
        assertTrue(offer().isEligible());
    }

    @Test
    public void watchingTheRewardAdToItsEndOpensTheLuckyDraw() {
        UserBenefitsActivity activity = offer();
        activity.findViewById(id.ivBg).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View close = find(activity.findViewById(android.R.id.content), "Close");
        assertNotNull(close);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // No Activity has started yet. Advancing the main looper by GMRewardAd.PLAY_MILLIS lets
        // the ad play to its end before Close is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(GMRewardAd.PLAY_MILLIS));
        close.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LuckyDrawActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closingShowsTheGiveUpDialogWhoseGiveUpLeaves() {
        UserBenefitsActivity activity = offer();
        activity.findViewById(id.ivClose).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("GiveUpUserBenefitsDialog");
        assertTrue(dialog instanceof GiveUpBenefitsDialog);
        assertTrue(dialog.getDialog().isShowing());
        assertFalse(activity.isFinishing());

        // confirm_cancel is the button in the dialog's layout whose tap is expected to finish the
        // activity.
        dialog.requireView().findViewById(R.id.confirm_cancel).performClick();
        assertTrue(activity.isFinishing());
    }
}
