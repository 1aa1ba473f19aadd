package com.galririx.allmalaysiannewspapers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Calendar;

public class MalaysianSplashScreen extends Activity {

	LinearLayout backgroundLayout;
	private InterstitialAd interstitialAd;

	private CountDownTimer timer;
	private long remainingMillis;
	private boolean timerRunning;

	/**
	 * If the interstitial is loaded, it is shown. Otherwise loadAd starts another
	 * 5000 ms countdown, so this repeats until the first branch is taken or the activity finishes.
	 */
	private void showAdOrProceed() {
		if (interstitialAd != null && interstitialAd.isLoaded()) {
			interstitialAd.show();
		} else {
			loadAd();
		}
	}
	/**
	 * Any earlier timer is cancelled so only one countdown can reach showAdOrProceed. Ticks every
	 * 500 ms save the time left, so a pause with 3200 ms left resumes with about 3200 ms.
	 */
	private void createTimer(long milliseconds) {
		if (timer != null) {
			timer.cancel();
		}

		timer = new CountDownTimer(milliseconds, 500) {

			@Override
			public void onTick(long millisUntilFinished) {
				remainingMillis = millisUntilFinished;
			}

			@Override
			public void onFinish() {
				timerRunning = false;
				showAdOrProceed();
			}
		};
	}

	/**
	 * A new request is made only while no ad is loaded. The 5000 ms countdown is started either way.
	 */
	private void loadAd() {
		if (!interstitialAd.isLoaded()) {
			AdRequest adRequest = new AdRequest.Builder()

					.build();
			interstitialAd.loadAd(adRequest);
		}
		startCountdown(5000);
	}

	/**
	 * onPause cancels the timer but leaves timerRunning true, so onResume restarts from
	 * remainingMillis.
	 */
	private void startCountdown(final long milliseconds) {
		timerRunning = true;
		remainingMillis = milliseconds;
		createTimer(milliseconds);
		timer.start();
	}




	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);



		// requestWindowFeature must run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_splash_screen);
		backgroundLayout=(LinearLayout) findViewById(R.id.ll);

		Calendar cal = Calendar.getInstance();
		int currentHour = cal.get(Calendar.HOUR_OF_DAY);

		// The buckets 0-11, 12-15, 16-20 and 21-23 cover every HOUR_OF_DAY value, so a background
		// is always set.
		if(currentHour>=0 && currentHour<12){

			backgroundLayout.setBackgroundResource(R.drawable.bg1);
		}
		else if(currentHour>=12 && currentHour<16){

			backgroundLayout.setBackgroundResource(R.drawable.bg2);
		}

		else if(currentHour>=16 && currentHour<21){

			backgroundLayout.setBackgroundResource(R.drawable.bg3);
		}
		else if(currentHour>=21 && currentHour<24){
			backgroundLayout.setBackgroundResource(R.drawable.bg4);
		}



		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");
		AdRequest adRequest = new AdRequest.Builder()

				.build();
		interstitialAd.loadAd(adRequest);
		// A failed load, a closed ad and leaving the app all close the splash and open
		// MalaysianMainActivity with "dir" set to "0". A loaded ad goes through loadAd, which starts the
		// countdown to showing it.
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				loadAd();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				finish();
				Intent intent = new Intent(MalaysianSplashScreen.this, MalaysianMainActivity.class);
				intent.putExtra("dir", "0");
				startActivity(intent);
			}

			@Override
			public void onAdClosed() {
				super.onAdClosed();
				finish();
				Intent intent = new Intent(MalaysianSplashScreen.this, MalaysianMainActivity.class);
				intent.putExtra("dir", "0");
				startActivity(intent);
			}

			@Override
			public void onAdOpened() {
				super.onAdOpened();
			}

			@Override
			public void onAdLeftApplication() {
				super.onAdLeftApplication();
				finish();
				Intent intent = new Intent(MalaysianSplashScreen.this, MalaysianMainActivity.class);
				intent.putExtra("dir", "0");
				startActivity(intent);
			}
		});





	}
@Override
	public void onPause() {

	// the countdown only exists once an ad has loaded
	if (timer != null) {
		timer.cancel();
	}

		super.onPause();

	}

	@Override
	public void onResume() {
		super.onResume();


			if (timerRunning) {
				startCountdown(remainingMillis);
			}
		}







}
