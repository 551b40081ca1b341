package minomex;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NetworkEventReceiverTest {

    /**
     * The reconnect path stops at the emptied action names: the receiver DownloadManager registers
     * listens for "" only, and handed the broadcast, it takes the task-event branch
     * (NetworkEventReceiver.java:75 compares with an emptied name), so no download service starts.
     */
    @Test
    public void reconnectBroadcastStopsAtTheEmptiedActionNames() {
        Application app = RuntimeEnvironment.getApplication();
        DownloadManager manager = DownloadManager.getInstance(app);
        manager.registerReceiver();
        Intent reconnect = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        reconnect.putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertFalse(shadowOf(app).getReceiversForIntent(reconnect).contains(manager.networkReceiver));

        manager.networkReceiver.onReceive(app, reconnect);
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(shadowOf(app).getNextStartedService());
    }
}
