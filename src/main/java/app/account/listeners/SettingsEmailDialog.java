/*
 * Email update dialog that keeps its opening click listener, through which it reaches the settings
 * fragment and views.
 */
package app.account.listeners;

import android.content.Context;

public class SettingsEmailDialog extends UpdateEmailDialog {

    public final EditEmailClickListener owner;

    public SettingsEmailDialog(EditEmailClickListener owner, Context context) {
        super(context);
        this.owner = owner;
    }
}
