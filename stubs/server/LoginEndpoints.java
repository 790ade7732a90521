// Part of the stand-in for the app's own servers (see StandInServer): the endpoints for login, sign-up and onboarding.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;

import static server.Endpoints.status;

public class LoginEndpoints {

    public static void register(StandInServer server) {
        // Sign-in: the token names the account at its sign-in service; a known account logs in, a new
        // one signs up (no profile yet, so onboarding follows). An empty token is refused.
        server.on("/register-by-token/facebook/", (request, store) -> signIn(request, store, "facebook"));
        server.on("/register-by-token/google-oauth2/", (request, store) -> signIn(request, store, "google"));
        server.on("/register-by-token/instagram/", (request, store) -> signIn(request, store, "instagram"));
        server.on("/register-by-account-kit/", (request, store) -> signIn(request, store, "phone"));
        server.on("/set_android_app_version/", (request, store) -> update(request, store, "version_code"));
        server.on("/set_references/", (request, store) -> update(request, store, "post_id", "user_id"));
        server.on("/get_user_message/", (request, store) -> {
            JsonObject message = store.seed.getAsJsonObject("user_messages").getAsJsonObject(request.get("type"));
            return message == null ? status(false) : Endpoints.withStatus(message);
        });
        server.on("/write_feedback/", (request, store) -> {
            JsonObject feedback = fields(request, "feedback", "device", "issue");
            store.table("feedback").put(store.newId(), feedback);
            return status(true);
        });

        // Onboarding answers, each kept on the user.
        server.on("/update_user_names/", (request, store) -> update(request, store, "first_name", "last_name"));
        server.on("/update_gender/", (request, store) -> update(request, store, "gender"));
        server.on("/update_dob/", (request, store) -> {
            JsonObject answer = update(request, store, "show_age");
            JsonObject user = store.users.get(request.userId);
            if (user != null) {
                // The app sends the month from 0.
                user.addProperty("birthday", request.get("year") + "-"
                        + (Integer.parseInt(request.get("month")) + 1) + "-" + request.get("day"));
            }
            return answer;
        });
        server.on("/update_hometown/", (request, store) -> update(request, store, "hometown_place_id", "hometown_name"));
        server.on("/update_education/", (request, store) -> update(request, store, "college_id", "college_name",
                "college_image_url", "year_of_graduation", "year_of_admission", "branch_name"));
        server.on("/update_workplace/", (request, store) -> update(request, store, "workplace_id", "workplace_name",
                "work_designation", "work_status"));
        server.on("/update_area/", (request, store) -> update(request, store, "area_place_id", "area_name"));
        server.on("/upload_profile_pic/", (request, store) -> {
            JsonObject answer = update(request, store);
            JsonObject user = store.users.get(request.userId);
            if (user != null) {
                String url = "http://127.0.0.1/uploads/profile-" + store.newId() + ".jpg";
                user.addProperty("profile_picture", url);
                user.addProperty("profile_picture_file", request.get("image"));
                // The new picture becomes the default one among the user's pictures.
                JsonArray pictures = user.has("profile_pictures") ? user.getAsJsonArray("profile_pictures") : new JsonArray();
                for (JsonElement earlier : pictures) {
                    earlier.getAsJsonObject().addProperty("is_default", false);
                }
                JsonObject picture = new JsonObject();
                picture.addProperty("id", store.newId());
                picture.addProperty("profile_picture", url);
                picture.addProperty("is_default", true);
                pictures.add(picture);
                user.add("profile_pictures", pictures);
                answer.add("profile_pictures", pictures);
            }
            return answer;
        });
        server.on("/get_college_branches/", (request, store) -> Endpoints.withStatus(store.seed.getAsJsonObject("college_branches")));
        server.on("/get_work_designation/", (request, store) -> Endpoints.withStatus(store.seed.getAsJsonObject("work_designations")));

        // Knowledge search host: colleges and companies of the server's content by name prefix.
        server.on("/v1/entities:search/", (request, store) -> {
            boolean colleges = "EducationalOrganization".equals(request.get("types"));
            JsonArray items = new JsonArray();
            String query = String.valueOf(request.get("query")).toLowerCase(Locale.US);
            for (JsonElement element : store.seed.getAsJsonArray(colleges ? "colleges" : "companies")) {
                JsonObject entity = element.getAsJsonObject();
                if (entity.get("name").getAsString().toLowerCase(Locale.US).startsWith(query)) {
                    JsonObject result = new JsonObject();
                    result.addProperty("@id", "kg:" + entity.get("id").getAsString());
                    result.addProperty("name", entity.get("name").getAsString());
                    JsonObject item = new JsonObject();
                    item.add("result", result);
                    items.add(item);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("itemListElement", items);
            return answer;
        });
    }

    static JsonObject signIn(StandInServer.Request request, Store store, String service) {
        String token = request.get("access_token");
        if (token == null || token.trim().isEmpty()) {
            JsonObject answer = status(false);
            answer.addProperty("error", "invalid_token");
            return answer;
        }
        String account = service + ":" + token;
        JsonObject user = null;
        for (JsonObject known : store.users.values()) {
            if (known.has("account") && account.equals(known.get("account").getAsString())) {
                user = known;
            }
        }
        if (user == null) {
            user = new JsonObject();
            user.addProperty("account", account);
            user.addProperty("is_onboarded", false);
            // How close a match must be to show as a good or great one on the user's pictures.
            user.addProperty("user_match_threshold_1", 0.4);
            user.addProperty("user_match_threshold_2", 0.7);
            store.addUser(user);
        }
        request.newSession = store.startSession(user.get("id").getAsString());
        JsonObject answer = status(true);
        answer.add("user", user);
        return answer;
    }

    /** Keeps the named fields that the request carries on the logged-in user. */
    static JsonObject update(StandInServer.Request request, Store store, String... names) {
        JsonObject user = store.users.get(request.userId);
        if (user == null) {
            return status(false);
        }
        for (java.util.Map.Entry<String, JsonElement> field : fields(request, names).entrySet()) {
            user.add(field.getKey(), field.getValue());
        }
        JsonObject answer = status(true);
        answer.add("user", user);
        return answer;
    }

    static JsonObject fields(StandInServer.Request request, String... names) {
        JsonObject fields = new JsonObject();
        for (String name : names) {
            if (request.get(name) != null) {
                fields.addProperty(name, request.get(name));
            }
        }
        return fields;
    }
}
