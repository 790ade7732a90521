/*
 * Renders a profile section of up to four rows (hometown, location, education or branch, and work
 * or batch) from either a User object or the signed-in user's saved preferences. setUserObject
 * pulls names and ids out of the user's JSON fields, and loadFromPreferences reads the same values
 * from AppPrefs. Both then pick bindBasicDetails in college mode or bindAllDetails otherwise, and
 * these call bindHometown and, in most paths, bindLocation. Each row's text is built as HTML,
 * parsed into a SpannableStringBuilder and given a clickable span: a ClickableFilterSpan that
 * opens people discovery with a filter, or a ThingsInCommonSpan for values with no place id. On
 * another person's profile, a value equal to the viewer's own saved value is bolded.
 */
package com.fenroza.app.features.userprofile;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import app.dialog.AppUtils;

import com.crashlytics.android.Crashlytics;
import com.fenroza.app.R;
import com.fenroza.app.datamodel.User;
import com.fenroza.app.features.account.UserAccountSettingActivity;
import com.fenroza.app.features.peoplediscovery.DiscoverPeopleActivity;

import app.features.userprofile.handlers.ThingsInCommonSpan;
import app.session.AppPrefs;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

/**
 * Built in code through the two-argument constructor; isOwnProfile is fixed at construction and
 * decides the title, the edit link and whether preference matches are bolded.
 */
public class ThingsInCommonView extends LinearLayout {

    /**
     * Outer container, bound from R.id.root_view. It stays hidden until at least one row is
     * filled, so a profile with no data shows no section.
     */
    public View root;

    /**
     * Rows are numbered by slot: 1 is hometown, 2 is area and city or apartment tower, 3 is
     * education or branch, and 4 is work or year of admission. Each slot has an icon, a text view
     * and a row container.
     */
    public ImageView itemIcon1;
    public ImageView itemIcon2;
    public ImageView itemIcon3;
    public ImageView itemIcon4;

    public TextView commonTv1;
    public TextView commonTv2;
    public TextView commonTv3;
    public TextView commonTv4;


    public LinearLayout layoutCommonThings1;
    public LinearLayout layoutCommonThings2;
    public LinearLayout layoutCommonThings3;
    public LinearLayout layoutCommonThings4;

    /**
     * True when the view shows the signed-in user's own profile. In that case there is nothing to
     * compare against, so highlightMatch is skipped, and the edit link opens account settings.
     */
    public final boolean isOwnProfile;

    public ThingsInCommonView(Context context, boolean isOwnProfile) {
        super(context);
        this.isOwnProfile = isOwnProfile;
        init();
    }

    private void init() {
        // Inflates the layout into this view itself. ButterKnife.bind must run before any bound
        // field below is touched; it fills root, the icons, the text views and the row containers
        // through ThingsInCommonView_ViewBinding.
        inflate(getContext(), R.layout.things_in_common_view, this);
        ButterKnife.bind(this, this);
        // The title and edit link are not bound fields, so they are looked up directly.
        TextView titleTv = (TextView) findViewById(R.id.section_title);
        TextView edit = (TextView) findViewById(R.id.edit_my_interests);

        if (isOwnProfile) {
            edit.setOnClickListener(view -> UserAccountSettingActivity.launch(getContext()));
            titleTv.setText("MY DETAILS");
        } else {
            edit.setVisibility(GONE);
            titleTv.setText("ABOUT");
        }

        // LinkMovementMethod is what routes taps on a ClickableSpan to its onClick. The
        // transparent highlight color stops the tapped range from being painted with the default
        // selection color.
        commonTv1.setMovementMethod(LinkMovementMethod.getInstance());
        commonTv1.setHighlightColor(Color.TRANSPARENT);

        commonTv2.setMovementMethod(LinkMovementMethod.getInstance());
        commonTv2.setHighlightColor(Color.TRANSPARENT);

        commonTv3.setMovementMethod(LinkMovementMethod.getInstance());
        commonTv3.setHighlightColor(Color.TRANSPARENT);

        commonTv4.setMovementMethod(LinkMovementMethod.getInstance());
        commonTv4.setHighlightColor(Color.TRANSPARENT);

        // Every row starts hidden, and each bind method shows only the rows it fills.
        layoutCommonThings1.setVisibility(GONE);
        layoutCommonThings2.setVisibility(GONE);
        layoutCommonThings3.setVisibility(GONE);
        layoutCommonThings4.setVisibility(GONE);

        root.setVisibility(View.GONE);
    }

