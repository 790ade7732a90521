/*
 * On a tap, the view's tag becomes the popup's postId and is handed to onPostCreated.
 */
package app.createpost;

import android.view.View;

import com.fenroza.app.features.posts.create.CreatePostPopup;

public class CategoryClickListener implements View.OnClickListener {
    public final CreatePostPopup popup;

    public CategoryClickListener(CreatePostPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        // The tapped view must carry a tag, because toString is called on it.
        popup.postId = view.getTag().toString();
        popup.onPostCreated(popup.postId, null);
    }
}
