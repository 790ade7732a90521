/*
 * Binds a caller-owned list of Topic objects to tiles that show each topic's title, image and
 * following flag. A click flips the flag on the same Topic instance held in the list, then stores
 * it and redraws the grid. Only after that does it count the followed topics, so the count passed
 * out already includes this change. The state lives in the topics themselves, with no separate
 * selection set.
 */
package app.onboarding.topics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenroza.app.R;
import com.fenroza.app.custom.widgets.TopicTileImageView;
import com.fenroza.app.datamodel.Topic;

import app.topics.TopicDatabase;

import java.util.List;

/**
 * Grid of topic tiles on the onboarding topics step. A tap toggles the topic's following flag,
 * stores it in TopicDatabase and tells the listener how many topics are followed now.
 */
public class TopicsAdapter extends BaseAdapter {

    /**
     * Told after each toggle with the new count of followed topics, the topic id and its new flag.
     */
    public interface TopicChangeListener {
        void onTopicChanged(int followingCount, String topicId, boolean following);
    }

    public final Context context;
    public final List<Topic> topics;
    public final TopicChangeListener listener;

    public TopicsAdapter(Context context, List<Topic> topics, TopicChangeListener listener) {
        this.context = context;
        this.topics = topics;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return topics.size();
    }

    @Override
    public Object getItem(int position) {
        return topics.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than the topic.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled view is reused as it is; each child, the tick mark and the click listener are
        // all rebound below, so nothing from its previous topic remains.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.cardview_interest_picker, parent, false);
        }
        final Topic topic = topics.get(position);
        ((TextView) view.findViewById(R.id.fragment_feed_create_post_topic_popup_name)).setText(topic.title);
        ((TopicTileImageView) view.findViewById(R.id.fragment_feed_create_post_topic_popup_Image)).setTileImage(topic.id, topic.imageUrl);
        view.findViewById(R.id.fragment_feed_create_post_topic_popup_tick_mark).setVisibility(topic.isFollowing ? View.VISIBLE : View.GONE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mutates the shared Topic, so getFollowingCount and later getView calls see the
                // new flag.
                topic.isFollowing = !topic.isFollowing;
                TopicDatabase.getInstance(context).updateFollowing(topic);
                notifyDataSetChanged();
                // A null listener is allowed; the toggle is still stored and redrawn.
                if (listener != null) {
                    listener.onTopicChanged(getFollowingCount(), topic.id, topic.isFollowing);
                }
            }
        });
        return view;
    }

    /**
     * Scans every topic on each call, and an empty list gives 0. For example, flags true, false,
     * true give 2.
     */
    public int getFollowingCount() {
        int count = 0;
        for (Topic topic : topics) {
            if (topic.isFollowing) {
                count++;
            }
        }
        return count;
    }
}
