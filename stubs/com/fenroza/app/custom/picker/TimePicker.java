// Stand-in for the time picker widget the app carries under com.fenroza.app.custom.picker (no file of the recovered
// tree holds it): a view that shows the platform's spinner time picker and tells its listener each time the user
// picks.
package com.fenroza.app.custom.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TimePicker extends FrameLayout {

    /** Told the time each time it changes; hourOfDay runs 0 to 23. */
    public interface OnTimeChangedListener {
        void onTimeChanged(TimePicker view, int hourOfDay, int minute);
    }

    private final android.widget.TimePicker mPicker;
    private OnTimeChangedListener mListener;

    public TimePicker(Context context) {
        this(context, null);
    }

    public TimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPicker = new android.widget.TimePicker(context);
        addView(mPicker, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mPicker.setOnTimeChangedListener(new android.widget.TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(android.widget.TimePicker view, int hourOfDay, int minute) {
                if (mListener != null) {
                    mListener.onTimeChanged(TimePicker.this, hourOfDay, minute);
                }
            }
        });
    }

    public void setOnTimeChangedListener(OnTimeChangedListener listener) {
        mListener = listener;
    }

    public void setHour(int hour) {
        mPicker.setHour(hour);
    }

    public int getHour() {
        return mPicker.getHour();
    }

    public void setMinute(int minute) {
        mPicker.setMinute(minute);
    }

    public int getMinute() {
        return mPicker.getMinute();
    }

    public void setIs24HourView(boolean is24HourView) {
        mPicker.setIs24HourView(is24HourView);
    }

    public boolean is24HourView() {
        return mPicker.is24HourView();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        mPicker.setEnabled(enabled);
    }
}
