/*
 * Draws a line chart of a child's recorded circumference values against age in months, over five
 * fixed reference curves picked by the child's gender code. onCreate inflates the layout, reads
 * the child and the measurement list from the intent, and then calls setupChart. setupChart runs
 * plotCurves and then setupViewport. plotCurves turns each measurement into a point, stores the
 * largest x and y in maxX and maxY, and replaces the chart data; setupViewport sizes the visible
 * window from those two fields, so it must always run after plotCurves. A switch, hidden when
 * there is no predicted birth date, replots with ages counted from that date instead of from the
 * birth date.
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
import br.com.zenlafen.meubebe.model.CircunferenciaParcelable
import br.com.zenlafen.meubebe.model.TipoGenero
import app.chart.listener.ValueToastListener
import app.generated.ViewIds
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
 * Chart state passes between plotCurves and setupViewport through maxX and maxY. crianca is not
 * declared in this class: onCreate assigns it, and setupChart and plotCurves read it, so that
 * assignment has to happen before setupChart.
 */
class CircunferenciaGraficoActivity : MeuBebeActivity() {

     /**
      * Measurement list taken from the intent in onCreate. It stays null until then, and
      * plotCurves dereferences it with !!, so it must be set before setupChart runs. Entries are
      * read in list order, and that order matters in due-date mode, where the loop stops at the
      * first early entry.
      */
     private var circunferencias: List<CircunferenciaParcelable>? = null

     /**
      * Largest x among the plotted points; setupViewport places the right edge 2 past it. It
      * starts at 60, and plotCurves leaves it unchanged for an empty list, so the first empty plot
      * gets a right edge of 62 and every reference point (x 0 to 61) stays in view.
      */
     private var maxX = 60f
     /**
      * Largest y among the plotted points; setupViewport adds 30 to it for the top edge. The
      * starting value of 27 gives a top of 57 for an empty list, which lies above every reference
      * value (the highest is 55.227 in boySeries5).
      */
     private var maxY = 27f


    /**
     * Gender code that selects the boy or girl reference series. It defaults to the masculine
     * code, and setupChart overwrites it only when crianca has a non-null genero. The comparisons
     * map it through TipoGenero.get, so any code whose mapped entry is not MASCULINO selects the
     * girl series.
     */
    private var generoCodigo: Int? = TipoGenero.MASCULINO.codigo

    //eixo crescente
    private fun girlSeries1(): ArrayList<PointValue> {
        // Builds a new list on every call, so one plot never shares point objects with another.
        // The list has 62 points, at x from 0 to 61 in steps of 1, and y rises at each step; this
        // is the lowest girl curve, starting at 30.326 where girlSeries2 starts at 31.51.
        val linhaValues = ArrayList<PointValue>()
        linhaValues.add(PointValue(0f, 30.326f))
        linhaValues.add(PointValue(1f, 32.999f))
        linhaValues.add(PointValue(2f, 34.578f))
        linhaValues.add(PointValue(3f, 35.763f))
        linhaValues.add(PointValue(4f, 36.733f))
        linhaValues.add(PointValue(5f, 37.547f))
        linhaValues.add(PointValue(6f, 38.235f))
        linhaValues.add(PointValue(7f, 38.823f))
        linhaValues.add(PointValue(8f, 39.327f))
        linhaValues.add(PointValue(9f, 39.763f))
        linhaValues.add(PointValue(10f, 40.142f))
        linhaValues.add(PointValue(11f, 40.476f))
        linhaValues.add(PointValue(12f, 40.771f))
        linhaValues.add(PointValue(13f, 41.036f))
        linhaValues.add(PointValue(14f, 41.275f))
        linhaValues.add(PointValue(15f, 41.493f))
        linhaValues.add(PointValue(16f, 41.693f))
        linhaValues.add(PointValue(17f, 41.879f))
        linhaValues.add(PointValue(18f, 42.054f))
        linhaValues.add(PointValue(19f, 42.219f))
        linhaValues.add(PointValue(20f, 42.376f))
        linhaValues.add(PointValue(21f, 42.527f))
        linhaValues.add(PointValue(22f, 42.673f))
        linhaValues.add(PointValue(23f, 42.812f))
        linhaValues.add(PointValue(24f, 42.949f))
        linhaValues.add(PointValue(25f, 43.081f))
        linhaValues.add(PointValue(26f, 43.209f))
        linhaValues.add(PointValue(27f, 43.332f))
        linhaValues.add(PointValue(28f, 43.45f))
        linhaValues.add(PointValue(29f, 43.563f))
        linhaValues.add(PointValue(30f, 43.67f))
        linhaValues.add(PointValue(31f, 43.774f))
        linhaValues.add(PointValue(32f, 43.873f))
        linhaValues.add(PointValue(33f, 43.967f))
        linhaValues.add(PointValue(34f, 44.059f))
        linhaValues.add(PointValue(35f, 44.146f))
        linhaValues.add(PointValue(36f, 44.229f))
        linhaValues.add(PointValue(37f, 44.309f))
        linhaValues.add(PointValue(38f, 44.387f))
        linhaValues.add(PointValue(39f, 44.461f))
        linhaValues.add(PointValue(40f, 44.534f))
        linhaValues.add(PointValue(41f, 44.604f))
        linhaValues.add(PointValue(42f, 44.671f))
        linhaValues.add(PointValue(43f, 44.737f))
        linhaValues.add(PointValue(44f, 44.8f))
        linhaValues.add(PointValue(45f, 44.862f))
        linhaValues.add(PointValue(46f, 44.92f))
        linhaValues.add(PointValue(47f, 44.979f))
        linhaValues.add(PointValue(48f, 45.034f))
        linhaValues.add(PointValue(49f, 45.089f))
        linhaValues.add(PointValue(50f, 45.142f))
        linhaValues.add(PointValue(51f, 45.195f))
        linhaValues.add(PointValue(52f, 45.245f))
        linhaValues.add(PointValue(53f, 45.296f))
        linhaValues.add(PointValue(54f, 45.344f))
        linhaValues.add(PointValue(55f, 45.392f))
        linhaValues.add(PointValue(56f, 45.439f))
        linhaValues.add(PointValue(57f, 45.485f))
        linhaValues.add(PointValue(58f, 45.53f))
        linhaValues.add(PointValue(59f, 45.574f))
        linhaValues.add(PointValue(60f, 45.617f))
        // x = 61 falls inside the default window, whose right edge is 60 + 2 = 62. It falls
        // outside any window narrowed by measurements whose oldest age is below 59 months.
        linhaValues.add(PointValue(61f, 45.661f))
        return linhaValues
    }

