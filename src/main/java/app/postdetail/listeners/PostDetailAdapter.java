/*
 * Feeds the comment rows of the post detail list. Content comes from two JSON arrays: posts holds
 * loaded pages and pendingPosts holds comments inserted locally. Content index i maps to posts[i]
 * while i is below posts.size(), and to pendingPosts after that. Adapter positions add the header
 * count from HeaderFooterAdapter. Each row is a CommentView bound with the current post type and
 * topic. The mutators change the arrays and then send matching notify calls. CommentsLoadCallback
 * also replaces and extends these public arrays directly.
 */
package app.postdetail.listeners;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.fenroza.app.datamodel.User;

import app.comments.card.CommentView;
import com.fenroza.app.features.posts.details.ShowMoreCommentsFooter;
import app.ui.grid.HeaderFooterAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PostDetailAdapter extends HeaderFooterAdapter {


    /**
     * Loaded comment pages; callers may replace this array, so the field is read fresh on each
     * call.
     */
    public JsonArray posts;
    /**
     * Comments added locally through insertPostFromMap; they are kept after posts and are reset
     * whenever posts is set through setPosts.
     */
    public JsonArray pendingPosts;
    public String source;
    public String target;
    public PostDetailListener listener;
    public Context context;
    /**
     * Applied to every row on bind and on creation, so a change shows on the next bind.
     */
    public String postType;
    public JsonObject topicObj;
    private static final String LOG_TAG = PostDetailAdapter.class.getSimpleName();

    /**
     * Row actions from each CommentView go back to the screen through this interface.
     */
    public interface PostDetailListener {
        void onUserSelected(User user);

        void onPostAction(String commentId, int index, String action);

        void onPostToggle(String objectId, boolean liked);

        void onPostReply(String postId, String commentId, String message, JsonArray mentions, int index);

        void onLoadingChanged(boolean isLoading);
    }

    public PostDetailAdapter(Context context, JsonArray posts, String source, String target, PostDetailListener listener) {
        this.context = context;
        this.posts = posts;
        this.source = source;
        this.target = target;
        this.listener = listener;
        this.pendingPosts = new JsonArray();

    }


    /**
     * Positions here are content indexes: the first five rows report not loading, and any later
     * row reports loading. For example, position 3 sends false and position 7 sends true.
     */
    @Override
    public void bindContentViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // based on the position report the loading state
        if (position < 5)
            listener.onLoadingChanged(false);
        else
            listener.onLoadingChanged(true);


        CommentView v = (CommentView) viewHolder.itemView;
        v.setPostType(postType);
        v.setPostTopicObj(topicObj);
        v.bindComment(getItem(position), position);

        // Only the last content row hides its bottom line. With 4 rows, position 3 hides it. This
        // is why appends re-notify the old last row so its line comes back.
        boolean bottomVisible = (position != getContentCount() - 1);
        v.setBottomLineVisible(bottomVisible);
    }

    public void setPosts(JsonArray posts) {
        this.posts = posts;
        this.pendingPosts = new JsonArray();
    }

    @Override
    public int getContentCount() {
        int count = 0;
        count += posts.size();
        count += pendingPosts.size();
        return count;
    }

    /**
     * The removed range starts at getItemCount() minus the pending count minus one. For example,
     * with 12 items and 2 pending, rows 9 and 10 are removed. The notify is sent before the array
     * is replaced.
     */
    public void clearPendingPosts() {
        int postCount = pendingPosts.size();
        if (postCount > 0) {
            notifyItemRangeRemoved(getItemCount() - postCount - 1, postCount);
            pendingPosts = new JsonArray();
        }
    }

    /**
     * The position is a content index, not an adapter position. With 3 posts and 2 pending,
     * position 4 returns pendingPosts[1] and position 5 returns null.
     */
    public JsonObject getItem(int position) {
        JsonElement item = null;
        if (position < posts.size()) {
            item = posts.get(position);
        } else if (position < getContentCount()) {
            int pos = position - posts.size();
            item = pendingPosts.get(pos);
        }
        return item != null ? item.getAsJsonObject() : null;
    }

    @Override
    public long getItemId(int position) {
        // Expects a position inside the content range with a numeric "id"; a null item from
        // getItem would throw here.
        return ((JsonPrimitive) getItem(position).get("id")).getAsLong();
    }

    /**
     * i is a content index. Indexes below posts.size() remove from posts; otherwise the entry at i
     * minus posts.size() is removed from pendingPosts. After a removal the new last row is
     * re-notified so its bottom line is redrawn.
     */
    public boolean removeItem(int i) {
        if (posts != null && posts.size() > i) {
            notifyItemRemoved(getHeaderCount() + i);
            posts.remove(i);

            if (getContentCount() > 0) {
                notifyItemChanged((getHeaderCount() + getContentCount()) - 1);
            }
            return true;
        } else if (pendingPosts != null && getContentCount() >= i) {
            notifyItemRemoved(getHeaderCount() + i);
            pendingPosts.remove(i - posts.size());
            if (getContentCount() > 0) {
                notifyItemChanged((getHeaderCount() + getContentCount()) - 1);
            }
            return true;
        }
        return false;
    }

    @Override
    public RecyclerView.ViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
        CommentView commentView = null;
        // Every row gets the same listener, source and target. The width matches the list and the
        // height wraps the comment.
        commentView = new CommentView(context, listener, source, target, false);
        commentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        commentView.setPostType(postType);
        return new PostDetailViewHolder(this, commentView);
    }

    /**
     * Converts a comment given as a map into the JSON shape the rows read, then appends it to
     * pendingPosts. Numbers and booleans are stored as strings through toString, so a missing
     * required key throws NullPointerException. "is_admin" is copied only when the key is present.
     * A null mention list becomes an empty array. Example: with 1 header and 5 rows, row 5's
     * change is notified and then the insert at adapter position 6.
     */
    public void insertPostFromMap(HashMap hm) {
        // Reading the response map data to JSON object form.
        HashMap createdByObj = (HashMap) hm.get("created_by");
        JsonObject createdBy = new JsonObject();
        createdBy.addProperty("id", createdByObj.get("id").toString());
        createdBy.addProperty("popularity", createdByObj.get("popularity").toString());
        createdBy.addProperty("profile_picture", (String) createdByObj.get("profile_picture"));
        createdBy.addProperty("first_name", (String) createdByObj.get("first_name"));
        createdBy.addProperty("last_name", (String) createdByObj.get("last_name"));
        createdBy.addProperty("gender", (String) createdByObj.get("gender"));
        createdBy.addProperty("profile_picture_large", (String) createdByObj.get("profile_picture_large"));
        createdBy.addProperty("education_name", (String) createdByObj.get("education_name"));
        createdBy.addProperty("credits", createdByObj.get("credits").toString());
        createdBy.addProperty("work_name", (String) createdByObj.get("work_name"));
        createdBy.addProperty("age", createdByObj.get("age").toString());
        createdBy.addProperty("username", (String) createdByObj.get("username"));
        createdBy.addProperty("location", (String) createdByObj.get("location"));
        createdBy.addProperty("remaining_credits", createdByObj.get("remaining_credits").toString());
        createdBy.addProperty("last_login_time", createdByObj.get("last_login_time").toString());
        createdBy.addProperty("type", (String) createdByObj.get("type"));
        if (createdByObj.containsKey("is_admin"))
            createdBy.addProperty("is_admin", Boolean.valueOf(((Boolean) createdByObj.get("is_admin")).booleanValue()));

        List<HashMap> userMentionsList = (List<HashMap>) hm.get("user_mentions");
        JsonArray userMentions = new JsonArray();
        if (userMentionsList != null) {
            for (HashMap each : userMentionsList) {
                JsonObject userMention = new JsonObject();
                userMention.addProperty("length", each.get("length").toString());
                userMention.addProperty("type", each.get("type").toString());
                userMention.addProperty("id", each.get("id").toString());
                userMention.addProperty("offset", each.get("offset").toString());
                userMentions.add(userMention);
            }
        }

        JsonObject newPost = new JsonObject();
        newPost.add("created_by", createdBy);
        newPost.add("user_mentions", userMentions);
        newPost.addProperty("preview_image", (String) hm.get("preview_image"));
        newPost.addProperty("preview_source", (String) hm.get("preview_source"));
        newPost.addProperty("percentage_match", hm.get("percentage_match").toString());
        newPost.addProperty("timestamp", (String) hm.get("timestamp"));
        newPost.addProperty("urlized_text", (String) hm.get("urlized_text"));
        newPost.addProperty("is_video", hm.get("is_video").toString());
        newPost.addProperty("num_likes", hm.get("num_likes").toString());
        newPost.addProperty("liked_by_user", hm.get("liked_by_user").toString());
        newPost.addProperty("id", hm.get("id").toString());
        newPost.addProperty("text", (String) hm.get("text"));
        newPost.addProperty("preview_title", (String) hm.get("preview_title"));
        newPost.addProperty("preview_link", (String) hm.get("preview_link"));
        newPost.addProperty("percentage_match_in_topic", hm.get("percentage_match_in_topic").toString());
        // Re-notifies the current last row before the append so its bottom line is redrawn once it
        // is no longer last.
        if (getContentCount() > 0) {
            notifyItemChanged((getHeaderCount() + getContentCount()) - 1);
        }
        pendingPosts.add(newPost);
        notifyItemInserted(getHeaderCount() + getContentCount() - 1);
    }

    /**
     * Appends to posts, which sits before any pending rows, so the insert is reported at the
     * header count plus the new posts size minus one.
     */
    public void addPost(JsonElement item) {
        if (getContentCount() > 0) {
            notifyItemChanged((getHeaderCount() + getContentCount()) - 1);
        }
        posts.add(item);
        notifyItemInserted(getHeaderCount() + posts.size() - 1);
    }

    /**
     * Rebuilds the array with item at content index i, leaving other entries in order, then
     * notifies that single row. Indexes beyond posts address pendingPosts at i minus posts.size().
     */
    public void updatePost(JsonElement item, int i) {
        if (posts != null && posts.size() > i) {
            ArrayList existing = new ArrayList();
            for (int cnt = 0; cnt < posts.size(); cnt++) {
                existing.add(posts.get(cnt));
            }
            posts = new JsonArray();
            for (int cnt = 0; cnt < existing.size(); cnt++) {
                if (i == cnt) {
                    posts.add(item);
                } else {
                    posts.add((JsonElement) existing.get(cnt));
                }
            }
            notifyItemChanged(getHeaderCount() + i);
        } else if (pendingPosts != null && getContentCount() >= i) {
            ArrayList existing = new ArrayList();
            for (int cnt = 0; cnt < pendingPosts.size(); cnt++) {
                existing.add(pendingPosts.get(cnt));
            }
            pendingPosts = new JsonArray();
            for (int cnt = 0; cnt < existing.size(); cnt++) {
                if (i - posts.size() == cnt) {
                    pendingPosts.add(item);
                } else {
                    pendingPosts.add((JsonElement) existing.get(cnt));
                }
            }
            notifyItemChanged(getHeaderCount() + i);
        }
    }

    /**
     * Puts every "show more" footer into its loading state, so its next link stays hidden until
     * the requested page has been bound.
     */
    public void showLoading() {
        for (View footer : footers) {
            if (footer instanceof ShowMoreCommentsFooter) {
                ((ShowMoreCommentsFooter) footer).setLoadingNext(true);
            }
        }
    }

    /**
     * Called when the card asks for previous comments. The card shows its own progress and the
     * page is prepended by CommentsLoadCallback, so the rows here stay as they are until then.
     */
    public void onLoadPreviousComments() {
    }

    /**
     * Builds a new array with the given page first and the old rows after it: old [c, d] with page
     * [a, b] gives [a, b, c, d]. pendingPosts is left as is. A full notify is used because every
     * existing position shifts.
     */
    public void prependPosts(JsonArray posts) {
        ArrayList existing = new ArrayList();
        for (int cnt = 0; cnt < this.posts.size(); cnt++) {
            existing.add(this.posts.get(cnt));
        }
        this.posts = new JsonArray();

        this.posts.addAll(posts);
        for (JsonElement post : (ArrayList<JsonElement>) existing) {
            this.posts.add(post);
        }

        notifyDataSetChanged();
    }
}
