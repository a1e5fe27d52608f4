// Local stand-in for uCrop's crop screen (com.yalantis.ucrop), not the vendor's code: there is no interactive
// crop frame; the image is cut to the requested aspect ratio around its centre with android.graphics.Bitmap,
// written to the output Uri, and the activity returns at once (RESULT_OK with the output Uri, or
// UCrop.RESULT_ERROR with the error).
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {
    private static final int MAX_SIDE = 2048;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String title = intent.getStringExtra(UCrop.Options.EXTRA_TOOLBAR_TITLE);
        if (title != null) setTitle(title);
        Uri output = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try {
            Bitmap cropped = crop(decode(intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI)),
                    intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0), intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0));
            try (OutputStream out = "file".equals(output.getScheme())
                    ? new FileOutputStream(output.getPath()) : getContentResolver().openOutputStream(output)) {
                boolean png = output.getPath() != null && output.getPath().toLowerCase().endsWith(".png");
                cropped.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
            }
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        } catch (IOException | RuntimeException e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        finish();
    }

    private Bitmap decode(Uri source) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = open(source)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) options.inSampleSize *= 2;
        options.inJustDecodeBounds = false;
        try (InputStream in = open(source)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            if (bitmap == null) throw new IOException("Not an image: " + source);
            return bitmap;
        }
    }

    private InputStream open(Uri uri) throws IOException {
        InputStream in = "file".equals(uri.getScheme()) ? new FileInputStream(uri.getPath()) : getContentResolver().openInputStream(uri);
        if (in == null) throw new IOException("Cannot open " + uri);
        return in;
    }

    /** The largest centred part of the bitmap with width:height = x:y (the whole bitmap when no ratio is given). */
    static Bitmap crop(Bitmap bitmap, float x, float y) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (x <= 0 || y <= 0) return bitmap;
        int cropWidth = Math.min(width, Math.round(height * x / y));
        int cropHeight = Math.min(height, Math.round(width * y / x));
        return Bitmap.createBitmap(bitmap, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
    }
}
