package br.com.zenlafen.meubebe.ui.component;

import app.util.AnalyticsTracker;

import com.google.firebase.database.d_2;
import com.google.firebase.database.y;

public abstract class FirebaseErrorListener implements y {

	/**
	 * Every error is logged with the fixed prefix "MeuBebeFirebaseListener :: " followed by the
	 * value of b().
	 */
	@Override
	public void a(d_2 databaseError) {
		AnalyticsTracker.Companion.logMessage("MeuBebeFirebaseListener :: " + databaseError.b());
	}
}
