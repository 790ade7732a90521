/*
 * Opens the user profile screen for the moderator this listener was built with, using the
 * adapter's card for the context.
 */
package app.meetups.listeners;

import android.content.Intent;
import android.view.View;

import com.fenroza.app.datamodel.User;
import com.fenroza.app.features.meetups.ModeratorsCard;
import com.fenroza.app.features.userprofile.UserProfileActivity;

public class ModeratorProfileClickListener implements View.OnClickListener {

    public final ModeratorsCard.ModeratorsAdapter holder;
    public final User user;

    public ModeratorProfileClickListener(ModeratorsCard.ModeratorsAdapter holder, User user) {
        this.holder = holder;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(holder.card.getContext(), UserProfileActivity.class);
        // The moderator's user id is passed under the "argUserID" key.
        intent.putExtra("argUserID", user.id);
        holder.card.getContext().startActivity(intent);
    }

}
