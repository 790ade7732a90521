/*
 * One message row in a place conversation, inflated from one of four layouts chosen by layoutType.
 * Its public text fields are filled in by MatchPercentageCallback and by other code. Tapping the
 * profile picture opens the sender's profile, unless the sender is the current user. message must
 * be set before that tap, because onClick reads its user id.
 */
package app.place.checkin;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenroza.app.R;
import com.fenroza.app.custom.widgets.CircularImageView;
import com.fenroza.app.features.userprofile.UserProfileActivity;

import app.model2.FirebaseChatMessage;
import app.session.UserPrefs;

public class PlaceConvItemView extends RelativeLayout implements View.OnClickListener {

    public TextView nameText;
    public TextView matchText;
    public TextView topicText;
    public TextView messageText;
    public TextView timestampText;
    public View matchDetails;
    public CircularImageView profileImage;
    /**
     * Assigned from outside this class and null until then; onClick and MatchPercentageCallback
     * both read it.
     */
    public FirebaseChatMessage message;

    public PlaceConvItemView(Context context, int layoutType) {
        super(context);
        // layoutType 0 picks the right layout, 1 the left, 2 check-in and 3 check-out; any other
        // value keeps this left default.
        int convLayoutId = R.layout.cardview_place_conv_item_left;
        if (layoutType == 0) {
            convLayoutId = R.layout.cardview_place_conv_item_right;
        } else if (layoutType == 1) {
            convLayoutId = R.layout.cardview_place_conv_item_left;
        } else if (layoutType == 2) {
            convLayoutId = R.layout.cardview_place_conv_checkin;
        } else if (layoutType == 3) {
            convLayoutId = R.layout.cardview_place_conv_checkout;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(convLayoutId, this);

        // Every chosen layout must contain these ids, because profileImage is used straight after
        // the lookup.
        profileImage = (CircularImageView) findViewById(R.id.imageview_place_conv_user_profile_picture);
        profileImage.setBorderWidth(4);
        profileImage.setOnClickListener(this);
        nameText = (TextView) findViewById(R.id.textview_place_conv_user_name);
        matchText = (TextView) findViewById(R.id.textview_place_conv_user_match);
        topicText = (TextView) findViewById(R.id.textview_place_conv_user_match_topic);
        messageText = (TextView) findViewById(R.id.textview_place_conv_message);
        timestampText = (TextView) findViewById(R.id.textview_place_conv_timestamp);
        matchDetails = findViewById(R.id.linearlayout_place_conv_match_details);
    }

    public static TextView getMatchText(PlaceConvItemView view) {
        return view.matchText;
    }

    public static TextView getTopicText(PlaceConvItemView view) {
        return view.topicText;
    }

    public static FirebaseChatMessage getMessage(PlaceConvItemView view) {
        return view.message;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imageview_place_conv_user_profile_picture) {
            // Tapping your own message's picture does nothing.
            if (!UserPrefs.isCurrentUser(message.getUserId())) {
                Intent userProfileIntent = new Intent(getContext(), UserProfileActivity.class);
                userProfileIntent.putExtra("argUserID", message.getUserId());
                getContext().startActivity(userProfileIntent);
            }
        }
    }
}
