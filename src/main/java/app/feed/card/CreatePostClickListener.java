/*
 * Logs an analytics event, then opens the create-post screen from an end-of-feed card, passing the
 * card's entryPoint as the ARG_ENTRY_POINT extra.
 */
package app.feed.card;

import android.content.Intent;
import android.view.View;

import app.dialog.AppUtils;

import com.fenroza.app.features.posts.create.CreatePostRecoActivity;

public class CreatePostClickListener implements View.OnClickListener  {

    public final EndOfFeedCreatePostCard owner;

    public CreatePostClickListener(EndOfFeedCreatePostCard owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        AppUtils.logEvent("Profile Create Post");
        Intent startIntent = new Intent(owner.getContext(), CreatePostRecoActivity.class);
        // entryPoint is read at click time, so a later setEntryPointTag call on the owner changes
        // what is sent.
        startIntent.putExtra("ARG_ENTRY_POINT",owner.entryPoint );
        owner.getContext().startActivity(startIntent);
    }
}
