/*
 * MeetupDetailsCardView subclass that hands the context and change listener to its parent and
 * keeps a final reference to the details activity.
 */
package app.meetups.listeners;

import android.content.Context;

import com.fenroza.app.features.meetups.MeetupDetailsActivity;
import com.fenroza.app.features.meetups.MeetupDetailsCardView;

public class MeetupDetailsCard extends MeetupDetailsCardView {
    public final MeetupDetailsActivity activity;

    public MeetupDetailsCard(MeetupDetailsActivity activity, Context context, MeetupDetailsCardView.MeetupChangeListener listener) {
        super(context, listener);
        this.activity = activity;
    }


}