    //eixo crescente 2
    private fun girlSeries2(): ArrayList<PointValue> {
        // Second girl curve, on the same 62 x positions. It sits above girlSeries1 and below
        // girlSeries3, starting at 31.51 between 30.326 and 33.879, and plotCurves draws it in
        // chart_red, the same colour as the fourth curve.
        val linhaValues = ArrayList<PointValue>()
        linhaValues.add(PointValue(0f, 31.51f))
        linhaValues.add(PointValue(1f, 34.171f))
        linhaValues.add(PointValue(2f, 35.789f))
        linhaValues.add(PointValue(3f, 37.003f))
        linhaValues.add(PointValue(4f, 37.998f))
        linhaValues.add(PointValue(5f, 38.832f))
        linhaValues.add(PointValue(6f, 39.537f))
        linhaValues.add(PointValue(7f, 40.139f))
        linhaValues.add(PointValue(8f, 40.654f))
        linhaValues.add(PointValue(9f, 41.1f))
        linhaValues.add(PointValue(10f, 41.487f))
        linhaValues.add(PointValue(11f, 41.828f))
        linhaValues.add(PointValue(12f, 42.129f))
        linhaValues.add(PointValue(13f, 42.399f))
        linhaValues.add(PointValue(14f, 42.643f))
        linhaValues.add(PointValue(15f, 42.865f))
        linhaValues.add(PointValue(16f, 43.068f))
        linhaValues.add(PointValue(17f, 43.257f))
        linhaValues.add(PointValue(18f, 43.435f))
        linhaValues.add(PointValue(19f, 43.603f))
        linhaValues.add(PointValue(20f, 43.762f))
        linhaValues.add(PointValue(21f, 43.915f))
        linhaValues.add(PointValue(22f, 44.063f))
        linhaValues.add(PointValue(23f, 44.205f))
        linhaValues.add(PointValue(24f, 44.344f))
        linhaValues.add(PointValue(25f, 44.478f))
        linhaValues.add(PointValue(26f, 44.608f))
        linhaValues.add(PointValue(27f, 44.732f))
        linhaValues.add(PointValue(28f, 44.852f))
        linhaValues.add(PointValue(29f, 44.966f))
        linhaValues.add(PointValue(30f, 45.075f))
        linhaValues.add(PointValue(31f, 45.18f))
        linhaValues.add(PointValue(32f, 45.281f))
        linhaValues.add(PointValue(33f, 45.377f))
        linhaValues.add(PointValue(34f, 45.469f))
        linhaValues.add(PointValue(35f, 45.557f))
        linhaValues.add(PointValue(36f, 45.641f))
        linhaValues.add(PointValue(37f, 45.723f))
        linhaValues.add(PointValue(38f, 45.801f))
        linhaValues.add(PointValue(39f, 45.876f))
        linhaValues.add(PointValue(40f, 45.949f))
        linhaValues.add(PointValue(41f, 46.02f))
        linhaValues.add(PointValue(42f, 46.088f))
        linhaValues.add(PointValue(43f, 46.154f))
        linhaValues.add(PointValue(44f, 46.218f))
        linhaValues.add(PointValue(45f, 46.28f))
        linhaValues.add(PointValue(46f, 46.339f))
        linhaValues.add(PointValue(47f, 46.398f))
        linhaValues.add(PointValue(48f, 46.454f))
        linhaValues.add(PointValue(49f, 46.509f))
        linhaValues.add(PointValue(50f, 46.562f))
        linhaValues.add(PointValue(51f, 46.615f))
        linhaValues.add(PointValue(52f, 46.666f))
        linhaValues.add(PointValue(53f, 46.717f))
        linhaValues.add(PointValue(54f, 46.766f))
        linhaValues.add(PointValue(55f, 46.813f))
        linhaValues.add(PointValue(56f, 46.861f))
        linhaValues.add(PointValue(57f, 46.907f))
        linhaValues.add(PointValue(58f, 46.952f))
        linhaValues.add(PointValue(59f, 46.996f))
        linhaValues.add(PointValue(60f, 47.04f))
        linhaValues.add(PointValue(61f, 47.083f))
        return linhaValues
    }

    //eixo crescente 3
    private fun girlSeries3(): ArrayList<PointValue> {
        // Middle girl curve, starting at 33.879 and ending at 49.928 at x = 61. plotCurves puts it
        // third among the reference lines and draws it as the only green one, so the colours read
        // title, red, green, red, title from lowest to highest.
        val linhaValues = ArrayList<PointValue>()
        linhaValues.add(PointValue(0f, 33.879f))
        linhaValues.add(PointValue(1f, 36.516f))
        linhaValues.add(PointValue(2f, 38.211f))
        linhaValues.add(PointValue(3f, 39.483f))
        linhaValues.add(PointValue(4f, 40.526f))
        linhaValues.add(PointValue(5f, 41.401f))
        linhaValues.add(PointValue(6f, 42.14f))
        linhaValues.add(PointValue(7f, 42.77f))
        linhaValues.add(PointValue(8f, 43.309f))
        linhaValues.add(PointValue(9f, 43.774f))
        linhaValues.add(PointValue(10f, 44.177f))
        linhaValues.add(PointValue(11f, 44.532f))
        linhaValues.add(PointValue(12f, 44.845f))
        linhaValues.add(PointValue(13f, 45.125f))
        linhaValues.add(PointValue(14f, 45.378f))
        linhaValues.add(PointValue(15f, 45.608f))
        linhaValues.add(PointValue(16f, 45.818f))
        linhaValues.add(PointValue(17f, 46.013f))
        linhaValues.add(PointValue(18f, 46.196f))
        linhaValues.add(PointValue(19f, 46.369f))
        linhaValues.add(PointValue(20f, 46.533f))
        linhaValues.add(PointValue(21f, 46.691f))
        linhaValues.add(PointValue(22f, 46.844f))
        linhaValues.add(PointValue(23f, 46.991f))
        linhaValues.add(PointValue(24f, 47.133f))
        linhaValues.add(PointValue(25f, 47.271f))
        linhaValues.add(PointValue(26f, 47.404f))
        linhaValues.add(PointValue(27f, 47.533f))
        linhaValues.add(PointValue(28f, 47.656f))
        linhaValues.add(PointValue(29f, 47.774f))
        linhaValues.add(PointValue(30f, 47.886f))
        linhaValues.add(PointValue(31f, 47.994f))
        linhaValues.add(PointValue(32f, 48.097f))
        linhaValues.add(PointValue(33f, 48.195f))
        linhaValues.add(PointValue(34f, 48.289f))
        linhaValues.add(PointValue(35f, 48.379f))
        linhaValues.add(PointValue(36f, 48.466f))
        linhaValues.add(PointValue(37f, 48.549f))
        linhaValues.add(PointValue(38f, 48.629f))
        linhaValues.add(PointValue(39f, 48.706f))
        linhaValues.add(PointValue(40f, 48.781f))
        linhaValues.add(PointValue(41f, 48.852f))
        linhaValues.add(PointValue(42f, 48.922f))
        linhaValues.add(PointValue(43f, 48.989f))
        linhaValues.add(PointValue(44f, 49.053f))
        linhaValues.add(PointValue(45f, 49.116f))
        linhaValues.add(PointValue(46f, 49.177f))
        linhaValues.add(PointValue(47f, 49.236f))
        linhaValues.add(PointValue(48f, 49.293f))
        linhaValues.add(PointValue(49f, 49.349f))
        linhaValues.add(PointValue(50f, 49.403f))
        linhaValues.add(PointValue(51f, 49.456f))
        linhaValues.add(PointValue(52f, 49.508f))
        linhaValues.add(PointValue(53f, 49.558f))
        linhaValues.add(PointValue(54f, 49.608f))
        linhaValues.add(PointValue(55f, 49.657f))
        linhaValues.add(PointValue(56f, 49.704f))
        linhaValues.add(PointValue(57f, 49.751f))
        linhaValues.add(PointValue(58f, 49.796f))
        linhaValues.add(PointValue(59f, 49.841f))
        linhaValues.add(PointValue(60f, 49.885f))
        linhaValues.add(PointValue(61f, 49.928f))
        return linhaValues
    }

