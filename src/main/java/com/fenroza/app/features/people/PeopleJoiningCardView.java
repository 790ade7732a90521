/*
 * Shows one person from a JSON record as a card with name, avatar, a gender, age and place line, a
 * match-percentage ring and a live online indicator. The constructor runs initViews, which finds
 * the child views that bindData later fills. bindData builds a User from the JSON, stores its id
 * in userId and fills the views. It then subscribes to that user's realtime status node and asks
 * the API for the overall match, handing this card to both callbacks. onClick reads the same
 * userId to open either the account tab or that person's profile.
 */
package com.fenroza.app.features.people;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.dialog.AppUtils;

import com.fenroza.app.R;
import com.fenroza.app.custom.widgets.CircularImageView;
import com.fenroza.app.datamodel.User;
import com.fenroza.app.features.tabscreen.UserAccountTabScreen;
import com.fenroza.app.features.userprofile.UserProfileActivity;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import app.people.ui.MatchScoreCallback;
import app.api.ApiClient;
import app.session.UserPrefs;
import app.image.ImageLoader;
import util.text.StringUtils;
import com.google.gson.JsonObject;
import app.people.ui.OnlineStatusListener;

public class PeopleJoiningCardView extends LinearLayout implements View.OnClickListener {

    /**
     * Stays null until bindData runs, so a tap before binding passes null to isCurrentUser and the
     * profile screen.
     */
    public String userId;

    public JsonObject matchData;
    public CircularImageView profileImage;
    public ImageView onlineStatusIndicator;
    /**
     * Kept with statusListener as a pair so the next bindData can detach the old listener from the
     * old node before both are replaced.
     */
    public DatabaseReference statusReference;

    public TextView nameText;
    public TextView detailText;
    public TextView matchPercentageText;
    public TextView matchTopicText;
    public ValueEventListener statusListener;

    public PeopleJoiningCardView(Context context) {
        super(context);
        initViews(context);
    }

    public View inflateCardView(Context context){
        // With a non-null root, inflate attaches the layout's views to this card and returns the
        // card itself, so initViews searches this card's children.
        return LayoutInflater.from(context).inflate(R.layout.cardview_people_joining, this);
    }

    public void initViews(Context context){
        View view = inflateCardView(context);

        profileImage = (CircularImageView) view.findViewById(R.id.profile_picture);
        profileImage.setBorderWidth(4);
        profileImage.setBorderShadow(1, 0, 0, 0xFFFFFFFF);

        // The avatar gets the same listener so a tap on the image takes the same path as a tap
        // elsewhere on the card.
        view.setOnClickListener(this);
        profileImage.setOnClickListener(this);
        nameText = (TextView) view.findViewById(R.id.user_name);
        detailText = (TextView) view.findViewById(R.id.user_detail);
        matchPercentageText = (TextView) view.findViewById(R.id.percantage_match);
        matchTopicText = (TextView) view.findViewById(R.id.match_topic);
        onlineStatusIndicator = (ImageView) view.findViewById(R.id.user_online_status_indicator);
    }

    @Override
    public void onClick(View v) {

        if(UserPrefs.isCurrentUser(userId)) {
            UserAccountTabScreen.start(getContext());
        } else {
            UserProfileActivity.start(getContext(), userId);
        }
    }

    public void setOnlieStatus(boolean isOnline){
        // INVISIBLE keeps the dot's space in the layout, unlike the GONE used when online status
        // is turned off.
        onlineStatusIndicator.setVisibility(isOnline ? View.VISIBLE : View.INVISIBLE);
    }

    public void bindData(JsonObject data) {
        this.matchData = data;
        final User user = new User(data);

        userId = user.id;
        nameText.setText(user.firstName + " " + user.lastName);
        ImageLoader.loadUrl(getContext(), user.profilePicture, profileImage);
        // Read straight from the JSON rather than from User, and the key must be present or
        // getAsFloat is called on null.
        float matchPercent = data.getAsJsonPrimitive("percentage_match").getAsFloat();

        profileImage.setCircumferenceParameters(matchPercent);

        final String gender;
        // Comparing from the literal side keeps a null gender safe; any value other than male or
        // female maps to an empty prefix.
        if("male".equals(user.gender))
            gender = "M";
        else
            gender = "female".equals(user.gender) ? "F" : "";

        // Apartment communities show the tower and others show the location, so a male aged 27 in
        // tower B reads M 27, B.
        final String details = AppUtils.isApartmentCommunity()
                ? StringUtils.concatBuilder(gender, " ").append(user.age).append(", ").append(user.apartmentTower).toString()
                : StringUtils.concatBuilder(gender, " ").append(user.age).append(", ").append(user.location).toString();

        detailText.setText(details);

        if(UserPrefs.isOnlineStatusEnabled()){
            // Drop the previous subscription before listening to this user's status node.
            if(statusReference != null){
                statusReference.removeEventListener(statusListener);
            }
            statusReference = FirebaseDatabase.getInstance().getReferenceFromUrl(StringUtils.builderOf("https://realtime-db.example/users/").append(userId).append("/status").toString());
            statusListener = new OnlineStatusListener(this);
            // A value listener reports the node's current value and then every later change until
            // it is removed.
            statusReference.addValueEventListener(statusListener);
        } else {
            onlineStatusIndicator.setVisibility(View.GONE);
        }

        // Runs after userId is set, since the match request is keyed by it.
        getMatchDetails();
    }

    private void getMatchDetails() {
        ApiClient.apiService.getOverallMatch(userId, new MatchScoreCallback(this));
    }
}
