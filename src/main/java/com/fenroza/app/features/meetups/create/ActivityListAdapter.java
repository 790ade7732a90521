/*
 * RecyclerView adapter that shows one title row above a list of activities. Position 0 is the
 * title and position n shows activities[n-1], so the count is the list size plus one. Activity
 * rows keep the activity they were bound to and pass it to the listener when tapped. The list
 * starts empty, and the owner replaces it directly and then calls notifyDataSetChanged.
 */
package com.fenroza.app.features.meetups.create;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenroza.app.R;
import com.fenroza.app.custom.widgets.CircularImageView;

import app.image.ImageLoader;
import app.model2.PostActivity;

import java.util.Collections;
import java.util.List;

public class ActivityListAdapter extends RecyclerView.Adapter {

    /**
     * May be null; clicks check it before use.
     */
    public OnActivitySelectedListener listener;

    public List<PostActivity> activities;

    interface OnActivitySelectedListener {
        void onActivitySelected(PostActivity activity);
    }

    public ActivityListAdapter(OnActivitySelectedListener listener) {
        this.listener = listener;
        // An empty list gives a count of 1, so only the title row shows.
        this.activities = Collections.emptyList();
    }

    @Override
    public int getItemCount() {
        return activities.size() + 1;
    }

    // 590 is the title row at the top, 906 an activity row
    @Override
    public int getItemViewType(int position) {
        // Only position 0 gets the title type.
        return position < 1 ? 590 : 906;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        switch (getItemViewType(position)) {
            case 590:
                // The title row has no data to bind.
                break;

            case 906:

                // Activity rows always have position 1 or more, so this is position minus one. For
                // example, position 3 shows activities[2].
                position = Math.abs(position - 1);

                PostActivity interest = activities.get(position);

                InterestViewHolder interestHolder = ((InterestViewHolder) holder);
                interestHolder.activity = interest;
                ImageLoader.loadUrl(interestHolder.itemView.getContext(), interest.getImage(), interestHolder.activityImage);
                interestHolder.activityName.setText(interest.getName());
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;

        switch (viewType) {

            case 906:
            // Any unknown view type also gets an activity row.
            default:
                View activityItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.meetup_activity, parent, false);
                holder = new InterestViewHolder(activityItem);
                break;

            case 590:
                    View title = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_activity_picker_title, parent, false);
                    holder = new TitleViewHolder(title);
        }

        return holder;
    }

    public class TitleViewHolder extends RecyclerView.ViewHolder {
        public TitleViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Extends TitleViewHolder only to share its constructor.
     */
    public class InterestViewHolder extends TitleViewHolder implements View.OnClickListener {

        public CircularImageView activityImage;

        public TextView activityName;

        public PostActivity activity;

        public InterestViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Passes whatever activity the last bind stored. The listener is read from the adapter
            // at click time, so a later replacement takes effect.
            PostActivity selected = this.activity;

            OnActivitySelectedListener selectionListener = listener;
            if (selectionListener != null) {
                selectionListener.onActivitySelected(selected);
            }
        }
    }


}