    //eixo crescente 4
    private fun girlSeries4(): ArrayList<PointValue> {
        // Fourth girl curve, 62 points at x 0 to 61, lying between girlSeries3 and girlSeries5
        // (36.247 at x = 0). It is drawn red, like girlSeries2, on the other side of the middle
        // curve.
        val linhaValues = ArrayList<PointValue>()
        linhaValues.add(PointValue(0f, 36.247f))
        linhaValues.add(PointValue(1f, 38.861f))
        linhaValues.add(PointValue(2f, 40.632f))
        linhaValues.add(PointValue(3f, 41.963f))
        linhaValues.add(PointValue(4f, 43.055f))
        linhaValues.add(PointValue(5f, 43.97f))
        linhaValues.add(PointValue(6f, 44.744f))
        linhaValues.add(PointValue(7f, 45.401f))
        linhaValues.add(PointValue(8f, 45.964f))
        linhaValues.add(PointValue(9f, 46.448f))
        linhaValues.add(PointValue(10f, 46.868f))
        linhaValues.add(PointValue(11f, 47.236f))
        linhaValues.add(PointValue(12f, 47.561f))
        linhaValues.add(PointValue(13f, 47.852f))
        linhaValues.add(PointValue(14f, 48.113f))
        linhaValues.add(PointValue(15f, 48.35f))
        linhaValues.add(PointValue(16f, 48.568f))
        linhaValues.add(PointValue(17f, 48.77f))
        linhaValues.add(PointValue(18f, 48.958f))
        linhaValues.add(PointValue(19f, 49.135f))
        linhaValues.add(PointValue(20f, 49.305f))
        linhaValues.add(PointValue(21f, 49.468f))
        linhaValues.add(PointValue(22f, 49.624f))
        linhaValues.add(PointValue(23f, 49.776f))
        linhaValues.add(PointValue(24f, 49.923f))
        linhaValues.add(PointValue(25f, 50.065f))
        linhaValues.add(PointValue(26f, 50.201f))
        linhaValues.add(PointValue(27f, 50.333f))
        linhaValues.add(PointValue(28f, 50.46f))
        linhaValues.add(PointValue(29f, 50.581f))
        linhaValues.add(PointValue(30f, 50.697f))
        linhaValues.add(PointValue(31f, 50.807f))
        linhaValues.add(PointValue(32f, 50.912f))
        linhaValues.add(PointValue(33f, 51.014f))
        linhaValues.add(PointValue(34f, 51.109f))
        linhaValues.add(PointValue(35f, 51.202f))
        linhaValues.add(PointValue(36f, 51.29f))
        linhaValues.add(PointValue(37f, 51.376f))
        linhaValues.add(PointValue(38f, 51.457f))
        linhaValues.add(PointValue(39f, 51.536f))
        linhaValues.add(PointValue(40f, 51.612f))
        linhaValues.add(PointValue(41f, 51.685f))
        linhaValues.add(PointValue(42f, 51.755f))
        linhaValues.add(PointValue(43f, 51.823f))
        linhaValues.add(PointValue(44f, 51.889f))
        linhaValues.add(PointValue(45f, 51.952f))
        linhaValues.add(PointValue(46f, 52.014f))
        linhaValues.add(PointValue(47f, 52.074f))
        linhaValues.add(PointValue(48f, 52.132f))
        linhaValues.add(PointValue(49f, 52.188f))
        linhaValues.add(PointValue(50f, 52.244f))
        linhaValues.add(PointValue(51f, 52.297f))
        linhaValues.add(PointValue(52f, 52.35f))
        linhaValues.add(PointValue(53f, 52.4f))
        linhaValues.add(PointValue(54f, 52.451f))
        linhaValues.add(PointValue(55f, 52.5f))
        linhaValues.add(PointValue(56f, 52.547f))
        linhaValues.add(PointValue(57f, 52.594f))
        linhaValues.add(PointValue(58f, 52.641f))
        linhaValues.add(PointValue(59f, 52.686f))
        linhaValues.add(PointValue(60f, 52.73f))
        linhaValues.add(PointValue(61f, 52.773f))
        return linhaValues
    }

    //eixo crescente 5
    private fun girlSeries5(): ArrayList<PointValue> {
        // Highest girl curve. Its peak of 54.196 at x = 61 stays below the default top of 27 + 30
        // = 57. A child whose largest value is under 24.196 would pull the top below that peak and
        // cut off the upper part of the curve.
        val linhaValues = ArrayList<PointValue>()
        linhaValues.add(PointValue(0f, 37.432f))
        linhaValues.add(PointValue(1f, 40.034f))
        linhaValues.add(PointValue(2f, 41.843f))
        linhaValues.add(PointValue(3f, 43.203f))
        linhaValues.add(PointValue(4f, 44.320f))
        linhaValues.add(PointValue(5f, 45.255f))
        linhaValues.add(PointValue(6f, 46.045f))
        linhaValues.add(PointValue(7f, 46.717f))
        linhaValues.add(PointValue(8f, 47.292f))
        linhaValues.add(PointValue(9f, 47.784f))
        linhaValues.add(PointValue(10f, 48.213f))
        linhaValues.add(PointValue(11f, 48.588f))
        linhaValues.add(PointValue(12f, 48.919f))
        linhaValues.add(PointValue(13f, 49.215f))
        linhaValues.add(PointValue(14f, 49.481f))
        linhaValues.add(PointValue(15f, 49.722f))
        linhaValues.add(PointValue(16f, 49.943f))
        linhaValues.add(PointValue(17f, 50.148f))
        linhaValues.add(PointValue(18f, 50.339f))
        linhaValues.add(PointValue(19f, 50.518f))
        linhaValues.add(PointValue(20f, 50.691f))
        linhaValues.add(PointValue(21f, 50.856f))
        linhaValues.add(PointValue(22f, 51.014f))
        linhaValues.add(PointValue(23f, 51.169f))
        linhaValues.add(PointValue(24f, 51.317f))
        linhaValues.add(PointValue(25f, 51.462f))
        linhaValues.add(PointValue(26f, 51.600f))
        linhaValues.add(PointValue(27f, 51.734f))
        linhaValues.add(PointValue(28f, 51.862f))
        linhaValues.add(PointValue(29f, 51.984f))
        linhaValues.add(PointValue(30f, 52.103f))
        linhaValues.add(PointValue(31f, 52.214f))
        linhaValues.add(PointValue(32f, 52.320f))
        linhaValues.add(PointValue(33f, 52.423f))
        linhaValues.add(PointValue(34f, 52.519f))
        linhaValues.add(PointValue(35f, 52.613f))
        linhaValues.add(PointValue(36f, 52.703f))
        linhaValues.add(PointValue(37f, 52.789f))
        linhaValues.add(PointValue(38f, 52.872f))
        linhaValues.add(PointValue(39f, 52.951f))
        linhaValues.add(PointValue(40f, 53.027f))
        linhaValues.add(PointValue(41f, 53.101f))
        linhaValues.add(PointValue(42f, 53.172f))
        linhaValues.add(PointValue(43f, 53.240f))
        linhaValues.add(PointValue(44f, 53.306f))
        linhaValues.add(PointValue(45f, 53.370f))
        linhaValues.add(PointValue(46f, 53.433f))
        linhaValues.add(PointValue(47f, 53.493f))
        linhaValues.add(PointValue(48f, 53.552f))
        linhaValues.add(PointValue(49f, 53.608f))
        linhaValues.add(PointValue(50f, 53.664f))
        linhaValues.add(PointValue(51f, 53.717f))
        linhaValues.add(PointValue(52f, 53.771f))
        linhaValues.add(PointValue(53f, 53.821f))
        linhaValues.add(PointValue(54f, 53.872f))
        linhaValues.add(PointValue(55f, 53.922f))
        linhaValues.add(PointValue(56f, 53.969f))
        linhaValues.add(PointValue(57f, 54.016f))
        linhaValues.add(PointValue(58f, 54.063f))
        linhaValues.add(PointValue(59f, 54.108f))
        linhaValues.add(PointValue(60f, 54.153f))
        linhaValues.add(PointValue(61f, 54.196f))
        return linhaValues
    }

