/*
 * Adapts a JSON array of people-list entries to a ListView, choosing each row's layout from the
 * entry's "type" string. getItemViewType and getView both read that field: PEOPLE gives a person
 * card, PEOPLE_INVITE and the two list-end markers give an invite card, and other values give a
 * fixed layout. Person cards come from createPeopleCard, which subclasses supply. Invite cards are
 * built here, with the footer part shown only for list-end markers.
 */
package app.people.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fenroza.app.R;
import com.fenroza.app.common.viewholder.InviteCardView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public class BasePeopleListAdapter extends BaseAdapter {

    public Context context;
    /**
     * Each element must be a JsonObject, or the casts in getItem, getItemViewType and getView
     * fail.
     */
    public JsonArray items;

    public BasePeopleListAdapter(Context context, JsonArray items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return (JsonObject) items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Results stay within 0..3 to match getViewTypeCount, because the list recycles a convertView
     * only among rows of the same type. For example, an entry with no "type" keeps the empty
     * string and falls through to 3.
     */
    @Override
    public int getItemViewType(int position) {
        JsonObject item = (JsonObject) items.get(position);
        JsonPrimitive type = (JsonPrimitive) item.get("type");

        String _type = "";

        if (type != null) {
            _type = type.getAsString();
        }

        if ("PEOPLE".equals(_type)) {
            return 0;
        } else if ("PEOPLE_INVITE".equals(_type) || "FRIEND_LIST_END".equals(_type) || "PEOPLE_LIST_END".equals(_type)) {
            return 1;
        } else if ("RESULTS_END".equals(_type)) {
            return 2;
        }

        return 3;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        JsonObject item = (JsonObject) items.get(position);
        JsonPrimitive type = (JsonPrimitive) item.get("type");

        String _type = "";

        if (type != null) {
            _type = type.getAsString();
        }

        // An entry whose obj_type is RESULTS_END gets the search-end layout whatever its type, and
        // it is inflated anew each time instead of reusing view.
        if (item.has("obj_type")) {
            JsonPrimitive objType = (JsonPrimitive) item.get("obj_type");

            if ("RESULTS_END".equals(objType.getAsString())) {
                return LayoutInflater.from(context).inflate(R.layout.view_search_end, null);
            }
        }

        if ("FRIEND_LIST_END".equals(_type) || "PEOPLE_LIST_END".equals(_type)) {
            return createInviteCard(view, true);
        } else if ("PEOPLE_INVITE".equals(_type)) {
            return createInviteCard(view, false);
        } else if ("PEOPLE".equals(_type)) {
            return createPeopleCard(position, item, view);
        }

        // Unmatched types inflate the empty-state layout anew; view is not reused.
        return ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_all_empty, null);
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public int getViewTypeCount() {
        return 4;
    }

    /**
     * Subclasses override this to build a person row; the base version throws a
     * NullPointerException.
     */
    public View createPeopleCard(int position, JsonObject item, View convertView) {
        // Implemented by subclasses.
        throw null;
    }

    /**
     * Reuses convertView when given, which relies on the list passing back only invite-type rows
     * here so the cast holds. Every property is set on each call because a recycled card may carry
     * the other footer state.
     */
    public final View createInviteCard(View convertView, boolean isFooter) {
        InviteCardView cardView = null;

        if (convertView != null) {
            cardView = (InviteCardView) convertView;
        } else {
            cardView = new InviteCardView(context);
        }

        cardView.setHeaderText(R.string.header_people_invite_no_colg);
        cardView.setDescriptionText(R.string.desc_people_invite_no_clg);
        cardView.setActionText(R.string.button_people_invite_no_colg);
        cardView.setActionClickListener(new InviteActionClickListener(this));
        cardView.setColorScheme(InviteCardView.ColorScheme.YELLOW);

        // List-end markers (isFooter true) show the footer part; PEOPLE_INVITE rows hide it.
        if (isFooter) {
            cardView.showFooterHack();
        } else {
            cardView.hideFooterHack();
        }

        return cardView;
    }
}
