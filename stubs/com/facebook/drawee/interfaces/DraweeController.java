// Stand-in for Fresco's com.facebook.drawee.interfaces.DraweeController: what a drawee view is told to show.
package com.facebook.drawee.interfaces;

public interface DraweeController {
}
