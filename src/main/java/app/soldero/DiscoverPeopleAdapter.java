/*
 * Shows a list of User objects as expandable people cards, as a subclass of HeaderFooterAdapter.
 * Every content row has view type 0, and each holder wraps a new ExpandablePeopleCard that fills
 * the width. Binding hands the user at that position to the card. The list is kept by reference,
 * so code that adds to it must then notify the adapter.
 */
package app.soldero;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.ui.grid.HeaderFooterAdapter;

import com.fenroza.app.datamodel.User;
import com.fenroza.app.features.soldero.ExpandablePeopleCard;

import java.util.List;

public class DiscoverPeopleAdapter extends HeaderFooterAdapter {


    public Context context;
    public List<User> items;

    public DiscoverPeopleAdapter(final Context context, final List<User> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCustomViewType(int position) {
        return 0;
    }

    @Override
    public int getContentCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
        FrameLayout holder = new ExpandablePeopleCard(context);
        holder.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new DiscoverPeopleCardHolder(holder);
    }

    @Override
    public void bindContentViewHolder(RecyclerView.ViewHolder baseHolder, int position) {
        DiscoverPeopleCardHolder holder = (DiscoverPeopleCardHolder) baseHolder;
        // createContentViewHolder returns only DiscoverPeopleCardHolder for content rows, which is
        // why this cast holds here.
        holder.card.bindUser(items.get(position));
    }

    class DiscoverPeopleCardHolder extends RecyclerView.ViewHolder {

        public ExpandablePeopleCard card;

        public DiscoverPeopleCardHolder(View itemView) {
            super(itemView);
            this.card = (ExpandablePeopleCard) itemView;
        }

    }

}
