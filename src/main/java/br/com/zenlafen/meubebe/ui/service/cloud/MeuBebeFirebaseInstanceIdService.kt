/*
 * Receives a new Firebase messaging token, stores it through FirebaseUtil.updateToken and logs it;
 * it is open so the notification service can extend it.
 */
package br.com.zenlafen.meubebe.ui.service.cloud

import app.util.AnalyticsTracker
import app.util.FirebaseUtil
import com.google.firebase.messaging.FirebaseMessagingService

open class MeuBebeFirebaseInstanceIdService : FirebaseMessagingService() {

  // Recebe o novo token de registro do Firebase
  override fun onNewToken(token: String) {
    super.onNewToken(token)
    FirebaseUtil.updateToken(token)
    AnalyticsTracker.logMessage("Firebase registration token: " + token!!)
  }
}
