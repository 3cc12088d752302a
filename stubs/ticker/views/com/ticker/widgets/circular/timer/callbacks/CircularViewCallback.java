package ticker.views.com.ticker.widgets.circular.timer.callbacks;

/**
 * Stand-in for the ticker library's timer callback: told when the countdown ends or is stopped.
 */
public interface CircularViewCallback {
    void onTimerFinish();

    void onTimerCancelled();
}
