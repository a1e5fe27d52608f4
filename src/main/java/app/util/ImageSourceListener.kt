/*
 * Handles a tap in an image source dialog by launching either the camera or the gallery picker,
 * with the activity waiting for the result.
 */
package app.util

import android.content.DialogInterface
import android.content.Intent
import android.provider.MediaStore
import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.app.MeuBebeActivity

class ImageSourceListener internal constructor(
    private val options: Array<CharSequence>,
    private val activity: MeuBebeActivity
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        // The chosen option is matched by its displayed text, so options must hold exactly these
        // resource strings; any other entry does nothing. Request code 1 marks the camera and 2
        // the gallery.
        if (options[which] == activity.getString(R.string.image_util_camera)) {
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            activity.startActivityForResult(intent, 1)
        } else if (options[which] == activity.getString(R.string.image_util_galeria)) {
            val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            intent.type = "image/*"
            activity.startActivityForResult(
                Intent.createChooser(
                    intent,
                    activity.getString(R.string.image_util_concluir_acao)
                ), 2
            )
        }
    }

}
