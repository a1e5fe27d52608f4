/*
 * Spinner that opens a searchable list dialog instead of its own dropdown and applies the item
 * picked there. It can show a hint until the first pick. While the hint is showing, a temporary
 * one-entry adapter is displayed and the real adapter is kept in originalAdapter; setAdapter,
 * skipNextSetAdapter and adapterRestored coordinate that swap. Releasing a touch copies the real
 * adapter's items into the list shared with the dialog. The dialog then calls onItemPicked, and
 * the first pick puts the real adapter back.
 */
package br.com.zenlafen.meubebe.ui.component;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.SpinnerAdapter;

import androidx.appcompat.widget.AppCompatSpinner;

import br.com.zenlafen.meubebe.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MeuBebeSearchableSpinner extends AppCompatSpinner implements View.OnTouchListener, SearchListDialog.OnItemPickedListener, Serializable {

    private final Context context;

    private List items;
    private SearchListDialog dialog;
    private ArrayAdapter originalAdapter;

    private String hint;
    /**
     * Becomes true on the first pick and never goes back to false. Until then, a spinner with a
     * hint reports no selection.
     */
    private boolean adapterRestored;
    /**
     * Lets init install the hint adapter without setAdapter recording it as originalAdapter. The
     * next setAdapter call clears the flag.
     */
    private boolean skipNextSetAdapter;

    public MeuBebeSearchableSpinner(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public MeuBebeSearchableSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    public MeuBebeSearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray a = this.context
                .obtainStyledAttributes(attrs, R.styleable.MeuBebeSearchableSpinner);

        // Only index 0 is handled. hint is read before init so that init can show it; the other
        // two constructors leave hint null and show no hint.
        final int N = a.getIndexCount();
        for (int i = 0; i < N; ++i) {
            final int attr = a.getIndex(i);
            switch (attr) {
                // first attribute of the styleable holds the hint text
                case 0:
                    this.hint = a.getString(attr);
                    break;
            }
        }
        a.recycle();

        init();

    }

    private void init() {
        // The dialog receives this same list instance, and onTouch refills it in place, so the
        // dialog only needs to be created once, here.
        items = new ArrayList();
        dialog = SearchListDialog.newInstance(items);
        dialog.setOnItemPickedListener(this);
        setOnTouchListener(this);
        // Captures whatever adapter the spinner already has at this point, which may be null. The
        // cast requires it to be an ArrayAdapter.
        originalAdapter = (ArrayAdapter) getAdapter();

        if (!TextUtils.isEmpty(hint)) {
            ArrayAdapter<String> auxAdapter = new ArrayAdapter<>(context,
                    android.R.layout.simple_list_item_1, new String[]{hint});
            skipNextSetAdapter = true;
            setAdapter(auxAdapter);
        }
    }

    @Override
    public void onItemPicked(Object selected, int position) {
        // While the hint adapter is active, this first selection targets the one-entry hint list.
        // After the original adapter is swapped in, the index is applied again so that it lands on
        // the real item. Later picks skip the block below.
        setSelection(items.indexOf(selected));
        if (!adapterRestored) {
            adapterRestored = true;
            setAdapter(originalAdapter);
            setSelection(items.indexOf(selected));
        }
    }

    @Override
    public Object getSelectedItem() {
        // Keeps the hint entry from reaching callers: until the first pick, a spinner with a hint
        // reports no item here and position -1 below.
        if (!TextUtils.isEmpty(hint) && !adapterRestored) {
            return null;
        }
        return super.getSelectedItem();
    }

    @Override
    public int getSelectedItemPosition() {
        if (!TextUtils.isEmpty(hint) && !adapterRestored) {
            return -1;
        }
        return super.getSelectedItemPosition();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Only a touch release opens the dialog. The items are reloaded from originalAdapter every
        // time, so changes to the adapter show up. isAdded stops a second show while the dialog is
        // already attached. With no adapter, nothing opens.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (originalAdapter != null) {
                items.clear();
                for (int i = 0; i < originalAdapter.getCount(); i++) {
                    items.add(originalAdapter.getItem(i));
                }
                if (!dialog.isAdded()) {
                    dialog.show(findActivity(context).getFragmentManager(), "TAG");
                }
            }
        }
        // Returning true consumes every touch event, so the spinner's own dropdown never opens.
        return true;
    }

    public void setTitle(String title) {
        dialog.setTitle(title);
    }

    @Override
    public void setAdapter(SpinnerAdapter adapter) {
        // A normal call records the adapter as the real one. If a hint is still pending, a
        // one-entry hint adapter is displayed in its place, so setting data before any pick keeps
        // the hint visible.
        if (!skipNextSetAdapter) {
            originalAdapter = (ArrayAdapter) adapter;
            if (!TextUtils.isEmpty(hint) && !adapterRestored) {
                super.setAdapter(new ArrayAdapter<>(context,
                        android.R.layout.simple_list_item_1, new String[]{hint}));
            } else {
                super.setAdapter(adapter);
            }
        } else {
            // This branch is taken once, when init passes the hint adapter straight through to the
            // spinner.
            skipNextSetAdapter = false;
            super.setAdapter(adapter);
        }
    }

    /**
     * Walks the ContextWrapper chain until it finds an Activity, so a wrapper around an Activity
     * yields that Activity. Returns null when the chain ends without one.
     */
    private Activity findActivity(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return findActivity(((ContextWrapper) context).getBaseContext());
        }

        return null;
    }
}
