/*
 * A horizontal strip of people cards built from the JsonArray users, with a blank spacer first and
 * a clickable end card last. The inner adapter maps each position to a view type, creates a holder
 * for that type and binds only the middle positions, reading the user at position minus one. users
 * must be set before the RecyclerView asks for its item count, since getItemCount calls
 * users.size(). Card widths come from the screen width read once in the constructor.
 */
package com.fenroza.app.features.feed.cardview;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenroza.app.R;
import com.fenroza.app.features.soldero.FeedPeopleCard;
import app.feed.card.UserListClickListener;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class FeedUserListView extends LinearLayout {

    /**
     * Measured in pixels; people cards and the end card are 60% of it, so a 1080 px wide screen
     * gives 648 px cards.
     */
    public float screenWidth;

    public RecyclerView peopleList;
    public PeopleListAdapter adapter;

    public JsonArray users;

    public TextView headerLabel;

    public FeedUserListView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.feed_user_list_view, this);

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;

        peopleList = (RecyclerView) findViewById(R.id.people_list);
        peopleList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter = new PeopleListAdapter();
        peopleList.setAdapter(adapter);

        headerLabel = (TextView) findViewById(R.id.header_label);
        // Passing the current typeface along with BOLD keeps the font family and only changes the
        // style.
        headerLabel.setTypeface(headerLabel.getTypeface(), Typeface.BOLD);
    }

    /**
     * Holds the blank spacer view at position 0; it has no data to bind.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder{

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class EndCardViewHolder extends RecyclerView.ViewHolder {
        public EndCardViewHolder(View itemView) {
            super(itemView);

            // The listener gets both this holder and the outer list view, so its handler can reach
            // either one.
            itemView.setOnClickListener(new UserListClickListener(this, FeedUserListView.this));
        }
    }

    class PeopleCardViewHolder extends RecyclerView.ViewHolder {

        public FeedPeopleCard card;

        public PeopleCardViewHolder(View itemView) {
            super(itemView);
            // The cast holds because onCreateViewHolder builds a FeedPeopleCard for view type 2,
            // the only type given to this holder.
            card = (FeedPeopleCard) itemView;
        }
    }

    public class PeopleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {                //Header row
                View item = new View(parent.getContext());
                // getDimension returns pixels as a float, and the cast cuts off the fractional
                // part.
                item.setLayoutParams(new ViewGroup.LayoutParams((int) getResources().getDimension(R.dimen.feed_user_list_header_width), ViewGroup.LayoutParams.WRAP_CONTENT));
                return new HeaderViewHolder(item);
            }
            else if (viewType == 1) {           //End card
                // Inflating with a null root ignores the XML root's layout attributes, which is
                // why the width and height are set explicitly on the next line.
                View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_people_list_end_card, null);
                item.setLayoutParams(new ViewGroup.LayoutParams((int) (screenWidth * 0.6f), ViewGroup.LayoutParams.MATCH_PARENT));
                return new EndCardViewHolder(item);

            } else {                            //People card
                FeedPeopleCard item = new FeedPeopleCard(parent.getContext());
                item.setLayoutParams(new ViewGroup.LayoutParams((int) (screenWidth * 0.6f), ViewGroup.LayoutParams.MATCH_PARENT));
                return new PeopleCardViewHolder(item);

            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // With 3 users the count is 5: positions 1 to 3 bind users 0 to 2, while the spacer at
            // 0 and the end card at 4 are left as created.
            if (position > 0 && position < getItemCount() - 1) {
                PeopleCardViewHolder peopleHolder = (PeopleCardViewHolder) holder;
                JsonObject user = (JsonObject) users.get(position - 1);
                peopleHolder.card.bindUser(user);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // With an empty users array the count is 2, so position 0 is the spacer, position 1 is
            // the end card, and no people cards appear.
            if (position == 0) {
                return 0;
            }
            else if (position == getItemCount() - 1) {
                return 1;
            }

            return 2;
        }

        @Override
        public int getItemCount() {
            // One spacer plus one end card plus one slot for each user.
            return 1 + 1+ users.size();
        }
    }
}
