/*
 * Closes the invite screen on click by finishing the fragment's host activity, so everything else
 * that activity shows closes with it.
 */
package app.invite.listeners;

import android.view.View;

import com.fenroza.app.features.invite.NewInviteFragment;

public class InviteCloseClickListener implements View.OnClickListener {
    public final NewInviteFragment fragment;

    public InviteCloseClickListener(NewInviteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
