/*
 * Swaps the search field's decoration while text is typed. A non-empty query removes the magnifier
 * drawable and shows the clear icon, and an empty one puts the magnifier back on the left and
 * hides the clear icon.
 */
package br.com.zenlafen.meubebe.ui.activity;

import android.view.View;
import android.widget.ImageView;

import br.com.zenlafen.meubebe.R;
import br.com.zenlafen.meubebe.ui.component.EmptyTextWatcher;

class SearchTextWatcher extends EmptyTextWatcher {

    final PapinhaSugestoesOnlineActivity activity;
    final ImageView clearIcon;

    SearchTextWatcher(PapinhaSugestoesOnlineActivity activity, ImageView clearIcon) {
        super();
        this.activity = activity;
        this.clearIcon = clearIcon;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This runs on every edit, so deleting the last character (length 0) switches straight
        // back to the empty-field look.
        if (s.length() > 0) {
            activity.searchInput.setCompoundDrawables(null, null, null, null);
            clearIcon.setVisibility(View.VISIBLE);
        } else {
            activity.searchInput.setCompoundDrawablesWithIntrinsicBounds(R.drawable.lupa_bitmap, 0, 0, 0);
            clearIcon.setVisibility(View.GONE);
        }
    }
}
