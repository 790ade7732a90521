/*
 * Copies the first user in a success reply into preferences: area, hometown, workplace, education,
 * apartment tower and flat. Each value is staged on the shared editor, all are committed together,
 * and the fragment then redraws its edit labels. Missing or wrongly typed fields are stored as
 * empty strings, or true for work_status. Stale values are overwritten rather than left behind.
 */
package app.account.listeners;

import android.text.TextUtils;

import com.fenroza.app.features.account.UserAccountSettingFragment;

import app.api.ApiClient;
import app.session.AppPrefs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Retrofit callback that stores the current user's details in preferences
 */
public class UserProfileSyncCallback implements Callback<JsonElement> {
    public final UserAccountSettingFragment fragment;

    public UserProfileSyncCallback(UserAccountSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void success(JsonElement jsonResponse, Response response) {
        if (ApiClient.isSuccessResponse(jsonResponse, response)) {
            JsonObject data = jsonResponse.getAsJsonObject();
            JsonArray users = data.getAsJsonArray("users");
            // An empty users array writes nothing and skips the label redraw, so the old values
            // stay.
            if (users.size() != 0) {
                JsonElement el = users.get(0);
                JsonObject o = el.getAsJsonObject();
                // A null, missing or non-primitive area becomes null, and then "" on the next
                // line. "Koramangala" is stored as is.
                String neighbourhoodName = o.get("area") instanceof JsonPrimitive ? o.get("area").getAsString() : null;
                neighbourhoodName = TextUtils.isEmpty(neighbourhoodName) ? "" : neighbourhoodName;
                AppPrefs.editor.putString("area_name", neighbourhoodName);

                // Only a JSON object counts as a hometown. A JsonNull or a string gives null, and
                // both hometown keys become "".
                JsonObject hometown = o.get("hometown") instanceof JsonObject ? o.getAsJsonObject("hometown") : null;
                String hometownId = "", hometownName = "";
                // Only the presence of name is checked. When name exists, id must also be a
                // primitive for the read below.
                if (hometown != null && hometown.has("name")) {
                    JsonPrimitive primitive = hometown.getAsJsonPrimitive("id");
                    hometownId = primitive.getAsString();
                    JsonPrimitive name = hometown.getAsJsonPrimitive("name");
                    hometownName = name.getAsString();
                }
                // Both keys are written even when blank, which clears a hometown removed on the
                // server.
                AppPrefs.editor.putString("hometown_place_id", hometownId);
                AppPrefs.editor.putString("hometown_name", hometownName);

                JsonObject workplace = o.get("workplace") instanceof JsonObject ? o.getAsJsonObject("workplace") : null;
                String workplaceId = "", workplaceName = "", work_designation = "";
                // With no workplace object, work_status is stored as true and the other three
                // workplace keys as "".
                boolean work_status = true;
                if (workplace != null && workplace.has("name")) {
                    JsonPrimitive primitive = workplace.getAsJsonPrimitive("id");
                    workplaceId = primitive.getAsString();
                    JsonPrimitive name = workplace.getAsJsonPrimitive("name");
                    workplaceName = name.getAsString();
                    // When name exists, designation and status must also be primitives.
                    // getAsBoolean turns the string "false" into false.
                    JsonPrimitive work_designationPrimitive = workplace.getAsJsonPrimitive("work_designation");
                    work_designation = work_designationPrimitive.getAsString();
                    JsonPrimitive work_statusPrimitive = workplace.getAsJsonPrimitive("work_status");
                    work_status = work_statusPrimitive.getAsBoolean();
                }
                AppPrefs.editor.putString("workplace_id", workplaceId);
                AppPrefs.editor.putString("workplace", workplaceName);
                AppPrefs.editor.putString("work_designation", work_designation);
                AppPrefs.editor.putBoolean("work_status", work_status);

                // Education follows the same rule. Without an object that has a name, all four
                // education keys are stored as "".
                JsonObject education = o.get("education") instanceof JsonObject ? o.getAsJsonObject("education") : null;
                String educationId = "", educationName = "", year_of_admission = "", branch = "";
                if (education != null && education.has("name")) {
                    JsonPrimitive primitive = education.getAsJsonPrimitive("id");
                    educationId = primitive.getAsString();
                    JsonPrimitive name = education.getAsJsonPrimitive("name");
                    educationName = name.getAsString();
                    // When name exists, year_of_admission and branch must be primitives. A numeric
                    // year such as 2015 is stored as "2015".
                    JsonPrimitive yearPrimitive = education.getAsJsonPrimitive("year_of_admission");
                    year_of_admission = yearPrimitive.getAsString();
                    JsonPrimitive branchPrimitive = education.getAsJsonPrimitive("branch");
                    branch = branchPrimitive.getAsString();
                }
                AppPrefs.editor.putString("education_place_id", educationId);
                AppPrefs.editor.putString("education", educationName);
                AppPrefs.editor.putString("year_of_admission", year_of_admission);
                AppPrefs.editor.putString("branch", branch);

                // A non-primitive tower or flat number, including JSON null, is stored as "".
                String apartmentTowerValue = o.get("apartment_tower") instanceof JsonPrimitive ? o.get("apartment_tower").getAsString() : "";
                String apartmentFlatValue = o.get("apartment_flat_number") instanceof JsonPrimitive ? o.get("apartment_flat_number").getAsString() : "";
                AppPrefs.editor.putString("apartment_tower", apartmentTowerValue);
                AppPrefs.editor.putString("apartment_flat_number", apartmentFlatValue);
                // One commit writes every key staged above at once, so readers never see half a
                // profile.
                AppPrefs.editor.commit();

                // Runs after the commit, so labels built from preferences show the new values.
                fragment.refreshEditLabels();
            }
        }
    }

    @Override
    public void failure(RetrofitError error) {

    }
}
