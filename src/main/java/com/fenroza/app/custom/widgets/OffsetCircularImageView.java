/*
 * Draws a fixed decoration: a square in the top-left corner, a circle shifted right and down by a
 * density-scaled offset, and a short vertical line. initStyle builds the paints and the radius
 * from the current size, and it runs again on each size change and from the setters. The
 * initialized and pendingInit flags defer an initStyle call made before the constructor body until
 * the end of that constructor. onDraw does not call super.onDraw, so the ImageView's drawable is
 * not painted.
 */
package com.fenroza.app.custom.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.fenroza.app.R;

public class OffsetCircularImageView extends ImageView {

    public Paint shadowPaint = new Paint();
    public Paint circlePaint = new Paint();
    public Paint linePaint = new Paint();
    public String fillColor = "#FFEAEAEA";
    public String shadowColor = "#FFB5B5B5";
    public String rectColor = "#F6F6F6";

    public int borderWidth = 2;
    public float density;
    public float offset;
    /**
     * Subtracted from radius for the drawn circle; at density 2 it is 18.4 px.
     */
    public float radiusOffset;
    public float radius;
    public Paint radiusPaint;


    /**
     * Chooses radiusPaint's color in initStyle: rectColor when true, fillColor otherwise.
     */
    public boolean hasShadow = true;

    public OffsetCircularImageView(Context context) {
        super(context);
        density = getContext().getResources().getDisplayMetrics().density;
        offset = 9 * density;
        radiusOffset = 9.2f * density;
        super.setScaleType(ScaleType.CENTER_CROP);
        initialized = true;
        if (pendingInit) {
            initStyle();
            pendingInit = false;
        }
    }

    public OffsetCircularImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OffsetCircularImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getContext().getResources().getDisplayMetrics().density;
        offset = 9 * density;
        radiusOffset = 9.2f * density;
        super.setScaleType(ScaleType.CENTER_CROP);
        initialized = true;
        if (pendingInit) {
            initStyle();
            pendingInit = false;
        }
    }

    /**
     * Neither flag has a field initializer, so a value written while the superclass constructor
     * runs is not reset afterwards.
     */
    public boolean initialized;
    public boolean pendingInit;

    public final void initStyle() {
        if (!initialized) {
            pendingInit = true;
            return;
        }

        shadowPaint = new Paint();
        circlePaint = new Paint();
        linePaint.setColor(Color.parseColor("#eaeaea"));

        final Resources res = getResources();
        radiusPaint = new Paint();
        // Overwrites the field with the dimension resource, including any value passed to
        // setBorderWidth.
        borderWidth = res.getDimensionPixelSize(R.dimen.circular_image_border_width);

        // Uses the integer halves of each side minus the border. A 100x80 view with a 4 px border
        // gives min(48, 38) = 38. Before layout both sizes are 0 and the value is negative;
        // onSizeChanged recomputes it.
        radius = Math.min((getHeight() - borderWidth) / 2, (getWidth() - borderWidth) / 2);

        setBorderColor(0xFFFFFFFF);

        shadowPaint.setAntiAlias(true);
        shadowPaint.setColor(res.getColor(R.color.card_shadow));
        shadowPaint.setStrokeWidth(res.getDimensionPixelSize(R.dimen.feed_card_elevation));

        circlePaint.setAntiAlias(true);
        circlePaint.setColor(Color.parseColor(fillColor));

        if (hasShadow) {
            radiusPaint.setColor(Color.parseColor(rectColor));
            circlePaint.setShadowLayer(1.0f, 1.0f, -1.0f, Color.parseColor(shadowColor));
        } else {
            radiusPaint.setColor(Color.parseColor(fillColor));
        }
        invalidate();
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        // In a 100 px square view at density 2, the circle centre is (68, 68).
        float x = getWidth() / 2 + offset;
        float y = getHeight() / 2 + offset;
        // A fixed 50dp square in the top-left corner, drawn first so that the circle and the line
        // paint over it.
        canvas.drawRect(0, 0, 50 * density, 50 * density, radiusPaint);
        canvas.drawCircle(x, y, radius - radiusOffset, circlePaint);
        // A vertical line at x = 20dp, 18.5dp long and centred on the circle's y.
        canvas.drawLine(20 * density, y - 9.25f * density, 20 * density, y + (9.25f * density), linePaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        initStyle();
    }

    /**
     * Sets the circle's fill color; the next initStyle replaces it with fillColor.
     */
    public void setBorderColor(int borderColor) {
        if (circlePaint != null) circlePaint.setColor(borderColor);
        invalidate();
    }

    public void setBorderWidth(int borderWidth) {
        if (this.borderWidth == borderWidth) return;
        this.borderWidth = borderWidth;
        initStyle();
    }

    /**
     * The string must be parseable by Color.parseColor, or initStyle throws
     * IllegalArgumentException.
     */
    public void setRectPaintColor(String rectPaintColor) {
        this.rectColor = rectPaintColor;
        initStyle();
    }
}
