// Local stand-in for Firebase Auth (com.google.firebase.auth), not the vendor's code: local accounts, no network.
// Accounts and the signed-in user are kept in a JSON file under the app's files dir; no mail is sent, the
// reset and verification requests are only counted on the account. Google/Facebook credentials sign in as
// their own local account, made on first use (the token is taken as the e-mail when it looks like one).
package com.google.firebase.auth;

import android.content.Context;
import android.util.Patterns;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.LocalApp;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Iterator;
import java.util.Locale;

public class FirebaseAuth {
    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static FirebaseAuth instance;
    private static JSONObject memory = new JSONObject(); // only when no Context can be found
    private final File file;

    private FirebaseAuth(File file) {
        this.file = file;
    }

    /**
     * With no Context this stub keeps the accounts in the static memory object, whereas the real
     * getInstance throws IllegalStateException when no default FirebaseApp has been initialized.
     */
    public static synchronized FirebaseAuth getInstance() {
        Context context = LocalApp.context();
        File file = context == null ? null : new File(context.getFilesDir(), "firebase_auth_accounts.json");
        if (instance == null || (file == null ? instance.file != null : !file.equals(instance.file))) {
            instance = new FirebaseAuth(file);
        }
        return instance;
    }

    /** Test hook: marks the account of this e-mail as verified, as following the verification mail would. */
    public static void markEmailVerifiedForTesting(String email) {
        // FirebaseAuth itself has no such method; it exists only in this stub.
        FirebaseAuth auth = getInstance();
        JSONObject data = auth.load();
        String uid = findByEmail(data, email);
        if (uid != null) {
            put(accounts(data).optJSONObject(uid), "verified", true);
            auth.save(data);
        }
    }

