/*
 * Keeps the ordered list of chosen interests for a drag-to-reorder list. The list is padded with
 * placeholder entries so that at least minCount slots are shown, plus one trailing empty slot
 * while the count is below maxCount. Placeholders are PeopleToMeet objects with negative ids, and
 * the id's sign decides the view type, the stable id and which entries count as selected. addItem
 * fills the next slot and removeItem drops an entry and restores the padding. Both refresh the
 * ranks through updateRanks, which uses a change-rank payload. Removals are reported to the shared
 * SelectionListener, which also gets a scroll request after a slot is appended.
 */
package com.fenroza.app.features.login.interestselection;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenroza.app.R;
import com.fenroza.app.datamodel.PeopleToMeet;
import com.woxthebox.draglistview.DragItemAdapter;

import app.image.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SelectedInterestAdapter extends DragItemAdapter {
    private static final String TAG = SelectedInterestAdapter.class.getSimpleName();

    private final Context context;
    private final PreferenceSelectionActivity.SelectionListener selectionListener;
    private final LayoutInflater inflater;
    /**
     * True from a slot append in addItem until the delayed scrollToLast runs; addItem refuses
     * items in the meantime.
     */
    private boolean isUpdating = false;
    /**
     * The number of real entries. addItem writes the next item at index selectedCount - 1, so that
     * slot is expected to hold a placeholder.
     */
    public int selectedCount = 0;
    public final int minCount;
    private final int maxCount;
    /**
     * Decremented for each placeholder, so placeholder ids are distinct and always negative, for
     * example -2, -3, -4.
     */
    private int nextEmptyId = -2;

    SelectedInterestAdapter(Context context, PreferenceSelectionActivity.SelectionListener selectionListener, int min, int max) {
        this.context = context;
        this.selectionListener = selectionListener;
        inflater = LayoutInflater.from(this.context);
        this.minCount = min;
        this.maxCount = max;
        mItemList = new ArrayList<>();
        // The list starts with minCount empty slots; with minCount 3 it holds three placeholders.
        for (int i = 0; i < minCount; i++) {
            PeopleToMeet dummy = createEmptyItem();
            mItemList.add(dummy);
        }
    }

    // Empty slots carry negative ids.
    private PeopleToMeet createEmptyItem() {
        PeopleToMeet dummy = new PeopleToMeet();
        dummy.setId(nextEmptyId--);
        return dummy;
    }

    List<PeopleToMeet> getSelectedItems() {
        List<PeopleToMeet> list = new ArrayList<>();
        for (int i = 0 ; i < mItemList.size(); i++) {
            PeopleToMeet p = (PeopleToMeet) mItemList.get(i);
            // Negative ids mark placeholders, so only real interests are returned, in list order.
            if (p.getId() >= 0)
                list.add(p);
        }
        return list;
    }

    boolean isFull() {
        // The >= comparison means a count pushed past maxCount by setItemList still reads as full.
        boolean isFull = selectedCount >= maxCount;
        return isFull;
    }

    boolean addItem(final PeopleToMeet item) {
        if (isFull() || isUpdating) {
            return false;
        }

        selectedCount++;
        isUpdating = true;

        // With minCount 3 and maxCount 5: the 1st and 2nd items only fill existing slots, the 3rd
        // and 4th each also append an empty slot, and the 5th fills the last slot without
        // appending, leaving five entries.
        boolean insert = selectedCount >= minCount && selectedCount < maxCount;

        int selectedItemPosition = selectedCount -1;
        mItemList.set(selectedItemPosition, item);
        notifyItemChanged(selectedItemPosition);
        if (insert) {
            PeopleToMeet dummy = createEmptyItem();
            mItemList.add(dummy);
            notifyItemInserted(selectedCount);
            // scrollToLast runs 500 ms later and is what clears isUpdating, so further adds are
            // refused until then.
            new Handler().postDelayed(this::scrollToLast, 500);
        }
        else {
            isUpdating = false;
        }
        updateRanks();

        return true;
    }

    void scrollToLast() {
        isUpdating = false;
        selectionListener.scrollToLast(mItemList.size());
    }

    public void removeItem(PeopleToMeet item) {
        int index = mItemList.indexOf(item);

        // Placeholders are skipped here, so clicking an empty slot removes nothing.
        if (item.getId() < 0) return;

        mItemList.remove(index);
        notifyItemRemoved(index);
        selectedCount--;
        int last = mItemList.size() - 1;
        // Restores a trailing empty slot when the list had none. For example, with minCount 3 and
        // maxCount 5, a full list of five drops to four real entries and gets a placeholder back.
        if (selectedCount >= (minCount -1) && ((PeopleToMeet) mItemList.get(last)).getId() >= 0) {
            PeopleToMeet dummy = createEmptyItem();
            mItemList.add(dummy);
            notifyItemInserted(mItemList.size()-1);
        }

        // Keeps at least minCount slots. With minCount 3, removing a from [a, b, empty] leaves [b,
        // empty] with a count of 1, and a new placeholder brings the list back to three slots.
        if (selectedCount < (minCount -1)) {
            PeopleToMeet dummy = createEmptyItem();
            mItemList.add(dummy);
            notifyItemInserted(mItemList.size()-1);
        }
        // Ranks are refreshed after 300 ms, while the removed item's own rank is reset
        // immediately.
        new Handler().postDelayed(this::updateRanks, 300);
        item.setRank(0); //Modify people to meet entry. Rank = 0 means unselected.
        selectionListener.onInterestAction(item, ViewHolder.ACTION_REMOVE);
    }

    public void updateRanks() {
        for (int i = 0; i < mItemList.size(); i++) {
            PeopleToMeet item = (PeopleToMeet) mItemList.get(i);
            if (item == null) continue;
            if (i < minCount) {
                // Only the first minCount positions get a rank, counting down: with minCount 3,
                // positions 0, 1 and 2 get 3, 2 and 1. Placeholders in those positions are ranked
                // too, and later entries keep their rank.
                int rank = minCount - i;
                rank = rank <= 0 ? 0 : rank;
                item.setRank(rank);
            }
        }
        // The payload makes onBindViewHolder take the bindRank path for real rows, rewriting only
        // their position numbers.
        notifyItemRangeChanged(0, mItemList.size(), ViewHolder.ACTION_CHANGE_RANK);
    }

    @Override
    public int getItemViewType(int position) {
        return ((PeopleToMeet) mItemList.get(position)).getId() < 0 ? ViewHolder.ITEM_NULL : ViewHolder.ITEM_TYPE;
    }

    @Override
    public long getUniqueItemId(int position) {
        // Placeholder ids are negative and distinct, so they never collide with each other or with
        // the non-negative ids of real entries.
        return ((PeopleToMeet) mItemList.get(position)).getId();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        // The base bind runs first; the row is then filled according to its type and the payloads.
        onBindViewHolder(holder, position);

        final ViewHolder selectedHolder = (ViewHolder) holder;
        int itemViewType = getItemViewType(position);
        if (itemViewType == ViewHolder.ITEM_TYPE) {
            PeopleToMeet item = (PeopleToMeet) mItemList.get(position);
            if (payloads.isEmpty()) {
                selectedHolder.bindItem(context, item, position);
            }
            else {
                selectedHolder.bindRank(item, position);
            }
        }
        else {
            // Empty slots show only their position number.
            selectedHolder.bindEmptyRank(position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder holder;
        View view;
        // Both layouts use the same drag handle id and start a drag on long press; only the
        // inflated layout differs.
        if (viewType == ViewHolder.ITEM_NULL) {
            view = inflater.inflate(R.layout.selected_interest_item_empty, parent, false);
            holder = new ViewHolder(view, R.id.selected_item_root, true);
        }
        else {
            view = inflater.inflate(R.layout.selected_interest_item, parent, false);
            holder = new ViewHolder(view, R.id.selected_item_root, true);
        }

        return holder;
    }

    // Replaces the whole list and pads it with empty slots.
    @Override
    public void setItemList(List list) {
        // The passed list itself becomes the backing list and is padded in place. selectedCount
        // assumes the list holds only real interests.
        mItemList = list;
        notifyDataSetChanged();
        selectedCount = list.size();
        // With minCount 3 and maxCount 5, one item gets two placeholders (three slots), and four
        // items get one trailing placeholder (five slots).
        if (selectedCount < minCount) {
            for (int i = selectedCount; i < minCount; i++) {
                PeopleToMeet dummy = createEmptyItem();
                mItemList.add(dummy);
            }
            notifyItemRangeChanged(selectedCount -1, selectedCount - minCount);
        }
        else if (selectedCount < maxCount) {
            PeopleToMeet dummy = createEmptyItem();
            mItemList.add(dummy);
            notifyItemInserted(selectedCount +1);
        }
    }

    class ViewHolder extends DragItemAdapter.ViewHolder {

        /**
         * ITEM_TYPE and ITEM_NULL are the view types for real rows and placeholders.
         * ACTION_CHANGE_RANK is the rank payload, and ACTION_REMOVE is sent to the listener on
         * removal.
         */
        static final int ITEM_TYPE = 506;
        static final int ITEM_NULL = 505;
        static final byte ACTION_CHANGE_RANK = 101;
        static final byte ACTION_REMOVE = 102;

        @BindView(R.id.interest_image)
        ImageView imgSelectedImage;

        @BindView(R.id.txt_interest_rank)
        TextView txtInterestRank;

        @Nullable
        @BindView(R.id.txt_interest_name)
        TextView txtInterestName;

        ViewHolder(final View view, int handleResId, boolean dragOnLongPress) {
            super(view, handleResId, dragOnLongPress);
            ButterKnife.bind(this, view);
        }

        @Override
        public void onItemClicked(View view) {
            int position = getAdapterPosition();
            // Any tap on a row removes it; a holder with a negative position is ignored.
            if (position >= 0) {
                PeopleToMeet item = (PeopleToMeet) mItemList.get(position);

                removeItem(item);

            }
        }

        void bindItem(final Context context, PeopleToMeet item, int position) {
            // Cleared first so a recycled row does not keep showing the previous image while the
            // new one loads.
            imgSelectedImage.setImageDrawable(null);
            ImageLoader.loadUrl(context, item.getImage(), imgSelectedImage);
            // txtInterestName is nullable, but bindItem is reached only for real rows, which are
            // built from the full layout.
            txtInterestName.setText(item.getName());
            // The shown rank is position + 1, so position 0 shows 1. It is independent of the rank
            // field set in updateRanks.
            String tvRank = Integer.toString(position + 1);
            txtInterestRank.setText(tvRank);
        }

        void bindRank(PeopleToMeet item, int position) {
            String tvRank = Integer.toString(position + 1);
            txtInterestRank.setText(tvRank);
        }

        void bindEmptyRank(int position) {
            String tvRank = Integer.toString(position + 1);
            txtInterestRank.setText(tvRank);
        }
    }
}
