/*
 * Click handler that records "male" on its BirthdateDialog and marks the male icon as the chosen
 * one.
 */
package app.account.listeners;

import android.view.View;
import android.widget.ImageView;

import com.fenroza.app.R;

public class MaleSelectListener implements View.OnClickListener {
    public final BirthdateDialog picker;
    public final ImageView maleIcon;
    public final ImageView femaleIcon;

    public MaleSelectListener(BirthdateDialog picker, ImageView maleIcon, ImageView femaleIcon) {
        this.picker = picker;
        this.maleIcon = maleIcon;
        this.femaleIcon = femaleIcon;
    }

    @Override
    public void onClick(View view) {
        BirthdateDialog.setGender(this.picker, "male");
        // Both icons go back to the unselected image before the male icon gets pink_dot, so only
        // one icon shows as chosen, whatever was picked earlier.
        this.maleIcon.setImageResource(R.drawable.opinion_card_unselected_radio_button);
        this.femaleIcon.setImageResource(R.drawable.opinion_card_unselected_radio_button);
        this.maleIcon.setImageResource(R.drawable.pink_dot);
    }
}
