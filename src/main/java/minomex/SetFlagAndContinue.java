package minomex;

public final class SetFlagAndContinue extends LambdaBase implements Action {
    public final RewardWebFragment fragment;

    @Override
    public Object invoke() {
        runAction();
        return UnitValue.INSTANCE;
    }

    public final void runAction() {
        UserSession.INSTANCE.setLoggedIn(true);
        if (fragment.getCloseCallback() != null) {
            Action<UnitValue> closeCallback = fragment.getCloseCallback();
            if (closeCallback != null) {
                closeCallback.invoke();
            }
        } else {
            Action<UnitValue> successCallback = fragment.getSuccessCallback();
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
