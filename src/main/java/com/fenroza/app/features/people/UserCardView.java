/*
 * Shows one User in a list row as a bold name, an optional work or college line, an optional place
 * line and an avatar. The constructor inflates the layout and calls ButterKnife, whose generated
 * binding fills the four view fields. Only after that is the avatar listener set. bindUser stores
 * the user and fills the views according to the community type. onClick later reads the stored id
 * and opens the account tab for the signed-in user or the profile screen for anyone else.
 */
package com.fenroza.app.features.people;

import android.content.Context;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import app.dialog.AppUtils;

import com.fenroza.app.R;
import com.fenroza.app.custom.widgets.CircularImageView;
import com.fenroza.app.datamodel.User;
import com.fenroza.app.features.tabscreen.UserAccountTabScreen;
import com.fenroza.app.features.userprofile.UserProfileActivity;

import util.text.StringUtils;
import app.session.UserPrefs;
import app.image.ImageLoader;

import java.text.MessageFormat;

public class UserCardView extends LinearLayout implements View.OnClickListener{

    public TextView userNameTV;

    public TextView userWorkDesignationTV;

    public TextView userPlaceTV;

    public CircularImageView userProfileImage;

    /**
     * Null until bindUser gets a non-null user, and onClick ignores taps until then.
     */
    public User user;

    public UserCardView(Context context) {
        super(context);
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.cardview_user_list, this));
        setOnClickListener(this);
        userProfileImage.setOnClickListener(this);
    }

    public void bindUser(User user){

        // A null user leaves whatever the card showed before.
        if(user == null ){
            return;
        }

        this.user = user;


        final String name = this.user.firstName.trim();

        // MessageFormat puts the trimmed first name in place of {0}, so a name X reads as <b>X</b>
        // (You) on the signed-in user's own card.
        final Spanned spannedName = UserPrefs.isCurrentUser(this.user.id)
                ? AppUtils.fromHtml(MessageFormat.format("<b>{0}</b> (You)", name))
                : AppUtils.fromHtml(MessageFormat.format("<b>{0}</b>", name));
        userNameTV.setText(spannedName);
        
        if(AppUtils.isCollegeCommunity()){
            final int admissionYear = this.user.yearOfCollegeAdmis;
            // A year of 0 shows an empty line, but the view stays visible.
            final String displayDesignation = admissionYear == 0 ? "" : String.valueOf(admissionYear);
            userWorkDesignationTV.setText(displayDesignation);
            userWorkDesignationTV.setVisibility(View.VISIBLE);
        } else if(!TextUtils.isEmpty(this.user.workDesignation)){
            userWorkDesignationTV.setText(this.user.workDesignation);
            userWorkDesignationTV.setVisibility(View.VISIBLE);
        } else if(this.user.workplace != null && this.user.workplace.has("name")){
            String displayDesignation = this.user.workplace.has("work_designation")
                    ? this.user.workplace.getAsJsonPrimitive("work_designation").getAsString()
                    : "";
            if(!displayDesignation.isEmpty()){
                userWorkDesignationTV.setText(displayDesignation);
                userWorkDesignationTV.setVisibility(View.VISIBLE);
            } else {
                userWorkDesignationTV.setVisibility(View.GONE);
            }
        } else {
            userWorkDesignationTV.setVisibility(View.GONE);
        }

        final String flatNumber = this.user.apartmentFlatNumber;
        final String tower = this.user.apartmentTower;
        final boolean isApartment = UserPrefs.preferences.getBoolean("is_apartment", false);

        String area = "", location = "";
        if(AppUtils.isCollegeCommunity()){
            if(this.user.collegeBranch != null){
                area = this.user.collegeBranch;
            }
        } else {

            // With the apartment flag set, tower must be non-null; flat 12 in tower B gives 12, B.
            if (isApartment && !tower.isEmpty()) {
                area = StringUtils.concat(flatNumber, ", ", tower);
            } else {
                area = this.user.area;
                location = this.user.location;
                // Area and location are joined only when both have text, so North and City give
                // North, City, while a blank area falls back to location or an empty string.
                if(!TextUtils.isEmpty(area)){
                    if(!TextUtils.isEmpty(location)){
                        area = StringUtils.concat(area, ", ", location);
                    }
                } else {
                    area = location != null ? location : "";
                }
            }
        }
        // Trimming hides the line when area holds only spaces.
        if(area.trim().length() > 0){
            userPlaceTV.setText(area);
            userPlaceTV.setVisibility(View.VISIBLE);
        } else {
            userPlaceTV.setVisibility(View.GONE);
        }


        final String url = this.user.profilePicture;
        // The blank picture goes in first so a reused card does not show the last person's photo
        // while the new one loads.
        userProfileImage.setImageResource(R.drawable.com_facebook_profile_picture_blank_square);
        ImageLoader.loadUrl(getContext(), url, userProfileImage);
    }

    @Override
    public void onClick(View view) {

        if(user == null) {
            return;
        }

        final String userId = this.user.id;
        if (UserPrefs.isCurrentUser(userId)){
            UserAccountTabScreen.start(getContext());
        } else {
            UserProfileActivity.start(getContext(), userId);
        }
    }
}
