// Stand-in for Baidu map SDK's com.baidu.mapapi.map.TextOptions: a text label on the map.
package com.baidu.mapapi.map;

import android.graphics.Typeface;

import com.baidu.mapapi.model.LatLng;

public final class TextOptions extends OverlayOptions {
	private String text;
	private int fontSize;
	private int fontColor;
	private Typeface typeface;
	private int zIndex;
	private LatLng position;

	public TextOptions text(String text) {
		this.text = text;
		return this;
	}

	public TextOptions fontSize(int fontSize) {
		this.fontSize = fontSize;
		return this;
	}

	public TextOptions fontColor(int fontColor) {
		this.fontColor = fontColor;
		return this;
	}

	public TextOptions typeface(Typeface typeface) {
		this.typeface = typeface;
		return this;
	}

	public TextOptions zIndex(int zIndex) {
		this.zIndex = zIndex;
		return this;
	}

	public TextOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	/**
	 * Gives a plain Overlay that keeps none of these settings, where Baidu's map gives a Text
	 * overlay.
	 */
	@Override
	Overlay createOverlay() {
		return new Overlay();
	}
}
