// Local stand-in for Firebase Auth (com.google.firebase.auth), not the vendor's code: local accounts, no network.
// A FirebaseUser holds a copy of its account record; reload() and every change refresh it from the account file.
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class FirebaseUser implements UserInfo {
    private final FirebaseAuth auth;
    private final String uid;
    private JSONObject account;

    FirebaseUser(FirebaseAuth auth, String uid, JSONObject account) {
        this.auth = auth;
        this.uid = uid;
        this.account = account;
    }

    @Override
    public String getUid() {
        return uid;
    }

    @Override
    public String getEmail() {
        return account.optString("email", null);
    }

    @Override
    public String getDisplayName() {
        return account.optString("name", null);
    }

    /** No photo is ever set through this stand-in. */
    @Override
    public Uri getPhotoUrl() {
        return null;
    }

    @Override
    public String getProviderId() {
        return "firebase";
    }

    @Override
    public boolean isEmailVerified() {
        return account.optBoolean("verified");
    }

    /** This user, then the provider it signed up with ("password", "google.com" or "facebook.com"). */
    public List<? extends UserInfo> getProviderData() {
        return Arrays.asList(this, new FirebaseUser(auth, uid, account) {
            @Override
            public String getProviderId() {
                return account.optString("provider");
            }
        });
    }

    public Task<Void> reload() {
        return change((data, stored) -> null);
    }

    public Task<Void> sendEmailVerification() {
        return change((data, stored) -> {
            FirebaseAuth.count(stored, "verificationEmails");
            return null;
        });
    }

    public Task<Void> delete() {
        return change((data, stored) -> {
            FirebaseAuth.accounts(data).remove(uid);
            if (uid.equals(data.optString("current"))) data.remove("current");
            return null;
        });
    }

    public Task<Void> reauthenticate(AuthCredential credential) {
        return change((data, stored) -> {
            boolean email = EmailAuthProvider.PROVIDER_ID.equals(credential.provider);
            if (!credential.provider.equals(stored.optString("provider"))
                    || !(email ? stored.optString("email") : stored.optString("token")).equalsIgnoreCase(String.valueOf(credential.id))) {
                return new FirebaseAuthInvalidUserException("ERROR_USER_MISMATCH",
                        "The supplied credentials do not correspond to the previously signed in user.");
            }
            return email ? FirebaseAuth.checkPassword(stored, credential.secret) : null;
        });
    }

    public Task<Void> updateEmail(String email) {
        return change((data, stored) -> {
            Exception error = FirebaseAuth.checkEmail(email);
            String owner = error == null ? FirebaseAuth.findByEmail(data, email) : null;
            if (owner != null && !owner.equals(uid)) error = FirebaseAuth.emailInUse();
            if (error != null) return error;
            FirebaseAuth.put(stored, "email", email.toLowerCase(Locale.ROOT));
            FirebaseAuth.put(stored, "verified", false);
            return null;
        });
    }

    public Task<Void> updatePassword(String password) {
        return change((data, stored) -> {
            Exception error = FirebaseAuth.checkNewPassword(password);
            if (error == null) FirebaseAuth.put(stored, "password", FirebaseAuth.hash(password));
            return error;
        });
    }

    public Task<Void> updateProfile(UserProfileChangeRequest request) {
        return change((data, stored) -> {
            FirebaseAuth.put(stored, "name", request.getDisplayName());
            return null;
        });
    }

    private interface Change {
        /** Changes the stored account (and the data around it); returns the failure, or null. */
        Exception apply(JSONObject data, JSONObject stored);
    }

    /**
     * No recent-login check is made here, so delete, updateEmail and updatePassword never fail
     * with FirebaseAuthRecentLoginRequiredException, as they can in Firebase Auth.
     */
    private Task<Void> change(Change change) {
        JSONObject data = auth.load();
        JSONObject stored = FirebaseAuth.accounts(data).optJSONObject(uid);
        Exception error = stored == null ? FirebaseAuth.userNotFound() : change.apply(data, stored);
        if (error != null) return Tasks.forException(error);
        auth.save(data);
        account = stored;
        return Tasks.forResult(null);
    }
}
