package be.zalvitra.android.phototools.helpers;

import java.util.HashMap;

/**
 * Static lookup tables that turn computed exposure values into the values cameras display, plus
 * circle of confusion sizes per format.
 */
public class ValueMappingHelper {
	private static HashMap<Float, Float> apertureValues = new HashMap<Float, Float>();
	private static HashMap<Integer, Integer> shutterValues = new HashMap<Integer, Integer>();
	private static HashMap<Integer, Integer> isoValues = new HashMap<Integer, Integer>();

	/**
	 * Cameras show fixed values on their screens and not the exact numbers.
	 * E.g. a calculated aperture of 5.7 is shown as 5.6, 11.3 => 11, ...
	 * This method maps calculated values to the values shown by cameras.
	 *
	 * @param aperture
	 * 			The aperture we want to get the shown equivalent of.
	 * @return  The mapped value or the original input if no mapping was found.
	 */
	public static float getMappedApertureValue(float aperture) {
		// The key must match exactly; nothing is rounded or searched for the nearest value. The
		// float is boxed and compared with Float.equals, so 5.7f maps to 5.6f but 5.70001f comes
		// back unchanged.
		if (!apertureValues.containsKey(aperture)) {
			return aperture;
		} else {
			return apertureValues.get(aperture);
		}
	}

	/**
	 * This method takes the real shutter speed value and returns the shown value.
	 * In the case the mapping didn't exist, the original value is returned.
	 *
	 * @param shutter
	 * 			The shutter speed value.
	 * @return  The mapped value or the original input if no mapping was found.
	 */
	public static int getMappedShutterValue(int shutter) {
		// Only the listed integers are mapped: 63 gives 60, while 64 comes back as 64.
		if (!shutterValues.containsKey(shutter)) {
			return shutter;
		} else {
			return shutterValues.get(shutter);
		}
	}

	/**
	 * Maps the exact ISO value to the value shown by cameras.
	 * E.g. a camera would display 125 whereas the exact value was 126.
	 *
	 * @param iso
	 * 			The ISO value we want to get the shown equivalent of.
	 * @return  The mapped value OR the original input if no mapping was found.
	 */
	public static int getMappedIsoValue(int iso) {
		// For example, 126 gives 125 and 127 comes back unchanged.
		if (!isoValues.containsKey(iso)) {
			return iso;
		} else {
			return isoValues.get(iso);
		}
	}

	/**
	 * Public and mutable, and keyed by the label text, so a lookup needs the exact same string.
	 * HashMap iteration does not follow insertion order.
	 */
	public static HashMap<String, Float> cocValues = new HashMap<String, Float>();

	static {
		// add aperture values
		apertureValues.put(5.7f, 5.6f);
		// Several keys may share a display value, for example 22.6 and 22.5 both give 22. A
		// repeated key would silently overwrite the earlier put.
		apertureValues.put(11.3f, 11f);
		apertureValues.put(22.6f, 22f);
		apertureValues.put( 3.4f, 3.3f);
		apertureValues.put( 4.7f, 4.8f);
		apertureValues.put( 13.4f, 13f);
		apertureValues.put( 31.9f, 32f);
		apertureValues.put( 3.6f, 3.5f);
		apertureValues.put(12.6f, 13f);
		apertureValues.put(14.2f, 14f);
		apertureValues.put(15.9f, 16f);
		apertureValues.put(17.9f, 18f);
		apertureValues.put(22.5f, 22f);
		apertureValues.put(1.7f, 1.8f);
		apertureValues.put( 3.3f, 3.2f);
		apertureValues.put( 19.0f, 20f);

		// add shutter values
		shutterValues.put( 16, 15);
		// Neighbouring keys share a target: 120 and 121 both give 125, and 62 and 63 both give 60.
		shutterValues.put( 120, 125);
		shutterValues.put( 63, 60);
		shutterValues.put( 31, 30);
		shutterValues.put( 19, 20);
		shutterValues.put( 24, 25);
		shutterValues.put( 38, 40);
		shutterValues.put( 39, 40);
		shutterValues.put( 48, 50);
		shutterValues.put( 62, 60);
		shutterValues.put( 76, 80);
		shutterValues.put( 79, 80);
		shutterValues.put( 96, 100);
		shutterValues.put( 99, 100);
		shutterValues.put( 121, 125);
		shutterValues.put( 152, 160);
		shutterValues.put( 157, 160);
		shutterValues.put( 192, 200);
		shutterValues.put( 198, 200);
		shutterValues.put( 242, 250);
		shutterValues.put( 305, 320);
		shutterValues.put( 384, 400);
		shutterValues.put( 397, 400);
		shutterValues.put( 484, 500);
		shutterValues.put( 610, 640);
		shutterValues.put( 769, 800);
		shutterValues.put( 969, 1000);
		shutterValues.put( 1221, 1250);
		shutterValues.put( 1538, 1600);
		shutterValues.put( 1938, 2000);
		shutterValues.put( 2442, 2500);
		shutterValues.put( 3077, 3200);
		shutterValues.put( 3877, 4000);

		// add ISO values
		isoValues.put( 63, 64);
		isoValues.put( 79, 80);
		isoValues.put( 126, 125);
		isoValues.put( 159, 160);
		isoValues.put( 252, 250);
		isoValues.put( 318, 320);
		isoValues.put( 401, 400);
		isoValues.put( 505, 500);
		isoValues.put( 636, 640);
		isoValues.put( 801, 800);
		isoValues.put( 1009, 1000);
		isoValues.put( 1271, 1250);
		isoValues.put( 1601, 1600);
		isoValues.put( 2017, 2000);
		isoValues.put( 2541, 2500);
		isoValues.put( 3202, 3200);
		isoValues.put( 4035, 4000);
		isoValues.put( 5084, 5000);

		// circle of confusion (COC) values
		cocValues.put( "SLR with CF of 1.6x (CANON)", 0.02f );
		cocValues.put( "compact with 1/3 Sensor", 0.00444f );
		cocValues.put( "compact with 1/2 Sensor", 0.00592f );
		cocValues.put( "compact with 1/1.8 Sensor", 0.00663f );
		cocValues.put( "compact with 2/3 Sensor", 0.00814f);
		cocValues.put( "SLR with 4/3 Sensor", 0.016f );
		cocValues.put( "SLR with CF of 1.5x (NIKON)", 0.02107f );
		cocValues.put( "APS", 0.02231f );
		cocValues.put( "SLR with CF of 1.3x", 0.02551f );
		cocValues.put( "35 mm", 0.032f );
		cocValues.put( "6x4.5 cm", 0.05547f );
		cocValues.put( "6x6 cm", 0.06276f );
		cocValues.put( "6x7 cm", 0.06819f );
		cocValues.put( "5x4 inch", 0.12029f );
		cocValues.put( "10x8 inch", 0.24058f );
	}

}
