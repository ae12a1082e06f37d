/*
 * Runs its own test through JUnitCore when launched with main, prints each failure with its trace
 * and exits with 0 on success or 1 otherwise. The test builds MainActivity in Robolectric with
 * native graphics, so drawing gives real pixels, then prints the action bar title and each shown,
 * non-empty text in tree order, and writes the window to a PNG file.
 */
package com.lanrario.gedlite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app the way its host does: builds the launcher activity, prints the titles that the
 * home screen shows and saves a picture of the window to target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	public static void main(String[] args) {
		Result result = new JUnitCore().run(Start.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.toString());
			System.out.println(failure.getTrace());
		}
		// The exit status tells a calling script whether the run passed.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		View decor = activity.getWindow().getDecorView();
		System.out.println(activity.getActionBar().getTitle());
		printTitles(decor);

		// The bitmap takes the window's size after setup; createBitmap throws if either side is 0.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		// A relative path: the target directory must already exist, or FileOutputStream throws.
		File png = new File("target/home.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Saved " + png.getPath());
	}

	private static void printTitles(View view) {
		// isShown is false when the view or any ancestor is not visible, so hidden texts are not
		// printed.
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTitles(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
