/*
 * Shows the moon phase for a chosen date as a name, a picture and a list of shutter speeds for
 * each ISO at f/16. A date from today's calendar in onCreate or from the picker goes through
 * updateDate to startUpdate. startUpdate starts a worker thread that runs updateYear, which either
 * reuses the cached month result or enqueues a Retrofit request, and both paths end in
 * finishUpdate. The cached month, year and result are shared by the worker thread, the Retrofit
 * callback and the UI. The lateinit views must be bound in onViewCreated before updateDate writes
 * to them.
 */
package be.zalvitra.android.phototools.tools

import android.app.DatePickerDialog
import android.app.DatePickerDialog.OnDateSetListener
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ListView
import android.widget.TextView

import be.zalvitra.android.phototools.R
import be.zalvitra.android.phototools.service.http.moonphase.MoonPhaseResult
import be.zalvitra.android.phototools.service.http.moonphase.MoonPhaseService
import be.zalvitra.android.phototools.service.http.moonphase.MoonPhaseServiceImpl
import be.zalvitra.android.phototools.template.ToolTemplateActivity

import java.util.Calendar

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MoonPhaseCalculator : ToolTemplateActivity() {

    override fun getToolbarText(): String {
        return getString(R.string.moon_phase_calculator)
    }

    override fun onCreateView(): Int {
        return R.layout.moon_phase_calc
    }

    private lateinit var listViewMoonPhaseExposure: ListView
    private lateinit var buttonSelectDate: Button
    private lateinit var textViewDate: TextView
    private lateinit var textViewMoonPhase: TextView
    private lateinit var imageViewMoonPhase: WebView
    private lateinit var service: MoonPhaseService

    /**
     * year, month and day come straight from Calendar or DatePickerDialog, so month is zero-based.
     * It gets 1 added only where it is shown or requested.
     */
    private var year: Int = 0
    private var month: Int = 0
    private var day: Int = 0
    private var fetchedResult: MoonPhaseResult? = null
    /**
     * The sentinel -1 matches no real month or year, so the first request is never skipped as
     * cached.
     */
    private var fetchedMonth: Int = -1
    private var fetchedYear: Int = -1

    private var updatingThread: Thread? = null

    /**
     * Holds the day's lighting percentage mapped onto 0 to 360, which updateExposure uses to
     * choose a shutter table.
     */
    private var degrees: Long = 0

    /**
     * Stores the picked date, with monthOfYear zero-based like month, and refreshes the display
     * and the data.
     */
    private val mDateSetListener = OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
        this.year = year
        this.month = monthOfYear
        this.day = dayOfMonth
        updateDate()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        imageViewMoonPhase = findViewById(R.id.imageViewMoonPhase)
        listViewMoonPhaseExposure = findViewById(R.id.listViewMoonPhaseExposure)
        buttonSelectDate = findViewById(R.id.buttonSelectDate)

        textViewDate = findViewById(R.id.textViewDate)
        textViewMoonPhase = findViewById(R.id.textViewMoonPhase)

        imageViewMoonPhase.setBackgroundColor(Color.TRANSPARENT)
        imageViewMoonPhase.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null)

        // The adapter starts empty and is filled by updateExposure, one row per ISO value.
        adapter = ArrayAdapter(baseContext, R.layout.simple_list_item_1, ArrayList())
        listViewMoonPhaseExposure.adapter = adapter

        buttonSelectDate.setOnClickListener {
            // The dialog opens on the date currently held.
            DatePickerDialog(this@MoonPhaseCalculator, mDateSetListener, year, month, day).show()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The base URL comes from preferences with a built-in default. service must exist before
        // the updateDate call on the next line, because that call can trigger a request.
        service = MoonPhaseServiceImpl(preferences.getString("url-moonphase", "https://www.icalendar37.net")!!).service

        updateDate(Calendar.getInstance())
    }

    override fun onPause() {
        super.onPause()
        // The worker thread is interrupted when the screen goes to the background.
        stopUpdate()
    }

    private fun updateDate(c: Calendar) {
        this.year = c.get(Calendar.YEAR)
        this.month = c.get(Calendar.MONTH)
        this.day = c.get(Calendar.DAY_OF_MONTH)
        updateDate()
    }

    private fun updateDate() {
        // Shows the date as day/month/year with the month made one-based, so month 0 is shown as
        // 1.
        textViewDate.text = "$day/${month + 1}/$year"
        startUpdate(year, month + 1)
    }

    @Suppress("NAME_SHADOWING")
    private fun updateYear(year: Int, monthOfYear: Int) {
        // A response already held for this month of this year is reused without a network call.
        if (this.fetchedMonth == monthOfYear && this.fetchedYear == year && this.fetchedResult != null) {
            val phase = this.fetchedResult?.phase
            if (phase != null) {
                runOnUiThread { finishUpdate(phase) }
            }
            return
        }
        // On success the response is cached even when the user has moved on, so returning to that
        // month needs no new request.
        this.service.newMoonphase(monthOfYear.toString(), year.toString()).enqueue(object : Callback<MoonPhaseResult> {
            override fun onResponse(call: Call<MoonPhaseResult>, response: Response<MoonPhaseResult>) {
                if (response.isSuccessful) {
                    fetchedMonth = monthOfYear
                    fetchedYear = year
                    fetchedResult = response.body()
                    val phase = fetchedResult?.phase
                    // An answer for a month no longer selected is kept but not shown.
                    if (phase != null && monthOfYear == month + 1 && year == this@MoonPhaseCalculator.year) {
                        finishUpdate(phase)
                    }
                } else {
                    // A failed response leaves the cache unchanged, so the next call for that
                    // month tries again.
                    templateActivity.showMessage(R.string.err_loading_failed)
                }
            }

            override fun onFailure(call: Call<MoonPhaseResult>, t: Throwable) {
                templateActivity.showMessage(R.string.err_loading_failed)
                Log.e("PhotoTools", "Error loading moonphase " + (t.message ?: ""), t)
            }
        })
    }

    private fun updateText(phases: Map<String, MoonPhaseResult.Phase>) {
        // Phases are keyed by the day of the month as a plain number string, for example day 7
        // looks up "7". A missing key sets the text to null.
        textViewMoonPhase.text = phases[day.toString()]?.phaseName
    }

    private fun updateImage(phases: Map<String, MoonPhaseResult.Phase>) {
        // The WebView is touched only on the UI thread.
        runOnUiThread {
        phases[day.toString()]?.svg?.let {
            imageViewMoonPhase.loadDataWithBaseURL("/", it, "text/html", "utf-8", null)
        }}

        // The WebView is made visible once a phase has been shown.
        if (imageViewMoonPhase.visibility != View.VISIBLE) {
            imageViewMoonPhase.visibility = View.VISIBLE
        }
    }


    private fun finishUpdate(phases: Map<String, MoonPhaseResult.Phase>) {
        // Any exception from the three steps is shown as a loading error. This includes the
        // exception updateExposure throws when it finds no shutter table.
        try {
            updateText(phases)
            updateExposure(phases)
            updateImage(phases)
        } catch (ex : Exception) {
            templateActivity.showMessage(R.string.err_loading_failed)
            Log.e("PhotoTools", "Problem updating moon phase", ex)
        }
    }

    @Suppress("NAME_SHADOWING")
    private fun startUpdate(year: Int, monthOfYear: Int) {
        // The loading text stays until finishUpdate replaces it with the phase name.
        textViewMoonPhase.setText(R.string.loading_moon_phase)
        stopUpdate()
        // The worker thread only enqueues the request or posts the cached result. The Retrofit
        // callback delivers the network answer.
        updatingThread = object : Thread() {
            override fun run() {
                try {
                    updateYear(year, monthOfYear)
                } catch (e: Exception) {
                    Log.e("PhotoTools", e.message, e.cause)
                }
            }
        }
        updatingThread?.start()
    }

    private fun stopUpdate() {
        // Interrupts the previous worker, if there is one, before a new one starts and when the
        // screen pauses.
        if (updatingThread != null && updatingThread?.isInterrupted != true) {
            updatingThread?.interrupt()
        }
    }

    private var adapter: ArrayAdapter<String>? = null
    private fun updateExposure(phases: Map<String, MoonPhaseResult.Phase>) {
        val lighting = phases[day.toString()]?.lighting ?: 0.0
        // Lighting 50 gives 360*50/100 = 180, which picks shutterFullMoon. Lighting 10 gives 36,
        // which picks shutterThinCrescentMoon. A missing day gives 0, which picks shutterNewMoon.
        degrees = Math.round(360 * lighting / 100)

        val apt = "f/16"

        // Each shutter table has 8 entries, the same count as iso, so counter indexes both in
        // step.
        val data = Array(iso.size){""}
        // The ranges cover 0 to 360 with no gaps. A value outside them, from lighting above 100 or
        // below 0, reaches the else branch and throws.
        val shutter = when (degrees) {
                in 338 + 1..360, in 0..22 -> shutterNewMoon
                in 22 + 1..45 -> shutterThinCrescentMoon
                in 45 + 1..67 -> shutterThickCrescentMoon
                in 67 + 1..112 -> shutterQuarterMoon
                in 112 + 1..157 -> shutterGibbousMoon
                in 157 + 1..202 -> shutterFullMoon
                in 202 + 1..247 -> shutterGibbousMoon
                in 247 + 1..292 -> shutterQuarterMoon
                in 292 + 1..315 -> shutterThickCrescentMoon
                in 315 + 1..338 -> shutterThinCrescentMoon
                else -> throw Exception("No valid exposure found for degrees: " + degrees)
        }

        var counter = 0
        shutter.forEach {
            // For example, row index 2 of shutterFullMoon gives "100 - 1/60 - f/16".
            data[counter] = "${iso[counter]} - $it - $apt"
            counter++
        }

        // Changes to the adapter are posted to the UI thread, because this method can run on the
        // Retrofit callback thread.
        runOnUiThread {
            adapter?.clear()
            adapter?.addAll(*data)
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Each ISO index lines up with the same index in every shutter table below.
     */
    private val iso = intArrayOf(25, 50, 100, 200, 400, 800, 1600, 3200) // ISO
    private val shutterFullMoon = arrayOf("1/15", "1/30", "1/60", "1/125", "1/250", "1/500", "1/1000", "1/2000") //segs
    private val shutterGibbousMoon = arrayOf("1/8", "1/15", "1/30", "1/60", "1/125", "1/250", "1/500", "1/1000") //segs
    private val shutterQuarterMoon = arrayOf("1/4", "1/8", "1/15", "1/30", "1/60", "1/125", "1/250", "1/300") //segs
    private val shutterThickCrescentMoon = arrayOf("1/2", "1/4", "1/8", "1/15", "1/30", "1/60", "1/125", "1/250") //segs
    private val shutterThinCrescentMoon = arrayOf("1", "1/2", "1/4", "1/8", "1/15", "1/30", "1/60", "1/125") //segs
    /**
     * The "-" entries give no shutter value for the three lowest ISO values.
     */
    private val shutterNewMoon = arrayOf("-", "-", "-", "40 to 80 sec.", "20 to 40 sec.", "10 to 20 sec.", "5 to 10 sec.", "2 to 5 sec.") //segs

}
