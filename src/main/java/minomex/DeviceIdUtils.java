/*
 * Provides one id per install, cached in memory and in shared preferences, plus helpers that read
 * the OAID and the first device account. getDeviceId reads the stored id first, then tries the
 * OAID, and otherwise hashes a random UUID, the nano time and either the primary account or a
 * system setting. Once stored, the same id is returned across calls and process restarts.
 */
package minomex;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

import org.bun.mittmdid.help.MiitHelper;

public class DeviceIdUtils {

    static {
        StringDecoder.decode("");
        Collections.synchronizedSet(new HashSet<>());
    }

    /**
     * Volatile so the unlocked check in getDeviceId sees an id published by another thread.
     */
    private static volatile String deviceId;

    /** The id of this install: the OAID when there is one, else a generated id, kept in prefs. */
    public static String getDeviceId() {
        if (deviceId == null) {
            synchronized (DeviceIdUtils.class) {
                android.content.SharedPreferences prefs = AppSdk.getContext().getSharedPreferences("device_id", Context.MODE_PRIVATE);
                String id = prefs.getString("id", null);
                // apply updates the in-memory prefs at once, so a second thread that enters the
                // lock afterwards reads the stored id instead of making another.
                if (TextUtils.isEmpty(id)) {
                    id = getOaid();
                    if (TextUtils.isEmpty(id)) {
                        id = generateUniqueId();
                    }
                    prefs.edit().putString("id", id).apply();
                }
                deviceId = id;
            }
        }
        return deviceId;
    }

    public static String getOaid() {
        String oaid = null;
        try {
            // Any exception from the helper is swallowed, so a failure takes the fallback return.
            oaid = MiitHelper.getOAID();
        } catch (Exception ignore) {
        }
        if (oaid != null && oaid.length() > 0 && !oaid.equals(StringDecoder.decode(""))) {
            return oaid;
        }
        return StringDecoder.decode("");
    }

    public static String getPrimaryAccount() {
        // Returns null when the switch is off, unlike the decoded fallback returned when it is on
        // but no account is found.
        if (!FeatureSwitch.isAccountEnabled()) {
            return null;
        }
        List<String> accounts = null;
        try {
            accounts = AccountUtils.getAccounts(AppSdk.getContext());
        } catch (Exception ignore) {
        }
        String account = null;
        if (accounts != null && accounts.size() > 0) {
            // The first entry of the list is taken as the primary account.
            account = accounts.get(0);
        }
        if (TextUtils.isEmpty(account)) {
            return StringDecoder.decode("");
        } else {
            return account;
        }
    }

    public static String generateUniqueId() {
        Context context = AppSdk.getContext();
        String uniqueId = UUID.randomUUID().toString();
        String nanoTime = String.valueOf(System.nanoTime());
        String account = getPrimaryAccount();
        // An empty or fallback account is replaced by a value from system settings.
        if (TextUtils.isEmpty(account) || account.equals(StringDecoder.decode(""))) {
            account = Settings.System.getString(context.getContentResolver(), StringDecoder.decode(""));
        }
        // The random UUID makes each call differ; the id only stays stable because getDeviceId
        // stores it.
        uniqueId = uniqueId + nanoTime + account;
        return StringHasher.hash(uniqueId);
    }
}
