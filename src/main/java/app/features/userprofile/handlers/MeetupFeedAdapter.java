/*
 * RecyclerView adapter, built on HeaderFooterAdapter, that shows meetup feed items as meetup cards
 * plus a separator row for far-away meetups. Each item's string type is mapped to a view-type
 * constant, and that constant decides both which holder is created and whether it is bound.
 * Far-away meetups wait in pendingItems until the separator's button is clicked, which removes the
 * separator and appends them. A card's countdown is cancelled when its view is recycled.
 */
package app.features.userprofile.handlers;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.dialog.AppUtils;

import com.fenroza.app.R;
import com.fenroza.app.features.feed.cardview.FeedMeetupCardView;

import app.model2.Meetup;
import app.model2.MeetupFeedItem;
import app.ui.grid.HeaderFooterAdapter;

import java.util.ArrayList;
import java.util.List;

public class MeetupFeedAdapter extends HeaderFooterAdapter {

    /**
     * View-type codes returned by getCustomViewType. Any other item type maps to 0, for which
     * createContentViewHolder returns null.
     */
    public static final int FEED_MEETUP = 778;
    public static final int BEYOND_RANGE_MEETUP = 779;
    /**
     * Rows on screen. The constructor stores the caller's list reference, so the caller and the
     * adapter share one list.
     */
    public List<MeetupFeedItem<?>> items;
    /**
     * Items held back until the separator is clicked. The field stays null until setPendingItems
     * is called.
     */
    public List<MeetupFeedItem<?>> pendingItems;

    public MeetupFeedAdapter(List<MeetupFeedItem<?>> items) {
        this.items = items;
    }

    @Override
    public void bindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only FEED_MEETUP rows are bound here. The separator's button is wired when its holder is
        // created.
        if(holder == null)
            return;
        MeetupFeedItem<?> fi = items.get(position);
        switch (getCustomViewType(position)) {
            case FEED_MEETUP:
                final MeetupViewHolder meH = (MeetupViewHolder)holder;
                Meetup meetup = (Meetup) fi.getFeedItem();
                meH.card.bindMeetup(meetup);
                break;
        }
    }

    @Override
    public int getContentCount() {
        return items.size();
    }

    /**
     * Removes separator rows, appends the pending items at the end, then sets pendingItems to a
     * new empty list, so a second call appends nothing more.
     */
    public void showPendingItems() {
        for (int i = 0; i < items.size(); i++) {
            if(getCustomViewType(i) == BEYOND_RANGE_MEETUP)
                items.remove(i);
        }
        items.addAll(pendingItems);
        pendingItems = new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // Cancels the countdown on a meetup card whose view is being recycled. Other holder types
        // need nothing here.
        if (holder instanceof MeetupFeedAdapter.MeetupViewHolder) {
            MeetupFeedAdapter.MeetupViewHolder meetupViewHolder = (MeetupFeedAdapter.MeetupViewHolder) holder;
            ((FeedMeetupCardView) meetupViewHolder.itemView).cancelCountdown();
        }
    }

    @Nullable
    @Override
    public RecyclerView.ViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        switch ( viewType) {
            case FEED_MEETUP:
                return new MeetupViewHolder(new FeedMeetupCardView(context));
            case BEYOND_RANGE_MEETUP:
                // The view is inflated without being attached, then given full width and wrapped
                // height.
                View beyond_range = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feed_beyond_range, parent, false);
                beyond_range.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new BeyondRangeViewHolder(beyond_range);
        }
        return null;
    }

    @Override
    public int getCustomViewType(int position) {
        if(position>items.size())
            return 0;
        // Maps the item's type string, e.g. "FAR_AWAY_MEETUPS_SEPARATOR" to BEYOND_RANGE_MEETUP.
        // Unknown strings fall through to 0.
        switch (items.get(position).getType()) {
            case "FEED_MEETUP":
                return MeetupFeedAdapter.FEED_MEETUP;
            case "FAR_AWAY_MEETUPS_SEPARATOR":
                return MeetupFeedAdapter.BEYOND_RANGE_MEETUP;
        }
        return 0;
    }


    public void setPendingItems(List<MeetupFeedItem<?>> pendingItems) {
        this.pendingItems = pendingItems;
    }

    /**
     * Linear search that checks only FEED_MEETUP rows and returns the index of the first meetup
     * whose id equals meetupId, e.g. 3 for a match at index 3. It returns -1 when no meetup
     * matches.
     */
    public int findMeetupPosition(String meetupId) {
        for (int i = 0; i < items.size(); i++) {
            int type = getCustomViewType(i);
            if (type == MeetupFeedAdapter.FEED_MEETUP && meetupId.equals(((Meetup)items.get(i).getFeedItem()).getId()))
                return i;
        }
        return -1;
    }


    /**
     * The holder's itemView must be a FeedMeetupCardView, which is cast and kept as card for
     * binding.
     */
    class MeetupViewHolder extends RecyclerView.ViewHolder{

        public FeedMeetupCardView card;

        public MeetupViewHolder(View itemView) {
            super(itemView);
            card = (FeedMeetupCardView)itemView;
        }
    }

    /**
     * Holder for the far-away separator. Its button is made visible on creation and hidden on
     * click, and the click then shows the pending meetups.
     */
    class BeyondRangeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView button;
        public BeyondRangeViewHolder(View itemView) {
            super(itemView);
            button = (TextView) itemView.findViewById(R.id.meetup_beyond_5kms_button);
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            AppUtils.logEvent("Clicked on Meetup Found Beyond 5KMs");
            button.setVisibility(View.GONE);
            showPendingItems();
        }
    }
}
