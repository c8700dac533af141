/*
 * Shows the current weather and a daily forecast for a place chosen in a spinner. The spinner
 * lists saved locations plus a GPS entry and a network entry. Choosing one sets the shared
 * latitude and longitude fields, then updateLocation sends an asynchronous forecast request. The
 * response goes to handleWeatherInfo, which picks an image through mapImageToResource and builds
 * two texts, using prepareBuilder for the wind and cloud lines and addDetail for each day.
 * forecastService is built in onCreate and the views and locationService in onViewCreated, and the
 * selection listener uses all of them, so they must exist before a selection arrives.
 */
package be.zalvitra.android.phototools.tools

import android.Manifest
import android.content.Context
import android.location.LocationManager
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView

import be.zalvitra.android.phototools.R
import be.zalvitra.android.phototools.domain.Location
import be.zalvitra.android.phototools.helpers.Permissions
import be.zalvitra.android.phototools.service.http.forecast.ForecastService
import be.zalvitra.android.phototools.service.http.forecast.ForecastServiceImpl
import be.zalvitra.android.phototools.service.http.forecast.model.DailyWeatherData
import be.zalvitra.android.phototools.service.http.forecast.model.ForecastResponse
import be.zalvitra.android.phototools.service.http.forecast.model.WeatherData
import be.zalvitra.android.phototools.service.local.LocationService
import be.zalvitra.android.phototools.template.ToolTemplateActivity

