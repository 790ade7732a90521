/*
 * Paging scroll listener for the chat history; each time the base PagingScrollListener asks for
 * more, it loads the next history page and ignores the page number it is given.
 */
package app.chat.ui;

import com.fenroza.app.features.chat.ChatActivity;

import app.ui.scroll.PagingScrollListener;

public class ChatPagingListener extends PagingScrollListener {

    public final ChatActivity activity;

    public ChatPagingListener(ChatActivity activity, int visibleThreshold) {
        super(visibleThreshold);
        this.activity = activity;
    }

    @Override
    public void loadMore(int page) {
        ChatActivity.accessLoadNextHistoryPage(activity);
    }
}
