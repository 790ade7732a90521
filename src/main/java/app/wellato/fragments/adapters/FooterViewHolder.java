/*
 * View holder for UserListAdapter rows that only wraps the given view; the adapter argument is not
 * stored.
 */
package app.wellato.fragments.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class FooterViewHolder extends RecyclerView.ViewHolder {

    public FooterViewHolder(UserListAdapter userListAdapter, View itemView) {
        super(itemView);
    }

}
