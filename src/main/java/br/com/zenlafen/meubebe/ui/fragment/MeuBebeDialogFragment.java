/*
 * Shows an alert with one message and a single positive button. newInstance stores the message and
 * the click listener in the argument bundle, and onCreateDialog reads both back to build the
 * AlertDialog, which is why the listener must be Parcelable. The listener class writes nothing to
 * a parcel and its creator builds a no-op listener, so a listener restored from a parcel does
 * nothing when clicked.
 */
package br.com.zenlafen.meubebe.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import br.com.zenlafen.meubebe.R;

public class MeuBebeDialogFragment extends DialogFragment {

    public static MeuBebeDialogFragment newInstance(String message, MeuBebeDialogOnClickListener onClickListener) {
        MeuBebeDialogFragment fragment = new MeuBebeDialogFragment();
        Bundle args = new Bundle();
        args.putString("message", message);
        args.putParcelable("onClickListener", onClickListener);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Both values come only from the arguments set in newInstance; a fragment created any
        // other way has no arguments for these calls to read.
        String message = getArguments().getString("message");
        DialogInterface.OnClickListener onClickListener = getArguments().getParcelable("onClickListener");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.entendi, onClickListener);

        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Subclasses supply onClick, while the Parcelable part is shared: every subclass uses the same
     * creator and the same empty writeToParcel.
     */
    public static abstract class MeuBebeDialogOnClickListener implements DialogInterface.OnClickListener, Parcelable {

        public static final Parcelable.Creator<MeuBebeDialogOnClickListener> CREATOR = new DialogListenerCreator();

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes nothing, so a listener rebuilt from a parcel carries no state.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }
    }
}
