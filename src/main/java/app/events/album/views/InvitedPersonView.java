/*
 * Shows one invited person as a row with a picture, a name and an RSVP status, all filled in by
 * the caller, who also sets userId. A tap on the row or on the picture opens that user's profile.
 */
package app.events.album.views;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenroza.app.R;
import com.fenroza.app.custom.widgets.CircularImageView;
import com.fenroza.app.features.userprofile.UserProfileActivity;

public class InvitedPersonView extends LinearLayout implements View.OnClickListener {
    public CircularImageView picture;
    public TextView nameView;
    /**
     * Assigned by the caller. It is sent as is under "argUserID", so a missing id reaches the
     * profile screen as a null extra.
     */
    public String userId;
    public TextView rsvpStatusView;

    public InvitedPersonView(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.cardview_event_invited_people, this);
        picture = (CircularImageView) view.findViewById(R.id.invited_people_picture);
        nameView = (TextView) view.findViewById(R.id.invited_people_name);
        rsvpStatusView = (TextView) findViewById(R.id.rsvp_status);
        // The row and the picture share one handler that does not check the view id, so both open
        // the same profile.
        this.setOnClickListener(this);
        picture.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(getContext(), UserProfileActivity.class);
        intent.putExtra("argUserID", userId);
        getContext().startActivity(intent);
    }
}
