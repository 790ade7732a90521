/*
 * Builds a card that shows a meetup's moderators in a horizontal list and fetches them itself once
 * it is constructed. The constructor stores the meetup id, then initView inflates the layout,
 * installs an adapter over an empty array and requests page 1 through a ModeratorsLoadCallback
 * built on this card. The adapter reads and writes the card's moderators field, so new data given
 * to setModerators changes both what the list counts and what it binds. Each bound row gets a
 * profile click listener for its own user.
 */
package com.fenroza.app.features.meetups;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenroza.app.R;
import com.fenroza.app.custom.widgets.CircularImageView;
import com.fenroza.app.datamodel.User;

import app.api.ApiClient;
import app.image.ImageLoader;
import app.meetups.listeners.ModeratorProfileClickListener;
import app.meetups.listeners.ModeratorsLoadCallback;
import app.meetups.listeners.ModeratorsNoOpClickListener;

import com.google.gson.JsonArray;

public class ModeratorsCard extends LinearLayout {

    /**
     * Shared with the adapter: getItemCount and onBindViewHolder read it, and setModerators
     * replaces it.
     */
    public JsonArray moderators = new JsonArray();
    public RecyclerView moderatorsRecyclerView;
    public ModeratorsAdapter adapter;
    public ModeratorsCardListener listener;
    public TextView seeAllView;
    /**
     * Overwritten on every bind, so it holds the listener of the most recently bound row.
     */
    public View.OnClickListener itemClickListener = null;
    public String meetupId;

    public void setModeratorsCardListener(ModeratorsCardListener listener) {
        this.listener = listener;
    }


    public ModeratorsCard(Context context, String meetupId) {
        super(context);
        // Must be set before initView, because initView calls getModeratorsList at once and that
        // sends meetupId to the API.
        this.meetupId = meetupId;
        initView(context);
    }

    public void getModeratorsList() {
        ApiClient.apiService.getMeetupModerators(meetupId, 1, new ModeratorsLoadCallback(this));
    }

    public void initView(Context context) {

        // Inflated with this card as parent, so the layout's views become the card's children and
        // the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.moderators_card, this);
        moderatorsRecyclerView = findViewById(R.id.top_glynkers_rv);
        TextView moderatorsLabel = (TextView) findViewById(R.id.textview_top_glynkers_card);
        moderatorsLabel.setTypeface(moderatorsLabel.getTypeface(), Typeface.BOLD);
        seeAllView = findViewById(R.id.see_all);
        moderatorsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        moderatorsRecyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new ModeratorsAdapter();
        // An empty array gives getItemCount 0, so the list starts with no rows.
        adapter.setModerators(new JsonArray());
        moderatorsRecyclerView.setAdapter(adapter);
        getModeratorsList();
        seeAllView.setOnClickListener(new ModeratorsNoOpClickListener(this));

    }

    public class ModeratorsAdapter extends RecyclerView.Adapter {
        // The card this adapter belongs to; the item click listener starts activities from it.
        public final ModeratorsCard card = ModeratorsCard.this;

        /**
         * Writes the outer card's field rather than an adapter field, then redraws all rows.
         */
        public void setModerators(JsonArray moderators) {
            ModeratorsCard.this.moderators = moderators;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return moderators.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ModeratorViewHolder moderatorViewHolder = (ModeratorViewHolder) holder;
            User user = new User(moderators.get(position).getAsJsonObject());
            moderatorViewHolder.nameText.setText(user.firstName);
            String age = user.age;
            // Maps gender to a one-letter prefix for the age: male aged 25 shows M25, female F25,
            // and any other value just 25.
            String sex = user.gender.equals("male") ? "M" : (user.gender.equals("female") ? "F" : "");
            moderatorViewHolder.ageText.setText(String.format("%s%s",sex,age));
            ImageLoader.loadUrl(getContext(), user.profilePicture, moderatorViewHolder.avatar);
            // A new listener per bind carries this row's user. Setting it on all five views sends
            // a tap anywhere on the row to that listener.
            itemClickListener = new ModeratorProfileClickListener(this,user);
            moderatorViewHolder.moderatorImage.setOnClickListener(itemClickListener);
            moderatorViewHolder.rootView.setOnClickListener(itemClickListener);
            moderatorViewHolder.avatar.setOnClickListener(itemClickListener);
            moderatorViewHolder.nameText.setOnClickListener(itemClickListener);
            moderatorViewHolder.ageText.setOnClickListener(itemClickListener);

        }


        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.moderators_item, parent, false);
            return new ModeratorViewHolder(view);
        }

        /**
         * Looks up the row's views once, when the holder is created, so each bind reuses them.
         */
        public class ModeratorViewHolder extends RecyclerView.ViewHolder {
            public CircularImageView avatar;
            public TextView ageText;
            public RelativeLayout rootView;
            public TextView nameText;
            public FrameLayout moderatorImage;


            public ModeratorViewHolder(View view) {
                super(view);
                avatar = (CircularImageView) view.findViewById(R.id.circular_imageview_popular_glynkers_item);
                ageText = (TextView) view.findViewById(R.id.age_tv);
                rootView = (RelativeLayout) view.findViewById(R.id.root_view);
                nameText = view.findViewById(R.id.name_tv);
                moderatorImage = view.findViewById(R.id.moderator_image);
            }

        }
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        super.setOnClickListener(l);

    }

    public interface ModeratorsCardListener {
        void onModeratorChanged(int status);
    }
}
