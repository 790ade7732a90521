/*
 * A small avatar item inflated from its card layout, whose avatar image and match text
 * PeopleListCallback fills in.
 */
package app.place.checkin;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenroza.app.R;
import com.fenroza.app.custom.widgets.CircularImageView;

public class CheckInUserItemView extends LinearLayout  {
    public CircularImageView avatar;
    /**
     * Filled in by the caller with a percentage such as "87%".
     */
    public TextView matchText;

    public CheckInUserItemView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.cardview_checkin_user_layout, this);
        avatar = (CircularImageView) findViewById(R.id.imageview_checkin_user_avatar);
        matchText = (TextView) findViewById(R.id.textview_checkin_user_match);
    }
}
