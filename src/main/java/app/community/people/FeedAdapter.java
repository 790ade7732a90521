/*
 * Shows a JSON feed in a RecyclerView through a header/footer base adapter. getCustomViewType
 * turns each item's "type" string into an integer view type. For posts, the nested topic and
 * preview image also affect that type. createContentViewHolder builds a card for that integer, and
 * bindContentViewHolder fills it from the same JSON object. The items array is shared state:
 * setItems replaces it and appendItems extends it, and each then refreshes the whole list.
 * Suggested users for the new-users card are kept apart from items, and updateSuggestedUsers
 * pushes them in by rebinding only that row.
 */
package app.community.people;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.dialog.AppUtils;
import app.feed.card.CityEventsCard;
import app.feed.card.NoMoreCityPostsView;
import app.model2.FeedFilter;
import app.ui.grid.HeaderFooterAdapter;
import com.crashlytics.android.Crashlytics;
import com.fenroza.app.R;
import com.fenroza.app.common.viewholder.InviteCardView;
import com.fenroza.app.datamodel.User;
import com.fenroza.app.features.feed.cardview.FeedPostCardNew;
import com.fenroza.app.features.feed.cardview.FeedRateUsCardView;
import com.fenroza.app.features.feed.cardview.FeedUserListView;
import com.fenroza.app.features.feed.cardview.PollSuggestionCardView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class FeedAdapter extends HeaderFooterAdapter {
    /**
     * Used to build every card; CreatePostClickListener casts it to Activity, so invite-card
     * actions need an Activity here.
     */
    public Context context;
    /**
     * Feed entries indexed by data position, which excludes header rows; each entry is expected to
     * be an object with a "type" string.
     */
    public JsonArray items;
    /**
     * Data for the type-10 card only; while null, that card is collapsed to zero height.
     */
    public FeedFilter<List<User>> suggestedUsers;

    public FeedAdapter(Context context, JsonArray posts) {
        this.context = context;
        // The array reference is kept as-is, so appendItems later adds to the caller's own array.
        items = posts;
    }

    @Override
    public RecyclerView.ViewHolder createContentViewHolder(ViewGroup parent, int feedType) {

        View cardView;
        cardView = getCardForView(feedType, parent);
        // Every card gets full width and wrap-content height; the type-10 bind later edits the
        // height through these same params.
        cardView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new FeedViewHolder(cardView);
    }

    public void setItems(JsonArray objectItems) {
        this.items = objectItems;
        // A new array can differ in size and types, so the whole list is rebound rather than a
        // range.
        notifyDataSetChanged();
    }

    @Override
    public int getContentCount() {
        // Counts data rows only; updateSuggestedUsers adds getHeaderCount() to reach an adapter
        // position.
        return this.items.size();
    }

    /**
     * Maps the integers from getCustomViewType to new views; getCustomViewType never returns 2 or
     * 4. Unknown types arrive as Integer.MAX_VALUE and take the default branch.
     */
    private View getCardForView(int feedType, ViewGroup parent) {
        View cardView;
        switch (feedType) {
            case 0:
                // Style 2 pairs with feedStyle 2 in getCustomViewType, which yields type 0; style
                // 3 pairs with type 1.
                cardView = new FeedPostCardNew(this.context, 2);
                break;
            case 1:
                cardView = new FeedPostCardNew(this.context, 3);
                break;
            case 3:
                cardView = new FeedUserListView(this.context);
                break;
            case 5:
                cardView = new PollSuggestionCardView(this.context);
                break;
            case 6:
                cardView =  new FeedRateUsCardView(this.context);
                // The rate-us card always starts on its first step: only the enjoying layout is
                // visible.
                FeedRateUsCardView rateUsCardView = ((FeedRateUsCardView) cardView);
                rateUsCardView.enjoyingLayout.setVisibility(View.VISIBLE);
                rateUsCardView.ratingLayout.setVisibility(View.GONE);
                rateUsCardView.feedbackLayout.setVisibility(View.GONE);
                break;
            case 7:
                // FEED_INVITE (type 7) gets the red invite card without a footer; FEED_END (type
                // 8) gets the gray one with a footer.
                cardView = createInviteCard(false);
                break;
            case 8:
                cardView = createInviteCard(true);
                break;
            case 9:
                cardView = new NoMoreCityPostsView(context);
                break;
            case 10:
                // Unlike the other cards, this one is built with the parent's context.
                cardView = new CityEventsCard(parent.getContext(), "FEED_NEW_USERS");
                break;
            default:
                // Inflated without a parent, so it gets its params from createContentViewHolder;
                // bindContentViewHolder leaves it untouched.
                cardView = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_all_empty, null);
                break;
        }
        return cardView;
    }

    /**
     * Both variants share the same texts, and their action clicks the create-post button through
     * CreatePostClickListener. isFullFeed only picks the color scheme and whether the footer
     * shows.
     */
    private InviteCardView createInviteCard(boolean isFullFeed) {

        InviteCardView inviteCard = new InviteCardView(context);
        inviteCard.setDescriptionText(R.string.desc_feed_invite_no_clg);
        inviteCard.setHeaderText(R.string.header_feed_invite);
        inviteCard.setActionText(R.string.button_feed_invite);
        inviteCard.setActionClickListener(new CreatePostClickListener(this));

        if(isFullFeed) {
            inviteCard.setColorScheme(InviteCardView.ColorScheme.GRAY);
            inviteCard.showFooterHack();
        }
        else {
            inviteCard.setColorScheme(InviteCardView.ColorScheme.RED);
            inviteCard.hideFooterHack();
        }
        return inviteCard;
    }

    public void appendItems(JsonArray jsonArray) {
        // Adds to the same array the adapter was given, then rebinds everything rather than just
        // the appended range.
        items.addAll(jsonArray);
        notifyDataSetChanged();
    }

    @Override
    public void bindContentViewHolder(RecyclerView.ViewHolder holder, int dataPosition) {
        // This cast runs before the switch and is not caught, unlike the read in
        // getCustomViewType.
        JsonObject feedData = (JsonObject) items.get(dataPosition);

        // The type is recomputed from the same item, so the cast below matches the card built for
        // this position.
        switch (getCustomViewType(dataPosition)) {
            case 0:
            case 1:
                FeedPostCardNew card = (FeedPostCardNew) holder.itemView;
                card.bindPost(feedData, false);
                break;
            case 3:
                FeedUserListView feedUserListView = (FeedUserListView) holder.itemView;
                // FEED_USERS items need a "user_message" string and a "users" array; the inner
                // list adapter is refreshed after its users are replaced.
                feedUserListView.headerLabel.setText(((JsonPrimitive) feedData.get("user_message")).getAsString());
                feedUserListView.users = (JsonArray) feedData.get("users");
                feedUserListView.adapter.notifyDataSetChanged();
                break;
            case 5:
                ((PollSuggestionCardView) holder.itemView).setCardBackground(dataPosition);
                break;
            case 10:
                CityEventsCard cityEventCard = (CityEventsCard) holder.itemView;

                FeedFilter<List<User>> suggestions = suggestedUsers;
                ViewGroup.LayoutParams lp = cityEventCard.getLayoutParams();
                // With no suggestions yet, the card is collapsed to zero height rather than
                // removed, so the item count and later positions stay unchanged.
                if(suggestions == null) {
                    lp.height = 0;
                    cityEventCard.setLayoutParams(lp);
                    break;
                }
                // Null data is treated as an empty list, which collapses the card on the next line
                // as well.
                List<User> users = suggestions.getData() == null ? Collections.emptyList() : suggestions.getData();

                // For example, 3 users give WRAP_CONTENT and 0 users give height 0.
                lp.height = users.isEmpty() ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT;
                cityEventCard.setLayoutParams(lp);
                cityEventCard.checkinEventsLayout.setVisibility(View.VISIBLE);

                cityEventCard.eventsList.setHasFixedSize(true);
                cityEventCard.eventsList.setLayoutManager(new LinearLayoutManager(cityEventCard.getContext(), LinearLayoutManager.HORIZONTAL, false));
                cityEventCard.screenType = suggestions.getType();
                cityEventCard.nearbyLabel.setText("Know your Neighbors");

                ArrayList<User> userFinalList = new ArrayList<>();
                Calendar c = Calendar.getInstance();
                // The cutoff is the current time minus two calendar days; binding at 15:00 gives
                // 15:00 two days earlier.
                c.add(Calendar.DAY_OF_MONTH, -2);
                Date twoDaysBack = new Date(c.getTimeInMillis());
                for (int i = 0; i < users.size(); i++) {
                    User user = users.get(i);
                    Date dateOfRegistration = AppUtils.parseDate(user.getDateJoined());
                    // A registration exactly at the cutoff still counts as new.
                    if (dateOfRegistration.compareTo(twoDaysBack) >= 0) {
                        userFinalList.add(user);
                    }
                }
                // INVISIBLE keeps the indicator's space, so the layout does not shift when there
                // are no new users.
                cityEventCard.newUserIndicator.setVisibility(userFinalList.isEmpty() ? View.INVISIBLE : View.VISIBLE);
                if(!userFinalList.isEmpty()) {
                    // For example, two recent users show "(2 new)".
                    cityEventCard.newUserCount.setText(MessageFormat.format("({0} new)", userFinalList.size()));
                }
                // A fresh adapter gets both the full list and the recent subset on every bind.
                cityEventCard.eventsHolder = new PeopleAdapter(users, userFinalList, cityEventCard.screenType);
                cityEventCard.eventsList.setAdapter(cityEventCard.eventsHolder);
                cityEventCard.eventsList.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public int getCustomViewType(int dataPosition) {

        String type;
        JsonObject post = null;
        // Any failure reading the item or its "type" is logged and leaves type empty. The empty
        // type reaches only the default case, so the post branch never runs with post still null.
        try {
            post = (JsonObject) items.get(dataPosition);
            type = ((JsonPrimitive) post.get("type")).getAsString();
        }
        catch (Exception e) {
            Crashlytics.logException(e);
            type = "";
        }
        switch (type) {
            case "FEED_POST":
            case "RECOMM_POST":
                // Post items must hold a "post" object with a string "type"; failures here are not
                // caught.
                JsonObject postdata = (JsonObject) post.get("post");
                String tt = ((JsonPrimitive) postdata.get("type")).getAsString();
                // feedStyle stays 3 (type 1) only when a non-null topic exists, preview_image is
                // non-empty and the topic upper-cased is "BOOKS". For example, "books" with an
                // image gives 1, "Books" with an empty image gives 0, and no topic gives 0.
                int feedStyle = 3;
                if (postdata.has("topic") && !postdata.get("topic").isJsonNull()) {
                    JsonObject topic = (JsonObject) postdata.get("topic");
                    String topicStr = ((JsonPrimitive) topic.get("topic")).getAsString();
                    // preview_image is read only when a topic is present, so posts without a topic
                    // need no preview_image.
                    String previewImage = ((JsonPrimitive) postdata.get("preview_image")).getAsString();
                    if(previewImage.isEmpty() || !"BOOKS".equals(topicStr.toUpperCase()))
                        feedStyle = 2;
                }
                else
                    feedStyle = 2;
                if(feedStyle == 2)
                    return 0;
                return 1;
            case "RECOMM_POLL":
                return 5;
            case "FEED_INVITE":
                return 7;
            case "FEED_END":
                return 8;
            case "WORLDWIDE_DIVIDER":
                return 9;
            case "FEED_USERS":
                return 3;
            case "SHOW_RATE_US":
                return 6;
            case "FEED_NEW_USERS":
                return 10;
            default:
                // Unrecognized types map to Integer.MAX_VALUE, which getCardForView renders as the
                // empty layout.
                return Integer.MAX_VALUE;
        }
    }

    /**
     * One suggestion set is shared by every type-10 row; position is a data position and is offset
     * by the header count before the single-row refresh.
     */
    public void updateSuggestedUsers(FeedFilter<List<User>> feedFilter, int position) {
        suggestedUsers = feedFilter;
        notifyItemChanged(getHeaderCount() + position);
    }

    /**
     * A plain holder: binding reaches the card through itemView casts.
     */
    static class FeedViewHolder extends RecyclerView.ViewHolder {
        public FeedViewHolder(View itemView) {
            super(itemView);
        }
    }
}
