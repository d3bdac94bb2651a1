/*
 * Hold-to-stop control: a press shows a stop label and a circular progress ring that starts
 * filling, and a release hides both again. The StopListener is called only when the press lasted
 * longer than 1300 ms, measured from the down event to the up or cancel event.
 */
package com.pritavan.MiJobs.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pritavan.MiJobs.R;

public class SportStopView extends FrameLayout {
    private CircularProgressView progressView;
    private TextView tvStop;
    private StopListener listener;
    private long startTime;

    public SportStopView(@NonNull Context context) {
        super(context);
        init();
    }

    public SportStopView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SportStopView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public SportStopView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public void setOnStopListener(StopListener listener) {
        this.listener = listener;
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_sport_stop_view, this);
        tvStop = findViewById(R.id.tv_stop);
        progressView = findViewById(R.id.progress_view);
        // Returning true for every event claims the whole gesture from its down event, so the
        // matching up or cancel reaches this listener and the view's own onTouchEvent never runs.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        tvStop.setVisibility(View.VISIBLE);
                        progressView.setVisibility(View.VISIBLE);
                        // Resetting to 0 first makes each press start with an empty ring, whatever
                        // the previous press left, before asking the ring to move to 100.
                        progressView.setProgress(0);
                        progressView.setProgress(100, 2000);
                        startTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        tvStop.setVisibility(View.GONE);
                        progressView.setVisibility(View.GONE);
                        // Example: releasing 1500 ms after the press calls onStop, while releasing
                        // at 1000 ms does not. A cancel counts the same as a release, so a gesture
                        // taken over by a parent after 1300 ms still triggers the stop.
                        if (System.currentTimeMillis() - startTime > 1300) {
                            if (listener != null)
                                listener.onStop(SportStopView.this);
                        }
                        break;
                }
                return true;
            }
        });

    }

    public interface StopListener {
        void onStop(SportStopView view);
    }
}
