package minomex;

/**
 * The "leaver" steps of the VIP page: a user who leaves without buying is offered a reward ad,
 * first, second and third time. Keeps which step the user is at, which ads were watched to their
 * reward, whether a leaver screen was opened, and when the page was started, resumed and stopped.
 */
public final class LeaverTracker {
    public static final LeaverTracker INSTANCE = new LeaverTracker();

    private LeaverType leaverType = LeaverType.FIREST_LEAVER;
    private boolean firstLeaveShown;
    private boolean secondLeaveShown;
    private boolean thirdLeaveShown;
    private boolean leaverHandled;
    private long pageStartTime;
    private long pageResumeTime;
    private long pageStopTime;

    public LeaverType getLeaverType() {
        return leaverType;
    }

    public void setLeaverType(LeaverType leaverType) {
        this.leaverType = leaverType;
    }

    public boolean getFirstLeaveState() {
        return firstLeaveShown;
    }

    public void setFirstLeaveShown(boolean shown) {
        firstLeaveShown = shown;
    }

    public boolean getSecondLeaveState() {
        return secondLeaveShown;
    }

    public void setSecondLeaveShown(boolean shown) {
        secondLeaveShown = shown;
    }

    public boolean getThirdLeaveState() {
        return thirdLeaveShown;
    }

    public void setThirdLeaveShown(boolean shown) {
        thirdLeaveShown = shown;
    }

    public void setLeaverHandled(boolean handled) {
        leaverHandled = handled;
    }

    public void setPageStartTime(long time) {
        pageStartTime = time;
    }

    public void setPageResumeTime(long time) {
        pageResumeTime = time;
    }

    public void setPageStopTime(long time) {
        pageStopTime = time;
    }

    /** A leaver screen was opened and its step is not reported yet. */
    public boolean hasPendingLeaver() {
        return leaverHandled;
    }

    /** Reports the step the leaver screen was opened at. */
    public void flushLeaver() {
        AdAnalytics.track("vip_leaver", leaverType.name(), null, null, null, null, null, null, null, null, null,
                null, null, null, null, 32766, null);
        leaverHandled = false;
    }

    /** Back to the first step, with no ad watched. */
    public void reset() {
        leaverType = LeaverType.FIREST_LEAVER;
        firstLeaveShown = false;
        secondLeaveShown = false;
        thirdLeaveShown = false;
        leaverHandled = false;
    }
}
