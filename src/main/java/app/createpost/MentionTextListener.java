/*
 * Turns mention typing into result searches: both callbacks enable search tracking, store the
 * typed query as pending text and request page 1 of results for it.
 */
package app.createpost;

import com.fenroza.app.custom.mention.MentionEditText;
import com.fenroza.app.features.posts.create.CreatePostRecoActivity;

public class MentionTextListener extends MentionEditText.MentionDetectCallback {
    public final CreatePostRecoActivity activity;

    public MentionTextListener(CreatePostRecoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMentionStart(MentionEditText mentionEditText, int action) {
        CreatePostRecoActivity.setShouldTrackSearch(activity, true);
        // A fresh mention starts with an empty query, so the first request searches for "".
        CreatePostRecoActivity.setPendingText(activity, "");
        CreatePostRecoActivity.trackSearchEvent(activity, 1, CreatePostRecoActivity.getPendingText(activity));
    }

    @Override
    public void onMentionQuery(CharSequence text, int action, int dstart) {
        CreatePostRecoActivity.setShouldTrackSearch(activity, true);
        // The first character is dropped, so "@ann" becomes "ann"; the text must hold at least one
        // character or subSequence throws.
        CreatePostRecoActivity.setPendingText(activity, text.subSequence(1, text.length()));
        CreatePostRecoActivity.trackSearchEvent(activity, 1, CreatePostRecoActivity.getPendingText(activity));
    }
}
