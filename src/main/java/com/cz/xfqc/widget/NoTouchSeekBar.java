/*
 * Declares an empty class with no fields or methods.
 */
package com.cz.xfqc.widget;

public class NoTouchSeekBar {
}
