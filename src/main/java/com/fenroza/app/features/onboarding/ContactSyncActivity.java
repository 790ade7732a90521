/*
 * Asks for contact permissions during onboarding, or lets the user skip. Continue checks the
 * permission set from ContactPermissions and then proceeds at once, goes through the rationale
 * requester, or asks the system; onRequestPermissionsResult passes the answer to
 * ContactPermissions. The granted path and the skip path both store a marker in Prefs, open the
 * next screen from LaunchRouter and finish with a slide transition. Only the granted path enqueues
 * a contact sync.
 */
package com.fenroza.app.features.onboarding;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import app.dialog.AppUtils;

import com.fenroza.app.R;
import com.fenroza.app.service.ServiceContactSync;

import app.base.BaseActivity;
import app.login.callbacks.LaunchRouter;
import app.onboarding.listeners.ContactPermissions;
import app.session.Prefs;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

public class ContactSyncActivity extends BaseActivity implements View.OnClickListener {


  public LinearLayout btnContinue;
  public TextView tvSkip;


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_contact_sync);
    ButterKnife.bind(this);
    setClickListeners();
  }


  public void logContactScreen() {
    AppUtils.trackContactScreen(this);
  }

  public void setClickListeners() {
    btnContinue.setOnClickListener(this);
    tvSkip.setOnClickListener(this);
  }


  @Override
  public void onClick(View v) {
    if (v.getId() == btnContinue.getId()) {
      AppUtils.logEvent("Continue_AddContacts");
      if (PermissionUtils.hasSelfPermissions(this, ContactPermissions.contactPermissions)) {
        onPermissionGranted();
      } else {
        // When a rationale is due, the requester is created and proceed is called on it at once
        // through dismissDialog.
        if (PermissionUtils.shouldShowRequestPermissionRationale(this, ContactPermissions.contactPermissions)) {
          dismissDialog(new ContactPermissions.ContactRationaleRequester(this, null));
        } else {
          // Request code 1 comes back through onRequestPermissionsResult.
          ActivityCompat.requestPermissions(this, ContactPermissions.contactPermissions, 1);
        }
      }
    } else {
      AppUtils.logEvent("Skip_AddContacts");
      // A skip stores 122 under this key, and a grant stores 102 under the same key.
      Prefs.editor.putInt("KEY_CONTACTS_SYNC_PERMSSION_GRANTED", 122).commit();
      startActivity(LaunchRouter.getNextScreenIntent(ContactSyncActivity.this, true));
      finish();
      overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
  }

  /**
   * Proceeds with the request immediately, and no dialog is shown here.
   */
  public void dismissDialog(PermissionRequest token) {
    token.proceed();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Passes on only the request code and grant results, not the permission names.
    ContactPermissions.handleRequestPermissionsResult(this, requestCode, grantResults);
  }


  public void onPermissionGranted() {
    Prefs.editor.putInt("KEY_CONTACTS_SYNC_PERMSSION_GRANTED", 102).commit();
    // The sync is enqueued only on this granted path.
    ServiceContactSync.enqueueSync(this);
    startActivity(LaunchRouter.getNextScreenIntent(ContactSyncActivity.this, true));
    finish();
    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
  }

  public void onPermissionDenied() {

  }

}
