/*
 * Base class for search callbacks. It keeps the query a request was sent for, so results can be
 * matched to the current input.
 */
package app.onboarding.listeners;

import com.google.gson.JsonElement;

import retrofit.Callback;

public abstract class QueryCallback implements Callback<JsonElement> {
    public String query;

    public QueryCallback(String queryToValidate) {
        query = queryToValidate;
    }
}
