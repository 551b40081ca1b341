/*
 * Handles a bridge request by passing the "image_base64" string from the params to the shared
 * recognizer in a background Bolts task. It then sends the Boolean outcome through the callback on
 * the UI thread. handleRequest returns at once; the answer arrives later through sendResult.
 */
package minomex;

import bolts.Task;

import java.util.concurrent.Callable;

import org.json.JSONObject;

public final class RecognizeImageBridge extends BridgeResult {
    @Override
    public String handleRequest(final String type, final JSONObject params, final BridgeCallback callback) {
        super.handleRequest(type, params, callback);
        Task.callInBackground(
                new Callable<Boolean>() {
                    @Override
                    public Boolean call() {
                        return recognizeImage(params);
                    }
                }
        ).continueWith(new Continuation<Boolean, Boolean>() {
            @Override
            public Boolean then(Task<Boolean> task) throws Exception {
                onDetectionResult(RecognizeImageBridge.this, callback, task);
                return true;
            }
        }, Task.UI_THREAD_EXECUTOR);

        return "";
    }

    /**
     * A missing recognizer or any exception yields false. Because every exception is caught here,
     * the background task always completes with a Boolean instead of faulting.
     */
    public static final Boolean recognizeImage(final JSONObject params) {
        try {
            String image = params.optString("image_base64");
            ImageRecognizer recognizer = RecognizerHolder.INSTANCE.getRecognizer();
            if (recognizer == null) {
                return false;
            }
            return recognizer.recognize(image);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Runs on the UI thread via the executor passed to continueWith, and forwards the task's
     * Boolean unchanged to the callback.
     */
    public static final Boolean onDetectionResult(final RecognizeImageBridge recognizeImageBridge, final BridgeCallback callback, final Task task) {
        Boolean value = (Boolean) task.getResult();
        BridgeResult.sendResult$default(recognizeImageBridge, callback, value, null, 4, null);
        return true;
    }
}
