package minomex;

import java.util.List;

/**
 * When photo notices may show: daily cap, the days since first start they show on, on/off state,
 * delay, the shared rotating texts.
 */
public class ShowRule {
    public int maxCount;
    public int delayMinutes;
    public int state;
    public List<Integer> days;
    public List<NotifyContent> items;

    public int getMaxCount() {
        return maxCount;
    }

    public int getDelayMinutes() {
        return delayMinutes;
    }

    public int getState() {
        return state;
    }

    public List<Integer> getDays() {
        return days;
    }

    public List<NotifyContent> getItems() {
        return items;
    }
}
