// Stand-in for the date picker widget the app carries under com.fenroza.app.custom.picker (no file of the recovered
// tree holds it): a view that shows the platform's spinner date picker, keeps it within the min and max dates, and
// tells its listener each date the user picks.
package com.fenroza.app.custom.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class DatePicker extends FrameLayout {

    /** Told the date each time it changes. monthOfYear counts from 0, as in Calendar. */
    public interface OnDateChangedListener {
        void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth);
    }

    private final android.widget.DatePicker mPicker;
    private OnDateChangedListener mListener;

    public DatePicker(Context context) {
        this(context, null);
    }

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPicker = new android.widget.DatePicker(context);
        mPicker.setCalendarViewShown(false);
        mPicker.setSpinnersShown(true);
        addView(mPicker, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        hookPlatformListener();
    }

    private void hookPlatformListener() {
        mPicker.init(mPicker.getYear(), mPicker.getMonth(), mPicker.getDayOfMonth(),
                new android.widget.DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(android.widget.DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        if (mListener != null) {
                            mListener.onDateChanged(DatePicker.this, year, monthOfYear, dayOfMonth);
                        }
                    }
                });
    }

    /** Sets the date and the listener together, without telling the listener. */
    public void init(int year, int monthOfYear, int dayOfMonth, OnDateChangedListener listener) {
        mListener = null;
        mPicker.updateDate(year, monthOfYear, dayOfMonth);
        mListener = listener;
    }

    /** Moves the picker to the date; the listener hears of it as of a pick. */
    public void setDate(int year, int monthOfYear, int dayOfMonth) {
        mPicker.updateDate(year, monthOfYear, dayOfMonth);
    }

    public void setOnDateChangedListener(OnDateChangedListener listener) {
        mListener = listener;
    }

    public void setMinDate(long minDate) {
        mPicker.setMinDate(minDate);
    }

    public void setMaxDate(long maxDate) {
        mPicker.setMaxDate(maxDate);
    }

    public long getMinDate() {
        return mPicker.getMinDate();
    }

    public long getMaxDate() {
        return mPicker.getMaxDate();
    }

    public int getYear() {
        return mPicker.getYear();
    }

    public int getMonth() {
        return mPicker.getMonth();
    }

    public int getDayOfMonth() {
        return mPicker.getDayOfMonth();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        mPicker.setEnabled(enabled);
    }
}
