package com.zenvevik.caisheng.common.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * Countdown text in minutes, seconds and hundredths ("02:59:87"). setTimes gives the time left in
 * milliseconds, start runs it down, and the OnOverListener is called once when it reaches zero.
 */
public class TimerTextView extends TextView implements Runnable {
    private static final int TICK_MILLIS = 50;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Time left in ms; while running it is only brought up to date on each tick.
     */
    private long times;
    /**
     * SystemClock.elapsedRealtime() at which a running countdown reaches zero.
     */
    private long deadline;
    private boolean running;
    private boolean over;
    private OnOverListener onOverListener;

    public interface OnOverListener {
        void onOver(TimerTextView timerTextView);
    }

    public TimerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the time left and shows it. A running countdown goes on from the new time.
     */
    public void setTimes(long millis) {
        times = Math.max(0, millis);
        over = false;
        if (running) {
            deadline = SystemClock.elapsedRealtime() + times;
        }
        showTime(times);
    }

    /**
     * Starts counting down; does nothing while running or when no time is left.
     */
    public void start() {
        if (running || times <= 0) {
            return;
        }
        running = true;
        deadline = SystemClock.elapsedRealtime() + times;
        handler.removeCallbacks(this);
        handler.postDelayed(this, TICK_MILLIS);
    }

    /**
     * Pauses the countdown, keeping the time left; start() goes on from there.
     */
    public void stop() {
        if (!running) {
            return;
        }
        running = false;
        handler.removeCallbacks(this);
        times = Math.max(0, deadline - SystemClock.elapsedRealtime());
    }

    /**
     * Stops, drops the time left and empties the text.
     */
    public void clear() {
        reset();
        setText("");
    }

    /**
     * Back to the state of a new timer: stopped, no time left, not over. The text is kept, and
     * start() does nothing until setTimes gives a new time.
     */
    public void reset() {
        stop();
        times = 0;
        over = false;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * True once the countdown has reached zero, until setTimes or reset.
     */
    public boolean isOver() {
        return over;
    }

    public void setOnOverListener(OnOverListener listener) {
        onOverListener = listener;
    }

    @Override
    public void run() {
        long left = deadline - SystemClock.elapsedRealtime();
        if (left > 0) {
            times = left;
            showTime(left);
            handler.postDelayed(this, TICK_MILLIS);
            return;
        }
        // State is final before the listener runs, so it may restart or reset the timer.
        running = false;
        times = 0;
        over = true;
        showTime(0);
        if (onOverListener != null) {
            onOverListener.onOver(this);
        }
    }

    private void showTime(long millis) {
        long minutes = millis / 60000;
        long seconds = millis / 1000 % 60;
        long hundredths = millis / 10 % 100;
        setText(String.format(Locale.US, "%02d:%02d:%02d", minutes, seconds, hundredths));
    }

    /**
     * A running countdown ticks only while attached; it catches up from the deadline when the
     * view comes back, and nothing holds a detached view.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (running) {
            handler.removeCallbacks(this);
            handler.post(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(this);
        super.onDetachedFromWindow();
    }
}
