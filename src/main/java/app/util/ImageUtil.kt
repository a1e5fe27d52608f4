/*
 * Stores, finds, deletes and shows the app's photos as name-plus-extension files in the app's
 * external Pictures directory. saveBitmap writes .png and saveBytes writes .jpg, while
 * findImageFile tries .jpg before .png and falls back to the shared Pictures folder; the
 * compression methods and loadImageFromName start from that lookup. Picking begins with
 * showImageSourceDialog, and a chosen Uri goes to cropImage, which writes to a temp file and
 * answers through the activity result. Everything lives in the companion, so callers use it
 * without an instance.
 */
package app.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Environment
import android.text.TextUtils
import android.widget.ImageView
import android.widget.Toast
import androidx.core.content.FileProvider
import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.app.MeuBebeActivity
import br.com.zenlafen.meubebe.ui.component.ValueCallback
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.RequestBuilder
import id.zelory.compressor.Compressor
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class ImageUtil {
    companion object {
        /**
         * Set once when the companion initialises; in this class only findImageFile reads it, as
         * its fallback folder.
         */
        val picturesDir: File

        init {
            picturesDir = File(
                    Environment.getExternalStorageDirectory().absolutePath
                            + File.separator + Environment.DIRECTORY_PICTURES)
        }

        /**
         * Copies what the view currently shows into an ARGB_8888 bitmap sized by the drawable's
         * bounds and saves it as nomeDaFoto plus ".png". A view with no drawable throws at the
         * non-null assignment, and zero-size bounds make createBitmap throw.
         */
        fun saveViewAsImage(imageView: ImageView, nomeDaFoto: String, context: Context) {
            val drawable: Drawable = (imageView.drawable)
            val bitmap: Bitmap = Bitmap.createBitmap(drawable.bounds.width(),
                    drawable.bounds.height(), Bitmap.Config.ARGB_8888)
            drawable.draw(Canvas(bitmap))
            saveBitmap(bitmap, nomeDaFoto, context)
        }

        /**
         * Returns the .jpg file if it exists, otherwise the .png path whether or not that file
         * exists, so callers still check exists(); the result is null only when neither folder
         * exists. Example: with only foto1.png stored, "foto1" misses foto1.jpg and returns the
         * foto1.png file.
         */
        fun findImageFile(context: Context, filename: String): File? {
            var dataStorage: File? = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)

            // Falls back to the shared Pictures folder when the app's own storage is unavailable
            if (dataStorage == null || !dataStorage.exists()) {
                com.crashlytics.android.Crashlytics.log("*localImage* não existe o DATA_STORAGE, vai usar o alternativo")
                dataStorage = picturesDir
            }

            // Checked again because the fallback folder may be missing too.
            if (dataStorage.exists()) {
                var file = File(dataStorage.absolutePath, "$filename.jpg")
                if (!file.exists())
                    file = File(dataStorage.absolutePath, "$filename.png")
                return file
            }
            return null
        }

        /**
         * Deletes nomeDaFoto plus extensao from the app's Pictures directory only, never from the
         * fallback folder; extensao must include the dot, as ".png". Every exception, including a
         * null directory hitting the !!, is logged and swallowed.
         */
        fun deleteImageFile(nomeDaFoto: String, extensao: String, context: Context) {
            val dataStorage: File? = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            try {
                AnalyticsTracker.logMessage(dataStorage!!.absolutePath + "/" + nomeDaFoto + extensao)
                val file = File(dataStorage.absolutePath + "/", nomeDaFoto + extensao)
                if (file.exists()) {
                    file.delete()
                }
            } catch (e: Exception) {
                AnalyticsTracker.logMessage("Erro ao apagar o tmp: " + e.message)
            }
        }

        /**
         * Both variants are removed, since one name may be stored as .png by saveBitmap or as .jpg
         * by saveBytes.
         */
        fun deleteImage(nomeDaFoto: String, context: Context) {
            deleteImageFile(nomeDaFoto, ".png", context)
            deleteImageFile(nomeDaFoto, ".jpg", context)
        }

        fun deleteImages(nomesDasFotos: List<String>, context: Context) {
            for (nomeDaFoto in nomesDasFotos) {
                // Empty names are skipped so that no bare ".png" or ".jpg" file is targeted.
                if (TextUtils.isEmpty(nomeDaFoto)) {
                    continue
                }
                try {
                    deleteImageFile(nomeDaFoto, ".png", context)
                    deleteImageFile(nomeDaFoto, ".jpg", context)
                } catch (ignored: Exception) {

                } finally {
                    AnalyticsTracker.logMessage("Removeu imagem local (se existia): $nomeDaFoto")
                }
            }
        }

        /**
         * Writes a lossless PNG (PNG ignores the quality value of 100) to nomeDaFoto plus ".png",
         * replacing any file of that name; a null bitmap does nothing. An IOException while
         * opening the stream reaches the caller; only a failure on close is swallowed.
         */
        fun saveBitmap(bitmap: Bitmap?, nomeDaFoto: String, context: Context) {

            if (bitmap == null) {
                return
            }

            val dataStorage: File? = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)

            var outStream: FileOutputStream? = null
            try {
                File(dataStorage!!.absolutePath).mkdir()
                outStream = FileOutputStream(dataStorage.absolutePath + File.separator + nomeDaFoto + ".png")
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream)
            } finally {
                if (outStream != null) {
                    try {
                        outStream.close()
                    } catch (ignored: IOException) {
                    }
                }
            }
        }

        /**
         * Writes the bytes unchanged to nomeDaFoto plus ".jpg", the name findImageFile tries
         * first. IOExceptions go to Crashlytics instead of being thrown, but a null directory at
         * the !! still throws.
         */
        fun saveBytes(bytes: ByteArray, nomeDaFoto: String, context: Context) {
            val dataStorage: File? = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)

            try {
                File(dataStorage!!.absolutePath).mkdir()
                val outStream = FileOutputStream(dataStorage.absolutePath + File.separator + nomeDaFoto + ".jpg")
                try {
                    outStream.write(bytes)
                } catch (e: IOException) {
                    com.crashlytics.android.Crashlytics.logException(e)
                } finally {
                    try {
                        outStream.close()
                    } catch (e: IOException) {
                        com.crashlytics.android.Crashlytics.logException(e)
                    }
                }
            } catch (e: IOException) {
                com.crashlytics.android.Crashlytics.logException(e)
            }
        }

        /**
         * The listener gets the same array the dialog lists, with camera at index 0 and gallery at
         * 1.
         */
        fun showImageSourceDialog(activity: MeuBebeActivity) {
            val imageSources: Array<CharSequence> = arrayOf(activity.getString(R.string.image_util_camera), activity.getString(R.string.image_util_galeria))

            val builder = androidx.appcompat.app.AlertDialog.Builder(activity)
            builder.setTitle(activity.getString(R.string.image_util_add_foto))
            builder.setItems(imageSources, ImageSourceListener(imageSources, activity))
            builder.show()
        }

        /**
         * Asks an external crop activity for a 1:1 crop of picUri scaled to 400x400 and written to
         * temp_image in the app's Pictures directory, a file that every crop reuses. When no
         * activity handles the action, startActivityForResult throws and a toast is shown instead.
         */
        fun cropImage(picUri: Uri, activity: MeuBebeActivity, context: Context) {
            val dataStorage = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)

            try {
                val cropIntent = Intent("com.android.camera.action.CROP")
                cropIntent.setDataAndType(picUri, "image/*")
                cropIntent.putExtra("crop", "true")
                cropIntent.putExtra("aspectX", 1)
                cropIntent.putExtra("aspectY", 1)
                cropIntent.putExtra("outputX", 400)
                cropIntent.putExtra("outputY", 400)
                cropIntent.putExtra("return-data", false)

                val file = File(dataStorage!!.absolutePath, "/temp_image")

                try {
                    // createNewFile leaves an existing file alone; a failure here is only logged,
                    // and the crop still starts.
                    file.createNewFile()
                } catch (e: IOException) {
                    AnalyticsTracker.logMessage(e.message)
                }

                // getUriForFile throws IllegalArgumentException unless this authority names a
                // FileProvider whose configured paths cover the file.
                val uriForFile = FileProvider.getUriForFile(context, "br.com.zenlafen.meubebe", file)

                cropIntent.putExtra("output", uriForFile)

                // Every app able to handle the crop needs access to the output file
                val resolvedIntentActivities = context.packageManager.queryIntentActivities(cropIntent, PackageManager.MATCH_DEFAULT_ONLY)
                for (resolvedIntentInfo in resolvedIntentActivities) {
                    val packageName = resolvedIntentInfo.activityInfo.packageName

                    context.grantUriPermission(packageName, uriForFile, Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
                activity.startActivityForResult(cropIntent, 3)
            } catch (anfe: ActivityNotFoundException) {
                Toast.makeText(activity, activity.getString(R.string.error_crop), Toast.LENGTH_SHORT).show()
            }

        }

        /**
         * Glide loads the file asynchronously, tied to the lifecycle of context, and sets the
         * result on imageView.
         */
        fun loadLocalImage(context: Context, localFile: File, imageView: ImageView) {
            val requestCreator: RequestBuilder<Drawable> = Glide.with(context).load(localFile)
            requestCreator.apply(RequestOptions().error(R.drawable.ic_sem_imagem_papinha))
            requestCreator.into(imageView)
        }

        fun loadImageUrl(context: Context, url: String, imageView: ImageView) {
            AnalyticsTracker.logMessage(url)
            val requestCreator: RequestBuilder<Drawable> = Glide.with(context).load(url)
            requestCreator.apply(RequestOptions().error(R.drawable.ic_sem_imagem_papinha))
            requestCreator.into(imageView)
        }

        /**
         * Re-encodes the found photo as JPEG on the io scheduler and delivers the outcome on the
         * main thread to FileConsumer or ErrorConsumer, both wrapping callback. The new name swaps
         * ".png" in any letter case for ".jpg", so foto1.PNG gives foto1.jpg. file!! throws before
         * anything is subscribed when findImageFile returns null.
         */
        fun compressAndSaveImage(context: Context, filename: String, callback: ValueCallback<String?>) {
            val file: File? = findImageFile(context, filename)

            val compressor = Compressor(context)
            compressor.setCompressFormat(Bitmap.CompressFormat.JPEG)
            compressor
                    .compressToFileAsFlowable(file!!, file.name.replace("\\.(?i)png".toRegex(), ".jpg"))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(
                            FileConsumer(callback),
                            ErrorConsumer(callback))
        }

        /**
         * Does the same compression on the calling thread. It returns the new file's absolute
         * path, or null when no stored file exists or when Compressor throws IOException, which
         * also shows a long toast.
         */
        fun compressImageToPath(context: Context, filename: String): String? {
            val file: File? = findImageFile(context, filename)

            if (file != null && file.exists()) {
                try {

                    val compressor = Compressor(context)
                    compressor.setCompressFormat(Bitmap.CompressFormat.JPEG)
                    val newFile: File = compressor
                            .compressToFile(file, file.name.replace("\\.(?i)png".toRegex(), ".jpg"))
                    return newFile.absolutePath
                } catch (e: IOException) {
                    e.printStackTrace()
                    Toast.makeText(context, R.string.erro_salvar_imagem, Toast.LENGTH_LONG).show()
                }

            }
            return null
        }

        // The names the callers use for the helpers above.
        fun getFile(context: Context, filename: String): File? = findImageFile(context, filename)
        fun getFotoFile(context: Context, filename: String): File? = findImageFile(context, filename)
        fun saveFoto(imageView: ImageView, nomeDaFoto: String, context: Context) = saveViewAsImage(imageView, nomeDaFoto, context)
        fun deleteFotos(nomesDasFotos: List<String>, context: Context) = deleteImages(nomesDasFotos, context)
        fun deleteImageFiles(nomesDasFotos: List<String>, context: Context) = deleteImages(nomesDasFotos, context)
        fun pickImage(activity: MeuBebeActivity) = showImageSourceDialog(activity)
        fun openImagePicker(activity: MeuBebeActivity) = showImageSourceDialog(activity)
        /**
         * The overload is chosen by argument type: a String goes to the URL loader and a File to
         * the local loader.
         */
        fun loadImage(context: Context, url: String, imageView: ImageView) = loadImageUrl(context, url, imageView)
        fun loadImage(context: Context, localFile: File, imageView: ImageView) = loadLocalImage(context, localFile, imageView)
        /** A picked photo goes on to the crop screen, whose result comes back as request code 3. */
        fun loadImageFromUri(picUri: Uri, activity: MeuBebeActivity, context: Context) = cropImage(picUri, activity, context)

        /**
         * When findImageFile returns null, the view keeps its current image; a returned .png path
         * that does not exist still goes to Glide.
         */
        fun loadImageFromName(imageView: ImageView, nomeDaFoto: String, context: Context) {
            findImageFile(context, nomeDaFoto)?.let { loadLocalImage(context, it, imageView) }
        }
    }
}
