/*
 * Shows one child's recorded weights against age on a line chart, next to five fixed reference
 * curves chosen by the child's gender. onCreate reads the child and the weight list from the
 * launching Intent, and setUpChartViews then builds the chart. plotWeightData turns each record
 * into an (age in months, weight in kg) point, keeps the largest age and weight in the fields
 * maxAge and maxWeight, and installs the new chart data. updateViewport then reads those two
 * fields to size the visible area, so it must run after each plot. A switch replots using age
 * counted from the expected due date instead of the birth date.
 */
package br.com.zenlafen.meubebe.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.app.MeuBebeActivity
import br.com.zenlafen.meubebe.model.CriancaParcelable
import br.com.zenlafen.meubebe.model.PesoParcelable
import br.com.zenlafen.meubebe.model.TipoGenero
import app.generated.ViewIds
import app.chart.listener.ValueToastListener
import app.util.AnalyticsTracker
import app.util.DateUtils
import lecho.lib.hellocharts.model.Axis
import lecho.lib.hellocharts.model.Line
import lecho.lib.hellocharts.model.LineChartData
import lecho.lib.hellocharts.model.PointValue
import lecho.lib.hellocharts.model.ValueShape
import lecho.lib.hellocharts.model.Viewport
import lecho.lib.hellocharts.view.LineChartView

/**
 * Mostrar grafico: peso x idade da crianca
 */
class PesoGraficoActivity : MeuBebeActivity() {

    /**
     * Holds the last LineChartData built by plotWeightData; it is replaced on every call.
     */
    private var chartData: LineChartData? = null
    /**
     * Largest x (age in months) among the plotted points. The starting value of 60 only survives
     * when pesoList is empty, and it then gives a right edge of 62 in updateViewport.
     */
    private var maxAge = 60f
    /**
     * Largest y (weight in kg) among the plotted points. The starting value of 25 only survives
     * when pesoList is empty, and it then gives a top edge of 30 in updateViewport.
     */
    private var maxWeight = 25f
    /**
     * Weight records from the Intent. The list is read once in onCreate and never changed, so
     * every replot walks the same records.
     */
    private var pesoList: List<PesoParcelable> = ArrayList()
    /**
     * Gender code used to choose the reference curves and the subtitle. It starts as the masculine
     * code and is replaced only when the child carries a non-null gender.
     */
    private var generoCodigo: Int? = TipoGenero.MASCULINO.codigo

    /**
     * The steps run in a fixed order: the layout comes first so the findViewById calls can find
     * their views, and the extras come next because setUpChartViews reads crianca and pesoList.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.peso_grafico_activity)
        setUpToolbar()

        // The Intent extra key must match exactly what the launching screen puts. crianca is a
        // field inherited from MeuBebeActivity and is used as nullable everywhere below.
        crianca = intent.getParcelableExtra("crianca_parcelable")
        // The weight list travels under its own package-prefixed key, separate from the child's
        // key.
        pesoList = intent.getParcelableArrayListExtra("br.com.zenlafen.meubebe.LISTA_PESO_PARCELABLE")

        // Runs only after both extras are in place, because the first plot and the gender choice
        // depend on them.
        setUpChartViews()
    }

    /**
     * Builds the whole screen state in order: the gender, the subtitle, the touch listener, the
     * first plot, the viewport lock, the line name, the viewport, and the switch.
     */
    private fun setUpChartViews() {
        // This local variable shadows the field, so the assignment below has to go through this to
        // reach the field.
        val generoCodigo = crianca?.genero
        if (generoCodigo != null) {
            // A null gender leaves the masculine default in place, so a child with no gender is
            // charted on the boys' curves.
            this.generoCodigo = generoCodigo
        }

        // Adds " (menino)" only when the resolved code equals the masculine code; any other code
        // gets " (menina)". The same comparison picks the curve builders in plotWeightData, so the
        // subtitle and the curves always agree.
        val description = getString(R.string.grafico_oms_peso_idade) + if (TipoGenero.get(this.generoCodigo!!).codigo == TipoGenero.MASCULINO.codigo) " (menino)" else " (menina)"
        (findViewById<View>(ViewIds.descriptionChartTextView) as TextView).text = description

        (findViewById<View>(ViewIds.lineChartView) as LineChartView).onValueTouchListener = ValueToastListener("Peso", "kg", this@PesoGraficoActivity)

        // The first plot runs while automatic viewport calculation is still on, so the chart
        // computes a maximum viewport from this data; updateViewport then copies that viewport and
        // overrides it.
        plotWeightData(false)

        (findViewById<View>(ViewIds.lineChartView) as LineChartView).isViewportCalculationEnabled = false
        (findViewById<View>(ViewIds.nomeLinhaPrincipalTextView) as TextView).text = resources.getString(R.string.grafico_peso_crianca)

        // Must follow plotWeightData, because it reads the maxAge and maxWeight values that plot
        // just set.
        updateViewport()

        // TextUtils.isEmpty is true for both null and "", so a child without an expected due date
        // never sees the switch, and the adjusted plot cannot be requested.
        if (TextUtils.isEmpty(crianca?.dataNascimentoPrevista)) {
            (findViewById<View>(ViewIds.dppSwitch) as Switch).visibility = View.GONE
        }

        // Redesenha o grafico usando a idade corrigida pela data prevista de nascimento
        (findViewById<View>(ViewIds.dppSwitch) as Switch).setOnCheckedChangeListener { _, isChecked ->
            plotWeightData(isChecked)
            // Viewport calculation was turned off above, so new data alone would leave the old
            // bounds; this call resizes the view to the maxima of the points just plotted.
            updateViewport()
        }
    }

