// Stand-in for the number picker widget the app carries under com.fenroza.app.custom.picker (no file of the
// recovered tree holds it): a view that shows the platform's number picker over a range of values, with optional
// labels, and tells its listener each value change.
package com.fenroza.app.custom.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NumberPicker extends FrameLayout {

    /** Told the old and the new value on each change. */
    public interface OnValueChangeListener {
        void onValueChange(NumberPicker picker, int oldVal, int newVal);
    }

    private final android.widget.NumberPicker mPicker;
    private OnValueChangeListener mListener;

    public NumberPicker(Context context) {
        this(context, null);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPicker = new android.widget.NumberPicker(context);
        addView(mPicker, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mPicker.setOnValueChangedListener(new android.widget.NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(android.widget.NumberPicker picker, int oldVal, int newVal) {
                if (mListener != null) {
                    mListener.onValueChange(NumberPicker.this, oldVal, newVal);
                }
            }
        });
    }

    public void setOnValueChangedListener(OnValueChangeListener listener) {
        mListener = listener;
    }

    public void setMinValue(int minValue) {
        mPicker.setMinValue(minValue);
    }

    public int getMinValue() {
        return mPicker.getMinValue();
    }

    public void setMaxValue(int maxValue) {
        mPicker.setMaxValue(maxValue);
    }

    public int getMaxValue() {
        return mPicker.getMaxValue();
    }

    public void setValue(int value) {
        mPicker.setValue(value);
    }

    public int getValue() {
        return mPicker.getValue();
    }

    public void setDisplayedValues(String[] displayedValues) {
        mPicker.setDisplayedValues(displayedValues);
    }

    public String[] getDisplayedValues() {
        return mPicker.getDisplayedValues();
    }

    public void setOnLongPressUpdateInterval(long intervalMillis) {
        mPicker.setOnLongPressUpdateInterval(intervalMillis);
    }

    public void setWrapSelectorWheel(boolean wrapSelectorWheel) {
        mPicker.setWrapSelectorWheel(wrapSelectorWheel);
    }
}
