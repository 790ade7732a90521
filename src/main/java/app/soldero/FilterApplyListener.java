/*
 * Applies the filter popup's choices to the discover screen. It logs four of the flags as an
 * analytics event, resets paging, the result count, end-of-list state and the adapter list, copies
 * every choice into the activity, then starts a fresh people load with the pulse running.
 * Afterwards it sets the header detail text, hides the popup and saves the interest id and name
 * plus six flags to preferences.
 */
package app.soldero;

import android.view.View;

import app.dialog.AppUtils;

import com.fenroza.app.datamodel.PeopleToMeet;
import com.fenroza.app.features.peoplediscovery.DiscoverPeopleActivity;
import com.fenroza.app.features.soldero.PeopleFilterPopup;

import app.session.UserPrefs;

import java.util.ArrayList;
import java.util.HashMap;

public class FilterApplyListener implements PeopleFilterPopup.FilterActionListener {

    public final DiscoverPeopleActivity activity;

    public FilterApplyListener(DiscoverPeopleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFilterApplied(PeopleToMeet peopleToMeet, String selectedGenderFilter,
                                boolean isTowerFilterSelected, boolean isHometownFilterSelected,
                                boolean isCollegeFilterSelected, boolean isCollegeBranchFilterSelected,
                                boolean isCollegeJoinYearFilterSelected, boolean isWorkplaceFilterSelected,
                                boolean isDesignationSelected, boolean isFromSameStateSelected,
                                boolean isFromSameCitySelected, boolean isFromSameAreaSelected) {

        // Values are the strings "true" or "false"; the "College picked" entry is fed by the
        // college-branch flag.
        HashMap<String, String> matches = new HashMap<>();
        matches.put("City picked", String.valueOf(isHometownFilterSelected));
        matches.put("Company picked", String.valueOf(isWorkplaceFilterSelected));
        matches.put("College picked", String.valueOf(isCollegeBranchFilterSelected));
        matches.put("Tower Name picked", String.valueOf(isTowerFilterSelected));
        AppUtils.logEvent("Applied Discover Filter", matches);

        // Paging and the stored result count both restart at 0 before the new request is made.
        activity.pageIndex = 0;
        DiscoverPeopleActivity.setResultCount(activity, 0);

        activity.endOfListShown = false;
        DiscoverPeopleActivity.updateEndOfList(activity, false);
        // A new empty list replaces the adapter's items, and INVISIBLE hides the list while
        // keeping its layout space.
        activity.adapter.items = new ArrayList<>();
        activity.adapter.notifyDataSetChanged();
        activity.recyclerView.setVisibility(View.INVISIBLE);

        // A null peopleToMeet means no interest filter, giving id "-1" and name "All Interests";
        // otherwise the numeric id becomes its string, so 12 becomes "12".
        if (peopleToMeet != null) {
            DiscoverPeopleActivity.setFilterId(activity, String.valueOf(peopleToMeet.getId()));
            DiscoverPeopleActivity.setInterestFilterName(activity, peopleToMeet.getName());
        } else {
            DiscoverPeopleActivity.setFilterId(activity, "-1");
            DiscoverPeopleActivity.setInterestFilterName(activity, "All Interests");
        }
        DiscoverPeopleActivity.setGenderFilter(activity, selectedGenderFilter);
        DiscoverPeopleActivity.setTowerSelected(activity, isTowerFilterSelected);
        DiscoverPeopleActivity.setHometownSelected(activity, isHometownFilterSelected);
        DiscoverPeopleActivity.setWorkplaceSelected(activity, isWorkplaceFilterSelected);
        DiscoverPeopleActivity.setCollegeSelected(activity, isCollegeFilterSelected);
        DiscoverPeopleActivity.setCollegeBranchSelected(activity, isCollegeBranchFilterSelected);
        DiscoverPeopleActivity.setCollegeGradYearSelected(activity, isCollegeJoinYearFilterSelected);
        DiscoverPeopleActivity.setDesignationSelected(activity, isDesignationSelected);
        DiscoverPeopleActivity.setSameStateSelected(activity, isFromSameStateSelected);
        DiscoverPeopleActivity.setCurrentCitySelected(activity, isFromSameCitySelected);
        DiscoverPeopleActivity.setSameAreaSelected(activity, isFromSameAreaSelected);

        // All filter state is set before startLoadingPeople, so the request uses the new filters.
        activity.pulsarLayout.startPulse();
        DiscoverPeopleActivity.startLoadingPeople(activity);
        // Any no-results view left from the previous filter is hidden while the new load runs.
        DiscoverPeopleActivity.triggerShowNoResults(activity, false);

        String filterName = DiscoverPeopleActivity.getInterestFilterName(activity);
        // The text is HTML, since setSearchDetailsText passes it through AppUtils.fromHtml, so the
        // Font tag colours the interest name. The branch follows the stored name, which is "All
        // Interests" when peopleToMeet was null or carried that name.
        String searchDetail = filterName.equals("All Interests")
                ? "Showing people with similar tastes as you"
                : "Showing people interested in <Font color=\"#4a434e\" >"
                + peopleToMeet.getName()
                + "</Font>";
        activity.searchHeader.setSearchDetailsText(searchDetail);
        DiscoverPeopleActivity.echoBoolean(activity, true);

        activity.hideFilterPopup();
        // Gender, designation and the same-state, city and area flags are not written here; the
        // branch and graduation-year values are read back from the activity, which holds what was
        // just set above.
        UserPrefs.editor.putString("KEY_PEOPLE_FILTER_MEETUP_ID", DiscoverPeopleActivity.getFilterId(activity));
        UserPrefs.editor.putString("KEY_PEOPLE_FILTER_SELECTED_PEOPLE_TO_MEET_NAME", DiscoverPeopleActivity.getInterestFilterName(activity));
        UserPrefs.editor.putBoolean("KEY_FILTER_IS_TOWER_SELECTED", isTowerFilterSelected);
        UserPrefs.editor.putBoolean("KEY_FILTER_IS_HOMETOWN_SELECTED", isHometownFilterSelected);
        UserPrefs.editor.putBoolean("KEY_FILTER_IS_WORKPLACE_SELECTED", isWorkplaceFilterSelected);
        UserPrefs.editor.putBoolean("KEY_FILTER_IS_COLLEGE_SELECTED", isCollegeFilterSelected);
        UserPrefs.editor.putBoolean("KEY_FILTER_IS_COLLEGE_BRANCH_SELECTED", DiscoverPeopleActivity.isCollegeBranchSelected(activity));
        UserPrefs.editor.putBoolean("KEY_FILTER_IS_COLLEGE_GRAD_YEAR_SELECTED", DiscoverPeopleActivity.isCollegeGradYearSelected(activity));
        UserPrefs.editor.commit();
    }
}
