/*
 * Lists topics so that one can be picked. Each row is a TopicPickerItemView with the topic's title
 * and tile image, plus a tick shown only at selectedPosition. Tapping a row's topic layout records
 * its position, refreshes the list so the tick moves, and reports the topic with the popup's post
 * id to the popup owner's onPostCreated. That report casts this adapter to PopupItemAdapter, so
 * the concrete subclass must be one.
 */
package app.createpost;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenroza.app.R;
import com.fenroza.app.custom.widgets.TopicTileImageView;
import com.fenroza.app.datamodel.Topic;
import com.fenroza.app.features.posts.create.CreatePostPopup;

import java.util.List;

public abstract class TopicPickerAdapter extends BaseAdapter {
    public List<Topic> topics;
    /**
     * -1 means nothing is picked; no row's position matches it, so no tick shows.
     */
    public int selectedPosition = -1;
    public Context context;

    public TopicPickerAdapter(Context context, List<Topic> topics) {
        this.context = context;
        this.topics = topics;
    }

    private class TopicPickerItemView extends LinearLayout implements View.OnClickListener {
        public int position;
        public TextView titleView;
        public TopicTileImageView imageView;
        public View tickMark;

        public TopicPickerItemView(Context context) {
            super(context);
            View content = LayoutInflater.from(context).inflate(R.layout.cardview_interest_picker, this);
            titleView = (TextView) content.findViewById(R.id.fragment_feed_create_post_topic_popup_name);
            imageView = (TopicTileImageView) content.findViewById(R.id.fragment_feed_create_post_topic_popup_Image);
            tickMark = findViewById(R.id.fragment_feed_create_post_topic_popup_tick_mark);

            View topicLayout = content.findViewById(R.id.topic_layout);
            topicLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.topic_layout) {
                // Uses the position bound most recently in getView, which can differ from the
                // first one because rows are recycled.
                setSelectedPosition(TopicPickerAdapter.this, position);
                // Rebinding every row hides the tick on the row picked before.
                notifyDataSetChanged();

                Topic topic = topics.get(position);
                PopupItemAdapter adapter = (PopupItemAdapter) TopicPickerAdapter.this;
                adapter.popupListener.owner.onPostCreated(CreatePostPopup.getPostId(adapter.popupListener.owner), topic);
            }
        }
    }

    @Override
    public int getCount() {
        return topics.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TopicPickerItemView item;

        // A recycled view can be cast back because only one view type is declared and every row is
        // created below.
        if (convertView != null) {
            item = (TopicPickerItemView)convertView;
        } else {
            item = new TopicPickerItemView(context);
        }

        // Set on each bind so that a tap reports the topic this row currently shows.
        item.position = position;

        Topic topic = topics.get(position);
        item.titleView.setText(topic.title);
        item.imageView.setTileImage(topic.id, topic.imageUrl);
        item.tickMark.setVisibility((position == getSelectedPosition(this)) ? View.VISIBLE : View.GONE);
        return item;
    }

    public static int getSelectedPosition(TopicPickerAdapter instance) {
        return instance.selectedPosition;
    }

    /**
     * Returns the value it stored.
     */
    public static int setSelectedPosition(TopicPickerAdapter instance, int value) {
        instance.selectedPosition = value;
        return value;
    }
}
