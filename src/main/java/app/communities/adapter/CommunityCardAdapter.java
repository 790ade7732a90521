/*
 * Feeds a list of communities into a header/footer-aware grid adapter, building one
 * CommunityCardView per content item and binding it from the list by position. Tapping a card
 * reports that community's id, turned into a string, to the CommunitySelectListener given at
 * construction. The list is read on every bind and count, so it must be non-null, and changes to
 * it appear only after the adapter is notified.
 */
package app.communities.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.fenroza.app.features.communities.CommunityCardView;

import app.model2.Community;
import app.ui.grid.HeaderFooterAdapter;

import java.util.List;

public class CommunityCardAdapter extends HeaderFooterAdapter {
    public List<Community> communities = null;
    public Context context;
    public CommunitySelectListener listener;

    public CommunityCardAdapter(Context context, List<Community> communities, CommunitySelectListener listener) {
        this.communities = communities;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void bindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
        CommunityCardView view = ((CommunityCardView) holder.itemView);
        view.bindCommunity(communities.get(position));
        // The lambda reads communities.get(position) when the click happens, so it uses the list
        // as it is at that moment, not as it was at bind time.
        view.setOnClickListener((v) -> {
            this.listener.onCommunitySelected(String.valueOf(communities.get(position).getId()));
        });
    }

    @Override
    public int getContentCount() {
        // There is no null check, so a null list passed to the constructor fails here.
        return communities.size();
    }

    @Override
    public RecyclerView.ViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
        CommunityCardView view = new CommunityCardView(context);
        return new CommunityViewHolder(view);
    }

    /**
     * This is a plain holder, because all binding goes through the CommunityCardView itself.
     */
    class CommunityViewHolder extends RecyclerView.ViewHolder {
        public CommunityViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface CommunitySelectListener {
        void onCommunitySelected(String communityId);
    }
}