    /**
     * Sets the visible area from maxAge and maxWeight, with 5 kg of headroom and 2 months past the
     * oldest point. For example, maxWeight 12.4 and maxAge 18.5 give a y range of 0 to 17.4 and an
     * x range of 0 to 20.5. The reference curves run to month 61, but the part past the right edge
     * is cut off.
     */
    internal fun updateViewport() {
        val viewportInicial = (findViewById<View>(ViewIds.lineChartView) as LineChartView).maximumViewport

        // Works on a copy, so the chart's own viewport object is not changed until it is assigned
        // back below.
        val viewport = Viewport(viewportInicial)
        viewport.bottom = 0f
        viewport.top = maxWeight + 5
        viewport.left = 0f
        // The left and bottom edges are pinned at 0 no matter where the data starts.
        viewport.right = maxAge + 2

        (findViewById<View>(ViewIds.lineChartView) as LineChartView).maximumViewport = viewport
        (findViewById<View>(ViewIds.lineChartView) as LineChartView).currentViewport = viewport
    }

    /**
     * Sets the help title on the toolbar and turns on the up arrow, which onOptionsItemSelected
     * handles through android.R.id.home.
     */
    private fun setUpToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitle(R.string.title_peso)
        setSupportActionBar(toolbar)
        // supportActionBar is nullable, which is why the call below uses a safe call.
        val supportActionBar = supportActionBar
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * Returns true so the inflated help menu is shown.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_ajuda, menu)
        return true
    }

    /**
     * Returns true for every item, including ids not listed, so no item selection is passed on to
     * the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // openScreen comes from MeuBebeActivity; here it is given the growth-curve help
            // screen.
            R.id.action_help -> openScreen(CurvasDeCrescimentoActivity::class.java)
            // The toolbar's up arrow behaves like the system back button.
            android.R.id.home -> onBackPressed()
        }
        return true
    }

    /**
     * Builds six lines: the child's weights first, then five fixed curves, which at month 0 for
     * boys read 2.080, 2.459, 3.346, 4.419 and 5.031 kg. It installs them on the chart view. With
     * adjustedAge true, ages count from the expected due date and records dated before it are
     * dropped. The method changes maxAge and maxWeight but not the viewport; the caller must run
     * updateViewport afterwards.
     */
    internal fun plotWeightData(adjustedAge: Boolean) {
        //Preenchendo eixos do grafico
        val mPesoChildValues = ArrayList<PointValue>()
        // age and weight are reassigned on every pass; the loop adds one PointValue per record it
        // keeps.
        var age: Float
        var weight: Float

        // When pesoList is empty the maxima are not reset and keep whatever they held. On the
        // first call that is 60 and 25, which gives a viewport of 0 to 62 months by 0 to 30 kg,
        // and the chart shows only the reference curves.
        if (!pesoList.isEmpty()) {
            // Reset on every call, so toggling the switch recomputes the bounds from the points
            // plotted this time rather than keeping the larger of two runs. If the adjusted run
            // skips every record, both stay 0 and the viewport shrinks to 0..2 months by
            // 0..5 kg.
            maxAge = 0f
            maxWeight = 0f

            // Walks the records in list order. Points are never sorted here, so the child's line
            // joins them in the order pesoList holds them.
            for (i in pesoList.indices) {
                val registroPeso = pesoList[i]
                if (adjustedAge) {
                    // Both dates are built by the same helper with the same time string, so
                    // isBeforeDate compares like with like.
                    val dataPeso = DateUtils.combineDateAndTime(registroPeso.data, "09:00")
                    val dataNasc = DateUtils.combineDateAndTime(crianca?.dataNascimentoPrevista, "09:00")
                    // Both dates get the same fixed time of day, so this comparison depends only
                    // on the calendar day. Only records dated before the due date are skipped;
                    // later records are still plotted.
                    if (DateUtils.isBeforeDate(dataPeso, dataNasc)) {
                        continue
                    }
                    // In adjusted mode age is measured from the expected due date instead of the
                    // real birth date, so the same record can land at a different x than in the
                    // unadjusted run.
                    age = DateUtils.monthsBetween(registroPeso.data, crianca?.dataNascimentoPrevista)
                } else {
                    // In unadjusted mode no record is skipped, so every weight in pesoList becomes
                    // a point.
                    age = DateUtils.monthsBetween(registroPeso.data, crianca?.dataNascimento)
                }

                // peso is used as-is as the y value, in kilograms to match the axis name.
                weight = registroPeso.peso

                // Only plotted points update the maxima. Records skipped above never
                // widen the viewport.
                if (age > maxAge) {
                    maxAge = age
                }

                if (weight > maxWeight) {
                    maxWeight = weight
                }

                // Sends each plotted point as an "X=age/ Y=weight" string to
                // AnalyticsTracker.logMessage, once per kept record.
                AnalyticsTracker.logMessage("X=" + age + "/ Y=" + weight)
                // For example, a record 3.0 months after birth weighing 5.8 kg becomes the point
                // (3.0, 5.8).
                mPesoChildValues.add(PointValue(age, weight))
            }
        }

        //Linha de Peso para Idade da Crianca
        val mPesoChildLine = Line(mPesoChildValues)
        // The child's line uses straight segments (setCubic(false)) with visible circle points.
        // Its values appear through the touch listener set in setUpChartViews, not as labels.
        mPesoChildLine.setColor(ContextCompat.getColor(this@PesoGraficoActivity, R.color.chart_blue))
        mPesoChildLine.setPointColor(ContextCompat.getColor(this@PesoGraficoActivity, R.color.chart_blue))
        mPesoChildLine.setStrokeWidth(1)
        mPesoChildLine.setShape(ValueShape.CIRCLE)
        mPesoChildLine.setPointRadius(2)
        mPesoChildLine.setAreaTransparency(65)
        // Straight segments keep each measured point exactly where it was recorded, while the
        // reference curves below are smoothed.
        mPesoChildLine.setCubic(false)
        mPesoChildLine.setFilled(false)
        mPesoChildLine.setHasLabels(false)
        mPesoChildLine.setHasLabelsOnlyForSelected(false)
        mPesoChildLine.setHasLines(true)
        mPesoChildLine.setHasPoints(true)

        //Linha "Muito Baixo Peso"
        val mVeryLowWeight = if (TipoGenero.get(generoCodigo!!).codigo == TipoGenero.MASCULINO.codigo) buildBoysVeryLowCurve() else buildGirlsVeryLowCurve()

        // The outermost low curve shares its colour with the outermost high curve, and the two
        // inner bounds share chart_red, so the curves form pairs around the green middle curve.
        val mVeryLowWeightLine = Line(mVeryLowWeight).apply {
            setColor(ContextCompat.getColor(this@PesoGraficoActivity, R.color.title))
            setPointColor(ContextCompat.getColor(this@PesoGraficoActivity, R.color.title))
            setStrokeWidth(1)
            setPointRadius(2)
            setAreaTransparency(65)
            // Cubic smoothing draws the 62 monthly points as one smooth curve.
            setCubic(true)
            setFilled(false)
            setHasLabels(false)
            // Labels are off in general and allowed only for a selected value; points are hidden,
            // so only the line is drawn.
            setHasLabelsOnlyForSelected(true)
            setHasLines(true)
            setHasPoints(false)
        }

        //Linha Desnutrido
        val mLowWeight = if (TipoGenero.get(generoCodigo!!).codigo == TipoGenero.MASCULINO.codigo) buildBoysLowerCurve() else buildGirlsLowerCurve()

        // Inner low bound, drawn in chart_red with the same smooth, pointless style as the other
        // reference curves.
        val mLowWeightLine = Line(mLowWeight).apply {
            setColor(ContextCompat.getColor(this@PesoGraficoActivity, R.color.chart_red))
            setPointColor(ContextCompat.getColor(this@PesoGraficoActivity, R.color.chart_red))
            setStrokeWidth(1)
            setPointRadius(2)
            setAreaTransparency(65)
            setCubic(true)
            setFilled(false)
            setHasLabels(false)
            setHasLabelsOnlyForSelected(true)
            setHasLines(true)
            setHasPoints(false)
        }

        //Linha Saudavel
        val mNormalWeight = if (TipoGenero.get(generoCodigo!!).codigo == TipoGenero.MASCULINO.codigo) buildBoysMedianCurve() else buildGirlsMedianCurve()
        val mNormalWeightLine = Line(mNormalWeight).apply {
            setColor(ContextCompat.getColor(this@PesoGraficoActivity, R.color.chart_green))
            setPointColor(ContextCompat.getColor(this@PesoGraficoActivity, R.color.chart_green))
            setStrokeWidth(1)
            setPointRadius(2)
            setAreaTransparency(65)
            setCubic(true)
            setFilled(false)
            setHasLabels(false)
            setHasLabelsOnlyForSelected(true)
            setHasLines(true)
            setHasPoints(false)
        }

        //Linha Acima do Peso
        val mHighWeight = if (TipoGenero.get(generoCodigo!!).codigo == TipoGenero.MASCULINO.codigo) buildBoysUpperCurve() else buildGirlsUpperCurve()

        // Inner high bound, drawn in chart_red to mirror the inner low bound.
        val mHighWeightLine = Line(mHighWeight).apply {
            setColor(ContextCompat.getColor(this@PesoGraficoActivity, R.color.chart_red))
            setPointColor(ContextCompat.getColor(this@PesoGraficoActivity, R.color.chart_red))
            setStrokeWidth(1)
            setPointRadius(2)
            setAreaTransparency(65)
            setCubic(true)
            setFilled(false)
            setHasLabels(false)
            setHasLabelsOnlyForSelected(true)
            setHasLines(true)
            setHasPoints(false)
        }

        //Linha "Muito Alto Peso"
        val mVeryHighWeight = if (TipoGenero.get(generoCodigo!!).codigo == TipoGenero.MASCULINO.codigo) buildBoysHighCurve() else buildGirlsHighCurve()

        // Outermost high curve, drawn in the title colour like the outermost low curve.
        val mVeryHighWeightLine = Line(mVeryHighWeight).apply {
            setColor(ContextCompat.getColor(this@PesoGraficoActivity, R.color.title))
            setPointColor(ContextCompat.getColor(this@PesoGraficoActivity, R.color.title))
            setStrokeWidth(1)
            setPointRadius(2)
            setAreaTransparency(65)
            setCubic(true)
            setFilled(false)
            setHasLabels(false)
            setHasLabelsOnlyForSelected(true)
            setHasLines(true)
            setHasPoints(false)
        }

        // The child's line comes first, at index 0, and the reference curves follow from the
        // lowest values to the highest.
        val lines = ArrayList<Line>().apply {
            add(mPesoChildLine)
            add(mVeryLowWeightLine)
            add(mLowWeightLine)
            add(mNormalWeightLine)
            add(mHighWeightLine)
            add(mVeryHighWeightLine)
        }
        // A new LineChartData is built on every call, so nothing from an earlier plot, such as
        // points from the other age mode, is carried over.
        val mChart = LineChartData(lines)

        val mChartAxisX = Axis()
        val mChartAxisY = Axis()
        // Only the y axis draws grid lines; the x axis shows its name and values without
        // horizontal guides.
        mChartAxisY.setHasLines(true)

        mChartAxisX.setName("Idade (meses)")
        mChartAxisY.setName("Peso (kg)")

        mChart.setAxisXBottom(mChartAxisX)
        mChart.setAxisYLeft(mChartAxisY)

        (findViewById<View>(ViewIds.lineChartView) as LineChartView?)?.setMaxZoom(2f)
        // Sets the chart's base value to negative infinity on the new data object, before it is
        // handed to the view below.
        mChart.setBaseValue(Float.NEGATIVE_INFINITY)

        // Setting lineChartData on the view is what replaces the old lines. When viewport
        // calculation is off, the caller's updateViewport decides the bounds.
        chartData = mChart
        (findViewById<View>(ViewIds.lineChartView) as LineChartView).lineChartData = chartData
    }

    /**
     * Returns a new list on each call, so each Line owns its own points. Each curve here has 62
     * points at whole months 0 through 61, with y in kg rising month by month, from 2.080 to
     * 12.381 for this one.
     */
    private fun buildBoysVeryLowCurve(): ArrayList<PointValue> = arrayListOf(
            PointValue(0.0f, 2.080f), PointValue(1.0f, 2.919f), PointValue(2.0f, 3.764f),
            PointValue(3.0f, 4.410f), PointValue(4.0f, 4.915f), PointValue(5.0f, 5.318f),
            PointValue(6.0f, 5.646f), PointValue(7.0f, 5.920f), PointValue(8.0f, 6.156f),
            PointValue(9.0f, 6.365f), PointValue(10.0f, 6.555f), PointValue(11.0f, 6.731f),
            PointValue(12.0f, 6.899f), PointValue(13.0f, 7.059f), PointValue(14.0f, 7.213f),
            PointValue(15.0f, 7.362f), PointValue(16.0f, 7.508f), PointValue(17.0f, 7.651f),
            PointValue(18.0f, 7.790f), PointValue(19.0f, 7.928f), PointValue(20.0f, 8.062f),
            PointValue(21.0f, 8.196f), PointValue(22.0f, 8.328f), PointValue(23.0f, 8.458f),
            PointValue(24.0f, 8.587f), PointValue(25.0f, 8.714f), PointValue(26.0f, 8.840f),
            PointValue(27.0f, 8.963f), PointValue(28.0f, 9.083f), PointValue(29.0f, 9.201f),
            PointValue(30.0f, 9.316f), PointValue(31.0f, 9.428f), PointValue(32.0f, 9.538f),
            PointValue(33.0f, 9.646f), PointValue(34.0f, 9.753f), PointValue(35.0f, 9.858f),
            PointValue(36.0f, 9.962f), PointValue(37.0f, 10.066f), PointValue(38.0f, 10.169f),
            PointValue(39.0f, 10.271f), PointValue(40.0f, 10.373f), PointValue(41.0f, 10.475f),
            PointValue(42.0f, 10.577f), PointValue(43.0f, 10.678f), PointValue(44.0f, 10.779f),
            PointValue(45.0f, 10.878f), PointValue(46.0f, 10.977f), PointValue(47.0f, 11.075f),
            PointValue(48.0f, 11.172f), PointValue(49.0f, 11.268f), PointValue(50.0f, 11.364f),
            PointValue(51.0f, 11.459f), PointValue(52.0f, 11.554f), PointValue(53.0f, 11.647f),
            PointValue(54.0f, 11.741f), PointValue(55.0f, 11.834f), PointValue(56.0f, 11.926f),
            PointValue(57.0f, 12.018f), PointValue(58.0f, 12.110f), PointValue(59.0f, 12.201f),
            PointValue(60.0f, 12.291f), PointValue(61.0f, 12.381f))

    /**
     * Girls' counterpart of the lowest boys' curve, with the same 62 monthly x values from 0 to
     * 61. It is picked whenever the gender code is not the masculine one.
     */
    private fun buildGirlsVeryLowCurve(): ArrayList<PointValue> = arrayListOf(
            PointValue(0.0f, 2.033f), PointValue(1.0f, 2.720f), PointValue(2.0f, 3.428f),
            PointValue(3.0f, 3.971f), PointValue(4.0f, 4.407f), PointValue(5.0f, 4.764f),
            PointValue(6.0f, 5.061f), PointValue(7.0f, 5.315f), PointValue(8.0f, 5.538f),
            PointValue(9.0f, 5.736f), PointValue(10.0f, 5.917f), PointValue(11.0f, 6.085f),
            PointValue(12.0f, 6.247f), PointValue(13.0f, 6.403f), PointValue(14.0f, 6.557f),
            PointValue(15.0f, 6.708f), PointValue(16.0f, 6.858f), PointValue(17.0f, 7.007f),
            PointValue(18.0f, 7.154f), PointValue(19.0f, 7.301f), PointValue(20.0f, 7.445f),
            PointValue(21.0f, 7.589f), PointValue(22.0f, 7.732f), PointValue(23.0f, 7.874f),
            PointValue(24.0f, 8.016f), PointValue(25.0f, 8.158f), PointValue(26.0f, 8.298f),
            PointValue(27.0f, 8.437f), PointValue(28.0f, 8.572f), PointValue(29.0f, 8.705f),
            PointValue(30.0f, 8.835f), PointValue(31.0f, 8.961f), PointValue(32.0f, 9.083f),
            PointValue(33.0f, 9.204f), PointValue(34.0f, 9.322f), PointValue(35.0f, 9.438f),
            PointValue(36.0f, 9.552f), PointValue(37.0f, 9.665f), PointValue(38.0f, 9.776f),
            PointValue(39.0f, 9.886f), PointValue(40.0f, 9.995f), PointValue(41.0f, 10.101f),
            PointValue(42.0f, 10.207f), PointValue(43.0f, 10.310f), PointValue(44.0f, 10.413f),
            PointValue(45.0f, 10.514f), PointValue(46.0f, 10.615f), PointValue(47.0f, 10.714f),
            PointValue(48.0f, 10.813f), PointValue(49.0f, 10.911f), PointValue(50.0f, 11.010f),
            PointValue(51.0f, 11.107f), PointValue(52.0f, 11.205f), PointValue(53.0f, 11.303f),
            PointValue(54.0f, 11.400f), PointValue(55.0f, 11.497f), PointValue(56.0f, 11.593f),
            PointValue(57.0f, 11.689f), PointValue(58.0f, 11.784f), PointValue(59.0f, 11.879f),
            PointValue(60.0f, 11.972f), PointValue(61.0f, 12.065f))

    /**
     * Second-lowest boys' curve, 62 points over months 0 to 61, always above the lowest curve at
     * the same month, for example 2.459 against 2.080 at month 0.
     */
    private fun buildBoysLowerCurve(): ArrayList<PointValue> = arrayListOf(
            PointValue(0.0f, 2.459f), PointValue(1.0f, 3.376f), PointValue(2.0f, 4.296f),
            PointValue(3.0f, 4.992f), PointValue(4.0f, 5.533f), PointValue(5.0f, 5.968f),
            PointValue(6.0f, 6.325f), PointValue(7.0f, 6.625f), PointValue(8.0f, 6.885f),
            PointValue(9.0f, 7.116f), PointValue(10.0f, 7.327f), PointValue(11.0f, 7.524f),
            PointValue(12.0f, 7.710f), PointValue(13.0f, 7.889f), PointValue(14.0f, 8.061f),
            PointValue(15.0f, 8.229f), PointValue(16.0f, 8.393f), PointValue(17.0f, 8.554f),
            PointValue(18.0f, 8.712f), PointValue(19.0f, 8.867f), PointValue(20.0f, 9.021f),
            PointValue(21.0f, 9.173f), PointValue(22.0f, 9.323f), PointValue(23.0f, 9.473f),
            PointValue(24.0f, 9.621f), PointValue(25.0f, 9.767f), PointValue(26.0f, 9.912f),
            PointValue(27.0f, 10.054f), PointValue(28.0f, 10.193f), PointValue(29.0f, 10.330f),
            PointValue(30.0f, 10.463f), PointValue(31.0f, 10.594f), PointValue(32.0f, 10.722f),
            PointValue(33.0f, 10.848f), PointValue(34.0f, 10.972f), PointValue(35.0f, 11.094f),
            PointValue(36.0f, 11.216f), PointValue(37.0f, 11.336f), PointValue(38.0f, 11.456f),
            PointValue(39.0f, 11.576f), PointValue(40.0f, 11.695f), PointValue(41.0f, 11.814f),
            PointValue(42.0f, 11.932f), PointValue(43.0f, 12.051f), PointValue(44.0f, 12.168f),
            PointValue(45.0f, 12.285f), PointValue(46.0f, 12.402f), PointValue(47.0f, 12.518f),
            PointValue(48.0f, 12.633f), PointValue(49.0f, 12.747f), PointValue(50.0f, 12.861f),
            PointValue(51.0f, 12.974f), PointValue(52.0f, 13.086f), PointValue(53.0f, 13.199f),
            PointValue(54.0f, 13.311f), PointValue(55.0f, 13.422f), PointValue(56.0f, 13.533f),
            PointValue(57.0f, 13.644f), PointValue(58.0f, 13.754f), PointValue(59.0f, 13.864f),
            PointValue(60.0f, 13.973f), PointValue(61.0f, 14.082f))

    /**
     * Second-lowest girls' curve, 62 monthly points from 2.395 to 13.757 kg; it is built fresh on
     * every plot.
     */
    private fun buildGirlsLowerCurve(): ArrayList<PointValue> = arrayListOf(
            PointValue(0.0f, 2.395f), PointValue(1.0f, 3.148f), PointValue(2.0f, 3.922f),
            PointValue(3.0f, 4.513f), PointValue(4.0f, 4.988f), PointValue(5.0f, 5.378f),
            PointValue(6.0f, 5.703f), PointValue(7.0f, 5.982f), PointValue(8.0f, 6.227f),
            PointValue(9.0f, 6.446f), PointValue(10.0f, 6.646f), PointValue(11.0f, 6.833f),
            PointValue(12.0f, 7.012f), PointValue(13.0f, 7.185f), PointValue(14.0f, 7.355f),
            PointValue(15.0f, 7.523f), PointValue(16.0f, 7.689f), PointValue(17.0f, 7.854f),
            PointValue(18.0f, 8.018f), PointValue(19.0f, 8.180f), PointValue(20.0f, 8.341f),
            PointValue(21.0f, 8.501f), PointValue(22.0f, 8.661f), PointValue(23.0f, 8.821f),
            PointValue(24.0f, 8.980f), PointValue(25.0f, 9.139f), PointValue(26.0f, 9.298f),
            PointValue(27.0f, 9.454f), PointValue(28.0f, 9.608f), PointValue(29.0f, 9.759f),
            PointValue(30.0f, 9.907f), PointValue(31.0f, 10.051f), PointValue(32.0f, 10.192f),
            PointValue(33.0f, 10.331f), PointValue(34.0f, 10.468f), PointValue(35.0f, 10.603f),
            PointValue(36.0f, 10.736f), PointValue(37.0f, 10.868f), PointValue(38.0f, 10.999f),
            PointValue(39.0f, 11.129f), PointValue(40.0f, 11.257f), PointValue(41.0f, 11.384f),
            PointValue(42.0f, 11.510f), PointValue(43.0f, 11.634f), PointValue(44.0f, 11.757f),
            PointValue(45.0f, 11.879f), PointValue(46.0f, 12.000f), PointValue(47.0f, 12.120f),
            PointValue(48.0f, 12.240f), PointValue(49.0f, 12.359f), PointValue(50.0f, 12.477f),
            PointValue(51.0f, 12.596f), PointValue(52.0f, 12.714f), PointValue(53.0f, 12.832f),
            PointValue(54.0f, 12.950f), PointValue(55.0f, 13.067f), PointValue(56.0f, 13.184f),
            PointValue(57.0f, 13.300f), PointValue(58.0f, 13.416f), PointValue(59.0f, 13.530f),
            PointValue(60.0f, 13.644f), PointValue(61.0f, 13.757f))

    /**
     * Boys' middle curve, 62 points from 3.346 kg at month 0 to 18.357 kg at month 61, drawn in
     * green.
     */
    private fun buildBoysMedianCurve(): ArrayList<PointValue> = arrayListOf(
            PointValue(0.0f, 3.346f), PointValue(1.0f, 4.452f), PointValue(2.0f, 5.541f),
            PointValue(3.0f, 6.346f), PointValue(4.0f, 6.970f), PointValue(5.0f, 7.477f),
            PointValue(6.0f, 7.900f), PointValue(7.0f, 8.263f), PointValue(8.0f, 8.580f),
            PointValue(9.0f, 8.866f), PointValue(10.0f, 9.128f), PointValue(11.0f, 9.374f),
            PointValue(12.0f, 9.608f), PointValue(13.0f, 9.833f), PointValue(14.0f, 10.051f),
            PointValue(15.0f, 10.265f), PointValue(16.0f, 10.474f), PointValue(17.0f, 10.681f),
            PointValue(18.0f, 10.885f), PointValue(19.0f, 11.087f), PointValue(20.0f, 11.288f),
            PointValue(21.0f, 11.488f), PointValue(22.0f, 11.687f), PointValue(23.0f, 11.885f),
            PointValue(24.0f, 12.083f), PointValue(25.0f, 12.279f), PointValue(26.0f, 12.474f),
            PointValue(27.0f, 12.665f), PointValue(28.0f, 12.854f), PointValue(29.0f, 13.040f),
            PointValue(30.0f, 13.222f), PointValue(31.0f, 13.400f), PointValue(32.0f, 13.576f),
            PointValue(33.0f, 13.749f), PointValue(34.0f, 13.919f), PointValue(35.0f, 14.088f),
            PointValue(36.0f, 14.255f), PointValue(37.0f, 14.422f), PointValue(38.0f, 14.588f),
            PointValue(39.0f, 14.753f), PointValue(40.0f, 14.918f), PointValue(41.0f, 15.083f),
            PointValue(42.0f, 15.248f), PointValue(43.0f, 15.412f), PointValue(44.0f, 15.577f),
            PointValue(45.0f, 15.742f), PointValue(46.0f, 15.906f), PointValue(47.0f, 16.070f),
            PointValue(48.0f, 16.234f), PointValue(49.0f, 16.398f), PointValue(50.0f, 16.562f),
            PointValue(51.0f, 16.725f), PointValue(52.0f, 16.889f), PointValue(53.0f, 17.053f),
            PointValue(54.0f, 17.216f), PointValue(55.0f, 17.380f), PointValue(56.0f, 17.543f),
            PointValue(57.0f, 17.707f), PointValue(58.0f, 17.870f), PointValue(59.0f, 18.032f),
            PointValue(60.0f, 18.195f), PointValue(61.0f, 18.357f))

    /**
     * Girls' middle curve, 62 points from 3.232 kg at month 0 to 18.241 kg at month 61.
     */
    private fun buildGirlsMedianCurve(): ArrayList<PointValue> = arrayListOf(
            PointValue(0.0f, 3.232f), PointValue(1.0f, 4.172f), PointValue(2.0f, 5.105f),
            PointValue(3.0f, 5.818f), PointValue(4.0f, 6.394f), PointValue(5.0f, 6.867f),
            PointValue(6.0f, 7.265f), PointValue(7.0f, 7.609f), PointValue(8.0f, 7.915f),
            PointValue(9.0f, 8.191f), PointValue(10.0f, 8.444f), PointValue(11.0f, 8.682f),
            PointValue(12.0f, 8.909f), PointValue(13.0f, 9.129f), PointValue(14.0f, 9.344f),
            PointValue(15.0f, 9.555f), PointValue(16.0f, 9.764f), PointValue(17.0f, 9.971f),
            PointValue(18.0f, 10.178f), PointValue(19.0f, 10.383f), PointValue(20.0f, 10.587f),
            PointValue(21.0f, 10.791f), PointValue(22.0f, 10.995f), PointValue(23.0f, 11.200f),
            PointValue(24.0f, 11.406f), PointValue(25.0f, 11.611f), PointValue(26.0f, 11.817f),
            PointValue(27.0f, 12.022f), PointValue(28.0f, 12.224f), PointValue(29.0f, 12.424f),
            PointValue(30.0f, 12.620f), PointValue(31.0f, 12.814f), PointValue(32.0f, 13.005f),
            PointValue(33.0f, 13.193f), PointValue(34.0f, 13.381f), PointValue(35.0f, 13.567f),
            PointValue(36.0f, 13.753f), PointValue(37.0f, 13.938f), PointValue(38.0f, 14.124f),
            PointValue(39.0f, 14.309f), PointValue(40.0f, 14.494f), PointValue(41.0f, 14.678f),
            PointValue(42.0f, 14.861f), PointValue(43.0f, 15.043f), PointValue(44.0f, 15.225f),
            PointValue(45.0f, 15.406f), PointValue(46.0f, 15.586f), PointValue(47.0f, 15.765f),
            PointValue(48.0f, 15.944f), PointValue(49.0f, 16.123f), PointValue(50.0f, 16.302f),
            PointValue(51.0f, 16.481f), PointValue(52.0f, 16.659f), PointValue(53.0f, 16.837f),
            PointValue(54.0f, 17.015f), PointValue(55.0f, 17.193f), PointValue(56.0f, 17.370f),
            PointValue(57.0f, 17.546f), PointValue(58.0f, 17.721f), PointValue(59.0f, 17.895f),
            PointValue(60.0f, 18.069f), PointValue(61.0f, 18.241f))

    /**
     * Second-highest boys' curve, 62 monthly points from 4.419 to 24.196 kg, drawn in chart_red
     * like the second-lowest curve.
     */
    private fun buildBoysUpperCurve(): ArrayList<PointValue> = arrayListOf(
            PointValue(0.0f, 4.419f), PointValue(1.0f, 5.776f), PointValue(2.0f, 7.060f),
            PointValue(3.0f, 7.989f), PointValue(4.0f, 8.709f), PointValue(5.0f, 9.303f),
            PointValue(6.0f, 9.808f), PointValue(7.0f, 10.249f), PointValue(8.0f, 10.641f),
            PointValue(9.0f, 10.997f), PointValue(10.0f, 11.327f), PointValue(11.0f, 11.638f),
            PointValue(12.0f, 11.935f), PointValue(13.0f, 12.222f), PointValue(14.0f, 12.503f),
            PointValue(15.0f, 12.777f), PointValue(16.0f, 13.049f), PointValue(17.0f, 13.318f),
            PointValue(18.0f, 13.586f), PointValue(19.0f, 13.852f), PointValue(20.0f, 14.117f),
            PointValue(21.0f, 14.383f), PointValue(22.0f, 14.650f), PointValue(23.0f, 14.916f),
            PointValue(24.0f, 15.183f), PointValue(25.0f, 15.450f), PointValue(26.0f, 15.715f),
            PointValue(27.0f, 15.978f), PointValue(28.0f, 16.238f), PointValue(29.0f, 16.493f),
            PointValue(30.0f, 16.745f), PointValue(31.0f, 16.993f), PointValue(32.0f, 17.238f),
            PointValue(33.0f, 17.479f), PointValue(34.0f, 17.718f), PointValue(35.0f, 17.955f),
            PointValue(36.0f, 18.190f), PointValue(37.0f, 18.424f), PointValue(38.0f, 18.658f),
            PointValue(39.0f, 18.891f), PointValue(40.0f, 19.124f), PointValue(41.0f, 19.357f),
            PointValue(42.0f, 19.592f), PointValue(43.0f, 19.826f), PointValue(44.0f, 20.062f),
            PointValue(45.0f, 20.299f), PointValue(46.0f, 20.536f), PointValue(47.0f, 20.774f),
            PointValue(48.0f, 21.013f), PointValue(49.0f, 21.253f), PointValue(50.0f, 21.494f),
            PointValue(51.0f, 21.736f), PointValue(52.0f, 21.979f), PointValue(53.0f, 22.223f),
            PointValue(54.0f, 22.468f), PointValue(55.0f, 22.713f), PointValue(56.0f, 22.959f),
            PointValue(57.0f, 23.206f), PointValue(58.0f, 23.453f), PointValue(59.0f, 23.701f),
            PointValue(60.0f, 23.948f), PointValue(61.0f, 24.196f))

    /**
     * Second-highest girls' curve, 62 monthly points from 4.230 to 24.951 kg.
     */
    private fun buildGirlsUpperCurve(): ArrayList<PointValue> = arrayListOf(
            PointValue(0.0f, 4.230f), PointValue(1.0f, 5.456f), PointValue(2.0f, 6.601f),
            PointValue(3.0f, 7.480f), PointValue(4.0f, 8.196f), PointValue(5.0f, 8.790f),
            PointValue(6.0f, 9.295f), PointValue(7.0f, 9.738f), PointValue(8.0f, 10.137f),
            PointValue(9.0f, 10.501f), PointValue(10.0f, 10.838f), PointValue(11.0f, 11.154f),
            PointValue(12.0f, 11.457f), PointValue(13.0f, 11.749f), PointValue(14.0f, 12.032f),
            PointValue(15.0f, 12.310f), PointValue(16.0f, 12.585f), PointValue(17.0f, 12.856f),
            PointValue(18.0f, 13.127f), PointValue(19.0f, 13.396f), PointValue(20.0f, 13.664f),
            PointValue(21.0f, 13.933f), PointValue(22.0f, 14.203f), PointValue(23.0f, 14.475f),
            PointValue(24.0f, 14.749f), PointValue(25.0f, 15.024f), PointValue(26.0f, 15.300f),
            PointValue(27.0f, 15.576f), PointValue(28.0f, 15.852f), PointValue(29.0f, 16.124f),
            PointValue(30.0f, 16.395f), PointValue(31.0f, 16.664f), PointValue(32.0f, 16.930f),
            PointValue(33.0f, 17.196f), PointValue(34.0f, 17.462f), PointValue(35.0f, 17.728f),
            PointValue(36.0f, 17.996f), PointValue(37.0f, 18.266f), PointValue(38.0f, 18.538f),
            PointValue(39.0f, 18.812f), PointValue(40.0f, 19.087f), PointValue(41.0f, 19.364f),
            PointValue(42.0f, 19.641f), PointValue(43.0f, 19.919f), PointValue(44.0f, 20.197f),
            PointValue(45.0f, 20.476f), PointValue(46.0f, 20.755f), PointValue(47.0f, 21.034f),
            PointValue(48.0f, 21.313f), PointValue(49.0f, 21.592f), PointValue(50.0f, 21.872f),
            PointValue(51.0f, 22.154f), PointValue(52.0f, 22.434f), PointValue(53.0f, 22.715f),
            PointValue(54.0f, 22.997f), PointValue(55.0f, 23.278f), PointValue(56.0f, 23.559f),
            PointValue(57.0f, 23.839f), PointValue(58.0f, 24.119f), PointValue(59.0f, 24.397f),
            PointValue(60.0f, 24.675f), PointValue(61.0f, 24.951f))

    /**
     * Highest boys' curve, 62 points ending at 27.902 kg at month 61. Its values pass the starting
     * maxWeight of 25, but the viewport top comes only from plotted child points, so with light
     * children this part of the curve lies above the visible area.
     */
    private fun buildBoysHighCurve(): ArrayList<PointValue> = arrayListOf(
            PointValue(0.0f, 5.031f), PointValue(1.0f, 6.542f), PointValue(2.0f, 7.935f),
            PointValue(3.0f, 8.934f), PointValue(4.0f, 9.707f), PointValue(5.0f, 10.351f),
            PointValue(6.0f, 10.904f), PointValue(7.0f, 11.392f), PointValue(8.0f, 11.829f),
            PointValue(9.0f, 12.228f), PointValue(10.0f, 12.600f), PointValue(11.0f, 12.950f),
            PointValue(12.0f, 13.287f), PointValue(13.0f, 13.612f), PointValue(14.0f, 13.932f),
            PointValue(15.0f, 14.245f), PointValue(16.0f, 14.555f), PointValue(17.0f, 14.864f),
            PointValue(18.0f, 15.171f), PointValue(19.0f, 15.478f), PointValue(20.0f, 15.785f),
            PointValue(21.0f, 16.093f), PointValue(22.0f, 16.402f), PointValue(23.0f, 16.713f),
            PointValue(24.0f, 17.024f), PointValue(25.0f, 17.337f), PointValue(26.0f, 17.647f),
            PointValue(27.0f, 17.956f), PointValue(28.0f, 18.262f), PointValue(29.0f, 18.564f),
            PointValue(30.0f, 18.861f), PointValue(31.0f, 19.155f), PointValue(32.0f, 19.445f),
            PointValue(33.0f, 19.732f), PointValue(34.0f, 20.016f), PointValue(35.0f, 20.298f),
            PointValue(36.0f, 20.578f), PointValue(37.0f, 20.858f), PointValue(38.0f, 21.137f),
            PointValue(39.0f, 21.416f), PointValue(40.0f, 21.694f), PointValue(41.0f, 21.974f),
            PointValue(42.0f, 22.256f), PointValue(43.0f, 22.538f), PointValue(44.0f, 22.822f),
            PointValue(45.0f, 23.108f), PointValue(46.0f, 23.394f), PointValue(47.0f, 23.683f),
            PointValue(48.0f, 23.974f), PointValue(49.0f, 24.267f), PointValue(50.0f, 24.561f),
            PointValue(51.0f, 24.857f), PointValue(52.0f, 25.155f), PointValue(53.0f, 25.455f),
            PointValue(54.0f, 25.758f), PointValue(55.0f, 26.061f), PointValue(56.0f, 26.365f),
            PointValue(57.0f, 26.671f), PointValue(58.0f, 26.978f), PointValue(59.0f, 27.285f),
            PointValue(60.0f, 27.593f), PointValue(61.0f, 27.902f))

    /**
     * Highest girls' curve, 62 monthly points from 4.793 to 29.593 kg; like every builder, it
     * returns a new list on each call.
     */
    private fun buildGirlsHighCurve(): ArrayList<PointValue> = arrayListOf(
            PointValue(0.0f, 4.793f), PointValue(1.0f, 6.212f), PointValue(2.0f, 7.488f),
            PointValue(3.0f, 8.473f), PointValue(4.0f, 9.280f), PointValue(5.0f, 9.954f),
            PointValue(6.0f, 10.531f), PointValue(7.0f, 11.042f), PointValue(8.0f, 11.506f),
            PointValue(9.0f, 11.932f), PointValue(10.0f, 12.327f), PointValue(11.0f, 12.700f),
            PointValue(12.0f, 13.056f), PointValue(13.0f, 13.399f), PointValue(14.0f, 13.731f),
            PointValue(15.0f, 14.056f), PointValue(16.0f, 14.376f), PointValue(17.0f, 14.693f),
            PointValue(18.0f, 15.007f), PointValue(19.0f, 15.320f), PointValue(20.0f, 15.633f),
            PointValue(21.0f, 15.946f), PointValue(22.0f, 16.262f), PointValue(23.0f, 16.580f),
            PointValue(24.0f, 16.901f), PointValue(25.0f, 17.224f), PointValue(26.0f, 17.548f),
            PointValue(27.0f, 17.873f), PointValue(28.0f, 18.199f), PointValue(29.0f, 18.522f),
            PointValue(30.0f, 18.844f), PointValue(31.0f, 19.165f), PointValue(32.0f, 19.485f),
            PointValue(33.0f, 19.805f), PointValue(34.0f, 20.126f), PointValue(35.0f, 20.449f),
            PointValue(36.0f, 20.776f), PointValue(37.0f, 21.107f), PointValue(38.0f, 21.441f),
            PointValue(39.0f, 21.779f), PointValue(40.0f, 22.120f), PointValue(41.0f, 22.464f),
            PointValue(42.0f, 22.810f), PointValue(43.0f, 23.159f), PointValue(44.0f, 23.509f),
            PointValue(45.0f, 23.860f), PointValue(46.0f, 24.213f), PointValue(47.0f, 24.567f),
            PointValue(48.0f, 24.921f), PointValue(49.0f, 25.277f), PointValue(50.0f, 25.634f),
            PointValue(51.0f, 25.993f), PointValue(52.0f, 26.352f), PointValue(53.0f, 26.712f),
            PointValue(54.0f, 27.072f), PointValue(55.0f, 27.433f), PointValue(56.0f, 27.794f),
            PointValue(57.0f, 28.156f), PointValue(58.0f, 28.516f), PointValue(59.0f, 28.875f),
            PointValue(60.0f, 29.235f), PointValue(61.0f, 29.593f))

    companion object
}
