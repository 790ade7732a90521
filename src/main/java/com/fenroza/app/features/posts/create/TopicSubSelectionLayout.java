/*
 * A collapsible picker with two lists: grouped topics in recyclerView, built from a JSON array
 * into TopicGroup rows, and Community items in preferenceList, which showPreferenceView brings up
 * in place of the groups. init fills each list from TopicCache when the data is cached and
 * otherwise requests it through ApiClient, passing callbacks that hold this layout. Every pick
 * puts a bold title in the header, sets itemSelected and reports to the listener, which is cast to
 * TopicPickListener. setExpanded informs that listener's CreatePostRecoActivity and switches the
 * list and the drop-down anchor; dropDownLocked keeps the anchor hidden for good.
 */
package com.fenroza.app.features.posts.create;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.fenroza.app.R;
import com.fenroza.app.custom.widgets.TopicTileImageView;

import app.model.TopicCache;
import app.ui.grid.HeaderFooterAdapter;
import app.model2.Community;
import app.createpost.TopicGroup;
import app.createpost.TopicAdapter;
import app.createpost.SuggestionEntry;
import app.createpost.TopicSubSelectionClickListener;
import app.createpost.TopicSelectionListener;
import app.createpost.TopicSubSelectionCallback;
import app.createpost.TopicsCallback;
import app.createpost.TopicPickListener;
import app.api.ApiClient;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TopicSubSelectionLayout extends FrameLayout {

    public interface OnTopicSelectedListener {
        void onSubTopicPicked(SuggestionEntry suggestionEntry);

        void onTopicPicked(Community tagItem);
    }

    public OnTopicSelectedListener listener;
    public RecyclerView recyclerView;
    public RecyclerView preferenceList;
    public View preferenceView;
    public boolean expanded;
    /**
     * Set by disableDropDown, and through it by selectItemById. Once true, setExpanded always
     * hides the anchor, and nothing in this class sets it back to false.
     */
    public boolean dropDownLocked;
    /**
     * Set to true by every kind of pick and cleared only by reset.
     */
    public boolean itemSelected = false;
    /**
     * Set only by lockDropDown; unlike dropDownLocked it has no effect on the anchor in
     * setExpanded.
     */
    public boolean dropDownDismissed = false;
    /**
     * Set only by applySelectedItem. Community picks leave it unchanged, so it can still hold an
     * older SuggestionEntry after one.
     */
    public SuggestionEntry selectedItem;
    public View selectedContainer;
    public View topicListContainer;

    public TopicSubSelectionLayout(Context context) {
        super(context);
        init(context);
    }

    public void setOnTopicSelectedListener(OnTopicSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Goes through applySelectedItem, so a listener that is set is also told about the pick.
     */
    public void setTopicSubItem(SuggestionEntry selectedTopic) {
        applySelectedItem(selectedTopic);
    }

    public final void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.topic_sub_selection_layout, this);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        preferenceList = (RecyclerView) findViewById(R.id.recycler_view_preference_list);
        preferenceList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        preferenceView = findViewById(R.id.linearlayout_preference_view);
        expanded = true;
        TextView who_loves = (TextView) findViewById(R.id.ppl_who_love);
        // Passing the current typeface keeps its font family and adds only bold.
        who_loves.setTypeface(who_loves.getTypeface(), Typeface.BOLD);
        selectedContainer = findViewById(R.id.selected_topic_container);
        topicListContainer = findViewById(R.id.topic_list_container);
        selectedContainer.setOnClickListener(new TopicSubSelectionClickListener(this));
        // With cached topics the adapter is built right away; otherwise TopicsCallback gets this
        // layout so it can fill the list once the response arrives.
        if (TopicCache.profile == null) {
            ApiClient.apiService.getCreatePostTopics(new TopicsCallback(this));
        } else
            setTopicAdapter(TopicCache.profile);
        // The same cache-or-fetch choice for the Community list; TopicSubSelectionCallback gets
        // this layout for the later fill.
        if (TopicCache.followedTopics == null) {
            ApiClient.apiService.getCreatePostPeopleToMeetOptions(new TopicSubSelectionCallback(this));
        } else
            setPreferenceAdapter(TopicCache.followedTopics);
    }

    public TopicSubSelectionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TopicSubSelectionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Each call replaces the adapter and adds an empty footer at least 200 pixels tall after the
     * last item.
     */
    public final void setPreferenceAdapter(List<Community> items) {
        HeaderFooterAdapter adapter = new SubTopicAdapter(items);
        View footer = new View(getContext());
        footer.setMinimumHeight(200);
        adapter.addFooter(footer);
        preferenceList.setAdapter(adapter);
    }

    /**
     * Swaps the topic groups for the preference view; no method in this class switches them back.
     */
    public void showPreferenceView() {
        this.recyclerView.setVisibility(GONE);
        this.preferenceView.setVisibility(VISIBLE);
    }

    class SubTopicAdapter extends HeaderFooterAdapter {
        public List<Community> items;

        public SubTopicAdapter(List<Community> items) {
            this.items = items;
        }

        @Override
        public RecyclerView.ViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
            // Inflating with a null parent drops the row's XML layout params, so full width comes
            // from the explicit params on the next line.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.topic_list_item, null);
            v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ViewHolder(v);
        }

        @Override
        public void bindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder itemViewHolder = (ViewHolder) holder;
            Community item = items.get(position);
            itemViewHolder.item = item;
            // The image is looked up by the item id turned into a string, together with the item's
            // image value.
            itemViewHolder.imageView.setPresetImage(String.valueOf(item.getId()), item.getImage());
            itemViewHolder.titleView.setText(item.getName());
        }

        @Override
        public int getContentCount() {
            return items.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public TopicTileImageView imageView;
            public TextView titleView;
            public Community item;
            public View dropDownView;

            public ViewHolder(View itemView) {
                super(itemView);
                imageView = (TopicTileImageView) itemView.findViewById(R.id.image);
                titleView = (TextView) itemView.findViewById(R.id.title);
                dropDownView = itemView.findViewById(R.id.drop_down);
                // The drop-down marker in the shared row layout is hidden for every item in this
                // list.
                dropDownView.setVisibility(GONE);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // The title view is looked up on the outer layout, not on the row, because it
                // belongs to the header.
                TextView selectedTitleView = (TextView) TopicSubSelectionLayout.this.findViewById(R.id.selected_item_title);
                selectedTitleView.setTypeface(selectedTitleView.getTypeface(), Typeface.BOLD);
                selectedTitleView.setText(item.getName());
                // Collapses before the listener runs, so the host sees the list closed when it
                // handles the pick.
                setExpanded(false);
                itemSelected = true;
                if (listener != null) {
                    ((TopicPickListener) listener).onTopicPicked(item);
                }
            }
        }
    }

    /**
     * Every element of items is cast to JsonObject. An element of another type throws
     * ClassCastException.
     */
    public final void setTopicAdapter(JsonArray items) {
        // Builds one TopicGroup per element, in array order; an empty array gives an empty list.
        List<TopicGroup> groups = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            groups.add(new TopicGroup((JsonObject) items.get(i)));
        }
        TopicAdapter adapter = new TopicAdapter(groups);
        // The adapter reports clicks through a TopicSelectionListener that wraps this layout.
        adapter.listener = new TopicSelectionListener(this);
        recyclerView.setAdapter(adapter);
    }

    public final void applySelectedItem(SuggestionEntry entry) {
        TextView titleView = (TextView) findViewById(R.id.selected_item_title);
        titleView.setTypeface(titleView.getTypeface(), Typeface.BOLD);

        // When the suggestion id equals TopicGroup.ALL_ID, the header shows the parent topic's
        // title; any other id shows the suggestion's own name.
        if (TopicGroup.ALL_ID.equals(entry.suggestion.id)) {
            titleView.setText(entry.topic.title);
        } else {
            titleView.setText(entry.suggestion.name);
        }

        // Only the selection is recorded here; unlike a Community pick, this path does not
        // collapse the list.
        selectedItem = entry;

        itemSelected = true;
        if (listener != null) {
            ((TopicPickListener) listener).onSubTopicPicked(entry);
        }
    }

    /**
     * Forgets the picked item, so the layout counts as having no selection until the next pick.
     */
    public void reset() {
        selectedItem = null;
        itemSelected = false;
    }

    /**
     * Hides the anchor without setting dropDownLocked, so a later setExpanded(false) shows it
     * again.
     */
    public void lockDropDown() {
        View v = findViewById(R.id.drop_down_anchor);
        v.setVisibility(GONE);
        this.dropDownDismissed = true;
    }

    /**
     * Locks the anchor: from now on setExpanded keeps it GONE whatever the expanded state.
     */
    public void disableDropDown() {
        this.dropDownLocked = true;
        View v = findViewById(R.id.drop_down_anchor);
        v.setVisibility(GONE);
    }

    /**
     * Searches the cached Community list for the first item whose id matches; id 0 never matches.
     * It returns null if the cache is empty (after logging a non-fatal to Crashlytics) or if
     * nothing matches. For example, id 7 against ids [3, 7, 7] selects the second item and stops.
     */
    public Community selectItemById(int id) {
        if (TopicCache.followedTopics == null) {
            Crashlytics.logException(new NullPointerException("CREATE_POST_PREFERNCE_LIST is empty"));
            return null;
        } else {
            Iterator<Community> itemIterator = TopicCache.followedTopics.iterator();
            while (itemIterator.hasNext()) {
                Community item = itemIterator.next();
                if (id != 0 && item.getId() == id) {
                    TextView titleView = (TextView) findViewById(R.id.selected_item_title);
                    titleView.setTypeface(titleView.getTypeface(), Typeface.BOLD);
                    titleView.setText(item.getName());
                    setExpanded(false);
                    this.itemSelected = true;
                    ((TopicPickListener) listener).onTopicPicked(item);
                    // Has to come after setExpanded(false), which just made the anchor visible;
                    // this call hides and locks it, so it stays hidden.
                    disableDropDown();
                    return item;
                }
            }
            return null;
        }
    }

    public void setExpanded(boolean isExpanded) {
        if (listener != null) {
            TopicPickListener pickListener = (TopicPickListener) listener;
            // The host learns the new state on every call, and onTopicListExpanded runs only when
            // the list opens.
            CreatePostRecoActivity.setTopicListExpanded(pickListener.activity, isExpanded);
            if (isExpanded) {
                CreatePostRecoActivity.onTopicListExpanded(pickListener.activity);
            }
        }

        View v = findViewById(R.id.drop_down_anchor);
        // The anchor shows only when the list is collapsed and not locked. Locked gives GONE,
        // unlocked and expanded gives GONE, and unlocked and collapsed gives VISIBLE.
        v.setVisibility((dropDownLocked || isExpanded) ? GONE : VISIBLE);
        expanded = isExpanded;
        topicListContainer.setVisibility(isExpanded ? VISIBLE : GONE);
    }

    public boolean isPreferenceViewVisible() {
        // Only VISIBLE counts, so INVISIBLE and GONE both return false.
        return preferenceView.getVisibility() == VISIBLE;
    }
}
