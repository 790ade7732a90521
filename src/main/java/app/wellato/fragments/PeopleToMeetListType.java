/*
 * Gson TypeToken whose generic superclass records List<PeopleToMeet>, letting Gson parse a JSON
 * array into that typed list.
 */
package app.wellato.fragments;

import com.fenroza.app.datamodel.PeopleToMeet;
import com.fenroza.app.features.wellato.LikeMindedInterestFragment;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class PeopleToMeetListType extends TypeToken<List<PeopleToMeet>> {

    public PeopleToMeetListType(LikeMindedInterestFragment fragment) {
    }

}
