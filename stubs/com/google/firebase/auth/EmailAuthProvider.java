// Local stand-in for Firebase Auth (com.google.firebase.auth), not the vendor's code: local accounts, no network.
package com.google.firebase.auth;

public class EmailAuthProvider {
    public static final String PROVIDER_ID = "password";

    public static AuthCredential getCredential(String email, String password) {
        return new AuthCredential(PROVIDER_ID, email, password);
    }
}
