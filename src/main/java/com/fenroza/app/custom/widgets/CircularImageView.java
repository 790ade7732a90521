/*
 * Draws the current image as a circle: a BitmapShader fills a disc, and a stroked ring is drawn
 * around it as the border, with an optional coloured progress arc behind both. Every image setter
 * turns its input into a Bitmap and calls updateShader, which rebuilds the shader, paints, radii
 * and a centre-crop matrix. onDraw only reads these cached values. Until initAttributes has read
 * the XML attributes, updateShader just sets pendingSetup, and initAttributes then runs it once.
 */
package com.fenroza.app.custom.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.fenroza.app.R;

import app.core.ui.StyleableAttributes;
import app.session.AppPrefs;

public class CircularImageView extends ImageView {
    public static final ScaleType SCALE_TYPE = ScaleType.CENTER_CROP;

    public static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;

    public final Matrix imageMatrix = new Matrix();
    public final RectF innerRect = new RectF();
    public final RectF outerRect = new RectF();
    public int borderWidth = 2;
    public int borderColor = Color.WHITE;
    public Bitmap bitmap;
    public Paint imagePaint = new Paint();
    public Paint borderPaint = new Paint();

    public String circleColor = null;
    public float sweepAngle = 180;

    /**
     * Read when the view is constructed, so the user info map must already hold Float values under
     * both keys; a missing key unboxes null and throws.
     */
    public float threshold1 = (Float) AppPrefs.getUserInfoMap().get("user_match_threshold_1");
    public float threshold2 = (Float) AppPrefs.getUserInfoMap().get("user_match_threshold_2");

    public CircularImageView(Context context) {
        super(context);
        initAttributes(null);
    }

