/*
 * Success handler for a Firebase task that casts the delivered result to AuthResult.
 */
package app.api;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.AuthResult;

public final class AuthSuccessListener implements OnSuccessListener {
    @Override public void onSuccess(Object object) {
        AuthResult result = (AuthResult) object;
    }
}
