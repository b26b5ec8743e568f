/*
 * Shows the current time as HH:mm:ss, refreshed once a second while the view is attached to a
 * window. Attaching creates a Handler and a Runnable that sets the text and reposts itself for the
 * next whole second of uptime. Detaching sets mTickerStopped and removes the pending Runnable. A
 * ContentObserver on system settings is registered at construction, and its onChange does nothing.
 */
package com.melmerio.page.widget.body.custom;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.AttributeSet;
import android.widget.DigitalClock;

import java.text.SimpleDateFormat;

/*
 * 
 *  实现系统时间
 * 
 * */
public class DigitalClock1 extends DigitalClock {

    private FormatChangeObserver mFormatChangeObserver;

    private Runnable mTicker;
    private Handler mHandler;

    /**
     * Set on detach and cleared on attach. The ticker checks it before each update, and attach
     * uses it to tell a reattach from the first attach, whose observer the constructor already
     * registered.
     */
    private boolean mTickerStopped = false;

    public DigitalClock1(Context context) {
        super(context);
        initClock(context);
    }

    public DigitalClock1(Context context, AttributeSet attrs) {
        super(context, attrs);
        initClock(context);
    }

    private void initClock(Context context) {

    	mFormatChangeObserver = new FormatChangeObserver();
        getContext().getContentResolver().registerContentObserver(
                Settings.System.CONTENT_URI, true, mFormatChangeObserver);
    }

    @Override
    protected void onAttachedToWindow() {
        // On a reattach the observer released by onDetachedFromWindow is registered again.
        if (mTickerStopped)
            getContext().getContentResolver().registerContentObserver(
                    Settings.System.CONTENT_URI, true, mFormatChangeObserver);
        mTickerStopped = false;
        super.onAttachedToWindow();
        // A new Handler and Runnable are made on each attach, so onDetachedFromWindow depends on
        // an attach having run first to find mHandler set.
        mHandler = new Handler();

        /**
         * requests a tick on the next hard-second boundary
         */
        mTicker = new Runnable() {
			
			@Override
			public void run() {
				if (mTickerStopped)
                    return;
				
				/**
				 * 时间格式化
				 * */
				
				SimpleDateFormat sDateFormat       =   new    SimpleDateFormat("HH:mm:ss");    
				// A new formatter is built on each tick; HH gives 24-hour time from the wall
				// clock, while scheduling uses uptime.
				setText(sDateFormat.format(System.currentTimeMillis()));           
                invalidate();
                
                long now = SystemClock.uptimeMillis();
                // Rounds up to the next multiple of 1000 ms of uptime: at 12,345 ms, next is
                // 13,000. At exactly 13,000, next is 14,000.
                long next = now + (1000 - now % 1000);
                mHandler.postAtTime(mTicker, next);
			}
		};
		
        // The first tick runs at once instead of waiting for the next second boundary.
        mTicker.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ends the tick chain and releases the observer, so a detached clock is not kept alive.
        mTickerStopped = true;
        mHandler.removeCallbacks(mTicker);
        getContext().getContentResolver().unregisterContentObserver(mFormatChangeObserver);
    }

    private class FormatChangeObserver extends ContentObserver {
        public FormatChangeObserver() {
            // The Handler is created on the constructing thread, so change callbacks are delivered
            // on that thread's looper.
            super(new Handler());
        }

        @Override
        public void onChange(boolean selfChange) {
         
        }
    }

}