    /**
     * Lowest boy curve, used in place of girlSeries1 when the gender code maps to MASCULINO. It
     * has the same 62 x positions from 0 to 61 and starts at 30.651, where the girl curve starts
     * at 30.326, so switching gender shifts every reference line.
     */
    private fun boySeries1(): ArrayList<PointValue> {
        val linhaValues = ArrayList<PointValue>()
        linhaValues.add(PointValue(0f, 30.651f))
        linhaValues.add(PointValue(1f, 33.741f))
        linhaValues.add(PointValue(2f, 35.566f))
        linhaValues.add(PointValue(3f, 36.916f))
        linhaValues.add(PointValue(4f, 37.992f))
        linhaValues.add(PointValue(5f, 38.877f))
        linhaValues.add(PointValue(6f, 39.611f))
        linhaValues.add(PointValue(7f, 40.224f))
        linhaValues.add(PointValue(8f, 40.740f))
        linhaValues.add(PointValue(9f, 41.178f))
        linhaValues.add(PointValue(10f, 41.554f))
        linhaValues.add(PointValue(11f, 41.881f))
        linhaValues.add(PointValue(12f, 42.167f))
        linhaValues.add(PointValue(13f, 42.418f))
        linhaValues.add(PointValue(14f, 42.642f))
        linhaValues.add(PointValue(15f, 42.843f))
        linhaValues.add(PointValue(16f, 43.027f))
        linhaValues.add(PointValue(17f, 43.197f))
        linhaValues.add(PointValue(18f, 43.353f))
        linhaValues.add(PointValue(19f, 43.500f))
        linhaValues.add(PointValue(20f, 43.638f))
        linhaValues.add(PointValue(21f, 43.769f))
        linhaValues.add(PointValue(22f, 43.895f))
        linhaValues.add(PointValue(23f, 44.014f))
        linhaValues.add(PointValue(24f, 44.129f))
        linhaValues.add(PointValue(25f, 44.238f))
        linhaValues.add(PointValue(26f, 44.343f))
        linhaValues.add(PointValue(27f, 44.444f))
        linhaValues.add(PointValue(28f, 44.540f))
        linhaValues.add(PointValue(29f, 44.631f))
        linhaValues.add(PointValue(30f, 44.719f))
        linhaValues.add(PointValue(31f, 44.803f))
        linhaValues.add(PointValue(32f, 44.883f))
        linhaValues.add(PointValue(33f, 44.959f))
        linhaValues.add(PointValue(34f, 45.031f))
        linhaValues.add(PointValue(35f, 45.101f))
        linhaValues.add(PointValue(36f, 45.167f))
        linhaValues.add(PointValue(37f, 45.231f))
        linhaValues.add(PointValue(38f, 45.293f))
        linhaValues.add(PointValue(39f, 45.351f))
        linhaValues.add(PointValue(40f, 45.407f))
        linhaValues.add(PointValue(41f, 45.463f))
        linhaValues.add(PointValue(42f, 45.514f))
        linhaValues.add(PointValue(43f, 45.566f))
        linhaValues.add(PointValue(44f, 45.615f))
        linhaValues.add(PointValue(45f, 45.663f))
        linhaValues.add(PointValue(46f, 45.708f))
        linhaValues.add(PointValue(47f, 45.753f))
        linhaValues.add(PointValue(48f, 45.796f))
        linhaValues.add(PointValue(49f, 45.837f))
        linhaValues.add(PointValue(50f, 45.877f))
        linhaValues.add(PointValue(51f, 45.916f))
        linhaValues.add(PointValue(52f, 45.954f))
        linhaValues.add(PointValue(53f, 45.991f))
        linhaValues.add(PointValue(54f, 46.028f))
        linhaValues.add(PointValue(55f, 46.063f))
        linhaValues.add(PointValue(56f, 46.096f))
        linhaValues.add(PointValue(57f, 46.131f))
        linhaValues.add(PointValue(58f, 46.163f))
        linhaValues.add(PointValue(59f, 46.195f))
        linhaValues.add(PointValue(60f, 46.227f))
        linhaValues.add(PointValue(61f, 46.258f))
        return linhaValues
    }

    /**
     * Second boy curve, paired with girlSeries2 and drawn red. Its 62 points start at 31.921 and
     * end at 47.753, between boySeries1 and boySeries3.
     */
    private fun boySeries2(): ArrayList<PointValue> {
        val linhaValues = ArrayList<PointValue>()
        linhaValues.add(PointValue(0f, 31.921f))
        linhaValues.add(PointValue(1f, 34.908f))
        linhaValues.add(PointValue(2f, 36.738f))
        linhaValues.add(PointValue(3f, 38.097f))
        linhaValues.add(PointValue(4f, 39.186f))
        linhaValues.add(PointValue(5f, 40.084f))
        linhaValues.add(PointValue(6f, 40.830f))
        linhaValues.add(PointValue(7f, 41.456f))
        linhaValues.add(PointValue(8f, 41.984f))
        linhaValues.add(PointValue(9f, 42.433f))
        linhaValues.add(PointValue(10f, 42.820f))
        linhaValues.add(PointValue(11f, 43.155f))
        linhaValues.add(PointValue(12f, 43.450f))
        linhaValues.add(PointValue(13f, 43.709f))
        linhaValues.add(PointValue(14f, 43.940f))
        linhaValues.add(PointValue(15f, 44.149f))
        linhaValues.add(PointValue(16f, 44.339f))
        linhaValues.add(PointValue(17f, 44.515f))
        linhaValues.add(PointValue(18f, 44.678f))
        linhaValues.add(PointValue(19f, 44.830f))
        linhaValues.add(PointValue(20f, 44.975f))
        linhaValues.add(PointValue(21f, 45.111f))
        linhaValues.add(PointValue(22f, 45.243f))
        linhaValues.add(PointValue(23f, 45.368f))
        linhaValues.add(PointValue(24f, 45.488f))
        linhaValues.add(PointValue(25f, 45.603f))
        linhaValues.add(PointValue(26f, 45.714f))
        linhaValues.add(PointValue(27f, 45.820f))
        linhaValues.add(PointValue(28f, 45.921f))
        linhaValues.add(PointValue(29f, 46.017f))
        linhaValues.add(PointValue(30f, 46.110f))
        linhaValues.add(PointValue(31f, 46.198f))
        linhaValues.add(PointValue(32f, 46.283f))
        linhaValues.add(PointValue(33f, 46.364f))
        linhaValues.add(PointValue(34f, 46.441f))
        linhaValues.add(PointValue(35f, 46.515f))
        linhaValues.add(PointValue(36f, 46.585f))
        linhaValues.add(PointValue(37f, 46.653f))
        linhaValues.add(PointValue(38f, 46.719f))
        linhaValues.add(PointValue(39f, 46.781f))
        linhaValues.add(PointValue(40f, 46.841f))
        linhaValues.add(PointValue(41f, 46.900f))
        linhaValues.add(PointValue(42f, 46.955f))
        linhaValues.add(PointValue(43f, 47.010f))
        linhaValues.add(PointValue(44f, 47.063f))
        linhaValues.add(PointValue(45f, 47.114f))
        linhaValues.add(PointValue(46f, 47.162f))
        linhaValues.add(PointValue(47f, 47.210f))
        linhaValues.add(PointValue(48f, 47.256f))
        linhaValues.add(PointValue(49f, 47.300f))
        linhaValues.add(PointValue(50f, 47.344f))
        linhaValues.add(PointValue(51f, 47.385f))
        linhaValues.add(PointValue(52f, 47.426f))
        linhaValues.add(PointValue(53f, 47.465f))
        linhaValues.add(PointValue(54f, 47.505f))
        linhaValues.add(PointValue(55f, 47.542f))
        linhaValues.add(PointValue(56f, 47.579f))
        linhaValues.add(PointValue(57f, 47.615f))
        linhaValues.add(PointValue(58f, 47.650f))
        linhaValues.add(PointValue(59f, 47.685f))
        linhaValues.add(PointValue(60f, 47.719f))
        linhaValues.add(PointValue(61f, 47.753f))
        return linhaValues
    }

