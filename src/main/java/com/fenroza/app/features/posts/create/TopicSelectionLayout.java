/*
 * A collapsible topic picker: a header showing the current topic above a list of topics, with the
 * list starting expanded. setTopics must run before showSelectedTopic, because that method casts
 * the adapter and reorders the list the adapter holds. Tapping a row collapses the list and, when
 * the topic differs from the current one, shows it in the header, moves it to the top of the list,
 * and through the listener updates the hosting MCPActivity. Clicks on the header go to a
 * TopicSelectionClickListener built around this layout.
 */
package com.fenroza.app.features.posts.create;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenroza.app.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.custom.widgets.TopicTileImageView;
import com.fenroza.app.datamodel.Topic;
import com.fenroza.app.features.mcp.MCPActivity;

import app.mcp.FocusRequestRunnable;
import app.mcp.TopicSelectionListener;
import app.createpost.TopicSelectionClickListener;

import java.util.List;

public class TopicSelectionLayout extends FrameLayout {

    /**
     * Told when the topic list opens or closes. setExpanded and the row click cast the listener to
     * TopicSelectionListener, so any other implementation fails with ClassCastException.
     */
    public interface OnTopicSelectedListener {
        void onExpandedChanged(boolean expanded);
    }

    public OnTopicSelectedListener listener;
    public RecyclerView recyclerView;
    /**
     * Mirrors whether topicListContainer is visible; init sets it to true and only setExpanded
     * changes it.
     */
    public boolean expanded;
    /**
     * Topic currently shown in the header. It is null until the first showSelectedTopic, so under
     * the usual equals contract the first row click always takes the change path.
     */
    public Topic selectedTopic;
    public View selectedTopicContainer;
    public View topicListContainer;

    public TopicSelectionLayout(Context context) {
        super(context);
        init(context);
    }

    public void setOnTopicSelectedListener(OnTopicSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * The adapter keeps this exact list and showSelectedTopic reorders it in place, so the
     * caller's list changes too and must allow remove and add.
     */
    public void setTopics(List<Topic> topics) {
        recyclerView.setAdapter(new TopicAdapter(getContext(), topics));
    }

    /**
     * Called by every constructor. The layout has to be inflated into this view before any
     * findViewById below can find its children.
     */
    public final void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.topic_selection_layout, this);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        expanded = true;
        selectedTopicContainer = findViewById(R.id.selected_topic_container);
        topicListContainer = findViewById(R.id.topic_list_container);
        selectedTopicContainer.setOnClickListener(new TopicSelectionClickListener(this));
    }

    public TopicSelectionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TopicSelectionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Requires an adapter set by setTopics; with none, getAdapter returns null and the cast
     * adapter below cannot be used.
     */
    public void showSelectedTopic(Topic topic) {
        View bkgView = findViewById(R.id.selected_topic_container_background);
        bkgView.setBackgroundColor(Color.parseColor("#" + topic.colorCode));
        ImageView iconView = (ImageView) findViewById(R.id.selected_topic_image);
        iconView.setImageResource(TopicTileImageView.getTileResource(topic.id));
        TextView titleView = (TextView) findViewById(R.id.selected_topic_title);

        // Fades the header background from transparent to opaque over 250 ms each time a topic is
        // shown, even if it is the same topic again.
        ObjectAnimator anim = ObjectAnimator.ofFloat(bkgView, "alpha", 0f, 1f);
        anim.setDuration(250);
        anim.start();

        titleView.setTextColor(Color.parseColor("#" + topic.colorCode));
        titleView.setText(topic.title);

        // Move the selected topic in the list to the top
        TopicAdapter adapter = (TopicAdapter) recyclerView.getAdapter();
        // remove drops the first element equal to the topic, and add puts it at index 0. For
        // example, [A, B, C] with C picked becomes [C, A, B]; if the topic was not in the list,
        // the list grows by one.
        List<Topic> topics = adapter.topics;
        selectedTopic = topic;
        topics.remove(topic);
        topics.add(0, selectedTopic);
        // The whole list is rebound rather than a single move being announced, because every
        // position above the old one shifts down by one.
        adapter.notifyDataSetChanged();
    }

    /**
     * The listener runs before the fields change, so during the callback expanded still holds the
     * old state while the argument carries the new one.
     */
    public void setExpanded(boolean isExpanded) {
        if (listener != null) {
            ((TopicSelectionListener) listener).onExpandedChanged(isExpanded);
        }
        expanded = isExpanded;
        // GONE takes the list out of the layout entirely, so the layout shrinks to the header when
        // collapsed.
        topicListContainer.setVisibility(isExpanded ? VISIBLE : GONE);
    }

    private class TopicAdapter extends RecyclerView.Adapter {

        public Context context;
        public List<Topic> topics;

        public TopicAdapter(Context context, List<Topic> topics) {
            this.context = context;
            this.topics = topics;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(context).inflate(R.layout.topic_list_item, null);
            // Note: setting MATCH_PARENT width
            v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new TopicViewHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TopicViewHolder tileViewHolder = (TopicViewHolder) holder;
            Topic topic = topics.get(position);
            tileViewHolder.topic = topic;
            tileViewHolder.backgroundView.setBackgroundColor(Color.parseColor("#" + topic.colorCode));
            tileViewHolder.imageView.setImageResource(TopicTileImageView.getTileResource(topic.id));
            tileViewHolder.titleView.setText(topic.title);
        }

        @Override
        public int getItemCount() {
            return topics.size();
        }
    }

    private class TopicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public View backgroundView;
        public ImageView imageView;
        public TextView titleView;
        public Topic topic;

        public TopicViewHolder(View itemView) {
            super(itemView);
            backgroundView = itemView.findViewById(R.id.image_background);
            imageView = (ImageView) itemView.findViewById(R.id.image);
            titleView = (TextView) itemView.findViewById(R.id.title);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The list collapses on every row tap, including a tap on the topic already selected.
            setExpanded(false);
            // Tapping the current topic again only collapses the list; nothing below runs and the
            // host gets no new selection.
            if (!topic.equals(selectedTopic)) {
                showSelectedTopic(topic);
                if (listener != null) {
                    // Hand the newly chosen interest over to the hosting screen
                    TopicSelectionListener topicListener = (TopicSelectionListener) listener;
                    // The host is updated in a fixed order: mark its topic list closed, pass the
                    // topic, set its exit status, log the event, then show the search container.
                    MCPActivity.setTopicListOpen(topicListener.activity, false);
                    MCPActivity.onTopicSelected(topicListener.activity, topic);
                    MCPActivity.setExitStatus(topicListener.activity, "INTEREST_SELECTED");
                    FenrozaApp.sendEvent("MCP", "SELECT_INTEREST");
                    MCPActivity.getSearchContainer(topicListener.activity).setVisibility(View.VISIBLE);
                    // new Handler() binds to the current thread's Looper, so the focus request
                    // runs 300 ms later on that thread, after this click and the visibility
                    // changes above have been handled.
                    new Handler().postDelayed(new FocusRequestRunnable(topicListener), 300L);
                    topicListener.activity.findViewById(R.id.topic_info_container).setVisibility(View.GONE);
                }
            }
        }
    }
}
