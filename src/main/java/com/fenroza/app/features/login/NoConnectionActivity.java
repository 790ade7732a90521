package com.fenroza.app.features.login;

import android.app.Activity;
import android.os.Bundle;

import com.fenroza.app.R;

import app.login.callbacks.RetryClickListener;

/**
 * Screen shown when the app version check fails with no network. Retry closes it once a network
 * is available again; otherwise RetryClickListener toasts and the screen stays.
 */
public class NoConnectionActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_connection);
        findViewById(R.id.retry_btn).setOnClickListener(new RetryClickListener(this));
    }
}
