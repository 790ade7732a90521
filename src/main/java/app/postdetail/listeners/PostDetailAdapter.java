package app.postdetail.listeners;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.fenroza.app.datamodel.User;

import app.comments.card.CommentView;
import app.ui.grid.HeaderFooterAdapter;
import f.i.b.s;
import f.i.b.v;
import f.i.b.x;
import f.i.b.z;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Comment list with header and footer rows; content is loaded comments followed by locally added
 * pending ones, so content index i sits at getHeaderCount() + i.
 */
public class PostDetailAdapter extends HeaderFooterAdapter {


    public s posts;
    public s pendingPosts;
    public String source;
    public String target;
    public PostDetailListener listener;
    public Context context;
    public String postType;
    public x topicObj;
    private static final String LOG_TAG = PostDetailAdapter.class.getSimpleName();

    public interface PostDetailListener {
        void onUserSelected(User user);

        void onPostAction(String postId, int index, String subClick);

        void onPostToggle(String objectId, boolean liked);

        void onPostReply(String objectId, String postId, String postType, s mentions, int index);

        void onLoadingChanged(boolean isLoading);
    }

    public PostDetailAdapter(Context context, s posts, String source, String target, PostDetailListener listener) {
        this.context = context;
        this.posts = posts;
        this.source = source;
        this.target = target;
        this.listener = listener;
        // Starts with no pending comments.
        this.pendingPosts = new s();

    }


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

