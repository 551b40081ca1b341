package minomex;

import android.content.Context;
import android.net.Uri;

public final class DeepLinkRouter {

    /**
     * Stays null until setNavigator runs. isDeepLink, parseUri and open dereference it without
     * checking.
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
            // The check uses the normalized url, but the path is taken from the original.
            if (!isDeepLink(url)) {
                return url;
            }
            Uri uri = Uri.parse(url);
            String query = uri.getQuery();
            String out = query == null || query.length() == 0 ? uri.getPath() : (uri.getPath() + "?" + uri.getQuery());
            return out;
        }

        /**
         * 解析DeepLink
         *
         * @return 解析后的URI
         */
        public final Uri parseUri(String url) {
            return getDeepLinkNavigationObject().parseUri(url);
        }

        /**
         * Rewrites one known older package id to the current one. Blank input, or input that
         * already has the current id, is returned unchanged.
         */
        public final String normalizePackage(String uri) {
            if (StringUtils.isBlank(uri) || TextSearch.contains$default(uri,
                    "com.rouandroid.gprojects", false, 2, null)) {
                return uri;
            }
            // The checks run in this order and each returns at once, so only the first matching id
            // is rewritten.
            if (TextSearch.contains$default(uri, "com.swifthawk.picku.free",
                    false, 2, null)) {
                return StringUtils.replace$default(uri, "com.swifthawk.picku.free",
                        "com.rouandroid.gprojects", false, 4, null);
            }
            if (TextSearch.contains$default(uri, "com.ptu.photoeditor", false, 2, null)) {
                return StringUtils.replace$default(uri, "com.ptu.photoeditor",
                        "com.rouandroid.gprojects", false, 4, null);
            }
            if (TextSearch.contains$default(uri,
                    "cn.xinlv.photoeditor", false, 2, null)) {
                return StringUtils.replace$default(uri, "cn.xinlv.photoeditor",
                        "com.rouandroid.gprojects", false, 4, null);
            }
            if (TextSearch.contains$default(uri, "com.nipai", false, 2, null)) {
                return StringUtils.replace$default(uri, "com.nipai",
                        "com.rouandroid.gprojects", false, 4, null);
            }
            if (TextSearch.contains$default(uri,
                    "cn.xiuying.photoeditor.free", false, 2, null)) {
                return StringUtils.replace$default(uri, "cn.xiuying.photoeditor.free",
                        "com.rouandroid.gprojects", false, 4, null);
            }
            if (TextSearch.contains$default(uri, "cn.tuka", false, 2, null)) {
                return StringUtils.replace$default(uri, "cn.tuka",
                        "com.rouandroid.gprojects", false, 4, null);
            }
            // Fallback for input that matched none of the checks above.
            return StringUtils.replace$default(uri, "cn.swifthawk.picku.free",
                    "com.rouandroid.gprojects", false, 4, null);
        }

        /**
         * 根据DeepLink打开页面
         */
        public final void open(String url, Context context, String requestCode) {
            // Normalizes the url before navigating, as isDeepLink does.
            DeepLinkNavigator.DefaultImpls.navigate$default(getDeepLinkNavigationObject(),
                    context, normalizePackage(url), -1, requestCode, false, 16, null);
        }

        /**
         * Writes are synchronized; reads go through the volatile field without the lock.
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
        companion = new Companion();
    }

}
