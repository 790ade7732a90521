/*
 * Builds the filter panel for the people-discovery list. It reads the filter types the user chose
 * from UserPrefs and gives each chosen type one of four rows, hiding the rest. restoreFilters then
 * fills each row with the user's stored profile value. A row with a value toggles on tap, and a
 * row without one opens the screen that collects that value. A person-to-meet can be picked from a
 * suggestion list, fetched through ApiClient or parsed from TopicCache. Apply, Clear, dismiss and
 * an upward fling reach the host through the listener given to setFilterActionListener, which the
 * click actions need set first.
 */
package com.fenroza.app.features.soldero;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenroza.app.R;
import com.fenroza.app.custom.widgets.ThreeSwitch;
import com.fenroza.app.custom.widgets.TopicTileImageView;
import com.fenroza.app.datamodel.PeopleToMeet;
import com.fenroza.app.features.account.GetApartmentDetails;
import com.fenroza.app.features.login.interestselection.PreferenceSelectionActivity;
import com.fenroza.app.features.onboarding.CollectAreaActivity;
import com.fenroza.app.features.onboarding.CollectCollegeActivity;
import com.fenroza.app.features.onboarding.CollectCollegeBranchActivity;
import com.fenroza.app.features.onboarding.CollectHomeTownActivity;
import com.fenroza.app.features.onboarding.CollectWorkplaceActivity;

import app.dialog.AppUtils;
import app.model.TopicCache;
import app.soldero.FilterApplyListener;
import app.soldero.FilterPopupCallback;
import app.soldero.PeopleToMeetListType;
import app.api.ApiClient;
import app.session.UserPrefs;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as its own click listener for the suggestion header, the preference link and both
 * buttons. It is also the gesture listener that turns an upward fling into closing the popup.
 */
public class PeopleFilterPopup extends LinearLayout implements View.OnClickListener, GestureDetector.OnGestureListener{
    /**
     * Holds one handler per filter row, in the order of the row views built in init, so index i
     * here matches index i of filterArray.
     */
    private List<FilterItemHandler> filterHandlers;
    private Context context;
    /**
     * The list shown by suggestionAdapter. loadSuggestionsFromCache and setSuggestions replace it
     * wholesale, and resetSuggestions empties it.
     */
    private List<PeopleToMeet> suggestions;
    private SuggestionAdapter suggestionAdapter;
    private TextView selectedSuggestion;
    private View listContainer;
    /**
     * The person reported on apply. It is set by a tap on a suggestion, by selectPerson, or by
     * applyFilterState when it receives an id.
     */
    private PeopleToMeet selectedPerson;
    /**
     * The person Clear puts back through selectPerson. It must be set with setTempPerson before
     * Clear is tapped, because selectPerson reads its name straight away.
     */
    private PeopleToMeet tempPerson;

    ThreeSwitch genderSwitch;
    LinearLayout genderLayout;
    /**
     * The filter type names from the stored preference, by slot. Apply and applyFilterState read a
     * slot's type from here, not from its handler; this matters for gender, whose handler is
     * created as FILTER_TYPE_NONE.
     */
    private JsonArray filterArray;

    Button btnActionApply;

    Button btnActionClear;

    /**
     * Held as FilterActionListener but cast to FilterApplyListener wherever it is used. The object
     * passed in must therefore be a FilterApplyListener, or those casts throw ClassCastException.
     */
    private FilterActionListener filterActionListener;

    public interface FilterActionListener{
        /**
         * Receives the chosen person, the gender choice ("all", "male" or "female", as produced in
         * onClick) and one flag per filter type, in exactly this order.
         */
        void onFilterApplied(PeopleToMeet peopleToMeet, String selectedGenderFilter,
                             boolean isTowerFilterSelected, boolean isHometownFilterSelected,
                             boolean isCollegeFilterSelected, boolean isCollegeBranchFilterSelected,
                             boolean isCollegeJoinYearFilterSelected, boolean isWorkplaceFilterSelected,
                             boolean isDesignationSelected, boolean isFromSameStateSelected,
                             boolean isFromSameCitySelected, boolean isFromSameAreaSelected);
    }

    public PeopleFilterPopup(Context context) {
        super(context);
        init(context);
    }

    public PeopleFilterPopup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PeopleFilterPopup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        this.context = context;
        // Inflating with this as the root attaches the layout's views to the popup itself.
        View base_layout = LayoutInflater.from(this.context).inflate(R.layout.discover_people_filter_popup, this);
        // genderSwitch, genderLayout and both buttons are assigned nowhere else in this class, so
        // this bind has to run before they are used below.
        ButterKnife.bind(this, base_layout);

