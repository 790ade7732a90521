/*
 * Draws a three-segment selector to the right of the CompoundButton's own text and tracks which
 * segment is selected. The constructor reads the labels, colors, sizes and the two drawables from
 * styled attributes. onMeasure turns the three labels into StaticLayouts and derives the track
 * size into trackWidth and trackHeight, which onDraw, onTouchEvent and getCompoundPaddingRight
 * then read. onDraw paints the background, places the thumb over the selected third and tints each
 * label. A press picks a third from the touch x, updates switchState, redraws and calls the stored
 * click listener itself.
 */
package com.fenroza.app.custom.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;

import com.fenroza.app.R;

import app.core.ui.StyleableAttributes;

public class ThreeSwitch extends CompoundButton {

    /**
     * Pixels per dp. The thumb is inset by 2 dp on each side, and onMeasure takes the same 2 dp
     * off the track height.
     */
    public float density = getResources().getDisplayMetrics().density;

    public Drawable thumbDrawable;

    public Drawable backgroundDrawable;

    public CharSequence textCenter;
    public CharSequence textRight;
    public CharSequence textLeft;

    /**
     * Built in onMeasure or rebuilt by the text setters; onDraw reads them without null checks, so
     * it depends on a measure pass having run first.
     */
    public Layout centerLayout;
    public Layout rightLayout;
    public Layout leftLayout;

    public int minWidth;
    public int minHeight;

    public int textGap;

    /**
     * Set only in onMeasure and 0 until then, so padding and touch math before the first measure
     * see an empty track.
     */
    public int trackWidth;
    public int trackHeight;

    public int unselectedColor;
    public int selectedColor;

    public int segmentPadding;

    /**
     * These are the values kept in switchState. onDraw and onTouchEvent compare against them, and
     * a state matching none of them sets no new thumb bounds.
     */
    public static int stateLeft = 0;
    public static int stateCenter = 1;
    public static int stateRight = 2;

    public int switchState;

    /**
     * Kept alongside the superclass copy so that onTouchEvent can call it directly on a press.
     */
    public View.OnClickListener clickListener;


    public ThreeSwitch(final Context context) {
        this(context, null, R.attr.switchStyle);
    }

