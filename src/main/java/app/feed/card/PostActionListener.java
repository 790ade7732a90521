package app.feed.card;

import com.fenroza.app.features.feed.cardview.FeedPostCardNew;

import f.k.b.l_2;

public class PostActionListener implements l_2 {
    public final FeedPostCardNew card;

    public PostActionListener(FeedPostCardNew cardNew) {
        this.card = cardNew;
    }

    /**
     * Hides the preview and collapses the comment layout. onSuccess changes nothing.
     */
    @Override
    public void a() {
        FeedPostCardNew.showNoPreviewOf(this.card);
        FeedPostCardNew.updateCommentLayout(this.card, false);
    }

    @Override
    public void onSuccess() {
    }
}
