/*
 * Builds WeatherData entries from weather XML as a SAX handler. Each current_conditions or
 * forecast_conditions element opens a new entry and appends it to the list. Each later field
 * element copies its data attribute into that newest entry. Callers read the result through
 * getWeatherData once parsing ends.
 */
package be.zalvitra.android.phototools.helpers;

import be.zalvitra.android.phototools.domain.WeatherData;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class GoogleWeatherAPIParser extends DefaultHandler {
	private static final String CURRENT_CONDITIONS = "current_conditions";
	private static final String FORECAST_CONDITIONS = "forecast_conditions";
	private static final String DATA = "data";
	private static final String CONDITION = "condition";
	private static final String TEMP_F = "temp_f";
	private static final String TEMP_C = "temp_c";
	private static final String HUMIDITY = "humidity";
	private static final String ICON = "icon";
	private static final String WIND_CONDITION = "wind_condition";
	private static final String DAY_OF_WEEK = "day_of_week";
	private static final String LOW = "low";
	private static final String HIGH = "high";
	
	/**
	 * The entry that field elements currently write into. It is null until the first conditions
	 * element, so a field element that comes before any conditions element has nowhere to go.
	 */
	private WeatherData workingCopy;
	
	/**
	 * Holds one entry per conditions block, in document order.
	 */
	private List<WeatherData> weatherData;
	
	public GoogleWeatherAPIParser() {
		weatherData = new ArrayList<WeatherData>();
	}
	
	/**
	 * Returns the same list instance the handler appends to, so it is complete only after parsing
	 * ends.
	 */
	public List<WeatherData> getWeatherData() {
		return weatherData;
	}
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// Names are checked against both qName and localName, so matching works whether or not the
		// parser is namespace-aware.
		if(CURRENT_CONDITIONS.equals(qName) || CURRENT_CONDITIONS.equals(localName)) {
			workingCopy = new WeatherData();
			weatherData.add(workingCopy);
		} else if(FORECAST_CONDITIONS.equals(qName) || FORECAST_CONDITIONS.equals(localName)) {
			workingCopy = new WeatherData();
			weatherData.add(workingCopy);
		}
		// Every value comes from the data attribute. Attributes.getValue gives null when that
		// attribute is absent, and that null is stored as is.
		if(CONDITION.equals(qName) || CONDITION.equals(localName)) {
			workingCopy.setCondition(attributes.getValue(DATA));
		} else if(TEMP_F.equals(qName) || TEMP_F.equals(localName)) {
			workingCopy.setTempF(attributes.getValue(DATA));
		} else if(TEMP_C.equals(qName) || TEMP_C.equals(localName)) {
			workingCopy.setTempC(attributes.getValue(DATA));
		} else if(HUMIDITY.equals(qName) || HUMIDITY.equals(localName)) {
			workingCopy.setHumidity(attributes.getValue(DATA));
		} else if(ICON.equals(qName) || ICON.equals(localName)) {
			workingCopy.setIcon(attributes.getValue(DATA));
		} else if(WIND_CONDITION.equals(qName) || WIND_CONDITION.equals(localName)) {
			workingCopy.setWindCondition(attributes.getValue(DATA));
		} else if(DAY_OF_WEEK.equals(qName) || DAY_OF_WEEK.equals(localName)) {
			workingCopy.setDayOfWeek(attributes.getValue(DATA));
		} else if(LOW.equals(qName) || LOW.equals(localName)) {
			workingCopy.setLow(attributes.getValue(DATA));
		} else if(HIGH.equals(qName) || HIGH.equals(localName)) {
			workingCopy.setHigh(attributes.getValue(DATA));
		}
	}

	/**
	 * Closing tags carry no data here. The next opening conditions element replaces workingCopy,
	 * so it never needs resetting.
	 */
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// do nothing
	}

}
