/*
 * Shows topics as an expandable list. Each TopicGroup is a parent row and its SuggestionEntry
 * items are child rows, and both are inflated from the same layout. A group with children expands
 * or collapses on a tap, while a group with at most one suggestion acts as a plain choice.
 * Choosing an entry collapses every group and hands the entry to listener, which is cast to
 * TopicSelectionListener and so must implement it.
 */
package app.createpost;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenroza.app.R;
import com.fenroza.app.custom.widgets.TopicTileImageView;
import com.fenroza.app.datamodel.Topic;

import com.bignerdranch.expandablerecyclerview.Adapter.ExpandableRecyclerAdapter;
import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;
import com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder;
import com.bignerdranch.expandablerecyclerview.ViewHolder.ParentViewHolder;

import java.util.List;

public class TopicAdapter extends ExpandableRecyclerAdapter<TopicAdapter.TopicGroupViewHolder, TopicAdapter.TopicEntryViewHolder> {
    /**
     * May be null. In that case an entry tap only collapses the groups, and a tap on a childless
     * group does nothing.
     */
    public TopicGroupClickListener listener;

    public TopicAdapter(List<TopicGroup> topics) {
        super(topics);
    }

    @Override
    public TopicGroupViewHolder onCreateParentViewHolder(ViewGroup parent) {
        return new TopicGroupViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.topic_list_item, parent, false));
    }

    @Override
    public TopicEntryViewHolder onCreateChildViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.topic_list_item, parent, false);
        // Entries show only their name, without the group's image and arrow.
        view.findViewById(R.id.image_background).setVisibility(View.GONE);
        view.findViewById(R.id.image).setVisibility(View.GONE);
        view.findViewById(R.id.drop_down).setVisibility(View.GONE);
        return new TopicEntryViewHolder(view);
    }

    @Override
    public void onBindParentViewHolder(TopicGroupViewHolder holder, int position, ParentListItem parentListItem) {
        holder.bind((TopicGroup) parentListItem);
    }

    @Override
    public void onBindChildViewHolder(TopicEntryViewHolder holder, int position, Object childListItem) {
        // The entry is stored on the holder so that a later tap reports the entry this recycled
        // row now shows.
        holder.entry = (SuggestionEntry) childListItem;
        holder.titleView.setText(holder.entry.suggestion.name);
    }

    public class TopicGroupViewHolder extends ParentViewHolder {
        public View background;
        public TopicTileImageView image;
        public TextView titleView;
        public View dropArrow;
        public TopicGroup group;

        public TopicGroupViewHolder(View container) {
            super(container);
            background = container.findViewById(R.id.image_background);
            image = (TopicTileImageView) container.findViewById(R.id.image);
            titleView = (TextView) container.findViewById(R.id.title);
            dropArrow = container.findViewById(R.id.drop_down);
        }

        public void bind(TopicGroup group) {
            Topic topic = group.topic;
            this.group = group;

            // colorCode must be hex without the leading hash: for example ff8800 becomes #ff8800.
            // Color.parseColor throws IllegalArgumentException on anything it cannot read.
            background.setBackgroundColor(Color.parseColor("#" + topic.colorCode));
            image.setTileImage(topic.id, topic.imageUrl);

            // TopicGroup fills items only when it is built from two or more suggestions, so this
            // branch covers the expandable groups. The arrow is turned to 180 degrees for an
            // expanded group.
            if (group.items.size() > 0) {
                dropArrow.setVisibility(View.VISIBLE);
                dropArrow.setRotation(isExpanded() ? 180 : 0);
                titleView.setText(topic.title);
            } else {
                dropArrow.setVisibility(View.GONE);
                // When there is no single item either, the title is not set here and keeps
                // whatever text the row already had.
                if (group.singleItem != null) {
                    titleView.setText(group.singleItem.suggestion.name);
                }
            }
        }

        @Override
        public void onClick(View v) {
            // Only groups with children expand; the other groups behave as one selectable entry.
            if (group.items.size() > 0) {
                if (isExpanded()) {
                    // Collapse this group
                    collapseView();
                } else {
                    // Expand this group and insert its children right after it
                    expandView();
                }
            } else {
                if (listener != null) {
                    // The groups are collapsed before the choice is reported, and only when a
                    // listener is set.
                    TopicAdapter.this.collapseAllParents();
                    if (group.singleItem != null) {
                        ((TopicSelectionListener) listener).onTopicGroupClick(group.singleItem);
                    }
                }
            }
        }

        @Override
        public void onExpansionToggled(boolean rotateToDown) {
            // The pivot is set to the arrow's centre from its measured size, so the arrow turns in
            // place. rotateToDown true turns it to 0 degrees and false turns it to 180, over 200
            // ms.
            dropArrow.setPivotX(dropArrow.getMeasuredWidth() / 2);
            dropArrow.setPivotY(dropArrow.getMeasuredHeight() / 2);
            int duration = 200;
            float rotation = rotateToDown ? 0 : 180;

            dropArrow.animate().setDuration(duration).rotation(rotation).start();
        }
    }

    public class TopicEntryViewHolder extends ChildViewHolder implements View.OnClickListener {
        public TextView titleView;
        public SuggestionEntry entry;

        public TopicEntryViewHolder(View container) {
            super(container);
            titleView = (TextView) container.findViewById(R.id.title);
            container.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Collapses all groups even when no listener is set.
            TopicAdapter.this.collapseAllParents();
            if (listener != null) {
                ((TopicSelectionListener) listener).onTopicGroupClick(entry);
            }
        }
    }

    /**
     * This is the type of listener; the click handlers cast it to TopicSelectionListener before
     * calling onTopicGroupClick.
     */
    public interface TopicGroupClickListener {
        void onTopicGroupClick(SuggestionEntry entry);
    }
}