    /**
     * Parses the HTML row text, finds the plain text of name in it and covers that range with a
     * ClickableFilterSpan that carries the filter type, the name and the place id. The name is
     * HTML-encoded and then decoded so that characters such as & match how fromHtml rendered them;
     * for example, "A & B" becomes "A &amp; B" and back to "A & B". Otherwise the text is still
     * returned, and the raw HTML and rendered text are logged to Crashlytics.
     */
    @NonNull
    public final SpannableStringBuilder createFilterText(String preData, String name, String placeId, String filterType) {
        SpannableStringBuilder spannableStringBuilder = (SpannableStringBuilder) AppUtils.fromHtml(preData);
        String message = spannableStringBuilder.toString();

        String textToHighlight = AppUtils.fromHtml(TextUtils.htmlEncode(name)).toString();
        int index = message.indexOf(textToHighlight);
        if (index > 0) {
            FilterSpanData spanData = new FilterSpanData(filterType, textToHighlight, placeId);
            ClickableFilterSpan span = new ClickableFilterSpan(spanData);
            spannableStringBuilder.setSpan(span, index, index + textToHighlight.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            Crashlytics.log("index < 0, " + preData + "|" + spannableStringBuilder.toString());
        }
        return spannableStringBuilder;
    }


    /**
     * A null user leaves the view as it was. The mode check picks which JSON fields matter:
     * college mode reads area, city, hometown, and the education object's branch and year of
     * admission, while other modes read apartment, area, city, hometown, workplace and education
     * name. Each JSON object counts only when it has a "name" key; otherwise its name and id are
     * both passed as null, and the bind methods treat that as an absent row.
     */
    public void setUserObject(User user) {
        if (user == null) return;

        if (AppUtils.isCollegeMode()) {
            String areaName, areaId, cityName, cityId, hometownName, hometownId, branch, yearOfAdmission;
            // areaPlace and cityPlace are JsonElements that may hold JSON null. The isJsonNull
            // check guards getAsJsonObject, which throws when the element is not an object.
            JsonObject areaPlaceObj = user.areaPlace.isJsonNull() ? null : user.areaPlace.getAsJsonObject();
            if (areaPlaceObj != null && areaPlaceObj.has("name")) {
                areaId = areaPlaceObj.get("id").getAsString();
                areaName = areaPlaceObj.get("name").getAsString();
            } else {
                areaName = null;
                areaId = null;
            }

            JsonObject cityPlaceObj = user.cityPlace.isJsonNull() ? null : user.cityPlace.getAsJsonObject();
            if (cityPlaceObj != null && !((Object) cityPlaceObj instanceof JsonNull) && cityPlaceObj.has("name")) {
                cityId = cityPlaceObj.get("id").getAsString();
                cityName = cityPlaceObj.get("name").getAsString();
            } else {
                cityName = null;
                cityId = null;
            }

            JsonObject hometownObj = user.homeTown;
            if (hometownObj != null && !((Object) hometownObj instanceof JsonNull) && hometownObj.has("name")) {
                hometownName = hometownObj.get("name").getAsString();
                hometownId = hometownObj.get("id").getAsString();
            } else {
                hometownName = null;
                hometownId = null;
            }


            // In college mode the education object is still gated on its "name" key, but only its
            // year_of_admission and branch are read.
            JsonObject educationObj = user.education;
            if (educationObj != null && !((Object) educationObj instanceof JsonNull) && educationObj.has("name")) {
                yearOfAdmission = educationObj.get("year_of_admission").getAsString();
                branch = educationObj.get("branch").getAsString();
            } else {
                branch = null;
                yearOfAdmission = null;
            }

            bindBasicDetails(areaName, areaId,
                    cityName, cityId,
                    hometownName, hometownId,
                    branch, yearOfAdmission);

        } else {


            // The apartment tower and flat number are plain strings; bindAllDetails uses them only
            // when AppUtils.isApartmentMode holds.
            String apartmentTower = user.apartmentTower,
                    apartmentFlatNumber = user.apartmentFlatNumber;

            String areaName, areaId, cityName, cityId, hometownName, hometownId;
            JsonObject areaPlaceObj = user.areaPlace.isJsonNull() ? null : user.areaPlace.getAsJsonObject();
            if (areaPlaceObj != null && !((Object) areaPlaceObj instanceof JsonNull) && areaPlaceObj.has("name")) {
                areaId = areaPlaceObj.get("id").getAsString();
                areaName = areaPlaceObj.get("name").getAsString();
            } else {
                areaName = null;
                areaId = null;
            }

            JsonObject cityPlaceObj = user.cityPlace.isJsonNull() ? null : user.cityPlace.getAsJsonObject();
            if (cityPlaceObj != null && !((Object) cityPlaceObj instanceof JsonNull) && cityPlaceObj.has("name")) {
                cityId = cityPlaceObj.get("id").getAsString();
                cityName = cityPlaceObj.get("name").getAsString();
            } else {
                cityName = null;
                cityId = null;
            }

            JsonObject hometownObj = user.homeTown;
            if (hometownObj != null && !((Object) hometownObj instanceof JsonNull) && hometownObj.has("name")) {
                hometownName = hometownObj.get("name").getAsString();
                hometownId = hometownObj.get("id").getAsString();
            } else {
                hometownName = null;
                hometownId = null;
            }

            JsonObject workplaceObj = user.workplace;

            String workDesignation;
            boolean workStatus;
            String workplaceName;
            String workplaceId;

            // A designation is kept only when its key exists and is non-empty, and work_status is
            // read only in that case. A workplace without a designation therefore always reaches
            // bindAllDetails with workStatus false.
            if (workplaceObj != null && !((Object) workplaceObj instanceof JsonNull) && workplaceObj.has("name")
                    && workplaceObj.has("work_designation") && !workplaceObj.get("work_designation").getAsString().isEmpty()) {
                workStatus = workplaceObj.get("work_status").getAsBoolean();
                workplaceName = workplaceObj.get("name").getAsString();
                workplaceId = workplaceObj.get("id").getAsString();
                workDesignation = workplaceObj.get("work_designation").getAsString();
            } else {
                if (workplaceObj != null && !((Object) workplaceObj instanceof JsonNull) && workplaceObj.has("name")) {
                    workplaceName = workplaceObj.get("name").getAsString();
                    workplaceId = workplaceObj.get("id").getAsString();
                } else {
                    workplaceName = null;
                    workplaceId = null;
                }

                // With workStatus false, a user with no workplace name ends up with the "currently
                // not working" row in bindAllDetails.
                workDesignation = null;
                workStatus = false;

            }


            JsonObject educationObj = user.education;
            String educationName, educationId;
            if (educationObj != null && !((Object) educationObj instanceof JsonNull) && educationObj.has("name")) {
                educationName = educationObj.get("name").getAsString();
                educationId = educationObj.get("id").getAsString();
            } else {
                educationName = null;
                educationId = null;
            }

            bindAllDetails(apartmentFlatNumber, apartmentTower,
                    areaName, areaId,
                    cityName, cityId,
                    hometownName, hometownId,
                    educationName, educationId,
                    workplaceName, workplaceId, workDesignation, workStatus);
        }
    }

    // Wraps the font tags in bold when both values are equal.
    public final String highlightMatch(String textToSet, String textToHighlight, String lastSearchedText) {
        String hightlightPrefix = "<b>";
        String highlightSuffix = "</b>";
        String colorPrefix = "<font";
        String colorSuffix = "</font>";
        String fullPatternPrefix = hightlightPrefix + colorPrefix;
        String fullPatternSuffix = colorSuffix + highlightSuffix;
        // Only the font tags are wrapped, so the lead-in words stay unbolded. For example, 'living
        // in <font size="14">Ab</font>' becomes 'living in <b><font size="14">Ab</font></b>'. A
        // null textToHighlight never matches, and replace rewrites every font tag in the string.
        if ((textToHighlight != null) && (textToHighlight.equals(lastSearchedText))) {
            textToSet = textToSet.replace(colorPrefix, fullPatternPrefix);
            textToSet = textToSet.replace(colorSuffix, fullPatternSuffix);
        }
        return textToSet;
    }

    /**
     * Fills row 2 only when the area name is non-empty, so a city without an area is not shown.
     * The area and the city each get their own filter span (FILTER_TYPE_AREA and
     * FILTER_TYPE_CURRENT_CITY) and are joined so the row reads like "living in Ab, Cd" with each
     * part clickable. Each part is compared against the viewer's own saved area or city for
     * bolding.
     */
    public final void bindLocation(String areaName, String areaId,
                                   String cityName, String cityId) {
        if (!TextUtils.isEmpty(areaName)) {
            layoutCommonThings2.setVisibility(View.VISIBLE);
            root.setVisibility(View.VISIBLE);

            String livingIn = "living in <font size=\"14\">" + TextUtils.htmlEncode(areaName) + "</font>";

            if (!isOwnProfile) {
                livingIn = highlightMatch(livingIn, areaName,
                        AppPrefs.prefs.getString("area_name", null));
            }

            SpannableStringBuilder areaSp = createFilterText(livingIn, areaName, areaId,
                    "FILTER_TYPE_AREA");

            // Starts empty so the concat below still works when there is no city.
            SpannableStringBuilder citySp = new SpannableStringBuilder();
            if (!TextUtils.isEmpty(cityName)) {
                String city;
                if (!TextUtils.isEmpty(cityName)) {
                    city = ", <font size=\"14\">" + TextUtils.htmlEncode(cityName) + "</font>";
                    if (!isOwnProfile) {
                        city = highlightMatch(city, cityName,
                                AppPrefs.prefs.getString("KEY_CITY_NAME", null));
                    }
                } else {
                    city = "";
                }
                citySp = createFilterText(city, cityName, cityId,
                        "FILTER_TYPE_CURRENT_CITY");
            }

            // TextUtils.concat keeps the spans of both parts, so the area and the city stay
            // separately clickable.
            commonTv2.setText(TextUtils.concat(areaSp, citySp));
            itemIcon2.setImageResource(R.drawable.location_icon_1);
            itemIcon2.setBackgroundResource(R.drawable.circle_light_green);
        }
    }

    /**
     * College-mode binding. Row 3 shows the branch and row 4 the year of admission. Both use
     * createHighlightText, and so a ThingsInCommonSpan, because neither value has a place id.
     */
    public final void bindBasicDetails(String areaName, String areaId,
                                       String cityName, String cityId,
                                       String hometownName, String hometownId,
                                       String branch, String yearOfAdmission) {
        // Hidden first; each filled row sets it visible again, so when there is nothing to show
        // the section stays hidden.
        root.setVisibility(View.GONE);
        bindHometown(hometownName, hometownId);
        bindLocation(areaName, areaId,
                cityName, cityId);

        if (!TextUtils.isEmpty(branch)) {
            layoutCommonThings3.setVisibility(View.VISIBLE);
            root.setVisibility(View.VISIBLE);

            String studiesAtCollege = "studies <font size=\"14\">" + TextUtils.htmlEncode(branch) + "</font>";

            if (!isOwnProfile) {
                studiesAtCollege = highlightMatch(studiesAtCollege, branch,
                        AppPrefs.prefs.getString("branch", null));
            }

            SpannableStringBuilder sp = createHighlightText(studiesAtCollege, branch,
                    "FILTER_TYPE_COLLEGE_BRANCH");
            commonTv3.setText(sp);
            itemIcon3.setImageResource(R.drawable.branch_icon);
            itemIcon3.setBackgroundResource(R.drawable.circle_blue);
        }

        if (!TextUtils.isEmpty(yearOfAdmission)) {
            layoutCommonThings4.setVisibility(View.VISIBLE);
            root.setVisibility(View.VISIBLE);
            String studiesAtCollege = "batch <font size=\"14\">" + TextUtils.htmlEncode(yearOfAdmission) + "</font>";

            if (!isOwnProfile) {
                studiesAtCollege = highlightMatch(studiesAtCollege, yearOfAdmission,
                        AppPrefs.prefs.getString("year_of_admission", null));
            }

            SpannableStringBuilder sp = createHighlightText(studiesAtCollege, yearOfAdmission,
                    "FILTER_TYPE_COLLEGE_JOIN_YEAR");
            commonTv4.setText(sp);
            itemIcon4.setImageResource(R.drawable.result_icon_college);
            itemIcon4.setBackgroundResource(R.drawable.circle_purple);
        }
    }

    // Case-insensitive match; the span length comes from the original name.
    public final SpannableStringBuilder createHighlightText(String text, String nameToHighlight, String type) {
        SpannableStringBuilder spannableStringBuilder = (SpannableStringBuilder) AppUtils.fromHtml(text);
        String message = spannableStringBuilder.toString();

        String textToHighlight = AppUtils.toPlainText(TextUtils.htmlEncode(nameToHighlight));
        // Both sides are lowercased before searching. For example, the key "Currently not working"
        // is found in the rendered "is currently not working" at index 3, and the span runs from 3
        // to 24 (3 plus the key's 21 characters).
        int index = message.toLowerCase().indexOf(textToHighlight.toLowerCase());
        if (index >= 0) {
            ThingsInCommonSpan span = new ThingsInCommonSpan(this, type, textToHighlight);
            spannableStringBuilder.setSpan(span, index, index + nameToHighlight.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            Crashlytics.log("Failed setting span for message: " + spannableStringBuilder);
        }
        return spannableStringBuilder;
    }

    /**
     * Fills row 1 with "is from <name>" and a FILTER_TYPE_HOMETOWN span. An empty or null name
     * leaves the row as it was. Bolding compares against the viewer's saved hometown_name.
     */
    public final void bindHometown(String hometownName, String hometownId) {
        if (!TextUtils.isEmpty(hometownName)) {
            layoutCommonThings1.setVisibility(View.VISIBLE);
            root.setVisibility(View.VISIBLE);

            String comesFrom = "is from <font size=\"14\">" + TextUtils.htmlEncode(hometownName) + "</font>";

            if (!isOwnProfile) {
                comesFrom = highlightMatch(comesFrom, hometownName,
                        AppPrefs.prefs.getString("hometown_name", null));
            }

            SpannableStringBuilder sp = createFilterText(comesFrom, hometownName,
                    hometownId, "FILTER_TYPE_HOMETOWN");

            commonTv1.setText(sp);
            itemIcon1.setImageResource(R.drawable.result_icon_hometown);
            itemIcon1.setBackgroundResource(R.drawable.circle_yellow);
        }
    }

    /**
     * Non-college binding, also used by loadFromPreferences. After hometown, row 2 holds either
     * the apartment tower or area and city, row 3 holds education and row 4 holds work. Row 4
     * takes the first form that applies: designation plus workplace ("is Dev at X"), workplace
     * alone ("works at X" or "worked at X"), or, with no workplace name and workStatus false, "is
     * currently not working". With no workplace name and workStatus true, row 4 is not filled.
     */
    public void bindAllDetails(String apartmentFlatNumber, String apartmentTower,
                               String areaName, String areaId,
                               String cityName, String cityId,
                               String hometownName, String hometownId,
                               String educationName, String educationId,
                               String workplaceName, String workplaceId,
                               String workDesignation, boolean workStatus) {
        root.setVisibility(View.GONE);

        bindHometown(hometownName, hometownId);

        // In apartment mode area and city are never shown; the tower takes row 2 instead.
        boolean isApartmentMode = AppUtils.isApartmentMode();

        if (isApartmentMode) {
            if (!TextUtils.isEmpty(apartmentTower)) {
                layoutCommonThings2.setVisibility(View.VISIBLE);
                root.setVisibility(View.VISIBLE);

                String livingStatus = "living in" + " <font size=\"14\">" + TextUtils.htmlEncode(apartmentTower) + "</font>";

                if (!isOwnProfile)
                    livingStatus = highlightMatch(livingStatus, apartmentTower,
                            AppPrefs.prefs.getString("apartment_tower", null));
                SpannableStringBuilder sp = createHighlightText(livingStatus, apartmentTower,
                        "FILTER_TYPE_TOWER");

                // The flat number is appended as plain text after the span is set, so only the
                // tower is clickable.
                if (!TextUtils.isEmpty(apartmentFlatNumber))
                    sp.append(", " + apartmentFlatNumber);

                commonTv2.setText(sp);
                itemIcon2.setImageResource(R.drawable.location_icon_1);
                itemIcon2.setBackgroundResource(R.drawable.circle_light_green);
            }


        } else
            bindLocation(areaName, areaId,
                    cityName, cityId);

        // Row 3 shows education with a FILTER_TYPE_COLLEGE filter span that carries its place id.
        if (educationName != null && !educationName.isEmpty()) {
            String studiesAtCollege = "studied at <font color=\"#00B7D8\" size=\"14\">" + TextUtils.htmlEncode(educationName) + "</font>";

            if (!isOwnProfile)
                studiesAtCollege = highlightMatch(studiesAtCollege,
                        AppPrefs.prefs.getString("education", null),
                        educationName);
            SpannableStringBuilder sp = createFilterText(studiesAtCollege, educationName,
                    educationId, "FILTER_TYPE_COLLEGE");
            commonTv3.setText(sp);
            itemIcon3.setImageResource(R.drawable.result_icon_college);
            itemIcon3.setBackgroundResource(R.drawable.circle_purple);
            layoutCommonThings3.setVisibility(View.VISIBLE);
            root.setVisibility(View.VISIBLE);
        }

        // The workplace icon is set before the branches, so row 4 has that icon even when none of
        // the branches below shows the row.
        itemIcon4.setImageResource(R.drawable.result_icon_workplace);
        itemIcon4.setBackgroundResource(R.drawable.circle_blue);

        if (!TextUtils.isEmpty(workplaceName) && !TextUtils.isEmpty(workDesignation)) {

            // workStatus true means a current job: it gives "is" here and "works" below, and
            // otherwise "was" and "worked".
            String works = workStatus ? "is" : "was";
            String workplapce = works + " <font size=\"14\">" + TextUtils.htmlEncode(workDesignation) + "</font> ";

            if (!isOwnProfile)
                workplapce = highlightMatch(workplapce,
                        AppPrefs.prefs.getString("work_designation", null),
                        workDesignation);

            SpannableStringBuilder sp1 = createHighlightText(workplapce, workDesignation,
                    "FILTER_TYPE_DESIGNATION");

            String at = "at <font size=\"14\">" + TextUtils.htmlEncode(workplaceName) + "</font>";

            if (!isOwnProfile)
                at = highlightMatch(at,
                        AppPrefs.prefs.getString("workplace", null),
                        workplaceName);

            SpannableStringBuilder sp2 = createFilterText(at,
                    workplaceName, workplaceId, "FILTER_TYPE_WORKPLACE");

            // The designation carries a ThingsInCommonSpan and the workplace a
            // ClickableFilterSpan, so the two halves of one row hold different span types.
            commonTv4.setText(TextUtils.concat(sp1, sp2));
            layoutCommonThings4.setVisibility(View.VISIBLE);
            root.setVisibility(View.VISIBLE);

        } else if (!TextUtils.isEmpty(workplaceName)) {
            String works = workStatus ? "works" : "worked";
            String workplapce = works + " at <font color=\"#00B7D8\" size=\"14\">" + TextUtils.htmlEncode(workplaceName) + "</font>";


            if (!isOwnProfile)
                workplapce = highlightMatch(workplapce,
                        AppPrefs.prefs.getString("workplace", null),
                        workplaceName);

            SpannableStringBuilder sp = createFilterText(workplapce,
                    workplaceName, workplaceId, "FILTER_TYPE_WORKPLACE");

            commonTv4.setText(sp);
            layoutCommonThings4.setVisibility(View.VISIBLE);
            root.setVisibility(View.VISIBLE);

        } else if (!workStatus) {
            // Reached only when there is no workplace name. The fixed key is matched against the
            // lowercase rendered text without regard to case.
            String works = "is <font color=\"#00B7D8\" size=\"14\">currently not working</font>";
            String key = "Currently not working";

            SpannableStringBuilder sp = createHighlightText(works, key,
                    "FILTER_TYPE_NOT_WORKING_CURRENTLY");

            commonTv4.setText(sp);
            layoutCommonThings4.setVisibility(View.VISIBLE);
            root.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Shows the signed-in user's own details from AppPrefs, using the same keys that
     * highlightMatch reads on other profiles, then binds them with the same mode split as
     * setUserObject. Missing string keys come back null, and work_status defaults to false, so a
     * user with no saved workplace gets the "currently not working" row.
     */
    public void loadFromPreferences() {
        boolean isCollegeMode = AppUtils.isCollegeMode();

        if (isCollegeMode) {
            SharedPreferences pref = AppPrefs.prefs;

            String areaName = pref.getString("area_name", null),
                    areaId = pref.getString("area_place_id", null),
                    cityName = pref.getString("KEY_CITY_NAME", null),
                    cityId = pref.getString("KEY_CITY_PLACE_ID", null),
                    hometownName = pref.getString("hometown_name", null),
                    hometownId = pref.getString("hometown_place_id", null),
                    yearOfAdmission = pref.getString("year_of_admission", null),
                    branch = pref.getString("branch", null);

            bindBasicDetails(areaName, areaId,
                    cityName, cityId,
                    hometownName, hometownId,
                    branch, yearOfAdmission);
        } else {
            SharedPreferences pref = AppPrefs.prefs;

            String apartmentFlatNumber = pref.getString("apartment_flat_number", null),
                    apartmentTower = pref.getString("apartment_tower", null),
                    areaName = pref.getString("area_name", null),
                    areaId = pref.getString("area_place_id", null),
                    cityName = pref.getString("KEY_CITY_NAME", null),
                    cityId = pref.getString("KEY_CITY_PLACE_ID", null),
                    hometownName = pref.getString("hometown_name", null),
                    hometownId = pref.getString("hometown_place_id", null),
                    educationName = pref.getString("education", null),
                    educationId = pref.getString("education_place_id", null),
                    workplaceName = pref.getString("workplace", null),
                    workplaceId = pref.getString("workplace_id", null),
                    workDesignation = pref.getString("work_designation", null);

            boolean workStatus = pref.getBoolean("work_status", false);

            bindAllDetails(apartmentFlatNumber, apartmentTower,
                    areaName, areaId,
                    cityName, cityId,
                    hometownName, hometownId,
                    educationName, educationId,
                    workplaceName, workplaceId, workDesignation, workStatus);
        }
    }


    /**
     * Holds what a filter tap passes to DiscoverPeopleActivity: the filter type string, the
     * displayed name and its place id.
     */
    class FilterSpanData {
        public String filterType;
        public String name;
        public String placeId;

        public FilterSpanData(String filterType, String name, String placeId) {
            this.filterType = filterType;
            this.name = name;
            this.placeId = placeId;
        }
    }

    /**
     * An inner (non-static) class, so updateDrawState can read the enclosing view's context for
     * the link color.
     */
    class ClickableFilterSpan extends ClickableSpan {
        public final FilterSpanData data;

        public ClickableFilterSpan(FilterSpanData data) {
            this.data = data;
        }

        @Override
        public void onClick(@NonNull View widget) {
            String action_name;
            // Maps the filter type to an analytics event name; any type not listed logs an empty
            // name.
            switch (data.filterType) {
                case "FILTER_TYPE_HOMETOWN":
                case "FILTER_TYPE_WORKPLACE":
                    action_name = "Profile Hometown click";
                    break;
                case "FILTER_TYPE_COLLEGE":
                    action_name = "Profile College click";
                    break;
                case "FILTER_TYPE_CURRENT_CITY":
                    action_name = "CurrentCity_Click";
                    break;
                case "FILTER_TYPE_AREA":
                    action_name = "CurrentArea_Click";
                    break;
                default:
                    action_name = "";
                    break;
            }

            AppUtils.logEvent(action_name);
            // The tap then opens people discovery with the same filter type, name and place id
            // that createFilterText stored.
            DiscoverPeopleActivity.startWithFilter(
                    widget.getContext(),
                    data.filterType,
                    data.name, data.placeId);


        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // Only the color is set. ClickableSpan's default drawing, which also underlines, is
            // not applied because super is not called.
            ds.setColor(ContextCompat.getColor(ThingsInCommonView.this.getContext(), R.color.link_blue));
        }
    }
}
