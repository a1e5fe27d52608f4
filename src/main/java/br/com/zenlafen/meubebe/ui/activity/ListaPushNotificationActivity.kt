/*
 * Shows the list of received push notifications. It reloads the list each time the screen resumes
 * and whenever the service broadcast arrives while the screen is in the foreground.
 * loadNotifications shows progress and runs a single-value read. NotificacaoPushValueListener then
 * refills notificacoes through the companion functions, hides progress and calls setupList, which
 * attaches a new adapter. The receiver is registered in onResume and unregistered in onPause, so
 * the two calls must stay paired.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.MenuItem
import android.widget.ListView
import androidx.appcompat.widget.Toolbar
import app.generated.ViewIds
import app.ui.adapter.NotificacaoPushAdapter
import app.util.FirebaseUtil
import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.app.MeuBebeActivity
import br.com.zenlafen.meubebe.model.NotificacaoPush

/**
 * Lista as notificações push recebidas
 *
 */
class ListaPushNotificationActivity : MeuBebeActivity() {

    /**
     * Owned here but filled by NotificacaoPushValueListener; each new adapter gets this same
     * instance.
     */
    private var notificacoes: ArrayList<NotificacaoPush> = ArrayList()

    /** MeuBebeNotificacoesMessagingService announces each push it shows; the open list reloads. */
    private val pushReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) = loadNotifications()
    }

    /**
     * These functions let the value listener reach private members.
     */
    companion object {

        fun hideProgressOf(activity: ListaPushNotificationActivity) {
            activity.hideProgress()
        }

        fun getNotificacoes(activity: ListaPushNotificationActivity): ArrayList<NotificacaoPush> {
            return activity.notificacoes
        }

        fun showList(activity: ListaPushNotificationActivity) {
            activity.setupList()
        }
    }


    private fun loadNotifications() {
        // The progress shown here is hidden by hideProgressOf once data arrives.
        showProgress()

        FirebaseUtil.getNotificacaoPushReference()
                .addListenerForSingleValueEvent(NotificacaoPushValueListener(this))
    }

    private fun setupList() {
        val notificacoes: ListView = findViewById(ViewIds.notPushListView)
        notificacoes.adapter = NotificacaoPushAdapter(this, this.notificacoes)
    }

    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitle(R.string.title_notificacoes)
        setSupportActionBar(toolbar)
        getSupportActionBar()?.setDisplayHomeAsUpEnabled(true)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        setContentView(R.layout.lista_push_notification_activity)

        setupToolbar()

        hideKeyboard()

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up navigation acts like Back; every item returns true, marking it handled.
        when (item.itemId) {

            android.R.id.home -> onBackPressed()
            else -> {
            }
        }
        return true
    }


    public override fun onResume() {
        super.onResume()

        loadNotifications()
        // The action string has to equal the one the messaging service broadcasts, or no reload
        // happens.
        registerReceiver(pushReceiver, IntentFilter("br.com.zenlafen.meubebe.ui.service.cloud.MeuBebeNotificacoesMessagingService"))
    }

    override fun onPause() {
        // Unregistering here matches the registration made in every onResume.
        unregisterReceiver(pushReceiver)
        super.onPause()
    }


}
