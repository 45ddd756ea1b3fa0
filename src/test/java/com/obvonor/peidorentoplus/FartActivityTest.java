/*
 * Drives the grid activity under Robolectric, tapping cells and checking the player state, the
 * cell icons and the lines that the analytics and ad stubs log. Before each test, every sound is
 * registered and a fresh activity is built.
 */
package com.obvonor.peidorentoplus;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.widget.GridView;
import android.widget.ImageView;

import java.time.Duration;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class FartActivityTest {
	private static final String SOUND = "android.resource://com.obvonor.peidorentoplus/raw/fart";
	private FartActivity activity;
	private GridView grid;

	@Before
	public void open() {
		// Registers all 92 sound sources with a 1000 ms length and no prepare delay, so a played
		// sound finishes after exactly one second of main-looper time.
		for (int n = 1; n <= 92; n++) {
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(SOUND + n), new ShadowMediaPlayer.MediaInfo(1000, 0));
		}
		activity = Robolectric.buildActivity(FartActivity.class).setup().get();
		grid = activity.findViewById(R.id.gridView);
	}

	private String log(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg + "\n").collect(Collectors.joining());
	}

	private void tap(int position) {
		grid.performItemClick(grid.getChildAt(position), position, position);
	}

	private int icon(int position) {
		ImageView image = grid.getChildAt(position).findViewById(R.id.grid_image);
		return shadowOf(image.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void showsNinetyTwoCellsAndSendsScreenView() {
		assertEquals(92, grid.getCount());
		assertEquals(R.drawable.fart, grid.getAdapter().getItem(91));
		assertEquals(R.drawable.fart, icon(0));
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		// The width is a quarter of the screen less twice a truncated 5 dp margin: at 320 px wide
		// and density 1.5, 80 − 2 × (int) 7.7 = 66.
		int size = dm.widthPixels / 4 - 2 * (int) (5 * dm.density + 0.2f);
		assertEquals(size, grid.getChildAt(0).getLayoutParams().width);
		assertEquals("hit {type=screenview} screen Lista de Peidos\n", log("Analytics"));
	}

	@Test
	public void tapPlaysItsSoundUntilCompletion() {
		tap(5);
		// Position 5 plays the sixth sound, because sound numbers start at 1.
		assertEquals(DataSource.toDataSource(SOUND + 6), shadowOf(activity.mediaPlayer).getDataSource());
		assertTrue(activity.mediaPlayer.isPlaying());
		assertEquals(R.drawable.fart_stop, icon(5));
		// The first log entry is the screen view sent during setup, so the click event is the
		// second.
		String event = log("Analytics").split("\n")[1];
		assertTrue(event.contains("category=Peido") && event.contains("action=click") && event.contains("label=Fart: 6"));
		// Advancing the clock by the registered 1000 ms runs the completion and brings back the
		// idle icon.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertEquals(R.drawable.fart, icon(5));
		// The finished player's shadow is kept because the next tap replaces activity.mediaPlayer;
		// the END state then shows that the old player was released.
		ShadowMediaPlayer played = shadowOf(activity.mediaPlayer);
		tap(1);
		assertEquals(ShadowMediaPlayer.State.END, played.getState());
		assertNotEquals(0, activity.getResources().getIdentifier("fart92", "raw", activity.getPackageName()));
	}

	@Test
	public void tapWhilePlayingStopsWithoutNewSound() {
		tap(2);
		tap(3);
		// The stopping tap keeps the earlier third sound and logs no event.
		assertFalse(activity.mediaPlayer.isPlaying());
		assertEquals(DataSource.toDataSource(SOUND + 3), shadowOf(activity.mediaPlayer).getDataSource());
		assertEquals(R.drawable.fart, icon(3));
		assertEquals(2, log("Analytics").split("\n").length);
	}

	@Test
	public void interstitialShowsFromThirdTap() {
		tap(0);
		tap(0);
		// The first two taps show no interstitial, and the third shows one, logging the ad unit id
		// that the activity set.
		assertFalse(log("Ads").contains("interstitial"));
		tap(0);
		assertTrue(log("Ads").contains("interstitial shown: ca-app-pub-0000000000000000/0000000000"));
	}

	@Test
	public void welcomeDialogAndOneTrackerPerId() {
		activity.showMessage("Ola", activity);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Bem Vindo", shadowOf(dialog).getTitle().toString());
		assertEquals("Ola", shadowOf(dialog).getMessage().toString());
		FartActivity.FartTracker id = FartActivity.FartTracker.GLOBAL_TRACKER;
		assertSame(activity.getTracker(id), activity.getTracker(id));
	}
}
