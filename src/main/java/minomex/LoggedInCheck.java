package minomex;

public final class LoggedInCheck extends LambdaBase implements Action {
    public static final LoggedInCheck INSTANCE = new LoggedInCheck();

    public final boolean isLoggedIn() {
        return SessionChecker.isSessionValid();
    }

    @Override
    public Object invoke() {
        return isLoggedIn();
    }

    public LoggedInCheck() {
        super(0);
    }
}
