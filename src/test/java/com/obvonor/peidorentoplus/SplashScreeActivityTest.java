/*
 * Checks the launcher splash screen: its title, the delayed hand-off to the grid activity, the
 * early hand-off on touch, and that pausing ends the waiting thread while resuming starts a new
 * one. Each test first waits until the splash thread is in a timed wait, so every timing assertion
 * starts from a known point.
 */
package com.obvonor.peidorentoplus;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashScreeActivityTest {
	private ActivityController<? extends Activity> splash;
	private Thread wait;

	// Starts the manifest's launcher activity, until its thread waits.
	private void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The class is taken from the manifest's launch intent, so this also shows that the splash
		// is the launcher entry.
		splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
		awaitThread();
	}

	// Takes the splash's current thread, once it waits.
	private void awaitThread() throws Exception {
		Field field = SplashScreeActivity.class.getDeclaredField("mSplashThread");
		field.setAccessible(true);
		wait = (Thread) field.get(splash.get());
		// The polling stops early if the thread has already ended, so a dead thread does not hang
		// the test.
		while (wait.isAlive() && wait.getState() != Thread.State.TIMED_WAITING) {
			Thread.sleep(10);
		}
	}

	private Intent started() {
		return shadowOf(splash.get()).getNextStartedActivity();
	}

	@Test
	public void showsTitleThenOpensGridAfterWait() throws Exception {
		start();
		assertEquals("Peidorento +", ((TextView) splash.get().findViewById(R.id.textSplash)).getText().toString());
		// No activity is started within three seconds, but one has started within seven seconds in
		// total.
		wait.join(3000);
		assertNull(started());
		wait.join(4000);
		assertTrue(splash.get().isFinishing());
		Intent next = started();
		assertEquals(FartActivity.class.getName(), next.getComponent().getClassName());
		// Building the grid activity from that intent checks that it can start.
		Robolectric.buildActivity(FartActivity.class, next).setup();
	}

	@Test
	public void touchOpensGridAtOnce() throws Exception {
		start();
		splash.get().onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		wait.join(1000);
		assertTrue(splash.get().isFinishing());
		assertEquals(FartActivity.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void pauseStopsWaitUntilResumed() throws Exception {
		start();
		splash.pause();
		// Pausing ends the thread without starting the grid, and resuming makes a new thread, so
		// the field is read again.
		wait.join(1000);
		assertFalse(wait.isAlive());
		assertNull(started());
		splash.resume();
		awaitThread();
		wait.join(6000);
		assertEquals(FartActivity.class.getName(), started().getComponent().getClassName());
	}
}