        // Fed by the touch listener on popup_view further down; only onFling acts on what it
        // detects.
        GestureDetector gestureDetector = new GestureDetector(this.context, this);

        // The four slots, in display order; slot i shows whatever filter type sits at index i of
        // the stored choice array.
        LinearLayout[] filterViews = {(LinearLayout) base_layout.findViewById(R.id.home_town_discover_filter),
                (LinearLayout) base_layout.findViewById(R.id.workplace_discover_filter),
                (LinearLayout) base_layout.findViewById(R.id.college_discover_filter),
                (LinearLayout) base_layout.findViewById(R.id.tower_discover_filter)};

        String filterSelectionString = UserPrefs.prefs.getString("people_discovery_filter_choices", "");
        // The stored choices are a JSON array of type names such as FILTER_TYPE_HOMETOWN;
        // getAsJsonArray throws if the stored string parses to anything other than an array.
        filterArray = new JsonParser().parse(filterSelectionString).getAsJsonArray();
        filterHandlers = new ArrayList<>();
        for(int i = 0; i < filterViews.length; i++){
            String filter_type = FilterItemHandler.FILTER_TYPE_NONE;
            // check if this filter has been selected
            if(filterArray.size() > i){
                // Slots past the end of the array stay FILTER_TYPE_NONE, and array entries after
                // the fourth get no slot of their own.
                filter_type = filterArray.get(i).getAsJsonPrimitive().getAsString();
            }

            // Gender is not a row. Its entry reveals the separate switch layout, and its slot
            // becomes an empty, hidden row. Example: choices ["FILTER_TYPE_GENDER",
            // "FILTER_TYPE_COLLEGE"] give a hidden slot 0, a college row in slot 1 and hidden
            // slots 2 and 3.
            if(filter_type.equals(FilterItemHandler.FILTER_TYPE_GENDER)){
                genderLayout.setVisibility(VISIBLE);

                filter_type = FilterItemHandler.FILTER_TYPE_NONE;
            }

            // A handler is created even for a hidden slot, so filterHandlers keeps one entry per
            // slot and stays index-aligned with filterArray.
            FilterItemHandler filterHandler = new FilterItemHandler(filterViews[i], filter_type);

            filterHandlers.add(filterHandler);

            //hide if the option is not selected for filtering in Preferences
            if(filter_type.equals(FilterItemHandler.FILTER_TYPE_NONE)){
                filterHandler.hideItem(filterHandler);
            }
        }

        // Needs filterHandlers complete, since it sets each row's text and value state according
        // to the row's type.
        restoreFilters();

        // Every touch on the popup body goes to the gesture detector and is consumed here rather
        // than passed on.
        base_layout.findViewById(R.id.popup_view).setOnTouchListener((v, event) -> {
            gestureDetector.onTouchEvent(event);
            return true;
        });

        // Starts empty so the adapter has a list to count before any suggestions arrive.
        suggestions = Collections.emptyList();
        // Sends the suggestion request; its response is handled by FilterPopupCallback, which is
        // given this popup.
        getAutoSuggestOptions();
        TextView whorAre = ((TextView) base_layout.findViewById(R.id.whor_are));
        whorAre.setTypeface(whorAre.getTypeface(), Typeface.BOLD);
        TextView interestedIn = ((TextView) base_layout.findViewById(R.id.interested_in));
        interestedIn.setTypeface(interestedIn.getTypeface(), Typeface.BOLD);
        selectedSuggestion = (TextView) base_layout.findViewById(R.id.selected_suggestion);
        selectedSuggestion.setTypeface(selectedSuggestion.getTypeface(), Typeface.BOLD);
        ListView suggestionListView = (ListView) base_layout.findViewById(R.id.suggestion_list);
        suggestionAdapter = new SuggestionAdapter();
        suggestionListView.setAdapter(suggestionAdapter);
        listContainer = base_layout.findViewById(R.id.list_container);
        // The suggestion header toggles the list and the preference link opens the preference
        // screen; onClick handles both.
        base_layout.findViewById(R.id.selected_suggestion_container).setOnClickListener(this);
        base_layout.findViewById(R.id.action_preference_setting).setOnClickListener(this);

