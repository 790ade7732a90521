/*
 * RecyclerView adapter over a list of User objects, built on HeaderFooterAdapter. It reports view
 * type 0 for every position and counts items by the size of the list. Each created view is sized
 * to full width and wrapped height and wrapped in a FooterViewHolder. Binding passes the view and
 * its content position to bindItemView.
 */
package app.wellato.fragments.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.fenroza.app.datamodel.User;

import app.ui.grid.HeaderFooterAdapter;

import java.util.List;

public class UserListAdapter extends HeaderFooterAdapter {

    public Context context;
    /**
     * Holds the caller's list by reference, so the list passed in is the one counted.
     */
    public List<User> users;

    public UserListAdapter(Context context, List<User> users) {
        this.context = context;
        this.users = users;
    }

    @Override
    public int getCustomViewType(int position) {
        return 0;
    }

    @Override
    public void bindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemView(holder.itemView, position);
    }

    @Override
    public int getContentCount() {
        return this.users.size();
    }

    @Override
    public RecyclerView.ViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
        View v;
        // With getCustomViewType as written, every view type is 0, so this branch is the one
        // taken.
        if (viewType == 0) {
            v = createItemView();

        } else {
            v = createEndView();
        }
        v.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        return new FooterViewHolder(this, v);
    }

    public void bindItemView(View view, int position) {
        throw null;
    }

    public View createEndView() {
        throw null;
    }

    public View createItemView() {
        throw null;
    }

}
