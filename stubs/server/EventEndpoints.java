// Part of the stand-in for the app's own servers (see StandInServer): the endpoints for events, and the
// place search of the maps host that the event location picker calls.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class EventEndpoints {

    static final int PER_PAGE = 10;

    public static void register(StandInServer server) {
        // Events are kept as the create form sent them, plus their host and who answered, follows or
        // is invited; every answer builds the event in the shape the app reads.
        server.on("/create_event/", (request, store) -> {
            if (request.userId == null || empty(request.get("title"))) {
                return Endpoints.status(false);
            }
            String id = store.newId();
            JsonObject event = new JsonObject();
            event.addProperty("id", id);
            event.addProperty("created_by", request.userId);
            for (String field : new String[]{"privacy", "title", "description", "topic_id", "theme_id", "start_time",
                    "end_time", "location", "latitude", "longitude", "image_url"}) {
                event.addProperty(field, value(request.get(field)));
            }
            for (String list : new String[]{"going", "not_going", "followers", "invited"}) {
                event.add(list, new JsonArray());
            }
            event.getAsJsonArray("going").add(request.userId);
            event.getAsJsonArray("followers").add(request.userId);
            store.table("events").put(id, event);
            JsonObject answer = Endpoints.status(true);
            answer.addProperty("event_id", id);
            return answer;
        });
        server.on("/edit_event/", (request, store) -> {
            JsonObject event = store.table("events").get(value(request.get("event_id")));
            if (event == null || !event.get("created_by").getAsString().equals(request.userId)) {
                return Endpoints.status(false);
            }
            for (String field : new String[]{"privacy", "title", "description", "topic_id", "theme_id", "start_time",
                    "end_time", "location", "latitude", "longitude", "image_url"}) {
                event.addProperty(field, value(request.get(field)));
            }
            return Endpoints.status(true);
        });
        server.on("/delete_event/", (request, store) -> {
            JsonObject event = store.table("events").get(value(request.get("event_id")));
            boolean host = event != null && event.get("created_by").getAsString().equals(request.userId);
            if (host) {
                store.table("events").remove(event.get("id").getAsString());
            }
            return Endpoints.status(host);
        });
        server.on("/get_single_event/", (request, store) -> {
            JsonObject event = store.table("events").get(value(request.get("event_id")));
            JsonObject answer = Endpoints.status(true);
            JsonArray events = new JsonArray();
            if (event != null) {
                if (!canSee(event, request.userId)) {
                    answer = Endpoints.status(false);
                    answer.addProperty("error", "NO_INVITE");
                    return answer;
                }
                events.add(event(store, event, request.userId));
            }
            answer.add("events", events);
            return answer;
        });
        server.on("/get_place_details/", (request, store) -> {
            JsonObject answer = Endpoints.status(true);
            JsonArray places = new JsonArray();
            JsonObject place = store.table("places").get(value(request.get("place_id")));
            if (place != null) {
                places.add(place);
            }
            answer.add("places", places);
            return answer;
        });
        // The open events near a place, soonest first.
        server.on("/get_place_events/", (request, store) -> {
            JsonObject place = store.table("places").get(value(request.get("place_id")));
            List<JsonElement> events = new ArrayList<>();
            for (JsonObject event : sortedEvents(store)) {
                if (place != null && "ALL".equals(event.get("privacy").getAsString()) && !expired(event)
                        && distance(event, place.get("lat").getAsDouble(), place.get("long").getAsDouble()) <= 50) {
                    events.add(event(store, event, request.userId));
                }
            }
            return page(request, events, "events");
        });
        // Worldwide: the event partners of the server's content, then every open event.
        server.on("/get_event_partners/", (request, store) -> {
            List<JsonElement> events = new ArrayList<>();
            for (JsonElement partner : store.seed.getAsJsonArray("event_partners")) {
                events.add(partner);
            }
            for (JsonObject event : sortedEvents(store)) {
                if ("ALL".equals(event.get("privacy").getAsString()) && !expired(event)) {
                    events.add(event(store, event, request.userId));
                }
            }
            return page(request, events, "events");
        });
        server.on("/get_users_invited_to_event/", (request, store) -> {
            JsonObject event = store.table("events").get(value(request.get("event_id")));
            JsonArray users = new JsonArray();
            if (event != null) {
                for (JsonElement invited : event.getAsJsonArray("invited")) {
                    JsonObject user = person(store, invited.getAsString());
                    user.addProperty("rsvp_status", rsvp(event, invited.getAsString()));
                    users.add(user);
                }
            }
            JsonObject answer = Endpoints.status(event != null);
            answer.add("users", users);
            return answer;
        });
        server.on("/internal_event_invite/", (request, store) -> {
            JsonObject event = store.table("events").get(value(request.get("event_id")));
            if (event == null || request.userId == null) {
                return Endpoints.status(false);
            }
            for (String userId : value(request.get("user_ids[]")).split(",")) {
                if (store.users.containsKey(userId.trim()) && !contains(event, "invited", userId.trim())) {
                    event.getAsJsonArray("invited").add(userId.trim());
                }
            }
            return Endpoints.status(true);
        });
        server.on("/going_to_event/", (request, store) -> answer(store, request, "going", "not_going"));
        server.on("/not_going_to_event/", (request, store) -> answer(store, request, "not_going", "going"));
        server.on("/follow_event/", (request, store) -> answer(store, request, "followers", null));
        server.on("/unfollow_event/", (request, store) -> answer(store, request, null, "followers"));
        server.on("/get_users_attending_event/", (request, store) -> {
            JsonObject event = store.table("events").get(value(request.get("event_id")));
            List<JsonElement> users = new ArrayList<>();
            if (event != null) {
                for (JsonElement going : event.getAsJsonArray("going")) {
                    users.add(person(store, going.getAsString()));
                }
            }
            return page(request, users, "users");
        });

        // Comments: a page is the newest comments not yet shown, oldest first, as the screen puts
        // each page above the ones before it.
        server.on("/get_event_comments/", (request, store) -> {
            List<JsonObject> comments = new ArrayList<>();
            for (JsonObject comment : store.table("event_comments").values()) {
                if (comment.get("event_id").getAsString().equals(request.get("event_id"))) {
                    comments.add(comment);
                }
            }
            int page = Math.max(1, Integer.parseInt(value(request.get("page"), "1")));
            int end = Math.max(0, comments.size() - (page - 1) * PER_PAGE);
            int start = Math.max(0, end - PER_PAGE);
            JsonArray shown = new JsonArray();
            for (JsonObject comment : comments.subList(start, end)) {
                shown.add(comment(store, comment, request.userId));
            }
            JsonObject answer = Endpoints.status(true);
            answer.addProperty("page", page);
            answer.addProperty("has_next_page", start > 0);
            answer.add("event_comments", shown);
            return answer;
        });
        server.on("/create_event_comment/", (request, store) -> {
            JsonObject event = store.table("events").get(value(request.get("event_id")));
            if (event == null || request.userId == null || value(request.get("comment")).trim().isEmpty()) {
                return Endpoints.status(false);
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("id", store.newId());
            comment.addProperty("event_id", event.get("id").getAsString());
            comment.addProperty("created_by", request.userId);
            comment.addProperty("text", request.get("comment"));
            comment.addProperty("timestamp", timestamp(new Date()));
            store.table("event_comments").put(comment.get("id").getAsString(), comment);
            JsonObject answer = Endpoints.status(true);
            answer.add("comment", comment(store, comment, request.userId));
            return answer;
        });
        server.on("/edit_event_comment/", (request, store) -> {
            JsonObject comment = store.table("event_comments").get(value(request.get("event_comment_id")));
            if (comment == null || !comment.get("created_by").getAsString().equals(request.userId)) {
                return Endpoints.status(false);
            }
            comment.addProperty("text", value(request.get("comment")));
            JsonObject answer = Endpoints.status(true);
            answer.add("comment", comment(store, comment, request.userId));
            return answer;
        });
        server.on("/delete_event_comment/", (request, store) -> {
            JsonObject comment = store.table("event_comments").get(value(request.get("event_comment_id")));
            boolean allowed = comment != null && (comment.get("created_by").getAsString().equals(request.userId)
                    || store.table("events").get(comment.get("event_id").getAsString()).get("created_by").getAsString()
                    .equals(request.userId));
            if (allowed) {
                store.table("event_comments").remove(comment.get("id").getAsString());
            }
            return Endpoints.status(allowed);
        });

        // The album: photos by event, in order of upload.
        server.on("/get_event_album/", (request, store) -> {
            List<JsonElement> images = new ArrayList<>();
            for (JsonObject image : store.table("event_images").values()) {
                if (image.get("event_id").getAsString().equals(request.get("event_id"))) {
                    images.add(image(store, image));
                }
            }
            JsonObject answer = page(request, images, "images");
            answer.addProperty("total", images.size());
            return answer;
        });
        server.on("/add_event_image/", (request, store) -> {
            JsonObject event = store.table("events").get(value(request.get("event_id")));
            if (event == null || request.userId == null || empty(request.get("image"))) {
                return Endpoints.status(false);
            }
            JsonObject image = new JsonObject();
            image.addProperty("id", store.newId());
            image.addProperty("event_id", event.get("id").getAsString());
            image.addProperty("image", request.get("image"));
            image.addProperty("uploaded_by", request.userId);
            store.table("event_images").put(image.get("id").getAsString(), image);
            JsonObject answer = Endpoints.status(true);
            answer.add("image", image(store, image));
            return answer;
        });
        server.on("/delete_event_image/", (request, store) -> {
            JsonObject image = store.table("event_images").get(value(request.get("image_id")));
            boolean allowed = image != null && (image.get("uploaded_by").getAsString().equals(request.userId)
                    || store.table("events").get(image.get("event_id").getAsString()).get("created_by").getAsString()
                    .equals(request.userId));
            if (allowed) {
                store.table("event_images").remove(image.get("id").getAsString());
            }
            return Endpoints.status(allowed);
        });
        server.on("/report_event_image/", (request, store) -> {
            JsonObject image = store.table("event_images").get(value(request.get("image_id")));
            if (image == null || request.userId == null) {
                return Endpoints.status(false);
            }
            JsonArray reports = image.has("reported_by") ? image.getAsJsonArray("reported_by") : new JsonArray();
            reports.add(request.userId);
            image.add("reported_by", reports);
            return Endpoints.status(true);
        });

        // Poster themes of the server's content, by topic, with their pictures on this server; an upload keeps the
        // picture's bytes, which this server serves at the address the upload gets.
        server.on("/get_themes/", (request, store) -> {
            JsonArray themes = new JsonArray();
            for (JsonElement theme : store.seed.getAsJsonArray("event_themes")) {
                if (theme.getAsJsonObject().get("topic_id").getAsString().equals(request.get("topic_id"))) {
                    JsonObject shown = theme.getAsJsonObject().deepCopy();
                    shown.addProperty("image", server.base() + shown.get("image").getAsString());
                    themes.add(shown);
                }
            }
            JsonObject answer = Endpoints.status(true);
            answer.add("themes", themes);
            return answer;
        });
        server.on("/upload_image/", (request, store) -> {
            String url = request.userId == null ? null : server.upload(store, request.get("image"));
            if (url == null) {
                return Endpoints.status(false);
            }
            JsonObject upload = new JsonObject();
            upload.addProperty("object_type", value(request.get("object_type")));
            upload.addProperty("file", request.get("image"));
            upload.addProperty("image_url", url);
            store.table("uploads").put(store.newId(), upload);
            JsonObject answer = Endpoints.status(true);
            answer.addProperty("image_url", url);
            return answer;
        });

        // URL shortener (UrlShortenerApi, a JSON body {"longUrl": ...}): each long URL gets a short
        // link on this server, kept in the store; the link resolves back to the long URL.
        server.on("/urlshortener/v1/url/", (request, store) -> {
            // Google's v1 URL Shortener answers an insert with "kind" as well as "id" and
            // "longUrl", and a missing longUrl with an error object. This stub answers only "id"
            // and "longUrl", and a missing or blank longUrl gives a plain FAIL status object.
            if (empty(request.get("longUrl"))) {
                return Endpoints.status(false);
            }
            JsonObject link = new JsonObject();
            link.addProperty("id", "http://127.0.0.1:" + server.http.getAddress().getPort() + "/s/?c=" + store.newId());
            link.addProperty("longUrl", request.get("longUrl"));
            store.table("short_links").put(link.get("id").getAsString(), link);
            return link;
        });
        server.on("/s/", (request, store) -> {
            for (JsonObject link : store.table("short_links").values()) {
                if (link.get("id").getAsString().endsWith("/s/?c=" + request.get("c"))) {
                    return link;
                }
            }
            return Endpoints.status(false);
        });

        // Maps host: place search over the places of the server's content.
        server.on("/maps/api/place/autocomplete/json/", (request, store) -> {
            JsonArray predictions = new JsonArray();
            String input = value(request.get("input")).toLowerCase(Locale.US);
            for (JsonElement element : store.seed.getAsJsonArray("google_places")) {
                JsonObject place = element.getAsJsonObject();
                String description = place.get("name").getAsString() + ", " + place.get("vicinity").getAsString();
                if (!input.isEmpty() && description.toLowerCase(Locale.US).contains(input)) {
                    // Google's predictions also carry terms, types and matched_substrings, and
                    // structured_formatting also has secondary_text. This stub builds only id,
                    // reference, description, place_id and a structured_formatting holding
                    // main_text alone.
                    JsonObject prediction = new JsonObject();
                    prediction.addProperty("id", place.get("id").getAsString());
                    prediction.addProperty("reference", place.get("id").getAsString());
                    prediction.addProperty("description", description);
                    prediction.addProperty("place_id", place.get("place_id").getAsString());
                    JsonObject formatting = new JsonObject();
                    formatting.addProperty("main_text", place.get("name").getAsString());
                    prediction.add("structured_formatting", formatting);
                    predictions.add(prediction);
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("status", "OK");
            answer.add("predictions", predictions);
            return answer;
        });
        // Google's Place Details takes place_id, uses fields to limit what comes back, and rejects
        // a request without a valid key. This stub reads only the "reference" parameter and
        // compares it with each seeded place's "id". It ignores place_id, fields and any key, and
        // returns the whole seeded place as "result".
        server.on("/maps/api/place/details/json/", (request, store) -> {
            JsonObject answer = new JsonObject();
            for (JsonElement place : store.seed.getAsJsonArray("google_places")) {
                if (place.getAsJsonObject().get("id").getAsString().equals(request.get("reference"))) {
                    answer.add("result", place);
                }
            }
            answer.addProperty("status", answer.has("result") ? "OK" : "NOT_FOUND");
            return answer;
        });
        // Google's Nearby Search limits results to the radius parameter, ranks them by prominence
        // and pages them through next_page_token. It answers ZERO_RESULTS when nothing is found
        // and INVALID_REQUEST without a location. This stub ignores radius, keyword, type and key
        // and uses a fixed 5 km cutoff. It returns every matching seeded place in seed order, with
        // status OK even when none match. A missing location is read as 0,0.
        server.on("/maps/api/place/nearbysearch/json/", (request, store) -> {
            String[] at = value(request.get("location"), "0,0").split(",");
            JsonArray results = new JsonArray();
            for (JsonElement place : store.seed.getAsJsonArray("google_places")) {
                JsonObject location = place.getAsJsonObject().getAsJsonObject("geometry").getAsJsonObject("location");
                if (km(Double.parseDouble(at[0]), Double.parseDouble(at[1]), location.get("lat").getAsDouble(),
                        location.get("lng").getAsDouble()) <= 5) {
                    results.add(place);
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("status", "OK");
            answer.add("results", results);
            return answer;
        });
    }

    /** Puts the user into one of the event's lists and takes them out of another. */
    static JsonObject answer(Store store, StandInServer.Request request, String into, String outOf) {
        JsonObject event = store.table("events").get(value(request.get("event_id")));
        if (event == null || request.userId == null || !canSee(event, request.userId)) {
            return Endpoints.status(false);
        }
        if (outOf != null) {
            JsonArray list = event.getAsJsonArray(outOf);
            list.remove(new JsonPrimitive(request.userId));
        }
        if (into != null && !contains(event, into, request.userId)) {
            event.getAsJsonArray(into).add(request.userId);
        }
        return Endpoints.status(true);
    }

    static boolean canSee(JsonObject event, String userId) {
        return !"INVITE".equals(event.get("privacy").getAsString()) || event.get("created_by").getAsString().equals(userId)
                || contains(event, "invited", userId);
    }

    static boolean contains(JsonObject event, String list, String userId) {
        return userId != null && event.getAsJsonArray(list).contains(new JsonPrimitive(userId));
    }

    static String rsvp(JsonObject event, String userId) {
        return contains(event, "going", userId) ? "GOING" : contains(event, "not_going", userId) ? "NOT_GOING" : "PENDING";
    }

    /** One page of a list, with the paging fields the app's callbacks read. */
    static JsonObject page(StandInServer.Request request, List<JsonElement> all, String name) {
        int page = Math.max(1, Integer.parseInt(value(request.get("page"), "1")));
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * PER_PAGE; i < Math.min(all.size(), page * PER_PAGE); i++) {
            items.add(all.get(i));
        }
        JsonObject answer = Endpoints.status(true);
        answer.addProperty("page", page);
        answer.addProperty("items_per_page", PER_PAGE);
        answer.add(name, items);
        return answer;
    }

    static List<JsonObject> sortedEvents(Store store) {
        List<JsonObject> events = new ArrayList<>(store.table("events").values());
        events.sort((a, b) -> a.get("start_time").getAsString().compareTo(b.get("start_time").getAsString()));
        return events;
    }

    /** An event as the app reads it (Event.bindJsonData and the event cards), for the viewing user. */
    static JsonObject event(Store store, JsonObject event, String viewer) {
        JsonObject out = new JsonObject();
        for (String field : new String[]{"id", "title", "description", "location", "privacy", "theme_id", "start_time",
                "end_time"}) {
            out.addProperty(field, event.get(field).getAsString());
        }
        out.addProperty("type", "NATIVE_EVENT");
        String image = event.get("image_url").getAsString();
        for (JsonElement theme : store.seed.getAsJsonArray("event_themes")) {
            if (image.isEmpty() && theme.getAsJsonObject().get("id").getAsString().equals(out.get("theme_id").getAsString())) {
                image = StandInServer.running.base() + theme.getAsJsonObject().get("image").getAsString();
            }
        }
        out.addProperty("image", image);
        out.addProperty("distance", 0.0f);
        out.addProperty("rsvp_status", rsvp(event, viewer));
        out.addProperty("unique_url", "e" + event.get("id").getAsString());
        int comments = 0;
        for (JsonObject comment : store.table("event_comments").values()) {
            if (comment.get("event_id").getAsString().equals(out.get("id").getAsString())) {
                comments++;
            }
        }
        out.addProperty("comments", comments);
        out.addProperty("attending", event.getAsJsonArray("going").size());
        out.addProperty("need_to_answer", 0);
        out.addProperty("percentage_match_in_topic", 0.0f);
        out.addProperty("can_participate", true);
        out.addProperty("is_expired", expired(event));
        out.addProperty("is_online", false);
        out.addProperty("is_following", contains(event, "followers", viewer));
        out.addProperty("lat", Double.parseDouble(value(event.get("latitude").getAsString(), "0")));
        out.addProperty("long", Double.parseDouble(value(event.get("longitude").getAsString(), "0")));
        out.add("topic", topic(store, event.get("topic_id").getAsString()));
        out.add("created_by", person(store, event.get("created_by").getAsString()));
        return out;
    }

    static JsonObject topic(Store store, String id) {
        for (JsonElement element : store.topics()) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                JsonObject topic = element.getAsJsonObject().deepCopy();
                // The app puts the '#' before color_code itself.
                topic.addProperty("color_code", topic.get("color_code").getAsString().replace("#", ""));
                return topic;
            }
        }
        JsonObject none = new JsonObject();
        for (String field : new String[]{"id", "topic", "image", "unique_id"}) {
            none.addProperty(field, "");
        }
        none.addProperty("color_code", "888888");
        return none;
    }

    /** A user as the app's User model reads it. */
    static JsonObject person(Store store, String id) {
        JsonObject user = store.users.get(id);
        JsonObject out = new JsonObject();
        out.addProperty("id", id);
        for (String field : new String[]{"first_name", "last_name", "username", "gender", "location", "profile_picture"}) {
            out.addProperty(field, user != null && user.has(field) ? user.get(field).getAsString() : "");
        }
        out.addProperty("age", user != null && user.has("age") ? user.get("age").getAsString() : "");
        out.addProperty("type", "USER");
        return out;
    }

    /** A comment as the comment cards read it. */
    static JsonObject comment(Store store, JsonObject comment, String viewer) {
        JsonObject out = new JsonObject();
        out.addProperty("id", comment.get("id").getAsString());
        out.addProperty("text", comment.get("text").getAsString());
        out.addProperty("urlized_text", comment.get("text").getAsString());
        out.add("user_mentions", new JsonArray());
        out.addProperty("timestamp", comment.get("timestamp").getAsString());
        out.addProperty("num_likes", 0);
        out.addProperty("liked_by_user", false);
        for (String field : new String[]{"preview_link", "preview_image", "preview_title", "preview_source"}) {
            out.addProperty(field, "");
        }
        out.addProperty("is_video", false);
        out.add("created_by", person(store, comment.get("created_by").getAsString()));
        return out;
    }

    static JsonObject image(Store store, JsonObject image) {
        JsonObject out = new JsonObject();
        out.addProperty("id", image.get("id").getAsString());
        out.addProperty("image", image.get("image").getAsString());
        out.addProperty("media_type", "IMAGE");
        out.add("uploaded_by", person(store, image.get("uploaded_by").getAsString()));
        return out;
    }

    static boolean expired(JsonObject event) {
        return event.get("end_time").getAsString().compareTo(timestamp(new Date())) < 0;
    }

    static double distance(JsonObject event, double lat, double lng) {
        return km(Double.parseDouble(value(event.get("latitude").getAsString(), "0")),
                Double.parseDouble(value(event.get("longitude").getAsString(), "0")), lat, lng);
    }

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** In the app's timestamp format (AppUtils.formatCalendar). */
    static String timestamp(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    static boolean empty(String value) {
        return value == null || value.trim().isEmpty();
    }

    static String value(String value) {
        return value == null ? "" : value;
    }

    static String value(String value, String otherwise) {
        return empty(value) ? otherwise : value;
    }
}
