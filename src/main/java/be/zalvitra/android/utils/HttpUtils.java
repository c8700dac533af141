/*
 * Sends HTTP POST and GET requests, each through a new DefaultHttpClient, and returns the response
 * only when its status is 200; any other status throws a plain Exception holding the reason
 * phrase. convertStreamToString separately drains an InputStream into a String and closes it.
 */
package be.zalvitra.android.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Arrays;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpUtils {

	public static HttpResponse performPost(String url,
			NameValuePair... nameValuePairs) throws Exception {
		HttpClient client = new DefaultHttpClient();
		HttpPost post = new HttpPost(url);

		// Pairs are form-encoded in UTF-8 in argument order; calling with no pairs sends an empty
		// body.
		post.setEntity(new UrlEncodedFormEntity(Arrays.asList(nameValuePairs),
				"UTF-8"));

		HttpResponse response = client.execute(post);
		// Only exactly 200 counts as success, so 201 or 204 also throw.
		if (response.getStatusLine().getStatusCode() != 200) {
			throw new Exception(response.getStatusLine().getReasonPhrase());
		}

		return response;
	}

	public static HttpResponse performGet(String url) throws Exception {
		HttpClient client = new DefaultHttpClient();
		HttpGet get = new HttpGet(url);

		HttpResponse response = client.execute(get);
		if (response.getStatusLine().getStatusCode() != 200) {
			throw new Exception(response.getStatusLine().getReasonPhrase());
		}

		return response;
	}

	/**
	 * To convert the InputStream to String we use the
	 * Reader.read(char[] buffer) method. We iterate until the
	 * Reader return -1 which means there's no more data to
	 * read. We use the StringWriter class to produce the string.
	 */
	public static String convertStreamToString(InputStream is)
			throws IOException {
		if (is != null) {
			Writer writer = new StringWriter();

			char[] buffer = new char[1024];
			try {
				// InputStreamReader decodes with the platform default charset.
				Reader reader = new BufferedReader(new InputStreamReader(is));
				int n;
				// Only the first n chars are copied, since the final chunk may not fill the
				// buffer.
				while ((n = reader.read(buffer)) != -1) {
					writer.write(buffer, 0, n);
				}
			} finally {
				// Closing in finally runs even when reading throws.
				is.close();
			}
			return writer.toString();
		} else {
			return "";
		}
	}
}
