/*
 * Builds a map of device identifiers: one entry's value depends on whether ProviderStatus reports
 * the provider available, and another entry holds a random id kept in PrefsStore2. The id is
 * replaced when the stored provider status differs from the current one, or when no id is stored
 * yet. It is written back only when it has been replaced.
 */
package minomex;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.UUID;

public class DeviceIdentifiers {
    /**
     * Returns the stored device identifiers, generating a new id when needed.
     */
    public static HashMap<String, String> getDeviceIds(final Context context) {
        HashMap<String, String> deviceIds = new HashMap<>();
        boolean isProviderAvailable = ProviderStatus.isAvailable(context);
        deviceIds.put(StringDecoder.decode(""), StringDecoder.decode(isProviderAvailable ? "" : ""));

        boolean prevStatus = PrefsStore2.getBoolean(context, StringDecoder.decode(""), false);
        String androidId = PrefsStore2.getString(context, StringDecoder.decode(""), null);
        boolean changed = false;
        // A change in provider status forces a fresh id even when one is already stored, and the
        // new status is saved so the next call compares against it.
        if (prevStatus != isProviderAvailable) {
            // provider status changed, regenerate the id
            androidId = generateUuid();
            PrefsStore2.putBoolean(context, StringDecoder.decode(""), isProviderAvailable);
            changed = true;
        }

        // Also covers the first run: the default null read above counts as empty.
        if (TextUtils.isEmpty(androidId)) {
            androidId = generateUuid();
            changed = true;
        }

        if (changed) {
            PrefsStore2.putString(context, StringDecoder.decode(""), androidId);
        }

        deviceIds.put(StringDecoder.decode(""), androidId);
        return deviceIds;
    }

    /**
     * A random UUID is passed through UuidEncoder before it is returned, so callers never see the
     * raw UUID text.
     */
    public static String generateUuid() {
        String udid = UUID.randomUUID().toString();
        return UuidEncoder.encode(udid);
    }
}
