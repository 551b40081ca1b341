/*
 * Decides whether a store app can be opened and opens a link in it. openMarketUrl builds and
 * starts the intent only when the package in marketPackage is installed and hasRequiredAccounts
 * passes. It returns false if either check fails or if any exception occurs. The other methods
 * read a system setting and classify a URL by comparing its scheme, authority, host and query
 * against decoded constants.
 */
package minomex;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.Locale;

public class MarketHelper {
    /**
     * Decoded once at class load and used both as the intent's target package and for the install
     * check.
     */
    public static final String marketPackage = StringDecoder.decode("");

    /**
     * targetSdkVersion 低于 23 时要求存在指定类型的账户
     */
    public static boolean hasRequiredAccounts(Context context) {
        boolean rst = false;
        if (context != null) {
            ApplicationInfo appinfo;
            appinfo = context.getApplicationInfo();
            if (appinfo == null) {
                return rst;
            }

            // Accounts are checked only for apps targeting below API 23.
            if (appinfo.targetSdkVersion < 23) {
                try {
                    String accountType = StringDecoder.decode("");
                    AccountManager am;
                    am = AccountManager.get(context);
                    Account[] accountArray;
                    accountArray = am.getAccountsByType(accountType);
                    if (null == accountArray) {
                        return rst;
                    }

                    // An empty or null account list returns false.
                    if (accountArray.length <= 0) {
                        return rst;
                    }
                } catch (Exception ex) {
                }
            }
            // Reached when the target is 23 or higher, when accounts exist, or when the lookup
            // threw; only a null context or ApplicationInfo, or no accounts, gives false.
            rst = true;
        }
        return rst;
    }

    /**
     * @param context Context
     * @param url 字符串
     * @param play 是否使用切换动画
     * @return 是否打开商店成功
     */
    public static boolean openMarketUrl(Context context, String url,
                                        boolean play, int n, int n2) {
        boolean rst = false;
        boolean result = isMarketInstalled(context);
        boolean accounts = hasRequiredAccounts(context);
        // Both checks have already run, even when the first one failed.
        if (result && accounts) {
            try {
                Intent intent;
                intent = new Intent(StringDecoder.decode(""), Uri.parse(url));
                intent.setPackage(marketPackage);
                // NEW_TASK lets a non-Activity context start the activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                context.startActivity(intent);
                // The transition applies only when an Activity started it and play is set; n and
                // n2 are passed straight through as the enter and exit animations.
                if (context instanceof Activity && play) {
                    ((Activity) context).overridePendingTransition(n, n2);
                }

                // Reached only if startActivity did not throw; a missing handler ends in the empty
                // catch and returns false.
                rst = true;
            } catch (Exception ex) {
            }
        }
        return rst;
    }

    /**
     * 读取设置项，值为 1 时视为开启
     *
     * @param context Context
     * @return true if setting enabled
     */
    public static boolean isSettingEnabled(Context context) {
        int enabled;
        enabled = -1;
        try {
            // API 17-20 read Settings.Global and all other versions read Settings.Secure; a
            // missing setting or any exception leaves -1, so only a stored 1 returns true.
            if (Build.VERSION.SDK_INT >= 17
                    && Build.VERSION.SDK_INT < 21) {
                enabled = Settings.Global.getInt(context.getContentResolver(), StringDecoder.decode(""));
            } else {
                enabled = Settings.Secure.getInt(context.getContentResolver(), StringDecoder.decode(""));
            }
        } catch (Exception dm2) {
        }

        return enabled == 1;
    }

    /**
     * 市场应用是否已安装
     */
    public static boolean isMarketInstalled(Context context) {
        return PackageUtils.isInstalled(context, marketPackage);
    }

    public static boolean isMarketUrl(String fromModify) {
        if (TextUtils.isEmpty(fromModify)) {
            return false;
        }

        // The URL is lower-cased with Locale.US and trimmed before parsing, so letter case and
        // surrounding spaces do not matter.
        fromModify = fromModify.toLowerCase(Locale.US).trim();
        try {
            Uri uri = Uri.parse(fromModify);
            String str = uri.getScheme();
            // One scheme is matched on its authority; two others are matched on host and then on a
            // non-empty query parameter. Any other scheme, or a parse exception, ends in false.
            if (StringDecoder.decode("").equals(str)) {
                String str2 = uri.getAuthority();
                return StringDecoder.decode("").equalsIgnoreCase(str2);
            } else if (StringDecoder.decode("").equals(str)
                    || StringDecoder.decode("").equals(str)) {
                String str2 = uri.getHost();
                if (StringDecoder.decode("").equals(str2)) {
                    return !TextUtils.isEmpty(uri.getQueryParameter(StringDecoder.decode("")));
                }
            }

        } catch (Exception ex) {
        }

        return false;
    }

}
