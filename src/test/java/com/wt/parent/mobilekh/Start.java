/*
 * Launches the app as a launcher does and prints a text dump of its visible views. The package
 * manager is asked for the activity that handles MAIN/LAUNCHER in this package, and that activity
 * is built under Robolectric. The other tests share launch, while show only prints and asserts
 * nothing.
 */
package com.wt.parent.mobilekh;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric as a launcher does and prints what its screen shows:
 * mvn -q test -Dtest=Start (surefire's includes leave this class out of mvn test).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	/** Launches the activity that the manifest gives for MAIN/LAUNCHER. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T launch() throws ClassNotFoundException {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// get(0) takes the first match; if the manifest declares no launcher activity, the list is
		// empty and this throws IndexOutOfBoundsException.
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0).get(0);
		// The casts are unchecked, so a caller that expects the wrong type gets a
		// ClassCastException at its own call site.
		return (T) Robolectric.buildActivity((Class<T>) Class.forName(launcher.activityInfo.name), intent).setup().get();
	}

	@Test
	public void show() throws Exception {
		print(launch().getWindow().getDecorView());
	}

	private static void print(View view) {
		// A hidden view is skipped together with its whole subtree, so pages hidden by the tabs
		// print nothing.
		if (view.getVisibility() != View.VISIBLE) return;
		// EditText extends TextView, so it must be tested first; for it the hint is printed in
		// brackets in place of the text.
		if (view instanceof EditText) {
			System.out.println("[" + ((EditText) view).getHint() + "]");
		} else if (view instanceof TextView && ((TextView) view).length() > 0) {
			System.out.println(((TextView) view).getText());
		} else if (view instanceof ImageView && ((ImageView) view).getDrawable() instanceof BitmapDrawable) {
			BitmapDrawable image = (BitmapDrawable) ((ImageView) view).getDrawable();
			System.out.println("(图片 " + image.getBitmap().getWidth() + "x" + image.getBitmap().getHeight() + ")");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
