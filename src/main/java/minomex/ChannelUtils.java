package minomex;

/**
 * The kind of distribution channel the app came from (manifest meta-data "CHANNEL").
 */
public final class ChannelUtils {
    public static boolean isOverseasChannel() {
        return "overseas".equals(ChannelInfo.getChannelId(AppSdk.getContext()));
    }

    public static boolean isReviewChannel() {
        return "review".equals(ChannelInfo.getChannelId(AppSdk.getContext()));
    }
}
