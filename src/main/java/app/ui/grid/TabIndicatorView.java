/*
 * Lays out tab views in a row and draws decorations over them: a vertical divider at the right
 * edge of each tab except the last, and a coloured underline beneath the selected tab. The
 * underline slides and blends toward the next tab as positionOffset grows. onDraw reads
 * selectedPosition and positionOffset, which are set from outside, and takes colours from
 * customColors when it is set, otherwise from defaultColors.
 */
package app.ui.grid;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.fenroza.app.custom.widgets.SlidingTabLayout;

public class TabIndicatorView extends LinearLayout {
    /**
     * Fallback colorizer with a single indicator colour and one divider colour, the theme
     * foreground at alpha 32.
     */
    public final IndicatorColors defaultColors;

    /**
     * Computed as 0 × density, so the bottom-bar rectangle drawn last in onDraw is 0 px tall.
     */
    public final int bottomBarHeight;
    public final Paint bottomPaint;
    public final Paint indicatorPaint;
    public final Paint dividerPaint;

    public SlidingTabLayout.TabColorizer customColors;
    public int selectedPosition;
    public float positionOffset;

    /**
     * A value of 1 makes dividers span the full view height.
     */
    public final float heightFraction;
    public final int selectedColor;
    public final int indicatorHeight;

    public TabIndicatorView(Context context) {
        super(context, null);

        // ViewGroups skip onDraw by default, so without this none of the dividers or the indicator
        // would be drawn.
        setWillNotDraw(false);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float density = metrics.density;
        TypedValue resolveValue = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorForeground, resolveValue, true);
        int constColor = resolveValue.data;
        // 0.15 × 255 = 38.25, truncated to alpha 38.
        this.selectedColor = withAlpha(constColor, (byte) (0.15 * 255));


        defaultColors = new IndicatorColors(null);
        defaultColors.setColors(0xFF33B5E5);

        defaultColors.setDividerColors(withAlpha(constColor, (byte) 32));

        this.bottomBarHeight = (int) (0 * density);
        this.bottomPaint = new Paint();
        this.bottomPaint.setColor(this.selectedColor);

        // 4 dp converted to pixels, for example 8 px at density 2.
        this.indicatorHeight = (int) (4 * density);
        this.indicatorPaint = new Paint();

        this.heightFraction = 1;
        this.dividerPaint = new Paint();
        this.dividerPaint.setStrokeWidth((int) (1 * density));
    }

    /**
     * Keeps the colour's red, green and blue channels and replaces its alpha.
     */
    public static int withAlpha(int color, byte alpha) {
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    @Override
    public void onDraw(Canvas c) {
        final int height = getHeight();
        final int tabCount = getChildCount();

        final float fraction = Math.min(Math.max(0f, heightFraction), 1f);
        // The fraction is clamped to [0, 1]; a height of 48 with fraction 0.5 gives 24 px dividers
        // starting at 12.
        int dividerHeight = (int) (height * fraction);

        if (tabCount > 0) {
            SlidingTabLayout.TabColorizer tabColorizer = customColors;
            //noinspection ConstantConditions
            tabColorizer = tabColorizer == null ? defaultColors : tabColorizer;
            int dividerTop = (height - dividerHeight) / 2;

            // Stops before the last tab, so n tabs get n − 1 dividers.
            for (int i = 0; i < tabCount - 1; i++) {
                View tab = getChildAt(i);

                dividerPaint.setColor(tabColorizer.getDividerColor(i));
                c.drawLine(tab.getRight(), dividerTop, tab.getRight(),
                        dividerTop + dividerHeight, dividerPaint);
            }


            // Thick colored underline below the current selection
            View selectedTitle = getChildAt(selectedPosition);
            int left = selectedTitle.getLeft();
            int right = selectedTitle.getRight();
            int color = tabColorizer.getIndicatorColor(selectedPosition);

            // When offset is 0, or the last tab is selected, the underline stays exactly under the
            // selected tab.
            if (positionOffset > 0f && selectedPosition < (getChildCount() - 1)) {
                int nextColor = tabColorizer.getIndicatorColor(selectedPosition + 1);
                if (color != nextColor) {
                    color = blendColors(nextColor, color, positionOffset);
                }

                // Draw the selection partway between the tabs
                View nextTitle = getChildAt(selectedPosition + 1);
                // Linear interpolation toward the next tab: offset 0.25, current left 0 and next
                // left 100 give left 25.
                left = (int) (positionOffset * nextTitle.getLeft() +
                        (1.0f - positionOffset) * left);
                right = (int) (positionOffset * nextTitle.getRight() +
                        (1.0f - positionOffset) * right);
            }

            indicatorPaint.setColor(color);

            // The underline is inset 25 px on each side and sits in the bottom indicatorHeight
            // pixels.
            c.drawRect(left + 25, height - indicatorHeight, right - 25,
                    height, indicatorPaint);
        }

        c.drawRect(0, height - bottomBarHeight, getWidth(), height, bottomPaint);
    }

    // Mixes two colors channel by channel; ratio is the weight of color1
    private static int blendColors(int color1, int color2, float ratio) {
        // ratio 0.25 mixing red 200 with red 0 gives 50; alpha is dropped and Color.rgb returns an
        // opaque colour.
        final float inverseRatio = 1f - ratio;
        float r = Color.red(color1) * ratio + Color.red(color2) * inverseRatio;
        float g = Color.green(color1) * ratio + Color.green(color2) * inverseRatio;
        float b = Color.blue(color1) * ratio + Color.blue(color2) * inverseRatio;
        return Color.rgb((int) r, (int) g, (int) b);
    }

    /**
     * Both lookups cycle through their arrays by position modulo length, so with 3 colours
     * position 4 uses colors[1]; an empty array makes the modulo throw ArithmeticException.
     */
    public static class IndicatorColors implements SlidingTabLayout.TabColorizer {

        public int[] colors;
        public int[] dividerColors;

        /**
         * The marker argument is not read.
         */
        public IndicatorColors(EmptyMarker2 marker) {
        }

        @Override
        public final int getIndicatorColor(int position) {
            return colors[position % colors.length];
        }

        @Override
        public final int getDividerColor(int position) {
            return dividerColors[position % dividerColors.length];
        }

        public void setDividerColors(int... colors) {
            // The varargs array is stored as passed, not copied.
            this.dividerColors = colors;
        }

        public void setColors(int... colors) {
            this.colors = colors;
        }
    }
}
