/*
 * Shows users held in a JsonArray through a RecyclerView adapter built on HeaderFooterAdapter.
 * Each entry is a JSON object. An entry whose type is RESULT_END becomes an end card with a
 * no-more-people message, and any other entry becomes a UserCardView bound to a User built from
 * that entry. getCustomViewType and createContentViewHolder use the same view-type numbers: 0 for
 * users and 1 for the end card.
 */
package app.wellato.fragments.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.fenroza.app.R;
import com.fenroza.app.datamodel.User;
import com.fenroza.app.features.people.UserCardView;

import app.cards.ResultEndCard;
import app.ui.grid.HeaderFooterAdapter;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

@Deprecated
public class PeopleAdapter extends HeaderFooterAdapter {

    public interface PeopleAdapterListener {

    }

    public Context context;
    /**
     * Holds the array the caller passed in, not a copy, so the caller's later changes show after a
     * notify call.
     */
    public JsonArray users;

    public PeopleAdapter(Context context, JsonArray users) {
        this.context = context;
        this.users = users;
    }

    /**
     * Filter and listener are not kept, so this constructor behaves like the two-argument one.
     */
    public PeopleAdapter(Context context, JsonArray users, String filter, PeopleAdapterListener listener) {
        this.context = context;
        this.users = users;
    }

    @Override
    public RecyclerView.ViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
        View v;
        if (viewType == 0) {
            v = createUserView();

        } else {
           v = createEndView();
        }
        // Both kinds of card get full width and a height that wraps their content.
        v.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Both view types share UserViewHolder.
        return new UserViewHolder(this, v);
    }

    public View createEndView() {
        ResultEndCard view = new ResultEndCard(context);
        view.setResultEndMessage(R.string.no_more_people);
        return view;
    }

    public View createUserView() {
        UserCardView view = new UserCardView(context);
        return view;
    }

    @Override
    public int getCustomViewType(int position) {

        JsonObject entry = (JsonObject) this.users.get(position);
        // A missing type member counts as an empty string, which leads to user view type 0.
        String type = entry.get("type") != null ? ((JsonPrimitive) entry.get("type")).getAsString() : "";

        // For example, {"type":"RESULT_END"} gives 1, and an entry with no type gives 0.
        if ("RESULT_END".equals(type)) {
            return 1;
        }

        return 0;
    }

    @Override
    public void bindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
        JsonObject item = (JsonObject) getItem(position);
        String type = item.get("type") != null ? ((JsonPrimitive) item.get("type")).getAsString() : "";

        // End cards need no binding because their message was set when they were created.
        if (!"RESULT_END".equals(type)) {
            bindUserView(holder.itemView, position);
        }
    }

    /**
     * Casts to JsonObject, so every entry must be a JSON object.
     */
    public Object getItem(int position) {
        return (JsonObject) this.users.get(position);
    }

    public void bindUserView(View view, int position) {
        // User.initialize builds the model from the raw JSON entry each time the row is bound.
        User user = User.initialize(this.users.get(position));
        ((UserCardView) view).bindUser(user);
    }

    @Override
    public int getContentCount() {
        // Counts every entry, end marker included.
        return this.users.size();
    }

    public void setFilter(String text) {

    }
}
