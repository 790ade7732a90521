package app.feed.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.image.ImageLoader;

import f.i.b.s;
import f.i.b.x;
import f.i.b.z;

/**
 * Adapter that shows one UserSuggestionCard per entry of items, reusing recycled cards.
 */
public class PeopleSuggestionAdapter extends BaseAdapter {

    public Context context;
    public s items;

    public PeopleSuggestionAdapter(Context context, s items) {
        this.context = context;
        this.items = items;
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return (x) items.a.get(i);
    }

    @Override
    public long getItemId(int i) {
        final x json = (x) items.a.get(i);
        // Entries that are null or have no "id" get id 0, so several rows can share that id.
        return json != null && json.a.containsKey("id") ? ((z) json.a.get("id")).q() : 0L;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final x json = (x) items.a.get(i);

        final UserSuggestionCard card;
        if (view != null) {
            // A recycled view is taken to be a UserSuggestionCard, since this adapter only ever
            // creates that type.
            card = (UserSuggestionCard) view;
        } else {
            card = new UserSuggestionCard(context);
        }

        // Each entry must hold first_name, last_name, id and profile_picture.
        final String firstName = ((z) json.a.get("first_name")).h();
        final String lastName = ((z) json.a.get("last_name")).h();
        final String id = ((z) json.a.get("id")).h();
        card.userId = id;
        final String picture = ((z) json.a.get("profile_picture")).h();

        card.userName.setText(firstName + " " + lastName);
        ImageLoader.loadUrl(card.getContext(), picture, card.userPicture);
        return card;
    }

}
