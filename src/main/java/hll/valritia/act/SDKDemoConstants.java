/*
 * Shared string constants: an API key and a log tag.
 */
package hll.valritia.act;

public class SDKDemoConstants {
	

    public static final String BUGSENSE_API_KEY = "YOUR_BUGSENSE_API_KEY";

    public static final String TAG = "SDKDEMO";

}
