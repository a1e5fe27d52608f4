/*
 * Handles a choice from the child photo dialog by matching the picked label against string
 * resources: camera, gallery, or photo removal. Camera and gallery start external activities with
 * request codes 1 and 2, and CriancaAddActivity has to handle those results. Removal updates the
 * views and the activity's photo state directly.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.content.DialogInterface
import android.content.Intent
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import androidx.core.content.FileProvider
import app.generated.ViewIds
import br.com.zenlafen.meubebe.R
import java.io.File

class CriancaPhotoOptionListener (val activity: CriancaAddActivity, val options: Array<CharSequence>) : DialogInterface.OnClickListener {

     override fun onClick(di: DialogInterface, i: Int) {

         // Labels are compared by text, so options must hold exactly these strings; an unmatched
         // label does nothing.
         if(options[i] == activity.getString(R.string.image_util_camera)) {
             val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
             val file = File(CriancaAddActivity.getTempImagePathOf(activity))
             // The FileProvider authority here is the package name, so the app's provider must be
             // declared under that authority.
             val uri = FileProvider.getUriForFile(activity, activity.applicationContext.packageName, file)
             intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
             // request code 1: camera
             activity.startActivityForResult(intent, 1)

         }else if (options[i] == activity.getString(R.string.image_util_galeria)) {

             val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
             intent.type = "image/*"

             // request code 2: gallery
             activity.startActivityForResult(Intent.createChooser(intent, activity.getString(R.string.image_util_concluir_acao)),
                     2)
         }else if (options[i] == "Remover foto") {
             // Removal shows the placeholder image, clears the photo drawable and hides the photo
             // view.
             val view = activity.findViewById<ImageView>(ViewIds.semFotoImageView)
             view!!.visibility = View.VISIBLE
             activity.findViewById<ImageView>(ViewIds.fotoImageView).setImageDrawable(null)
             val view2 = activity.findViewById<ImageView>(ViewIds.fotoImageView)
             view2!!.visibility = View.GONE

             // These flags record a changed photo with no new one, a state distinct from an
             // untouched photo.
             CriancaAddActivity.setPhoto(activity, null)
             CriancaAddActivity.setPhotoChanged(activity, true)
             CriancaAddActivity.setHasNewPhoto(activity, false)
         }
     }
 }
