// Stand-in for the RecordView library's com.devlomi.record_view.RecordView (not served by Maven
// Central): the bar shown while the record button is held, with the small mic, the time counter
// and the slide-to-cancel hint. It times the gesture that its RecordButton hands on: a release
// under a second is too short, a slide to the start cancels, any other release finishes.
package com.devlomi.record_view;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class RecordView extends LinearLayout {
    private final ImageView smallMic;
    private final TextView counter;
    private final TextView slideToCancel;
    private OnRecordListener listener;
    private long startTime;
    private boolean recording;

    public RecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        smallMic = new ImageView(context);
        smallMic.setImageResource(android.R.drawable.ic_btn_speak_now);
        counter = new TextView(context);
        counter.setId(R.id.counter_tv);
        counter.setText("0:00");
        slideToCancel = new TextView(context);
        slideToCancel.setText("< ");
        addView(smallMic);
        addView(counter);
        addView(slideToCancel);
        setVisibility(GONE);
    }

    public void setOnRecordListener(OnRecordListener listener) {
        this.listener = listener;
    }

    public void setSlideToCancelTextColor(int color) {
        slideToCancel.setTextColor(color);
    }

    public void setSlideToCancelArrowColor(int color) {
        slideToCancel.setTextColor(color);
    }

    public void setTrashIconColor(int color) {
        smallMic.setColorFilter(color);
    }

    public void setCounterTimeColor(int color) {
        counter.setTextColor(color);
    }

    public void setSmallMicColor(int color) {
        smallMic.setColorFilter(color);
    }

    void onActionDown() {
        recording = true;
        startTime = SystemClock.elapsedRealtime();
        setVisibility(VISIBLE);
        if (listener != null) {
            listener.onStart();
        }
    }

    void onActionMove(float distanceToStart) {
        if (recording && distanceToStart > getWidth() / 3f && getWidth() > 0) {
            recording = false;
            setVisibility(GONE);
            if (listener != null) {
                listener.onCancel();
            }
        }
    }

    void onActionUp() {
        if (!recording) {
            return;
        }
        recording = false;
        setVisibility(GONE);
        long time = SystemClock.elapsedRealtime() - startTime;
        if (listener == null) {
            return;
        }
        if (time < 1000) {
            listener.onLessThanSecond();
        } else {
            listener.onFinish(time, false);
        }
    }
}