import java.text.SimpleDateFormat
import java.util.Date

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class WeatherForecast : ToolTemplateActivity() {
    companion object {
        /**
         * Placed between each label and its value in both result texts.
         */
        private val SEPARATOR = ": "
    }

    /**
     * Platform line separator, used for every line break in both result texts.
     */
    private val newline = System.getProperty("line.separator")
    private lateinit var spinnerLocations: Spinner
    private lateinit var buttonManageLocations: ImageView

    private lateinit var resultImage: ImageView
    private lateinit var resultTextCurrent: TextView
    private lateinit var resultTextForecast: TextView

    /**
     * Both start at 0.0 and are overwritten by the selection listener right before each
     * updateLocation call, which reads them.
     */
    private var latitude: Double = 0.0
    private var longitude: Double = 0.0

    private lateinit var forecastService: ForecastService

    /**
     * "EEEE" gives the full weekday name in the default locale, and addDetail uses it as the
     * heading of each forecast day.
     */
    private val formatter = SimpleDateFormat("EEEE")
    private lateinit var locationService: LocationService


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        spinnerLocations = findViewById(R.id.spinnerLocations)
        buttonManageLocations = findViewById(R.id.buttonManageLocations)
        resultImage = findViewById(R.id.resultImage)
        resultTextCurrent = findViewById(R.id.resultTextCurrent)
        resultTextForecast = findViewById(R.id.resultTextForecast)
        locationService = LocationService(applicationContext)

        // Must run after locationService is created, because updateSpinner reads its stored
        // locations.
        this.initLocationSelector()
    }


    private fun initLocationSelector() {
        updateSpinner()

        spinnerLocations.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?,
                                        position: Int, id: Long) {
                try {
                    val selItem = parent.selectedItem
                            .toString()
                    // These literal labels must match the ones updateSpinner appends. A saved
                    // location with the same name would be handled by this branch instead of being
                    // looked up.
                    if ("by network" == selItem) {
                        // Without the permission the handler returns with the coordinates
                        // unchanged, and no request is sent.
                        if (!Permissions.runtimePermissionCheck(this@WeatherForecast, Manifest.permission.ACCESS_COARSE_LOCATION, 0)) {
                            return
                        }

                        val lm = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                        // Only the provider's last cached fix is read, and no new fix is
                        // requested. If the provider has none, the user gets a message instead of
                        // a forecast.
                        val location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
                        if (location == null) {
                            templateActivity.showMessage(R.string.location_not_found)
                        } else {
                            latitude = location.latitude
                            longitude = location.longitude
                            updateLocation()
                        }

                    } else if ("by gps" == selItem) {
                        if (!Permissions.runtimePermissionCheck(this@WeatherForecast, Manifest.permission.ACCESS_FINE_LOCATION, 0)) {
                            return
                        }

                        val lm = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                        val location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER)
                        if (location == null) {
                            templateActivity.showMessage(R.string.location_not_found)
                        } else {
                            latitude = location.latitude
                            longitude = location.longitude
                            updateLocation()
                        }

                    } else {
                        // Any other entry is a saved location name, and its stored coordinates are
                        // looked up by that name.
                        val location = locationService.getDetails(Location(selItem))
                        latitude = location.latitude
                        longitude = location.longitude
                        updateLocation()
                    }
                } catch (e: Exception) {
                    // Any exception in the branches above, such as a failed lookup, is shown as a
                    // location problem and logged instead of escaping the listener.
                    templateActivity.showMessage(R.string.problem_restoring_location)
                    Log.e(this@WeatherForecast.javaClass.name, e.message, e)
                }

            }

            override fun onNothingSelected(parent: AdapterView<*>) {
                // Do nothing.
            }
        }

        // Switches the template's content to the LocationInfo tool.
        buttonManageLocations.setOnClickListener { templateActivity.switchContent(LocationInfo::class.java) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The base URL comes from the "url-forecast" preference and falls back to the built-in
        // default when the preference is unset.
        forecastService = ForecastServiceImpl(preferences.getString("url-forecast", "https://api.forecast.io")!!).getService()
    }

    override fun onPause() {
        super.onPause()
        val editor = preferences.edit()
        // Stores the spinner position, not the name, so it points at a different entry if saved
        // locations are added or removed before it is read again.
        editor.putInt("sunset-last-location", spinnerLocations.selectedItemPosition).apply()
    }

    private fun updateSpinner() {
        val values = mutableListOf<String>()
        // Saved names come first, so the two device-location entries always sit at the end. For
        // example, three saved places put "by gps" at position 3 and "by network" at position 4.
        locationService.all.mapTo(values) { it.name }
        values.add("by gps")
        values.add("by network")

        val locationAdapter = ArrayAdapter(baseContext, R.layout.simple_list_item_1, values)
        spinnerLocations.adapter = locationAdapter
    }

    private fun updateLocation() {
        // The request uses the current field values. Each selection issues a new call and earlier
        // calls are not cancelled, so whichever response arrives last sets the display.
        val call = forecastService.forecast("YOUR_FORECAST_API_KEY", latitude, longitude, "auto")

        call.enqueue(object : Callback<ForecastResponse> {
            override fun onResponse(call: Call<ForecastResponse>, response: Response<ForecastResponse>) {
                // HTTP errors and network failures show the same message. A successful response
                // with an empty body leaves the previous results on screen.
                if (!response.isSuccessful) {
                    templateActivity.showMessage(R.string.err_loading_failed)
                } else {
                    val forecastResponse = response.body()
                    if (forecastResponse != null) {
                        handleWeatherInfo(forecastResponse)
                    }
                }
            }

            override fun onFailure(call: Call<ForecastResponse>, t: Throwable) {
                templateActivity.showMessage(R.string.err_loading_failed)
            }
        })
    }

    private fun handleWeatherInfo(forecastResponse: ForecastResponse) {
        resultImage.setImageResource(mapImageToResource(forecastResponse))


        var sb = StringBuilder()
        // Current section: summary, then temperature, then the wind and cloud lines from
        // prepareBuilder when currently is present.
        sb.append(forecastResponse.currently?.summary)
                .append(newline)
                .append(resources.getString(R.string.temperature)).append(SEPARATOR).append(forecastResponse.currently?.temperature)
        forecastResponse.currently?.let { prepareBuilder(sb, it) }
        resultTextCurrent.text = sb.toString()


        sb = StringBuilder()
        sb.append(forecastResponse.daily?.summary)
        // Each day adds its own block after the overall daily summary, separated by a blank line.
        forecastResponse.daily?.data?.forEach { data -> addDetail(sb, data) }

        resultTextForecast.text = sb.toString()
    }

    private fun mapImageToResource(forecastResponse: ForecastResponse?): Int {
        var result = R.drawable.partly_cloudy_day

        // The default image is kept when the response or its daily block is missing, or when the
        // icon is empty or not listed below, as with "partly-cloudy-day".
        if (forecastResponse == null || forecastResponse.daily == null) {
            return result
        }

        // Only the daily icon is used, not the current one, and both clear variants share one
        // image.
        if (!TextUtils.isEmpty(forecastResponse.daily?.icon)) {
            val icon = forecastResponse.daily?.icon
            if (icon == "clear-day" || icon == "clear-night") {
                result = R.drawable.clear_day
            } else if (icon == "rain") {
                result = R.drawable.rain
            } else if (icon == "snow") {
                result = R.drawable.snow
            } else if (icon == "sleet") {
                result = R.drawable.sleet
            } else if (icon == "wind") {
                result = R.drawable.wind
            } else if (icon == "fog") {
                result = R.drawable.fog
            } else if (icon == "cloudy") {
                result = R.drawable.cloudy
            } else if (icon == "partly-cloudy-night") {
                result = R.drawable.partly_cloudy_night
            }
        }

        return result
    }

    /**
     * Appends to the given builder and returns it. It starts with a line break, so its lines
     * follow the caller's last line.
     */
    private fun prepareBuilder(sb: StringBuilder, data: WeatherData): StringBuilder {
        return sb.append(newline)
                .append(resources.getString(R.string.windspeed)).append(SEPARATOR).append(data.windSpeed).append(newline)
                .append(resources.getString(R.string.windbearing)).append(SEPARATOR).append(data.windBearing).append(newline)
                .append(resources.getString(R.string.cloudcover)).append(SEPARATOR).append(data.cloudCover)
    }

    private fun addDetail(sb: StringBuilder, data: DailyWeatherData): StringBuilder {
        val d = Date()
        // forecast times are in seconds
        d.time = data.time * 1000

        // A blank line separates this day from the previous block, and the weekday heading comes
        // from formatter.
        sb.append(newline).append(newline)
                .append(formatter.format(d))
                .append(newline)
                .append(data.summary)
                .append(newline)
                .append(resources
                        .getString(R.string.temperature)).append(SEPARATOR).append(data.temperatureMin).append(" - ").append(data.temperatureMax)
        return prepareBuilder(sb, data)
    }

    override fun getToolbarText(): String {
        return getString(R.string.weather_condition)
    }

    /**
     * Layout for this tool, which must contain the five view ids looked up in onViewCreated.
     */
    override fun onCreateView(): Int = R.layout.weather_forecast
}
