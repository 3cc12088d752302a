/*
 * Stand-in for the ticker library's CircularView, which no reachable registry serves: a text view
 * that counts the set seconds down on the main thread, shows the seconds left and calls back at
 * zero. It draws no circle.
 */
package ticker.views.com.ticker.widgets.circular.timer.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import ticker.views.com.ticker.widgets.circular.timer.callbacks.CircularViewCallback;

public class CircularView extends AppCompatTextView {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OptionsBuilder options = new OptionsBuilder();
    private long secondsLeft;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            secondsLeft--;
            showSeconds();
            if (secondsLeft > 0) {
                handler.postDelayed(this, 1000L);
            } else {
                running = false;
                if (options.callback != null) {
                    options.callback.onTimerFinish();
                }
            }
        }
    };

    public CircularView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOptions(OptionsBuilder options) {
        this.options = options;
    }

    public void startTimer() {
        handler.removeCallbacks(tick);
        secondsLeft = options.seconds;
        running = true;
        showSeconds();
        handler.postDelayed(tick, 1000L);
    }

    public void stopTimer() {
        if (!running) {
            return;
        }
        running = false;
        handler.removeCallbacks(tick);
        if (options.callback != null) {
            options.callback.onTimerCancelled();
        }
    }

    private void showSeconds() {
        if (options.displayText) {
            setText(String.valueOf(secondsLeft));
        }
    }

    public static class OptionsBuilder {
        boolean displayText;
        long seconds;
        CircularViewCallback callback;

        public OptionsBuilder shouldDisplayText(boolean displayText) {
            this.displayText = displayText;
            return this;
        }

        public OptionsBuilder setCounterInSeconds(long seconds) {
            this.seconds = seconds;
            return this;
        }

        public OptionsBuilder setCircularViewCallback(CircularViewCallback callback) {
            this.callback = callback;
            return this;
        }
    }
}