    /**
     * Middle boy curve, drawn green, from 34.462 at x = 0 to 50.742 at x = 61.
     */
    private fun boySeries3(): ArrayList<PointValue> {
        val linhaValues = ArrayList<PointValue>()
        linhaValues.add(PointValue(0f, 34.462f))
        linhaValues.add(PointValue(1f, 37.244f))
        linhaValues.add(PointValue(2f, 39.083f))
        linhaValues.add(PointValue(3f, 40.460f))
        linhaValues.add(PointValue(4f, 41.573f))
        linhaValues.add(PointValue(5f, 42.496f))
        linhaValues.add(PointValue(6f, 43.269f))
        linhaValues.add(PointValue(7f, 43.920f))
        linhaValues.add(PointValue(8f, 44.471f))
        linhaValues.add(PointValue(9f, 44.943f))
        linhaValues.add(PointValue(10f, 45.350f))
        linhaValues.add(PointValue(11f, 45.705f))
        linhaValues.add(PointValue(12f, 46.016f))
        linhaValues.add(PointValue(13f, 46.291f))
        linhaValues.add(PointValue(14f, 46.537f))
        linhaValues.add(PointValue(15f, 46.760f))
        linhaValues.add(PointValue(16f, 46.964f))
        linhaValues.add(PointValue(17f, 47.152f))
        linhaValues.add(PointValue(18f, 47.327f))
        linhaValues.add(PointValue(19f, 47.492f))
        linhaValues.add(PointValue(20f, 47.648f))
        linhaValues.add(PointValue(21f, 47.796f))
        linhaValues.add(PointValue(22f, 47.939f))
        linhaValues.add(PointValue(23f, 48.076f))
        linhaValues.add(PointValue(24f, 48.207f))
        linhaValues.add(PointValue(25f, 48.333f))
        linhaValues.add(PointValue(26f, 48.454f))
        linhaValues.add(PointValue(27f, 48.571f))
        linhaValues.add(PointValue(28f, 48.682f))
        linhaValues.add(PointValue(29f, 48.789f))
        linhaValues.add(PointValue(30f, 48.892f))
        linhaValues.add(PointValue(31f, 48.990f))
        linhaValues.add(PointValue(32f, 49.084f))
        linhaValues.add(PointValue(33f, 49.174f))
        linhaValues.add(PointValue(34f, 49.259f))
        linhaValues.add(PointValue(35f, 49.342f))
        linhaValues.add(PointValue(36f, 49.421f))
        linhaValues.add(PointValue(37f, 49.497f))
        linhaValues.add(PointValue(38f, 49.570f))
        linhaValues.add(PointValue(39f, 49.640f))
        linhaValues.add(PointValue(40f, 49.708f))
        linhaValues.add(PointValue(41f, 49.774f))
        linhaValues.add(PointValue(42f, 49.837f))
        linhaValues.add(PointValue(43f, 49.898f))
        linhaValues.add(PointValue(44f, 49.957f))
        linhaValues.add(PointValue(45f, 50.015f))
        linhaValues.add(PointValue(46f, 50.070f))
        linhaValues.add(PointValue(47f, 50.124f))
        linhaValues.add(PointValue(48f, 50.176f))
        linhaValues.add(PointValue(49f, 50.226f))
        linhaValues.add(PointValue(50f, 50.276f))
        linhaValues.add(PointValue(51f, 50.323f))
        linhaValues.add(PointValue(52f, 50.370f))
        linhaValues.add(PointValue(53f, 50.415f))
        linhaValues.add(PointValue(54f, 50.459f))
        linhaValues.add(PointValue(55f, 50.502f))
        linhaValues.add(PointValue(56f, 50.544f))
        linhaValues.add(PointValue(57f, 50.585f))
        linhaValues.add(PointValue(58f, 50.625f))
        linhaValues.add(PointValue(59f, 50.665f))
        linhaValues.add(PointValue(60f, 50.704f))
        linhaValues.add(PointValue(61f, 50.742f))
        return linhaValues
    }

