/*
 * Shows a report for one child over a chosen date range. onCreate reads the child and an optional
 * message from the intent, fills the date pickers either with the last seven days or with saved or
 * default dates, and then loadData fills the header and calls loadCharts. loadCharts starts one
 * asynchronous repository fetch per category enabled in the child's settings and hides the
 * sections of disabled ones. The callbacks get the activity and reach back through the internal
 * members and companion forwarders. startDate and endDate are shared state: loadData and
 * validateDateRange write them, and loadCharts and updatePeriodTitle read them.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.app.AdRequestHolder
import br.com.zenlafen.meubebe.app.MeuBebeActivity
import br.com.zenlafen.meubebe.ui.component.MeuBebeDatePicker
import br.com.zenlafen.meubebe.ui.service.RelatorioAlarmReceiver

import app.sync.GerenciadorRepository
import app.sync.MeasurementRepository
import app.sync.VaccineRepository
import app.util.AnalyticsTracker
import app.util.AppPrefs
import app.util.DateUtils
import app.util.ImageUtil

import com.google.android.gms.ads.InterstitialAd

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.RequestBuilder

import androidx.core.view.ViewCompat

import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone

class RelatoriosActivity : MeuBebeActivity() {

    /**
     * Set by loadData(true) from saved or default dates, and by validateDateRange from the
     * pickers; loadCharts fetches nothing while either is null.
     */
    private var startDate: Calendar? = null
    private var endDate: Calendar? = null

    /**
     * Created in onCreate only after loadData has run, so every use is a null-safe call.
     */
    private var interstitialAd: InterstitialAd? = null

    /**
     * Does nothing while the ad has not finished loading; callbacks reach it through
     * showInterstitialAdOf.
     */
    private fun showInterstitialAd() {
        interstitialAd?.apply {
            if (isLoaded) show()
        }
    }

    /**
     * Splits seconds into whole hours and leftover minutes, dropping the remaining seconds. For
     * example, 3725 s gives hour 1 and minute 125 / 60 = 2, so the result is "1h2min"; 7200 s
     * gives "2h00min".
     */
    internal fun formatDuration(seconds: Long): String {
        val hour = seconds / 3600
        val minute = seconds % 3_600 / 60
        return "${twoDigits(hour)}h${twoDigits(minute)}min"
    }

    /**
     * Int overload for callers that hold totals as Int; it widens the value and formats it the
     * same way.
     */
    internal fun formatDurationInt(seconds: Int): String {
        return formatDuration(seconds.toLong())
    }

    /**
     * Uses the shared pt-BR NumberFormat, so the decimal separator is a comma; for example, 3.5f
     * becomes "3,5".
     */
    internal fun formatDecimal(number: Float): String {
        return numberFormat.format(number.toDouble())
    }

    /**
     * Only zero is padded, to "00"; any other value keeps its plain digits, so 5 stays "5".
     */
    private fun twoDigits(time: Long): String {
        return if (time == 0L) "00" else time.toString()
    }

    /**
     * Builds a broadcast to RelatorioAlarmReceiver that carries the child id. Request code 123
     * with FLAG_UPDATE_CURRENT reuses the same PendingIntent and replaces its extras, so each call
     * moves a single reminder instead of adding another.
     */
    private fun scheduleReminder() {
        val intent = Intent(this, RelatorioAlarmReceiver::class.java)
        intent.putExtra("br.com.zenlafen.meubebe.ui.activity.Relatorios.criancaID", crianca?.id)
        val pendingIntent = PendingIntent.getBroadcast(this, 123, intent, PendingIntent.FLAG_UPDATE_CURRENT)

        val alarmService = getSystemService(android.content.Context.ALARM_SERVICE) as AlarmManager
        val oneWeekLater = Calendar.getInstance(TimeZone.getDefault())
        oneWeekLater.add(Calendar.DATE, 7)
        // The date seven days ahead is turned into a Brazilian date string and joined with 09:00,
        // so the alarm fires at nine o'clock on that day, whatever time it is now.
        val stringDate = DateUtils.helper.formatBrDate(oneWeekLater.time)
        val calendar = DateUtils.helper.combineDateAndTime(stringDate, "09:00")
        val alarmTime = calendar.timeInMillis
        val currentTime = GregorianCalendar.getInstance(TimeZone.getDefault()).time
        if (alarmTime > currentTime.time) {
            // Cancels any alarm already set with this PendingIntent before setting the new time.
            alarmService.cancel(pendingIntent)
            // From API 19 on, set may be delivered late in batches, so setExact is used there to
            // keep the 09:00 time.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                alarmService.setExact(AlarmManager.RTC_WAKEUP, alarmTime, pendingIntent)
            } else {
                alarmService.set(AlarmManager.RTC_WAKEUP, alarmTime, pendingIntent)
            }
            AnalyticsTracker.logMessage("Agendou alarme do remédio para as ${SimpleDateFormat("dd/MM/yyyy HH:mm z", Locale.getDefault()).format(alarmTime)}")
        }
    }

    /**
     * Uses toString, so callbacks can pass numbers or strings alike.
     */
    internal fun setTextValue(view: TextView, value: Any) {
        view.text = value.toString()
    }

    /**
     * Renders a view to a bitmap for sharing. Measuring with UNSPECIFIED gives the view's full
     * natural size, including content beyond the screen. The background drawable, or the app
     * background color if there is none, is painted first so the image is not transparent.
     */
    private fun captureView(view: View): Bitmap {
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val returnedBitmap = Bitmap.createBitmap(view.measuredWidth, view.measuredHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(returnedBitmap)
        val bgDrawable = view.background
        if (bgDrawable != null) {
            bgDrawable.draw(canvas)
        } else {
            canvas.drawColor(ContextCompat.getColor(this, R.color.backgroundAppColor))
        }
        // Lays the view out at the origin with its measured size so that its children are placed
        // before it is drawn onto the canvas.
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        view.draw(canvas)
        return returnedBitmap
    }

    private fun updatePeriodTitle() {
        // Counts whole days between the two picker dates; for example, from the 1st to the 8th the
        // title becomes "(7 dias)".
        val period = org.joda.time.Days.daysBetween(org.joda.time.DateTime((findViewById<View>(R.id.relatorioFiltroDataInicialDatePicker) as MeuBebeDatePicker).calendarDate),
                org.joda.time.DateTime((findViewById<View>(R.id.relatorioFiltroDataFinalDatePicker) as MeuBebeDatePicker).calendarDate))
        val periodTitle = "(${period.days} dias)"

        val text = findViewById<TextView>(R.id.textoTituloPeriodoTextView)
        text.text = periodTitle

        // Saves the startDate and endDate fields, not the pickers, so the stored range is whatever
        // the last validateDateRange or loadData set; loadData(true) reads it back later.
        AppPrefs(this).relDataIni = DateUtils.helper.formatBrDate(startDate?.time)
        AppPrefs(this).relDataFim = DateUtils.helper.formatBrDate(endDate?.time)
    }

    /**
     * Copies the picker dates into the fields before checking them, so the fields change even when
     * the range is rejected. Both checks run, so two snackbars can appear. A null startDate always
     * passes, and Calendar.after(null) returns false, so a null endDate passes the first check.
     */
    private fun validateDateRange(): Boolean {
        startDate = (findViewById<View>(R.id.relatorioFiltroDataInicialDatePicker) as MeuBebeDatePicker).calendarDate
        endDate = (findViewById<View>(R.id.relatorioFiltroDataFinalDatePicker) as MeuBebeDatePicker).calendarDate

        var valid = true
        if (startDate != null) {
            if (startDate!!.after(endDate)) {
                val message = getString(R.string.data_final_anterior_inicial)
                showSnackbar(message)
                valid = false
            }

            if (startDate!!.after(Calendar.getInstance(TimeZone.getDefault()))) {
                val message = getString(R.string.data_futura)
                showSnackbar(message)
                valid = false
            }
        }
        return valid
    }

    /**
     * Reuses the shared request from AdRequestHolder instead of building a new one.
     */
    private fun loadInterstitialAd() = interstitialAd?.loadAd(AdRequestHolder.getOrCreate(this).adRequest)

    /**
     * Returns early, leaving the sections as they are, if there is no child or no dates.
     */
    private fun loadCharts() {
        if (null == crianca) {
            return
        }

        // The flags on this object decide which sections are fetched and which are hidden.
        val gerenciador = GerenciadorRepository.getGerenciadorByCrianca(crianca, this)

        // Período escolhido pelo usuário.
        val startDateL = startDate ?: return
        // Local non-null copies, so every fetch and callback gets the same fixed range.
        val endDateL = endDate ?: return

        if (gerenciador.amamentacao) {
            MeasurementRepository.fetchMamadas(startDateL, endDateL, crianca!!, RelatorioCallback(startDateL, this, gerenciador))
        } else {
            (findViewById<View>(R.id.containerAmamentacao) as RelativeLayout).visibility = View.GONE
        }

        if (gerenciador.sonos) {
            MeasurementRepository.fetchSonos(startDateL, endDateL, crianca!!, QtdeSonoListener(startDateL, this, gerenciador))
        } else {
            (findViewById<View>(R.id.containerSono) as View).visibility = View.GONE
        }

        if (gerenciador.banhos) {
            MeasurementRepository.fetchBanhos(startDateL, endDateL, crianca!!, BanhoCountCallback(startDateL, this, gerenciador))
        } else {
            (findViewById<View>(R.id.containerBanho) as View).visibility = View.GONE
        }

        if (gerenciador.fralda) {
            // Runs four separate diaper queries, with type codes 0 to 3, each with its own
            // callback.
            MeasurementRepository.fetchFraldas(startDateL, endDateL, crianca!!, 0, QtdeFraldaConsumer(startDateL, this, gerenciador))
            MeasurementRepository.fetchFraldas(startDateL, endDateL, crianca!!, 1, QuantityChangeListener<Any>(startDateL, this, gerenciador))
            MeasurementRepository.fetchFraldas(startDateL, endDateL, crianca!!, 2, QtdeFraldaCountConsumer(startDateL, this, gerenciador))
            MeasurementRepository.fetchFraldas(startDateL, endDateL, crianca!!, 3, FraldaXixiCocoCountUpdater(startDateL, this, gerenciador))
        } else {
            (findViewById<View>(R.id.containerFralda) as RelativeLayout).visibility = View.GONE
        }

        if (gerenciador.troninho) {
            MeasurementRepository.fetchTroninhos(startDateL, endDateL, crianca!!, TroninhoCountUpdater(startDateL, this, gerenciador))
        } else {
            (findViewById<View>(R.id.containerTroninho) as RelativeLayout).visibility = View.GONE
        }

        if (gerenciador.peso) {
            MeasurementRepository.fetchPesoSeries(startDateL, endDateL, crianca!!, PesoChangeUpdater(startDateL, this, gerenciador))
        } else {
            (findViewById<View>(R.id.containerPeso) as RelativeLayout).visibility = View.GONE
        }

        if (gerenciador.altura) {
            MeasurementRepository.fetchAlturas(startDateL, endDateL, crianca!!, RelatoriosAlturaObserver<Any>(startDateL, this, gerenciador))
        } else {
            (findViewById<View>(R.id.containerAltura) as RelativeLayout).visibility = View.GONE
        }

        if (gerenciador.perimetro_cefalico) {
            MeasurementRepository.fetchCircunferencias(startDateL, endDateL, crianca!!, CefalicoDiffCallback<Any>(startDateL, this, gerenciador))
        } else {
            (findViewById<View>(R.id.containerCircunferencia) as RelativeLayout).visibility = View.GONE
        }

        // The vaccine section is also hidden when AppPrefs.hideVaccines() is true. Vaccines are
        // loaded without the range; the callback gets both dates and the map to fill.
        if (gerenciador.vacinas && !AppPrefs.hideVaccines()) {
            val vacinasRealizadas = HashMap<Long, String?>()
            VaccineRepository.loadVaccinesRemote(VacinaLoadCallback<Any>(vacinasRealizadas, endDateL, startDateL, this, gerenciador))
        } else {
            (findViewById<View>(R.id.containerVacinas) as RelativeLayout).visibility = View.GONE
        }

        if (gerenciador.intercorrencias) {
            MeasurementRepository.fetchIntercorrencias(startDateL, endDateL, crianca!!, IntercorrenciasTextUpdater(startDateL, this, gerenciador))
        } else {
            (findViewById<View>(R.id.containerIntercorrencias) as RelativeLayout).visibility = View.GONE
        }

        if (gerenciador.temperatura) {
            MeasurementRepository.fetchTemperaturas(startDateL, endDateL, crianca!!, TemperaturaCallback(startDateL, this, gerenciador))
        } else {
            (findViewById<View>(R.id.containerTemperatura) as RelativeLayout).visibility = View.GONE
        }

    }

    /**
     * The up arrow enabled here is handled in onOptionsItemSelected.
     */
    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitle(R.string.title_relatorio)
        setSupportActionBar(toolbar)

        val actionbar = supportActionBar
        actionbar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.relatorio_crianca)
        setupToolbar()

        // The child must be set before loadData, because loadData and loadCharts read it.
        crianca = intent.getParcelableExtra("crianca_parcelable")
        // Whether this extra is present decides how the date range is set up below.
        val message = intent.getStringExtra("MeuBebeMessage")

        (findViewById<View>(R.id.relatorioFiltroDataInicialDatePicker) as EditText).addTextChangedListener(RelatoriosTextWatcher(this))
        (findViewById<View>(R.id.relatorioFiltroDataFinalDatePicker) as EditText).addTextChangedListener(RelatoriosTextWatcher2(this))

        val text = findViewById<TextView>(R.id.shareTextView)
        text.setOnClickListener(RelatoriosShareClickListener(this))

        // With a message, the range is the seven days ending today and comes from the pickers;
        // loadData(false) leaves the pickers as set here.
        if (!TextUtils.isEmpty(message)) {
            (findViewById<View>(R.id.relatorioFiltroDataFinalDatePicker) as MeuBebeDatePicker).setText(DateUtils.helper.currentDate())
            val calendar = (findViewById<View>(R.id.relatorioFiltroDataFinalDatePicker) as MeuBebeDatePicker).calendarDate
            // Moves the end date back seven days to get the start; for example, 15/03 gives 08/03.
            calendar?.add(Calendar.DATE, -7)
            (findViewById<View>(R.id.relatorioFiltroDataInicialDatePicker) as MeuBebeDatePicker).setText(DateUtils.helper.formatBrDate(calendar?.time))

            updatePeriodTitle()
            loadData(false)
        } else {
            loadData(true)
        }

        // If the reminder fails, the error is logged and the screen still opens.
        try {
            scheduleReminder()
        } catch (e: Exception) {
            AnalyticsTracker.logError("Erro ao criar lembrete de relatório", e)
        }

        // Anúncios
        initAds()

        interstitialAd = InterstitialAd(this)
        interstitialAd?.adUnitId = getString(R.string.ca_app_pub_intersticial)

        loadInterstitialAd()
        // Set after loadAd has been called.
        interstitialAd?.adListener = RelatoriosAdListener(this) // Listener.
    }

    /**
     * The dates flag tells whether to fill the pickers from saved preferences, with defaults,
     * before loading the charts.
     */
    private fun loadData(dates: Boolean) {
        // Imagem e nome da criança.
        val iv_crianca = findViewById<ImageView>(R.id.iv_crianca)
        // The photo key is the child id followed by the timestamp; for example, id 5 and timestamp
        // 1700 give "51700".
        val imageId = crianca?.id.toString() + crianca?.timestamp
        val imageFile = ImageUtil.findImageFile(this, imageId)
        // With a photo, Glide shows it circle-cropped with elevation and a round border. Without
        // one, the background and elevation are cleared so that no empty circle shows.
        if (imageFile != null && imageFile.exists()) {
            val requestBuilder: RequestBuilder<Drawable> = Glide.with(this).load(imageFile)
            requestBuilder.apply(RequestOptions().circleCrop())
            requestBuilder.into(iv_crianca)

            ViewCompat.setElevation(iv_crianca, resources.getDimension(R.dimen.size_8))
            val background = ContextCompat.getDrawable(this, R.drawable.circle_border)
            ViewCompat.setBackground(iv_crianca, background)
        } else {
            iv_crianca.background = null
            ViewCompat.setElevation(iv_crianca, resources.getDimension(R.dimen.size_0))
        }

        if (dates) {
            val prefsDateStart = AppPrefs(this).relDataIni
            val prefsDateEnd = AppPrefs(this).relDataFim

            // With no saved start, the default is 30 days before now; with no saved end, it is
            // now.
            startDate = if (TextUtils.isEmpty(prefsDateStart)) {
                val calendar = Calendar.getInstance(TimeZone.getDefault())
                calendar.add(Calendar.DATE, -30)
                calendar
            } else {
                DateUtils.helper.toCalendar(prefsDateStart)
            }

            endDate = if (TextUtils.isEmpty(prefsDateEnd)) {
                Calendar.getInstance(TimeZone.getDefault())
            } else {
                DateUtils.helper.toCalendar(prefsDateEnd)
            }

            (findViewById<View>(R.id.relatorioFiltroDataInicialDatePicker) as EditText).setText(DateUtils.helper.formatBrDate(startDate?.time))
            (findViewById<View>(R.id.relatorioFiltroDataFinalDatePicker) as EditText).setText(DateUtils.helper.formatBrDate(endDate?.time))

            // With the defaults, this shows "(30 dias)".
            val period = org.joda.time.Days.daysBetween(org.joda.time.DateTime(startDate), org.joda.time.DateTime(endDate))
            val periodTitle = "(${period.days} dias)"

            val text = findViewById<TextView>(R.id.textoTituloPeriodoTextView)
            text.text = periodTitle
        }

        (findViewById<View>(R.id.lbl_nome_crianca) as TextView).text = crianca?.nome
        (findViewById<View>(R.id.lbl_idade) as TextView).text = DateUtils.helper.formatAge(crianca?.dataNascimento)
        // Runs last, so the header and the dates are already set.
        loadCharts()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            onBackPressed()
        }
        // Returns true for every item, including ones it does not handle.
        return true
    }

    /**
     * Internal wrappers that the listeners and callbacks call.
     */
    internal fun validateDates() = validateDateRange()
    internal fun updateDateTexts() = updatePeriodTitle()
    internal fun reloadData(dates: Boolean) = loadData(dates)

    /**
     * Forwarders that take the activity, so callbacks and listeners can reach its private members
     * and the child.
     */
    companion object {
        internal fun setTextValue(activity: RelatoriosActivity, view: TextView, value: Any) = activity.setTextValue(view, value)
        internal fun formatDecimal(activity: RelatoriosActivity, number: Float) = activity.formatDecimal(number)
        internal fun formatMedia(activity: RelatoriosActivity, seconds: Long) = activity.formatDuration(seconds)
        internal fun captureLayout(activity: RelatoriosActivity, view: View) = activity.captureView(view)
        internal fun shareRelatorio(activity: RelatoriosActivity, image: Bitmap, name: String) = activity.shareBitmap(image, name)
        internal fun getChild(activity: RelatoriosActivity) = activity.crianca
        internal fun validateDates(activity: RelatoriosActivity) = activity.validateDateRange()
        internal fun updateDateTexts(activity: RelatoriosActivity) = activity.updatePeriodTitle()
        internal fun reloadData(activity: RelatoriosActivity, dates: Boolean) = activity.loadData(dates)
        internal fun showInterstitialAdOf(activity: RelatoriosActivity) = activity.showInterstitialAd()

        private val BRAZIL_LOCALE = Locale("pt", "BR")
        // One pt-BR formatter shared by every instance.
        private val numberFormat = NumberFormat.getInstance(BRAZIL_LOCALE)

    }

}
