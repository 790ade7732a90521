package app.onboarding.listeners;

import f.i.b.v;

import retrofit.Callback;

public abstract class QueryCallback implements Callback<v> {
    public String query;

    public QueryCallback(String queryToValidate) {
        query = queryToValidate;
    }
}