        btnActionApply.setOnClickListener(this);
        btnActionClear.setOnClickListener(this);

    }

    public void resetSuggestions(){
        // Empties the shown list at once so old suggestions disappear, then requests a fresh set.
        suggestions.clear();
        suggestionAdapter.notifyDataSetChanged();
        getAutoSuggestOptions();
    }

    private void getAutoSuggestOptions(){
        ApiClient.apiService.getPeopleSuggestions(new FilterPopupCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            // Opens the list when it is hidden. It closes it only once a person has been picked,
            // so the header cannot hide the list while nothing is chosen.
            case R.id.selected_suggestion_container:
                if(listContainer.getVisibility() != VISIBLE){
                    listContainer.setVisibility(VISIBLE);
                } else if(selectedPerson != null){
                    listContainer.setVisibility(INVISIBLE);
                }
                break;

            case R.id.action_preference_setting:
                AppUtils.trackEvent("See_More on People Results");
                PreferenceSelectionActivity.startForResult(getContext(), 895);
                break;
            // Puts tempPerson back, unticks every row, reports gender "all" with every flag false,
            // then closes. Each row's stored value stays; only its tick is dropped.
            case R.id.action_clear:
                selectPerson(tempPerson);
                // unselect all filter items
                for(FilterItemHandler handler: filterHandlers){
                    handler.setItemSelected(handler, false);
                }

                ((FilterApplyListener)filterActionListener).onFilterApplied(selectedPerson, "all", false, false, false, false, false,  false,false,  false, false,  false);

                ((FilterApplyListener)filterActionListener).activity.hideFilterPopup();
                break;

            case R.id.action_apply:
                // A flag stays false unless a slot of that type exists, so a type the user did not
                // choose is reported as not selected.
                boolean isTowerSelected = false, isHomeTownSelected = false, isCollegeSelected = false, isCollegeBranchSelected = false,
                        isGraduationYearSelected = false, isWorkplaceSelected = false, isWorkDesignationSelected = false, isHomeStateSelected = false,  isCityCurrentlySelected = false,  isAreaCurrentlySelected = false;

                String gender = "all";
                // Walks the stored choices, not the handlers: slot i's type comes from filterArray
                // and its tick from filterHandlers.get(i). Example: with choices
                // ["FILTER_TYPE_TOWER", "FILTER_TYPE_GENDER"], the tower row ticked and the switch
                // in the centre, isTowerSelected is true and gender is "male".
                for(int i = 0; i < filterArray.size(); i++){
                    FilterItemHandler filterHandler = filterHandlers.get(i);
                    switch (filterArray.get(i).getAsString()){
                        case FilterItemHandler.FILTER_TYPE_TOWER:
                            isTowerSelected = filterHandler.selected;
                            break;
                        case FilterItemHandler.FILTER_TYPE_HOMETOWN:
                            isHomeTownSelected = filterHandler.selected;
                            break;
                        case FilterItemHandler.FILTER_TYPE_COLLEGE:
                            isCollegeSelected = filterHandler.selected;
                            break;
                        case FilterItemHandler.FILTER_TYPE_COLLEGE_BRANCH:
                            isCollegeBranchSelected = filterHandler.selected;
                            break;
                        case FilterItemHandler.FILTER_TYPE_COLLEGE_JOIN_YEAR:
                            isGraduationYearSelected = filterHandler.selected;
                            break;
                        case FilterItemHandler.FILTER_TYPE_WORKPLACE:
                            isWorkplaceSelected = filterHandler.selected;
                            break;
                        case FilterItemHandler.FILTER_TYPE_DESIGNATION:
                            isWorkDesignationSelected = filterHandler.selected;
                            break;
                        case FilterItemHandler.FILTER_TYPE_HOME_STATE:
                            isHomeStateSelected = filterHandler.selected;
                            break;
                        case FilterItemHandler.FILTER_TYPE_CURRENT_CITY:
                            isCityCurrentlySelected = filterHandler.selected;
                            break;
                        case FilterItemHandler.FILTER_TYPE_AREA:
                            isAreaCurrentlySelected = filterHandler.selected;
                            break;
                        case FilterItemHandler.FILTER_TYPE_GENDER:
                            // Left means "all", centre means "male", and any other state means
                            // "female"; applyFilterState maps these strings back to the same
                            // states.
                            gender = genderSwitch.getSwitchState() == ThreeSwitch.stateLeft ? "all" : genderSwitch.getSwitchState() == ThreeSwitch.stateCenter ? "male" : "female";
                            break;
                    }
                }

                // Analytics payload only; these keys are event labels and do not change what the
                // listener receives.
                HashMap<String,String> dataMap = new HashMap<>();
                dataMap.put("Current city", String.valueOf(isCityCurrentlySelected));
                dataMap.put("Company", String.valueOf(isWorkplaceSelected));
                dataMap.put(" College", String.valueOf(isCollegeSelected));
                dataMap.put("Tower Name picked", String.valueOf(isTowerSelected));
                dataMap.put("Hometown", String.valueOf(isHomeTownSelected));
                dataMap.put("Job Function", String.valueOf(isWorkDesignationSelected));
                dataMap.put("Area", String.valueOf(isAreaCurrentlySelected));
                dataMap.put("Gender", gender);
                dataMap.put("Branch", String.valueOf(isCollegeBranchSelected));
                dataMap.put("Year of Joining", String.valueOf(isGraduationYearSelected));
                dataMap.put("Homestate", String.valueOf(isHomeStateSelected));

                AppUtils.trackEvent(("Applied Discover Filter"), dataMap);
                ((FilterApplyListener)filterActionListener).onFilterApplied(selectedPerson, gender, isTowerSelected, isHomeTownSelected, isCollegeSelected, isCollegeBranchSelected, isGraduationYearSelected,  isWorkplaceSelected,isWorkDesignationSelected,  isHomeStateSelected, isCityCurrentlySelected,  isAreaCurrentlySelected);

                ((FilterApplyListener)filterActionListener).activity.hideFilterPopup();
                break;
            // Closes without calling onFilterApplied, so ticks changed since the last apply are
            // not reported but stay on the rows.
            case R.id.dismis_action:
                AppUtils.trackEvent("Cancel_Discover Filter");
                ((FilterApplyListener)filterActionListener).activity.hideFilterPopup();
                break;
        }
    }

    /**
     * One suggestion row. SuggestionAdapter.getView fills person each time the view is bound, and
     * a tap on the row selects that person.
     */
    private class SuggestionItemView extends LinearLayout implements View.OnClickListener{
        private TextView title;
        private TopicTileImageView image;
        private PeopleToMeet person;

        public SuggestionItemView(Context context) {
            super(context);
            LayoutInflater.from(context).inflate(R.layout.people_filter_suggestion_item,this);
            title = (TextView) findViewById(R.id.title);
            image = (TopicTileImageView) findViewById(R.id.image);
            setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            PeopleFilterPopup.this.selectPerson(person);
        }
    }

    /**
     * Shows the person's name in the header and closes the list; person must be non-null because
     * its name is read straight away.
     */
    private void selectPerson(PeopleToMeet person){
        selectedPerson = person;
        selectedSuggestion.setText(person.getName());
        listContainer.setVisibility(INVISIBLE);
    }

    /**
     * Reads from getSuggestions on every call, so a replaced list needs only notifyDataSetChanged
     * afterwards. getItem returns null and getItemId returns 0 for every position, because each
     * row carries its own person.
     */
    public class SuggestionAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return getSuggestions().size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SuggestionItemView view = null;
            if(convertView != null){
                // The cast back holds because this adapter only ever creates SuggestionItemView
                // rows.
                view = (SuggestionItemView) convertView;
            } else {
                view = new SuggestionItemView(PeopleFilterPopup.this.getPopupContext());
            }
            view.person = getSuggestions().get(position);
            // The entry named "All Interests" uses a bundled drawable; every other entry loads its
            // image keyed by the person's id.
            if("All Interests".equals(view.person.getName())){
                view.image.setImageResource(R.drawable.all);
            } else {
                view.image.setPresetImage(String.valueOf(view.person.getId()), view.person.getImage());
            }
            view.title.setText(view.person.getName());
            return view;
        }

    }

    /**
     * Gives the inner classes the context passed to the constructor.
     */
    private Context getPopupContext(){
        return context;
    }

    /**
     * Of the gesture callbacks, only onFling acts; the others ignore their events.
     */
    @Override
    public boolean onDown(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent startEvent, MotionEvent endEvent, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onFling(MotionEvent startEvent, MotionEvent endEvent, float velocityX, float velocityY) {
        // A start point lower on screen than the end point means an upward swipe, since Y grows
        // downward. Only that swipe, and only with a listener set, closes the popup.
        if(startEvent.getY() > endEvent.getY() && this.filterActionListener != null){
            ((FilterApplyListener)filterActionListener).activity.hideFilterPopup();
        }
        return true;
    }

    public void setFilterActionListener(FilterActionListener filterActionListener) {
        this.filterActionListener = filterActionListener;
    }

    /**
     * Has the same effect as selectPerson.
     */
    private void setSelectedPerson(PeopleToMeet selectedPerson) {
        this.selectedPerson = selectedPerson;
        selectedSuggestion.setText(selectedPerson.getName());
        listContainer.setVisibility(INVISIBLE);
    }

    /**
     * Drives one filter row. It labels the row by filter type and tracks whether the user has a
     * stored value for it (hasValue) and whether it is ticked (selected). A tap either toggles the
     * tick or opens the screen that collects the missing value.
     */
    class FilterItemHandler implements View.OnClickListener{
        private final static String FILTER_TYPE_HOMETOWN = "FILTER_TYPE_HOMETOWN";
        private final static String FILTER_TYPE_COLLEGE = "FILTER_TYPE_COLLEGE";
        private final static String FILTER_TYPE_COLLEGE_BRANCH = "FILTER_TYPE_COLLEGE_BRANCH";
        private final static String FILTER_TYPE_COLLEGE_JOIN_YEAR = "FILTER_TYPE_COLLEGE_JOIN_YEAR";
        private final static String FILTER_TYPE_WORKPLACE = "FILTER_TYPE_WORKPLACE";
        private final static String FILTER_TYPE_DESIGNATION = "FILTER_TYPE_DESIGNATION";
        private final static String FILTER_TYPE_TOWER = "FILTER_TYPE_TOWER";
        private final static String FILTER_TYPE_GENDER = "FILTER_TYPE_GENDER";
        /**
         * Marks an empty slot. Such rows match no case in the constructor, restoreFilters or
         * applyFilterState, and init hides them.
         */
        final static String FILTER_TYPE_NONE = "FILTER_TYPE_NONE";
        private final static String FILTER_TYPE_AREA = "FILTER_TYPE_AREA";

        final static String FILTER_TYPE_HOME_STATE = "FILTER_TYPE_HOME_STATE";
        public static final String FILTER_TYPE_CURRENT_CITY = "FILTER_TYPE_CURRENT_CITY";

        private final String filterType;
        /**
         * The tick state that apply reads; updateVisibility(false) resets it to false.
         */
        private boolean selected;
        /**
         * True once setItemText has received non-empty text; it decides whether a tap toggles the
         * tick or opens an editor.
         */
        private boolean hasValue;

        /**
         * The title shown once a value exists; it may carry a prefix added by setItemText.
         */
        private String displayText;

        ImageView iconFilterItem;

        TextView txtFilterTitle;

        TextView txtItemNotAdded;

        ImageView itemSelection;

        TextView itemAddOption;

        private final View itemView;

        private FilterItemHandler(View itemView, String filterType) {
            this.filterType = filterType;
            this.itemView = itemView;
            // Fills the five view fields from itemView; they are null until this call returns.
            ButterKnife.bind(this, itemView);
            
            // displayText has not been set yet, so hasValue starts false and the row opens in its
            // not-added state until setItemText supplies a value.
            hasValue = displayText != null && !displayText.isEmpty();

            // FILTER_TYPE_NONE matches no case, so hidden rows keep the layout's own icon and
            // title.
            switch (filterType){

                case FILTER_TYPE_HOMETOWN:
                    iconFilterItem.setImageResource(R.drawable.filter_homtown_icon);
                    txtFilterTitle.setText(R.string.filter_title_hometown);
                    iconFilterItem.setBackgroundResource(R.drawable.circle_yellow);
                    break;

                case FILTER_TYPE_COLLEGE:
                    iconFilterItem.setImageResource(R.drawable.filter_college_icon);
                    txtFilterTitle.setText(R.string.filter_title_college);
                    iconFilterItem.setBackgroundResource(R.drawable.circle_blue);
                    break;
                case FILTER_TYPE_COLLEGE_BRANCH:
                    iconFilterItem.setImageResource(R.drawable.filter_college_branch_icon);
                    txtFilterTitle.setText(R.string.filter_title_college_branch);
                    iconFilterItem.setBackgroundResource(R.drawable.circle_blue);
                    break;
                case FILTER_TYPE_COLLEGE_JOIN_YEAR:
                    iconFilterItem.setImageResource(R.drawable.filter_college_icon);
                    txtFilterTitle.setText(R.string.filter_title_college_grad_year);
                    iconFilterItem.setBackgroundResource(R.drawable.circle_purple);
                    break;
                case FILTER_TYPE_WORKPLACE:
                    iconFilterItem.setImageResource(R.drawable.filter_workplace_icon);
                    txtFilterTitle.setText(R.string.filter_title_workplace);
                    iconFilterItem.setBackgroundResource(R.drawable.circle_purple);
                    break;
                case FILTER_TYPE_DESIGNATION:
                    iconFilterItem.setImageResource(R.drawable.filter_designation_icon);
                    txtFilterTitle.setText(R.string.filter_title_workplace_designation);
                    iconFilterItem.setBackgroundResource(R.drawable.circle_orange);
                    break;
                case FILTER_TYPE_HOME_STATE:
                    iconFilterItem.setImageResource(R.drawable.filter_homtown_icon);
                    txtFilterTitle.setText(R.string.filter_title_home_state);
                    iconFilterItem.setBackgroundResource(R.drawable.circle_yellow);
                    break;
                case FILTER_TYPE_CURRENT_CITY:
                    iconFilterItem.setImageResource(R.drawable.filter_city_icon);
                    txtFilterTitle.setText(R.string.filter_title_current_city);
                    iconFilterItem.setBackgroundResource(R.drawable.circle_dark_blue);
                    break;
                case FILTER_TYPE_AREA:
                    iconFilterItem.setImageResource(R.drawable.filter_location_icon);
                    txtFilterTitle.setText(R.string.filter_title_current_area);
                    iconFilterItem.setBackgroundResource(R.drawable.circle_light_green);
                    break;
                case FILTER_TYPE_TOWER:
                    iconFilterItem.setImageResource(R.drawable.filter_location_icon);
                    txtFilterTitle.setText(R.string.filter_title_tower);
                    iconFilterItem.setBackgroundResource(R.drawable.circle_light_green);
                    break;
            }

            // The add link and the whole row share onClick, which uses hasValue to decide what a
            // tap does.
            itemAddOption.setOnClickListener(this);
            itemView.setOnClickListener(this);

            if(hasValue){
                txtFilterTitle.setText(displayText);
            }

            updateVisibility(hasValue);
        }

        /**
         * A tick shows the accepted drawable on a pink circle; an untick passes resource 0, which
         * leaves no image, and shows the unselected circle.
         */
        void updateSelection(boolean selectionState){
            selected = selectionState;
            itemSelection.setImageResource(selected ? R.drawable.event_invite_button_accepted: 0);
            itemSelection.setBackgroundResource(selected ? R.drawable.circle_pink: R.drawable.unselect_circle);
        }

        /**
         * Acts on the handler passed in, not on this one; every caller passes the handler itself.
         */
        private void setItemSelected(FilterItemHandler handler, boolean selected){
            handler.updateSelection(selected);
        }

        /**
         * Stores the display text, then computes hasValue from the raw text, not the prefixed one,
         * so null or empty text leaves the row unset even for the join year. Example: "2015"
         * becomes "Joined in 2015" with hasValue true.
         */
        private void setItemText(FilterItemHandler handler, String text){
            // make changes to text if needed
            String displayText = text;
            if(handler.filterType.equals(FILTER_TYPE_COLLEGE_JOIN_YEAR)){
                displayText = "Joined in " + text;
            }

            handler.displayText = displayText;
            handler.hasValue = !TextUtils.isEmpty(text);

            handler.updateVisibility(handler.hasValue);
        }

        private void hideItem(FilterItemHandler handler){
            handler.itemView.setVisibility(GONE);
        }

        /**
         * true shows the value state: the check is visible, the add link and not-added note are
         * hidden, and the title shows displayText in the primary colour. false shows the add state
         * with a grey title and clears selected, without redrawing the check, which this state
         * hides.
         */
        private void updateVisibility(boolean visibility){
            if(visibility){
                itemAddOption.setVisibility(View.GONE);
                itemSelection.setVisibility(View.VISIBLE);
                txtItemNotAdded.setVisibility(View.GONE);
                int textColor = getResources().getColor(R.color.textColorPrimary);
                txtFilterTitle.setTextColor(textColor);
                txtFilterTitle.setText(displayText);
            }
            else {
                selected = false;
                itemAddOption.setVisibility(View.VISIBLE);
                itemSelection.setVisibility(View.GONE);
                txtItemNotAdded.setVisibility(View.VISIBLE);
                int textColor = Color.parseColor("#B1B1B1");
                txtFilterTitle.setTextColor(textColor);
            }
        }

        @Override
        public void onClick(View v) {
            // change selection state if it has a value and not an add option item
            if(hasValue){
                updateSelection(!selected);
            }

            // edit option
            else {
                // When the Plus option is clicked the user must be taken to the appropriate screen
                switch (filterType){

                    case FILTER_TYPE_HOMETOWN:
                        CollectHomeTownActivity.launch(PeopleFilterPopup.this.getContext(), false);
                        break;

                    case FILTER_TYPE_COLLEGE:CollectCollegeActivity.launchForEdit(PeopleFilterPopup.this.getContext(), false);

                        break;
                    case FILTER_TYPE_COLLEGE_BRANCH:
                        CollectCollegeBranchActivity.launch(PeopleFilterPopup.this.getContext(), false);
                        break;
                    case FILTER_TYPE_COLLEGE_JOIN_YEAR:
                        CollectCollegeBranchActivity.launch(PeopleFilterPopup.this.getContext(), false);
                       break;
                    case FILTER_TYPE_WORKPLACE:
                        CollectWorkplaceActivity.launchWorkplaceEdit(PeopleFilterPopup.this.getContext(), false);
                        break;
                    case FILTER_TYPE_DESIGNATION:
                        CollectWorkplaceActivity.launchWorkplaceEdit(PeopleFilterPopup.this.getContext(), false);
                        break;
                    case FILTER_TYPE_HOME_STATE:
                        CollectHomeTownActivity.launch(PeopleFilterPopup.this.getContext(), false);
                        break;
                    case FILTER_TYPE_CURRENT_CITY:
                        CollectAreaActivity.launchEditor(PeopleFilterPopup.this.getContext(), false);
                        break;
                    case FILTER_TYPE_AREA:
                        CollectAreaActivity.launchEditor(PeopleFilterPopup.this.getContext(), false);
                       break;
                    case FILTER_TYPE_TOWER:
                        // getPopupContext returns the context given to the constructor, which is
                        // also what getContext returns in the other cases.
                        GetApartmentDetails.launch(getPopupContext(), false);
                        break;

                }
            }
        }
    }

    /**
     * Restores the filter to the previously set state.
     */
    public void restoreFilters(){
        // Each value comes from the user's stored profile keys; a missing key gives null, which
        // setItemText treats as no value.
        String tower = UserPrefs.prefs.getString("apartment_tower", null);
        String area = UserPrefs.prefs.getString("area_name", null);
        String city = UserPrefs.prefs.getString("KEY_CITY_NAME", null);
        String homeTown = UserPrefs.prefs.getString("hometown_name", null);
        String homeState = UserPrefs.prefs.getString("homestate_name", null);
        String college = UserPrefs.prefs.getString("education", null);
        String collegeBranch = UserPrefs.prefs.getString("branch", null);
        String joinYear = UserPrefs.prefs.getString("year_of_admission", null);
        String workplace = UserPrefs.prefs.getString("workplace", null);

        String workplaceDesignation = UserPrefs.prefs.getString("work_designation", null);

        // A row whose type matches no case, including every FILTER_TYPE_NONE row, keeps an empty
        // value and so ends up in the not-added state.
        for(int i = 0; i < filterHandlers.size(); i++){
            FilterItemHandler itemHandler = filterHandlers.get(i);
            String filterTextValue = "";
            switch (itemHandler.filterType){
                case FilterItemHandler.FILTER_TYPE_HOMETOWN:
                    filterTextValue = homeTown;
                    break;
                case FilterItemHandler.FILTER_TYPE_AREA:
                    filterTextValue = area;
                    break;
                case FilterItemHandler.FILTER_TYPE_COLLEGE:
                    filterTextValue = college;
                    break;
                case FilterItemHandler.FILTER_TYPE_COLLEGE_BRANCH:
                    filterTextValue = collegeBranch;
                    break;
                case FilterItemHandler.FILTER_TYPE_COLLEGE_JOIN_YEAR:
                    filterTextValue = joinYear;
                    break;
                case FilterItemHandler.FILTER_TYPE_WORKPLACE:
                    filterTextValue = workplace;
                    break;
                case FilterItemHandler.FILTER_TYPE_DESIGNATION:
                    filterTextValue = workplaceDesignation;
                    break;
                case FilterItemHandler.FILTER_TYPE_CURRENT_CITY:
                    filterTextValue = city;
                    break;
                case FilterItemHandler.FILTER_TYPE_HOME_STATE:
                    filterTextValue = homeState;
                    break;
                case FilterItemHandler.FILTER_TYPE_TOWER:
                    filterTextValue = tower;
                    break;
            }
            // Runs for hidden rows too; they stay GONE because updateVisibility only changes the
            // row's child views.
            itemHandler.setItemText(itemHandler, filterTextValue);
        }
    }
    /**
     * Puts a previously applied filter back on screen, reversing the apply branch of onClick.
     * Unlike onFilterApplied, workplace comes before college in these parameters, and gender comes
     * last.
     */
    public void applyFilterState(String id, String name, boolean tower, boolean hometown, boolean workplace, boolean college, boolean collegeBranch, boolean colleGeYear
            ,boolean workPlaceDesignation, boolean homeState, boolean currentCity, boolean area, String gender){
        // An empty or null id keeps the current person. Otherwise id must be a decimal integer, or
        // parseInt throws NumberFormatException. The list's visibility is left as it is.
        if(!TextUtils.isEmpty(id)){
            selectedPerson = new PeopleToMeet();
            selectedPerson.setId(Integer.parseInt(id));
            selectedPerson.setName(name);
            selectedSuggestion.setText(name);
        }

        // Walks filterArray as apply does, so each type's flag lands on whichever slot holds that
        // type.
        for(int i = 0; i < filterArray.size(); i++){
            if(filterArray.get(i).getAsString().equals("FILTER_TYPE_GENDER")){
                int state = ThreeSwitch.stateRight;
                // gender must be non-null, since switching on a null String throws
                // NullPointerException. Anything other than "all" or "male" gives the right-hand
                // state; example: "female" gives stateRight, which apply reads back as "female".
                switch (gender){
                    case "all":
                        state = ThreeSwitch.stateLeft;
                        break;
                    case "male":
                        state = ThreeSwitch.stateCenter;
                        break;
                }
                genderSwitch.setSwitchState(state);
            } else{
                FilterItemHandler itemHandler = filterHandlers.get(i);
                boolean selected = false;

                // A type with no case here keeps selected false, so that row ends up unticked.
                switch (itemHandler.filterType){
                    case FilterItemHandler.FILTER_TYPE_TOWER:
                        selected = tower;
                        break;
                    case FilterItemHandler.FILTER_TYPE_HOMETOWN:
                        selected = hometown;
                        break;
                    case FilterItemHandler.FILTER_TYPE_COLLEGE:
                        selected = college;
                        break;
                    case FilterItemHandler.FILTER_TYPE_COLLEGE_BRANCH:
                        selected = collegeBranch;
                        break;
                    case FilterItemHandler.FILTER_TYPE_COLLEGE_JOIN_YEAR:
                        selected = colleGeYear;
                        break;
                    case FilterItemHandler.FILTER_TYPE_WORKPLACE:
                        selected = workplace;
                        break;
                    case FilterItemHandler.FILTER_TYPE_DESIGNATION:
                        selected = workPlaceDesignation;
                        break;
                    case FilterItemHandler.FILTER_TYPE_HOME_STATE:
                        selected = homeState;
                        break;
                    case FilterItemHandler.FILTER_TYPE_CURRENT_CITY:
                        selected = currentCity;
                        break;
                    case FilterItemHandler.FILTER_TYPE_AREA:
                        selected = area;
                        break;
                }

                itemHandler.setItemSelected(itemHandler, selected);
            }
        }
    }
    public void loadSuggestionsFromCache(){
        // Parses the cached JSON in TopicCache.topicCategories into PeopleToMeet objects, using
        // the list type from PeopleToMeetListType, and replaces the shown list.
        Type type = new PeopleToMeetListType(this).getType();
        suggestions = new GsonBuilder().create().fromJson(TopicCache.topicCategories, type);
        suggestionAdapter.notifyDataSetChanged();
    }

    public List<PeopleToMeet> getSuggestions() {
        return suggestions;
    }

    public void setTempPerson(PeopleToMeet tempPerson) {
        this.tempPerson = tempPerson;
    }

    /**
     * Swaps the list without refreshing the view; call notifyDataSetChanged on
     * getSuggestionAdapter afterwards.
     */
    public void setSuggestions(List<PeopleToMeet> suggestions) {
        this.suggestions = suggestions;
    }

    public SuggestionAdapter getSuggestionAdapter() {
        return suggestionAdapter;
    }

    public PeopleToMeet getTempPerson() {
        return tempPerson;
    }

    /**
     * Gives callers that hold only a popup reference the same result as tapping that person in the
     * list.
     */
    public static void setSelectedPeopleToMeet(PeopleFilterPopup popup, PeopleToMeet person) {
        popup.selectPerson(person);
    }
}
