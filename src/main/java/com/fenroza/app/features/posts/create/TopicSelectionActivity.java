/*
 * Shows the user's followed topics in a vertical list and hands the tapped one back to the caller
 * as an activity result. onCreate reads the topics from TopicDatabase and gives them to
 * TopicAdapter, which binds each row to a TopicViewHolder. A row click calls finishWithTopic,
 * which returns the topic under SELECTED_TOPIC with RESULT_OK and closes the screen.
 */
package com.fenroza.app.features.posts.create;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenroza.app.R;
import com.fenroza.app.common.fragment.HeaderFragment;
import com.fenroza.app.custom.widgets.TopicTileImageView;
import com.fenroza.app.datamodel.Topic;

import app.base.BaseActivity;
import app.topics.TopicDatabase;

import java.util.List;

public class TopicSelectionActivity extends BaseActivity {

    /**
     * Extra key under which finishWithTopic stores the chosen Topic, so the caller must read the
     * result Intent with this same key.
     */
    public static final String SELECTED_TOPIC = "selected_topic";
    public RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_selection);
        // The header fragment is found in the layout inflated just above, so setContentView has to
        // run before this lookup.
        HeaderFragment headerFragment = (HeaderFragment) getFragmentManager().findFragmentById(R.id.header);
        headerFragment.showBackArrow();
        ((TextView) findViewById(R.id.headerTextView)).setText(R.string.change_interest_header);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Followed topics are read once, here; the list is not reloaded while the screen stays
        // open.
        List<Topic> topics = TopicDatabase.getInstance(this).getFollowedTopics();
        recyclerView.setAdapter(new TopicAdapter(this, topics));
    }

    /**
     * Builds a fresh result Intent holding only the chosen topic, sets RESULT_OK and finishes, so
     * exactly one topic goes back per pick.
     */
    public final void finishWithTopic(Topic topic) {
        Intent data = new Intent();
        data.putExtra(SELECTED_TOPIC, topic);
        setResult(Activity.RESULT_OK, data);
        finish();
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
            // Inflating with a null parent drops the root's XML layout params, so the explicit
            // MATCH_PARENT width below is what makes each row span the list.
            View v = LayoutInflater.from(context).inflate(R.layout.topic_list_item, null);
            // Note: setting MATCH_PARENT width
            v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new TopicViewHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TopicViewHolder tileViewHolder = (TopicViewHolder) holder;
            Topic topic = topics.get(position);
            // The holder keeps the topic it was last bound to, so after a view is recycled a click
            // reports the row's current topic rather than an earlier one.
            tileViewHolder.topic = topic;
            // colorCode is stored without the leading '#', which parseColor needs; for example
            // "ff8800" becomes "#ff8800", and a code parseColor cannot read throws
            // IllegalArgumentException.
            tileViewHolder.backgroundView.setBackgroundColor(Color.parseColor("#" + topic.colorCode));
            tileViewHolder.imageView.setImageResource(TopicTileImageView.getTileResource(topic.id));
            tileViewHolder.titleView.setText(topic.title);
        }

        @Override
        public int getItemCount() {
            return topics.size();
        }
    }

    /**
     * Row holder that caches the row's views once, instead of looking them up on every bind, and
     * turns a tap on the whole row into a topic pick.
     */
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
            // Uses the topic set by the latest onBindViewHolder for this holder.
            finishWithTopic(topic);
        }
    }
}
