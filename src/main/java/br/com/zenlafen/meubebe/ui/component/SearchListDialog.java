/*
 * Shows a titled dialog with a search field above a list built from the shared item list, and
 * hands the listener the picked item with its index in that shared list. newInstance stores the
 * list. setTitle has to run before onCreateDialog for the title to appear. The listener is read
 * only when a row is tapped, so it can be set at any time before that.
 */
package br.com.zenlafen.meubebe.ui.component;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.Editable;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The searchable spinner's dialog: a search field over the spinner's items; typing filters the
 * list and a tap hands the picked item to the listener and closes the dialog.
 */
public class SearchListDialog extends DialogFragment {

    public interface OnItemPickedListener {
        /**
         * position indexes the list given to newInstance, not the filtered rows, and it is -1 when
         * the item is no longer in that list.
         */
        void onItemPicked(Object item, int position);
    }

    private List items = new ArrayList();
    private OnItemPickedListener listener;
    private String title;

    /** The list is kept, not copied, so the spinner can refill it before each show. */
    public static SearchListDialog newInstance(List items) {
        SearchListDialog dialog = new SearchListDialog();
        dialog.items = items;
        return dialog;
    }

    public void setOnItemPickedListener(OnItemPickedListener listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText search = new EditText(getActivity());
        search.setHint("Buscar");
        ListView list = new ListView(getActivity());
        // The adapter gets a copy, so filtering never removes entries from the shared list.
        final ArrayAdapter adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, new ArrayList(items));
        list.setAdapter(adapter);
        search.addTextChangedListener(new EmptyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                adapter.getFilter().filter(s);
            }
        });
        list.setOnItemClickListener((parent, view, position, id) -> {
            Object item = adapter.getItem(position);
            if (listener != null) {
                // The item is mapped back by equals. For example, after a filter leaves only c of
                // [a, b, c], tapping row 0 reports 2. With duplicates, the first match wins.
                listener.onItemPicked(item, items.indexOf(item));
            }
            // The dialog closes even when no listener is set.
            dismiss();
        });
        layout.addView(search);
        layout.addView(list);
        return new AlertDialog.Builder(getActivity()).setTitle(title).setView(layout)
                .setNegativeButton("Fechar", null).create();
    }
}
