/*
 * Click handler that records "female" on its BirthdateDialog and updates the two radio-style icons
 * to match.
 */
package app.account.listeners;

import android.view.View;
import android.widget.ImageView;

import com.fenroza.app.R;

public class FemaleSelectListener implements View.OnClickListener {
    public final BirthdateDialog picker;
    public final ImageView maleIcon;
    public final ImageView femaleIcon;

    public FemaleSelectListener(BirthdateDialog picker, ImageView maleIcon, ImageView femaleIcon) {
        this.picker = picker;
        this.maleIcon = maleIcon;
        this.femaleIcon = femaleIcon;
    }

    @Override
    public void onClick(View view) {
        BirthdateDialog.setGender(this.picker, "female");
        // Both icons are reset to the unselected image first and then the female icon gets
        // pink_dot. This way exactly one icon is marked, whatever was picked before.
        this.maleIcon.setImageResource(R.drawable.opinion_card_unselected_radio_button);
        this.femaleIcon.setImageResource(R.drawable.opinion_card_unselected_radio_button);
        this.femaleIcon.setImageResource(R.drawable.pink_dot);
    }
}
