/*
 * Function object, usable wherever a (Drawable) -> Unit is expected, that tints each drawable it
 * receives with the title color.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import br.com.zenlafen.meubebe.R

internal class BulasDrawableTintLambda(private val activity: BulasActivity) : (Drawable) -> Unit {
    private fun applyTint(drawable: Drawable) {
        // setTint changes the passed drawable itself, and the color is looked up from the activity
        // on every call.
        DrawableCompat.setTint(
            drawable,
            ContextCompat.getColor(
                activity,
                R.color.title
            )
        )
    }

    override fun invoke(drawable: Drawable) {
        applyTint(drawable)
    }

}
