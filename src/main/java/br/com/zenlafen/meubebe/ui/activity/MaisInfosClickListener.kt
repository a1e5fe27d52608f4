/*
 * Expands or collapses the extra-info table when its header is tapped. The current visibility of
 * the table decides which, and the arrow icon on the right of the header is swapped to match.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.view.View
import android.widget.TextView

import app.generated.ViewIds

import br.com.zenlafen.meubebe.R

internal class MaisInfosClickListener(private val activity: CriancaAddActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // A table in the INVISIBLE state matches neither branch, so a tap then does nothing.
        if (activity.findViewById<View>(ViewIds.maisInfosTableLayout).visibility == View.GONE) {
            activity.findViewById<View>(ViewIds.maisInfosTableLayout).animate().alpha(1.0f).start()
            activity.findViewById<View>(ViewIds.maisInfosTableLayout).visibility = View.VISIBLE
            (activity.findViewById<View>(ViewIds.maisInfosTextView) as TextView).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_expand_less_black_24dp, 0)
        } else if (activity.findViewById<View>(ViewIds.maisInfosTableLayout).visibility == View.VISIBLE) {
            // Visibility becomes GONE right after the fade starts, so the table disappears at once
            // instead of fading out.
            activity.findViewById<View>(ViewIds.maisInfosTableLayout).animate().alpha(0.0f).start()
            activity.findViewById<View>(ViewIds.maisInfosTableLayout).visibility = View.GONE
            (activity.findViewById<View>(ViewIds.maisInfosTextView) as TextView).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_expand_more_black_24dp, 0)
        }
    }
}
