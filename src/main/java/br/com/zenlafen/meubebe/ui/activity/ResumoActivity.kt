/*
 * Drives the child summary screen. It settles which child to show, builds a grid of tiles whose
 * visibility comes from the child's GerenciadorParcelable, fills their counters through DataLoader
 * and the repositories, and lets the user reorder tiles by drag and drop. onCreate wires the
 * listeners once. Each onResume reloads the settings, restores the saved tile order, reloads data
 * and registers the upload receiver; onPause persists the order if a drag happened and unregisters
 * the receiver. Feeding and sleep timers are kept in AppPrefs, shown as ongoing notifications and
 * ended through PendingIntents that open the matching add screen.
 */
package br.com.zenlafen.meubebe.ui.activity

import androidx.core.view.ViewCompat

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Dialog
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ClipData
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.DragEvent
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.CheckBox
import android.widget.Chronometer
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import androidx.gridlayout.widget.GridLayout

import app.sync.CriancaRepository
import app.sync.DocumentosRepository
import app.sync.GerenciadorRepository
import app.sync.HistoricDao
import app.sync.ResumoDao
import app.ui.adapter.RemediosAdapter
import app.util.AnalyticsTracker
import app.util.AppPrefs
import app.util.ConnectivityChecker
import app.util.CriancaSync
import app.util.DataLoader
import app.util.DateUtils
import app.util.FirebaseUtil
import app.util.ImageUtil

import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.app.MeuBebeActivity
import br.com.zenlafen.meubebe.app.SoundPlayer
import br.com.zenlafen.meubebe.model.BanhoParcelable
import br.com.zenlafen.meubebe.model.BulaRemedioItem
import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.model.DocumentosParcelable
import br.com.zenlafen.meubebe.model.GerenciadorParcelable
import br.com.zenlafen.meubebe.model.MamadaFraldaTroninhoParcelable
import br.com.zenlafen.meubebe.model.RemedioParcelable
import br.com.zenlafen.meubebe.model.ResumoParcelable
import br.com.zenlafen.meubebe.model.SonoParcelable
import br.com.zenlafen.meubebe.model.TipoDosagem
import br.com.zenlafen.meubebe.model.TipoSangue
import br.com.zenlafen.meubebe.ui.component.MeuBebeDatePicker
import br.com.zenlafen.meubebe.ui.component.MeuBebeTimePicker
import br.com.zenlafen.meubebe.ui.service.UploadIndicatorReceiver

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import java.util.ArrayList
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The child shown is held in the crianca property, which this class does not declare. Most methods
 * read it with safe calls, and onResume does nothing while it is still null.
 */
class ResumoActivity : MeuBebeActivity() {

