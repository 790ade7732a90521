/*
 * TopicPickerAdapter subclass that adds only a stored reference to the LoadActivitiesTask that
 * built it; the context and the raw list go straight to the parent.
 */
package app.createpost;

import android.content.Context;

import com.fenroza.app.features.posts.create.CreatePostPopup;

import java.util.List;

public class PopupItemAdapter extends TopicPickerAdapter {
    public final CreatePostPopup.LoadActivitiesTask popupListener;

    public PopupItemAdapter(CreatePostPopup.LoadActivitiesTask popupListener, Context context, List list) {
        super(context, list);
        this.popupListener = popupListener;
    }
}
