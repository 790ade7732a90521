/*
 * Shows a paged list of people fetched from the API and lets the user narrow it with a sliding
 * filter popup. loadInitialResults picks the first request from the intent extras, or else from
 * the stored location and preferences. That request goes to one of three load methods: loadPeople
 * (default filter), loadRecentlyJoined or loadCommunityFilter. Each load method increments the
 * shared pageIndex and hands this activity to a callback. Listener and callback objects built with
 * this activity read and change its public fields, mostly through the static helpers at the end.
 * onCreate must finish building the views, adapter, headers and footers before the first load,
 * because every load method touches them.
 */
package com.fenroza.app.features.peoplediscovery;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import app.dialog.AppUtils;

import com.fenroza.app.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.custom.widgets.PulsarLayout;
import com.fenroza.app.datamodel.PeopleToMeet;
import com.fenroza.app.datamodel.User;
import com.fenroza.app.features.soldero.PeopleFilterPopup;

import app.api.ApiClient;
import app.base.HomeActivity;
import app.image.ShareHelper;
import app.soldero.PeopleListPageCallback;
import app.soldero.DiscoverClickListener;
import app.soldero.DiscoverHeader;
import app.soldero.DiscoverPeopleAdapter;
import app.soldero.DiscoverPeopleCallback;
import app.soldero.DiscoverPeopleListCallback;
import app.soldero.FilterApplyListener;
import app.soldero.HeaderHideAdapter;
import app.soldero.HeaderShowAdapter;
import app.soldero.HeaderTranslationUpdateListener;
import app.soldero.WellaToClickListener;
import app.soldero.ListAnimationListener;
import app.soldero.SoldeRoHeader;
import app.soldero.PeopleListCallback;
import app.soldero.PeopleScrollListener;
import app.soldero.PulsarAnimatorListener;
import app.soldero.PulsarPeopleAdapter;
import app.soldero.SearchAnimationListener;
import app.soldero.StubPeopleHeader;
import app.soldero.TranslationAnimatorListener;
import app.session.Prefs;
import app.session.UserPrefs;

import com.google.android.gms.analytics.HitBuilders.EventBuilder;
import com.google.android.gms.analytics.HitBuilders.HitBuilder;
import com.google.android.gms.analytics.Tracker;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Filter state lives in public fields so that the scroll, click, animation and API callback
 * objects constructed with this activity can read and update it.
 */
public class DiscoverPeopleActivity extends HomeActivity implements View.OnClickListener

{

    public static final String TAG = DiscoverPeopleActivity.class.getSimpleName();
    public ImageView filterButton;
    public TextView messageView;

    public Handler mHandler;
    public PulsarLayout pulsarLayout;
    public RecyclerView recyclerView;
    public DiscoverHeader searchHeader;
    /**
     * Set to recentFilter, defaultFilter or userFilter by whichever load method ran last, so it
     * records which request kind filled the list.
     */
    public String activeFilterType;
    public TextView headerText;

    /**
     * The three values assigned to activeFilterType; they are static but not final, so they can be
     * reassigned from anywhere.
     */
    public static String recentFilter = "RECENT";
    public static String defaultFilter = "DEFAULT_FILTER";
    public static String userFilter = "USER_FILTER";

    /**
     * Inflated once in onCreate with the invite call to action; toggleEndOfList adds it as a
     * second adapter footer when results run out.
     */
    public View endOfListView;

    /**
     * Once true, loadPeople stops advancing pageIndex and sends no more requests; toggleEndOfList
     * sets it when it adds the end view.
     */
    public boolean endOfListShown;
    /**
     * loadPeople sets this before sending a request and skips any call while it is true, so
     * scrolling can't start overlapping default loads.
     */
    public boolean isLoading;
    public View backdrop;

    public PeopleFilterPopup filterPopup;
    /**
     * hideFilterPopup starts its slide only while filterPopupShown is false, and showFilterPopup
     * only while filterPopupHiding is false; both are written through the static setters.
     */
    public boolean filterPopupShown;
    public boolean filterPopupHiding;

    public DiscoverPeopleAdapter adapter;

    /**
     * The first footer added to the adapter; toggleEndOfList expects it to be the only footer
     * (count 1) before it appends endOfListView.
     */
    public View loadingFooter;

    /**
     * pageIndex is the last page requested: each load method increments it before calling the API,
     * so the first request sends 1. resultCount is stored through setResultCount and shown in the
     * header when non-zero.
     */
    public int pageIndex = 0,resultCount;


    /**
     * genderFilter, filterScope and filterId go to getSoldeRo. filterType and filterArgId hold the
     * community filter read from the intent extras.
     */
    public String genderFilter = "all", filterScope = "EVERYWHERE",filterId,filterArgId,filterType;
    public String interestFilterName;


