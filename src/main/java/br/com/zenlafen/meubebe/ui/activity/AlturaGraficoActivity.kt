/*
 * Draws a line chart of a child's recorded heights against age in months, laid over five fixed
 * reference curves picked by the child's gender. onCreate reads the child and the height list from
 * the launching intent. setupChart then labels the chart, calls plotMeasurements to build all six
 * lines, and calls updateViewport to fit the visible area to the plotted points. The fields maxX
 * and maxY are shared by those two methods: plotMeasurements writes the largest age and height it
 * plotted and updateViewport reads them, so updateViewport has to run after every plot. A switch,
 * hidden when no expected birth date is stored, replots the ages counted from that date instead of
 * from the birth date.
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
import app.chart.listener.ValueToastListener
import app.util.AnalyticsTracker
import app.util.DateUtils
import br.com.zenlafen.meubebe.R
import br.com.zenlafen.meubebe.app.MeuBebeActivity
import br.com.zenlafen.meubebe.model.AlturaParcelable
import br.com.zenlafen.meubebe.model.TipoGenero
import lecho.lib.hellocharts.model.Axis
import lecho.lib.hellocharts.model.Line
import lecho.lib.hellocharts.model.LineChartData
import lecho.lib.hellocharts.model.PointValue
import lecho.lib.hellocharts.model.ValueShape
import lecho.lib.hellocharts.model.Viewport
import lecho.lib.hellocharts.view.LineChartView

/**
 * Holds the measurement list, the chosen gender and the plotted extents for one screen. crianca
 * comes from MeuBebeActivity and is set in onCreate before any chart code reads it.
 */
class AlturaGraficoActivity : MeuBebeActivity() {

    companion object

    /**
     * Largest plotted age in months. The value 60 survives only while the measurement list is
     * empty, which gives a right edge of 62 in updateViewport.
     */
    private var maxX = 60.0f
    /**
     * Largest plotted height in cm. With no measurements 95 stays, so the top edge becomes 95 + 30
     * = 125, enough to clear the highest reference value, 123.948.
     */
    private var maxY = 95.0f
    /**
     * Replaced in onCreate by the intent extra. Its order matters in expected-date mode, where
     * plotMeasurements stops at the first measurement dated before that date.
     */
    private var measurements: List<AlturaParcelable> = arrayListOf()
    /**
     * Starts as the boy code and is replaced only when the child has a non-null genero, so a child
     * without one is charted against the boy curves.
     */
    private var gender: Int? = TipoGenero.MASCULINO.codigo

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before setupToolbar and before the view extensions at the end of
        // the file, which look views up by id in it.
        setContentView(R.layout.altura_grafico_activity)

        setupToolbar()

        // Must be set before setupChart, which reads the gender and both birth dates from it. If
        // the extra is absent it stays null, and the default gender and birth-date mode apply.
        crianca = intent.getParcelableExtra("crianca_parcelable")
        // This key must match the one used by whatever screen starts this activity; the whole
        // chart is built from this list.
        measurements = intent.getParcelableArrayListExtra("br.com.zenlafen.meubebe.LISTA_ALTURA_PARCELABLE")

