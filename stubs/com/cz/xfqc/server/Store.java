// Part of the stand-in for the app's server (see StubServer): the state, kept in memory and seeded from
// seed.json (one JSON object whose keys are lists of records; "params" is the app's settings object).
package com.cz.xfqc.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

class Store {
	final JsonObject db;
	/** Text codes not yet used, per phone; sent keeps the last one sent even once used. */
	final Map<String, String> smsCodes = new HashMap<String, String>();
	final Map<String, String> sent = new HashMap<String, String>();
	/** Uploaded files by name (with the upload's own extension), served at /xfqc_v2/upload/<name>. */
	final Map<String, byte[]> files = new HashMap<String, byte[]>();
	final String host;

	Store(String host) throws IOException {
		this.host = host;
		// Image addresses in the seed are written http://HOST/...: they point at this server.
		db = JsonParser.parseString(seedText().replace("http://HOST/", "http://" + host + "/")).getAsJsonObject();
	}

	private static String seedText() throws IOException {
		InputStream in = Store.class.getResourceAsStream("seed.json");
		if (in != null) {
			try {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			} finally {
				in.close();
			}
		}
		return new String(Files.readAllBytes(new File("stubs/com/cz/xfqc/server/seed.json").toPath()),
				StandardCharsets.UTF_8);
	}

	/** The list of records of a kind (made empty when the seed has none). */
	JsonArray list(String kind) {
		if (!db.has(kind)) {
			db.add(kind, new JsonArray());
		}
		return db.getAsJsonArray(kind);
	}

	/** First record of the kind whose field reads as the value, or null. */
	JsonObject find(String kind, String field, String value) {
		for (JsonElement e : list(kind)) {
			JsonObject o = e.getAsJsonObject();
			if (value != null && o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value)) {
				return o;
			}
		}
		return null;
	}

	/** Like find, refused with the message when there is none. */
	JsonObject get(String kind, String field, String value, String message) {
		JsonObject o = find(kind, field, value);
		if (o == null) {
			throw new StubServer.Fail(message);
		}
		return o;
	}

	/** Records of the kind whose field reads as the value. */
	JsonArray where(String kind, String field, String value) {
		JsonArray out = new JsonArray();
		for (JsonElement e : list(kind)) {
			JsonObject o = e.getAsJsonObject();
			if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value)) {
				out.add(o);
			}
		}
		return out;
	}

	/** One more than the highest id of the kind. */
	int nextId(String kind) {
		int max = 0;
		for (JsonElement e : list(kind)) {
			JsonObject o = e.getAsJsonObject();
			if (o.has("id")) {
				max = Math.max(max, o.get("id").getAsInt());
			}
		}
		return max + 1;
	}

	/** Keeps an uploaded picture sent with no file name (base64) as a .png and returns its address on this server. */
	String keepFile(String prefix, byte[] bytes) {
		return keepFile(prefix, ".png", bytes);
	}

	/** Keeps an uploaded file under the extension of its own file name and returns its address on this server. */
	String keepFile(String prefix, String fileName, byte[] bytes) {
		String name = prefix + (files.size() + 1) + (fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : "");
		files.put(name, bytes);
		return "http://" + host + "/xfqc_v2/upload/" + name;
	}

	static JsonObject obj(Object... keyValues) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < keyValues.length; i += 2) {
			put(o, (String) keyValues[i], keyValues[i + 1]);
		}
		return o;
	}

	static void put(JsonObject o, String key, Object v) {
		if (v == null) {
			o.add(key, null);
		} else if (v instanceof JsonElement) {
			o.add(key, (JsonElement) v);
		} else if (v instanceof Number) {
			o.addProperty(key, (Number) v);
		} else if (v instanceof Boolean) {
			o.addProperty(key, (Boolean) v);
		} else {
			o.addProperty(key, v.toString());
		}
	}

	/** Page pageNo (from 1) of pageSize records. */
	static JsonArray page(JsonArray all, int pageNo, int pageSize) {
		JsonArray out = new JsonArray();
		int from = Math.max(0, (pageNo - 1) * pageSize);
		for (int i = from; i < all.size() && i < from + pageSize; i++) {
			out.add(all.get(i));
		}
		return out;
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static String text(JsonObject o, String field) {
		return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
	}
}