    /**
     * Criteria flags passed to getSoldeRo and to the popup's applyFilterState. onCreate restores
     * six of them from UserPrefs; the rest start false until a static setter changes them.
     */
    public boolean towerSelected, hometownSelected, workplaceSelected, collegeSelected, collegeBranchSelected
            , collegeGradYearSelected, currentCitySelected, designationSelected, collegeJoinYearSelected, notWorkingSelected
            , sameStateSelected, sameAreaSelected;


    /**
     * Views, adapter and listeners are wired first, then saved filter flags are restored, and only
     * then loadInitialResults runs. The load paths rely on messageView, loadingFooter,
     * searchHeader and the adapter already being set up.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.discover_people_tab);

        findViewById(R.id.header_back_button).setOnClickListener(view -> onBackPressed());

        interestFilterName = "All Interests";

        messageView = (TextView) findViewById(R.id.message_view);
        // Stored loading message, with a built-in default when the key was never saved.
        messageView.setText(UserPrefs.prefs.getString("KEY_MESSAGING_DISCOVER_TAB_LOADING", "Finding like-minded people for you!"));
        messageView.setOnClickListener(v -> showFilterPopup());

        headerText = (TextView) findViewById(R.id.discover_header);


        pulsarLayout = (PulsarLayout) findViewById(R.id.pulsar_layout);
        pulsarLayout.setInterpolator(2);
        pulsarLayout.startPulse();
        pulsarLayout.setOnClickListener(new DiscoverClickListener(this));
        // headerText is bound above and resultCount is still 0 here, so the header shows only the
        // stored title with no count.
        updateHeaderText();


        recyclerView = (RecyclerView) findViewById(R.id.list_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        endOfListView = LayoutInflater.from(this).inflate(R.layout.people_list_end_owl_view, null);

        TextView tvEndMessage = (TextView) endOfListView.findViewById(R.id.end_message);
        tvEndMessage.setText(getResources().getString(R.string.discover_end_of_list_message));
        TextView ctaAction = (TextView) endOfListView.findViewById(R.id.cta_action);
        ctaAction.setVisibility(View.VISIBLE);
        ctaAction.setText("INVITE NOW");
        ctaAction.setOnClickListener(ShareHelper.createShareClickListener(this, "Invite on End of People Results", "Invite on End of People Results"));

        // Starts with an empty list; the API callbacks, which receive this activity, fill it as
        // pages arrive.
        adapter = new PulsarPeopleAdapter(this, this, new ArrayList<>());

        loadingFooter = AppUtils.createFooterView(this);

        // Added before any other footer, so the footer count is 1 until toggleEndOfList appends
        // the end-of-list view.
        adapter.addFooter(loadingFooter);

        searchHeader = new DiscoverHeader(this, this);
        View fakeView = LayoutInflater.from(this).inflate(R.layout.view_fake_header, null);
        // Converts 8 dp to pixels and truncates. At density 2.0 that is 16 px; at 1.5 it is 12; at
        // 1.33 it is 10.64, which truncates to 10.
        fakeView.setMinimumHeight((int) (8 * this.getResources().getDisplayMetrics().density)); //8 dp
        adapter.addHeader(fakeView);

        recyclerView.setAdapter(adapter);


        // The cast holds because the manager set on recyclerView above is a LinearLayoutManager.
        recyclerView.addOnScrollListener(new PeopleScrollListener(this, (LinearLayoutManager) recyclerView.getLayoutManager()));
        int age = UserPrefs.prefs.getInt("age", -1);
        filterButton = (ImageView) findViewById(R.id.header_filter_discover);
        filterButton.setOnClickListener(this);
        findViewById(R.id.action_change_search_criteria).setOnClickListener(this);

        mHandler = new Handler();


        boolean isFilterSetup = UserPrefs.prefs.getBoolean("KEY_HAS_USER_SETUP_PEOPLE_FILTER", false);
        int ageRange = UserPrefs.prefs.getInt("age", 25);

        // Restores six criteria flags from UserPrefs; any key never saved restores as false.
        towerSelected = UserPrefs.prefs.getBoolean("KEY_FILTER_IS_TOWER_SELECTED", false);
        hometownSelected = UserPrefs.prefs.getBoolean("KEY_FILTER_IS_HOMETOWN_SELECTED", false);
        workplaceSelected = UserPrefs.prefs.getBoolean("KEY_FILTER_IS_WORKPLACE_SELECTED", false);
        collegeSelected = UserPrefs.prefs.getBoolean("KEY_FILTER_IS_COLLEGE_SELECTED", false);
        collegeBranchSelected = UserPrefs.prefs.getBoolean("KEY_FILTER_IS_COLLEGE_BRANCH_SELECTED", false);
        collegeGradYearSelected = UserPrefs.prefs.getBoolean("KEY_FILTER_IS_COLLEGE_GRAD_YEAR_SELECTED", false);


        // searchHeader is added after the spacer. loadPeople and loadCommunityFilter take it off
        // again, while loadRecentlyJoined keeps it and sets its text.
        adapter.addHeader(searchHeader);


        backdrop = findViewById(R.id.framelayout_backdrop);
        // Kept INVISIBLE rather than GONE; the popup methods fade its alpha in and out.
        backdrop.setVisibility(View.INVISIBLE);

        backdrop.setOnClickListener(v -> hideFilterPopup());


        filterPopup = (PeopleFilterPopup) findViewById(R.id.people_filter_popup);
        // Must start GONE, because showFilterPopup only opens the popup from GONE.
        filterPopup.setVisibility(View.GONE);
        filterPopup.setFilterActionListener(new FilterApplyListener(this));

        endOfListShown = false;
        isLoading = false;
        // The load flags are reset just before the first request is chosen. The intro-shown flag
        // is committed synchronously afterwards, and restoreFilters runs after the first request
        // has already gone out.
        loadInitialResults();
        Prefs.editor.putBoolean("KEY_SHOWN_TAB_INTRO_HEADER_DISCOVER", true);
        Prefs.editor.commit();
        filterPopup.restoreFilters();


    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the popup's suggestions each time the activity returns to the foreground, not
        // only on first creation.
        if (filterPopup != null) {
            filterPopup.resetSuggestions();
        }
    }

    /**
     * Requests the next page of recently joined people. Unlike loadPeople it checks neither
     * isLoading nor endOfListShown, so every call advances pageIndex and sends a request.
     */
    public final void loadRecentlyJoined() {

        activeFilterType = recentFilter;

        searchHeader.setSearchDetailsText("<Font color=\"#4a434e\" >RECENTLY JOINED</Font>");
        findViewById(R.id.set_preferences_view).setVisibility(View.GONE);
        pageIndex = pageIndex + 1;
        messageView.setText("Finding people from your neighbourhood");
        // The loading footer is hidden only on the first page; later pages leave its visibility as
        // it is.
        if (pageIndex == 1) {
            loadingFooter.setVisibility(View.GONE);
        }


        ApiClient.apiService.getSoldeRoRecentlyJoined(pageIndex, new PeopleListCallback(this));
    }



