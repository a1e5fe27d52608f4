// Local stand-in for Firebase Auth (com.google.firebase.auth), not the vendor's code: local accounts, no network.
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}
