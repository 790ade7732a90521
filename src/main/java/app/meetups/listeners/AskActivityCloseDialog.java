/*
 * Yes/no dialog tied to the ask screen: answering yes finishes that activity, while answering no
 * leaves it open and does nothing.
 */
package app.meetups.listeners;

import android.content.Context;

import com.fenroza.app.features.meetups.AskRecomendationActivity;

import app.popup.YesNoDialog;

public class AskActivityCloseDialog extends YesNoDialog {
    /**
     * Activity closed by a yes answer.
     */
    public final AskRecomendationActivity activity;

    public AskActivityCloseDialog(AskRecomendationActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onYes() {
        this.activity.finish();
    }

    @Override
    public void onNo() {
    }
}
