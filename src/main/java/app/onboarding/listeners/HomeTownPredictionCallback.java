package app.onboarding.listeners;

import com.fenroza.app.features.onboarding.CollectHomeTownActivity;

import f.i.b.s;
import f.i.b.v;
import f.i.b.x;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class HomeTownPredictionCallback extends QueryCallback {
    public final CollectHomeTownActivity activity;

    public HomeTownPredictionCallback(CollectHomeTownActivity activity, String query) {
        super(query);
        this.activity = activity;
    }

    @Override
    public void success(v jsonResponse, Response response) {
        String currentQuery = activity.homeTownEditText.getText().toString();
        // Ignore results for a query the user has already typed past.
        if (query.equals(currentQuery)) {
            x dataObj = jsonResponse.f();
            s queries = (s)dataObj.a.get("predictions");
            if(queries.size() > 0) {
                CollectHomeTownActivity.SuggestionAdapter.setPredictions(CollectHomeTownActivity.getSuggestionAdapter(activity), queries);
            } else {
                CollectHomeTownActivity.setSuggestionsModeFor(activity, false);
            }
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {

    }
}
