/*
 * Shows a paged list of polls in a RecyclerView and loads each page from the API. onCreateView
 * builds the list, attaches a paging scroll listener, an item animation listener and a retry
 * listener, and then requests page 1. The helper classes each hold this fragment and read or write
 * its public fields: page, reachedEnd, footerView, adapter, loadingPage and rootView. loadNextPage
 * increments page before every request, and PollsResponseCallback appends each returned page to
 * the adapter's items.
 */
package app.wellato.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenroza.app.R;
import com.fenroza.app.custom.observablescrollview.ObservableRecyclerView;
import com.fenroza.app.custom.widgets.animationutil.ListAnimationHelper;
import com.fenroza.app.custom.widgets.animationutil.LoadingPage;

import app.api.ApiClient;
import app.features.polls.listeners.PollsAdapter;
import app.image.BottomSpacingDecoration;
import app.session.UserPrefs;
import app.ui.invite.HidingToolbarFragment;
import app.widget.list.animation.ListAnimationScrollListener;

import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.List;

public class PollsFragment extends HidingToolbarFragment {

    /**
     * Shared by all instances and filled once by the static initializer below, in ascending order.
     */
    public static final ArrayList<Long> pollDurations = new ArrayList<>();

    static {
        pollDurations.add(15L);
        pollDurations.add(30L);
        pollDurations.add(60L);
        pollDurations.add(120L);
    }

    /**
     * Set by PollsResponseCallback when an empty page arrives after page 1, so the end marker is
     * appended only once. It is cleared when a page brings polls again.
     */
    public boolean reachedEnd;
    /**
     * Loading footer, created after the first successful page; null means it has not been added to
     * the current adapter yet.
     */
    public View footerView;

    public View rootView;
    /**
     * Number of the last page requested. It is 0 before any request, so the first loadNextPage
     * asks for page 1.
     */
    public int page = 0;
    public ObservableRecyclerView questionList;
    public PollsAdapter adapter;
    /**
     * Sent with every page request.
     */
    public List<String> pollIds = new ArrayList<>();
    public LoadingPage loadingPage;
    public ListAnimationScrollListener animationHelper;

    public PollsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Retain this fragment across configuration changes.
        setRetainInstance(true);

        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        UserPrefs.getUserInfoMap().get("id").toString();

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_tab_polls, container, false);

        questionList = (ObservableRecyclerView) rootView.findViewById(R.id.question_list);
        questionList.setLayoutManager(new LinearLayoutManager(getContext()));

        questionList.addItemDecoration(new BottomSpacingDecoration((int) getResources().getDimension(R.dimen.vertical_margin_8dp)));
        questionList.setFlingFactor(0.5f);

        // When the paging listener calls loadMore, this fragment requests its next page.
        questionList.addOnScrollListener(new PollsScrollListener(this, (LinearLayoutManager) questionList.getLayoutManager()));

        animationHelper = new ListAnimationScrollListener(new ListItemAnimator(this));
        ListAnimationHelper helper = animationHelper.helper;
        helper.animationDuration = 600;
        helper.skipDuringFling = false;
        helper.skipAlreadyAnimated = true;
        helper.animateOnlyChildren = false;
        questionList.addOnScrollListener(animationHelper);

        // The adapter starts with an empty array; PollsResponseCallback fills adapter.items as
        // pages arrive.
        adapter = new PollsAdapter(getContext(), new JsonArray(), new PollItemListener(this));

        loadingPage = (LoadingPage) rootView.findViewById(R.id.loading_page);
        // Retry on the loading page restarts paging from page 1.
        loadingPage.setLoadingListener(new PollsRetryListener(this));

        adapter.addHeader(LayoutInflater.from(getContext()).inflate(R.layout.polls_list_header_text, null));

        // The retained instance keeps its fields when the view is rebuilt, so paging state is
        // reset here. Without this, a new view would continue from an old page number and reuse a
        // footer that belongs to the previous adapter.
        page = 0;
        reachedEnd = false;
        footerView = null;
        questionList.setAdapter(adapter);
        loadNextPage();

        return rootView;

    }

    public void loadNextPage() {

        // Incremented before the request, so when the callback checks for page 1, page already
        // names the page that is in flight.
        page++;

        // Hides the empty-state message; the callback shows it again only if page 1 comes back
        // empty.
        rootView.findViewById(R.id.no_polls).setVisibility(View.GONE);
        // The request is asynchronous, and its result arrives in PollsResponseCallback.
        ApiClient.apiService.getPolls(pollIds, page, new PollsResponseCallback(this));
    }

}
