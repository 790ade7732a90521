package com.fenroza.app.features.instameetuptrigger;

import app.api.model.MatchMeetupResponse;
import app.model2.Meetup;
import app.model2.MessageResponse;

import org.greenrobot.eventbus.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Answer of the meetup match asked for by a shake outside the app. Either way the server has
 * answered, so MatchMeetupResponse is posted for a screen that waits on it.
 */
public class MeetupCallback implements Callback<MessageResponse<Meetup>> {

    public final MatchMeetupService service;

    public MeetupCallback(MatchMeetupService service) {
        this.service = service;
    }

    @Override
    public void success(MessageResponse<Meetup> response, Response rawResponse) {
        EventBus.getDefault().post(new MatchMeetupResponse());
    }

    @Override
    public void failure(RetrofitError error) {
        EventBus.getDefault().post(new MatchMeetupResponse());
    }
}
