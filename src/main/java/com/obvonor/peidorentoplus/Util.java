/*
 * Reads the default display's size and density into a new DisplayMetrics through the window
 * manager service of the given context.
 */
package com.obvonor.peidorentoplus;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class Util {

	public static DisplayMetrics getDisplayMetrics(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);
		return dm;
	}
}
