/*
 * Confirms the feeding dialog. It reads the breast side and the optional sound choice, switches
 * the feeding button to its stop state and starts any chosen sound. It then passes the side to
 * ResumoActivity, closes the dialog, and starts both the on-screen chronometer and the activity's
 * timer.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.app.Dialog
import android.os.SystemClock
import android.view.View
import android.widget.Chronometer
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.generated.ViewIds
import app.util.AnalyticsTracker
import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.app.SoundPlayer

class MamadaSoundOkListener(val activity: ResumoActivity,
                            val seioDireito: RadioButton,
                            val seioEsquerdo: RadioButton,
                            val nanaNenem: RadioButton,
                            val utero: RadioButton,
                            val dialog: Dialog) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Side code: 0 when neither breast button is checked, 1 for right, 2 for left; right wins
        // if both are checked.
        var side = 0
        if (seioDireito.isChecked) {
            side = 1
        } else if (seioEsquerdo.isChecked) {
            side = 2
        }

        AnalyticsTracker.logEvent(activity, "Mamada", "select_content", "PLAY")
        activity.findViewById<ImageView>(ViewIds.mamadaAddImageView).setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_stop_black_24dp))

        // The tag records the stop state alongside the stop icon.
        activity.findViewById<ImageView>(ViewIds.mamadaAddImageView).tag = activity.getString(R.string.mamada_status_stop)

        // At most one sound starts; if loadSound returns null, nothing plays but the event is
        // still logged.
        if (nanaNenem.isChecked) {
            SoundPlayer.getInstance().loadSound(activity, R.raw.nana_nene)?.start()
            AnalyticsTracker.logEvent(activity, "Mamada", "select_content", "PLAY - Nana neném")

        } else if (utero.isChecked) {
            SoundPlayer.getInstance().loadSound(activity, R.raw.utero)?.start()
            AnalyticsTracker.logEvent(activity, "Mamada", "select_content", "PLAY - Som Utero")

        }

        ResumoActivity.onMamadaSideSelected(activity, side)

        dialog.cancel()

        activity.findViewById<TextView>(ViewIds.mamadaTextView).visibility = View.GONE
        activity.findViewById<LinearLayout>(ViewIds.containerMamadaCronometro).visibility = View.VISIBLE
        // Setting base to elapsedRealtime makes the chronometer count from zero.
        activity.findViewById<Chronometer>(ViewIds.mamadaCronometro)?.base = SystemClock.elapsedRealtime()
        activity.findViewById<Chronometer>(ViewIds.mamadaCronometro)?.start()

        ResumoActivity.startMamadaTimer(activity)
    }
}
