/*
 * Callback that opens the UCrop screen for the uri captured at construction. The crop is a square,
 * and the result is written to the activity's temporary image path.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.net.Uri
import androidx.core.content.ContextCompat
import br.com.zenlafen.meubebe.R
import com.yalantis.ucrop.UCrop
import java.io.File

internal class CriancaPhotoCropLambda(private val uri: Uri?, private val activity: CriancaAddActivity) : (Uri) -> Unit {

    /**
     * The crop source is the uri given to the constructor, not the argument. When that uri is
     * null, the call does nothing.
     */
    private fun onUriSelected(selectedUri: Uri) {
        if (uri != null) {
            val options: UCrop.Options = UCrop.Options().apply {
                setToolbarTitle("Cortar a foto")
                setToolbarColor(ContextCompat.getColor(activity, R.color.colorPrimary))
            }
            // The output file's path comes from the activity, so the cropped image overwrites
            // whatever is at that temporary path.
            UCrop.of(uri, Uri.fromFile(File(CriancaAddActivity.getTempImagePathOf(activity))))
                .withOptions(options)
                .withAspectRatio(1f, 1f)
                .start(activity)
        }
    }

    override fun invoke(selected: Uri) {
        onUriSelected(selected)
    }
}