    public FirebaseUser getCurrentUser() {
        JSONObject data = load();
        String uid = data.optString("current", null);
        JSONObject account = uid == null ? null : accounts(data).optJSONObject(uid);
        return account == null ? null : new FirebaseUser(this, uid, account);
    }

    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        JSONObject data = load();
        Exception error = checkEmail(email);
        if (error == null) error = checkNewPassword(password);
        if (error == null && findByEmail(data, email) != null) error = emailInUse();
        // Every Task here is already complete when returned, whereas the real client completes its
        // Tasks only after the server answers.
        if (error != null) return Tasks.forException(error);
        JSONObject account = new JSONObject();
        put(account, "provider", EmailAuthProvider.PROVIDER_ID);
        put(account, "email", email.toLowerCase(Locale.ROOT));
        put(account, "password", hash(password));
        put(account, "verified", false);
        return signIn(data, newUid(), account);
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        JSONObject data = load();
        Exception error = checkEmail(email);
        String uid = error == null ? findByEmail(data, email) : null;
        if (error == null && uid == null) error = userNotFound();
        if (error == null) error = checkPassword(accounts(data).optJSONObject(uid), password);
        return error != null ? Tasks.<AuthResult>forException(error) : signIn(data, uid, accounts(data).optJSONObject(uid));
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (EmailAuthProvider.PROVIDER_ID.equals(credential.provider)) {
            return signInWithEmailAndPassword(credential.id, credential.secret);
        }
        if (credential.id == null || credential.id.isEmpty()) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_CREDENTIAL",
                    "The supplied auth credential is malformed or has expired."));
        }
        JSONObject data = load();
        JSONObject accounts = accounts(data);
        for (Iterator<String> it = accounts.keys(); it.hasNext(); ) {
            String uid = it.next();
            JSONObject account = accounts.optJSONObject(uid);
            // The token is only compared as a string with the stored ones, whereas real Firebase
            // Auth has the provider verify it.
            if (credential.provider.equals(account.optString("provider")) && credential.id.equals(account.optString("token"))) {
                return signIn(data, uid, account);
            }
        }
        String email = credential.id.contains("@") ? credential.id.toLowerCase(Locale.ROOT) : null;
        if (email != null && findByEmail(data, email) != null) {
            return Tasks.forException(new FirebaseAuthUserCollisionException("ERROR_ACCOUNT_EXISTS_WITH_DIFFERENT_CREDENTIAL",
                    "An account already exists with the same email address but different sign-in credentials."));
        }
        JSONObject account = new JSONObject();
        put(account, "provider", credential.provider);
        put(account, "token", credential.id);
        put(account, "email", email);
        put(account, "verified", GoogleAuthProvider.PROVIDER_ID.equals(credential.provider));
        return signIn(data, newUid(), account);
    }

    public Task<Void> sendPasswordResetEmail(String email) {
        JSONObject data = load();
        Exception error = checkEmail(email);
        String uid = error == null ? findByEmail(data, email) : null;
        if (error == null && uid == null) error = userNotFound();
        if (error != null) return Tasks.forException(error);
        count(accounts(data).optJSONObject(uid), "resetEmails");
        save(data);
        return Tasks.forResult(null);
    }

    public void signOut() {
        JSONObject data = load();
        data.remove("current");
        save(data);
    }

    private Task<AuthResult> signIn(JSONObject data, String uid, JSONObject account) {
        put(accounts(data), uid, account);
        put(data, "current", uid);
        save(data);
        FirebaseUser user = new FirebaseUser(this, uid, account);
        return Tasks.<AuthResult>forResult(() -> user);
    }

    // ---- the account file ----

    synchronized JSONObject load() {
        if (file == null) return memory;
        if (!file.exists()) return new JSONObject();
        byte[] bytes = new byte[(int) file.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            in.readFully(bytes);
            return new JSONObject(new String(bytes, StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Unreadable account file " + file, e);
        }
    }

    synchronized void save(JSONObject data) {
        if (file == null) {
            memory = data;
            return;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("Cannot write account file " + file, e);
        }
    }

    static JSONObject accounts(JSONObject data) {
        JSONObject accounts = data.optJSONObject("accounts");
        if (accounts == null) put(data, "accounts", accounts = new JSONObject());
        return accounts;
    }

    static void put(JSONObject object, String key, Object value) {
        try {
            object.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    static void count(JSONObject account, String key) {
        put(account, key, account.optInt(key) + 1);
    }

    static String findByEmail(JSONObject data, String email) {
        JSONObject accounts = accounts(data);
        for (Iterator<String> it = accounts.keys(); it.hasNext(); ) {
            String uid = it.next();
            if (email != null && email.equalsIgnoreCase(accounts.optJSONObject(uid).optString("email", null))) return uid;
        }
        return null;
    }

    static Exception checkEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches() ? null
                : new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_EMAIL", "The email address is badly formatted.");
    }

    static Exception checkNewPassword(String password) {
        return password != null && password.length() >= 6 ? null : new FirebaseAuthWeakPasswordException("ERROR_WEAK_PASSWORD",
                "The given password is invalid. [ Password should be at least 6 characters ]", "Password should be at least 6 characters");
    }

    static Exception checkPassword(JSONObject account, String password) {
        return password != null && hash(password).equals(account.optString("password")) ? null
                : new FirebaseAuthInvalidCredentialsException("ERROR_WRONG_PASSWORD",
                "The password is invalid or the user does not have a password.");
    }

    static Exception userNotFound() {
        return new FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND",
                "There is no user record corresponding to this identifier. The user may have been deleted.");
    }

    static Exception emailInUse() {
        return new FirebaseAuthUserCollisionException("ERROR_EMAIL_ALREADY_IN_USE",
                "The email address is already in use by another account.");
    }

    static String hash(String password) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format(Locale.ROOT, "%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String newUid() {
        SecureRandom random = new SecureRandom();
        StringBuilder uid = new StringBuilder();
        while (uid.length() < 28) uid.append(CHARS.charAt(random.nextInt(CHARS.length())));
        return uid.toString();
    }
}
