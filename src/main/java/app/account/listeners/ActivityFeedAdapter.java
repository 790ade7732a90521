/*
 * Feeds a RecyclerView, via HeaderFooterAdapter, with a user's activity list as meetup cards or
 * post cards. getCustomViewType maps each UserActivity to a numeric view type.
 * createContentViewHolder builds the matching card for that type, and bindContentViewHolder
 * recomputes the type to decide which cast and bind call to use. The list is replaced wholesale by
 * setItems or extended by appendItems, and each sends the matching change notification.
 */
package app.account.listeners;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.fenroza.app.features.feed.cardview.FeedMeetupCardView;
import com.fenroza.app.features.feed.cardview.FeedPostCardNew;

import app.model2.UserActivity;
import app.ui.grid.HeaderFooterAdapter;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple adapter for an activity feed.
 */
public class ActivityFeedAdapter extends HeaderFooterAdapter {

    /**
     * Content rows only; header rows are not in this list, so adapter positions are offset by
     * getHeaderCount() when notifying.
     */
    public List<UserActivity> items = new ArrayList<>();

    // View types: 275 created meetup, 276 joined meetup, 2 post, 3 book post with a preview image
    @Override
    public RecyclerView.ViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
        // Type 0 (unknown activity) falls through the switch to the blank holder at the end.
        View view;

        switch (viewType) {
            case 275:
            case 276: {
                view = new FeedMeetupCardView(parent.getContext());
                return new MeetupViewHolder(this, view);
            }

            default: {
                if (viewType != 0) {
                    // Both post types 2 and 3 use the same card class; the view type is passed in
                    // so the card can lay itself out differently for book posts.
                    view = new FeedPostCardNew(parent.getContext(), viewType);
                    view.setLayoutParams(new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                    ));
                    return new PostViewHolder(this, view);
                }
            }
        }
        // Fallback holder for type 0: an empty View that bindContentViewHolder never touches, so
        // unknown activities take up a row but show nothing.
        return new RecyclerView.ViewHolder(new View(parent.getContext())) {
        };
    }

    public void setItems(List<UserActivity> items) {
        // Keeps the caller's list reference rather than a copy, and substitutes an empty list for
        // null so getContentCount and appendItems never see null.
        this.items = items != null ? items : new ArrayList<UserActivity>();
        notifyDataSetChanged();
    }

    @Override
    public int getContentCount() {
        return items.size();
    }

    @Override
    public int getCustomViewType(int i) {
        // Index i is a content index, not an adapter position, so headers are already excluded
        // here.
        UserActivity userActivity = items.get(i);

        switch (userActivity.getActivityType()) {
            case "JOIN_MEETUP":
                return 276;
            case "CREATE_MEETUP":
                return 275;
            case "CREATE_POST":
                // The post's "topic" field is itself an object holding a string "topic"; the post
                // is a book post only if its preview_image is non-empty and that inner topic
                // equals "BOOKS" ignoring case. Example: topic "Books" with preview "x.jpg" gives
                // 3; the same topic with an empty preview gives 2.
                JsonObject postObject = userActivity.getPost().getAsJsonObject();
                String topic = ((JsonPrimitive) ((JsonObject) postObject.get("topic")).get("topic")).getAsString();
                boolean isBook = !((JsonPrimitive) postObject.get("preview_image")).getAsString().isEmpty()
                        && "BOOKS".equals(topic.toUpperCase());
                return isBook ? 3 : 2;
            default:
                return 0;
        }
    }

    @Override
    public void bindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Type 0 matches no case, so blank rows are left unbound.
        switch (this.getCustomViewType(position)) {
            case 276:
            case 275: {
                FeedMeetupCardView meetupCardView = (FeedMeetupCardView) holder.itemView;
                meetupCardView.bindMeetup(items.get(position).getMeetup());
                break;
            }

            case 3:
            case 2: {
                FeedPostCardNew postCardView = (FeedPostCardNew) holder.itemView;
                postCardView.bindPost(items.get(position).getPost().getAsJsonObject(), true);
                break;
            }
        }
    }

    public void appendItems(List<UserActivity> items) {
        // Start position counts the headers. Example: 1 header and 10 items, appending 5, notifies
        // positions 11 through 15. The size must be read before addAll.
        int positionStart = this.items.size() + this.getHeaderCount();
        this.items.addAll(items);
        notifyItemRangeInserted(positionStart, items.size());
    }
}
