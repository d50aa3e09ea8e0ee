// Stand-in for afinal's net.tsz.afinal.http.AjaxParams (the afinal library is not served).
package net.tsz.afinal.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stands in for afinal's net.tsz.afinal.http.AjaxParams (the afinal library is not served).
 * The text parameters of a request, in the order they were put.
 */
public class AjaxParams {
	private final LinkedHashMap<String, String> urlParams = new LinkedHashMap<String, String>();

	public AjaxParams() {
	}

	/** A null key or value is left out, as afinal does. */
	public void put(String key, String value) {
		if (key != null && value != null) {
			urlParams.put(key, value);
		}
	}

	/** The parameters as an application/x-www-form-urlencoded UTF-8 string: a=1&b=2. */
	public String getParamString() {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> entry : urlParams.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
		}
		return sb.toString();
	}

	private static String encode(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public String toString() {
		return getParamString();
	}
}
