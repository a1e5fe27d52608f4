// Local stand-in for Firebase Storage (not the vendor's code). There is no server: each object is a
// file under <app files dir>/firebase-storage/<object path>, whatever the bucket. Only the members the
// app calls exist.
package com.google.firebase.storage;

import android.content.Context;

import com.google.firebase.LocalApp;

import java.io.File;

public class FirebaseStorage {
    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }

    /** Takes a gs://bucket/path address; the path names the object. */
    public StorageReference getReferenceFromUrl(String url) {
        if (url == null || !url.startsWith("gs://")) {
            throw new IllegalArgumentException("Not a gs:// storage address: " + url);
        }
        String rest = url.substring(5);
        int slash = rest.indexOf('/');
        return getReference().child(slash < 0 ? "" : rest.substring(slash + 1));
    }

    Context context() {
        Context app = LocalApp.context();
        if (app == null) throw new IllegalStateException("No application context for Firebase Storage");
        return app;
    }

    File fileFor(String path) {
        return new File(new File(context().getFilesDir(), "firebase-storage"), path);
    }
}
