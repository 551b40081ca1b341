package minomex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Shares saved images: to WeChat through its SDK when WeChat is installed, else through Android's
 * share intent, aimed at the chosen app's activity or, with no target, through the chooser.
 */
public final class ShareHelper {
    public static final String WECHAT = "com.tencent.mm";
    public static final String WECHAT_TIMELINE = "com.tencent.mm.ui.tools.ShareToTimeLineUI";

    private ShareHelper() {
    }

    public static void share(Context context, ShareTarget target, String text, String title,
                             List<String> paths, boolean showProgress) {
        if (target != null && WECHAT.equals(target.packageName()) && paths.size() == 1
                && shareToWeChat(context, paths.get(0), WECHAT_TIMELINE.equals(target.className()))) {
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        for (String path : paths) {
            if (path != null && new File(path).isFile()) {
                uris.add(Uri.fromFile(new File(path)));
            }
        }
        if (uris.isEmpty()) {
            return;
        }
        Intent send = new Intent(uris.size() == 1 ? Intent.ACTION_SEND : Intent.ACTION_SEND_MULTIPLE);
        send.setType("image/*");
        if (uris.size() == 1) {
            send.putExtra(Intent.EXTRA_STREAM, uris.get(0));
        } else {
            send.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        }
        if (text != null && text.length() > 0) {
            send.putExtra(Intent.EXTRA_TEXT, text);
        }
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent intent = send;
        if (target != null && target.packageName() != null && target.className() != null) {
            send.setClassName(target.packageName(), target.className());
        } else {
            intent = Intent.createChooser(send, title);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Shares a music photo: its photo (trackId), with its music's url as the text when it has no text. */
    public static void share(Context context, MusicTrack track, String text, boolean showProgress) {
        if (track == null) {
            return;
        }
        List<String> paths = new ArrayList<>();
        paths.add(track.trackId);
        share(context, null, text == null || text.isEmpty() ? track.getMusicUrl() : text, null, paths, showProgress);
    }

    /** Sends the image to a WeChat chat or to Moments; false when WeChat is not installed. */
    private static boolean shareToWeChat(Context context, String path, boolean timeline) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, PayStore.instance.getAppId());
        if (!api.isWXAppInstalled()) {
            return false;
        }
        WXImageObject image = new WXImageObject();
        image.setImagePath(path);
        WXMediaMessage message = new WXMediaMessage(image);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "img" + System.currentTimeMillis();
        req.message = message;
        req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        return api.sendReq(req);
    }

    /** The intent that shares the image at the path, titled for the page it comes from. */
    public static Intent createIntent(Context context, AdSessionHost host, String path) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("image/*");
        send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent intent = Intent.createChooser(send, host.title);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
