/*
 * Shows chat requests as a paged, animated RecyclerView list and fetches pages from the API one at
 * a time. requestPage is the only place a request goes out: it checks the isFinished and isLoading
 * guards, advances page, and hands ChatRequestsLoadCallback this fragment. onViewCreated sends the
 * first request after onCreateView has built the adapter and list. An Otto subscription restarts
 * from page 0 when a flag with a positive count arrives. Every card shares cardCallback, and the
 * adapter's removeAt drops a row and shows the empty message once none are left.
 */
package app.chat.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fenroza.app.R;
import com.fenroza.app.custom.widgets.animationutil.ListAnimationHelper;
import com.fenroza.app.custom.widgets.animationutil.LoadingPage;
import com.fenroza.app.features.chat.ChatRequestCardView;

import app.api.ApiClient;
import app.api.model.CountedFlag;
import app.ui.invite.TrackedFragment;
import app.ui.grid.HeaderFooterAdapter;
import app.widget.list.animation.ListAnimationScrollListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.squareup.otto.Subscribe;

public class ChatRequestListFragment extends TrackedFragment {

    /**
     * Stays null until setListener is called; helper classes in this package read it through
     * getListener.
     */
    public Listener listener;
    public View rootView;
    public LoadingPage loadingPage;
    public RecyclerView recyclerView;
    public ChatRequestAdapter adapter;
    public LoadMoreFooter loadMoreFooter;

    /**
     * Number of the last page requested. 0 means nothing has been requested yet, so the next
     * request asks for page 1.
     */
    public int page = 0;
    /**
     * requestPage does nothing while either flag is true, and it only ever sets isLoading itself.
     */
    public boolean isLoading, isFinished;

    public interface Listener {
        void decrementCount();
    }

    /**
     * A single instance is shared by every card and built around this fragment.
     */
    public ChatRequestCardView.ChatRequestCallback cardCallback = new ChatRequestAcceptListener(this);

    @Subscribe
    public void appNotificationEventReceiver(CountedFlag flag) {
        if (flag.count > 0) {
            getActivity().runOnUiThread(new ReloadRunnable(this));
        }
    }

    /**
     * With page at 0 and both flags false, the call sets page to 1 and isLoading to true, then
     * asks the API for page 1.
     */
    public final void requestPage() {
        if (isFinished || isLoading) return;
        // The page is advanced before the call, so the callback works with the page that was
        // actually requested.
        page += 1;
        isLoading = true;
        ApiClient.apiService.getChatRequests(page, new ChatRequestsLoadCallback(this));
    }

    /**
     * Static accessors let helper classes in this package reach the listener and start a load.
     */
    public static Listener getListener(ChatRequestListFragment fragment) {
        return fragment.listener;
    }

    public static void triggerLoad(ChatRequestListFragment fragment) {
        fragment.requestPage();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_chat_request_list, container, false);
        loadingPage = (LoadingPage) rootView.findViewById(R.id.loading_page);
        loadingPage.setLoadingListener(new ChatRequestRetryListener(this));
        recyclerView = (RecyclerView) rootView.findViewById(R.id.list_view);
        RecyclerView.LayoutManager layoutManager =
                new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

        recyclerView.setLayoutManager(layoutManager);

        // The adapter starts with an empty array and keeps the array it is given.
        adapter = new ChatRequestAdapter(getContext(), new JsonArray());

        // This blank view, with a fixed minimum height, is added as a header to pad the top of the
        // list. It takes adapter position 0, so content positions are offset by getHeaderCount.
        View view = new View(getContext());
        view.setMinimumHeight((int) (getContext().getResources().getDimension(R.dimen.recyclerview_fake_header_height)));
        adapter.addHeader(view);

        recyclerView.setAdapter(adapter);

        // The helper comes from the scroll listener and is tuned before the listener is attached:
        // 600 ms animations that also run during a fling, with each item animated only once.
        ListAnimationScrollListener scrollListener = new ListAnimationScrollListener(new ChatRequestAnimator(this));
        ListAnimationHelper helper = scrollListener.helper;
        helper.animationDuration = 600;
        helper.skipDuringFling = false;
        helper.skipAlreadyAnimated = true;
        helper.animateOnlyChildren = false;
        recyclerView.addOnScrollListener(scrollListener);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Runs after onCreateView, so the adapter and loading page already exist when the first
        // request is sent.
        requestPage();
    }

    /**
     * The item view must be a ChatRequestCardView, or the cast fails. Each card gets the shared
     * cardCallback when its holder is built.
     */
    class ChatRequestViewHolder extends RecyclerView.ViewHolder {

        public ChatRequestCardView card;

        public ChatRequestViewHolder(View v) {
            super(v);
            card = (ChatRequestCardView) v;
            card.setChatRequestCallBack(cardCallback);
        }
    }

    /**
     * Content rows map one to one onto the requests array. HeaderFooterAdapter places header rows
     * before them.
     */
    public class ChatRequestAdapter extends HeaderFooterAdapter {

        public JsonArray requests;

        public ChatRequestAdapter(Context context, JsonArray requests) {
            this.requests = requests;
        }

        @Override
        public RecyclerView.ViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
            // Each card fills the list's width and wraps its content height.
            FrameLayout layout = new ChatRequestCardView(parent.getContext());
            layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ChatRequestViewHolder(layout);
        }

        @Override
        public void bindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((ChatRequestViewHolder) holder).card.bind((JsonObject) requests.get(position), position);
        }

        @Override
        public int getContentCount() {
            return requests.size();
        }

        /**
         * There is one content view type, so any card can be reused for any request.
         */
        @Override
        public int getCustomViewType(int position) {
            return 0;
        }

        /**
         * position is a content index that excludes headers. Only the upper bound is checked. With
         * one header, no footer and five requests, removing position 1 notifies removal at 2, then
         * a change over 5 - 1 - 1 = 3 rows, so the cards that moved up rebind with their new
         * index.
         */
        public void removeAt(int position) {
            if (position < requests.size()) {
                requests.remove(position);
                notifyItemRemoved(getHeaderCount() + position);
                notifyItemRangeChanged(getHeaderCount() + position, getItemCount() - getHeaderCount() - position);

                // The empty message is shown when the last request goes. Nothing here hides it
                // again.
                if (requests.size() == 0) {
                    rootView.findViewById(R.id.empty_list_msg).setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
