/*
 * Drives place search for the location field over HTTP. An autocomplete task turns typed text into
 * a prediction list that is bound to the autocomplete view. A details task turns a chosen
 * prediction's reference into coordinates stored on the event activity. Both tasks build a URL
 * against the configured maps endpoint, fetch it on a background thread with fetchContent, and
 * parse the JSON into lists of string maps. The predictions field is shared: autocomplete results
 * set it, and a suggestion click reads it by position. The context, view and callback fields must
 * be set before either task runs.
 */
package app.events.create.listeners;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.SimpleAdapter;

import com.fenroza.app.custom.widgets.LocationAutoCompleteTextView;
import com.fenroza.app.features.events.create.CreateEventActivity;

import util.text.StringUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlaceSearchHelper  {
    public Context context;
    /**
     * This view's adapter is replaced each time a new prediction list arrives.
     */
    public LocationAutoCompleteTextView locationView;
    /**
     * Holds the latest parsed predictions, each map keyed by description, _id and reference; it
     * stays null until an autocomplete result arrives.
     */
    public List<HashMap<String, String>> predictions;
    /**
     * DetailsTask casts this to ActivityEventListener, so it must hold one at runtime.
     */
    public PlaceCallback callback;

    /**
     * The interface declares no methods, so it serves only as the declared type of the callback
     * field.
     */
    public interface PlaceCallback {
    }

    /**
     * Reads the whole response body line by line and joins the lines with no separator, so line
     * breaks are dropped. Any exception during connect or read is caught, which leaves result at
     * its initial value. The stream and the connection are closed in finally whether or not the
     * read succeeded, so only an IOException from close escapes.
     */
    public final String fetchContent(String url) throws IOException {
        InputStream inputStream = null;
        String result = "";
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.connect();
            inputStream = connection.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuffer buffer = new StringBuffer();
            String line;
            while ((line = reader.readLine()) != null) {
                buffer.append(line);
            }
            result = buffer.toString();
            reader.close();
        } catch (Exception e) {
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        return result;
    }

    /**
     * Builds the autocomplete URL from the endpoint's place autocomplete path, json output and a
     * query made of the input, the sensor flag and the key. The first parameter is URL-encoded as
     * UTF-8, so the text "a b" gives a query that starts input=a+b&sensor=true.
     */
    public final String buildAutocompleteUrl(String[] params) {
        String input = "";
        try {
            input = "input=" + URLEncoder.encode(params[0], "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String sensor = "sensor=true";
        String parameters = input + "&" + sensor + "&key=YOUR_API_KEY";
        String output = "json";
        return StringUtils.concat(app.api.SearchApi.mapsEndpoint + "/maps/api/place/autocomplete/", output, "?", parameters);
    }

    /**
     * Runs autocomplete for the text in params[0] on a background thread, then publishes the
     * results to the autocomplete view on the UI thread.
     */
    class AutocompleteTask extends AsyncTask {
        public JSONObject json;

        @Override
        public Object doInBackground(Object[] params) {
            String[] searchParams = (String[]) params;
            String url = buildAutocompleteUrl(searchParams);
            // The result stays null if the fetch or the parse fails, and onPostExecute then treats
            // it as no update.
            List result = null;
            try {
                String jsonStr = fetchContent(url);
                // The parsed response is kept in the task's json field as well as being passed to
                // parsePredictions.
                json = new JSONObject(jsonStr);
                result = parsePredictions(json);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
            }
            return result;
        }

        @Override
        public void onPostExecute(Object result) {
            List<HashMap<String, String>> predictionList = (List<HashMap<String, String>>) result;
            super.onPostExecute(predictionList);
            // A null result leaves the previous adapter and the previous predictions untouched.
            if (predictionList == null) {
                return;
            }
            String[] from = {"description"};
            int[] to = {android.R.id.text1};
            // The predictions field must be set before the adapter is built, because
            // getPredictions reads this field and SuggestionClickListener later indexes into the
            // same list.
            predictions = predictionList;
            // Each row shows the description value in the text view of the platform's single-line
            // list item.
            SimpleAdapter adapter = new SimpleAdapter(context, getPredictions(PlaceSearchHelper.this), android.R.layout.simple_list_item_1, from, to);
            locationView.setAdapter(adapter);
        }
    }

    /**
     * Static accessor that the inner task uses to read the outer instance's predictions list.
     */
    public static List getPredictions(PlaceSearchHelper helper) {
        return helper.predictions;
    }

    /**
     * Fetches place details for the reference in params[0] on a background thread, then stores the
     * coordinates on the create-event activity if parsing succeeded.
     */
    class DetailsTask extends AsyncTask {
        public JSONObject json;

        @Override
        public Object doInBackground(Object[] params) {
            String[] refParams = (String[]) params;
            // Any exception, including a failed fetch or a response that cannot be parsed, leaves
            // the result null.
            List result = null;
            try {
                String url = buildDetailsUrl(refParams[0]);
                String jsonStr = fetchContent(url);
                json = new JSONObject(jsonStr);
                result = parsePlaceDetails(json);
            } catch (Exception e) {
            }
            return result;
        }

        @Override
        public void onPostExecute(Object result) {
            List<HashMap<String, String>> details = (List<HashMap<String, String>>) result;
            // A null or empty result skips every update, so the activity keeps the coordinates it
            // had before.
            if (details != null && !details.isEmpty()) {
                // Only the first map is read; parsePlaceDetails never returns more than one.
                HashMap<String, String> detail = details.get(0);
                // parsePlaceDetails always stores these as numeric strings, so parsing its output
                // does not throw.
                double latitude = Double.parseDouble(detail.get("lat"));
                double longitude = Double.parseDouble(detail.get("lng"));
                ActivityEventListener placeCallback = (ActivityEventListener) callback;
                placeCallback.activity.hideKeyboard();
                CreateEventActivity.getLocationInput(placeCallback.activity).clearFocus();
                CreateEventActivity eventActivity = placeCallback.activity;
                eventActivity.placeLatitude = latitude;
                eventActivity.placeLongitude = longitude;
            }
        }
    }

    /**
     * Builds the details URL from the endpoint's place details path, json output and a query made
     * of the reference, then sensor=false and the key parameter.
     */
    public final String buildDetailsUrl(String reference) {
        String output = "json";
        return StringUtils.concat(app.api.SearchApi.mapsEndpoint + "/maps/api/place/details/", output, "?", StringUtils.append("reference=", reference) + "&sensor=false&key=YOUR_API_KEY");
    }

    /**
     * Converts the response's predictions array into maps keyed description, _id (taken from the
     * JSON id) and reference. A prediction missing any of these fields throws inside its own try
     * and is skipped, along with any keys already put into its map. The result can therefore be
     * shorter than the array.
     */
    public final List<HashMap<String, String>> parsePredictions(JSONObject json) {
        JSONArray predictions = null;
        try {
            predictions = json.getJSONArray("predictions");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        int length = predictions.length();
        List<HashMap<String, String>> result = new ArrayList<HashMap<String, String>>();
        for (int i = 0; i < length; i++) {
            try {
                JSONObject prediction = (JSONObject) predictions.get(i);
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("description", prediction.getString("description"));
                map.put("_id", prediction.getString("id"));
                map.put("reference", prediction.getString("reference"));
                result.add(map);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Returns a one-element list, or an empty list if the location cannot be read; a missing
     * address is left empty.
     */
    public static List parsePlaceDetails(JSONObject json) {
        // These defaults are what gets stored if an exception other than JSONException stops the
        // reads, because that catch falls through to building the map.
        double latitude = 0, longitude = 0;
        String address = "";
        HashMap<String, String> map = new HashMap<String, String>();
        List result = new ArrayList();
        try {
            latitude = json.getJSONObject("result").getJSONObject("geometry").getJSONObject("location").getDouble("lat");
            longitude = json.getJSONObject("result").getJSONObject("geometry").getJSONObject("location").getDouble("lng");
            address = json.getJSONObject("result").optString("formatted_address");
        } catch (JSONException e) {
            e.printStackTrace();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Coordinates are stored as decimal strings, so 12.5 becomes "12.5", which DetailsTask
        // reads back with Double.parseDouble.
        map.put("lat", Double.toString(latitude));
        map.put("lng", Double.toString(longitude));
        map.put("formatted_address", address);
        result.add(map);
        return result;
    }
}
