/*
 * View holder for PeopleAdapter rows that only wraps the given view; the adapter argument is not
 * stored.
 */
package app.wellato.fragments.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class UserViewHolder extends RecyclerView.ViewHolder {

    public UserViewHolder(PeopleAdapter peopleAdapter, View itemView) {
        super(itemView);
    }

}