    /**
     * Fourth boy curve, paired with girlSeries4 and drawn red, lying between boySeries3 and
     * boySeries5 (37.002 at x = 0).
     */
    private fun boySeries4(): ArrayList<PointValue> {
        val linhaValues = ArrayList<PointValue>()
        linhaValues.add(PointValue(0f, 37.002f))
        linhaValues.add(PointValue(1f, 39.579f))
        linhaValues.add(PointValue(2f, 41.428f))
        linhaValues.add(PointValue(3f, 42.823f))
        linhaValues.add(PointValue(4f, 43.960f))
        linhaValues.add(PointValue(5f, 44.909f))
        linhaValues.add(PointValue(6f, 45.708f))
        linhaValues.add(PointValue(7f, 46.384f))
        linhaValues.add(PointValue(8f, 46.959f))
        linhaValues.add(PointValue(9f, 47.453f))
        linhaValues.add(PointValue(10f, 47.881f))
        linhaValues.add(PointValue(11f, 48.254f))
        linhaValues.add(PointValue(12f, 48.581f))
        linhaValues.add(PointValue(13f, 48.873f))
        linhaValues.add(PointValue(14f, 49.134f))
        linhaValues.add(PointValue(15f, 49.371f))
        linhaValues.add(PointValue(16f, 49.588f))
        linhaValues.add(PointValue(17f, 49.788f))
        linhaValues.add(PointValue(18f, 49.976f))
        linhaValues.add(PointValue(19f, 50.153f))
        linhaValues.add(PointValue(20f, 50.321f))
        linhaValues.add(PointValue(21f, 50.482f))
        linhaValues.add(PointValue(22f, 50.635f))
        linhaValues.add(PointValue(23f, 50.783f))
        linhaValues.add(PointValue(24f, 50.926f))
        linhaValues.add(PointValue(25f, 51.063f))
        linhaValues.add(PointValue(26f, 51.195f))
        linhaValues.add(PointValue(27f, 51.322f))
        linhaValues.add(PointValue(28f, 51.443f))
        linhaValues.add(PointValue(29f, 51.561f))
        linhaValues.add(PointValue(30f, 51.674f))
        linhaValues.add(PointValue(31f, 51.781f))
        linhaValues.add(PointValue(32f, 51.884f))
        linhaValues.add(PointValue(33f, 51.983f))
        linhaValues.add(PointValue(34f, 52.078f))
        linhaValues.add(PointValue(35f, 52.169f))
        linhaValues.add(PointValue(36f, 52.257f))
        linhaValues.add(PointValue(37f, 52.341f))
        linhaValues.add(PointValue(38f, 52.421f))
        linhaValues.add(PointValue(39f, 52.500f))
        linhaValues.add(PointValue(40f, 52.575f))
        linhaValues.add(PointValue(41f, 52.647f))
        linhaValues.add(PointValue(42f, 52.718f))
        linhaValues.add(PointValue(43f, 52.786f))
        linhaValues.add(PointValue(44f, 52.852f))
        linhaValues.add(PointValue(45f, 52.915f))
        linhaValues.add(PointValue(46f, 52.978f))
        linhaValues.add(PointValue(47f, 53.038f))
        linhaValues.add(PointValue(48f, 53.096f))
        linhaValues.add(PointValue(49f, 53.153f))
        linhaValues.add(PointValue(50f, 53.208f))
        linhaValues.add(PointValue(51f, 53.261f))
        linhaValues.add(PointValue(52f, 53.313f))
        linhaValues.add(PointValue(53f, 53.364f))
        linhaValues.add(PointValue(54f, 53.413f))
        linhaValues.add(PointValue(55f, 53.461f))
        linhaValues.add(PointValue(56f, 53.508f))
        linhaValues.add(PointValue(57f, 53.554f))
        linhaValues.add(PointValue(58f, 53.600f))
        linhaValues.add(PointValue(59f, 53.645f))
        linhaValues.add(PointValue(60f, 53.688f))
        linhaValues.add(PointValue(61f, 53.732f))
        return linhaValues
    }

    /**
     * Highest boy curve and the highest value of all ten series: 55.227 at x = 61. With the
     * default maxY of 27, the top edge of 57 still clears it.
     */
    private fun boySeries5(): ArrayList<PointValue> {
        val linhaValues = ArrayList<PointValue>()
        linhaValues.add(PointValue(0f, 38.273f))
        linhaValues.add(PointValue(1f, 40.746f))
        linhaValues.add(PointValue(2f, 42.601f))
        linhaValues.add(PointValue(3f, 44.004f))
        linhaValues.add(PointValue(4f, 45.154f))
        linhaValues.add(PointValue(5f, 46.116f))
        linhaValues.add(PointValue(6f, 46.927f))
        linhaValues.add(PointValue(7f, 47.616f))
        linhaValues.add(PointValue(8f, 48.203f))
        linhaValues.add(PointValue(9f, 48.707f))
        linhaValues.add(PointValue(10f, 49.146f))
        linhaValues.add(PointValue(11f, 49.529f))
        linhaValues.add(PointValue(12f, 49.864f))
        linhaValues.add(PointValue(13f, 50.164f))
        linhaValues.add(PointValue(14f, 50.432f))
        linhaValues.add(PointValue(15f, 50.677f))
        linhaValues.add(PointValue(16f, 50.900f))
        linhaValues.add(PointValue(17f, 51.107f))
        linhaValues.add(PointValue(18f, 51.301f))
        linhaValues.add(PointValue(19f, 51.484f))
        linhaValues.add(PointValue(20f, 51.657f))
        linhaValues.add(PointValue(21f, 51.824f))
        linhaValues.add(PointValue(22f, 51.983f))
        linhaValues.add(PointValue(23f, 52.137f))
        linhaValues.add(PointValue(24f, 52.285f))
        linhaValues.add(PointValue(25f, 52.428f))
        linhaValues.add(PointValue(26f, 52.565f))
        linhaValues.add(PointValue(27f, 52.697f))
        linhaValues.add(PointValue(28f, 52.824f))
        linhaValues.add(PointValue(29f, 52.948f))
        linhaValues.add(PointValue(30f, 53.065f))
        linhaValues.add(PointValue(31f, 53.177f))
        linhaValues.add(PointValue(32f, 53.285f))
        linhaValues.add(PointValue(33f, 53.388f))
        linhaValues.add(PointValue(34f, 53.487f))
        linhaValues.add(PointValue(35f, 53.583f))
        linhaValues.add(PointValue(36f, 53.675f))
        linhaValues.add(PointValue(37f, 53.763f))
        linhaValues.add(PointValue(38f, 53.847f))
        linhaValues.add(PointValue(39f, 53.929f))
        linhaValues.add(PointValue(40f, 54.009f))
        linhaValues.add(PointValue(41f, 54.084f))
        linhaValues.add(PointValue(42f, 54.159f))
        linhaValues.add(PointValue(43f, 54.230f))
        linhaValues.add(PointValue(44f, 54.299f))
        linhaValues.add(PointValue(45f, 54.366f))
        linhaValues.add(PointValue(46f, 54.432f))
        linhaValues.add(PointValue(47f, 54.495f))
        linhaValues.add(PointValue(48f, 54.556f))
        linhaValues.add(PointValue(49f, 54.616f))
        linhaValues.add(PointValue(50f, 54.674f))
        linhaValues.add(PointValue(51f, 54.730f))
        linhaValues.add(PointValue(52f, 54.785f))
        linhaValues.add(PointValue(53f, 54.839f))
        linhaValues.add(PointValue(54f, 54.889f))
        linhaValues.add(PointValue(55f, 54.941f))
        linhaValues.add(PointValue(56f, 54.991f))
        linhaValues.add(PointValue(57f, 55.039f))
        linhaValues.add(PointValue(58f, 55.087f))
        linhaValues.add(PointValue(59f, 55.135f))
        linhaValues.add(PointValue(60f, 55.180f))
        linhaValues.add(PointValue(61f, 55.227f))
        return linhaValues
    }

