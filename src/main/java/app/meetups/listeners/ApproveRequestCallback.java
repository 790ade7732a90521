package app.meetups.listeners;

import f.i.b.v;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Result of the approve request; neither success nor failure changes any screen state.
 */
public class ApproveRequestCallback implements Callback {
    public ApproveRequestCallback(MeetupRequestToggleListener meetupRequestToggleListener) {
    }

    @Override
    public void success(Object result, Response response) {
        v o = (v) result;
    }

    @Override
    public void failure(RetrofitError error) {
    }
}
