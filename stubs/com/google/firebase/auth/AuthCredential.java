// Local stand-in for Firebase Auth (com.google.firebase.auth), not the vendor's code: local accounts, no network.
package com.google.firebase.auth;

/** What a sign-in provider hands over: the provider id, the e-mail or token, and the password if any. */
public class AuthCredential {
    final String provider;
    final String id;
    final String secret;

    AuthCredential(String provider, String id, String secret) {
        this.provider = provider;
        this.id = id;
        this.secret = secret;
    }

    public String getProvider() {
        return provider;
    }
}
