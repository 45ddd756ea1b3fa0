/*
 * Shows a grid of 92 identical sound icons under a banner ad and plays one raw sound per cell when
 * tapped. onCreate sizes the cells for four per row, wires the tap handler and starts both ad
 * loads, and the handler then does the rest. The fields mediaPlayer and imgFromGrid carry the
 * current sound and its cell from one tap to the next and into the completion listener. Trackers
 * are made lazily and cached per enum key.
 */
package com.obvonor.peidorentoplus;

import android.app.Activity;
import android.app.AlertDialog;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class FartActivity extends Activity {
	MediaPlayer mediaPlayer;
	/**
	 * One slot per cell; the tap handler maps position p to the raw sound fart(p+1), so positions
	 * 0 to 91 give fart1 to fart92.
	 */
	private int[] fartImages = new int[92];
	GridView gridView;
	ImageView imgFromGrid;

	/**
	 * Counts every tap, including taps that only stop playback, and is never reset.
	 */
	int count = 0;
	// The InterstitialAd object for interstitial ads
	private InterstitialAd interstitial;
	private static final float SPACE_DP = 5;
	private static final String MY_INTERSTITIAL_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

	// Tracker
	public enum FartTracker {
		GLOBAL_TRACKER
	}
	/**
	 * Filled only by getTracker, one tracker per key.
	 */
	HashMap<FartTracker, Tracker> mTrackers;

	public FartActivity() {
		mTrackers = new HashMap<FartTracker, Tracker>();
	}

	/**
	 * Every one of the 92 slots gets the same drawable.
	 */
	public int[] peidosImage() {
		// Refills the same field on each call and returns that array itself.
		for (int i = 0; i < fartImages.length; i++) {
			fartImages[i] = R.drawable.fart;
		}
		return fartImages;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fart);

		 gridView = findViewById(R.id.gridView);
		 AdView adView = findViewById(R.id.adView);
		 AdRequest adRequest = new AdRequest.Builder().build();
		 adView.loadAd(adRequest);
			DisplayMetrics dm = Util.getDisplayMetrics(this);
			int cellSize = dm.widthPixels / 4;
			float scale = getResources().getDisplayMetrics().density;
			// Margin in pixels; with width 1080 and density 3 a cell starts at 1080/4 = 270, space
			// is (int)(15 + 0.2) = 15, and the cell becomes 270 - 2*15 = 240.
			int space = (int) (SPACE_DP * scale + 0.2f);
			cellSize -= space * 2;

			ImageAdapter adapter = new ImageAdapter(this, peidosImage(),cellSize);

			gridView.setAdapter(adapter);
			// Create the interstitial.
			interstitial = new InterstitialAd(this);
			interstitial.setAdUnitId(MY_INTERSTITIAL_UNIT_ID); 

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, final View v, int position,
					long id) {
				
				Tracker t = getTracker(FartTracker.GLOBAL_TRACKER);

				// getChildAt counts only the visible children, so the adapter position is offset
				// by the first visible one; position 10 with 8 first visible gives child 2.
				int wantedChild = position - parent.getFirstVisiblePosition();
				Log.i("Count Children", parent.getChildCount()+"-------");

				int soundNumber = position+1;
			    Uri sound = Uri.parse("android.resource://com.obvonor.peidorentoplus/raw/fart"+soundNumber);

				// A tap while any sound is playing only stops it and resets the playing cell's
				// icon; no new sound starts.
				if  (mediaPlayer!= null && mediaPlayer.isPlaying()){
					imgFromGrid.setImageResource(R.drawable.fart);
					mediaPlayer.stop();
				} else{
					// Remembered so the next stopping tap or the completion listener resets this
					// cell even after a different cell is tapped.
					imgFromGrid = parent.getChildAt(wantedChild).findViewById(R.id.grid_image);
					if (mediaPlayer != null) {
						mediaPlayer.release();
					}
					mediaPlayer = MediaPlayer.create(parent.getContext(), sound); 
					try { 
						mediaPlayer.prepare(); 
					} catch (Exception e) { 
						Log.getStackTraceString(e);
					}
					
					mediaPlayer.start();
					
					imgFromGrid.setImageResource(R.drawable.fart_stop);
					Log.i("Posicao", mediaPlayer.getCurrentPosition()+"");
					mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

					        @Override
					        public void onCompletion(MediaPlayer mp) {
								// Resets the cell whose sound this is.
								imgFromGrid.setImageResource(R.drawable.fart);
					           
					        }
					    });
					// Send a click event.
					t.send(new HitBuilders.EventBuilder()
			        .setCategory("Peido")
			        .setAction("click")
			        .setLabel("Fart: "+soundNumber)
			        .build());	
				}

				
				count++;
				 // count reaches 3 on the third tap, so from then on every tap tries the
				 // interstitial.
				 if (count > 2) {
					displayInterstitial();
				}

			}

		});
		// Get tracker.
		Tracker t = getTracker(FartTracker.GLOBAL_TRACKER);
		// Set screen name.
		t.setScreenName("Lista de Peidos");
		// Send a screen view.
		t.send(new HitBuilders.AppViewBuilder().build());

		AdRequest adRequesInters = new AdRequest.Builder().build();
		// Loaded once here; displayInterstitial shows nothing until this load has finished.
		interstitial.loadAd(adRequesInters);

	}

	public void showMessage(String caption, Activity activity) {
		AlertDialog.Builder dialogo = new AlertDialog.Builder(activity);
		dialogo.setTitle("Bem Vindo");
		dialogo.setMessage(caption);
		dialogo.setIcon(R.drawable.splash_fart);
		dialogo.setNeutralButton("OK", null);
		dialogo.show();
	}
	
	
	  /**
	   * Synchronized so two callers cannot build separate trackers for one key; the first call per
	   * key creates it from the global_tracker config and later calls reuse it.
	   */
	  synchronized Tracker getTracker(FartTracker trackerId) {
		    if (!mTrackers.containsKey(trackerId)) {

		      GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
		      Tracker t = analytics.newTracker(R.xml.global_tracker);
		      mTrackers.put(trackerId, t);

		    }
		    return mTrackers.get(trackerId);
		  }
	  
	  public void displayInterstitial() {
		    if (interstitial.isLoaded()) {
		      interstitial.show();
		    }
		  }
}
