package com.dalvivel.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;

import com.dalvivel.basedata.Commons;

/**
 * The countdown clock of the detail and revealed screens: while started it broadcasts
 * Commons.COUNTDOWN every 10 ms with the ticks of 10 ms since setTime (on the device's clock, so
 * none are lost while it is stopped), in Commons.TIMER.
 */
public class TimerService extends Service {

	private static final long TICK_MS = 10;
	/** When the count was 0, on SystemClock.elapsedRealtime(). */
	private static long zero;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			Intent intent = new Intent(Commons.COUNTDOWN).setPackage(getPackageName());
			intent.putExtra(Commons.TIMER, (int) ((SystemClock.elapsedRealtime() - zero) / TICK_MS));
			sendBroadcast(intent);
			handler.postDelayed(this, TICK_MS);
		}
	};

	public static void actionStart(Context context) {
		context.startService(new Intent(context, TimerService.class));
	}

	public static void actionStop(Context context) {
		context.stopService(new Intent(context, TimerService.class));
	}

	/** Counts on from t ticks. */
	public static void setTime(Context context, int t) {
		zero = SystemClock.elapsedRealtime() - t * TICK_MS;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		handler.removeCallbacks(tick);
		handler.postDelayed(tick, TICK_MS);
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacks(tick);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
