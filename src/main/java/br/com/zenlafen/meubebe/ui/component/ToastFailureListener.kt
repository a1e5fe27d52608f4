/*
 * Handles a failed Play Services task by recording the error in Crashlytics and analytics, hiding
 * a view when one was given, and showing a short toast. The constructors only choose the toast
 * text and whether a view is attached, and onFailure reads that state.
 */
package br.com.zenlafen.meubebe.ui.component

import android.content.Context
import android.view.View
import android.widget.Toast
import app.util.AnalyticsTracker
import app.util.ifNotNull
import com.crashlytics.android.Crashlytics
import com.google.android.gms.tasks.OnFailureListener

class ToastFailureListener : OnFailureListener {
    private val targetClass : Class<*>
    private val context: Context
    private var errorMessage : String? = null
    private var view : View? = null

    constructor(classe : Class<*>, mensagemErroToast : String, context : Context){
        this.targetClass = classe
        this.context = context
        this.errorMessage = mensagemErroToast
    }

    /**
     * Without a message of its own, the toast falls back to a fixed no-connection text.
     */
    constructor(classe : Class<*>, context : Context){
        this.targetClass = classe
        this.context = context
        this.errorMessage = "Sem conexão"
    }

    constructor(classe : Class<*>, context : Context, view : View){
        this.targetClass = classe
        this.context = context
        this.errorMessage = "Sem conexão"
        this.view = view
    }

    override fun onFailure(e: Exception) {
        Crashlytics.setString("FIREBASE_ERROR", "classe = ${this.targetClass.name} - Erro: " + e.message)
        // Only the third constructor sets view; the other two leave it null here.
        ifNotNull(view, HideViewAction)
        Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show()
        AnalyticsTracker.logMessage("${targetClass.name} -> ${e.message}")
    }

}
