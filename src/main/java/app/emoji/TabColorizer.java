/*
 * Supplies the emoji tab strip's colors: the same indicator color, parsed from a hex string, for
 * every tab, and a divider color read from the tabs_divider resource through the popup's context.
 */
package app.emoji;

import android.graphics.Color;

import com.fenroza.app.R;
import com.fenroza.app.custom.widgets.SlidingTabLayout;

public class TabColorizer implements SlidingTabLayout.TabColorProvider {
	/**
	 * Holds the popup, whose context is used to look up the divider color resource.
	 */
	public final EmojiPopupWindow dividerColor;

	public TabColorizer(EmojiPopupWindow popup){
		this.dividerColor = popup;
	}

	@Override
	public int getIndicatorColor(int position) {
		return Color.parseColor("#ededed");
	}

	@Override
	public int getDividerColor(int position) {
		return dividerColor.context.getResources().getColor(R.color.tabs_divider);
	}
}
