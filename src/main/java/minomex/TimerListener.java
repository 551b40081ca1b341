/*
 * Callback for timer events: start, end and update with a time value, plus reset.
 */
package minomex;

public interface TimerListener {
    void start(long time);

    void end(long time);

    void reset();

    void update(long time);
}
