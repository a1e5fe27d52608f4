/*
 * Sends one analytics event to Firebase Analytics and, for the share, login, sign_up and
 * select_content types, also to Crashlytics Answers. The Firebase parameter bundle is filled
 * according to the event type. The work runs inside the ifNotNull block, which hands over the
 * context as it. The object also holds a mutable request-code counter and a nested mapping from
 * invitation status codes to labels.
 */
package app.util

import android.content.Context
import android.os.Bundle
import com.crashlytics.android.answers.ShareEvent
import com.crashlytics.android.answers.Answers
import com.crashlytics.android.answers.CustomEvent
import com.google.firebase.analytics.FirebaseAnalytics

object AnalyticsTracker{
    @JvmOverloads
    fun logEvent(context: Context?, funcionalidade: String, tipoEvento: String, contentType: String? = null){
        context.ifNotNull {
            val bundle = Bundle()
            // tipoEvento is both the branch key and the Firebase event name; ShareClickListener,
            // for example, logs "share" with item_id "Compartilhar" and content_type "Cartão
            // criança".
            when(tipoEvento) {
                "share" -> {
                    Answers.getInstance().logShare(ShareEvent())
                    bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType)
                    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, funcionalidade)
                    FirebaseAnalytics.getInstance(it).logEvent(tipoEvento, bundle)
                }

                "login", "sign_up" -> {
                    // login and sign_up share the "Login - " Answers prefix, and Firebase receives
                    // funcionalidade as the sign-up method.
                    Answers.getInstance().logCustom(CustomEvent("Login - $funcionalidade"))
                    bundle.putString(FirebaseAnalytics.Param.SIGN_UP_METHOD, funcionalidade)
                    FirebaseAnalytics.getInstance(it).logEvent(tipoEvento, bundle)
                }

                "select_content" -> {
                    Answers.getInstance().logCustom(CustomEvent(funcionalidade))
                    bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType)
                    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, funcionalidade)
                    FirebaseAnalytics.getInstance(it).logEvent(tipoEvento, bundle)
                }

                else -> {
                    // Other types go to Firebase alone with an empty bundle, so funcionalidade and
                    // contentType are not sent.
                    FirebaseAnalytics.getInstance(it).logEvent(tipoEvento, bundle)
                }
            }
        }
    }

    // The request-code counter of the notification PendingIntents.
    @JvmField var requestCode = 1

    fun logError(log: String, throwable: Throwable) {
    }

    fun logMessage(msg: String?) {
    }

    object InvitationStatus{
        /**
         * Only "1" and "2" have their own labels; any other value, null included, gets "Convite
         * Pendente".
         */
        fun toStatusLabel(status: String?): String {
            return when(status) {
                "1" -> {"Convite Aceito"}
                "2" -> {"Convite Recusado"}
                else -> {"Convite Pendente"}
            }
        }
    }

}