    public CircularImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs);
    }

    public boolean setupDone;
    public boolean pendingSetup;
    public int bitmapWidth;
    public int bitmapHeight;
    public BitmapShader shader;
    public float outerRadius;
    public float innerRadius;

    public final void initAttributes(AttributeSet attrs) {
        super.setScaleType(SCALE_TYPE);
        // Index 0 is read as the border colour and index 1 as the border width, with defaults of
        // white and 2 px. The Context-only constructor passes null attrs, so only these defaults
        // apply.
        TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableAttributes.CircularImageView, 0, 0);
        try {
            borderColor = a.getColor(0, Color.WHITE);
            borderWidth = (int) a.getDimension(1, 2);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            a.recycle();
        }

        setupDone = true;

        if (pendingSetup) {
            updateShader();
            pendingSetup = false;
        }
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        // Integer centre of the view; with an odd size such as 101 px it becomes 50.
        int cWidth = getWidth() / 2;
        int cHeight = getHeight() / 2;

        if (circleColor != null) {
            // Progress mode: a fixed-colour disc, then a pie arc from -90 degrees (the top)
            // clockwise by sweepAngle, then border and image inset by 6 px so the arc shows as a
            // ring around them.
            Paint arcPaint = new Paint();
            arcPaint.setColor(Color.parseColor(circleColor));
            arcPaint.setAntiAlias(true);
            Paint discPaint = new Paint();
            discPaint.setAntiAlias(true);
            discPaint.setColor(Color.parseColor("#E9E9E9"));

            canvas.drawCircle(cWidth, cHeight, outerRadius, discPaint);
            // The arc box starts at borderWidth but ends at twice outerRadius, so for a 100 px
            // view with 2 px border it is (2, 2, 98, 98).
            outerRect.set(borderWidth, borderWidth, outerRadius * 2.0f, outerRadius * 2.0f);
            canvas.drawArc(outerRect, -90, sweepAngle, true, arcPaint);
            canvas.drawCircle(cWidth, cHeight, outerRadius - 6.0f, borderPaint);
            canvas.drawCircle(cWidth, cHeight, innerRadius - 6.0f, imagePaint);
        } else {
            // Without a progress colour, border and image are inset by only 4 px.
            canvas.drawCircle(cWidth, cHeight, outerRadius - 4.0f, borderPaint);
            canvas.drawCircle(cWidth, cHeight, innerRadius - 4.0f, imagePaint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateShader();
    }

    public void setBorderColor(int borderColor) {
        if (borderColor == this.borderColor) {
            return;
        }

        this.borderColor = borderColor;
        borderPaint.setColor(this.borderColor);
        updateShader();
    }

    public void setBorderWidth(int borderWidth) {
        if (borderWidth == this.borderWidth) {
            return;
        }

        this.borderWidth = borderWidth;
        updateShader();
    }

    /**
     * Percentage is a fraction: 0.5 gives a 180 degree arc. At or above threshold1 it takes the
     * first colour, from threshold2 up to threshold1 the second, and below that the third. Only
     * fields change, so the new arc appears on the next draw.
     */
    public void setCircumferenceParameters(float percentage) {
        if (percentage >= threshold1) {
            circleColor = getResources().getString(R.string.profile_picture_circle_color_threshold_1);
        } else if (percentage < threshold1 && percentage >= threshold2) {
            circleColor = getResources().getString(R.string.profile_picture_circle_color_threshold_2);
        } else {
            circleColor = getResources().getString(R.string.profile_picture_circle_color_threshold_3);
        }
        sweepAngle = 360f * percentage;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        bitmap = bm;
        updateShader();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        bitmap = drawableToBitmap(drawable);
        updateShader();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        bitmap = drawableToBitmap(getDrawable());
        updateShader();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        bitmap = drawableToBitmap(getDrawable());
        updateShader();
    }

    public final Bitmap drawableToBitmap(Drawable drawable) {
        // A BitmapDrawable hands back its own bitmap without copying. Other drawables are rendered
        // into a new ARGB_8888 bitmap.
        if (drawable == null) {
            return null;
        } else if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        try {
            Bitmap bitmap;

            if (drawable instanceof ColorDrawable) {
                // A ColorDrawable has no intrinsic size, so a 2x2 bitmap is enough for the shader
                // to clamp to a solid fill.
                bitmap = Bitmap.createBitmap(2, 2, BITMAP_CONFIG);
            } else {
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                        BITMAP_CONFIG);
            }

            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    public final void updateShader() {
        if (!setupDone) {
            pendingSetup = true;
            return;
        }

        // A null bitmap leaves the previous shader and radii in place.
        if (bitmap == null) {
            return;
        }

        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        imagePaint.setAntiAlias(true);
        imagePaint.setShader(shader);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);
        bitmapHeight = bitmap.getHeight();
        bitmapWidth = bitmap.getWidth();
        outerRect.set(0, 0, getWidth(), getHeight());
        // The outer radius subtracts the border width once, half on each side. For a 100x100 view
        // with a 2 px border it is 49, and the inner radius below is 48.
        outerRadius = Math.min((outerRect.height() - borderWidth) / 2, (outerRect.width() - borderWidth) / 2);
        innerRect.set(borderWidth, borderWidth, outerRect.width() - borderWidth, outerRect.height() - borderWidth);
        innerRadius = Math.min(innerRect.height() / 2, innerRect.width() / 2);
        setClickable(true);

        imageMatrix.set(null);

        float scale;
        float dx = 0;
        float dy = 0;
        // Centre-crop: the axis where the bitmap is relatively shorter is scaled to fill, and the
        // other axis is centred. A 200x100 bitmap in a 96x96 inner box gives 19200 > 9600, so the
        // scale is 96/100 = 0.96 and dx = (96 - 192) * 0.5 = -48.
        if (innerRect.height() * bitmapWidth > innerRect.width() * bitmapHeight) {
            scale = innerRect.height() / (float) bitmapHeight;
            dx = (innerRect.width() - bitmapWidth * scale) * 0.5f;
        } else {
            scale = innerRect.width() / (float) bitmapWidth;
            dy = (innerRect.height() - bitmapHeight * scale) * 0.5f;
        }
        imageMatrix.setScale(scale, scale);
        // The +0.5 cast truncates toward zero, so dx = -48 becomes (int) -47.5 = -47. Adding the
        // border offset gives an x shift of -45.
        imageMatrix.postTranslate((int) (dx + 0.5f) + borderWidth, (int) (dy + 0.5f) + borderWidth);
        shader.setLocalMatrix(imageMatrix);

        invalidate();
    }

    /**
     * The shadow is applied only to the border ring, not to the image disc.
     */
    public void setBorderShadow(float radious, float x, float y, int color) {
        borderPaint.setShadowLayer(radious, x, y, color);
        invalidate();
    }
}
