/*
 * Fills the filter popup's interest suggestions from a server response. On success it appends an
 * "All Interests" entry with id -1 to the returned list, makes that list the suggestions and that
 * entry the selection, then refreshes the suggestion adapter. A false status or a failed request
 * leaves the popup unchanged.
 */
package app.soldero;

import com.fenroza.app.datamodel.PeopleToMeet;
import com.fenroza.app.features.soldero.PeopleFilterPopup;

import app.model2.BaseResponse;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FilterPopupCallback implements Callback {

    public final PeopleFilterPopup popup;

    public FilterPopupCallback(PeopleFilterPopup popup) {
        this.popup = popup;
    }


    @Override
    public void success(Object o, Response response) {
        BaseResponse baseResponse = (BaseResponse) o;
        if (baseResponse.getStatus()) {
            PeopleToMeet peopleToMeet = new PeopleToMeet();
            popup.setTempPerson(peopleToMeet);
            popup.getTempPerson().setName("All Interests");
            popup.getTempPerson().setId(-1);
            // The returned list is changed in place, so the catch-all entry sits last, after every
            // server interest.
            List<PeopleToMeet> peopleToMeetList = (List<PeopleToMeet>) baseResponse.getData();
            peopleToMeetList.add(popup.getTempPerson());
            popup.setSuggestions(peopleToMeetList);
            PeopleFilterPopup.setSelectedPeopleToMeet(popup, popup.getTempPerson());
            popup.getSuggestionAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void failure(RetrofitError error) {

    }
}
