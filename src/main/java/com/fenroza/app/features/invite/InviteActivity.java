package com.fenroza.app.features.invite;

import android.os.Bundle;

import com.fenroza.app.R;

import app.base.BaseActivity;

/**
 * Hosts the invite page, NewInviteFragment; its back icon finishes this activity.
 */
public class InviteActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        // Added only on first creation; after a recreation the fragment manager restores it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new NewInviteFragment()).commit();
        }
    }
}
