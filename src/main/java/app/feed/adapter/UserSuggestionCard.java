/*
 * One suggested person in a list: the card inflates its layout into itself and exposes name and
 * picture views for PeopleSuggestionAdapter to fill. A tap on the row or the picture opens the
 * signed-in user's account tab or that person's profile.
 */
package app.feed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.session.UserPrefs;

import com.fenroza.app.R;
import com.fenroza.app.custom.widgets.CircularImageView;
import com.fenroza.app.features.tabscreen.UserAccountTabScreen;
import com.fenroza.app.features.userprofile.UserProfileActivity;

public class UserSuggestionCard extends LinearLayout implements View.OnClickListener {
    /**
     * The adapter sets this when binding, and onClick reads it.
     */
    public String userId;
    public TextView userName;
    public CircularImageView userPicture;

    public UserSuggestionCard(Context context) {
        super(context);

        final View rootView = LayoutInflater.from(context).inflate(R.layout.cardview_autosuggest_people, this);
        userName = (TextView) rootView.findViewById(R.id.user_name);
        userPicture = (CircularImageView) rootView.findViewById(R.id.user_picture);

        // Because of inflating with the card as root, rootView is the card itself, so the whole
        // row takes taps.
        rootView.setOnClickListener(this);
        userPicture.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The switch has only a default branch, so every wired view behaves the same.
        switch (view.getId()) {

            default:
                // A null or unset userId is passed straight to these checks.
                if (UserPrefs.isCurrentUser(userId)) {
                    UserAccountTabScreen.openTab(getContext());
                } else {
                    UserProfileActivity.start(getContext(), userId);
                }
        }
    }
}
