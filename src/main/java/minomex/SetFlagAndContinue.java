/*
 * Runs as the completion action of the newcomer rewarded ad in customActions. It sets the
 * logged-in flag on UserSession, then finishes the page through the fragment's close callback if
 * one is set, or through its success callback otherwise.
 */
package minomex;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SetFlagAndContinue extends Lambda implements Function0 {
    public final RewardWebFragment fragment;

    @Override
    public Object invoke() {
        runAction();
        return Unit.INSTANCE;
    }

    public final void runAction() {
        UserSession.INSTANCE.setLoggedIn(true);
        // The close callback takes priority, and the success callback runs only when no close
        // callback is set, so at most one of them fires.
        if (fragment.getCloseCallback() != null) {
            Function0<Unit> closeCallback = fragment.getCloseCallback();
            if (closeCallback != null) {
                closeCallback.invoke();
            }
        } else {
            Function0<Unit> successCallback = fragment.getSuccessCallback();
            if (successCallback != null) {
                successCallback.invoke();
            }
        }
    }

    public SetFlagAndContinue(RewardWebFragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