    /**
     * Cached PendingIntents for the sleep and feeding notifications. Null means the next create
     * call builds a fresh one from the current date and time. Each lives only as long as this
     * instance, so after recreation a stop action has to rebuild it.
     */
    private var sonoPendingIntent: PendingIntent? = null
    private var mamadaPendingIntent: PendingIntent? = null
    /**
     * Registered in onResume and unregistered in onPause; a new receiver is made on every resume.
     */
    private var filaReceiver: UploadIndicatorReceiver? = null
    /**
     * Last documents result, kept so the CriancaSync callback in loadCrianca can redraw the
     * document lines with the refreshed child data.
     */
    private var documentos: DocumentosParcelable? = null
    /**
     * Per-child switches for which tiles and counters appear. It is reloaded at the start of each
     * onResume, before loadStatusAndCounters reads it.
     */
    private var gerenciador: GerenciadorParcelable? = null
    /**
     * Receives the medicine name picked from the temperature dialog's suggestions; clearSelection
     * in the companion sets that name back to null.
     */
    private val emptyRemedio = RemedioParcelable()
    /**
     * Non-null only while an edge scroll is running. animateScroll uses it as the guard that
     * allows one scroll animation at a time.
     */
    private var animator: ValueAnimator? = null
    /**
     * True while an edge-scroll animation runs; set in animateScroll and cleared when the
     * animation ends.
     */
    private val autoScrolling = AtomicBoolean(false)
    /**
     * Turns true on any drag event and tells onPause to persist the tile order; onResume clears it
     * after the order has been restored.
     */
    private val dragging = AtomicBoolean(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate and setContentView, so whatever it changes is already in
        // place when the layout is inflated.
        updateThemeByTime()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.resumo_activity)
        // The drag listener sits on the grid itself, so drag locations arrive in grid coordinates,
        // which getGridIndexAt turns into a cell index.
        gridLayout.setOnDragListener(DragHandler())
        scrollView.isSmoothScrollingEnabled = true
        setupToolbar()
        try {
            // An absent extra simply yields null here and is handled by the early return in
            // onResume. Only an exception thrown while reading the extra leads to the fallback
            // below.
            crianca = intent.getParcelableExtra("crianca_parcelable")
        } catch (e: Exception) {
            // The fallback picks a child from local storage. With none, the user is sent to the
            // add screen; with more than one, to the list. Exactly one child becomes the shown
            // child, and setup continues normally.
            val criancas = CriancaRepository.queryAllChildren(this)
            var toNavigate: Class<*>? = null
            when {
                criancas.isEmpty() -> toNavigate = CriancaAddActivity::class.java
                criancas.size > 1 -> toNavigate = CriancasListActivity::class.java
                else -> crianca = criancas[0]
            }
            toNavigate?.let {
                val intent = Intent(this, it)
                // NEW_TASK together with CLEAR_TASK replaces the whole task, so back does not
                // return here. The return skips listener and drawer setup for this instance.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
                return
            }
        }
        setupClickListeners()
        setupNavigationDrawer()
        hideKeyboard()
    }

    private fun setupToolbar() {
        this.toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
    }

    /**
     * The play or stop state lives only in the icon's tag string, which is compared with the
     * resource value. Play swaps to the stop icon and starts the ongoing sleep notification,
     * storing the start in AppPrefs. Any other tag swaps back and goes through
     * cancelSonoNotification, which opens the sleep add screen.
     */
    private fun toggleSono() {
        if (sonoStatusImageView.tag == resources.getString(R.string.sono_status_play)) {
            AnalyticsTracker.logEvent(this, "Sono", "select_content", "PLAY")
            sonoStatusImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_stop_black_24dp))
            sonoStatusImageView.tag = resources.getString(R.string.sono_status_stop)
            showSonoNotification()
        } else {
            sonoStatusImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_play_arrow_black_24dp))
            sonoStatusImageView.tag = resources.getString(R.string.sono_status_play)
            cancelSonoNotification()
        }
    }

    /**
     * The order is saved only when a drag happened since the last resume. Each grid child is
     * written as a ResumoParcelable whose posicao is the key from buildPosicaoKey and whose
     * nomeView is the child's id entry name, for example "containerPeso" at position 0.
     * restoreGridOrder reads these records back.
     */
    override fun onPause() {
        super.onPause()
        if (dragging.get()) {
            for (position in 0 until gridLayout.childCount) {
                val resumo = ResumoParcelable()
                resumo.crianca = crianca
                resumo.exibe = true
                resumo.nomeView = resources.getResourceEntryName(gridLayout.getChildAt(position).id)
                resumo.posicao = buildPosicaoKey(position)
                AnalyticsTracker.logMessage(resumo.toString())
                ResumoDao.saveResumo(resumo, this)
            }
        }
        // Unregistering a receiver that was never registered throws. That happens when onResume
        // returned early because no child was set.
        try {
            unregisterReceiver(filaReceiver)
        } catch (e: Exception) {
            AnalyticsTracker.logMessage("Evitando erro de receiver não registrado")
        }
    }

    override fun onResume() {
        super.onResume()
        // Without a child there is nothing to load. This check also leaves the receiver
        // unregistered, a case onPause tolerates.
        if (crianca == null) return
        // Visibility comes first because it also loads gerenciador, which loadStatusAndCounters,
        // reached through loadCrianca, dereferences.
        updateContainerVisibility()
        loadCrianca()
        // Cleared after restoreGridOrder has run inside updateContainerVisibility, so a resume on
        // its own never causes a save in the next onPause.
        dragging.set(false)
        registerFilaReceiver()
        initAds()
        setAdTracking("resumo")
    }

    /**
     * Shows the photo and counters from the current child, then asks CriancaSync for a refreshed
     * copy. The callback replaces crianca and redraws the documents if they have already arrived;
     * it does not reload the counters.
     */
    private fun loadCrianca() {
        loadFotoThumb()
        CriancaSync.refresh(crianca) { atualizada ->
            crianca = atualizada
            // Documents may have been shown before the refresh brought the numbers just saved.
            documentos?.let { showDocumentos(it) }
        }
    }

    /**
     * Documents arrive asynchronously. The result is cached for the later refresh callback and
     * drawn at once.
     */
    private fun loadSyncData() {
        DocumentosRepository.loadDocumentos(crianca) { resultado ->
            documentos = resultado
            showDocumentos(resultado)
        }
    }

    /**
     * Looks first for a locally stored image named by the child's id followed directly by its
     * timestamp. When it is found, Glide draws it cropped to a circle, with a border background
     * and raised elevation. Otherwise the image is fetched from Firebase, and the initials avatar
     * is shown on failure or when offline.
     */
    private fun loadFotoThumb() {
        try {
            val imageFile = ImageUtil.findImageFile(this, crianca?.id.toString() + crianca?.timestamp)
            if (imageFile != null && imageFile.exists()) {
                val requestBuilder = Glide.with(this).load(imageFile)
                requestBuilder.apply(RequestOptions().circleCrop())
                requestBuilder.into(fotoThumbImageView)
                ViewCompat.setElevation(fotoThumbImageView, resources.getDimension(R.dimen.size_8))
                ViewCompat.setBackground(fotoThumbImageView, ContextCompat.getDrawable(this, R.drawable.circle_border))
            } else {
                // A null isCompartilhado skips every branch and leaves the thumbnail as it is. A
                // shared child is fetched with the owner's user key as well as the id, without the
                // connectivity check; the user's own child is fetched only when connected.
                crianca?.isCompartilhado?.let { compartilhado ->
                    if (compartilhado) {
                        FirebaseUtil.getFotoBytes(
                            crianca?.usuarioCrianca ?: "",
                            crianca?.id.toString()
                        )
                            .addOnSuccessListener(this, ResumoFotoSuccessListener<ByteArray>(this))
                            .addOnFailureListener(this) { showInitialsAvatar() }
                    } else if (ConnectivityChecker.isConnected(this)) {
                        FirebaseUtil.getFotoBytes(crianca?.id.toString())
                            .addOnSuccessListener(this, ResumoFotoSuccessListener<ByteArray>(this))
                            .addOnFailureListener(this) { showInitialsAvatar() }
                    } else {
                        showInitialsAvatar()
                    }
                }
            }
            // Inside the same try as the photo lookup, so counters and documents load only when
            // the photo steps did not throw.
            loadStatusAndCounters()
        } catch (e: Exception) {
            AnalyticsTracker.logMessage(e.message)
        }
    }

    /**
     * Undoes the photo styling (background and elevation) and shows the first letter of the name,
     * uppercased, in the circular text view; for the name "ana" the view shows "A". When the name
     * is empty, that view is left unchanged.
     */
    private fun showInitialsAvatar() {
        ViewCompat.setBackground(fotoThumbImageView as View, null as Drawable?)
        ViewCompat.setElevation(fotoThumbImageView, resources.getDimension(R.dimen.size_0))
        if (crianca != null) {
            if (!TextUtils.isEmpty(crianca?.nome)) {
                ViewCompat.setBackground(nomeCircularTextView, ContextCompat.getDrawable(this, R.drawable.circular_background))
                crianca?.nome?.let { nome ->
                    if (!TextUtils.isEmpty(nome)) {
                        val letter = nome.substring(0, 1).uppercase()
                        nomeCircularTextView.text = letter
                        ViewCompat.setElevation(nomeCircularTextView, resources.getDimension(R.dimen.size_8))
                    }
                }
            }
        }
    }

    private fun bindCriancaInfo() {
        // The blood type line is set only when sangue is non-null, and is mapped through
        // TipoSangue.get. The BMI line is always cleared and hidden here.
        crianca?.sangue?.let { tipoSanguineo ->
            tipoSanguineoTextView.text = "Tipo sanguíneo " + TipoSangue.get(tipoSanguineo).descricao
        }
        nomeTextView.text = crianca?.nome
        // With no child the age is empty; a child with no birth date passes an empty string to
        // DateUtils.formatAge.
        idadeTextView.text = if (crianca == null) "" else DateUtils.formatAge(crianca?.dataNascimento ?: "")
        imcTextView.text = ""
        imcTextView.visibility = View.GONE
    }

    /**
     * Starts every load the tile settings allow: documents first, then the header, then one
     * DataLoader call per enabled counter, each writing its result into the tile's text view when
     * it arrives. The fralda, troninho and mamada counters use loadSyncValue with type codes 3, 2
     * and 1 plus a key. These are the same pairs bindSyncTextView is called with after a dialog
     * saves.
     */
    private fun loadStatusAndCounters() {
        loadSyncData()
        bindCriancaInfo()
        if (gerenciador?.peso!!) {
            DataLoader.loadPeso({ pesoTextView.text = it.toString() }, crianca, this)
        }
        if (gerenciador?.altura!!) {
            DataLoader.loadAltura({ alturaTextView.text = it.toString() }, crianca, this)
        }
        if (gerenciador?.perimetro_cefalico!!) {
            DataLoader.loadPerimetro({ circunferenciaTextView.text = it.toString() }, crianca, this)
        }
        if (gerenciador?.consultas!!) {
            DataLoader.loadConsultas({ consultasTextView.text = it.toString() }, crianca, this)
        }
        if (gerenciador?.vacinas!!) {
            DataLoader.loadVacinas({ vacinasTextView.text = it.toString() }, crianca, this)
        }
        if (gerenciador?.banhos!!) {
            DataLoader.loadBanhos({ banhoTextView.text = it.toString() }, crianca)
        }
        if (gerenciador?.temperatura!!) {
            DataLoader.loadTemperatura({ temperaturaTextView.text = it.toString() }, crianca, this)
        }
        if (gerenciador?.fralda!!) {
            DataLoader.loadSyncValue({ fraldaTextView.text = it }, 3, crianca, this, "fralda")
        }
        if (gerenciador?.troninho!!) {
            DataLoader.loadSyncValue({ troninhoTextView.text = it }, 2, crianca, this, "troninho")
        }
        if (gerenciador?.amamentacao!!) {
            DataLoader.loadSyncValue({ mamadaTextView.text = it }, 1, crianca, this, "mamada")
        }
        AppPrefs(this)
        // Only the running case is applied. A sleeping child gets the stop icon and tag; otherwise
        // the icon keeps whatever state it already has.
        if (AppPrefs.isSleeping(crianca)) {
            sonoStatusImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_stop_black_24dp))
            sonoStatusImageView.tag = getString(R.string.sono_status_stop)
        }
        if (AppPrefs.isNursing(crianca)) {
            // converte o início da mamada (relógio de parede) para a base do cronômetro (tempo desde o boot)
            val date = Date(AppPrefs.getNursingTime(crianca))
            // With a feeding started 10 minutes ago, the boot offset cancels out: base becomes
            // elapsedRealtime minus 600000, so the chronometer starts at 10:00 rather than zero.
            val elapsedRealtimeOffset = System.currentTimeMillis() - SystemClock.elapsedRealtime()
            mamadaCronometro?.base = date.time - elapsedRealtimeOffset
            mamadaCronometro?.start()
            // A running feeding shows the timer row and turns the add icon into a stop button. Its
            // tag makes the click listener from setupClickListeners call stopMamadaNotification on
            // the next tap.
            containerMamadaCronometro.visibility = View.VISIBLE
            mamadaAddImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_stop_black_24dp))
            mamadaAddImageView.tag = resources.getString(R.string.mamada_status_stop)
        }
    }

    /**
     * Reloads one sync-backed counter into the given view. It is used after a dialog saves, so the
     * tile updates without waiting for the next resume.
     */
    internal fun bindSyncTextView(textView: TextView, tipo: Int, key: String) {
        DataLoader.loadSyncValue({ textView.text = it }, tipo, crianca, this, key)
    }

    private fun updateContainerVisibility() {
        // Queried fresh on each resume, so changes made in the manager screen take effect when the
        // user returns.
        gerenciador = GerenciadorRepository.getGerenciadorByCrianca(crianca, this)
        avisoDadosASincronizarTextView.visibility =
            if (AppPrefs(this).uploadQueue.size <= 0 && AppPrefs(this).deleteQueue.size <= 0) View.GONE else View.VISIBLE
        // For a shared child, the share button and every quick-add or start control are hidden.
        if (crianca?.isCompartilhado == true) {
            setVisibleIf(false, compartilharDadosButton)
            setVisibleIf(false, mamadaAddImageView)
            setVisibleIf(false, fraldaAddImageView)
            setVisibleIf(false, troninhoAddImageView)
            setVisibleIf(false, temperaturaAddImageView)
            setVisibleIf(false, sonoStatusImageView)
            setVisibleIf(false, banhoAddImageView)
        }
        // GONE takes a tile out of the grid flow, so the remaining tiles close up.
        // containerRelatorio has no switch here and keeps the visibility set in the layout.
        setVisibleIf(gerenciador?.documentos!!, containerDocumentos)
        setVisibleIf(gerenciador?.peso!!, containerPeso)
        setVisibleIf(gerenciador?.altura!!, containerAltura)
        setVisibleIf(gerenciador?.consultas!!, containerConsultas)
        setVisibleIf(gerenciador?.vacinas!!, containerVacinas)
        setVisibleIf(gerenciador?.intercorrencias!!, containerIntercorrencias)
        setVisibleIf(gerenciador?.alergias!!, containerAlergias)
        setVisibleIf(gerenciador?.bulas!!, containerBulas)
        setVisibleIf(gerenciador?.amamentacao!!, containerMamada)
        setVisibleIf(gerenciador?.fralda!!, containerFralda)
        setVisibleIf(gerenciador?.troninho!!, containerTroninho)
        setVisibleIf(gerenciador?.medicos!!, containerMedicos)
        setVisibleIf(gerenciador?.remedios!!, containerRemedios)
        setVisibleIf(gerenciador?.perimetro_cefalico!!, containerCircunferencia)
        setVisibleIf(gerenciador?.temperatura!!, containerTemperatura)
        setVisibleIf(gerenciador?.sonos!!, containerSono)
        setVisibleIf(gerenciador?.banhos!!, containerBanho)
        setVisibleIf(gerenciador?.papinha!!, containerPapinha)
        setVisibleIf(gerenciador?.dentes!!, containerDente)
        setVisibleIf(gerenciador?.notas!!, containerNotas)
        // Runs after the visibility pass, so the order from the last drag session is applied on
        // every resume.
        restoreGridOrder(gridLayout)
    }

    /**
     * Ends a running feeding. It hides the timer, removes the notification, clears the nursing
     * state and stops any sound, then fires the PendingIntent, which opens the feeding add screen
     * over the summary and feeding list. A canceled PendingIntent only brings an error toast; the
     * feeding text view is shown again in every case.
     */
    private fun stopMamadaNotification() {
        containerMamadaCronometro.visibility = View.GONE
        mamadaCronometro?.stop()
        try {
            // Needed when this instance did not start the feeding, for example after the activity
            // was recreated. In that case the intent carries the current date and time rather than
            // the start time.
            createMamadaPendingIntent()
            if (mamadaPendingIntent != null) {
                val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                // Feeding notifications use the tag "mamada" and the child's id + 2, sleep ones the tag
                // "sono" and id + 1; the tag keeps them apart from the next child's. Cancel and notify
                // must use the same tag and offset.
                crianca?.id?.let { notificationManager.cancel("mamada", it.toInt() + 2) }
                AppPrefs(this).resetNursing(crianca)
                SoundPlayer.getInstance().stop()
                mamadaPendingIntent?.send()
            }
        } catch (e: PendingIntent.CanceledException) {
            AnalyticsTracker.logMessage("Erro ao parar notificação mamada")
            Toast.makeText(this, getString(R.string.erro_notificacao_mamada), Toast.LENGTH_LONG).show()
        }

        mamadaTextView.visibility = View.VISIBLE
    }

    /**
     * The back stack is ResumoActivity, then MamadaActivity, with MamadaTroninhoAddActivity on
     * top, so leaving the add screen falls back to the list and then the summary. The add screen
     * gets a MamadaFraldaTroninhoParcelable with type 1, plus the child; the list screen gets a
     * copy of the same extras.
     */
    private fun createMamadaPendingIntent() {
        // Built at the start of each feeding, or on stop when this instance has none. The date,
        // time and last-nursing values are captured when it is built.
        if (mamadaPendingIntent == null) {
            val notificationIntentMamada = Intent(this, MamadaTroninhoAddActivity::class.java)
                .putExtra(
                    "mamadafraldatroninho_parc",
                    MamadaFraldaTroninhoParcelable(
                        DateUtils.currentTime(),
                        DateUtils.currentDate(),
                        AppPrefs.getBreastSide(crianca),
                        1
                    )
                )
                .putExtra("tipo_mamada_parc", 1)
                .putExtra("crianca_parcelable", crianca)
            val intent = Intent(this, MamadaActivity::class.java)
                .putExtras(notificationIntentMamada.extras)
            val resultIntent = Intent(this, ResumoActivity::class.java)
                .putExtra("crianca_parcelable", crianca)
            val intentBuilder = TaskStackBuilder.create(this)
                .addNextIntent(resultIntent)
                .addNextIntent(intent)
                .addNextIntent(notificationIntentMamada)
            // The shared requestCode counter is bumped so each PendingIntent gets its own code.
            // Otherwise, with FLAG_UPDATE_CURRENT, an earlier matching one would have its extras
            // overwritten.
            AnalyticsTracker.requestCode++
            mamadaPendingIntent = intentBuilder.getPendingIntent(
                AnalyticsTracker.requestCode,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }
    }

    /**
     * Starts a feeding timer. It saves nursing as active with the current time and the chosen
     * type, builds a new PendingIntent whose extras match this start, and posts an ongoing
     * notification whose shown time is that same start.
     */
    private fun notifyMamada(tipoMamada: Int) {
        val resources = resources
        val now = System.currentTimeMillis()
        AppPrefs(this).saveNursingState(crianca, true, now, tipoMamada)
        // Clearing it first forces createMamadaPendingIntent to build a new intent instead of
        // reusing one from an earlier feeding.
        mamadaPendingIntent = null
        createMamadaPendingIntent()

        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from API 26. Creating a channel with an id that already exists does
        // not make a second channel. The sleep notification uses the same id, so both kinds share
        // one channel and its settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(
                "meu_bebe_channel",
                getString(R.string.app_name),
                NotificationManager.IMPORTANCE_DEFAULT
            )
            notificationChannel.description = "Amamentação"
            notificationChannel.lightColor = ContextCompat.getColor(this, R.color.colorPrimaryDark)
            notificationChannel.canShowBadge()
            notificationChannel.setShowBadge(true)
            notificationManager.createNotificationChannel(notificationChannel)
        }
        val notification = NotificationCompat.Builder(this, "meu_bebe_channel")
        notification.setSmallIcon(R.drawable.ic_stat_notify_icon)
        notification.color = ContextCompat.getColor(this, R.color.colorPrimaryDark)
        // Ongoing keeps the notification from being swiped away, while auto-cancel still removes
        // it once it is tapped and the PendingIntent runs.
        notification.setAutoCancel(true)
        notification.setContentTitle(resources.getString(R.string.mamada_notification_context_title, crianca?.nome))
        notification.setContentText(resources.getString(R.string.mamada_notification_context_text))
        notification.setOngoing(true)
        notification.setShowWhen(true)
        notification.setWhen(now)
        notification.setContentIntent(mamadaPendingIntent)

        // For a child with id 7, the feeding notification is posted as tag "mamada", id 9, which
        // is the pair stopMamadaNotification cancels. A child with no id gets no notification.
        crianca?.id?.let { notificationManager.notify("mamada", it.toInt() + 2, notification.build()) }
    }

    /**
     * Ends a sleep session the same way a feeding is ended: it makes sure a PendingIntent exists,
     * cancels the "sono" notification, clears the sleep state and opens the sleep add screen. If
     * the intent was canceled, only a toast is shown.
     */
    private fun cancelSonoNotification() {
        try {
            createSonoPendingIntent()
            if (sonoPendingIntent != null) {
                val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                crianca?.id?.let { notificationManager.cancel("sono", it.toInt() + 1) }
                AppPrefs(this).resetSleeping(crianca)
                sonoPendingIntent?.send()
            }
        } catch (e: PendingIntent.CanceledException) {
            AnalyticsTracker.logMessage("Erro ao parar notificação sono")
            Toast.makeText(this, getString(R.string.erro_notificacao_sono), Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Starts a sleep session. It always builds a fresh PendingIntent so the add screen gets the
     * start date and time, and posts the ongoing notification with tag "sono" and id child id + 1,
     * which is 8 for id 7. The start is recorded in AppPrefs after posting.
     */
    private fun showSonoNotification() {
        sonoPendingIntent = null
        createSonoPendingIntent()
        val now = System.currentTimeMillis()
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(
                "meu_bebe_channel",
                getString(R.string.app_name),
                NotificationManager.IMPORTANCE_DEFAULT
            )
            notificationChannel.description = "Sono"
            notificationChannel.lightColor = ContextCompat.getColor(this, R.color.colorPrimaryDark)
            notificationChannel.canShowBadge()
            notificationChannel.setShowBadge(true)
            notificationManager.createNotificationChannel(notificationChannel)
        }
        val notification = NotificationCompat.Builder(this, "meu_bebe_channel")
        notification.setSmallIcon(R.drawable.ic_stat_notify_icon)
        notification.color = ContextCompat.getColor(this, R.color.colorPrimaryDark)
        notification.setAutoCancel(true)
        notification.setContentTitle(getString(R.string.sono_notification_context_title, crianca?.nome))
        notification.setContentText(getString(R.string.sono_notification_context_text))
        notification.setOngoing(true)
        notification.setShowWhen(true)
        notification.setWhen(now)
        notification.setContentIntent(sonoPendingIntent)
        crianca?.id?.let { notificationManager.notify("sono", it.toInt() + 1, notification.build()) }
        AppPrefs(this).saveSleepState(crianca, true, now)
    }

    private fun createSonoPendingIntent() {
        if (sonoPendingIntent == null) {
            // The SonoParcelable holds 0L, the current date and time, and three nulls. These
            // values are captured at build time, so an intent built inside cancelSonoNotification
            // carries the time of stopping instead.
            val sonoParc = SonoParcelable(0L, DateUtils.currentDate(), DateUtils.currentTime(), null, null, null)
            val notificationIntentSono = Intent(this, SonoAddActivity::class.java)
                .putExtra("sono_parcelable", sonoParc)
                .putExtra("crianca_parcelable", crianca)
            val intent = Intent(this, SonoActivity::class.java)
                .putExtras(notificationIntentSono.extras)
            val resultIntent = Intent(this, ResumoActivity::class.java)
                .putExtra("crianca_parcelable", crianca)
            // Same three-level back stack as for feeding: summary, then sleep list, with the sleep
            // add screen on top. The list receives a copy of the add screen's extras.
            val intentBuilder = TaskStackBuilder.create(this)
                .addNextIntent(resultIntent)
                .addNextIntent(intent)
                .addNextIntent(notificationIntentSono)
            AnalyticsTracker.requestCode++
            sonoPendingIntent = intentBuilder.getPendingIntent(
                AnalyticsTracker.requestCode,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }
    }

    /**
     * Listens for the action "FILA_UPLOADED_ACTION" and hands the pending-upload warning view to
     * the new receiver; it is paired with the unregister in onPause.
     */
    private fun registerFilaReceiver() {
        val filterAction = IntentFilter()
        filterAction.addAction("FILA_UPLOADED_ACTION")
        filaReceiver = UploadIndicatorReceiver(avisoDadosASincronizarTextView)
        registerReceiver(filaReceiver, filterAction)
    }

    /**
     * Key under which one tile slot is stored, combining slot and child id: slot 3 of child 42
     * gives "_posicao_3_crianca_42". The save in onPause and the restore in restoreGridOrder must
     * build it the same way.
     */
    private fun buildPosicaoKey(posicao: Int): String {
        val builder = StringBuilder()
        builder.append("_posicao_")
        builder.append(posicao.toString())
        builder.append("_crianca_")
        builder.append(crianca?.id)
        return builder.toString()
    }

    /**
     * Each document line shows only when its flag in the documents settings is on and the child
     * has a non-empty value for it. The text is the label string followed by the value. Values are
     * read from the current crianca, which is why the refresh callback in loadCrianca redraws
     * this.
     */
    private fun showDocumentos(resumo: DocumentosParcelable) {
        if (resumo.mostrarCpf) {
            if (!TextUtils.isEmpty(crianca?.cpf)) {
                cpfTextView.visibility = View.VISIBLE
                cpfTextView.text = if (TextUtils.isEmpty(crianca?.cpf))
                    getString(R.string.sem_cpf)
                else
                    getString(R.string.cpf) + crianca?.cpf
            } else {
                cpfTextView.visibility = View.GONE
            }
        } else {
            cpfTextView.visibility = View.GONE
        }
        if (resumo.mostrarRg) {
            if (!TextUtils.isEmpty(crianca?.rg)) {
                rgTextView.visibility = View.VISIBLE
                rgTextView.text = if (TextUtils.isEmpty(crianca?.rg))
                    getString(R.string.sem_rg)
                else
                    getString(R.string.rg) + crianca?.rg
            } else {
                rgTextView.visibility = View.GONE
            }
        } else {
            rgTextView.visibility = View.GONE
        }
        if (resumo.mostrarCarteiraMedica) {
            if (!TextUtils.isEmpty(crianca?.carteiraMedica)) {
                carteiraSaudeTextView.visibility = View.VISIBLE
                carteiraSaudeTextView.text = if (TextUtils.isEmpty(crianca?.carteiraMedica))
                    getString(R.string.sem_carteira_medica)
                else
                    getString(R.string.carteira_saude) + crianca?.carteiraMedica
            } else {
                carteiraSaudeTextView.visibility = View.GONE
            }
        } else {
            carteiraSaudeTextView.visibility = View.GONE
        }
        if (resumo.mostrarCarteiraSus) {
            if (!TextUtils.isEmpty(crianca?.numeroCarteiraSus)) {
                susTextView.visibility = View.VISIBLE
                susTextView.text = if (TextUtils.isEmpty(crianca?.numeroCarteiraSus))
                    getString(R.string.sem_carteira_sus)
                else
                    getString(R.string.carteira_sus) + crianca?.numeroCarteiraSus
            } else {
                susTextView.visibility = View.GONE
            }
        } else {
            susTextView.visibility = View.GONE
        }
        if (resumo.mostrarPassaporte) {
            if (!TextUtils.isEmpty(crianca?.passaporte)) {
                passaporteTextView.visibility = View.VISIBLE
                passaporteTextView.text = if (TextUtils.isEmpty(crianca?.passaporte))
                    getString(R.string.sem_passaporte)
                else
                    getString(R.string.passaporte) + crianca?.passaporte
            } else {
                passaporteTextView.visibility = View.GONE
            }
        } else {
            passaporteTextView.visibility = View.GONE
        }
    }

    /**
     * Shared date check for the bath, diaper, feeding and temperature dialogs. The date and time
     * text are joined and parsed, then checked in order: empty date, later than now, before birth.
     * Each failure puts its message on the time picker and focuses the date picker. An exception
     * while checking marks the value invalid and focuses the time picker. A date one day ahead
     * fails the second check with data_futura.
     */
    internal fun validateMamadaDateTime(dt_mamada: MeuBebeDatePicker, hr_mamada: MeuBebeTimePicker): Boolean {
        var view: View? = dt_mamada
        val dataDate = DateUtils.parseDateTime(dt_mamada.getDataUS() + " " + hr_mamada.text)

        val currentDate = Date()
        val dtNasc = DateUtils.parseDate(crianca?.dataNascimento ?: "")

        var valid = false
        try {
            if (TextUtils.isEmpty(dt_mamada.text.toString())) {
                hr_mamada.error = getString(R.string.peso_valid_data_obrigatoria)
            } else if (dataDate != null && dataDate.after(currentDate)) {
                hr_mamada.error = getString(R.string.data_futura)
            } else if (dataDate != null && dataDate.before(dtNasc)) {
                hr_mamada.error = getString(R.string.data_antes_nascimento)
            } else {
                view = null
                valid = true
            }
        } catch (e: Exception) {
            hr_mamada.error = getString(R.string.peso_valid_valor_invalido)
            view = hr_mamada
        }

        if (!valid) {
            view?.requestFocus()
        }
        return valid
    }

    /**
     * Bath dialog. The label toggles the switch as well. OK validates the date and time, then
     * sends a BanhoParcelable with the time, the date from getDataUS, the hair-wash flag and the
     * comments to HistoricDao. Invalid input leaves the dialog open.
     */
    private fun showBanhoDialog() {
        val dialog = Dialog(this, R.style.cust_dialog)
        dialog.setContentView(R.layout.banho_add_dialog)
        val cancelButton = dialog.findViewById<Button>(R.id.cancelButton)
        val okButton = dialog.findViewById<Button>(R.id.okButton)
        val dt_banho = dialog.findViewById<MeuBebeDatePicker>(R.id.dt_banho)
        val hr_banho = dialog.findViewById<MeuBebeTimePicker>(R.id.hora_banho)
        val switchLavouCabelo = dialog.findViewById<Switch>(R.id.lavouCabeloSwitch)
        val comentariosEditText = dialog.findViewById<EditText>(R.id.comentariosEditText)
        val labelLavouCabelo = dialog.findViewById<TextView>(R.id.lavouCabeloTextView)
        dt_banho.activity = this
        dt_banho.registerFocusView(hr_banho)
        dt_banho.registerFocusView(switchLavouCabelo)
        bindSwitchLabel(switchLavouCabelo, labelLavouCabelo)
        bindEditTextFocusIcon(comentariosEditText, null, dialog.findViewById<View>(R.id.comentariosImageView) as ImageView)
        cancelButton.setOnClickListener { dialog.dismiss() }
        labelLavouCabelo.setOnClickListener {
            switchLavouCabelo.isChecked = !switchLavouCabelo.isChecked
        }
        okButton.setOnClickListener {
            if (!validateMamadaDateTime(dt_banho, hr_banho)) return@setOnClickListener
            val banhoParcelable = BanhoParcelable()
            banhoParcelable.hora = hr_banho.text.toString()
            banhoParcelable.data = dt_banho.getDataUS()
            banhoParcelable.lavouCabelo = switchLavouCabelo.isChecked
            banhoParcelable.comentarios = comentariosEditText.text.toString()
            HistoricDao.sendWash(banhoParcelable, crianca)
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Diaper dialog. Each checkbox becomes 1 or 0 and the date and time are validated; then
     * HistoricDao.sendDiapers gets both flags, the date, time, comments and child. Tapping outside
     * closes the dialog. After sending, the diaper counter is reloaded with type 3 and key
     * "fralda".
     */
    private fun showFraldaDialog() {
        val dialog = Dialog(this, R.style.cust_dialog)
        dialog.setContentView(R.layout.fralda_add_dialog)
        dialog.setCanceledOnTouchOutside(true)
        val cancelButton = dialog.findViewById<Button>(R.id.cancelButton)
        val okButton = dialog.findViewById<Button>(R.id.okButton)
        val dt_fralda = dialog.findViewById<MeuBebeDatePicker>(R.id.dataDatePicker)
        val hr_fralda = dialog.findViewById<MeuBebeTimePicker>(R.id.horaTextView)
        val xixiCheckBox = dialog.findViewById<CheckBox>(R.id.xixiCheckbox)
        val cocoCheckBox = dialog.findViewById<CheckBox>(R.id.cocoCheckbox)
        val comentariosEditText = dialog.findViewById<EditText>(R.id.comentariosEditText)
        cancelButton.setOnClickListener { dialog.dismiss() }
        okButton.setOnClickListener {
            val xixi = if (xixiCheckBox.isChecked) 1 else 0
            val coco = if (cocoCheckBox.isChecked) 1 else 0
            if (!validateMamadaDateTime(dt_fralda, hr_fralda)) return@setOnClickListener
            val comments = comentariosEditText.text.toString()
            HistoricDao.sendDiapers(
                xixi,
                coco,
                dt_fralda.getDataUS(),
                hr_fralda.text.toString(),
                comments,
                crianca
            )
            dialog.dismiss()
            bindSyncTextView(fraldaTextView, 3, "fralda")
        }
        dialog.show()
    }

    /**
     * Feeding dialog, for both a finished feeding and a timed one. Choosing the bottle shows the
     * millilitre field and the include button and hides the music choice and the start button.
     * Choosing a breast does the reverse and clears the millilitre text. Include records a
     * finished feeding at once; start is handled by MamadaSoundOkListener with the side and music
     * buttons.
     */
    private fun showMamadaDialog() {
        val dialog = Dialog(this, R.style.cust_dialog)
        dialog.setContentView(R.layout.mamada_add_dialog)
        dialog.setCanceledOnTouchOutside(true)
        val includeButton = dialog.findViewById<View>(R.id.includeButton)
        val startButton = dialog.findViewById<View>(R.id.startButton)
        val seiosRadioGroup = dialog.findViewById<RadioGroup>(R.id.seiosRadioGroup)
        val mamadeiraRadioButton = dialog.findViewById<RadioButton>(R.id.mamadeiraRadioButton)
        val seioDireitoRadioButton = dialog.findViewById<RadioButton>(R.id.seioDireitoRadioButton)
        val seioEsquerdoRadioButton = dialog.findViewById<RadioButton>(R.id.seioEsquerdoRadioButton)
        val mamadeiraMLContainer = dialog.findViewById<View>(R.id.mamadeiraMLContainer)
        val mlEditText = dialog.findViewById<EditText>(R.id.mlEditText)
        val dataFimDatePicker = dialog.findViewById<MeuBebeDatePicker>(R.id.dataFimDatePicker)
        val horaFimTimePicker = dialog.findViewById<MeuBebeTimePicker>(R.id.horaFimTimePicker)
        val comentariosEditText = dialog.findViewById<EditText>(R.id.comentariosEditText)
        val musicaTextView = dialog.findViewById<TextView>(R.id.musicaTextView)
        val musicaRadioGroup = dialog.findViewById<RadioGroup>(R.id.musicaRadioGroup)
        val nanaNenemRadioButton = dialog.findViewById<RadioButton>(R.id.nanaNenemRadioButton)
        val uteroRadioButton = dialog.findViewById<RadioButton>(R.id.uteroRadioButton)
        bindEditTextFocusIcon(comentariosEditText, null, dialog.findViewById<View>(R.id.comentariosImageView) as ImageView)
        seiosRadioGroup.setOnCheckedChangeListener { _, checkedId ->
            mamadeiraMLContainer.visibility =
                if (mamadeiraRadioButton.id == checkedId) View.VISIBLE else View.GONE
            musicaTextView.visibility = if (mamadeiraRadioButton.id == checkedId) View.GONE else View.VISIBLE
            musicaRadioGroup.visibility = if (mamadeiraRadioButton.id == checkedId) View.GONE else View.VISIBLE
            includeButton.visibility = if (mamadeiraRadioButton.id == checkedId) View.VISIBLE else View.GONE
            startButton.visibility = if (mamadeiraRadioButton.id == checkedId) View.GONE else View.VISIBLE
            if (mamadeiraRadioButton.id != checkedId) mlEditText.setText("")
        }
        includeButton.setOnClickListener {
            if (!validateMamadaDateTime(dataFimDatePicker, horaFimTimePicker)) return@setOnClickListener
            val horaFim = horaFimTimePicker.text.toString()
            val dataFim = dataFimDatePicker.getDataUS()
            // The side comes from the checked button. Anything other than right or left, including
            // nothing checked, is stored as a bottle feeding.
            val tipoMamada = when {
                seioDireitoRadioButton.isChecked -> MamadaFraldaTroninhoParcelable.SEIO_DIREITO
                seioEsquerdoRadioButton.isChecked -> MamadaFraldaTroninhoParcelable.SEIO_ESQUERDO
                else -> MamadaFraldaTroninhoParcelable.MAMADEIRA
            }
            // Millilitres count only for a bottle with a non-empty field, so "120" becomes 120.0
            // and a breast feeding sends 0.0.
            val valor_ml =
                if (mamadeiraRadioButton.isChecked && !TextUtils.isEmpty(mlEditText.text.toString()))
                    mlEditText.text.toString().toDouble()
                else
                    0.0
            val comments = comentariosEditText.text.toString()
            HistoricDao.sendBreastfeed(
                horaFim,
                crianca,
                tipoMamada,
                valor_ml,
                dataFim,
                comments
            )
            bindSyncTextView(mamadaTextView, 1, "mamada")
            dialog.dismiss()
        }
        startButton.setOnClickListener(
            MamadaSoundOkListener(this, seioDireitoRadioButton, seioEsquerdoRadioButton, nanaNenemRadioButton, uteroRadioButton, dialog)
        )
        // The start date row and end date label are hidden, so only the end date and time pickers
        // are used and validated.
        dialog.findViewById<View>(R.id.dataFimTextView).visibility = View.GONE
        dialog.findViewById<View>(R.id.dataInicioContainer).visibility = View.GONE
        dialog.show()
    }

    /**
     * Temperature dialog. OK validates the date and time, then requires a temperature. Dosage is
     * optional; when it is given, the code of the spinner's TipoDosagem goes with it, and a
     * missing dosage and type are sent as 0.0 and 0. The medicine field offers suggestions from a
     * string array, and the temperature field drops a leading zero.
     */
    internal fun showTemperaturaDialog() {
        val dialog = Dialog(this, R.style.cust_dialog)
        dialog.setContentView(R.layout.temperatura_add_dialog)
        val cancelButton = dialog.findViewById<Button>(R.id.cancelButton)
        val okButton = dialog.findViewById<Button>(R.id.okButton)
        val temperaturaEditText = dialog.findViewById<EditText>(R.id.temperaturaEditText)
        val dosagemEditText = dialog.findViewById<EditText>(R.id.dosagemEditText)
        val tipoDosagemSpinner = dialog.findViewById<Spinner>(R.id.tipoDosagemSpinner)
        val remediosAutoCompleteTextView =
            dialog.findViewById<AutoCompleteTextView>(R.id.nomeRemedioAutoComplete)
        val comentariosEditText = dialog.findViewById<EditText>(R.id.comentariosEditText)
        val dt_temperatura = dialog.findViewById<MeuBebeDatePicker>(R.id.dataDatePicker)
        val hr_temperatura = dialog.findViewById<MeuBebeTimePicker>(R.id.horaTimePicker)
        setupTipoDosagemSpinner(tipoDosagemSpinner)
        cancelButton.setOnClickListener { dialog.dismiss() }
        okButton.setOnClickListener {
            if (!validateMamadaDateTime(dt_temperatura, hr_temperatura)) return@setOnClickListener
            // The trim with it <= ' ' removes spaces and control characters, so a field holding
            // only blanks counts as empty.
            if (TextUtils.isEmpty(temperaturaEditText.text.toString().trim { it <= ' ' })) {
                temperaturaEditText.error = resources.getString(R.string.dialog_validation_empty_temperature)
                return@setOnClickListener
            }
            val descRemedio = remediosAutoCompleteTextView.text.toString()
            val comments = comentariosEditText.text.toString()
            var dosagem: Double? = null
            var tipoDosagem: Int? = null
            if (!TextUtils.isEmpty(dosagemEditText.text)) {
                dosagem = dosagemEditText.text.toString().toDouble()
                tipoDosagem = (tipoDosagemSpinner.selectedItem as TipoDosagem).codigo
            }
            HistoricDao.sendTemperature(
                temperaturaEditText.text.toString().toDouble(),
                descRemedio,
                dosagem ?: 0.0,
                crianca,
                tipoDosagem ?: 0,
                dt_temperatura.getDataUS(),
                hr_temperatura.text.toString(),
                comments
            )
            dialog.dismiss()
        }
        // Each array entry is split on commas, with empty trailing parts dropped, and its first
        // two fields become a BulaRemedioItem: the entry "A,B" gives BulaRemedioItem("A", "B").
        val remedios = resources.getStringArray(R.array.remedios_array_medicinanet)
        val data = ArrayList<BulaRemedioItem>()
        for (remedio in remedios) {
            val fields =
                remedio.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            data.add(BulaRemedioItem(fields[0], fields[1]))
        }
        remediosAutoCompleteTextView.setAdapter(RemediosAdapter(this, data))
        // Suggestions appear after two characters. A picked item stores its name on emptyRemedio,
        // while the value sent on OK is read from the field's text.
        remediosAutoCompleteTextView.threshold = 2
        remediosAutoCompleteTextView.onItemClickListener =
            AdapterView.OnItemClickListener { parent, _, position, _ ->
                val selected = parent.getItemAtPosition(position) as BulaRemedioItem
                emptyRemedio.nome = selected.nome
            }
        temperaturaEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // An input such as "036.5" (five characters starting with 0) becomes "36.5", and
                // the cursor moves to the end. setText calls this watcher again, but the new text
                // has four characters, so it stops there.
                if (s.length > 4 && s[0] == '0') {
                    temperaturaEditText.setText(s.subSequence(1, s.length))
                    temperaturaEditText.setSelection(temperaturaEditText.text.length)
                }
            }
        })
        bindEditTextDualLabels(
            temperaturaEditText,
            dialog.findViewById<View>(R.id.lbl_temperatura) as TextView,
            dialog.findViewById<View>(R.id.lbl_celsius) as TextView
        )
        bindFocusIcon(remediosAutoCompleteTextView, dialog.findViewById<View>(R.id.ic_remedios) as ImageView)
        bindEditTextLabel(dosagemEditText, dialog.findViewById<View>(R.id.dosagemTextView) as TextView)
        bindEditTextFocusIcon(comentariosEditText, null, dialog.findViewById<View>(R.id.comentariosImageView) as ImageView)
        dialog.show()
    }

    /**
     * Fills the spinner with every TipoDosagem value in declaration order. The selection listener
     * mirrors the chosen value into the spinner's tag, while the OK handler reads selectedItem
     * directly.
     */
    private fun setupTipoDosagemSpinner(spinner: Spinner) {
        val tipos = ArrayList<TipoDosagem>()
        tipos.addAll(TipoDosagem.values())
        val spinnerArrayAdapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, tipos)
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinner.adapter = spinnerArrayAdapter
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {}

            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View?,
                position: Int,
                id: Long
            ) {
                val tipo = spinner.selectedItem as TipoDosagem
                spinner.tag = tipo
            }
        }
    }

    /**
     * Every tile gets a long click that starts dragging and a click that opens its screen with the
     * child under "crianca_parcelable", either inline or through a dedicated listener class given
     * this activity. The header buttons and the quick-add icons are wired after the tiles.
     */
    private fun setupClickListeners() {
        containerDocumentos.setOnLongClickListener(DragStarterListener())
        containerDocumentos.setOnClickListener(ResumoDocumentosClickListener(this))
        containerPeso.setOnLongClickListener(DragStarterListener())
        containerPeso.setOnClickListener {
            startActivity(
                Intent(this, PesoActivity::class.java)
                    .putExtra("crianca_parcelable", crianca)
            )
        }
        containerAltura.setOnLongClickListener(DragStarterListener())
        containerAltura.setOnClickListener {
            startActivity(
                Intent(this, AlturaActivity::class.java)
                    .putExtra("crianca_parcelable", crianca)
            )
        }
        containerConsultas.setOnLongClickListener(DragStarterListener())
        containerConsultas.setOnClickListener(ResumoConsultasClickListener(this))
        containerVacinas.setOnLongClickListener(DragStarterListener())
        containerVacinas.setOnClickListener(ResumoVacinasClickListener(this))
        containerIntercorrencias.setOnLongClickListener(DragStarterListener())
        containerIntercorrencias.setOnClickListener {
            startActivity(
                Intent(this, IntercorrenciasActivity::class.java)
                    .putExtra("crianca_parcelable", crianca)
            )
        }
        containerAlergias.setOnLongClickListener(DragStarterListener())
        containerAlergias.setOnClickListener(AlergiaNavClickListener(this))
        containerBulas.setOnLongClickListener(DragStarterListener())
        containerBulas.setOnClickListener {
            startActivity(
                Intent(this, BulasActivity::class.java)
                    .putExtra("crianca_parcelable", crianca)
            )
        }
        containerMedicos.setOnLongClickListener(DragStarterListener())
        containerMedicos.setOnClickListener {
            startActivity(
                Intent(this, MedicoActivity::class.java)
                    .putExtra("crianca_parcelable", crianca)
            )
        }
        containerRemedios.setOnLongClickListener(DragStarterListener())
        containerRemedios.setOnClickListener(ResumoRemediosClickListener(this))
        containerMamada.setOnLongClickListener(DragStarterListener())
        containerMamada.setOnClickListener {
            startActivity(
                Intent(this, MamadaActivity::class.java)
                    .putExtra("crianca_parcelable", crianca)
            )
        }
        containerFralda.setOnLongClickListener(DragStarterListener())
        containerFralda.setOnClickListener(ResumoFraldaClickListener(this))
        containerTroninho.setOnLongClickListener(DragStarterListener())
        containerTroninho.setOnClickListener {
            startActivity(
                Intent(this, TroninhoActivity::class.java)
                    .putExtra("crianca_parcelable", crianca)
            )
        }
        containerTemperatura.setOnLongClickListener(DragStarterListener())
        containerTemperatura.setOnClickListener {
            startActivity(
                Intent(this, TemperaturaActivity::class.java)
                    .putExtra("crianca_parcelable", crianca)
            )
        }
        containerCircunferencia.setOnLongClickListener(DragStarterListener())
        containerCircunferencia.setOnClickListener(CircunferenciaNavListener(this))
        containerSono.setOnLongClickListener(DragStarterListener())
        containerSono.setOnClickListener {
            startActivity(
                Intent(this, SonoActivity::class.java)
                    .putExtra("crianca_parcelable", crianca)
            )
        }
        containerBanho.setOnLongClickListener(DragStarterListener())
        containerBanho.setOnClickListener {
            startActivity(
                Intent(this, BanhoActivity::class.java)
                    .putExtra("crianca_parcelable", crianca)
            )
        }
        containerPapinha.setOnLongClickListener(DragStarterListener())
        containerPapinha.setOnClickListener {
            startActivity(
                Intent(this, PapinhaActivity::class.java)
                    .putExtra("crianca_parcelable", crianca)
            )
        }
        containerDente.setOnLongClickListener(DragStarterListener())
        containerDente.setOnClickListener(ResumoDentesClickListener(this))
        containerNotas.setOnLongClickListener(DragStarterListener())
        containerNotas.setOnClickListener {
            startActivity(
                Intent(this, NotasActivity::class.java)
                    .putExtra("crianca_parcelable", crianca)
            )
        }
        containerRelatorio.setOnLongClickListener(DragStarterListener())
        containerRelatorio.setOnClickListener(RelatorioNavigateClickListener(this))
        editCriancaButton.setOnClickListener(EditarCriancaClickListener(this))
        compartilharDadosButton.setOnClickListener(CompartilharCriancaClickListener(this))
        cartaoCriancaButton.setOnClickListener(ResumoChildCardClickListener(this))
        gerenciadorButton.setOnClickListener(ResumoGerenciadorClickListener(this))
        // The feeding icon's tag decides the action. The play tag opens the feeding dialog; any
        // other tag resets the icon to play and ends the running feeding through
        // stopMamadaNotification.
        mamadaAddImageView.setOnClickListener {
            if (TextUtils.equals(mamadaAddImageView.tag.toString(), resources.getString(R.string.mamada_status_play))) {
                showMamadaDialog()
            } else {
                mamadaAddImageView.tag = resources.getString(R.string.mamada_status_play)
                mamadaAddImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_play_arrow_black_24dp))
                stopMamadaNotification()
            }
        }
        fraldaAddImageView.setOnClickListener { showFraldaDialog() }
        // Toilet entries open the add screen directly with only the child, unlike diapers, which
        // use a dialog on this screen.
        troninhoAddImageView.setOnClickListener {
            startActivity(
                Intent(this, MamadaTroninhoAddActivity::class.java)
                    .putExtra("crianca_parcelable", crianca)
            )
        }
        temperaturaAddImageView.setOnClickListener { showTemperaturaDialog() }
        sonoStatusImageView.setOnClickListener { toggleSono() }
        banhoAddImageView.setOnClickListener { showBanhoDialog() }
    }

    /**
     * GONE rather than INVISIBLE, so a hidden tile takes no space in the layout.
     */
    private fun setVisibleIf(visible: Boolean, view: View) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Replays the saved order: for each slot i it loads the stored view name, looks the view up by
     * that id name and moves it to index i. Going in ascending order keeps the slots below i
     * fixed, because, when each name appears once, the moved view comes from index i or later. An
     * error in hasResumos skips the whole restore; slots with no name or an unknown name are left
     * as they are.
     */
    private fun restoreGridOrder(gridLayout: GridLayout?) {
        val hasResumos = try {
            ResumoDao.hasResumos(crianca, this)
        } catch (e: Exception) {
            return
        }
        if (!hasResumos) return
        for (i in 0 until gridLayout!!.childCount) {
            val nomeView = ResumoDao.loadResumoByPosicao(buildPosicaoKey(i), this).nomeView
            if (!TextUtils.isEmpty(nomeView)) {
                val view = findViewById<View>(resources.getIdentifier(nomeView, "id", packageName))
                if (view != null) {
                    gridLayout.removeView(view)
                    // The moved view gets a new drag starter, the same kind setupClickListeners
                    // installs.
                    view.setOnLongClickListener(DragStarterListener())
                    gridLayout.addView(view, i)
                }
            }
        }
    }

    /**
     * Scrolls smoothly toward targetY while a tile is dragged near an edge, and only one animation
     * runs at a time. The duration equals the distance in milliseconds: scrolling from 200 to 1200
     * takes 1000 ms. The overshoot interpolator passes the target and settles back. onAnimationEnd
     * clears the flag and the field, which lets the next call start a new animation.
     */
    private fun animateScroll(currentY: Int, targetY: Int) {
        if (currentY != targetY && animator == null) {
            autoScrolling.set(true)
            animator = ValueAnimator()
            animator?.interpolator = OvershootInterpolator()
            animator?.duration = Math.abs(targetY - currentY).toLong()
            animator?.setIntValues(currentY, targetY)
            animator?.addUpdateListener { animation ->
                scrollView.scrollTo(0, animation.animatedValue.toString().toInt())
            }
            animator?.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    autoScrolling.set(false)
                    animator = null
                }
            })
            animator?.start()
        }
    }

    /**
     * Cancelling a ValueAnimator also calls onAnimationEnd, so this clears animator and
     * autoScrolling through the listener in animateScroll.
     */
    private fun cancelAnimator() {
        animator?.cancel()
    }

    /**
     * Maps a point in grid coordinates to a child index; width and height are divided by the
     * column and row counts in integer arithmetic first. With width 600 and 2 columns, x = 450
     * gives column 1. With height 1000 and 5 rows, y = 430 gives row 2. The index is 2 * 2 + 1 =
     * 5, and with five children it is clamped to 4, the last one.
     */
    private fun getGridIndexAt(x: Float, y: Float): Int {
        val column = (x / (gridLayout.width / gridLayout.columnCount)).toInt()
        val row = Math.floor((y / (gridLayout.height / gridLayout.rowCount)).toDouble()).toInt()
        var index = row * gridLayout.columnCount + column
        if (index >= gridLayout.childCount) {
            index = gridLayout.childCount - 1
        }
        return index
    }

    /**
     * Starts a drag with an empty ClipData and the tile itself as local state, which DragHandler
     * reads back as event.localState. startDragAndDrop is used from API 24, startDrag before that.
     * The tile turns invisible so its cell stays as a gap under the shadow. Returning true
     * consumes the long click, so the tile's click does not fire.
     */
    internal class DragStarterListener : View.OnLongClickListener {
        override fun onLongClick(view: View): Boolean {
            val data = ClipData.newPlainText("", "")
            val shadowBuilder = View.DragShadowBuilder(view)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                view.startDragAndDrop(data, shadowBuilder, view, 0)
            } else {
                view.startDrag(data, shadowBuilder, view, 0)
            }
            view.visibility = View.INVISIBLE
            return true
        }
    }

    /**
     * Inner, so it can use the activity's grid, scroll view and flags. Any drag event marks
     * dragging, so onPause saves the order. While the pointer moves, the tile is moved live to the
     * cell under it. The scroll view scrolls when the pointer comes within 250 of its top or
     * bottom edge; elsewhere any running scroll is cancelled. A drop, or a drag that ends without
     * a successful drop, makes the tile visible again.
     */
    internal inner class DragHandler : View.OnDragListener {
        override fun onDrag(v: View, event: DragEvent): Boolean {
            dragging.set(true)
            val dragView = event.localState as View
            when (event.action) {
                DragEvent.ACTION_DRAG_LOCATION -> {
                    if (dragView === v) return true
                    val position = getGridIndexAt(event.x, event.y)
                    val rect = Rect()
                    scrollView.getHitRect(rect)
                    val currentY = scrollView.scrollY
                    // event.y is measured in the grid, which scrolls inside the scroll view.
                    // Subtracting scrollY gives the pointer's position within the visible area
                    // before it is compared with the edges.
                    if (event.y - currentY > scrollView.bottom - 250) {
                        animateScroll(currentY, gridLayout.height)
                    } else if (event.y - currentY < scrollView.top + 250) {
                        animateScroll(currentY, 0)
                    } else {
                        cancelAnimator()
                    }
                    // Removing and re-adding the tile at the target index shifts every tile
                    // between its old and new index by one place.
                    gridLayout.removeView(dragView)
                    gridLayout.addView(dragView, position)
                }
                DragEvent.ACTION_DRAG_ENDED -> if (!event.result) {
                    dragView.visibility = View.VISIBLE
                }
                DragEvent.ACTION_DROP -> dragView.visibility = View.VISIBLE
            }
            return true
        }
    }

    /**
     * Bridges that let classes outside this one reach private members and the serverTime value;
     * findCachedViewById does a plain lookup on each call.
     */
    fun findCachedViewById(id: Int): View? = findViewById(id)
    internal fun callShowInitialsAvatar() = showInitialsAvatar()
    internal fun addFralda() = showFraldaDialog()
    internal fun startMamada() = showMamadaDialog()
    internal fun stopMamada() = stopMamadaNotification()
    internal val criancaOf get() = crianca
    internal val contextOf get() = this
    internal fun getNextId() = serverTime

    // Static-style accessors reached from the listener classes split out of this screen.
    companion object {
        /**
         * Exposes the child, documents, drag flag and animator to the split-out listeners.
         * onMamadaSideSelected stores a running feeding with the chosen side and the current time.
         * startMamadaTimer passes whatever AppPrefs.getBreastSide returns for the child to
         * notifyMamada, which saves the state again and posts the notification.
         */
        fun getCrianca(activity: ResumoActivity) = activity.crianca
        fun setCrianca(activity: ResumoActivity, crianca: CriancaParcelable?) { activity.crianca = crianca }
        fun getCriancaIdOf(activity: ResumoActivity) = activity.crianca?.id
        fun getUserKeyOf(activity: ResumoActivity) = activity.userKey
        fun showDocumentos(activity: ResumoActivity, documentos: DocumentosParcelable?) { documentos?.let { activity.showDocumentos(it) } }
        fun setDocumentos(activity: ResumoActivity, documentos: DocumentosParcelable) { activity.documentos = documentos }
        fun getDragging(activity: ResumoActivity) = activity.dragging
        fun setAnimator(activity: ResumoActivity, animator: ValueAnimator?) { activity.animator = animator }
        fun openChildCard(activity: ResumoActivity) = activity.loadData()
        fun openBanhoScreen(activity: ResumoActivity) = activity.showBanhoDialog()
        fun toggleSonoOf(activity: ResumoActivity) = activity.toggleSono()
        fun hideKeyboardOf(activity: ResumoActivity) = activity.hideKeyboard()
        fun getTemperaturaId(activity: ResumoActivity) = activity.serverTime
        fun clearSelection(activity: ResumoActivity) { activity.emptyRemedio.nome = null }
        fun onMamadaSideSelected(activity: ResumoActivity, side: Int) =
            AppPrefs(activity).saveNursingState(activity.crianca, true, System.currentTimeMillis(), side)
        fun startMamadaTimer(activity: ResumoActivity) = activity.notifyMamada(AppPrefs.getBreastSide(activity.crianca))
    }
}

