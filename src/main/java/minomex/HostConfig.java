/*
 * Returns the base URLs for the app's remote services. Every getter except vipH5Host tries three
 * sources in turn. The first is a host that resolveHost builds from values the EditorAppHelper
 * listener provides. The second is the preference store file camera_common_host.prop, under the
 * same key. The last is a hard-coded default. vipH5Host skips the listener and reads only the
 * store and its default.
 */
package minomex;

import kotlin.text.StringsKt;

public final class HostConfig {

    public static final String refundHost() {
        String host = resolveHost("refund.host");
        // Any non-null listener result wins, so a stored preference is read only when resolveHost
        // returns null.
        if (host == null) {
            host = PrefsStore.instance.getString("camera_common_host.prop", "refund.host", "https://refund.app-host.example");
            // The default is checked a second time because the store can still return null even
            // though a default is passed.
            if (host == null) {
                host = "https://refund.app-host.example";
            }
        }
        return host;
    }

    public static final String cutStoreHost() {
        String host = resolveHost("cut.store.host");
        if (host == null) {
            // The shop defaults end in a slash. The refund default does not.
            host = PrefsStore.instance.getString("camera_common_host.prop", "cut.store.host", "https://shop.app-host.example/");
            if (host == null) {
                host = "https://shop.app-host.example/";
            }
        }
        return host;
    }

    public static final String filterHost() {
        String host = resolveHost("filter.host");
        if (host == null) {
            host = PrefsStore.instance.getString("camera_common_host.prop", "filter.host", "https://shop.app-host.example/");
            if (host == null) {
                host = "https://shop.app-host.example/";
            }
        }
        return host;
    }

    public static final String stickerHost() {
        String host = resolveHost("sticker.host");
        if (host == null) {
            host = PrefsStore.instance.getString("camera_common_host.prop", "sticker.host", "https://shop.app-host.example/");
            if (host == null) {
                host = "https://shop.app-host.example/";
            }
        }
        return host;
    }

    public static final String templateHost() {
        String host = resolveHost("template.host");
        if (host == null) {
            host = PrefsStore.instance.getString("camera_common_host.prop", "template.host", "https://shop.app-host.example/");
            if (host == null) {
                host = "https://shop.app-host.example/";
            }
        }
        return host;
    }

    public static final String vipH5Host() {
        // The listener is not consulted here, so this URL comes only from the store or the
        // default.
        String host = PrefsStore.instance.getString("camera_common_host.prop", "viph5.host", "https://pay.app-host.example/vip-auto/index.html");
        if (host == null) {
            host = "https://pay.app-host.example/vip-auto/index.html";
        }
        return host;
    }

    public static final String feedHost() {
        String host = resolveHost("feed.host");
        if (host == null) {
            host = PrefsStore.instance.getString("camera_common_host.prop", "feed.host", "https://shop.app-host.example/");
            if (host == null) {
                host = "https://shop.app-host.example/";
            }
        }
        return host;
    }

    public static final String collectHost() {
        String host = resolveHost("collect.host");
        if (host == null) {
            host = PrefsStore.instance.getString("camera_common_host.prop", "collect.host", "https://shop.app-host.example/");
            if (host == null) {
                host = "https://shop.app-host.example/";
            }
        }
        return host;
    }

    // Builds a shop host from the listener's value for the key, falling back to its "p_host" value
    public static final String resolveHost(String key) {
        // Dots become underscores before the lookup, so "feed.host" is looked up as "feed_host".
        String prefix = StringsKt.replace(key, ".", "_", false);
        EditorAppHelper.Listener listener = EditorAppHelper.getListener();
        String hostExt = listener == null ? null : listener.resolveKey(prefix);
        // An empty string counts as missing, the same as null or having no listener.
        boolean hostExtMissing = hostExt == null || StringUtils.isEmpty(hostExt);

        if (!hostExtMissing) {
            return "https://shop." + hostExt + "/";
        }
        EditorAppHelper.Listener listener2 = EditorAppHelper.getListener();
        // The shared "p_host" value is the fallback for all keys. Once it is set, no getter that
        // calls resolveHost reaches the preference store.
        String hostPrefix = listener2 == null ? null : listener2.resolveKey("p_host");
        boolean hostPrefixMissing = hostPrefix == null || StringUtils.isEmpty(hostPrefix);
        return !hostPrefixMissing ? "https://shop." + hostPrefix + "/" : null;
    }

    public static final String vipHost() {
        String host = resolveHost("vip.host");
        if (host == null) {
            // Unlike the shop hosts, this default points at the equity API host.
            host = PrefsStore.instance.getString("camera_common_host.prop", "vip.host", "https://equity-api.app-host.example/");
            if (host == null) {
                host = "https://equity-api.app-host.example/";
            }
        }
        return host;
    }

    public static final String frameHost() {
        String host = resolveHost("frame.host");
        if (host == null) {
            host = PrefsStore.instance.getString("camera_common_host.prop", "frame.host", "https://shop.app-host.example/");
            if (host == null) {
                host = "https://shop.app-host.example/";
            }
        }
        return host;
    }

    public static final String tricksHost() {
        String host = resolveHost("tricks.host");
        if (host == null) {
            host = PrefsStore.instance.getString("camera_common_host.prop", "tricks.host", "https://shop.app-host.example/");
            if (host == null) {
                host = "https://shop.app-host.example/";
            }
        }
        return host;
    }

    public static final String promotionHost() {
        String host = resolveHost("promotion.host");
        if (host == null) {
            host = PrefsStore.instance.getString("camera_common_host.prop", "promotion.host", "https://shop.app-host.example/");
            if (host == null) {
                host = "https://shop.app-host.example/";
            }
        }
        return host;
    }
}