    /**
     * The title comes from a stored message, defaulting to Discover. Only for apartment
     * communities with a non-zero resultCount is the count added: Discover with 42 results gives
     * Discover (42). MessageFormat groups digits by locale, so 1234 shows as 1,234 in English.
     */
    public final void updateHeaderText() {
        boolean isApartmentCommunity = UserPrefs.prefs.getBoolean("is_apartment", false);
        String peopleString = UserPrefs.prefs.getString("KEY_MESSAGING_DISCOVER_TAB_HEADER", "Discover");
        if (isApartmentCommunity) {
            if (resultCount != 0) {
                peopleString = MessageFormat.format("{0} ({1})", peopleString, resultCount);
            }
            headerText.setText(peopleString);
        } else {
            headerText.setText(peopleString);
        }
    }

    /**
     * Acts only when the popup is VISIBLE and filterPopupShown is false. It slides the popup up
     * and fades the backdrop, then restores the header title at once. This method never changes
     * the popup's visibility; SearchAnimationListener handles the end of the slide.
     */
    public void hideFilterPopup() {
        if (filterPopup != null && filterPopup.getVisibility() == View.VISIBLE && !filterPopupShown) {
            // The y delta runs from 0 to -5 of the popup's own height: a 400 px popup ends 2000 px
            // above its place. Fill-after keeps it there once the 800 ms slide ends.
            TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -5.0f);
            animation.setDuration(800);
            animation.setFillAfter(true);
            animation.setFillEnabled(true);
            animation.setInterpolator(new AccelerateInterpolator());
            filterPopup.startAnimation(animation);
            animation.setAnimationListener(new SearchAnimationListener(this));
            // The backdrop fade takes 300 ms, so it ends well before the 800 ms popup slide.
            backdrop.animate().alpha(0f).setDuration(300).setListener(new HeaderHideAdapter(this)).start();
            updateHeaderText();

        }
    }

    public void showFilterPopup() {
        // The current filter fields are pushed into the popup before the visibility check, so the
        // popup content refreshes on every call, even when it is already open.
        filterPopup.applyFilterState(filterId, interestFilterName, towerSelected, hometownSelected, workplaceSelected, collegeSelected, collegeBranchSelected, collegeGradYearSelected, currentCitySelected,
                designationSelected, collegeJoinYearSelected, notWorkingSelected, genderFilter);
        if (filterPopup != null && filterPopup.getVisibility() == View.GONE && !filterPopupHiding) {
            // The popup starts two of its own heights above its resting place, so a 300 px popup
            // drops 600 px over 600 ms.
            TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -2.0f, Animation.RELATIVE_TO_SELF, 0f);
            anim.setDuration(600);
            anim.setFillAfter(true);
            anim.setFillEnabled(true);
            anim.setInterpolator(new DecelerateInterpolator());
            // Made VISIBLE before the animation starts so the slide is drawn from its first frame.
            filterPopup.setVisibility(View.VISIBLE);
            filterPopup.startAnimation(anim);
            anim.setAnimationListener(new ListAnimationListener(this));
            backdrop.animate().alpha(1f).setDuration(300).setListener(new HeaderShowAdapter(this)).start();
        }

        // The bold Filter title is set on every call, whether or not the popup actually opened.
        headerText.setText(AppUtils.fromHtml("<b>Filter</b>"));
    }


    /**
     * Requests the next default page with every current filter field. When a request is still in
     * flight or the end view was shown, nothing happens and pageIndex stays unchanged.
     */
    public final void loadPeople() {
        activeFilterType = defaultFilter;

        findViewById(R.id.set_preferences_view).setVisibility(View.GONE);
        // Are we still loading?
        if (!endOfListShown && !isLoading) {
            pageIndex = pageIndex + 1;
            isLoading = true;
            messageView.setText("Looking for people in your neighborhood…");
            if (pageIndex == 1) {
                loadingFooter.setVisibility(View.GONE);
            }
            // Filtered results go without searchHeader; loadRecentlyJoined is the only load method
            // that keeps it.
            adapter.removeHeader(searchHeader);
            // LOAD with FILTER
            ApiClient.apiService.getSoldeRo(pageIndex, filterId, filterScope, genderFilter, towerSelected, collegeSelected, collegeBranchSelected,
                    collegeGradYearSelected, workplaceSelected, currentCitySelected, hometownSelected, designationSelected, collegeJoinYearSelected, notWorkingSelected, new DiscoverPeopleListCallback(this));
        }
    }

    /**
     * Intent extras win. RESULT_NEWLY_JOINED goes to loadRecentlyJoined, while the listed
     * community types and FILTER_TYPE_USER_METADATA go to loadCommunityFilter; each returns early.
     * A missing, default or unlisted FILTER_TYPE falls through to the location and preference
     * checks.
     */
    public void loadInitialResults() {

        TextView updateSearchCriteria = (TextView) findViewById(R.id.action_change_search_criteria);
        String countryName = UserPrefs.prefs.getString("KEY_COUNTRY_NAME", "COUNTRY");
        // The stored country name is upper-cased for the button; when it is missing, the label
        // reads SEARCH ACROSS COUNTRY.
        updateSearchCriteria.setText("SEARCH ACROSS " + countryName.toUpperCase());

        int peopleToMeetCount = UserPrefs.prefs.getInt("KEY_NUM_PEOPLE_TO_MEET_COUNT", 0);

        Bundle bundle = this.getIntent().getExtras();
        if(bundle!=null){

            // getString falls back to RESULT_DEFAULT both when the key is absent and when it holds
            // null, so requestedFilter is never null.
            String requestedFilter = bundle.getString("FILTER_TYPE", "RESULT_DEFAULT");
            if(!requestedFilter.equals("RESULT_DEFAULT")){
                switch (requestedFilter) {
                    case "RESULT_NEWLY_JOINED":
                        this.loadRecentlyJoined();
                        this.checkUserSetup();

                        return;

                    case "FILTER_TYPE_AREA":
                    case "FILTER_TYPE_TOWER":
                    case "FILTER_TYPE_CURRENT_CITY":
                    case "FILTER_TYPE_HOMETOWN":
                    case "FILTER_TYPE_WORKPLACE":
                    case "FILTER_TYPE_COLLEGE":
                    case "FILTER_TYPE_COLLEGE_BRANCH":
                    case "FILTER_TYPE_DESIGNATION":
                    case "FILTER_TYPE_COLLEGE_JOIN_YEAR":
                    case "FILTER_TYPE_NOT_WORKING_CURRENTLY":

                            String hometownPlaceId = UserPrefs.prefs.getString("hometown_place_id", null);
                            // Read again from the same extra, so filterType equals
                            // requestedFilter; its hometown default can't apply because the key
                            // holds a value. Without ARG_FILTER_ID the stored hometown place id is
                            // used, which can itself be null.
                            filterType = bundle.getString("FILTER_TYPE", "FILTER_TYPE_HOMETOWN");
                            filterArgId = bundle.getString("ARG_FILTER_ID", hometownPlaceId);
                            this.loadCommunityFilter(filterType, filterArgId);
                            // Runs after the request has been sent; for these types it sets the
                            // header title and hides the filter button.
                            applyFilterType(filterType);
                            return;

                    case "FILTER_TYPE_USER_METADATA":

                        filterType = "FILTER_TYPE_USER_METADATA";
                        // The argument id sent is the string form of Integer.MIN_VALUE,
                        // -2147483648.
                        filterArgId = String.valueOf(Integer.MIN_VALUE);
                        loadCommunityFilter(filterType, filterArgId);
                        // Afterwards filterId is reset to -1 and the hometown and college flags
                        // are turned on; the request has already gone out with filterArgId.
                        applyFilterType("FILTER_TYPE_USER_METADATA");

                        return;
                }
            }
        }



        // Without a stored location nothing is loaded here; only the inherited permission check is
        // triggered.
        if (!UserPrefs.hasLocation()) {
            checkLocationPermission(true);
        } else if (peopleToMeetCount <= 0) {
            findViewById(R.id.set_preferences_view).setVisibility(View.VISIBLE);
            ImageView imageView = (ImageView) findViewById(R.id.imageview_set_preference_view_icon);
            TextView messageTitle = (TextView) findViewById(R.id.textview_set_preference_view_title);
            TextView messageView = (TextView) findViewById(R.id.textview_set_preference_view_desc);
            TextView setPreferences = (TextView) findViewById(R.id.texview_action_set_preferences);
            imageView.setImageResource(R.drawable.tile_choose_interest);
            messageTitle.setText("Who are you looking for?");
            messageView.setText("Tell us the kind of people you are looking to meet by setting your preferences.");
            setPreferences.setText("SET PREFERENCES");
            setPreferences.setOnClickListener(new WellaToClickListener(this));

        } else {
            // Get People
            filterId = "-1";
            towerSelected = false;
            hometownSelected = false;
            workplaceSelected = false;
            collegeSelected = false;
            loadPeople();
            // The setup check runs after the request is sent, so missing profile details add a
            // prompt but never block the list.
            checkUserSetup();
        }

    }

    /**
     * Returns true only when a non-empty gender and the date-of-birth flag are both stored;
     * otherwise it shows StubPeopleHeader and returns false. loadInitialResults ignores the
     * result, and verifyUserSetup passes it on.
     */
    public final boolean checkUserSetup() {
        String gender = UserPrefs.prefs.getString("gender", "");
        boolean dobSet = UserPrefs.prefs.getBoolean("KEY_IS_DOB_SET", false);
        if (gender.isEmpty() || !dobSet) {
            new StubPeopleHeader(this, this).show();
            return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, including a cancellation, is ignored before the request
        // code is looked at.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Request code 22 reloads suggestions from cache, 736 and 737 restore the filters, and any
        // other code does nothing.
        switch (requestCode) {
            case 22:
                filterPopup.loadSuggestionsFromCache();
                break;
            case 736:
            case 737:
                filterPopup.restoreFilters();
                break;
        }
    }

    /**
     * Moves the entry whose id matches filterId to the front of each user's peopleToMeetList.
     * Users are searched only until one holds a match; after that the found entry is removed from
     * later lists with List.remove, which uses equals, and reinserted at index 0. Example: with
     * filterId 7, a list [3, 7, 9] becomes [7, 3, 9].
     */
    public final void promotePeopleToMeet(List<User> people) {
        PeopleToMeet peopleToPromote = null;
        for (User person : people) {
            if (peopleToPromote == null) {
                for (PeopleToMeet entry : person.peopleToMeetList) {
                    // Ids are compared as strings, so filterId -1 matches only an id of -1, and a
                    // null filterId never matches. When ids repeat, the last match in the list
                    // wins.
                    if (String.valueOf(entry.getId()).equals(filterId)) {
                        peopleToPromote = entry;
                    }
                }
            }
            if (peopleToPromote != null) {
                // Only lists that actually held the entry are reordered, so users without an equal
                // entry keep their order.
                if (person.peopleToMeetList.remove(peopleToPromote)) {
                    person.peopleToMeetList.add(0, peopleToPromote);
                }
            }
        }
    }

    /**
     * With true, it stops the main pulse and fades the empty view in; with false, it stops the
     * empty view's pulse and hides that view. The empty message and invite listener are set again
     * on every call.
     */
    public final void showNoResults(boolean shouldShow) {
        if (shouldShow) {
            pulsarLayout.stopPulse();
        }
        View isEmptyView = findViewById(R.id.no_results_view);
        TextView emptyMessage = (TextView) findViewById(R.id.empty_message_tv);
        emptyMessage.setText(AppUtils.fromHtml("No one to show. Know anyone in your neighborhood who hasn't joined yet?"));
        findViewById(R.id.invite_now_tv).setOnClickListener(ShareHelper.createShareClickListener(this, "Invite on Empty People Results", "Invite on Empty People Results"));
        PulsarLayout pulsarLayoutNoResult = (PulsarLayout) findViewById(R.id.pulsar_layout_no_result);
        if (shouldShow) {
            // Alpha goes from 0 to 1 over 400 ms; PulsarAnimatorListener gets the no-result pulse
            // and the empty view.
            ObjectAnimator fadeIn = ObjectAnimator.ofFloat(isEmptyView, "alpha", new float[]{0.0f, 1.0f}).setDuration(400);
            fadeIn.setInterpolator(new DecelerateInterpolator());
            fadeIn.addListener(new PulsarAnimatorListener(this, pulsarLayoutNoResult, isEmptyView));
            fadeIn.start();
            return;
        }
        pulsarLayoutNoResult.stopPulse();
        isEmptyView.setVisibility(View.GONE);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.action_change_search_criteria:
                // Restarts as a country-wide search: the empty view is hidden, the list hidden and
                // the pulse restarted while the request runs. pageIndex goes to 0 and then 1, so
                // the next paged load asks for page 2.
                pageIndex = 0;
                showNoResults(false);
                recyclerView.setVisibility(View.INVISIBLE);
                pulsarLayout.startPulse();
                String filterId = this.filterId;
                int filterAgeFrom = UserPrefs.prefs.getInt("people_discovery_age", 7);
                int filterAgeTo = UserPrefs.prefs.getInt("age", 25);
                searchHeader.setSearchDetailsText("Showing like-minded people across the country");
                findViewById(R.id.set_preferences_view).setVisibility(View.GONE);
                pageIndex = pageIndex + 1;
                messageView.setText("Finding people who share your interests ");

                // The country-wide request sends only filterId, with no page number or criteria
                // flags.
                ApiClient.apiService.getSoldeRoAcrossCountryUsers(filterId, new DiscoverPeopleCallback(this));

                break;
            case R.id.header_filter_discover:

                // Each tap on the filter icon sends an analytics event with category HEADER and
                // action PEOPLE_DISCOVERY_FILTER, plus a named app event, before the popup is
                // toggled.
                Tracker tracker = ((FenrozaApp) this.getApplication()).getTracker();

                HitBuilder<EventBuilder> analyticsBuilder = new EventBuilder();
                analyticsBuilder.set("&ec", "HEADER");
                analyticsBuilder.set("&ea", "PEOPLE_DISCOVERY_FILTER");
                tracker.send(analyticsBuilder.build());
                FenrozaApp.logFacebookEvent(getApplicationContext(), "Clicked Discover Filter");


                // Only a GONE popup is opened; every other visibility goes to hideFilterPopup,
                // which checks its own conditions.
                if (filterPopup.getVisibility() == View.GONE) {
                    showFilterPopup();
                } else {
                    hideFilterPopup();
                }

                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first tries to close a VISIBLE popup; the activity is left only when the popup is
        // not VISIBLE.
        if (filterPopup != null && filterPopup.getVisibility() == View.VISIBLE) {
            hideFilterPopup();
        } else {
            super.onBackPressed();
        }
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, DiscoverPeopleActivity.class);
    }

    /**
     * Sets the extras read by loadInitialResults and applyFilterType: FILTER_TYPE picks the load
     * path, ARG_FILTER_NAME becomes the header title, and ARG_FILTER_ID the community id.
     */
    public static void startWithFilter(Context context, String filterTypeName, String argFilterName, String argFilterId) {
        Intent i = new Intent(context, DiscoverPeopleActivity.class);
        i.putExtra("FILTER_TYPE", filterTypeName);
        i.putExtra("ARG_FILTER_NAME", argFilterName);
        i.putExtra("ARG_FILTER_ID", argFilterId);
        context.startActivity(i);
    }

    public static void startRecentlyJoined(Context context) {
        Intent i = new Intent(context, DiscoverPeopleActivity.class);
        // Only FILTER_TYPE is set, so loadInitialResults takes the recently joined branch.
        i.putExtra("FILTER_TYPE", "RESULT_NEWLY_JOINED");
        context.startActivity(i);
    }

    public static void start(Context context) {
        // Adds no extras, so getExtras returns null and loadInitialResults goes straight to the
        // location and preference checks.
        Intent intent = new Intent(context, DiscoverPeopleActivity.class);
        context.startActivity(intent);
    }

    /**
     * Requests the next page filtered by one community field. Like loadRecentlyJoined it has no
     * isLoading guard, so every call advances pageIndex, and it also removes searchHeader.
     */
    public final void loadCommunityFilter(String filterType, String filterArgId) {

        activeFilterType = userFilter;
        findViewById(R.id.set_preferences_view).setVisibility(View.GONE);
        pageIndex = pageIndex + 1;
        messageView.setText("Finding people from your community ");
        if (pageIndex == 1) {
            loadingFooter.setVisibility(View.GONE);
        }
        adapter.removeHeader(searchHeader);

        ApiClient.apiService.getSoldeRoMetadata(pageIndex,filterType,filterArgId, new PeopleListPageCallback(this));
    }

    public final void applyFilterType(String filterType) {
        // Reads the extras without a null check, so this must only run when the activity was
        // started with extras, as both callers in loadInitialResults ensure. Without
        // ARG_FILTER_NAME the title is Members.
        String headerTitle = this.getIntent().getExtras().getString("ARG_FILTER_NAME", "Members");
        headerText.setText(headerTitle);

        // For the metadata type, the filter fields are reset with hometown and college on, so a
        // later showFilterPopup passes those values. Every other type hides the filter button
        // instead.
        if (filterType.equals("FILTER_TYPE_USER_METADATA")) {
            filterId = "-1";
            interestFilterName = "All Interests";
            towerSelected = false;
            hometownSelected = true;
            workplaceSelected = false;
            collegeSelected = true;
        } else {
            filterButton.setVisibility(View.GONE);
        }
    }

    public static boolean echoBoolean(DiscoverPeopleActivity discoverPeopleActivity, boolean filterPopupShown) {
        return filterPopupShown;
    }
    public static void promoteSelectedPeople(DiscoverPeopleActivity discoverPeopleActivity, List people) {
        discoverPeopleActivity.promotePeopleToMeet(people);
    }
    /**
     * The static accessors below give code holding this activity read and write access to its
     * fields; each setter returns the value it stored.
     */
    public static int setResultCount(DiscoverPeopleActivity discoverPeopleActivity, int resultCount) {
        discoverPeopleActivity.resultCount = resultCount;
        return resultCount;
    }
    public static int getResultCount(DiscoverPeopleActivity discoverPeopleActivity) {
        return discoverPeopleActivity.resultCount;
    }
    public static String getFilterArgId(DiscoverPeopleActivity discoverPeopleActivity) {
        return discoverPeopleActivity.filterArgId;
    }
    public static String getFilterType(DiscoverPeopleActivity discoverPeopleActivity) {
        return discoverPeopleActivity.filterType;
    }
    public static View getBackdrop(DiscoverPeopleActivity discoverPeopleActivity) {
        return discoverPeopleActivity.backdrop;
    }
    // Animates over the current height of the result list
    public static void animateResults(DiscoverPeopleActivity discoverPeopleActivity) {
        // The height is read once, when this is called: a list not yet laid out gives 0, and later
        // size changes don't affect the running animation.
        final float recyclerViewHeight =  discoverPeopleActivity.recyclerView.getHeight();
        // The fraction runs from 0 to 1 over 800 ms with deceleration.
        // HeaderTranslationUpdateListener gets each frame and TranslationAnimatorListener the
        // start and end, both with the same captured height.
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(800);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new HeaderTranslationUpdateListener(discoverPeopleActivity, recyclerViewHeight));
        animator.addListener(new TranslationAnimatorListener(discoverPeopleActivity, recyclerViewHeight));
        animator.start();
    }
    public static void refreshHeaderText(DiscoverPeopleActivity discoverPeopleActivity) {
        discoverPeopleActivity.updateHeaderText();
    }
    public static boolean verifyUserSetup(DiscoverPeopleActivity discoverPeopleActivity) {
        return discoverPeopleActivity.checkUserSetup();
    }
    /**
     * toggleNoResults and triggerShowNoResults both forward to showNoResults with the same
     * argument.
     */
    public static void toggleNoResults(DiscoverPeopleActivity discoverPeopleActivity, boolean show) {
        discoverPeopleActivity.showNoResults(show);
    }
    public static void triggerShowNoResults(DiscoverPeopleActivity discoverPeopleActivity, boolean show) {
        discoverPeopleActivity.showNoResults(show);
    }
    public static String setInterestFilterName(DiscoverPeopleActivity discoverPeopleActivity, String name) {
        discoverPeopleActivity.interestFilterName = name;
        return name;
    }
    public static String getInterestFilterName(DiscoverPeopleActivity discoverPeopleActivity) {
        return discoverPeopleActivity.interestFilterName;
    }
    public static String setFilterId(DiscoverPeopleActivity discoverPeopleActivity, String filterId) {
        discoverPeopleActivity.filterId = filterId;
        return filterId;
    }
    public static String getFilterId(DiscoverPeopleActivity discoverPeopleActivity) {
        return discoverPeopleActivity.filterId;
    }
    public static void startCommunityFilter(DiscoverPeopleActivity discoverPeopleActivity, String filterType, String filterId) {
        discoverPeopleActivity.loadCommunityFilter(filterType, filterId);
    }
    public static boolean setHometownSelected(DiscoverPeopleActivity discoverPeopleActivity, boolean hometownSelected) {
        discoverPeopleActivity.hometownSelected = hometownSelected;
        return hometownSelected;
    }
    public static boolean setTowerSelected(DiscoverPeopleActivity discoverPeopleActivity, boolean towerSelected) {
        discoverPeopleActivity.towerSelected = towerSelected;
        return towerSelected;
    }
    public static boolean isCollegeBranchSelected(DiscoverPeopleActivity discoverPeopleActivity) {
        return discoverPeopleActivity.collegeBranchSelected;
    }
    public static boolean isCollegeGradYearSelected(DiscoverPeopleActivity discoverPeopleActivity) {
        return discoverPeopleActivity.collegeGradYearSelected;
    }
    public static String setGenderFilter(DiscoverPeopleActivity discoverPeopleActivity, String genderFilter) {
        discoverPeopleActivity.genderFilter = genderFilter;
        return genderFilter;
    }
    public static boolean setWorkplaceSelected(DiscoverPeopleActivity discoverPeopleActivity, boolean workplaceSelected) {
        discoverPeopleActivity.workplaceSelected = workplaceSelected;
        return workplaceSelected;
    }
    public static boolean setCollegeSelected(DiscoverPeopleActivity discoverPeopleActivity, boolean collegeSelected) {
        discoverPeopleActivity.collegeSelected = collegeSelected;
        return collegeSelected;
    }
    public static boolean setCollegeBranchSelected(DiscoverPeopleActivity discoverPeopleActivity, boolean collegeBranchSelected) {
        discoverPeopleActivity.collegeBranchSelected = collegeBranchSelected;
        return collegeBranchSelected;
    }
    public static boolean setCollegeGradYearSelected(DiscoverPeopleActivity discoverPeopleActivity, boolean collegeGradYearSelected) {
        discoverPeopleActivity.collegeGradYearSelected = collegeGradYearSelected;
        return collegeGradYearSelected;
    }
    public static boolean setCurrentCitySelected(DiscoverPeopleActivity discoverPeopleActivity, boolean currentCitySelected) {
        discoverPeopleActivity.currentCitySelected = currentCitySelected;
        return currentCitySelected;
    }
    public static boolean setDesignationSelected(DiscoverPeopleActivity discoverPeopleActivity, boolean designationSelected) {
        discoverPeopleActivity.designationSelected = designationSelected;
        return designationSelected;
    }
    public static boolean setCollegeJoinYearSelected(DiscoverPeopleActivity discoverPeopleActivity, boolean collegeJoinYearSelected) {
        discoverPeopleActivity.collegeJoinYearSelected = collegeJoinYearSelected;
        return collegeJoinYearSelected;
    }
    public static boolean setNotWorkingSelected(DiscoverPeopleActivity discoverPeopleActivity, boolean notWorkingSelected) {
        discoverPeopleActivity.notWorkingSelected = notWorkingSelected;
        return notWorkingSelected;
    }
    public static boolean setSameStateSelected(DiscoverPeopleActivity discoverPeopleActivity, boolean sameStateSelected) {
        discoverPeopleActivity.sameStateSelected = sameStateSelected;
        return sameStateSelected;
    }
    public static boolean setSameAreaSelected(DiscoverPeopleActivity discoverPeopleActivity, boolean sameAreaSelected) {
        discoverPeopleActivity.sameAreaSelected = sameAreaSelected;
        return sameAreaSelected;
    }
    public static boolean setFilterPopupShown(DiscoverPeopleActivity discoverPeopleActivity, boolean filterPopupShown) {
        discoverPeopleActivity.filterPopupShown = filterPopupShown;
        return filterPopupShown;
    }
    public static boolean setFilterPopupHiding(DiscoverPeopleActivity discoverPeopleActivity, boolean filterPopupHiding) {
        discoverPeopleActivity.filterPopupHiding = filterPopupHiding;
        return filterPopupHiding;
    }
    public static void startLoadingRecentlyJoined(DiscoverPeopleActivity discoverPeopleActivity) {
        discoverPeopleActivity.loadRecentlyJoined();
    }
    public static void startLoadingPeople(DiscoverPeopleActivity discoverPeopleActivity) {
        // Goes through loadPeople, so its isLoading and endOfListShown guards still apply.
        discoverPeopleActivity.loadPeople();
    }
    public static void updateEndOfList(DiscoverPeopleActivity discoverPeopleActivity, boolean shouldShowEndOfListView) {
        toggleEndOfList(discoverPeopleActivity, shouldShowEndOfListView);
    }
    /**
     * With true, the end view is added only when the loading footer is the sole footer, so
     * repeated calls don't add it twice. It then sets endOfListShown, which stops loadPeople, and
     * starts the end view's pulse. With false, it stops that pulse and removes the view from the
     * footers.
     */
    public static void toggleEndOfList(DiscoverPeopleActivity discoverPeopleActivity, boolean shouldShowEndOfListView) {
        // Looked up inside endOfListView, so this is the end view's own pulse, not the activity's
        // pulsarLayout field.
        PulsarLayout pulsarLayout = (PulsarLayout) discoverPeopleActivity.endOfListView.findViewById(R.id.pulsar_layout);
        if (shouldShowEndOfListView) {
            if (discoverPeopleActivity.adapter.getFooterCount() == 1) {
                discoverPeopleActivity.adapter.addFooter(discoverPeopleActivity.endOfListView);
                discoverPeopleActivity.endOfListShown = true;
                pulsarLayout.startPulse();
                return;
            }
            return;
        }
        pulsarLayout.stopPulse();
        discoverPeopleActivity.adapter.removeFooter(discoverPeopleActivity.endOfListView);
    }
}
