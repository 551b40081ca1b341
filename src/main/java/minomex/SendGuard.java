/*
 * Gates one call behind per-event switches. send and sendToApplication both check the event's
 * switch and drop a null context. They use the application context unless an Application is given,
 * then call AdCacheController.preloadAd with it and 93. checkPermission is false while SdkState
 * reports disabled or for types outside 1 to 7. Otherwise it reads a PrefsStore int with default 0
 * and accepts only 1. Because send delegates to sendToApplication, each send checks the switch
 * twice.
 */
package minomex;

import android.app.Application;
import android.content.Context;

/**
 * 事件发送保护器
 * 按事件类型对应的开关决定是否发送事件
 */
public final class SendGuard {
    
    public static final SendGuard INSTANCE = new SendGuard();
    
    /**
     * 发送事件到应用
     * @param value 上下文
     * @param event 事件类型
     */
    public final void send(Context value, int event) {
        // The switch is checked before the null test, so a disabled event returns without touching
        // the context.
        if (!checkPermission(event)) {
            return;
        }
        if (value == null) {
            return;
        }
        // Non-Application contexts, such as an activity, are replaced by their application
        // context.
        Context context = !(value instanceof Application) ? value.getApplicationContext() : value;
        sendToApplication(context, event);
    }
    
    /**
     * 以 Application 上下文发送事件
     * @param value 上下文
     * @param event 事件类型
     */
    public final void sendToApplication(Context value, int event) {
        if (!checkPermission(event)) {
            return;
        }
        if (value == null) {
            return;
        }
        Context context = !(value instanceof Application) ? value.getApplicationContext() : value;
        AdCacheController.preloadAd(context, 93);
    }
    
    /**
     * 检查该事件类型的开关是否打开
     * @param event 事件类型
     * @return 开关是否打开
     */
    public final boolean checkPermission(int event) {
        // A disabled SDK blocks every event type before any preference is read.
        if (SdkState.isDisabled()) {
            return false;
        }
        
        // A missing entry yields the default 0, which counts as off, as does any value other than
        // 1.
        switch (event) {
            case 1:
                return PrefsStore.INSTANCE.getInt(StringDecoder.decode(""), 
                    StringDecoder.decode(""), 0) == 1;
            case 2:
                return PrefsStore.INSTANCE.getInt(StringDecoder.decode(""), 
                    StringDecoder.decode(""), 0) == 1;
            case 3:
                return PrefsStore.INSTANCE.getInt(StringDecoder.decode(""), 
                    StringDecoder.decode(""), 0) == 1;
            case 4:
                return PrefsStore.INSTANCE.getInt(StringDecoder.decode(""), 
                    StringDecoder.decode(""), 0) == 1;
            case 5:
                return PrefsStore.INSTANCE.getInt(StringDecoder.decode(""), 
                    StringDecoder.decode(""), 0) == 1;
            case 6:
                return PrefsStore.INSTANCE.getInt(StringDecoder.decode(""), 
                    StringDecoder.decode(""), 0) == 1;
            case 7:
                return PrefsStore.INSTANCE.getInt(StringDecoder.decode(""), 
                    StringDecoder.decode(""), 0) == 1;
            // Types outside 1 to 7, including 0 and negatives, are always off.
            default:
                return false;
        }
    }
}