    public ThreeSwitch(final Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.switchStyle);
    }

    public ThreeSwitch(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        getPaint().setAntiAlias(true);


        // Values are read by index from StyleableAttributes.Switch, so the indices below must
        // match that array's order. Defaults apply only when an attribute is absent, and the
        // dimension defaults are raw pixels.
        final TypedArray a =
                context.obtainStyledAttributes(attrs, StyleableAttributes.Switch, defStyle, 0);


        textLeft = a.getText(11);
        textRight = a.getText(12);
        textCenter = a.getText(10);


        minWidth = a.getDimensionPixelSize(4, 250);
        minHeight = a.getDimensionPixelSize(3, 100);
        unselectedColor = a.getColor(2, Color.WHITE);
        selectedColor = a.getColor(1, Color.WHITE);


        backgroundDrawable = a.getDrawable(0);
        thumbDrawable = a.getDrawable(8);

        textGap = a.getDimensionPixelSize(5, 32);

        segmentPadding = a.getDimensionPixelSize(6, 20);

        // Starts in the center segment unless the attribute sets another state.
        switchState = a.getInt(9, stateCenter);

        a.recycle();


        // All three labels are required, because onMeasure builds a layout from each one and
        // onDraw draws all three.
        if (textLeft == null || textRight == null || textCenter == null) {
            throw new IllegalStateException("Either textLeft or textRight is null. Please them via the attributes with the same name in the layout");
        }


    }


    /**
     * Builds a single-line layout exactly as wide as the text, with the desired width rounded up,
     * so the label never wraps and its width can be used for centering. It is built with the
     * view's paint, so recoloring getPaint() changes how it draws.
     */
    public final Layout makeLayout(final CharSequence text) {
        return new StaticLayout(text, getPaint(),
                (int) Math.ceil(Layout.getDesiredWidth(text, getPaint())),
                Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        // Only the thumb takes the view's current drawable states here; invalidate then redraws
        // it.
        final int[] stateSet = getDrawableState();

        if (thumbDrawable != null) {
            thumbDrawable.setState(stateSet);
        }

        invalidate();
    }


    @Override
    public int getCompoundPaddingRight() {
        // Reserves the track's width on the right so that the inherited TextView text lays out to
        // its left, plus textGap when there is text to keep apart from the track.
        int padding = super.getCompoundPaddingRight() + trackWidth;

        // Add Padding based on Text
        if (!TextUtils.isEmpty(getText())) {
            padding += textGap;
        }
        return padding;
    }

    public int getSwitchState() {
        return switchState;
    }


    public CharSequence getTextCenter() {
        return textCenter;
    }

    public CharSequence getTextLeft() {
        return textLeft;
    }

    public CharSequence getTextRight() {
        return textRight;
    }


    @Override
    public void onDraw(final Canvas canvas) {
        super.onDraw(canvas);


        // The track sits against the right padding at the top of the view. With width 400,
        // paddingRight 0 and trackWidth 300, it spans x 100 to 400.
        final int switchLeft = getWidth() - getPaddingRight() - trackWidth;

        final int switchRight = getWidth() - getPaddingRight();
        final int switchBottom = 0 + trackHeight;


        backgroundDrawable.setBounds(switchLeft, 0, switchRight, switchBottom);
        backgroundDrawable.draw(canvas);


        if (getSwitchState() == stateLeft) {
            // Each third is trackWidth / 3 wide, using integer division. With trackWidth 300 and
            // density 2, the thumb spans 4..96 (left), 104..196 (center) or 204..296 (right)
            // relative to switchLeft, and 4..trackHeight-4 vertically.
            thumbDrawable.setBounds(switchLeft + (int) (2 * density), 0 + (int) (2 * density), switchLeft + trackWidth / 3 - (int) (2 * density), 0 + trackHeight - (int) (2 * density));
        } else if (getSwitchState() == stateCenter) {
            thumbDrawable.setBounds(switchLeft + (int) (2 * density) + trackWidth / 3, 0 + (int) (2 * density), switchLeft + trackWidth / 3 * 2  - (int) (2 * density), 0 + trackHeight - (int) (2 * density));
        } else if (getSwitchState() == stateRight) {
            thumbDrawable.setBounds(switchLeft + (int) (2 * density) + trackWidth / 3 * 2, 0 + (int) (2 * density), switchRight - (int) (2 * density), 0 + trackHeight - (int) (2 * density));
        }

        thumbDrawable.draw(canvas);



        canvas.save();
        // The left label's height is centered in the track, and the center and right labels reuse
        // the same top.
        final int textTop = (trackHeight - leftLayout.getHeight()) / 2;
        // Text Segment (Left, Center, Right)
        int unitWidth = trackWidth / 3;


        // The shared paint is recolored before each label so that only the selected segment's
        // label uses selectedColor. Each translate is undone by the matching restore.
        getPaint().setColor(getSwitchState() == stateLeft ? selectedColor : unselectedColor);
        canvas.translate(switchLeft + ((unitWidth - leftLayout.getWidth()) / 2), textTop);
        leftLayout.draw(canvas);
        canvas.restore();


        canvas.save();
        getPaint().setColor(getSwitchState() == stateCenter ? selectedColor : unselectedColor);
        // Each label is centered in its third. With unitWidth 100 and a 60 px label, the center
        // label starts at switchLeft + 100 + 20.
        canvas.translate(switchLeft + unitWidth + ((unitWidth - centerLayout.getWidth()) / 2), textTop);
        centerLayout.draw(canvas);
        canvas.restore();


        canvas.save();
        getPaint().setColor(getSwitchState() == stateRight ? selectedColor : unselectedColor);
        canvas.translate(switchLeft + (unitWidth*2) + ((trackWidth / 3 - rightLayout.getWidth()) / 2), textTop);
        rightLayout.draw(canvas);
        canvas.restore();
    }


    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Layouts are built on the first measure and then reused. The text setters replace them
        // when a label changes.
        if (leftLayout == null) {
            leftLayout = makeLayout(textLeft);
        }

        if (rightLayout == null) {
            rightLayout = makeLayout(textRight);
        }

        if (centerLayout == null) {
            centerLayout = makeLayout(textCenter);
        }

        // The track is sized from the widest label so that every third can hold it. With a widest
        // label of 60, no padding and segmentPadding 20, the width is max(minWidth, 180 + 120) =
        // 300.
        int switchWidth = Math.max(leftLayout.getWidth(), rightLayout.getWidth());
        switchWidth = Math.max(switchWidth, centerLayout.getWidth());

        int switchHeight = 0;
        switchWidth = Math.max(minWidth, (3 * switchWidth) + getPaddingLeft()
                + getPaddingRight() + (6 * segmentPadding));

        final int globalThumbPadding = (int) (2 * density);
        // Height comes from the taller drawable, raised to minHeight and then reduced by 2 dp.
        // With intrinsic heights of 80, minHeight 100 and density 2, the track is 96 px high.
        final int maxThumbHeight = Math.max(backgroundDrawable.getIntrinsicHeight(), thumbDrawable.getIntrinsicHeight());


        switchHeight = maxThumbHeight;
        switchHeight = Math.max(minHeight, switchHeight) - globalThumbPadding;

        trackWidth = switchWidth;
        trackHeight = switchHeight;
        // The measured width adds the view's own text and the gap to the track. The measured
        // height is the track height alone.
        int measuredWidth = switchWidth;

        // Text
        if (!TextUtils.isEmpty(getText())) {
            final Layout switchTextLayout = makeLayout(getText());
            measuredWidth += textGap + switchTextLayout.getWidth();
        }

        setMeasuredDimension(measuredWidth, trackHeight);
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        super.setOnClickListener(listener);
        this.clickListener = listener;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent ev) {
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // Don't handle events when disabled (Toggle can't be changed)
            if (this.isEnabled()) {
                // Ignore taps on the segment that is already selected
                // Touch position relative to the left edge of the drawn track
                final float x = ev.getX() - (getWidth() - getPaddingRight() - trackWidth);
                // The thirds use integer trackWidth / 3. With trackWidth 300, x up to 100 is left,
                // above 100 up to 200 is center, and above 200 is right. A negative x, from a
                // touch on the text beside the track, also counts as left.
                if (getSwitchState() == stateLeft && x <= (trackWidth / 3)) {
                    return false;
                }

                if (getSwitchState() == stateCenter && x > (trackWidth / 3) && x <= (trackWidth / 3) * 2) {
                    return false;
                }

                if (getSwitchState() == stateRight && x > (trackWidth / 3) * 2) {
                    return false;
                }

                // Haptic feedback and the state change happen only when the tap lands on a segment
                // other than the selected one.
                performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);


                if (x <= (trackWidth / 3)) {
                    setSwitchState(stateLeft);
                } else if (x > (trackWidth / 3) && x <= (trackWidth / 3) * 2) {
                    setSwitchState(stateCenter);
                } else if (x > (trackWidth / 3) * 2) {
                    setSwitchState(stateRight);
                }

                // setSwitchState only stores the value, so the redraw is requested here.
                invalidate();



                if (clickListener != null) {
                    clickListener.onClick(this);
                }

            }
            // Returning false from ACTION_DOWN means the rest of this gesture is not delivered to
            // the view, so the superclass never sees a click; the listener was called above
            // instead.
            return false;
        } else {
            return super.onTouchEvent(ev);
        }
    }

    /**
     * Stores any int without checking it or redrawing, so callers outside onTouchEvent need to
     * call invalidate to see the change.
     */
    public void setSwitchState(int state) {
        switchState = state;
    }


    public void setTextCenter(CharSequence textCenter) {
        if (textCenter == null) {
            throw new IllegalArgumentException("The text for the left side must not be null!");
        }
        this.textCenter = textCenter;
        // The layout is rebuilt at once, and requestLayout makes onMeasure resize the track to fit
        // the new label width.
        centerLayout = makeLayout(this.textCenter);
        requestLayout();
    }


    public void setTextLeft(CharSequence textLeft) {
        if (textLeft == null) {
            throw new IllegalArgumentException("The text for the left side must not be null!");
        }
        this.textLeft = textLeft;
        leftLayout = makeLayout(this.textLeft);
        requestLayout();
    }

    public void setTextRight(CharSequence textRight) {
        if (textRight == null) {
            throw new IllegalArgumentException("The text for the right side must not be null!");
        }
        this.textRight = textRight;
        rightLayout = makeLayout(this.textRight);
        requestLayout();
    }
}
