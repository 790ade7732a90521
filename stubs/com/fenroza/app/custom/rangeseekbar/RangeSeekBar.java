// Stand-in for the range seek bar widget the app carries under com.fenroza.app.custom.rangeseekbar (a copy of the
// open-source RangeSeekBar; no file of the recovered tree holds it): a bar with a lower and an upper thumb between
// two absolute values. Dragging the thumb nearest to the touch moves it, and the listener gets the selected values
// (in the number type of the range) while dragging when notifyWhileDragging is set, else when the drag ends.
package com.fenroza.app.custom.rangeseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RangeSeekBar<T extends Number> extends View {

    /** Told when the selected range changes. */
    public interface OnRangeSeekBarChangeListener {
        void onRangeSeekBarValuesChanged(RangeSeekBar bar, Number minValue, Number maxValue);
    }

    private static final int NONE = 0;
    private static final int MIN_THUMB = 1;
    private static final int MAX_THUMB = 2;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mThumbRadius;

    private Number mAbsoluteMin = 0;
    private Number mAbsoluteMax = 100;
    private double mNormalizedMin = 0d;
    private double mNormalizedMax = 1d;
    private boolean mNotifyWhileDragging;
    private int mPressedThumb = NONE;
    private OnRangeSeekBarChangeListener mListener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RangeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mThumbRadius = 12 * context.getResources().getDisplayMetrics().density;
        setFocusable(true);
    }

    public void setRangeValues(T minValue, T maxValue) {
        mAbsoluteMin = minValue;
        mAbsoluteMax = maxValue;
        mNormalizedMin = 0d;
        mNormalizedMax = 1d;
        invalidate();
    }

    public T getAbsoluteMinValue() {
        return castToRangeType(mAbsoluteMin.doubleValue());
    }

    public T getAbsoluteMaxValue() {
        return castToRangeType(mAbsoluteMax.doubleValue());
    }

    public T getSelectedMinValue() {
        return normalizedToValue(mNormalizedMin);
    }

    public T getSelectedMaxValue() {
        return normalizedToValue(mNormalizedMax);
    }

    public void setSelectedMinValue(T value) {
        setNormalizedMinValue(valueToNormalized(value));
    }

    public void setSelectedMaxValue(T value) {
        setNormalizedMaxValue(valueToNormalized(value));
    }

    public void setNotifyWhileDragging(boolean flag) {
        mNotifyWhileDragging = flag;
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener listener) {
        mListener = listener;
    }

    private void setNormalizedMinValue(double value) {
        mNormalizedMin = Math.max(0d, Math.min(1d, Math.min(value, mNormalizedMax)));
        invalidate();
    }

    private void setNormalizedMaxValue(double value) {
        mNormalizedMax = Math.max(0d, Math.min(1d, Math.max(value, mNormalizedMin)));
        invalidate();
    }

    private double valueToNormalized(Number value) {
        double min = mAbsoluteMin.doubleValue();
        double max = mAbsoluteMax.doubleValue();
        if (max - min == 0) {
            return 0d;
        }
        return (value.doubleValue() - min) / (max - min);
    }

    private T normalizedToValue(double normalized) {
        double min = mAbsoluteMin.doubleValue();
        double max = mAbsoluteMax.doubleValue();
        return castToRangeType(min + normalized * (max - min));
    }

    /** Gives the value in the number type the range was set with (Integer for an Integer range, and so on). */
    @SuppressWarnings("unchecked")
    private T castToRangeType(double value) {
        Number type = mAbsoluteMin;
        Number result;
        if (type instanceof Integer) {
            // The library's number types truncate toward zero when turning a double into an
            // integer type, but this stub rounds, so a selection that maps to 41.6 gives 42 here
            // where the library gives 41.
            result = (int) Math.round(value);
        } else if (type instanceof Long) {
            result = Math.round(value);
        } else if (type instanceof Short) {
            result = (short) Math.round(value);
        } else if (type instanceof Byte) {
            result = (byte) Math.round(value);
        } else if (type instanceof Float) {
            result = (float) value;
        } else {
            // The library gives BigDecimal back for a BigDecimal range and throws for number types
            // it does not know, while here any type not matched above comes back as Double.
            result = value;
        }
        return (T) result;
    }

    private float normalizedToScreen(double normalized) {
        float padding = mThumbRadius + getPaddingLeft();
        return (float) (padding + normalized * (getWidth() - 2 * padding));
    }

    private double screenToNormalized(float x) {
        float padding = mThumbRadius + getPaddingLeft();
        float width = getWidth() - 2 * padding;
        if (width <= 0) {
            return 0d;
        }
        return Math.max(0d, Math.min(1d, (x - padding) / width));
    }

    private void notifyListener() {
        if (mListener != null) {
            mListener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float x = event.getX();
                float toMin = Math.abs(x - normalizedToScreen(mNormalizedMin));
                float toMax = Math.abs(x - normalizedToScreen(mNormalizedMax));
                // The library moves a thumb only when the touch lands on it. This stub always
                // takes the nearer thumb, and the max thumb on a tie.
                mPressedThumb = toMin < toMax ? MIN_THUMB : MAX_THUMB;
                setPressed(true);
                trackTouch(event);
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mPressedThumb != NONE) {
                    trackTouch(event);
                    if (mNotifyWhileDragging) {
                        notifyListener();
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mPressedThumb != NONE) {
                    trackTouch(event);
                }
                mPressedThumb = NONE;
                setPressed(false);
                invalidate();
                notifyListener();
                return true;
            case MotionEvent.ACTION_CANCEL:
                mPressedThumb = NONE;
                setPressed(false);
                invalidate();
                return true;
            // The library follows the active pointer across a second finger's pointer down and up
            // events, but here those events fall through and are ignored.
            default:
                return true;
        }
    }

    private void trackTouch(MotionEvent event) {
        double normalized = screenToNormalized(event.getX());
        if (mPressedThumb == MIN_THUMB) {
            setNormalizedMinValue(normalized);
        } else if (mPressedThumb == MAX_THUMB) {
            setNormalizedMaxValue(normalized);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED
                ? MeasureSpec.getSize(widthMeasureSpec) : 200;
        int height = (int) (2 * mThumbRadius) + getPaddingTop() + getPaddingBottom();
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float left = normalizedToScreen(0d);
        float right = normalizedToScreen(1d);
        float minX = normalizedToScreen(mNormalizedMin);
        float maxX = normalizedToScreen(mNormalizedMax);
        mPaint.setStrokeWidth(mThumbRadius / 3);
        mPaint.setColor(Color.GRAY);
        canvas.drawLine(left, centerY, right, centerY, mPaint);
        mPaint.setColor(Color.rgb(51, 181, 229));
        canvas.drawLine(minX, centerY, maxX, centerY, mPaint);
        // The thumbs are plain circles with a radius of 12 dp in the bar color, where the library
        // draws thumb images.
        canvas.drawCircle(minX, centerY, mThumbRadius, mPaint);
        canvas.drawCircle(maxX, centerY, mThumbRadius, mPaint);
    }
}
