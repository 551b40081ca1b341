/*
 * Decides whether an ad may be shown, and whether the app's installer is something other than the
 * Play Store while the carrier matches.
 */
package minomex;

import android.content.Context;
import android.content.pm.PackageManager;

public class AdEligibility {
    public static boolean canShowAd(Context context, FeedData data) {
        boolean isFeedDataAvailable = data != null && data.isAvailable();
        boolean isMarketEnabled = MarketHelper.isMarketEnabled(context);
        boolean isMarketInstalled = MarketHelper.isMarketInstalled(context);
        // All three checks must hold, and a null feed counts as unavailable.
        return isFeedDataAvailable && isMarketEnabled && isMarketInstalled;
    }

    public static boolean isInstalledOutsidePlayStore(Context context) {
        boolean isMatchingCarrier = OperatorInfo.isMatchingOperator(context);
        String packageName = context.getPackageName();
        PackageManager pm = context.getPackageManager();
        // getInstallerPackageName returns null when the installer is unknown, and null also counts
        // as not the Play Store.
        String installerPackage = pm.getInstallerPackageName(packageName);
        String playStorePackage = "com.android.vending";
        return !playStorePackage.equals(installerPackage) && isMatchingCarrier;
    }

}
