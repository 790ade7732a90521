package app.wellato.fragments;

import com.fenroza.app.datamodel.PeopleToMeet;
import com.fenroza.app.features.wellato.LikeMindedInterestFragment;

import f.i.b.c.a_2;

import java.util.List;

/**
 * Request typed to a list of PeopleToMeet. The fragment argument is not kept.
 */
public class PeopleListRequest extends a_2<List<PeopleToMeet>> {

    public PeopleListRequest(LikeMindedInterestFragment fragment) {
    }

}
