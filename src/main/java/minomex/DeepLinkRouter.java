/*
 * Routes deep-link strings through one shared navigator. The static helpers forward to a Companion
 * singleton, which rewrites several known package names to a single target package before asking
 * the navigator whether it can handle a link or to open it. The navigator is held in a volatile
 * static field set through setNavigator. Every method that uses it needs that call to have
 * happened first.
 */
package minomex;

import android.content.Context;
import android.net.Uri;

import kotlin.text.StringsKt;

public final class DeepLinkRouter {

    /**
     * Stays null until setNavigator runs; volatile so that a navigator set on one thread is seen
     * by readers on others.
     */
    public static volatile DeepLinkNavigator sDeepLinkNavigationObject;

    public static final class Companion {
        public Companion() {
        }

        /**
         * 判断是否是一个DeepLink地址
         */
        public final boolean isDeepLink(String url) {
            return getDeepLinkNavigationObject().canHandle(normalizePackage(url));
        }

        /**
         * 获取DeepLink路径，即xxxx.com或者xxx://xxxxx.com/ 路径之后的部分
         *
         * @param url 如果输入是一个DeepLink地址，则输出路径(path)和参数部分(query),否则输出原字符串
         */
        public final String toPathAndQuery(String url) {
            // The check uses the normalized string, but the path and query come from parsing the
            // url as given.
            if (!isDeepLink(url)) {
                return url;
            }
            Uri uri = Uri.parse(url);
            String query = uri.getQuery();
            // For example, a handled link ending in /a/b?x=1 yields /a/b?x=1, while /a/b with no
            // query or an empty one yields just /a/b.
            String out = query == null || query.length() == 0 ? uri.getPath() : (uri.getPath() + "?" + uri.getQuery());
            return out;
        }

        /**
         * 解析DeepLink
         *
         * @return 解析后的URI
         */
        public final Uri parseUri(String url) {
            // Unlike isDeepLink and open, the url is passed on without package normalization.
            return getDeepLinkNavigationObject().parseUri(url);
        }

        /**
         * Blank input, or input that already names the target package, is returned unchanged.
         * Otherwise the first listed package found is replaced everywhere in the string, and the
         * later ones are not checked.
         */
        public final String normalizePackage(String uri) {
            if (StringsKt.isBlank(uri) || StringsKt.contains(uri, "com.rouandroid.gprojects", false)) {
                return uri;
            }
            if (StringsKt.contains(uri, "com.swifthawk.picku.free", false)) {
                return StringsKt.replace(uri, "com.swifthawk.picku.free", "com.rouandroid.gprojects", false);
            }
            if (StringsKt.contains(uri, "com.ptu.photoeditor", false)) {
                return StringsKt.replace(uri, "com.ptu.photoeditor", "com.rouandroid.gprojects", false);
            }
            if (StringsKt.contains(uri, "cn.xinlv.photoeditor", false)) {
                return StringsKt.replace(uri, "cn.xinlv.photoeditor", "com.rouandroid.gprojects", false);
            }
            if (StringsKt.contains(uri, "com.nipai", false)) {
                return StringsKt.replace(uri, "com.nipai", "com.rouandroid.gprojects", false);
            }
            if (StringsKt.contains(uri, "cn.xiuying.photoeditor.free", false)) {
                return StringsKt.replace(uri, "cn.xiuying.photoeditor.free", "com.rouandroid.gprojects", false);
            }
            if (StringsKt.contains(uri, "cn.tuka", false)) {
                return StringsKt.replace(uri, "cn.tuka", "com.rouandroid.gprojects", false);
            }
            // This last replace runs unconditionally and returns the input as is when that package
            // is absent.
            return StringsKt.replace(uri, "cn.swifthawk.picku.free", "com.rouandroid.gprojects", false);
        }

        /**
         * 根据DeepLink打开页面
         */
        public final void open(String url, Context context, String requestCode) {
            getDeepLinkNavigationObject().navigate(
                    context, normalizePackage(url), -1, requestCode, false);
        }

        /** A link kept url-encoded, decoded. */
        public final String decode(String link) {
            return Uri.decode(link);
        }

        /**
         * Synchronized on the companion, so concurrent setters are serialized; readers rely on the
         * volatile field instead.
         */
        public final synchronized void setNavigator(DeepLinkNavigator deepLinkNavigationObject) {
            setDeepLinkNavigationObject(deepLinkNavigationObject);
        }

    }

    public static final DeepLinkNavigator getDeepLinkNavigationObject() {
        return sDeepLinkNavigationObject;
    }

    public static final void setDeepLinkNavigationObject(DeepLinkNavigator deepLinkNavigationObject) {
        sDeepLinkNavigationObject = deepLinkNavigationObject;
    }

    public static final Companion companion;

    public static final void open(String url, Context context, String requestCode) {
        companion.open(url, context, requestCode);
    }

    public static final boolean isDeepLink(String url) {
        return companion.isDeepLink(url);
    }

    static {
        // The single shared companion is created when the class loads, before any static helper
        // can run.
        companion = new Companion();
    }

}
