/*
 * Parcelable creator for dialog click listeners. createFromParcel ignores the parcel's contents
 * and returns a new listener whose onClick does nothing. newArray allocates a typed array of the
 * requested size.
 */
package br.com.zenlafen.meubebe.ui.fragment;

import android.content.DialogInterface;
import android.os.Parcel;
import android.os.Parcelable;

final class DialogListenerCreator implements Parcelable.Creator<MeuBebeDialogFragment.MeuBebeDialogOnClickListener> {

    @Override
    public MeuBebeDialogFragment.MeuBebeDialogOnClickListener createFromParcel(Parcel parcel) {
        return new MeuBebeDialogFragment.MeuBebeDialogOnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //DO NOTHING
            }
        };
    }

    @Override
    public MeuBebeDialogFragment.MeuBebeDialogOnClickListener[] newArray(int i) {
        return new MeuBebeDialogFragment.MeuBebeDialogOnClickListener[i];
    }
}