        // Runs once here. Later redraws come only from the switch listener installed inside it.
        setupChart()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflates the help menu; returning true makes the menu show.
        menuInflater.inflate(R.menu.menu_ajuda, menu)
        return true
    }

    /**
     * Returns true for every item, handled or not, so no selection falls through to the default
     * handling of the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The help item opens CurvasDeCrescimentoActivity through openScreen from the base
            // class.
            R.id.action_help -> openScreen(CurvasDeCrescimentoActivity::class.java)
            // The toolbar's up arrow, enabled in setupToolbar, does the same as the back button.
            android.R.id.home -> onBackPressed()
        }
        return true
    }

    /**
     * Wires the chart once. It resolves the gender, sets the title text, draws the birth-date ages
     * first, locks the viewport, and installs the switch listener that redraws on toggle.
     */
    private fun setupChart() {

        // The gender is resolved before any curve is chosen, because plotMeasurements reads it
        // through gender!! for each of the five reference lines.
        crianca?.genero?.let {
            gender = it
        }

        // The title gets "(menino)" only when the looked-up gender's codigo equals the boy code;
        // any other code gives "(menina)". gender is not null here, because it starts non-null and
        // is only replaced with a non-null value.
        chartDescriptionTextView.text = "OMS - Altura até 5 anos" +
                if (TipoGenero[gender!!].codigo == TipoGenero.MASCULINO.codigo) " (menino)" else " (menina)"

        graficoLineChartView?.apply {
            // Touching a point hands it to ValueToastListener, together with the labels "Altura"
            // and "cm" and this activity as its context.
            setOnValueTouchListener(ValueToastListener("Altura", "cm", this@AlturaGraficoActivity))
        }

        // The first draw always uses birth-date ages, which matches the switch's initial unchecked
        // state.
        plotMeasurements(false)

        // Turned off after the first plot so the chart stops deriving its viewport from the data.
        // From here on only updateViewport sets the visible area, including after replots from the
        // switch.
        graficoLineChartView?.isViewportCalculationEnabled = false

        // Legend text for the child's own line, taken from the string resources.
        nomeLinhaPrincipalTextView.text = resources.getString(R.string.grafico_altura_crianca)

        // Must follow plotMeasurements, which has just written maxX and maxY.
        updateViewport()

        //Ocultar o Switch do DDP se estiver vazio
        if (TextUtils.isEmpty(crianca?.dataNascimentoPrevista)) {
            // TextUtils.isEmpty is true for both null and "", so a missing child or a missing
            // expected date hides the switch, and the chart stays in birth-date mode.
            dppSwitch.visibility = View.GONE
        }

        // Alterna entre idade pela data de nascimento e pela data prevista (DPP)
        dppSwitch.setOnCheckedChangeListener { _, isChecked ->
            plotMeasurements(isChecked)
            // Replot first, then refit, because the new mode can change maxX and maxY. Ages
            // counted from a later expected date are smaller, so the right edge usually moves
            // left.
            updateViewport()
        }
    }

    /**
     * Sets both the maximum and the current viewport to the rectangle from (0, 0) to (maxX + 2,
     * maxY + 30). For example, a last point at 14.5 months and 78 cm gives a right edge of 16.5
     * and a top of 108. Because the maximum is that same rectangle, reference curves beyond the
     * child's oldest plotted age cannot be scrolled into view.
     */
    internal fun updateViewport() {
        // Reset current Viewport for this graph to the maximum Viewport (all x and y values) of this graph
        val v = Viewport(graficoLineChartView?.maximumViewport)

        //Add some space so points are not on the chart's edge
        v.top = maxY + 30f
        // Two months of margin on the right and 30 cm above, so the last point does not sit on the
        // edge.
        v.right = maxX + 2f
        // Both axes start at zero whatever the data, so all heights land in the upper part of the
        // chart.
        v.bottom = 0f
        v.left = 0f

        // The maximum is set first and the current viewport then gets the same bounds, so the
        // chart opens fully zoomed out on that area.
        graficoLineChartView?.maximumViewport = v
        graficoLineChartView?.currentViewport = v
    }

    /**
     * Uses the layout's toolbar as the action bar; the up arrow it enables is handled in
     * onOptionsItemSelected.
     */
    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitle(R.string.title_crescimento)
        setSupportActionBar(toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * Builds all six lines, installs them on the chart, and records in maxX and maxY the largest
     * age and height plotted. With dppChart false, x is the age in months from dataNascimento.
     * With dppChart true, x is counted from dataNascimentoPrevista, and the walk stops at the
     * first measurement dated before that date. The five reference curves are rebuilt on every
     * call and do not depend on dppChart.
     */
    internal fun plotMeasurements(dppChart: Boolean) {

        // A new list on each call, so points from an earlier mode never carry over.
        val lineData = ArrayList<PointValue>()

        // For an empty list the extents are left as they were. The first draw then keeps 60 and
        // 95, and a later replot keeps whatever the previous call left.
        if (measurements.isNotEmpty()) {

            // Reset only here, so the extents reflect just this call's points. If the first
            // measurement is already before the expected date, nothing is plotted and both stay 0,
            // giving a viewport of 2 months by 30 cm.
            maxX = 0f
            maxY = 0f

            // Walked in list order with an explicit iterator because expected-date mode may need
            // to stop early.
            val measurementsIterator = measurements.iterator()

            while (measurementsIterator.hasNext()) {

                val measurement = measurementsIterator.next()

                // Assigned in exactly one of the two branches below.
                val x: Float

                if (dppChart) {

                    // Both dates get the same "00:00" time, so only their calendar dates can
                    // differ in the comparison that follows.
                    val alturaDate = DateUtils.helper.combineDateAndTime(measurement.data, "00:00")
                    val dppDate = DateUtils.helper.combineDateAndTime(crianca?.dataNascimentoPrevista, "00:00")

                    // This is a break, not a skip: every later measurement in the list is dropped
                    // as well, so which points appear depends on the list's order. If the list
                    // runs newest first, the plot covers the measurements back to the expected
                    // date.
                    if (DateUtils.helper.isBeforeDate(alturaDate, dppDate)) {
                        break
                    }

                    // Same monthsBetween call as the other branch, only counted from the expected
                    // date, so each point shifts left by the gap between the two dates.
                    x = DateUtils.helper.monthsBetween(measurement.data, crianca?.dataNascimentoPrevista)
                } else {
                    // Default mode counts months from the birth date. With a null crianca, null
                    // dates are passed on to monthsBetween.
                    x = DateUtils.helper.monthsBetween(measurement.data, crianca?.dataNascimento)
                }

                // altura is plotted unchanged as the y value, in the cm named on the y axis.
                val y = measurement.altura

                // Running maximum. For example, points at (2.0, 57) and (5.5, 66) leave maxX at
                // 5.5 and maxY at 66, and updateViewport then shows up to 7.5 months and 96 cm.
                if (x > maxX) {
                    maxX = x
                }

                if (y > maxY) {
                    maxY = y
                }

                // Each plotted point is logged, for example "X=5.5/ Y=66.0".
                AnalyticsTracker
                        .logMessage("X=" + x + "/ Y=" + y)

                val point = PointValue(x, y)

                // Points keep the order in which they were walked, and the line joins them in that
                // order.
                lineData.add(point)
            }
        }

        /**
         * Curva das medições da criança
         */
        val curvaLinhaChart = Line(lineData)
        // The child's own line: straight segments between visible circular points, all in
        // chart_blue, unfilled and without value labels.
        curvaLinhaChart.setColor(ContextCompat.getColor(this, R.color.chart_blue))
        curvaLinhaChart.setPointColor(ContextCompat.getColor(this, R.color.chart_blue))
        curvaLinhaChart.setStrokeWidth(1)
        curvaLinhaChart.shape = ValueShape.CIRCLE
        curvaLinhaChart.setPointRadius(2)
        curvaLinhaChart.setAreaTransparency(65)
        // Straight segments, unlike the smoothed reference curves, so each segment runs directly
        // between two real measurements.
        curvaLinhaChart.setCubic(false)
        curvaLinhaChart.setFilled(false)
        curvaLinhaChart.setHasLabels(false)
        curvaLinhaChart.setHasLabelsOnlyForSelected(false)
        curvaLinhaChart.setHasLines(true)
        // Points are shown only on this line; the reference lines set this to false.
        curvaLinhaChart.setHasPoints(true)

        /**
         * Curva other (MINIMA)
         */
        val lineData3Sd: ArrayList<PointValue>
        // Each reference block repeats this test through TipoGenero[gender!!]. The boy table is
        // used only on an exact match with the boy code, and every other code gets the girl table.
        if (TipoGenero[gender!!].codigo == TipoGenero.MASCULINO.codigo) {
            // The lowest of the five curves at every month.
            lineData3Sd = boyHeightMinus3Sd()
        } else {
            lineData3Sd = girlHeightMinus3Sd()
        }

        // The reference curves share these settings: smoothed, unfilled, no point markers, and
        // labels only for a selected value. Only their colours differ.
        val curvaLinha = Line(lineData3Sd)
        // Uses the title colour, which it shares with the highest curve, so the two outermost
        // curves match.
        curvaLinha.setColor(ContextCompat.getColor(this, R.color.title))
        curvaLinha.setPointColor(ContextCompat.getColor(this, R.color.title))
        curvaLinha.setStrokeWidth(1)
        curvaLinha.setPointRadius(2)
        curvaLinha.setAreaTransparency(65)
        curvaLinha.setCubic(true)
        curvaLinha.setFilled(false)
        curvaLinha.setHasLabels(false)
        curvaLinha.setHasLabelsOnlyForSelected(true)
        curvaLinha.setHasLines(true)
        curvaLinha.setHasPoints(false)

        /**
         * Curva other (MINIMA)
         */
        val lineData2Sd: ArrayList<PointValue>
        // The second-lowest curve.
        if (TipoGenero[gender!!].codigo == TipoGenero.MASCULINO.codigo) {
            lineData2Sd = boyHeightMinus2Sd()
        } else {
            lineData2Sd = girlHeightMinus2Sd()
        }

        val curvaLinha2 = Line(lineData2Sd)
        // chart_red, shared with the second-highest curve, so the two inner bounding curves match.
        curvaLinha2.setColor(ContextCompat.getColor(this, R.color.chart_red))
        curvaLinha2.setPointColor(ContextCompat.getColor(this, R.color.chart_red))
        curvaLinha2.setStrokeWidth(1)
        curvaLinha2.setPointRadius(2)
        curvaLinha2.setAreaTransparency(65)
        curvaLinha2.setCubic(true)
        curvaLinha2.setFilled(false)
        curvaLinha2.setHasLabels(false)
        curvaLinha2.setHasLabelsOnlyForSelected(true)
        curvaLinha2.setHasLines(true)
        curvaLinha2.setHasPoints(false)

        /**
         * Curva other (NORMAL)
         */
        val lineDataMedian: ArrayList<PointValue>
        // The median curve, which lies between the two lower and the two upper curves.
        if (TipoGenero[gender!!].codigo == TipoGenero.MASCULINO.codigo) {
            lineDataMedian = boyHeightMedian()
        } else {
            lineDataMedian = girlHeightMedian()
        }

        val curvaLinha3 = Line(lineDataMedian)
        // The only green line, which marks the middle curve.
        curvaLinha3.setColor(ContextCompat.getColor(this, R.color.chart_green))
        curvaLinha3.setPointColor(ContextCompat.getColor(this, R.color.chart_green))
        curvaLinha3.setStrokeWidth(1)
        curvaLinha3.setPointRadius(2)
        curvaLinha3.setAreaTransparency(65)
        curvaLinha3.setCubic(true)
        curvaLinha3.setFilled(false)
        curvaLinha3.setHasLabels(false)
        curvaLinha3.setHasLabelsOnlyForSelected(true)
        curvaLinha3.setHasLines(true)
        curvaLinha3.setHasPoints(false)

        /**
         * Curva other (MAXIMA)
         */
        val lineData1Sd: ArrayList<PointValue>
        // The second-highest curve, above the median.
        if (TipoGenero[gender!!].codigo == TipoGenero.MASCULINO.codigo) {
            lineData1Sd = boyHeightPlus1Sd()
        } else {
            lineData1Sd = girlHeightPlus1Sd()
        }

        val curvaLinha4 = Line(lineData1Sd)
        curvaLinha4.setColor(ContextCompat.getColor(this, R.color.chart_red))
        curvaLinha4.setPointColor(ContextCompat.getColor(this, R.color.chart_red))
        curvaLinha4.setStrokeWidth(1)
        curvaLinha4.setPointRadius(2)
        curvaLinha4.setAreaTransparency(65)
        curvaLinha4.setCubic(true)
        curvaLinha4.setFilled(false)
        curvaLinha4.setHasLabels(false)
        curvaLinha4.setHasLabelsOnlyForSelected(true)
        curvaLinha4.setHasLines(true)
        curvaLinha4.setHasPoints(false)

        /**
         * Curva other (MAXIMA)
         */
        val linedata2PlusSd: ArrayList<PointValue>
        // The highest of the five curves at every month.
        if (TipoGenero[gender!!].codigo == TipoGenero.MASCULINO.codigo) {
            linedata2PlusSd = boyHeightPlus2Sd()
        } else {
            linedata2PlusSd = girlHeightPlus2Sd()
        }

        val curvaLinha5 = Line(linedata2PlusSd)
        curvaLinha5.setColor(ContextCompat.getColor(this, R.color.title))
        curvaLinha5.setPointColor(ContextCompat.getColor(this, R.color.title))
        curvaLinha5.setStrokeWidth(1)
        curvaLinha5.setPointRadius(2)
        curvaLinha5.setAreaTransparency(65)
        curvaLinha5.setCubic(true)
        curvaLinha5.setFilled(false)
        curvaLinha5.setHasLabels(false)
        curvaLinha5.setHasLabelsOnlyForSelected(true)
        curvaLinha5.setHasLines(true)
        curvaLinha5.setHasPoints(false)


        // The lines are handed to LineChartData in this order: the child's line first, then the
        // reference curves from lowest to highest.
        val lines = ArrayList<Line>()

        lines.add(curvaLinhaChart)
        lines.add(curvaLinha)
        lines.add(curvaLinha2)
        lines.add(curvaLinha3)
        lines.add(curvaLinha4)
        lines.add(curvaLinha5)


        // Built fresh on every call, so each replot replaces everything previously drawn.
        val lineChartData = LineChartData(lines)

        val axisX = Axis()
        // Only the height axis draws grid lines.
        val axisY = Axis().setHasLines(true)

        // The axis names give the units: months on x and cm on y.
        axisX.name = "Idade (meses)"
        axisY.name = "Altura (cm)"

        lineChartData.setAxisXBottom(axisX)
        lineChartData.setAxisYLeft(axisY)

        graficoLineChartView?.apply {
            // Zoom is limited to twice the viewport. It is set again on each call, though the
            // value never changes.
            setMaxZoom(2.0f)
        }

        lineChartData.baseValue = Float.NEGATIVE_INFINITY

        graficoLineChartView?.apply {
            // Assigning replaces all six lines at once. On the first call viewport calculation is
            // still enabled; setupChart turns it off right after this returns.
            this.lineChartData = lineChartData
        }

    }

    /**
     * Girls' lowest curve: 62 fixed points at whole months 0 to 61, with heights in cm rising from
     * 43.560 to 95.206. A new list is built on each call, so every replot gets fresh PointValue
     * objects.
     */
    private fun girlHeightMinus3Sd(): ArrayList<PointValue> {
        val linedata3SdMinus = arrayListOf<PointValue>()
        linedata3SdMinus.add(PointValue(0.0f, 43.560f))
        linedata3SdMinus.add(PointValue(1.0f, 47.774f))
        linedata3SdMinus.add(PointValue(2.0f, 50.878f))
        linedata3SdMinus.add(PointValue(3.0f, 53.390f))
        linedata3SdMinus.add(PointValue(4.0f, 55.486f))
        linedata3SdMinus.add(PointValue(5.0f, 57.260f))
        linedata3SdMinus.add(PointValue(6.0f, 58.804f))
        linedata3SdMinus.add(PointValue(7.0f, 60.205f))
        linedata3SdMinus.add(PointValue(8.0f, 61.507f))
        linedata3SdMinus.add(PointValue(9.0f, 62.740f))
        linedata3SdMinus.add(PointValue(10.0f, 63.912f))
        linedata3SdMinus.add(PointValue(11.0f, 65.033f))
        linedata3SdMinus.add(PointValue(12.0f, 66.107f))
        linedata3SdMinus.add(PointValue(13.0f, 67.137f))
        linedata3SdMinus.add(PointValue(14.0f, 68.129f))
        linedata3SdMinus.add(PointValue(15.0f, 69.087f))
        linedata3SdMinus.add(PointValue(16.0f, 70.011f))
        linedata3SdMinus.add(PointValue(17.0f, 70.906f))
        linedata3SdMinus.add(PointValue(18.0f, 71.774f))
        linedata3SdMinus.add(PointValue(19.0f, 72.615f))
        linedata3SdMinus.add(PointValue(20.0f, 73.432f))
        linedata3SdMinus.add(PointValue(21.0f, 74.225f))
        linedata3SdMinus.add(PointValue(22.0f, 74.999f))
        linedata3SdMinus.add(PointValue(23.0f, 75.750f))
        linedata3SdMinus.add(PointValue(24.0f, 76.484f))
        linedata3SdMinus.add(PointValue(25.0f, 76.499f))
        linedata3SdMinus.add(PointValue(26.0f, 77.196f))
        linedata3SdMinus.add(PointValue(27.0f, 77.878f))
        linedata3SdMinus.add(PointValue(28.0f, 78.539f))
        linedata3SdMinus.add(PointValue(29.0f, 79.186f))
        linedata3SdMinus.add(PointValue(30.0f, 79.818f))
        linedata3SdMinus.add(PointValue(31.0f, 80.435f))
        linedata3SdMinus.add(PointValue(32.0f, 81.036f))
        linedata3SdMinus.add(PointValue(33.0f, 81.627f))
        linedata3SdMinus.add(PointValue(34.0f, 82.208f))
        linedata3SdMinus.add(PointValue(35.0f, 82.775f))
        linedata3SdMinus.add(PointValue(36.0f, 83.337f))
        linedata3SdMinus.add(PointValue(37.0f, 83.887f))
        linedata3SdMinus.add(PointValue(38.0f, 84.431f))
        linedata3SdMinus.add(PointValue(39.0f, 84.969f))
        linedata3SdMinus.add(PointValue(40.0f, 85.499f))
        linedata3SdMinus.add(PointValue(41.0f, 86.021f))
        linedata3SdMinus.add(PointValue(42.0f, 86.537f))
        linedata3SdMinus.add(PointValue(43.0f, 87.043f))
        linedata3SdMinus.add(PointValue(44.0f, 87.544f))
        linedata3SdMinus.add(PointValue(45.0f, 88.040f))
        linedata3SdMinus.add(PointValue(46.0f, 88.525f))
        linedata3SdMinus.add(PointValue(47.0f, 89.007f))
        linedata3SdMinus.add(PointValue(48.0f, 89.481f))
        linedata3SdMinus.add(PointValue(49.0f, 89.949f))
        linedata3SdMinus.add(PointValue(50.0f, 90.414f))
        linedata3SdMinus.add(PointValue(51.0f, 90.870f))
        linedata3SdMinus.add(PointValue(52.0f, 91.325f))
        linedata3SdMinus.add(PointValue(53.0f, 91.774f))
        linedata3SdMinus.add(PointValue(54.0f, 92.221f))
        linedata3SdMinus.add(PointValue(55.0f, 92.660f))
        linedata3SdMinus.add(PointValue(56.0f, 93.097f))
        linedata3SdMinus.add(PointValue(57.0f, 93.526f))
        linedata3SdMinus.add(PointValue(58.0f, 93.953f))
        linedata3SdMinus.add(PointValue(59.0f, 94.376f))
        linedata3SdMinus.add(PointValue(60.0f, 94.793f))
        linedata3SdMinus.add(PointValue(61.0f, 95.206f))
        return linedata3SdMinus
    }

    /**
     * Girls' second-lowest curve, from 45.422 at month 0 to 99.967 at month 61. At month 12 it
     * sits 73.803 − 68.673 = 5.130 cm under the median.
     */
    private fun girlHeightMinus2Sd(): ArrayList<PointValue> {
        val linedata2SdMinus = arrayListOf<PointValue>()
        linedata2SdMinus.add(PointValue(0.0f, 45.422f))
        linedata2SdMinus.add(PointValue(1.0f, 49.727f))
        linedata2SdMinus.add(PointValue(2.0f, 52.912f))
        linedata2SdMinus.add(PointValue(3.0f, 55.491f))
        linedata2SdMinus.add(PointValue(4.0f, 57.647f))
        linedata2SdMinus.add(PointValue(5.0f, 59.473f))
        linedata2SdMinus.add(PointValue(6.0f, 61.067f))
        linedata2SdMinus.add(PointValue(7.0f, 62.515f))
        linedata2SdMinus.add(PointValue(8.0f, 63.867f))
        linedata2SdMinus.add(PointValue(9.0f, 65.149f))
        linedata2SdMinus.add(PointValue(10.0f, 66.372f))
        linedata2SdMinus.add(PointValue(11.0f, 67.545f))
        linedata2SdMinus.add(PointValue(12.0f, 68.673f))
        linedata2SdMinus.add(PointValue(13.0f, 69.757f))
        linedata2SdMinus.add(PointValue(14.0f, 70.803f))
        linedata2SdMinus.add(PointValue(15.0f, 71.814f))
        linedata2SdMinus.add(PointValue(16.0f, 72.793f))
        linedata2SdMinus.add(PointValue(17.0f, 73.742f))
        linedata2SdMinus.add(PointValue(18.0f, 74.663f))
        linedata2SdMinus.add(PointValue(19.0f, 75.558f))
        linedata2SdMinus.add(PointValue(20.0f, 76.429f))
        linedata2SdMinus.add(PointValue(21.0f, 77.276f))
        linedata2SdMinus.add(PointValue(22.0f, 78.103f))
        linedata2SdMinus.add(PointValue(23.0f, 78.907f))
        linedata2SdMinus.add(PointValue(24.0f, 79.692f))
        linedata2SdMinus.add(PointValue(25.0f, 79.759f))
        linedata2SdMinus.add(PointValue(26.0f, 80.507f))
        linedata2SdMinus.add(PointValue(27.0f, 81.239f))
        linedata2SdMinus.add(PointValue(28.0f, 81.951f))
        linedata2SdMinus.add(PointValue(29.0f, 82.647f))
        linedata2SdMinus.add(PointValue(30.0f, 83.327f))
        linedata2SdMinus.add(PointValue(31.0f, 83.992f))
        linedata2SdMinus.add(PointValue(32.0f, 84.640f))
        linedata2SdMinus.add(PointValue(33.0f, 85.277f))
        linedata2SdMinus.add(PointValue(34.0f, 85.903f))
        linedata2SdMinus.add(PointValue(35.0f, 86.516f))
        linedata2SdMinus.add(PointValue(36.0f, 87.122f))
        linedata2SdMinus.add(PointValue(37.0f, 87.716f))
        linedata2SdMinus.add(PointValue(38.0f, 88.304f))
        linedata2SdMinus.add(PointValue(39.0f, 88.884f))
        linedata2SdMinus.add(PointValue(40.0f, 89.456f))
        linedata2SdMinus.add(PointValue(41.0f, 90.020f))
        linedata2SdMinus.add(PointValue(42.0f, 90.577f))
        linedata2SdMinus.add(PointValue(43.0f, 91.125f))
        linedata2SdMinus.add(PointValue(44.0f, 91.666f))
        linedata2SdMinus.add(PointValue(45.0f, 92.202f))
        linedata2SdMinus.add(PointValue(46.0f, 92.727f))
        linedata2SdMinus.add(PointValue(47.0f, 93.248f))
        linedata2SdMinus.add(PointValue(48.0f, 93.761f))
        linedata2SdMinus.add(PointValue(49.0f, 94.268f))
        linedata2SdMinus.add(PointValue(50.0f, 94.771f))
        linedata2SdMinus.add(PointValue(51.0f, 95.266f))
        linedata2SdMinus.add(PointValue(52.0f, 95.758f))
        linedata2SdMinus.add(PointValue(53.0f, 96.244f))
        linedata2SdMinus.add(PointValue(54.0f, 96.727f))
        linedata2SdMinus.add(PointValue(55.0f, 97.204f))
        linedata2SdMinus.add(PointValue(56.0f, 97.677f))
        linedata2SdMinus.add(PointValue(57.0f, 98.143f))
        linedata2SdMinus.add(PointValue(58.0f, 98.606f))
        linedata2SdMinus.add(PointValue(59.0f, 99.065f))
        linedata2SdMinus.add(PointValue(60.0f, 99.518f))
        linedata2SdMinus.add(PointValue(61.0f, 99.967f))
        return linedata2SdMinus
    }

    /**
     * Girls' median curve, from 49.148 at month 0 to 109.488 at month 61. At month 61 it is
     * 109.488 − 95.206 = 14.282 cm above the lowest curve.
     */
    private fun girlHeightMedian(): ArrayList<PointValue> {
        val lineDataMedian = arrayListOf<PointValue>()
        lineDataMedian.add(PointValue(0.0f, 49.148f))
        lineDataMedian.add(PointValue(1.0f, 53.633f))
        lineDataMedian.add(PointValue(2.0f, 56.980f))
        lineDataMedian.add(PointValue(3.0f, 59.695f))
        lineDataMedian.add(PointValue(4.0f, 61.969f))
        lineDataMedian.add(PointValue(5.0f, 63.900f))
        lineDataMedian.add(PointValue(6.0f, 65.591f))
        lineDataMedian.add(PointValue(7.0f, 67.136f))
        lineDataMedian.add(PointValue(8.0f, 68.586f))
        lineDataMedian.add(PointValue(9.0f, 69.967f))
        lineDataMedian.add(PointValue(10.0f, 71.293f))
        lineDataMedian.add(PointValue(11.0f, 72.570f))
        lineDataMedian.add(PointValue(12.0f, 73.803f))
        lineDataMedian.add(PointValue(13.0f, 74.996f))
        lineDataMedian.add(PointValue(14.0f, 76.150f))
        lineDataMedian.add(PointValue(15.0f, 77.270f))
        lineDataMedian.add(PointValue(16.0f, 78.356f))
        lineDataMedian.add(PointValue(17.0f, 79.413f))
        lineDataMedian.add(PointValue(18.0f, 80.442f))
        lineDataMedian.add(PointValue(19.0f, 81.445f))
        lineDataMedian.add(PointValue(20.0f, 82.423f))
        lineDataMedian.add(PointValue(21.0f, 83.378f))
        lineDataMedian.add(PointValue(22.0f, 84.310f))
        lineDataMedian.add(PointValue(23.0f, 85.220f))
        lineDataMedian.add(PointValue(24.0f, 86.109f))
        lineDataMedian.add(PointValue(25.0f, 86.278f))
        lineDataMedian.add(PointValue(26.0f, 87.129f))
        lineDataMedian.add(PointValue(27.0f, 87.960f))
        lineDataMedian.add(PointValue(28.0f, 88.774f))
        lineDataMedian.add(PointValue(29.0f, 89.568f))
        lineDataMedian.add(PointValue(30.0f, 90.345f))
        lineDataMedian.add(PointValue(31.0f, 91.105f))
        lineDataMedian.add(PointValue(32.0f, 91.849f))
        lineDataMedian.add(PointValue(33.0f, 92.578f))
        lineDataMedian.add(PointValue(34.0f, 93.294f))
        lineDataMedian.add(PointValue(35.0f, 93.998f))
        lineDataMedian.add(PointValue(36.0f, 94.691f))
        lineDataMedian.add(PointValue(37.0f, 95.375f))
        lineDataMedian.add(PointValue(38.0f, 96.049f))
        lineDataMedian.add(PointValue(39.0f, 96.714f))
        lineDataMedian.add(PointValue(40.0f, 97.370f))
        lineDataMedian.add(PointValue(41.0f, 98.018f))
        lineDataMedian.add(PointValue(42.0f, 98.658f))
        lineDataMedian.add(PointValue(43.0f, 99.288f))
        lineDataMedian.add(PointValue(44.0f, 99.911f))
        lineDataMedian.add(PointValue(45.0f, 100.525f))
        lineDataMedian.add(PointValue(46.0f, 101.131f))
        lineDataMedian.add(PointValue(47.0f, 101.730f))
        lineDataMedian.add(PointValue(48.0f, 102.321f))
        lineDataMedian.add(PointValue(49.0f, 102.906f))
        lineDataMedian.add(PointValue(50.0f, 103.484f))
        lineDataMedian.add(PointValue(51.0f, 104.056f))
        lineDataMedian.add(PointValue(52.0f, 104.623f))
        lineDataMedian.add(PointValue(53.0f, 105.185f))
        lineDataMedian.add(PointValue(54.0f, 105.741f))
        lineDataMedian.add(PointValue(55.0f, 106.292f))
        lineDataMedian.add(PointValue(56.0f, 106.837f))
        lineDataMedian.add(PointValue(57.0f, 107.378f))
        lineDataMedian.add(PointValue(58.0f, 107.913f))
        lineDataMedian.add(PointValue(59.0f, 108.443f))
        lineDataMedian.add(PointValue(60.0f, 108.968f))
        lineDataMedian.add(PointValue(61.0f, 109.488f))
        return lineDataMedian
    }

    /**
     * Girls' second-highest curve. At month 12 its 78.934 is 5.131 cm above the median, almost the
     * same gap as the second-lowest curve below it.
     */
    private fun girlHeightPlus1Sd(): ArrayList<PointValue> {
        val lineDataPlus1Sd = arrayListOf<PointValue>()
        lineDataPlus1Sd.add(PointValue(0.0f, 52.873f))
        lineDataPlus1Sd.add(PointValue(1.0f, 57.538f))
        lineDataPlus1Sd.add(PointValue(2.0f, 61.049f))
        lineDataPlus1Sd.add(PointValue(3.0f, 63.899f))
        lineDataPlus1Sd.add(PointValue(4.0f, 66.290f))
        lineDataPlus1Sd.add(PointValue(5.0f, 68.327f))
        lineDataPlus1Sd.add(PointValue(6.0f, 70.116f))
        lineDataPlus1Sd.add(PointValue(7.0f, 71.756f))
        lineDataPlus1Sd.add(PointValue(8.0f, 73.304f))
        lineDataPlus1Sd.add(PointValue(9.0f, 74.785f))
        lineDataPlus1Sd.add(PointValue(10.0f, 76.213f))
        lineDataPlus1Sd.add(PointValue(11.0f, 77.595f))
        lineDataPlus1Sd.add(PointValue(12.0f, 78.934f))
        lineDataPlus1Sd.add(PointValue(13.0f, 80.235f))
        lineDataPlus1Sd.add(PointValue(14.0f, 81.498f))
        lineDataPlus1Sd.add(PointValue(15.0f, 82.725f))
        lineDataPlus1Sd.add(PointValue(16.0f, 83.920f))
        lineDataPlus1Sd.add(PointValue(17.0f, 85.085f))
        lineDataPlus1Sd.add(PointValue(18.0f, 86.221f))
        lineDataPlus1Sd.add(PointValue(19.0f, 87.332f))
        lineDataPlus1Sd.add(PointValue(20.0f, 88.417f))
        lineDataPlus1Sd.add(PointValue(21.0f, 89.479f))
        lineDataPlus1Sd.add(PointValue(22.0f, 90.516f))
        lineDataPlus1Sd.add(PointValue(23.0f, 91.533f))
        lineDataPlus1Sd.add(PointValue(24.0f, 92.526f))
        lineDataPlus1Sd.add(PointValue(25.0f, 92.797f))
        lineDataPlus1Sd.add(PointValue(26.0f, 93.750f))
        lineDataPlus1Sd.add(PointValue(27.0f, 94.682f))
        lineDataPlus1Sd.add(PointValue(28.0f, 95.597f))
        lineDataPlus1Sd.add(PointValue(29.0f, 96.490f))
        lineDataPlus1Sd.add(PointValue(30.0f, 97.363f))
        lineDataPlus1Sd.add(PointValue(31.0f, 98.218f))
        lineDataPlus1Sd.add(PointValue(32.0f, 99.057f))
        lineDataPlus1Sd.add(PointValue(33.0f, 99.878f))
        lineDataPlus1Sd.add(PointValue(34.0f, 100.685f))
        lineDataPlus1Sd.add(PointValue(35.0f, 101.480f))
        lineDataPlus1Sd.add(PointValue(36.0f, 102.261f))
        lineDataPlus1Sd.add(PointValue(37.0f, 103.034f))
        lineDataPlus1Sd.add(PointValue(38.0f, 103.794f))
        lineDataPlus1Sd.add(PointValue(39.0f, 104.544f))
        lineDataPlus1Sd.add(PointValue(40.0f, 105.285f))
        lineDataPlus1Sd.add(PointValue(41.0f, 106.016f))
        lineDataPlus1Sd.add(PointValue(42.0f, 106.738f))
        lineDataPlus1Sd.add(PointValue(43.0f, 107.452f))
        lineDataPlus1Sd.add(PointValue(44.0f, 108.155f))
        lineDataPlus1Sd.add(PointValue(45.0f, 108.848f))
        lineDataPlus1Sd.add(PointValue(46.0f, 109.535f))
        lineDataPlus1Sd.add(PointValue(47.0f, 110.212f))
        lineDataPlus1Sd.add(PointValue(48.0f, 110.881f))
        lineDataPlus1Sd.add(PointValue(49.0f, 111.544f))
        lineDataPlus1Sd.add(PointValue(50.0f, 112.198f))
        lineDataPlus1Sd.add(PointValue(51.0f, 112.847f))
        lineDataPlus1Sd.add(PointValue(52.0f, 113.489f))
        lineDataPlus1Sd.add(PointValue(53.0f, 114.125f))
        lineDataPlus1Sd.add(PointValue(54.0f, 114.754f))
        lineDataPlus1Sd.add(PointValue(55.0f, 115.379f))
        lineDataPlus1Sd.add(PointValue(56.0f, 115.997f))
        lineDataPlus1Sd.add(PointValue(57.0f, 116.612f))
        lineDataPlus1Sd.add(PointValue(58.0f, 117.219f))
        lineDataPlus1Sd.add(PointValue(59.0f, 117.821f))
        lineDataPlus1Sd.add(PointValue(60.0f, 118.417f))
        lineDataPlus1Sd.add(PointValue(61.0f, 119.009f))
        return lineDataPlus1Sd
    }

    /**
     * Girls' highest curve, from 54.736 to 123.770. At month 0 the band between it and the
     * second-lowest curve is 54.736 − 45.422 = 9.314 cm.
     */
    private fun girlHeightPlus2Sd(): ArrayList<PointValue> {
        val lineDatapPlus2Sd = arrayListOf<PointValue>()
        lineDatapPlus2Sd.add(PointValue(0.0f, 54.736f))
        lineDatapPlus2Sd.add(PointValue(1.0f, 59.491f))
        lineDatapPlus2Sd.add(PointValue(2.0f, 63.083f))
        lineDatapPlus2Sd.add(PointValue(3.0f, 66.001f))
        lineDatapPlus2Sd.add(PointValue(4.0f, 68.451f))
        lineDatapPlus2Sd.add(PointValue(5.0f, 70.540f))
        lineDatapPlus2Sd.add(PointValue(6.0f, 72.378f))
        lineDatapPlus2Sd.add(PointValue(7.0f, 74.066f))
        lineDatapPlus2Sd.add(PointValue(8.0f, 75.664f))
        lineDatapPlus2Sd.add(PointValue(9.0f, 77.193f))
        lineDatapPlus2Sd.add(PointValue(10.0f, 78.674f))
        lineDatapPlus2Sd.add(PointValue(11.0f, 80.107f))
        lineDatapPlus2Sd.add(PointValue(12.0f, 81.500f))
        lineDatapPlus2Sd.add(PointValue(13.0f, 82.855f))
        lineDatapPlus2Sd.add(PointValue(14.0f, 84.171f))
        lineDatapPlus2Sd.add(PointValue(15.0f, 85.452f))
        lineDatapPlus2Sd.add(PointValue(16.0f, 86.701f))
        lineDatapPlus2Sd.add(PointValue(17.0f, 87.921f))
        lineDatapPlus2Sd.add(PointValue(18.0f, 89.111f))
        lineDatapPlus2Sd.add(PointValue(19.0f, 90.275f))
        lineDatapPlus2Sd.add(PointValue(20.0f, 91.413f))
        lineDatapPlus2Sd.add(PointValue(21.0f, 92.530f))
        lineDatapPlus2Sd.add(PointValue(22.0f, 93.620f))
        lineDatapPlus2Sd.add(PointValue(23.0f, 94.689f))
        lineDatapPlus2Sd.add(PointValue(24.0f, 95.734f))
        lineDatapPlus2Sd.add(PointValue(25.0f, 96.057f))
        lineDatapPlus2Sd.add(PointValue(26.0f, 97.061f))
        lineDatapPlus2Sd.add(PointValue(27.0f, 98.043f))
        lineDatapPlus2Sd.add(PointValue(28.0f, 99.008f))
        lineDatapPlus2Sd.add(PointValue(29.0f, 99.951f))
        lineDatapPlus2Sd.add(PointValue(30.0f, 100.872f))
        lineDatapPlus2Sd.add(PointValue(31.0f, 101.775f))
        lineDatapPlus2Sd.add(PointValue(32.0f, 102.661f))
        lineDatapPlus2Sd.add(PointValue(33.0f, 103.529f))
        lineDatapPlus2Sd.add(PointValue(34.0f, 104.380f))
        lineDatapPlus2Sd.add(PointValue(35.0f, 105.221f))
        lineDatapPlus2Sd.add(PointValue(36.0f, 106.046f))
        lineDatapPlus2Sd.add(PointValue(37.0f, 106.863f))
        lineDatapPlus2Sd.add(PointValue(38.0f, 107.667f))
        lineDatapPlus2Sd.add(PointValue(39.0f, 108.459f))
        lineDatapPlus2Sd.add(PointValue(40.0f, 109.242f))
        lineDatapPlus2Sd.add(PointValue(41.0f, 110.016f))
        lineDatapPlus2Sd.add(PointValue(42.0f, 110.778f))
        lineDatapPlus2Sd.add(PointValue(43.0f, 111.533f))
        lineDatapPlus2Sd.add(PointValue(44.0f, 112.278f))
        lineDatapPlus2Sd.add(PointValue(45.0f, 113.010f))
        lineDatapPlus2Sd.add(PointValue(46.0f, 113.737f))
        lineDatapPlus2Sd.add(PointValue(47.0f, 114.453f))
        lineDatapPlus2Sd.add(PointValue(48.0f, 115.161f))
        lineDatapPlus2Sd.add(PointValue(49.0f, 115.863f))
        lineDatapPlus2Sd.add(PointValue(50.0f, 116.554f))
        lineDatapPlus2Sd.add(PointValue(51.0f, 117.243f))
        lineDatapPlus2Sd.add(PointValue(52.0f, 117.922f))
        lineDatapPlus2Sd.add(PointValue(53.0f, 118.596f))
        lineDatapPlus2Sd.add(PointValue(54.0f, 119.261f))
        lineDatapPlus2Sd.add(PointValue(55.0f, 119.923f))
        lineDatapPlus2Sd.add(PointValue(56.0f, 120.577f))
        lineDatapPlus2Sd.add(PointValue(57.0f, 121.229f))
        lineDatapPlus2Sd.add(PointValue(58.0f, 121.872f))
        lineDatapPlus2Sd.add(PointValue(59.0f, 122.510f))
        lineDatapPlus2Sd.add(PointValue(60.0f, 123.142f))
        lineDatapPlus2Sd.add(PointValue(61.0f, 123.770f))
        return lineDatapPlus2Sd
    }

    /**
     * Boys' lowest curve, the same 62 months as the girl tables. At month 0 its 44.205 is 0.645 cm
     * above the girls' lowest value.
     */
    private fun boyHeightMinus3Sd(): ArrayList<PointValue> {
        val linedata3SdMinus = arrayListOf<PointValue>()

        linedata3SdMinus.add(PointValue(0.0f, 44.205f))
        linedata3SdMinus.add(PointValue(1.0f, 48.828f))
        linedata3SdMinus.add(PointValue(2.0f, 52.333f))
        linedata3SdMinus.add(PointValue(3.0f, 55.185f))
        linedata3SdMinus.add(PointValue(4.0f, 57.521f))
        linedata3SdMinus.add(PointValue(5.0f, 59.441f))
        linedata3SdMinus.add(PointValue(6.0f, 61.070f))
        linedata3SdMinus.add(PointValue(7.0f, 62.512f))
        linedata3SdMinus.add(PointValue(8.0f, 63.835f))
        linedata3SdMinus.add(PointValue(9.0f, 65.079f))
        linedata3SdMinus.add(PointValue(10.0f, 66.259f))
        linedata3SdMinus.add(PointValue(11.0f, 67.376f))
        linedata3SdMinus.add(PointValue(12.0f, 68.438f))
        linedata3SdMinus.add(PointValue(13.0f, 69.452f))
        linedata3SdMinus.add(PointValue(14.0f, 70.424f))
        linedata3SdMinus.add(PointValue(15.0f, 71.356f))
        linedata3SdMinus.add(PointValue(16.0f, 72.253f))
        linedata3SdMinus.add(PointValue(17.0f, 73.118f))
        linedata3SdMinus.add(PointValue(18.0f, 73.953f))
        linedata3SdMinus.add(PointValue(19.0f, 74.759f))
        linedata3SdMinus.add(PointValue(20.0f, 75.535f))
        linedata3SdMinus.add(PointValue(21.0f, 76.289f))
        linedata3SdMinus.add(PointValue(22.0f, 77.016f))
        linedata3SdMinus.add(PointValue(23.0f, 77.724f))
        linedata3SdMinus.add(PointValue(24.0f, 78.414f))
        linedata3SdMinus.add(PointValue(25.0f, 78.383f))
        linedata3SdMinus.add(PointValue(26.0f, 79.035f))
        linedata3SdMinus.add(PointValue(27.0f, 79.670f))
        linedata3SdMinus.add(PointValue(28.0f, 80.287f))
        linedata3SdMinus.add(PointValue(29.0f, 80.884f))
        linedata3SdMinus.add(PointValue(30.0f, 81.468f))
        linedata3SdMinus.add(PointValue(31.0f, 82.035f))
        linedata3SdMinus.add(PointValue(32.0f, 82.587f))
        linedata3SdMinus.add(PointValue(33.0f, 83.127f))
        linedata3SdMinus.add(PointValue(34.0f, 83.657f))
        linedata3SdMinus.add(PointValue(35.0f, 84.179f))
        linedata3SdMinus.add(PointValue(36.0f, 84.694f))
        linedata3SdMinus.add(PointValue(37.0f, 85.204f))
        linedata3SdMinus.add(PointValue(38.0f, 85.706f))
        linedata3SdMinus.add(PointValue(39.0f, 86.205f))
        linedata3SdMinus.add(PointValue(40.0f, 86.696f))
        linedata3SdMinus.add(PointValue(41.0f, 87.185f))
        linedata3SdMinus.add(PointValue(42.0f, 87.665f))
        linedata3SdMinus.add(PointValue(43.0f, 88.140f))
        linedata3SdMinus.add(PointValue(44.0f, 88.610f))
        linedata3SdMinus.add(PointValue(45.0f, 89.073f))
        linedata3SdMinus.add(PointValue(46.0f, 89.532f))
        linedata3SdMinus.add(PointValue(47.0f, 89.983f))
        linedata3SdMinus.add(PointValue(48.0f, 90.431f))
        linedata3SdMinus.add(PointValue(49.0f, 90.879f))
        linedata3SdMinus.add(PointValue(50.0f, 91.320f))
        linedata3SdMinus.add(PointValue(51.0f, 91.762f))
        linedata3SdMinus.add(PointValue(52.0f, 92.202f))
        linedata3SdMinus.add(PointValue(53.0f, 92.641f))
        linedata3SdMinus.add(PointValue(54.0f, 93.078f))
        linedata3SdMinus.add(PointValue(55.0f, 93.514f))
        linedata3SdMinus.add(PointValue(56.0f, 93.951f))
        linedata3SdMinus.add(PointValue(57.0f, 94.384f))
        linedata3SdMinus.add(PointValue(58.0f, 94.820f))
        linedata3SdMinus.add(PointValue(59.0f, 95.250f))
        linedata3SdMinus.add(PointValue(60.0f, 95.683f))
        linedata3SdMinus.add(PointValue(61.0f, 96.114f))

        return linedata3SdMinus
    }

    /**
     * Boys' second-lowest curve, from 46.098 at month 0 to 100.753 at month 61.
     */
    private fun boyHeightMinus2Sd(): ArrayList<PointValue> {

        val linedata2SdMinus = arrayListOf<PointValue>()
        linedata2SdMinus.add(PointValue(0.0f, 46.098f))
        linedata2SdMinus.add(PointValue(1.0f, 50.773f))
        linedata2SdMinus.add(PointValue(2.0f, 54.332f))
        linedata2SdMinus.add(PointValue(3.0f, 57.227f))
        linedata2SdMinus.add(PointValue(4.0f, 59.600f))
        linedata2SdMinus.add(PointValue(5.0f, 61.551f))
        linedata2SdMinus.add(PointValue(6.0f, 63.208f))
        linedata2SdMinus.add(PointValue(7.0f, 64.680f))
        linedata2SdMinus.add(PointValue(8.0f, 66.036f))
        linedata2SdMinus.add(PointValue(9.0f, 67.318f))
        linedata2SdMinus.add(PointValue(10.0f, 68.538f))
        linedata2SdMinus.add(PointValue(11.0f, 69.698f))
        linedata2SdMinus.add(PointValue(12.0f, 70.807f))
        linedata2SdMinus.add(PointValue(13.0f, 71.869f))
        linedata2SdMinus.add(PointValue(14.0f, 72.891f))
        linedata2SdMinus.add(PointValue(15.0f, 73.874f))
        linedata2SdMinus.add(PointValue(16.0f, 74.825f))
        linedata2SdMinus.add(PointValue(17.0f, 75.744f))
        linedata2SdMinus.add(PointValue(18.0f, 76.636f))
        linedata2SdMinus.add(PointValue(19.0f, 77.498f))
        linedata2SdMinus.add(PointValue(20.0f, 78.332f))
        linedata2SdMinus.add(PointValue(21.0f, 79.144f))
        linedata2SdMinus.add(PointValue(22.0f, 79.931f))
        linedata2SdMinus.add(PointValue(23.0f, 80.698f))
        linedata2SdMinus.add(PointValue(24.0f, 81.448f))
        linedata2SdMinus.add(PointValue(25.0f, 81.478f))
        linedata2SdMinus.add(PointValue(26.0f, 82.189f))
        linedata2SdMinus.add(PointValue(27.0f, 82.882f))
        linedata2SdMinus.add(PointValue(28.0f, 83.557f))
        linedata2SdMinus.add(PointValue(29.0f, 84.211f))
        linedata2SdMinus.add(PointValue(30.0f, 84.849f))
        linedata2SdMinus.add(PointValue(31.0f, 85.470f))
        linedata2SdMinus.add(PointValue(32.0f, 86.075f))
        linedata2SdMinus.add(PointValue(33.0f, 86.665f))
        linedata2SdMinus.add(PointValue(34.0f, 87.245f))
        linedata2SdMinus.add(PointValue(35.0f, 87.815f))
        linedata2SdMinus.add(PointValue(36.0f, 88.377f))
        linedata2SdMinus.add(PointValue(37.0f, 88.932f))
        linedata2SdMinus.add(PointValue(38.0f, 89.479f))
        linedata2SdMinus.add(PointValue(39.0f, 90.021f))
        linedata2SdMinus.add(PointValue(40.0f, 90.555f))
        linedata2SdMinus.add(PointValue(41.0f, 91.085f))
        linedata2SdMinus.add(PointValue(42.0f, 91.606f))
        linedata2SdMinus.add(PointValue(43.0f, 92.120f))
        linedata2SdMinus.add(PointValue(44.0f, 92.629f))
        linedata2SdMinus.add(PointValue(45.0f, 93.130f))
        linedata2SdMinus.add(PointValue(46.0f, 93.626f))
        linedata2SdMinus.add(PointValue(47.0f, 94.115f))
        linedata2SdMinus.add(PointValue(48.0f, 94.600f))
        linedata2SdMinus.add(PointValue(49.0f, 95.084f))
        linedata2SdMinus.add(PointValue(50.0f, 95.562f))
        linedata2SdMinus.add(PointValue(51.0f, 96.040f))
        linedata2SdMinus.add(PointValue(52.0f, 96.516f))
        linedata2SdMinus.add(PointValue(53.0f, 96.991f))
        linedata2SdMinus.add(PointValue(54.0f, 97.465f))
        linedata2SdMinus.add(PointValue(55.0f, 97.937f))
        linedata2SdMinus.add(PointValue(56.0f, 98.410f))
        linedata2SdMinus.add(PointValue(57.0f, 98.879f))
        linedata2SdMinus.add(PointValue(58.0f, 99.350f))
        linedata2SdMinus.add(PointValue(59.0f, 99.818f))
        linedata2SdMinus.add(PointValue(60.0f, 100.286f))
        linedata2SdMinus.add(PointValue(61.0f, 100.753f))

        return linedata2SdMinus
    }

    /**
     * Boys' median curve, from 49.884 to 110.031. At month 61 it is 110.031 − 109.488 = 0.543 cm
     * above the girls' median.
     */
    private fun boyHeightMedian(): ArrayList<PointValue> {

        val lineDataMedian = arrayListOf<PointValue>()

        lineDataMedian.add(PointValue(0.0f, 49.884f))
        lineDataMedian.add(PointValue(1.0f, 54.664f))
        lineDataMedian.add(PointValue(2.0f, 58.330f))
        lineDataMedian.add(PointValue(3.0f, 61.312f))
        lineDataMedian.add(PointValue(4.0f, 63.758f))
        lineDataMedian.add(PointValue(5.0f, 65.769f))
        lineDataMedian.add(PointValue(6.0f, 67.484f))
        lineDataMedian.add(PointValue(7.0f, 69.015f))
        lineDataMedian.add(PointValue(8.0f, 70.438f))
        lineDataMedian.add(PointValue(9.0f, 71.795f))
        lineDataMedian.add(PointValue(10.0f, 73.096f))
        lineDataMedian.add(PointValue(11.0f, 74.343f))
        lineDataMedian.add(PointValue(12.0f, 75.543f))
        lineDataMedian.add(PointValue(13.0f, 76.703f))
        lineDataMedian.add(PointValue(14.0f, 77.825f))
        lineDataMedian.add(PointValue(15.0f, 78.912f))
        lineDataMedian.add(PointValue(16.0f, 79.969f))
        lineDataMedian.add(PointValue(17.0f, 80.998f))
        lineDataMedian.add(PointValue(18.0f, 82.000f))
        lineDataMedian.add(PointValue(19.0f, 82.976f))
        lineDataMedian.add(PointValue(20.0f, 83.927f))
        lineDataMedian.add(PointValue(21.0f, 84.855f))
        lineDataMedian.add(PointValue(22.0f, 85.761f))
        lineDataMedian.add(PointValue(23.0f, 86.648f))
        lineDataMedian.add(PointValue(24.0f, 87.516f))
        lineDataMedian.add(PointValue(25.0f, 87.667f))
        lineDataMedian.add(PointValue(26.0f, 88.497f))
        lineDataMedian.add(PointValue(27.0f, 89.307f))
        lineDataMedian.add(PointValue(28.0f, 90.096f))
        lineDataMedian.add(PointValue(29.0f, 90.864f))
        lineDataMedian.add(PointValue(30.0f, 91.612f))
        lineDataMedian.add(PointValue(31.0f, 92.340f))
        lineDataMedian.add(PointValue(32.0f, 93.050f))
        lineDataMedian.add(PointValue(33.0f, 93.743f))
        lineDataMedian.add(PointValue(34.0f, 94.421f))
        lineDataMedian.add(PointValue(35.0f, 95.088f))
        lineDataMedian.add(PointValue(36.0f, 95.743f))
        lineDataMedian.add(PointValue(37.0f, 96.389f))
        lineDataMedian.add(PointValue(38.0f, 97.026f))
        lineDataMedian.add(PointValue(39.0f, 97.654f))
        lineDataMedian.add(PointValue(40.0f, 98.274f))
        lineDataMedian.add(PointValue(41.0f, 98.885f))
        lineDataMedian.add(PointValue(42.0f, 99.487f))
        lineDataMedian.add(PointValue(43.0f, 100.080f))
        lineDataMedian.add(PointValue(44.0f, 100.666f))
        lineDataMedian.add(PointValue(45.0f, 101.244f))
        lineDataMedian.add(PointValue(46.0f, 101.814f))
        lineDataMedian.add(PointValue(47.0f, 102.378f))
        lineDataMedian.add(PointValue(48.0f, 102.938f))
        lineDataMedian.add(PointValue(49.0f, 103.494f))
        lineDataMedian.add(PointValue(50.0f, 104.046f))
        lineDataMedian.add(PointValue(51.0f, 104.596f))
        lineDataMedian.add(PointValue(52.0f, 105.144f))
        lineDataMedian.add(PointValue(53.0f, 105.692f))
        lineDataMedian.add(PointValue(54.0f, 106.238f))
        lineDataMedian.add(PointValue(55.0f, 106.782f))
        lineDataMedian.add(PointValue(56.0f, 107.326f))
        lineDataMedian.add(PointValue(57.0f, 107.869f))
        lineDataMedian.add(PointValue(58.0f, 108.411f))
        lineDataMedian.add(PointValue(59.0f, 108.952f))
        lineDataMedian.add(PointValue(60.0f, 109.492f))
        lineDataMedian.add(PointValue(61.0f, 110.031f))

        return lineDataMedian
    }

    /**
     * Boys' second-highest curve, from 53.670 at month 0 to 119.309 at month 61.
     */
    private fun boyHeightPlus1Sd(): ArrayList<PointValue> {
        val lineDataPlus1Sd = arrayListOf<PointValue>()

        lineDataPlus1Sd.add(PointValue(0.0f, 53.670f))
        lineDataPlus1Sd.add(PointValue(1.0f, 58.556f))
        lineDataPlus1Sd.add(PointValue(2.0f, 62.328f))
        lineDataPlus1Sd.add(PointValue(3.0f, 65.396f))
        lineDataPlus1Sd.add(PointValue(4.0f, 67.916f))
        lineDataPlus1Sd.add(PointValue(5.0f, 69.987f))
        lineDataPlus1Sd.add(PointValue(6.0f, 71.759f))
        lineDataPlus1Sd.add(PointValue(7.0f, 73.351f))
        lineDataPlus1Sd.add(PointValue(8.0f, 74.841f))
        lineDataPlus1Sd.add(PointValue(9.0f, 76.272f))
        lineDataPlus1Sd.add(PointValue(10.0f, 77.654f))
        lineDataPlus1Sd.add(PointValue(11.0f, 78.988f))
        lineDataPlus1Sd.add(PointValue(12.0f, 80.280f))
        lineDataPlus1Sd.add(PointValue(13.0f, 81.537f))
        lineDataPlus1Sd.add(PointValue(14.0f, 82.759f))
        lineDataPlus1Sd.add(PointValue(15.0f, 83.950f))
        lineDataPlus1Sd.add(PointValue(16.0f, 85.112f))
        lineDataPlus1Sd.add(PointValue(17.0f, 86.251f))
        lineDataPlus1Sd.add(PointValue(18.0f, 87.364f))
        lineDataPlus1Sd.add(PointValue(19.0f, 88.454f))
        lineDataPlus1Sd.add(PointValue(20.0f, 89.521f))
        lineDataPlus1Sd.add(PointValue(21.0f, 90.566f))
        lineDataPlus1Sd.add(PointValue(22.0f, 91.591f))
        lineDataPlus1Sd.add(PointValue(23.0f, 92.597f))
        lineDataPlus1Sd.add(PointValue(24.0f, 93.585f))
        lineDataPlus1Sd.add(PointValue(25.0f, 93.856f))
        lineDataPlus1Sd.add(PointValue(26.0f, 94.805f))
        lineDataPlus1Sd.add(PointValue(27.0f, 95.731f))
        lineDataPlus1Sd.add(PointValue(28.0f, 96.635f))
        lineDataPlus1Sd.add(PointValue(29.0f, 97.517f))
        lineDataPlus1Sd.add(PointValue(30.0f, 98.375f))
        lineDataPlus1Sd.add(PointValue(31.0f, 99.210f))
        lineDataPlus1Sd.add(PointValue(32.0f, 100.025f))
        lineDataPlus1Sd.add(PointValue(33.0f, 100.820f))
        lineDataPlus1Sd.add(PointValue(34.0f, 101.597f))
        lineDataPlus1Sd.add(PointValue(35.0f, 102.360f))
        lineDataPlus1Sd.add(PointValue(36.0f, 103.110f))
        lineDataPlus1Sd.add(PointValue(37.0f, 103.846f))
        lineDataPlus1Sd.add(PointValue(38.0f, 104.572f))
        lineDataPlus1Sd.add(PointValue(39.0f, 105.287f))
        lineDataPlus1Sd.add(PointValue(40.0f, 105.992f))
        lineDataPlus1Sd.add(PointValue(41.0f, 106.685f))
        lineDataPlus1Sd.add(PointValue(42.0f, 107.368f))
        lineDataPlus1Sd.add(PointValue(43.0f, 108.041f))
        lineDataPlus1Sd.add(PointValue(44.0f, 108.703f))
        lineDataPlus1Sd.add(PointValue(45.0f, 109.357f))
        lineDataPlus1Sd.add(PointValue(46.0f, 110.002f))
        lineDataPlus1Sd.add(PointValue(47.0f, 110.642f))
        lineDataPlus1Sd.add(PointValue(48.0f, 111.276f))
        lineDataPlus1Sd.add(PointValue(49.0f, 111.903f))
        lineDataPlus1Sd.add(PointValue(50.0f, 112.530f))
        lineDataPlus1Sd.add(PointValue(51.0f, 113.152f))
        lineDataPlus1Sd.add(PointValue(52.0f, 113.773f))
        lineDataPlus1Sd.add(PointValue(53.0f, 114.392f))
        lineDataPlus1Sd.add(PointValue(54.0f, 115.011f))
        lineDataPlus1Sd.add(PointValue(55.0f, 115.628f))
        lineDataPlus1Sd.add(PointValue(56.0f, 116.243f))
        lineDataPlus1Sd.add(PointValue(57.0f, 116.859f))
        lineDataPlus1Sd.add(PointValue(58.0f, 117.472f))
        lineDataPlus1Sd.add(PointValue(59.0f, 118.087f))
        lineDataPlus1Sd.add(PointValue(60.0f, 118.698f))
        lineDataPlus1Sd.add(PointValue(61.0f, 119.309f))

        return lineDataPlus1Sd
    }

    /**
     * Boys' highest curve. Its last value, 123.948, is the largest in any table, which still fits
     * under the top edge of 125 used when there are no measurements.
     */
    private fun boyHeightPlus2Sd(): ArrayList<PointValue> {

        val lineDatapPlus2Sd = arrayListOf<PointValue>()
        lineDatapPlus2Sd.add(PointValue(0.0f, 55.564f))
        lineDatapPlus2Sd.add(PointValue(1.0f, 60.501f))
        lineDatapPlus2Sd.add(PointValue(2.0f, 64.327f))
        lineDatapPlus2Sd.add(PointValue(3.0f, 67.438f))
        lineDatapPlus2Sd.add(PointValue(4.0f, 69.995f))
        lineDatapPlus2Sd.add(PointValue(5.0f, 72.097f))
        lineDatapPlus2Sd.add(PointValue(6.0f, 73.897f))
        lineDatapPlus2Sd.add(PointValue(7.0f, 75.519f))
        lineDatapPlus2Sd.add(PointValue(8.0f, 77.042f))
        lineDatapPlus2Sd.add(PointValue(9.0f, 78.510f))
        lineDatapPlus2Sd.add(PointValue(10.0f, 79.933f))
        lineDatapPlus2Sd.add(PointValue(11.0f, 81.311f))
        lineDatapPlus2Sd.add(PointValue(12.0f, 82.648f))
        lineDatapPlus2Sd.add(PointValue(13.0f, 83.954f))
        lineDatapPlus2Sd.add(PointValue(14.0f, 85.226f))
        lineDatapPlus2Sd.add(PointValue(15.0f, 86.469f))
        lineDatapPlus2Sd.add(PointValue(16.0f, 87.684f))
        lineDatapPlus2Sd.add(PointValue(17.0f, 88.878f))
        lineDatapPlus2Sd.add(PointValue(18.0f, 90.047f))
        lineDatapPlus2Sd.add(PointValue(19.0f, 91.193f))
        lineDatapPlus2Sd.add(PointValue(20.0f, 92.319f))
        lineDatapPlus2Sd.add(PointValue(21.0f, 93.421f))
        lineDatapPlus2Sd.add(PointValue(22.0f, 94.506f))
        lineDatapPlus2Sd.add(PointValue(23.0f, 95.572f))
        lineDatapPlus2Sd.add(PointValue(24.0f, 96.619f))
        lineDatapPlus2Sd.add(PointValue(25.0f, 96.951f))
        lineDatapPlus2Sd.add(PointValue(26.0f, 97.959f))
        lineDatapPlus2Sd.add(PointValue(27.0f, 98.944f))
        lineDatapPlus2Sd.add(PointValue(28.0f, 99.904f))
        lineDatapPlus2Sd.add(PointValue(29.0f, 100.844f))
        lineDatapPlus2Sd.add(PointValue(30.0f, 101.756f))
        lineDatapPlus2Sd.add(PointValue(31.0f, 102.645f))
        lineDatapPlus2Sd.add(PointValue(32.0f, 103.512f))
        lineDatapPlus2Sd.add(PointValue(33.0f, 104.359f))
        lineDatapPlus2Sd.add(PointValue(34.0f, 105.185f))
        lineDatapPlus2Sd.add(PointValue(35.0f, 105.996f))
        lineDatapPlus2Sd.add(PointValue(36.0f, 106.793f))
        lineDatapPlus2Sd.add(PointValue(37.0f, 107.574f))
        lineDatapPlus2Sd.add(PointValue(38.0f, 108.346f))
        lineDatapPlus2Sd.add(PointValue(39.0f, 109.103f))
        lineDatapPlus2Sd.add(PointValue(40.0f, 109.851f))
        lineDatapPlus2Sd.add(PointValue(41.0f, 110.585f))
        lineDatapPlus2Sd.add(PointValue(42.0f, 111.309f))
        lineDatapPlus2Sd.add(PointValue(43.0f, 112.021f))
        lineDatapPlus2Sd.add(PointValue(44.0f, 112.722f))
        lineDatapPlus2Sd.add(PointValue(45.0f, 113.414f))
        lineDatapPlus2Sd.add(PointValue(46.0f, 114.096f))
        lineDatapPlus2Sd.add(PointValue(47.0f, 114.774f))
        lineDatapPlus2Sd.add(PointValue(48.0f, 115.445f))
        lineDatapPlus2Sd.add(PointValue(49.0f, 116.108f))
        lineDatapPlus2Sd.add(PointValue(50.0f, 116.772f))
        lineDatapPlus2Sd.add(PointValue(51.0f, 117.430f))
        lineDatapPlus2Sd.add(PointValue(52.0f, 118.087f))
        lineDatapPlus2Sd.add(PointValue(53.0f, 118.743f))
        lineDatapPlus2Sd.add(PointValue(54.0f, 119.397f))
        lineDatapPlus2Sd.add(PointValue(55.0f, 120.051f))
        lineDatapPlus2Sd.add(PointValue(56.0f, 120.701f))
        lineDatapPlus2Sd.add(PointValue(57.0f, 121.354f))
        lineDatapPlus2Sd.add(PointValue(58.0f, 122.003f))
        lineDatapPlus2Sd.add(PointValue(59.0f, 122.654f))
        lineDatapPlus2Sd.add(PointValue(60.0f, 123.301f))
        lineDatapPlus2Sd.add(PointValue(61.0f, 123.948f))

        return lineDatapPlus2Sd
    }
}

// The views of altura_grafico_activity by id, as the Kotlin synthetics plugin generated them.
internal val AlturaGraficoActivity.chartDescriptionTextView: TextView get() = findViewById(R.id.chartDescriptionTextView)
/**
 * This is the only nullable view, so every use goes through ?. and a missing chart view makes its
 * setup calls do nothing instead of failing.
 */
internal val AlturaGraficoActivity.graficoLineChartView: LineChartView? get() = findViewById(R.id.graficoLineChartView)
/**
 * Each access calls findViewById again; the result is not cached.
 */
internal val AlturaGraficoActivity.nomeLinhaPrincipalTextView: TextView get() = findViewById(R.id.nomeLinhaPrincipalTextView)
/**
 * Read twice in setupChart, once to hide the switch and once to attach the listener, with a fresh
 * lookup each time.
 */
internal val AlturaGraficoActivity.dppSwitch: Switch get() = findViewById(R.id.dppSwitch)
