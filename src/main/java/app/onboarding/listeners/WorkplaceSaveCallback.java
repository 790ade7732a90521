package app.onboarding.listeners;

import com.fenroza.app.features.onboarding.CollectWorkplaceActivity;

import app.api.ApiClient;
import app.session.UserPrefs;
import f.i.b.v;
import f.i.b.x;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class WorkplaceSaveCallback implements Callback {

    public final String workplace;
    public final String designation;
    public final CollectWorkplaceActivity activity;
    public final boolean workStatus;

    public WorkplaceSaveCallback(CollectWorkplaceActivity activity, String workplace, String designation, boolean workStatus) {
        this.activity = activity;
        this.workplace = workplace;
        this.designation = designation;
        this.workStatus = workStatus;
    }

    @Override
    public void success(Object o, Response response) {
        v jsonResponse = (v)o;
        if (ApiClient.isSuccessResponse(jsonResponse, response)) {
            UserPrefs.editor.putString("workplace", workplace);
            UserPrefs.editor.putString("work_designation", designation);
            UserPrefs.editor.putBoolean("work_status", workStatus);
            UserPrefs.editor.commit();
            if(CollectWorkplaceActivity.getViewType(activity).equals("TYPE_PROFILE_INFO_COLLECTION")){
                x dataObj = jsonResponse.f();
                final String meetupId = dataObj.a.get("meetup_id").h();
                CollectWorkplaceActivity.forwardOpenMeetup(this.activity, meetupId);
            }
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {

    }
}