// The views of resumo_activity that the code reaches by id name (formerly Kotlin synthetics).
private val ResumoActivity.containerAlergias: View get() = findViewById(R.id.containerAlergias)
/**
 * Each property calls findViewById on every read, so a view is looked up again each time it is
 * used. A property declared with a non-null type throws if its id is absent from the current
 * layout.
 */
private val ResumoActivity.containerAltura: View get() = findViewById(R.id.containerAltura)
private val ResumoActivity.containerBanho: View get() = findViewById(R.id.containerBanho)
private val ResumoActivity.containerBulas: View get() = findViewById(R.id.containerBulas)
private val ResumoActivity.containerCircunferencia: View get() = findViewById(R.id.containerCircunferencia)
private val ResumoActivity.containerConsultas: View get() = findViewById(R.id.containerConsultas)
private val ResumoActivity.containerDente: View get() = findViewById(R.id.containerDente)
private val ResumoActivity.containerDocumentos: View get() = findViewById(R.id.containerDocumentos)
private val ResumoActivity.containerFralda: View get() = findViewById(R.id.containerFralda)
private val ResumoActivity.containerIntercorrencias: View get() = findViewById(R.id.containerIntercorrencias)
private val ResumoActivity.containerMamada: View get() = findViewById(R.id.containerMamada)
private val ResumoActivity.containerMamadaCronometro: View get() = findViewById(R.id.containerMamadaCronometro)
private val ResumoActivity.containerMedicos: View get() = findViewById(R.id.containerMedicos)
private val ResumoActivity.containerNotas: View get() = findViewById(R.id.containerNotas)
private val ResumoActivity.containerPapinha: View get() = findViewById(R.id.containerPapinha)
private val ResumoActivity.containerPeso: View get() = findViewById(R.id.containerPeso)
private val ResumoActivity.containerRelatorio: View get() = findViewById(R.id.containerRelatorio)
private val ResumoActivity.containerRemedios: View get() = findViewById(R.id.containerRemedios)
private val ResumoActivity.containerSono: View get() = findViewById(R.id.containerSono)
private val ResumoActivity.containerTemperatura: View get() = findViewById(R.id.containerTemperatura)
private val ResumoActivity.containerTroninho: View get() = findViewById(R.id.containerTroninho)
private val ResumoActivity.containerVacinas: View get() = findViewById(R.id.containerVacinas)
private val ResumoActivity.editCriancaButton: View get() = findViewById(R.id.editCriancaButton)
private val ResumoActivity.compartilharDadosButton: View get() = findViewById(R.id.compartilharDadosButton)
private val ResumoActivity.cartaoCriancaButton: View get() = findViewById(R.id.cartaoCriancaButton)
private val ResumoActivity.gerenciadorButton: View get() = findViewById(R.id.gerenciadorButton)
private val ResumoActivity.alturaTextView: TextView get() = findViewById(R.id.alturaTextView)
private val ResumoActivity.avisoDadosASincronizarTextView: TextView get() = findViewById(R.id.avisoDadosASincronizarTextView)
private val ResumoActivity.banhoTextView: TextView get() = findViewById(R.id.banhoTextView)
private val ResumoActivity.carteiraSaudeTextView: TextView get() = findViewById(R.id.carteiraSaudeTextView)
private val ResumoActivity.circunferenciaTextView: TextView get() = findViewById(R.id.circunferenciaTextView)
private val ResumoActivity.consultasTextView: TextView get() = findViewById(R.id.consultasTextView)
private val ResumoActivity.cpfTextView: TextView get() = findViewById(R.id.cpfTextView)
private val ResumoActivity.fraldaTextView: TextView get() = findViewById(R.id.fraldaTextView)
private val ResumoActivity.idadeTextView: TextView get() = findViewById(R.id.idadeTextView)
private val ResumoActivity.imcTextView: TextView get() = findViewById(R.id.imcTextView)
private val ResumoActivity.mamadaTextView: TextView get() = findViewById(R.id.mamadaTextView)
private val ResumoActivity.nomeCircularTextView: TextView get() = findViewById(R.id.nomeCircularTextView)
private val ResumoActivity.nomeTextView: TextView get() = findViewById(R.id.nomeTextView)
private val ResumoActivity.passaporteTextView: TextView get() = findViewById(R.id.passaporteTextView)
private val ResumoActivity.pesoTextView: TextView get() = findViewById(R.id.pesoTextView)
private val ResumoActivity.rgTextView: TextView get() = findViewById(R.id.rgTextView)
private val ResumoActivity.susTextView: TextView get() = findViewById(R.id.susTextView)
private val ResumoActivity.temperaturaTextView: TextView get() = findViewById(R.id.temperaturaTextView)
private val ResumoActivity.tipoSanguineoTextView: TextView get() = findViewById(R.id.tipoSanguineoTextView)
private val ResumoActivity.troninhoTextView: TextView get() = findViewById(R.id.troninhoTextView)
private val ResumoActivity.vacinasTextView: TextView get() = findViewById(R.id.vacinasTextView)
private val ResumoActivity.banhoAddImageView: ImageView get() = findViewById(R.id.banhoAddImageView)
private val ResumoActivity.fotoThumbImageView: ImageView get() = findViewById(R.id.fotoThumbImageView)
private val ResumoActivity.fraldaAddImageView: ImageView get() = findViewById(R.id.fraldaAddImageView)
private val ResumoActivity.mamadaAddImageView: ImageView get() = findViewById(R.id.mamadaAddImageView)
private val ResumoActivity.sonoStatusImageView: ImageView get() = findViewById(R.id.sonoStatusImageView)
private val ResumoActivity.temperaturaAddImageView: ImageView get() = findViewById(R.id.temperaturaAddImageView)
private val ResumoActivity.troninhoAddImageView: ImageView get() = findViewById(R.id.troninhoAddImageView)
/**
 * gridLayout and scrollView are read several times for each drag event, and each read is a fresh
 * findViewById.
 */
private val ResumoActivity.gridLayout: GridLayout get() = findViewById(R.id.gridLayout)
private val ResumoActivity.scrollView: ScrollView get() = findViewById(R.id.scrollView)
/**
 * The only nullable view here, which is why the chronometer is reached through safe calls.
 */
private val ResumoActivity.mamadaCronometro: Chronometer? get() = findViewById(R.id.mamadaCronometro)
