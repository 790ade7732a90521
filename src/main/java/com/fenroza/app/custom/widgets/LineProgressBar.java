/*
 * A flat horizontal bar: draw fills the whole view with the background paint, then fills a
 * left-aligned rectangle whose width is progress divided by max. The paints are built once in the
 * constructors from backgroundColor and progressColor, so changing those fields later has no
 * effect unless initPaints runs again.
 */
package com.fenroza.app.custom.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class LineProgressBar extends View {

    /**
     * 0 is fully transparent, so by default only the progress part shows.
     */
    public int backgroundColor = 0;
    public int progressColor = Color.parseColor("#00b7d8");
    public Paint backgroundPaint;
    public Paint progressPaint;
    public int min = 1;
    public int max = 100;
    public int progress = min;

    public LineProgressBar(Context context) {
        super(context);
        initPaints();
    }

    public LineProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public LineProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    public final void initPaints() {
        backgroundPaint = new Paint();
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setAntiAlias(true);

        progressPaint = new Paint();
        progressPaint.setColor(progressColor);
        progressPaint.setAntiAlias(true);
        progressPaint.setDither(true);
        progressPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        float barWidth = getWidth();
        float barHeight = getHeight();
        // For example, progress 25 with max 100 in a 400 px wide view gives 100 px. min is not
        // part of the formula, so at progress 1 the bar is already 1/max filled.
        float pixelsProgress = (float) progress * barWidth / (float) max;
        canvas.drawRect(0f, 0f, barWidth, barHeight, backgroundPaint);
        canvas.drawRect(0f, 0f, pixelsProgress, barHeight, progressPaint);

    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // Out-of-range values are ignored rather than clamped, and an unchanged value skips the
        // redraw.
        if (progress >= min && progress <= max && progress != this.progress) {
            this.progress = progress;
            invalidate();
        }
    }
}
