/*
 * Shows one user in a feed as a compact card: picture, name, gender and age, distance, a match
 * percentage with its topic, a one-line list of people to meet, and a live online indicator.
 * bindUser takes the user's JSON, fills the views and either shows the match at once through
 * refreshMatch or requests it from the server. It also registers a Firebase listener on the user's
 * status node. onAttachedToWindow and onDetachedFromWindow re-add and remove that same listener,
 * so statusRef and statusListener must always change together.
 */
package com.fenroza.app.features.soldero;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenroza.app.R;
import com.fenroza.app.custom.widgets.ProportionalLayout;
import com.fenroza.app.datamodel.SuggestionToMeet;
import com.fenroza.app.datamodel.Topic;
import com.fenroza.app.datamodel.User;
import com.fenroza.app.features.userprofile.UserProfileActivity;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import app.soldero.OnlineStatusListener;
import app.soldero.TopicMatchCallback;
import app.api.ApiClient;
import app.session.UserPrefs;
import app.image.ImageLoader;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public class FeedPeopleCard extends FrameLayout implements View.OnClickListener {

  /**
   * Kept so that refreshMatch can read the match keys again after bindUser returns.
   */
  public JsonObject userData;
  public String userId;

  public ProportionalLayout proportionLayout;
  public ImageView profilePicture;
  public TextView userName;
  public TextView userDetail;
  public TextView percentageMatch;
  public TextView matchTopic;
  public TextView commonOptionText;
  public TextView distance;
  public ImageView onlineStatusIndicator;
  /**
   * Paired with statusListener; bindUser replaces or clears both, and the window callbacks act on
   * whatever pair is current.
   */
  public DatabaseReference statusRef;
  public ValueEventListener statusListener;

  public FeedPeopleCard(Context context) {
    super(context);
    View inflatedView = LayoutInflater.from(context).inflate(R.layout.feed_people_card, this);
    proportionLayout = findViewById(R.id.proportion_layout);
    // The click target is the inflated root, so a tap anywhere on the card opens the profile.
    inflatedView.setOnClickListener(this);
    profilePicture = findViewById(R.id.profile_picture);
    userName = findViewById(R.id.user_name);
    userDetail = findViewById(R.id.user_detail);
    distance = findViewById(R.id.distance);
    percentageMatch = findViewById(R.id.percantage_match);
    // Keeps the layout's typeface family and forces it to bold.
    percentageMatch.setTypeface(percentageMatch.getTypeface(), Typeface.BOLD);
    matchTopic = findViewById(R.id.match_topic);
    commonOptionText = findViewById(R.id.common_option_text);
    onlineStatusIndicator = findViewById(R.id.user_online_status_indicator);
  }

  @Override
  public void onClick(View v) {
    // The profile screen receives the user id under the "argUserID" extra; userId is whatever the
    // last bindUser set.
    getContext().startActivity(new Intent(getContext(), UserProfileActivity.class).putExtra
      ("argUserID", userId));
  }

  public void setOnlieStatus(boolean isOnline) {
    onlineStatusIndicator.setVisibility(isOnline ? VISIBLE : INVISIBLE);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Removing before adding keeps the listener from being registered twice, because bindUser may
    // already have added it before the card was attached.
    if (statusRef != null) {
      statusRef.removeEventListener(statusListener);
      statusRef.addValueEventListener(statusListener);
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    // Stops status updates while the card is off screen, for example when a list recycles it.
    if (statusRef != null) statusRef.removeEventListener(statusListener);
    super.onDetachedFromWindow();
  }

  public final void refreshMatch() {
    // Returns silently unless both keys are present.
    if (!userData.has("calculated_percentage_match") || !userData.has("percentage_match_topic"))
      return;
    final View similarView = findViewById(R.id.similar);
    final float matchPercentage = ((JsonPrimitive) userData.get("calculated_percentage_match")).getAsFloat();
    final Topic commonTopic = new Topic((JsonObject) userData.get("percentage_match_topic"));
    if (matchPercentage > 0) {
      similarView.setVisibility(VISIBLE);
      // The value is a fraction: 0.876 becomes 87.6 and is truncated to "87".
      percentageMatch.setText(String.valueOf((int) (matchPercentage * 100)));
      matchTopic.setText("in " + commonTopic.title);
      matchTopic.setVisibility(VISIBLE);
      percentageMatch.setVisibility(VISIBLE);
    } else {
      similarView.setVisibility(GONE);
      matchTopic.setVisibility(GONE);
      percentageMatch.setVisibility(GONE);
    }

  }

  public void bindUser(JsonObject userData) {
    this.userData = userData;
    final User user = new User(userData);
    this.userId = user.id;
    // Asks for a new layout pass so the proportional layout can size itself again for the new
    // user.
    proportionLayout.requestLayout();
    userName.setText(user.firstName + " " + user.lastName);
    ImageLoader.loadUrl(getContext(), ((JsonPrimitive) userData.get("profile_picture_large")).getAsString(),
      profilePicture);
    // "male" gives "M 25, <location>"; any other gender value gives an empty prefix, so the text
    // starts with a space.
    final String prefix = "male".equals(user.gender) ? "M" : "female".equals(user.gender) ? "F" : "";
    userDetail.setText(prefix + " " + user.age + ", " + user.location);
    // Fetch the match from the server when the feed did not include it
    if (!userData.has("calculated_percentage_match") || userData.get("calculated_percentage_match")
      instanceof JsonNull
      || !userData.has("percentage_match_topic") || userData.get("percentage_match_topic")
      instanceof JsonNull)
      ApiClient.apiService.getOverallMatch(userId, new TopicMatchCallback(this, userData));
    else refreshMatch();

    // Zero or negative distances hide the text and icon as INVISIBLE, which keeps their space in
    // the layout; the unit is "Mi" unless the measurement preference is not "IMPERIAL".
    final int distanceVal = ((JsonPrimitive) userData.get("distance")).getAsInt();
    if (distanceVal > 0) {
      distance.setText(distanceVal + " " + (UserPrefs.prefs.getString("KEY_MEASUREMENT_SYSTEM", "IMPERIAL"
      ).equals("IMPERIAL") ? "Mi" : "Km"));
      distance.setVisibility(VISIBLE);
      findViewById(R.id.distance_icon).setVisibility(VISIBLE);
    } else {
      findViewById(R.id.distance_icon).setVisibility(INVISIBLE);
      distance.setVisibility(INVISIBLE);
    }

    final JsonArray peopleToMeetList = (JsonArray) userData.get("people_to_meet");
    // A name is added only if the current length plus the name plus 2 stays under 56. With three
    // 20-character names: 0+20+2=22 adds the first (length 20), 20+20+2=42 adds the second (length
    // 42), 42+20+2=64 stops, so "...more" follows.
    int singleLineMaxTextLimit = 56;
    final int sourcesSize = peopleToMeetList.size();
    if (sourcesSize > 0) {
      // Lists as many names as fit on a single line
      final StringBuilder stringBuilder = new StringBuilder("");
      int sourcesCount = 0;
      for (int i = 0; i < sourcesSize; i++) {
        final SuggestionToMeet suggestion = new SuggestionToMeet((JsonObject) peopleToMeetList.get(i));
        if (i == 0) {
          if (stringBuilder.length() + suggestion.name.length() + 2 < singleLineMaxTextLimit) {
            stringBuilder.append(suggestion.name);
            sourcesCount++;
          } else {
            break;
          }
        } else if (i > 0) {
          if (stringBuilder.length() + suggestion.name.length() + 2 < singleLineMaxTextLimit) {
            stringBuilder.append(", " + suggestion.name);
            sourcesCount++;
          } else {
            break;
          }
        }
      }

      // The marker is appended with no separator, and it appears alone when even the first name
      // does not fit.
      if (sourcesSize > sourcesCount)
        stringBuilder.append("...more");
      commonOptionText.setText(stringBuilder);
    } else commonOptionText.setText("");

    if (UserPrefs.isOnlineStatusShown()) {
      if (statusRef != null) {
        statusRef.removeEventListener(statusListener);
      }

      // The old listener is removed first so that a rebound card stops hearing the previous user's
      // status; then a new listener is attached to this user's status node.
      statusRef = FirebaseDatabase.getInstance().getReferenceFromUrl("https://realtime-db.example/users/" + userId + "/status");
      statusListener = new OnlineStatusListener(this);
      statusRef.addValueEventListener(statusListener);
    } else {
      // With the indicator turned off, the pair is cleared so that the window callbacks do
      // nothing, and the indicator is hidden as GONE.
      if (statusRef != null) {
        statusRef.removeEventListener(statusListener);
        statusRef = null;
      }
      onlineStatusIndicator.setVisibility(GONE);
    }
  }
}
