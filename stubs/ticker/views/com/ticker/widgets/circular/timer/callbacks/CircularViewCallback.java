/*
 * Stand-in for the ticker library's timer callback: told when the countdown ends or is stopped.
 */
package ticker.views.com.ticker.widgets.circular.timer.callbacks;

public interface CircularViewCallback {
    void onTimerFinish();

    void onTimerCancelled();
}