    /**
     * Sets up the chart once, from onCreate. It resolves the gender code, writes the description,
     * attaches the touch listener, plots with birth-date ages, turns off the library's automatic
     * viewport, applies the manual one, and then hooks the switch to replot. It reads crianca, so
     * onCreate must assign crianca and the list before calling it.
     */
    private fun setupChart() {
        // Only a non-null genero replaces the default; a missing child or missing gender keeps the
        // masculine code, and with it the boy curves and the "(menino)" suffix.
        crianca?.genero?.let {
            this.generoCodigo = it
        }

        // Descrição do gráfico
        findViewById<TextView>(ViewIds.chartDescriptionTextView).text = StringBuilder()
            .append(getString(R.string.grafico_oms_circunferencia_idade))
            .append(if (TipoGenero.get(this.generoCodigo!!).codigo == TipoGenero.MASCULINO.codigo) " (menino)" else " (menina)")
            .toString()

        // Realizando o attach do ValueTouchListener no gráfico
        findViewById<LineChartView>(ViewIds.graficoLineChartView).setOnValueTouchListener(
            ValueToastListener("Perímetro cefálico", "cm", this)
        )
        // The first plot always counts ages from the birth date, whatever initial state the switch
        // has in the layout.
        plotCurves(false)


        val linhaCrianca: LineChartView = findViewById(ViewIds.graficoLineChartView)
        // Automatic viewport calculation is turned off so that the window set by setupViewport
        // stays as set and is not recomputed from the line data. It is turned off after the first
        // plot and before the window is applied.
        linhaCrianca.isViewportCalculationEnabled = false
        // Caption for the child's line, taken from a string resource.
        findViewById<TextView>(ViewIds.nomeLinhaPrincipalTextView).text = resources.getString(R.string.grafico_circunferencia_crianca)
        // Configurando a altura e largura da visualização
        setupViewport()

        // Hides the switch when the predicted birth date is null or empty, because due-date mode
        // compares every measurement with that date. The listener below is still attached to the
        // hidden switch.
        if (TextUtils.isEmpty(crianca?.dataNascimentoPrevista)) {
            findViewById<Switch>(ViewIds.dppSwitch).visibility = View.GONE
        }

        // Alterna entre a idade real e a idade pela data prevista do parto
        val dppSwitch: Switch = findViewById(ViewIds.dppSwitch)
        // Each toggle rebuilds the whole chart data and then resizes the window, in that order,
        // because setupViewport reads the maxX and maxY that plotCurves has just recomputed for
        // the chosen mode.
        dppSwitch.setOnCheckedChangeListener { _, isChecked ->
            plotCurves(isChecked)
            setupViewport()
        }
    }

    /**
     * Configura a altura e largura máxima do gráfico
     */
    internal fun setupViewport() {
        // obtenha a altura e largura máxima do gráfico
        val linhaCrianca: LineChartView = findViewById(ViewIds.graficoLineChartView)
        // Copying the maximum viewport gives a separate object to change. All four sides are then
        // overwritten, so none of the copied bounds survive.
        val viewport = Viewport(linhaCrianca.maximumViewport)
        viewport.bottom = 0f
        // Adds 30 above the largest value: with a largest measurement of 45 the top edge becomes
        // 75, leaving room above the data and the curves.
        viewport.top = maxY + 30
        viewport.left = 0f
        // Adds 2 past the oldest age plotted: with the oldest measurement at 10 months the right
        // edge is 12, and the reference curves are cut off there.
        viewport.right = maxX + 2

        // Defina a altura e a largura máxima da janela de visualização para o gráfico
        linhaCrianca.maximumViewport = viewport

        // Definir a altura e a largura atuais da janela de visualização para o gráfico
        linhaCrianca.currentViewport = viewport
    }

    /**
     * Must run after setContentView, because it looks up the toolbar in the inflated layout. It
     * registers the toolbar as the action bar, so a tap on the Up arrow reaches
     * onOptionsItemSelected as android.R.id.home.
     */
    private fun setupToolbar() {
        val toolbar: Toolbar = findViewById(R.id.toolbar)

        val titulo = R.string.title_circunferencia
        toolbar.setTitle(titulo)
        setSupportActionBar(toolbar)

        // Enable the Up button
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }


