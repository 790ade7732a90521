package app.account.listeners;

import android.view.View;
import android.widget.TextView;

import com.fenroza.app.features.account.UserAccountSettingFragment;

/**
 * Each click opens a new tower picker dialog. The dialog receives this listener as its owner,
 * along with its tower and flat views.
 */
public class TowerPickerClickListener implements View.OnClickListener {
    public final UserAccountSettingFragment fragment;
    public final TextView towerView;
    public final TextView flatView;

    public TowerPickerClickListener(UserAccountSettingFragment fragment, TextView towerView, TextView flatView) {
        this.fragment = fragment;
        this.towerView = towerView;
        this.flatView = flatView;
    }

    @Override
    public void onClick(View view) {
        new TowerPickerDialog(this, this.fragment.getContext()).show();
    }
}
