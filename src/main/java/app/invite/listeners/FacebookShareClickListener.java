/*
 * Opens the Facebook sharer page for the user's share link, read from UserPrefs, through an
 * ACTION_VIEW intent. When an area place id is stored, it is added to the link as an aid query
 * parameter.
 */
package app.invite.listeners;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.fenroza.app.features.invite.NewInviteFragment;

import app.session.UserPrefs;

import util.text.StringUtils;

public class FacebookShareClickListener implements View.OnClickListener {
    public final NewInviteFragment fragment;

    public FacebookShareClickListener(NewInviteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        StringBuilder url = StringUtils.newBuilder("https://www.facebook.com/sharer/sharer.php?u=");
        fragment.getContext();
        // Uses the built-in default address when KEY_SHARE_URL has never been saved.
        String shareUrl = UserPrefs.preferences.getString("KEY_SHARE_URL", "https://api.zorvo.example/");
        String areaPlaceId = UserPrefs.preferences.getString("area_place_id", "");
        if (!TextUtils.isEmpty(areaPlaceId)) {
            // Example: a stored id of 42 turns the share link into the link followed by ?aid=42,
            // while an empty id leaves the link unchanged.
            shareUrl = shareUrl.concat("?aid=").concat(areaPlaceId);
        }
        url.append(shareUrl);
        Uri webpage = Uri.parse(url.toString());
        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
        fragment.startActivity(intent);
    }
}