    /**
     * The order matters: the layout is inflated first so the views exist, the extras are read
     * next, and setupChart then uses both.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.circunferencia_grafico_activity)
        setupToolbar()

        // The key must match the one used by the screen that starts this activity;
        // getParcelableExtra returns null when the key is absent, and crianca is then null for the
        // whole chart.
        crianca = intent.getParcelableExtra("crianca_parcelable")
        // plotCurves, reached through setupChart, dereferences this list with !!, so the starting
        // screen is expected to always supply it, even when it is empty.
        circunferencias = intent.getParcelableArrayListExtra("LISTA_CIRCUNFERENCIA_PARCELABLE")
        setupChart()
    }

    /**
     * Inflates the help menu; returning true makes the menu show.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_ajuda, menu)
        return true
    }

    /**
     * Returns true for every item, including ids not listed here, so any item is reported as
     * handled by this method.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The Up arrow enabled in setupToolbar acts like the back button.
            android.R.id.home -> {
                onBackPressed()
            }
            // The help item opens CurvasDeCrescimentoActivity through openScreen.
            R.id.action_help -> {
                openScreen(CurvasDeCrescimentoActivity::class.java)
            }
        }
        return true
    }


    /**
     * Rebuilds the chart data from scratch: one measurement line and five reference curves, then
     * replaces the view's data. When dpp is true, ages count from crianca's predicted birth date
     * and measurements stop at the first one dated before it. When dpp is false, ages count from
     * the birth date. As a side effect it sets maxX and maxY for setupViewport, except for an
     * empty list, where both keep their previous values.
     */
    internal fun plotCurves(dpp: Boolean) {
        // A fresh list on each call means toggling the switch never piles up points from an
        // earlier plot.
        val circunferenciaValues = ArrayList<PointValue>()

        // An empty list skips the reset below. maxX and maxY then keep 60 and 27 on the first
        // plot, and the measurement line is built with no points.
        if (circunferencias!!.isNotEmpty()) {
            // Reset to 0 before the scan so that the window fits this plot's data. Within the loop
            // both values only rise, never fall.
            maxX = 0f
            maxY = 0f

            // Entries are taken in list order. In due-date mode that order decides which entries
            // get plotted, because the loop ends at the first early one.
            for (circunferencia in circunferencias!!) {
                val x: Float
                if (dpp) {
                    // Both dates get the same fixed time of day, so the before-check depends on
                    // the calendar date alone.
                    val dataMedicao = DateUtils.helper.combineDateAndTime(circunferencia.data, "09:00")
                    val dataPrevistaParto = DateUtils.helper.combineDateAndTime(crianca?.dataNascimentoPrevista, "09:00")
                    // This is break, not continue: the first measurement dated before the due date
                    // ends the loop, and every later entry is dropped as well. If that is the
                    // first entry, no point is added, maxX and maxY stay 0, and the window becomes
                    // x 0 to 2 by y 0 to 30.
                    if (DateUtils.helper.isBeforeDate(dataMedicao, dataPrevistaParto)) {
                        break
                    } else {
                        // Age in months counted from the predicted birth date, with the same
                        // helper that birth-date mode uses.
                        x = DateUtils.helper.monthsBetween(circunferencia.data, crianca?.dataNascimentoPrevista)
                    }
                } else {
                    // Recebendo número de meses entre a data de nascimento e a data de medição
                    x = DateUtils.helper.monthsBetween(
                        circunferencia.data,
                        crianca?.dataNascimento
                    )
                }

                // The recorded value is plotted as it is, on the same y scale as the reference
                // curves.
                val y = circunferencia.circunferencia
                // Tracks the largest x and y over the points actually added. For example, ages 2,
                // 5 and 9 leave maxX at 9, so setupViewport puts the right edge at 11.
                if (x > maxX) maxX = x
                if (y > maxY) maxY = y
                // Logs each plotted coordinate pair through AnalyticsTracker before the point is
                // added.
                AnalyticsTracker.logMessage("X=$x/ Y=$y")
                // Adicionando ponto de medição a lista
                circunferenciaValues.add(PointValue(x, y))
            }
        }

        //Construindo curva do recemnascido
        val circunferenciaLine = Line(circunferenciaValues)
            .setColor(ContextCompat.getColor(this@CircunferenciaGraficoActivity, R.color.chart_blue))
            .setPointColor(ContextCompat.getColor(this@CircunferenciaGraficoActivity, R.color.chart_blue))
            .setStrokeWidth(1) // Espessura da linha
            .setShape(ValueShape.CIRCLE) //CIRCULO
            .setPointRadius(2) //Tamanho do ponto
            .setAreaTransparency(65) // Seta uma transparência para a cor da linha. E isto reflete no fill
            .setCubic(false)
        // Unlike the reference lines, this line is straight and shows its points.
        circunferenciaLine.setFilled(false)
        // No value labels, even for a selected point; touches on values go to the
        // ValueToastListener attached in setupChart.
        circunferenciaLine.setHasLabels(false)
        circunferenciaLine.setHasLabelsOnlyForSelected(false)
        // Both the connecting line and the point markers are drawn, so a lone measurement still
        // shows as a dot.
        circunferenciaLine.setHasLines(true)
        circunferenciaLine.setHasPoints(true)

        // The gender test is repeated for each of the five curves. Every test reads the same
        // generoCodigo, which nothing changes during this call, so the five curves always come
        // from one set, all boy or all girl. The !! relies on the default or on setupChart having
        // given it a value.
        val gridCurveValues = if (TipoGenero.get(generoCodigo!!).codigo == TipoGenero.MASCULINO.codigo) {
            boySeries1()
        } else {
            girlSeries1()
        }

        val gridCurveValues2 = if (TipoGenero.get(generoCodigo!!).codigo == TipoGenero.MASCULINO.codigo) {
            boySeries2()
        } else {
            girlSeries2()
        }

        val gridCurveValues3 = if (TipoGenero.get(generoCodigo!!).codigo == TipoGenero.MASCULINO.codigo) {
            boySeries3()
        } else {
            girlSeries3()
        }

        val gridCurveValues4 = if (TipoGenero.get(generoCodigo!!).codigo == TipoGenero.MASCULINO.codigo) {
            boySeries4()
        } else {
            girlSeries4()
        }

        val gridCurveValues5 = if (TipoGenero.get(generoCodigo!!).codigo == TipoGenero.MASCULINO.codigo) {
            boySeries5()
        } else {
            girlSeries5()
        }

        // Lowest reference curve, in the title colour, smoothed with cubic interpolation and drawn
        // without point markers.
        val gridCurve: Line = Line(gridCurveValues)
            .setColor(ContextCompat.getColor(this, R.color.title))
            .setPointColor(ContextCompat.getColor(this, R.color.title))
            .setStrokeWidth(1) // Espessura da linha
            .setPointRadius(2) //Tamanho do ponto
            .setAreaTransparency(65) // Seta uma transparência para a cor da linha. E isto reflete no fill
            .setCubic(true)
        gridCurve.setFilled(false)
        gridCurve.setHasLabels(false)
        // Reference curves show a label only for a selected value, unlike the measurement line,
        // which shows none.
        gridCurve.setHasLabelsOnlyForSelected(true)
        gridCurve.setHasLines(true)
        gridCurve.setHasPoints(false)

        // Second curve, in chart_red, the same colour as gridCurve4, so the two curves just inside
        // the outer pair look alike.
        val gridCurve2 = Line(gridCurveValues2)
            .setColor(ContextCompat.getColor(this, R.color.chart_red))
            .setPointColor(ContextCompat.getColor(this, R.color.chart_red))
            .setStrokeWidth(1)
            .setPointRadius(2)
            .setAreaTransparency(65)
            .setCubic(true)
            .setFilled(false)
            .setHasLabels(false)
            .setHasLabelsOnlyForSelected(true)
            .setHasLines(true)
            .setHasPoints(false)

        // Middle curve and the only green one among the six lines.
        val gridCurve3 = Line(gridCurveValues3)
            .setColor(ContextCompat.getColor(this, R.color.chart_green))
            .setPointColor(ContextCompat.getColor(this, R.color.chart_green))
            .setStrokeWidth(1)
            .setPointRadius(2)
            .setAreaTransparency(65)
            .setCubic(true)
            .setFilled(false)
            .setHasLabels(false)
            .setHasLabelsOnlyForSelected(true)
            .setHasLines(true)
            .setHasPoints(false)

        // Styled the same as gridCurve2.
        val gridCurve4 = Line(gridCurveValues4)
            .setColor(ContextCompat.getColor(this, R.color.chart_red))
            .setPointColor(ContextCompat.getColor(this, R.color.chart_red))
            .setStrokeWidth(1)
            .setPointRadius(2)
            .setAreaTransparency(65)
            .setCubic(true)
            .setFilled(false)
            .setHasLabels(false)
            .setHasLabelsOnlyForSelected(true)
            .setHasLines(true)
            .setHasPoints(false)

        // Same title colour as gridCurve, so the lowest and highest curves match.
        val gridCurve5 = Line(gridCurveValues5)
            .setColor(ContextCompat.getColor(this, R.color.title))
            .setPointColor(ContextCompat.getColor(this, R.color.title))
            .setStrokeWidth(1)
            .setPointRadius(2)
            .setAreaTransparency(65)
            .setCubic(true)
            .setFilled(false)
            .setHasLabels(false)
            .setHasLabelsOnlyForSelected(true)
            .setHasLines(true)
            .setHasPoints(false)

        // The measurement line sits at index 0, followed by the five reference curves from lowest
        // to highest.
        val lines = ArrayList<Line>()
        lines.add(circunferenciaLine)
        lines.add(gridCurve)
        lines.add(gridCurve2)
        lines.add(gridCurve3)
        lines.add(gridCurve4)
        lines.add(gridCurve5)
        val data = LineChartData(lines)

        val axisX = Axis()
        val axisY = Axis()
        // Only the y axis draws background grid lines; the x axis gets just a name.
        axisY.setHasLines(true) // Mostra linhas de background
        axisX.setName("Idade (meses)")
        axisY.setName("Perímetro cefálico (cm)")
        data.setAxisXBottom(axisX)
        data.setAxisYLeft(axisY)


        // Looked up again rather than passed in, because the switch listener also calls this
        // method after setup.
        val linhaCrianca: LineChartView = findViewById(ViewIds.graficoLineChartView)
        // Limita o zoom máximo permitido
        linhaCrianca.maxZoom = 2f
        // Sets the chart's base value to negative infinity; none of the six lines is filled.
        data.setBaseValue(Float.NEGATIVE_INFINITY)
        // Same view id as linhaCrianca, so both variables refer to the same chart. Assigning
        // lineChartData replaces every line from any earlier call.
        val graficoLineChartView: LineChartView = findViewById(ViewIds.graficoLineChartView)
        graficoLineChartView.lineChartData = data
    }

    /**
     * Empty companion object with no members.
     */
    companion object
}
