package com.welleno.datestatusbar.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Shows the time left in a TextView. setTextView must be called before start(), or the callbacks
 * throw.
 */
public class MyCountDownTimer extends CountDownTimer
{
    private TextView tv;

    /**
     * @param millisInFuture    The number of millis in the future from the call to {@link #start()}
     *                          until the countdown is done and {@link #onFinish()} is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     */
    public MyCountDownTimer(final long millisInFuture, final long countDownInterval)
    {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onFinish()
    {
        tv.setText("Midnight Now!");
    }

    @Override
    public void onTick(final long millisUntilFinished)
    {
        tv.setText("Time To Midnight: " + DateBarUtils.formatTime(millisUntilFinished));
    }

    public void setTextView(final TextView tv)
    {
        this.tv = tv;
    }

    public void pause()
    {
        this.cancel();
    }

    /**
     * start() restarts from the full millisInFuture, not from the time remaining when pause() was
     * called.
     */
    public void resume()
    {
        this.start();
    }
}
