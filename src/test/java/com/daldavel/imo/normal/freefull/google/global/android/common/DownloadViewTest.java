package com.daldavel.imo.normal.freefull.google.global.android.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.daldavel.wrapper.LaunchedAppTest;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.util.HashSet;
import java.util.Set;

/**
 * The screen is drawn with real graphics.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DownloadViewTest extends LaunchedAppTest {
	private static final int PLACEHOLDER_COLOR = 0xFF1E508C;

	private Bitmap drawScreen() {
		View screen = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		return bitmap;
	}

	private static int colorsIn(Bitmap screen, View view) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		Set<Integer> colors = new HashSet<Integer>();
		for (int x = at[0]; x < at[0] + view.getWidth(); x++) {
			for (int y = at[1]; y < at[1] + view.getHeight(); y++) {
				colors.add(screen.getPixel(x, y));
			}
		}
		return colors.size();
	}

	@Test
	public void downloadViewFollowsTheProgressAndExitEndsTheApp() throws Exception {
		engine(() -> {
			activity.initializeDownloadView();
			activity.InitializeExitButton();
			activity.showDownloadView(true);
			activity.InitializeProgressStatus("Downloading");
			activity.ProgressBarStatus(0, 10);
		});
		assertEquals("Downloading", activity.progressLabel.getText().toString());
		assertEquals(0, activity.progressBar.getProgress());
		assertEquals("0 / 10", activity.progressText.getText().toString());
		engine(() -> activity.ProgressBarStatus(7, 10));
		assertEquals(7, activity.progressBar.getProgress());
		assertEquals(10, activity.progressBar.getMax());
		assertEquals("7 / 10", activity.progressText.getText().toString());

		assertTrue(activity.downloadView.isShown());
		Bitmap screen = drawScreen();
		for (View part : new View[] { activity.progressLabel, activity.progressBar, activity.progressText, activity.exitButton }) {
			assertTrue(colorsIn(screen, part) > 1);
		}
		engine(() -> activity.setSkinProperty(150));
		assertEquals(1.5f, activity.downloadView.getScaleX(), 0f);

		activity.exitButton.performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backgroundImageShowsScalesAndGoes() throws Exception {
		engine(() -> activity.initializeBackgroundImage());
		View image = activity.backgroundImage;
		assertTrue(image.isShown());
		assertEquals(PLACEHOLDER_COLOR, drawScreen().getPixel(10, 10));
		engine(() -> activity.setBackgroundImageProperty(50));
		Bitmap screen = drawScreen();
		assertEquals(PLACEHOLDER_COLOR, screen.getPixel(640, 360));
		assertNotEquals(PLACEHOLDER_COLOR, screen.getPixel(10, 10));
		engine(() -> activity.dismissBackgroundImage());
		assertNull(image.getParent());
		assertNotEquals(PLACEHOLDER_COLOR, drawScreen().getPixel(640, 360));
	}
}
