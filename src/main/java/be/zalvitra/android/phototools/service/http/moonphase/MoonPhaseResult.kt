/*
 * Holds the Gson-mapped moon phase reply for one month: the calendar fields as strings, plus keyed
 * Phase entries that each carry a lighting value, a name and an SVG string.
 */
package be.zalvitra.android.phototools.service.http.moonphase

class MoonPhaseResult {
    var monthName: String? = null
    var firstDayMonth: String? = null
    var daysMonth: String? = null
    var nameDay: List<String>? = null
    var nameMonth: List<String>? = null
    var phase: Map<String, Phase>? = null

    inner class Phase {
        var lighting: Double = 0.0
        var phaseName: String? = null
        var svg: String? = null

    }
}
