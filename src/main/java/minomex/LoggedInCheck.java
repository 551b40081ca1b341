/*
 * Wraps SessionChecker.isSessionValid as a no-argument function, and its single shared INSTANCE
 * lets RewardWebFragment compute its featureEnabled value lazily.
 */
package minomex;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LoggedInCheck extends Lambda implements Function0 {
    public static final LoggedInCheck INSTANCE = new LoggedInCheck();

    public final boolean isLoggedIn() {
        return SessionChecker.isSessionValid();
    }

    @Override
    public Object invoke() {
        // The boolean is boxed to a Boolean here, and isFeatureEnabled casts it back.
        return isLoggedIn();
    }

    public LoggedInCheck() {
        super(0);
    }
}
