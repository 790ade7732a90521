/*
 * Card that shows up to five of a user's interests as chips in a flow layout, with an edit link
 * that is active only in editable mode. The constructor inflates the card and binds its two views
 * before wiring the link. setPeopleToMeetList rebuilds the chips from scratch on each call.
 */
package com.fenroza.app.features.account;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import app.dialog.AppUtils;

import com.fenroza.app.R;
import com.fenroza.app.custom.widgets.HorizontalFlowLayout;
import com.fenroza.app.datamodel.PeopleToMeet;
import com.fenroza.app.features.communities.CommunitiesListActivity;

import java.text.MessageFormat;
import java.util.List;

public class CardProfileInterest extends LinearLayout {

    public HorizontalFlowLayout interestsLayout;
    public TextView editInterest;

    public final boolean mIsEditable;

    public CardProfileInterest(Context context, boolean mIsEditable) {
        super(context);
        this.mIsEditable = mIsEditable;
        inflate(getContext(), R.layout.card_profile_interest, this);
        // Fills interestsLayout and editInterest through CardProfileInterest_ViewBinding; this
        // must happen before editInterest is used below.
        ButterKnife.bind(this, this);

        if (this.mIsEditable) {
            editInterest.setOnClickListener(v -> CommunitiesListActivity.start(getContext()));
        } else {
            editInterest.setVisibility(GONE);
        }
    }

    public void setPeopleToMeetList(List<PeopleToMeet> peopleToMeetList) {
        LayoutInflater inflater = LayoutInflater.from(getContext());

        // Old chips are removed first, so a null or empty list leaves the card with no chips.
        interestsLayout.removeAllViews();
        if (peopleToMeetList != null && !peopleToMeetList.isEmpty()) {
            // Caps the count at five: a list of eight items produces five chips, taken from the
            // start of the list.
            for (int i = 0; i < Math.min(peopleToMeetList.size(), 5); i++) {
                PeopleToMeet item = peopleToMeetList.get(i);
                TextView chipView = (TextView) inflater.inflate(R.layout.interest_chip_border, interestsLayout, false);

                // Followed items get their text through AppUtils.toStyledText, while the others
                // show the plain name.
                if (item.isFollowing()) {
                    chipView.setText(AppUtils.toStyledText(MessageFormat.format("{0}", item.getName())));
                } else {
                    chipView.setText(item.getName());
                }
                interestsLayout.addView(chipView);
            }
        }
    }
}
