/*
 * Single-method callback that receives the User chosen in the UI.
 */
package app.comments.card;

import com.fenroza.app.datamodel.User;

public interface UserSelectListener {
    void onUserSelected(User user);
}
