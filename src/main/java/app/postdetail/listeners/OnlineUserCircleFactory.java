/*
 * Inflates a circular avatar view for a user, adds the shared click listener if one is set, loads
 * the profile picture into it, and remembers the view by user id.
 */
package app.postdetail.listeners;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.fenroza.app.R;
import com.fenroza.app.custom.widgets.CircularImageView;
import com.fenroza.app.datamodel.User;

import app.image.ImageLoader;

import java.util.HashMap;

public class OnlineUserCircleFactory {
    public HashMap<String, View> userViews = new HashMap<>();
    public View.OnClickListener clickListener;

    public View createUserView(Context context, User cachedUser) {
        // Inflated with no parent, so the caller has to add the view to a layout.
        View view = LayoutInflater.from(context).inflate(R.layout.online_user_circle, null);
        ImageView profileImage = (CircularImageView) view.findViewById(R.id.online_user_pic);
        // The listener is read when the view is created, so setting clickListener later does not
        // affect views already made.
        if (clickListener != null) {
            profileImage.setOnClickListener(clickListener);
        }
        ImageLoader.loadUrl(context, cachedUser.profilePicture, profileImage);
        // A second view for the same id replaces the earlier map entry.
        userViews.put(cachedUser.id, view);
        return view;
    }
}
