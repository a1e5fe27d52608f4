/*
 * Watches the suggestion list's scrolling and asks PapinhaSugestoesOnlineActivity for the next
 * page when the last row comes into view, using the activity's loading flag, total count and
 * loaded count to decide.
 */
package br.com.zenlafen.meubebe.ui.activity;

import android.widget.AbsListView;

class InfiniteScrollListener implements AbsListView.OnScrollListener {

    final PapinhaSugestoesOnlineActivity activity;

    InfiniteScrollListener(PapinhaSugestoesOnlineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Carrega mais quando o fim da lista aparece e ainda há itens a buscar
        if (
                firstVisibleItem + visibleItemCount == totalItemCount
                        && !activity.loading
                        && activity.totalCount - activity.loadedCount() > 0
        ) {
            // onScroll fires many times, and the loading check stops a second fetch from starting
            // while one is pending; e.g. first 10 + 5 visible == 15 total triggers this call.
            activity.loadMore();
        }
    }
}