        // Only the last content row hides its bottom line, which is why the previous last row is
        // refreshed whenever rows are added or removed.
        boolean bottomVisible = (position != getContentCount() - 1);
        v.setBottomLineVisible(bottomVisible);
    }

    /**
     * Replacing the loaded comments also drops pending ones; no change notification is sent here.
     */
    public void setPosts(s posts) {
        this.posts = posts;
        this.pendingPosts = new s();
    }

    @Override
    public int getContentCount() {
        // Loaded plus pending; header and footer rows are not counted.
        int count = 0;
        count += posts.size();
        count += pendingPosts.size();
        return count;
    }

    public void clearPendingPosts() {
        // Pending rows are the last content rows, and the start index allows for one row after
        // them, e.g. 12 items and 2 pending start at 9.
        int postCount = pendingPosts.size();
        if (postCount > 0) {
            notifyItemRangeRemoved(getItemCount() - postCount - 1, postCount);
            pendingPosts = new s();
        }
    }

    /**
     * Positions from the loaded count onward read pending comments, e.g. 4 loaded and position 5
     * read pending item 1; at or past the content count the result is null.
     */
    public x getItem(int position) {
        v item = null;
        if (position < posts.size()) {
            item = posts.a.get(position);
        } else if (position < getContentCount()) {
            int pos = position - posts.size();
            item = pendingPosts.get(pos);
        }
        return item != null ? item.f() : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids come from each comment's "id" value, so this only holds for content positions.
        return ((z) getItem(position).a.get("id")).q();
    }

    /**
     * Removes by content index, from the loaded list when i is within it, otherwise from pending.
     */
    public boolean removeItem(int i) {
        if (posts != null && posts.size() > i) {
            notifyItemRemoved(getHeaderCount() + i);
            v deletedObj = posts.a.remove(i);

            if (getContentCount() > 0) {
                // Refreshes the new last row so its bottom line is hidden.
                notifyItemChanged((getHeaderCount() + getContentCount()) - 1);
            }
            return true;
        } else if (pendingPosts != null && getContentCount() >= i) {
            notifyItemRemoved(getHeaderCount() + i);
            // Pending index is offset by the loaded count, e.g. 4 loaded and i = 5 remove pending
            // item 1.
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
        // Every holder gets a new comment view, full width and wrapping its content height.
        commentView = new CommentView(context, listener, source, target, false);
        commentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        commentView.setPostType(postType);
        return new PostDetailViewHolder(this, commentView);
    }

    /**
     * Builds a comment from a response map and appends it as pending; keys read through toString()
     * must be present or a NullPointerException is thrown.
     */
    public void insertPostFromMap(HashMap hm) {
        // Reading the response map data to JSON object form.
        HashMap createdByObj = (HashMap) hm.get("created_by");
        x createdBy = new x();
        createdBy.a("id", createdBy.a((Object) createdByObj.get("id").toString()));
        createdBy.a("popularity", createdBy.a((Object) createdByObj.get("popularity").toString()));
        createdBy.a("profile_picture", createdBy.a((Object) (String) createdByObj.get("profile_picture")));
        createdBy.a("first_name", createdBy.a((Object) (String) createdByObj.get("first_name")));
        createdBy.a("last_name", createdBy.a((Object) (String) createdByObj.get("last_name")));
        createdBy.a("gender", createdBy.a((Object) (String) createdByObj.get("gender")));
        createdBy.a("profile_picture_large", createdBy.a((Object) (String) createdByObj.get("profile_picture_large")));
        createdBy.a("education_name", createdBy.a((Object) (String) createdByObj.get("education_name")));
        createdBy.a("credits", createdBy.a((Object) createdByObj.get("credits").toString()));
        createdBy.a("work_name", createdBy.a((Object) (String) createdByObj.get("work_name")));
        createdBy.a("age", createdBy.a((Object) createdByObj.get("age").toString()));
        createdBy.a("username", createdBy.a((Object) (String) createdByObj.get("username")));
        createdBy.a("location", createdBy.a((Object) (String) createdByObj.get("location")));
        createdBy.a("remaining_credits", createdBy.a((Object) createdByObj.get("remaining_credits").toString()));
        createdBy.a("last_login_time", createdBy.a((Object) createdByObj.get("last_login_time").toString()));
        createdBy.a("type", createdBy.a((Object) (String) createdByObj.get("type")));
        // "is_admin" is the only optional author key and must be a Boolean when present.
        if (createdByObj.containsKey("is_admin"))
            createdBy.a("is_admin", createdBy.a(Boolean.valueOf(((Boolean) createdByObj.get("is_admin")).booleanValue())));

        List<HashMap> userMentionsList = (List<HashMap>) hm.get("user_mentions");
        s userMentions = new s();
        // A missing "user_mentions" key yields an empty mention list.
        if (userMentionsList != null) {
            for (HashMap each : userMentionsList) {
                x userMention = new x();
                userMention.a("length", userMention.a((Object) each.get("length").toString()));
                userMention.a("type", userMention.a((Object) each.get("type").toString()));
                userMention.a("id", userMention.a((Object) each.get("id").toString()));
                userMention.a("offset", userMention.a((Object) each.get("offset").toString()));
                userMentions.a(userMention);
            }
        }

        x newPost = new x();
        newPost.a("created_by", createdBy);
        newPost.a("user_mentions", userMentions);
        newPost.a("preview_image", newPost.a((Object) (String) hm.get("preview_image")));
        newPost.a("preview_source", newPost.a((Object) (String) hm.get("preview_source")));
        newPost.a("percentage_match", newPost.a((Object) hm.get("percentage_match").toString()));
        newPost.a("timestamp", newPost.a((Object) (String) hm.get("timestamp")));
        newPost.a("urlized_text", newPost.a((Object) (String) hm.get("urlized_text")));
        newPost.a("is_video", newPost.a((Object) hm.get("is_video").toString()));
        newPost.a("num_likes", newPost.a((Object) hm.get("num_likes").toString()));
        newPost.a("liked_by_user", newPost.a((Object) hm.get("liked_by_user").toString()));
        newPost.a("id", newPost.a((Object) hm.get("id").toString()));
        newPost.a("text", newPost.a((Object) (String) hm.get("text")));
        newPost.a("preview_title", newPost.a((Object) (String) hm.get("preview_title")));
        newPost.a("preview_link", newPost.a((Object) (String) hm.get("preview_link")));
        newPost.a("percentage_match_in_topic", newPost.a((Object) hm.get("percentage_match_in_topic").toString()));
        // Refresh the current last row first so its bottom line shows once a row follows it.
        if (getContentCount() > 0) {
            notifyItemChanged((getHeaderCount() + getContentCount()) - 1);
        }
        pendingPosts.a(newPost);
        notifyItemInserted(getHeaderCount() + getContentCount());
    }

    /**
     * Appends to the loaded list, which sits before any pending comments.
     */
    public void addPost(v item) {
        if (getContentCount() > 0) {
            notifyItemChanged((getHeaderCount() + getContentCount()) - 1);
        }
        posts.a(item);
        notifyItemInserted(getHeaderCount() + getContentCount());
    }

    /**
     * Rebuilds the list as a new instance with item in slot i; the other entries keep their order.
     */
    public void updatePost(v item, int i) {
        if (posts != null && posts.size() > i) {
            ArrayList existing = new ArrayList();
            for (int cnt = 0; cnt < posts.size(); cnt++) {
                existing.add(posts.get(cnt));
            }
            posts = new s();
            for (int cnt = 0; cnt < existing.size(); cnt++) {
                if (i == cnt) {
                    posts.a(item);
                } else {
                    posts.a((v) existing.get(cnt));
                }
            }
            notifyItemChanged(getHeaderCount() + i);
        } else if (pendingPosts != null && getContentCount() >= i) {
            ArrayList existing = new ArrayList();
            for (int cnt = 0; cnt < pendingPosts.size(); cnt++) {
                existing.add(pendingPosts.get(cnt));
            }
            pendingPosts = new s();
            for (int cnt = 0; cnt < existing.size(); cnt++) {
                if (i == cnt) {
                    pendingPosts.a(item);
                } else {
                    pendingPosts.a((v) existing.get(cnt));
                }
            }
            notifyItemChanged(getHeaderCount() + i);
        }
    }

    /**
     * The new page goes before the existing loaded comments, e.g. [c, d] plus page [a, b] gives
     * [a, b, c, d]; pending comments are untouched.
     */
    public void prependPosts(s posts) {
        ArrayList existing = new ArrayList();
        for (int cnt = 0; cnt < this.posts.size(); cnt++) {
            existing.add(this.posts.get(cnt));
        }
        this.posts = new s();

        this.posts.a.addAll(posts.a);
        for (v post : (ArrayList<v>) existing) {
            this.posts.a(post);
        }

        notifyDataSetChanged();
    }
}
