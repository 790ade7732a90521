/*
 * Shows one checked-in user from a JSON object. bindUser fills in the name, a gender/age/location
 * line, the picture, the match percentage, the status and the check-in duration. It disables
 * messaging when the user is the current user, then requests the overall match, whose
 * TopicMatchCallback fills in and colours the topic label. Taps open the user's profile or a chat,
 * keyed by the user's id field. onClick reads user, so bindUser must have run before any tap.
 */
package app.place.checkin;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenroza.app.R;
import com.fenroza.app.custom.widgets.CircularImageView;
import com.fenroza.app.features.chat.ChatActivity;
import com.fenroza.app.features.userprofile.UserProfileActivity;

import app.api.ApiClient;
import app.dialog.AppUtils;
import app.image.ImageLoader;
import app.session.UserPrefs;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public class CheckedInPersonCard extends LinearLayout implements View.OnClickListener {
    /**
     * Null until bindUser runs; onClick and getMatchDetails both dereference it.
     */
    public JsonObject user;
    public View layout;
    public CircularImageView pictureView;
    public TextView nameText;
    public TextView detailsText;

    public CheckedInPersonCard(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.checked_in_people_card, this);

        pictureView = (CircularImageView) view.findViewById(R.id.user_picture);
        nameText = (TextView) view.findViewById(R.id.user_name);
        detailsText = (TextView) view.findViewById(R.id.user_details);
        layout = findViewById(R.id.linearlayout_people_layout);
        // The picture, the message action, the match action and the whole layout share this
        // handler, and onClick dispatches on the view id.
        pictureView.setOnClickListener(CheckedInPersonCard.this);
        pictureView.setBorderWidth(2);
        pictureView.setBorderShadow(1, 0, 0, Color.GRAY);
        view.findViewById(R.id.user_message_action).setOnClickListener(CheckedInPersonCard.this);
        view.findViewById(R.id.user_percentage_match_action).setOnClickListener(CheckedInPersonCard.this);
        layout.setOnClickListener(CheckedInPersonCard.this);
    }

    private void getMatchDetails() {
        // The "id" field must be a JSON primitive, or the cast fails.
        String userId = ((JsonPrimitive) user.get("id")).getAsString();
        ApiClient.apiService.getOverallMatch(userId, new TopicMatchCallback(this));
    }

    public void bindUser(JsonObject user) {

        this.user = user;
        // Builds "first last"; both name fields must be primitives.
        String name = new StringBuilder()
                .append(((JsonPrimitive) this.user.get("first_name")).getAsString())
                .append(" ")
                .append(((JsonPrimitive) this.user.get("last_name")).getAsString())
                .toString();
        nameText.setText(name);
        String gender = "";
        // gender may be JSON null; it then stays empty and no letter is shown.
        if (!(user.get("gender") instanceof JsonNull)) {
            gender = ((JsonPrimitive) user.get("gender")).getAsString();
        }
        String displayText = "";
        // Only "male" and "female" map to a letter. For example, female, age 29 and location Paris
        // give "F 29, Paris", while any other gender gives " 29, Paris" with a leading space.
        if ("male".equals(gender)) {
            displayText = "M";
        } else if ("female".equals(gender)) {
            displayText = "F";
        }
        displayText = displayText + " " + ((JsonPrimitive) user.get("age")).getAsString()
                + ", "
                + ((JsonPrimitive) user.get("location")).getAsString();
        detailsText.setText(displayText);

        // The blank picture goes in first, so a card bound to a new user does not show the
        // previous user's photo while the new one loads.
        pictureView.setImageResource(R.drawable.com_facebook_profile_picture_blank_square);
        ImageLoader.loadUrl(getContext(), ((JsonPrimitive) user.get("profile_picture")).getAsString(), pictureView);
        // percentage_match is a fraction: 0.875 becomes 87 after the cast truncates it, and the
        // raw fraction sets the avatar's circumference.
        float percentageMatch = ((JsonPrimitive) user.get("percentage_match")).getAsFloat();
        int percentageValue = (int) (percentageMatch*100);
        ((TextView) findViewById(R.id.user_percentage_match)).setText(Integer.toString(percentageValue));
        pictureView.setCircumferenceParameters(percentageMatch);
        View statusLayout = findViewById(R.id.user_status_container);
        // The status is trimmed, so a status made only of spaces hides the container.
        String status = ((JsonPrimitive) user.get("status")).getAsString().trim();
        if(status.length() > 0) {
            statusLayout.setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.user_status)).setText(status);
        } else {
            statusLayout.setVisibility(View.GONE);
        }

        ((TextView) findViewById(R.id.checked_in_duration)).setText(AppUtils.formatDuration(((JsonPrimitive) user.get("last_login_time")).getAsString()));

        // The action is disabled for the current user, and onClick checks again before starting a
        // chat.
        findViewById(R.id.user_message_action).setEnabled(!UserPrefs.isCurrentUser(((JsonPrimitive) user.get("id")).getAsString()));

        // The match request goes out on every bind, after the card's fields are filled in.
        getMatchDetails();
    }

    @Override
    public void onClick(View v) {
        String userId = ((JsonPrimitive) user.get("id")).getAsString();
        Context myContext = getContext();
        switch (v.getId()) {
            case R.id.linearlayout_people_layout:
            case R.id.user_detail_action:
            case R.id.user_picture:
            case R.id.user_status_container:
                // Every profile-opening case passes the user id under "argUserID".
                Intent intent = new Intent(myContext, UserProfileActivity.class);
                intent.putExtra("argUserID", userId);
                myContext.startActivity(intent);
                break;
            case R.id.user_message_action:
                if (!UserPrefs.isCurrentUser(userId)) {
                    myContext.startActivity(new Intent(myContext, ChatActivity.class).putExtra("argUserID", userId));
                }
                break;
            case R.id.user_percentage_match_action:
                // Opens the profile through UserProfileActivity.start instead of building the
                // intent here.
                UserProfileActivity.start(myContext, userId);
                break;
        }
    }
}
