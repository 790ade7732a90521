package app.account.listeners;

import android.content.Context;

/**
 * An update-email dialog that keeps the click listener which opened it.
 */
public class TowerPickerDialog extends UpdateEmailDialog {

    public final TowerPickerClickListener owner;

    public TowerPickerDialog(TowerPickerClickListener owner, Context context) {
        super(context);
        this.owner = owner;
    }
}
