package br.com.zenlafen.meubebe.ui.component;

import app.util.AnalyticsTracker;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

public abstract class FirebaseErrorListener implements ValueEventListener {

	/**
	 * Every error is logged with the fixed prefix "MeuBebeFirebaseListener :: " followed by the
	 * error's message.
	 */
	@Override
	public void onCancelled(DatabaseError databaseError) {
		AnalyticsTracker.INSTANCE.logMessage("MeuBebeFirebaseListener :: " + databaseError.getMessage());
	}
}
