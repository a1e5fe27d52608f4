// Local stand-in for Firebase Storage (not the vendor's code): see FirebaseStorage.
// The work is done at the call; the returned task is already complete, and its listeners are
// called on the main thread.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StorageReference {
    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        StringBuilder sb = new StringBuilder(path);
        for (String part : pathString.split("/")) {
            if (part.isEmpty()) continue;
            if (sb.length() > 0) sb.append('/');
            sb.append(part);
        }
        return new StorageReference(storage, sb.toString());
    }

    /** Copies the file (file: or content: Uri) to this object's place. */
    public UploadTask putFile(Uri uri) {
        // The copy runs on the calling thread before the task is returned, so the call blocks for
        // the whole file. The real client returns at once, uploads in the background and reports
        // progress.
        UploadTask task = new UploadTask();
        try {
            InputStream in = "file".equals(uri.getScheme())
                    ? new FileInputStream(uri.getPath())
                    : storage.context().getContentResolver().openInputStream(uri);
            if (in == null) throw new IOException("Cannot open " + uri);
            File target = storage.fileFor(path);
            target.getParentFile().mkdirs();
            OutputStream out = new FileOutputStream(target);
            try {
                copy(in, out);
            } finally {
                in.close();
                out.close();
            }
            task.source.setResult(new UploadTask.TaskSnapshot());
        } catch (IOException e) {
            task.source.setException(new StorageException(StorageException.ERROR_UNKNOWN, "Upload of " + uri + " failed", e));
        }
        return task;
    }

    /** Fails when the object is missing or larger than maxDownloadSizeBytes. */
    public Task<byte[]> getBytes(long maxDownloadSizeBytes) {
        File file = storage.fileFor(path);
        if (!file.isFile()) return Tasks.forException(notFound());
        if (file.length() > maxDownloadSizeBytes) {
            return Tasks.forException(new StorageException(StorageException.ERROR_UNKNOWN,
                    "Object is larger than " + maxDownloadSizeBytes + " bytes",
                    new IndexOutOfBoundsException("the maximum allowed buffer size was exceeded")));
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            InputStream in = new FileInputStream(file);
            try {
                copy(in, out);
            } finally {
                in.close();
            }
            return Tasks.forResult(out.toByteArray());
        } catch (IOException e) {
            return Tasks.forException(new StorageException(StorageException.ERROR_UNKNOWN, "Download failed", e));
        }
    }

    public Task<Void> delete() {
        File file = storage.fileFor(path);
        if (!file.isFile()) return Tasks.forException(notFound());
        if (!file.delete()) {
            return Tasks.forException(new StorageException(StorageException.ERROR_UNKNOWN, "Cannot delete " + path, null));
        }
        return Tasks.forResult(null);
    }

    private StorageException notFound() {
        return new StorageException(StorageException.ERROR_OBJECT_NOT_FOUND, "Object does not exist at location: " + path, null);
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
    }
}
