/*
 * Runs nearby-place searches for the location picker off the main thread. searchNearby builds a
 * nearby-search URL for the given point, cancels any search still running and starts a new task.
 * The task downloads the reply with fetchUrl and parses its results array into GooglePlaceData. It
 * then hands the list to the screen on the main thread, casting the listener to PlacesListener.
 */
package app.events.create.listeners;

import android.os.AsyncTask;
import android.view.View;

import com.fenroza.app.R;
import com.fenroza.app.datamodel.GooglePlaceData;
import com.fenroza.app.features.events.create.LocationPickerActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlacesSearcher {

    /**
     * Place type sent with each search; a change applies only to later searchNearby calls.
     */
    public String placeType = "cafe";
    public PlacesSearchListener listener;
    /**
     * The latest task, kept so the next search can cancel it.
     */
    public PlacesSearchTask searchTask;

    public PlacesSearcher(PlacesSearchListener listener) {
        this.listener = listener;
    }

    /**
     * Never returns null. On a JSON error it returns the entries parsed so far, or an empty list
     * when results is missing.
     */
    public final List<GooglePlaceData> parseResults(JSONObject jsonObject) {
        List<GooglePlaceData> searchData = new ArrayList<>();
        JSONArray jsonArray;
        try {
            jsonArray = jsonObject.getJSONArray("results");
            for (int i = 0; i < jsonArray.length(); i++)
                searchData.add(new GooglePlaceData((JSONObject) jsonArray.get(i)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return searchData;
    }

    /**
     * Reads the whole body line by line and joins the lines with no separator. Any error during
     * the request returns an empty string; only closing the stream can throw IOException.
     */
    public final String fetchUrl(String strUrl) throws IOException {
        String data = "";
        InputStream iStream = null;
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(strUrl);
            URLConnection uConnection = url.openConnection();
            urlConnection = (HttpURLConnection) uConnection;
            urlConnection.connect();
            iStream = urlConnection.getInputStream();
            BufferedReader br = new BufferedReader(new InputStreamReader(iStream));
            StringBuffer sb = new StringBuffer();
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            data = sb.toString();
            br.close();
        } catch (Exception e) {
            // A failed request leaves the result empty
        } finally {
            if (iStream != null) {
                iStream.close();
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return data;
    }

    public void searchNearby(double latitude, double longitude) {
        String url = app.api.SearchApi.mapsEndpoint + "/maps/api/place/nearbysearch/json?";
        StringBuilder urlBuilder = new StringBuilder(url);
        urlBuilder.append("location=" + latitude + "," + longitude);
        urlBuilder.append("&types=" + placeType);
        urlBuilder.append("&sensor=true");
        urlBuilder.append("&rankby=distance");
        urlBuilder.append("&key=YOUR_API_KEY");
        // Cancelling with interrupt stops the older task, and a cancelled AsyncTask never runs
        // onPostExecute, so its stale results do not reach the screen.
        if ((null != searchTask) && (!searchTask.isCancelled())) {
            searchTask.cancel(true);
        }
        searchTask = new PlacesSearchTask();
        // SERIAL_EXECUTOR runs tasks one at a time, so the new search starts after the previous
        // one finishes or stops.
        searchTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, urlBuilder.toString());
    }

    public interface PlacesSearchListener {
    }

    private class PlacesSearchTask extends AsyncTask<String, Void, List<GooglePlaceData>> {

        public JSONObject response = null;

        @Override
        public List<GooglePlaceData> doInBackground(String... url) {
            // Stays null when the download or the parse fails. An empty body from fetchUrl fails
            // in the JSONObject constructor.
            List<GooglePlaceData> places = null;
            try {
                String res = fetchUrl(url[0]);
                response = new JSONObject(res);
                places = parseResults(response);
            } catch (IOException e) {
                // Reported as a failed search
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return places;
        }

        @Override
        public void onPostExecute(List<GooglePlaceData> result) {
            // A failed search only hides the spinner and keeps the screen's current places.
            if (null == result) {
                if (null != listener) {
                    ((PlacesListener) listener).activity.findViewById(R.id.progress_bar).setVisibility(View.GONE);
                }
            } else {
                if (null != listener) {
                    final LocationPickerActivity activity = ((PlacesListener) listener).activity;
                    // Replaces the screen's list, refreshes its adapter and scrolls to the top
                    // before hiding the spinner.
                    activity.places = result;
                    activity.placesAdapter.notifyDataSetChanged();
                    activity.placesList.smoothScrollToPosition(0);
                    activity.findViewById(R.id.progress_bar).setVisibility(View.GONE);
                }
            }
        }
    }
}
