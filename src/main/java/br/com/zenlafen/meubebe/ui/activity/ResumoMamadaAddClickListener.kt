package br.com.zenlafen.meubebe.ui.activity

import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.generated.ViewIds
import app.util.AnalyticsTracker
import br.com.zenlafen.meubebe.R

/**
 * Toggles the feeding button, whose state is held in the image view's tag. A tag equal to the stop
 * string switches the icon and tag back to play and then stops the feeding; any other tag starts
 * one.
 */
internal class ResumoMamadaAddClickListener(val activity: ResumoActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        AnalyticsTracker.logEvent(activity, "Mamada", "select_content", "ADD")

        //Se a tag do botão estava apontando para stop, mudar para play
        if ((activity.findCachedViewById(ViewIds.mamadaAddImageView) as ImageView).tag == activity.resources.getString(R.string.mamada_status_stop)) {
            (activity.findCachedViewById(ViewIds.mamadaAddImageView) as ImageView).setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_play_arrow_black_24dp))
            (activity.findCachedViewById(ViewIds.mamadaAddImageView) as ImageView).tag = activity.resources.getString(R.string.mamada_status_play)

            // The icon and tag are already reset to play by the time stopMamada runs.
            activity.stopMamada()
        } else {
            // Any other tag, including null, reaches this branch, which leaves the icon and tag
            // unchanged.
            activity.startMamada()
        }
    }

}
