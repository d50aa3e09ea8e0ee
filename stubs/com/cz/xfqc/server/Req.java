// Part of the stand-in for the app's server (see StubServer): one request's fields and the answer's code/desc.
package com.cz.xfqc.server;

import java.util.HashMap;
import java.util.Map;

class Req {
	final Map<String, String> params = new HashMap<String, String>();
	final Map<String, byte[]> files = new HashMap<String, byte[]>();
	/** The file name each file part gave (filename), by field name. */
	final Map<String, String> fileNames = new HashMap<String, String>();
	/** The caller decodes data with Des3 (ConsoleApi); direct callers read it plain. */
	boolean coded;
	/** Success code the caller checks: "1", or "001" for ShowApi's calls. */
	String okCode = "1";
	String desc = "成功";

	/** The field, or null when missing. */
	String s(String key) {
		return params.get(key);
	}

	/** The field, or "" when missing. */
	String str(String key) {
		String v = params.get(key);
		return v == null ? "" : v;
	}

	/** The field, refused with the message when missing or empty. */
	String need(String key, String message) {
		String v = params.get(key);
		if (v == null || v.trim().isEmpty() || v.equals("null")) {
			throw new StubServer.Fail(message);
		}
		return v.trim();
	}

	int i(String key, int dflt) {
		try {
			return Integer.parseInt(params.get(key).trim());
		} catch (Exception e) {
			return dflt;
		}
	}

	double d(String key, double dflt) {
		try {
			return Double.parseDouble(params.get(key).trim());
		} catch (Exception e) {
			return dflt;
		}
	}

	boolean has(String key) {
		String v = params.get(key);
		return v != null && !v.isEmpty() && !v.equals("null");
	}
}
