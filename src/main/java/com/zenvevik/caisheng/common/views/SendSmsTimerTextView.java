package com.zenvevik.caisheng.common.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zenvevik.caisheng.R;

/**
 * Counts down the wait before another SMS code may be sent, showing the seconds left ("60秒").
 * The OnTimerFinishListener is called when the wait is over.
 */
public class SendSmsTimerTextView extends TextView implements Runnable {
    private static final int RESEND_DELAY_SECONDS = 60;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int secondsLeft;
    private boolean counting;
    private OnTimerFinishListener onTimerFinishListener;

    public interface OnTimerFinishListener {
        void onTimerFinished(SendSmsTimerTextView timerTextView);
    }

    public SendSmsTimerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isCounting() {
        return counting;
    }

    /**
     * Starts the full resend delay; does nothing while counting.
     */
    public void startCounting() {
        if (counting) {
            return;
        }
        counting = true;
        secondsLeft = RESEND_DELAY_SECONDS;
        showSeconds();
        handler.postDelayed(this, 1000);
    }

    public void setOnOverListener(OnTimerFinishListener listener) {
        onTimerFinishListener = listener;
    }

    @Override
    public void run() {
        secondsLeft--;
        if (secondsLeft > 0) {
            showSeconds();
            handler.postDelayed(this, 1000);
            return;
        }
        counting = false;
        setText("");
        if (onTimerFinishListener != null) {
            onTimerFinishListener.onTimerFinished(this);
        }
    }

    private void showSeconds() {
        setText(getContext().getString(R.string.send_sms_timer_seconds, secondsLeft));
    }

    /**
     * The page is gone: the count stops without calling the listener.
     */
    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(this);
        counting = false;
        super.onDetachedFromWindow();
    }
}
