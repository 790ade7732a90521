/*
 * Scales an image to fill the view's padded area while keeping its aspect ratio, then shifts it
 * along the overflowing axis by cropOffset. updateImageMatrix recomputes the matrix when the frame
 * is set, after layout and when the offset changes. The MATRIX scale type set in every constructor
 * makes ImageView use that matrix.
 */
package com.fenroza.app.custom.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TopCropImageView extends ImageView {
    public TopCropImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
    }

    public TopCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TopCropImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setScaleType(ScaleType.MATRIX);
    }

    public TopCropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.MATRIX);
    }

    public float cropOffset = 0;

    public final void updateImageMatrix() {
        Drawable drawable = getDrawable();
        // Without a drawable there is nothing to scale, so the current matrix stays until a later
        // call.
        if (drawable == null) return;
        Matrix matrix = getImageMatrix();

        int maxWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int maxHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();

        float dx = 0, dy = 0;

        // cropOffset 0 keeps the start (top) of the image, 1 keeps its end
        if (intrinsicWidth * maxHeight > intrinsicHeight * maxWidth) {
            float scale = maxHeight / (float) intrinsicHeight;
            float blank = maxWidth - intrinsicWidth * scale;
            dx = cropOffset * blank;
            matrix.setScale(scale, scale);
        } else {
            // Otherwise the width sets the scale, and a negative blank is the height that falls
            // outside the view.
            float scale = maxWidth / (float) intrinsicWidth;
            float scaledHeight = intrinsicHeight * scale;
            float blank = maxHeight - scaledHeight;
            dy = cropOffset * blank;
            matrix.setScale(scale, scale);
        }

        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        updateImageMatrix();
    }

    public void setCropOffset(float offset) {
        this.cropOffset = offset;
        updateImageMatrix();
    }

    @Override
    public boolean setFrame(int l, int t, int r, int b) {
        // Runs before super.setFrame, so getWidth and getHeight still give the previous size here;
        // onLayout recomputes with the new size.
        updateImageMatrix();
        return super.setFrame(l, t, r, b);
    }
}
