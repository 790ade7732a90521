/*
 * Shows the interests the user follows as a list sorted by rank. onViewCreated binds the views,
 * shows a loading page, attaches an empty adapter and starts the API request with a
 * LikeMindedCallback on this fragment. applyList and onActivityResult both fill the adapter,
 * dismiss the loading page and reveal the list. An edit button opens PreferenceSelectionActivity,
 * and on a successful return the list is rebuilt from the cached profile JSON.
 */
package com.fenroza.app.features.wellato;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenroza.app.R;
import app.api.ApiClient;
import app.ui.invite.HidingToolbarFragment;
import com.fenroza.app.custom.observablescrollview.ObservableRecyclerView;
import com.fenroza.app.custom.widgets.animationutil.LoadingPage;
import com.fenroza.app.datamodel.PeopleToMeet;
import com.fenroza.app.features.login.interestselection.PreferenceSelectionActivity;
import app.image.ImageLoader;
import app.model.TopicCache;
import app.wellato.fragments.LikeMindedCallback;
import app.wellato.fragments.PeopleToMeetListType;
import app.ui.grid.HeaderFooterAdapter;

import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LikeMindedInterestFragment extends HidingToolbarFragment {

    private static final String TAG = LikeMindedInterestFragment.class.getSimpleName();
    public ObservableRecyclerView listView;
    public LoadingPage loadingPage;
    public PeopleToMeetAdapter adapter;
    public TextView editTV;


    /**
     * Takes the fragment as an argument. adapter, loadingPage and listView must already be set, so
     * onViewCreated must have run first.
     */
    public static void applyList(LikeMindedInterestFragment interestFragment, List<PeopleToMeet> peopleTag) {
        interestFragment.adapter.setFollowingPeople(peopleTag);
        interestFragment.loadingPage.dismiss();
        interestFragment.listView.setVisibility(View.VISIBLE);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_like_minded_interest, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Binding must come first, because listView, loadingPage and editTV are filled here and
        // used right below.
        ButterKnife.bind(this, view);
        loadingPage.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the list's layout space while loading.
        listView.setVisibility(View.INVISIBLE);
        listView.setLayoutManager(
                new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Request code 218 is the one onActivityResult matches; 895 goes to createIntent.
        editTV.setOnClickListener(v -> startActivityForResult(PreferenceSelectionActivity.createIntent(getContext(), 895), 218));

        // The adapter starts with an empty list, so no rows show until data arrives.
        adapter = new PeopleToMeetAdapter(getContext(), null);

        listView.setAdapter(adapter);


        ApiClient.apiService.getMyPeopleToMeetOptions(new LikeMindedCallback(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 218:
                if (resultCode == Activity.RESULT_OK) {
                    Type type = new PeopleToMeetListType(this).getType();

                    // The cached profile is turned into a string and parsed with Gson into the
                    // list type from PeopleToMeetListType. The entries then go through the same
                    // following filter and rank sort as the API result.
                    String json = TopicCache.profileCache.toString();
                    List<PeopleToMeet> peopleToTags = (List<PeopleToMeet>) new GsonBuilder().create().fromJson(json, type);

                    adapter.setFollowingPeople(peopleToTags);
                    loadingPage.dismiss();
                    listView.setVisibility(View.VISIBLE);
                } else {
                    loadingPage.dismiss();
                    listView.setVisibility(View.VISIBLE);
                }
                break;
            default:
                loadingPage.dismiss();
                listView.setVisibility(View.VISIBLE);
                break;
        }
    }

    final class PeopleToMeetAdapter extends HeaderFooterAdapter {

        public final LayoutInflater inflater;
        public List<PeopleToMeet> people;

        public PeopleToMeetAdapter(Context context, PeopleToMeetListType peopleListRequest) {
            this.inflater = LayoutInflater.from(context);
            this.people = Collections.emptyList();
        }

        /**
         * people must be non-null. The result is a new list, so the caller's list is left as it
         * was.
         */
        public void setFollowingPeople(List<PeopleToMeet> people) {
            ArrayList<PeopleToMeet> list = new ArrayList<>();

            for (PeopleToMeet person : people) {
                if (person.isFollowing()) {
                    list.add(person);
                }
            }
            // Higher rank first
            java.util.Collections.sort(list, (lhs, rhs) -> {
                if (lhs.getRank() > rhs.getRank()) {
                    return -1;
                } else if (lhs.getRank() == rhs.getRank()) {
                    return 0;
                } else {
                    return 1;
                }
            });

            this.people = list;
            this.notifyDataSetChanged();
        }

        @Override
        public void bindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
            InterestViewHolder interestViewHolder = (InterestViewHolder) holder;
            // position is used directly as an index into people, so it must lie between 0 and
            // getContentCount() - 1.
            PeopleToMeet peopleToMeet = people.get(position);
            // The image loads with the outer fragment's context.
            ImageLoader.loadUrl(getFragment().getContext(), peopleToMeet.getImage(), interestViewHolder.interestThumb);
            interestViewHolder.interestName.setText(peopleToMeet.getName());
        }

        @Override
        public int getContentCount() {
            return people.size();
        }

        @Override
        public RecyclerView.ViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.card_interest_no_rank, parent, false);
            return new InterestViewHolder(view, null);
        }

        private LikeMindedInterestFragment getFragment() {
            return LikeMindedInterestFragment.this;
        }

        public class InterestViewHolder extends RecyclerView.ViewHolder {


            public ImageView interestThumb;

            public TextView interestName;


            public InterestViewHolder(View itemView, PeopleToMeetListType peopleListRequest) {
                super(itemView);
                // ButterKnife fills interestThumb and interestName through this holder's binding
                // class.
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
