/*
 * Shows a full-screen splash title and moves on to FartActivity after five seconds or at the first
 * touch, whichever comes first. Each onResume starts a thread that waits on itself; onTouchEvent
 * sets mblnClicou and wakes it, and onPause interrupts it.
 */
package com.obvonor.peidorentoplus;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class SplashScreeActivity extends Activity {
	
	TextView txtSplash;
	
	private Thread mSplashThread;
	private boolean mblnClicou = false;
	ImageView imgSplash;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splashscreen);
		// Hide navigation bar
		getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				|View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				|View.SYSTEM_UI_FLAG_FULLSCREEN
				|View.SYSTEM_UI_FLAG_IMMERSIVE
				);
		
		txtSplash = findViewById(R.id.textSplash);
		Typeface feasfbrg = Typeface.createFromAsset(getAssets(), "fonts/FEASFBRG.TTF");
		txtSplash.setTypeface(feasfbrg);
		txtSplash.setTextSize(60);
		txtSplash.setText("Peidorento +");
	}
	@Override
	public void onResume() {
		super.onResume();
		// Splash screen pause time
		mSplashThread = new Thread() {
			@Override
			public void run() {
				try {
					// The lock is the thread object itself, the same one onTouchEvent locks and
					// notifies, so a touch ends this wait early.
					synchronized (this) {						
						wait(5000);						
						// Set whether the wait timed out or was woken.
						mblnClicou = true;
					}
				} catch (InterruptedException e) {}				
				// An interrupt from onPause skips the flag set after the wait, so without an
				// earlier touch no navigation happens until onResume waits again.
				if (mblnClicou) {	
					// Finishing first keeps the splash out of the back stack.
					finish();		
					Intent i = new Intent();
					i.setClass(SplashScreeActivity.this, FartActivity.class);					
					startActivity(i);
				}				
			}			
		};		
		mSplashThread.start();
	}	
	@Override
	public void onPause() {
		super.onPause();
		mSplashThread.interrupt();
	}	
	@Override
	public boolean onTouchEvent(MotionEvent evento) {
		// Only the press triggers the move on; returning true consumes every touch event.
		if (evento.getAction() == MotionEvent.ACTION_DOWN) {
			synchronized (mSplashThread) {				
				mblnClicou = true;
				mSplashThread.notifyAll();
			}
		}
		return true;
	}	
}
