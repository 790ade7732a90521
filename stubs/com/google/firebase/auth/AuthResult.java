// Stand-in for Firebase Authentication (firebase-auth, not served by any registry here): the
// result of a sign-in. The app only casts to it.
package com.google.firebase.auth;

public interface AuthResult {
}
