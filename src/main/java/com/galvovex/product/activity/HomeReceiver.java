/*
 * Listens for the system-dialog close broadcast and, on its first home-key reason, schedules the
 * app to end two minutes later. The Timer thread runs exitTask, which posts message 1 to
 * exitHandler. The handler cancels the timer and task, finishes the receiving Activity, and calls
 * System.exit. The other reasons are only logged or ignored.
 */
package com.galvovex.product.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.galvovex.mobile.common.StringUtils;

import java.util.Timer;
import java.util.TimerTask;

public class HomeReceiver extends BroadcastReceiver {

	private String tag = "HomeReceiver";
	private Context context;
	private Timer homeTimer = new Timer();
	private Activity activity;
	/**
	 * Delay before the exit task runs, in milliseconds: 120000 ms is two minutes.
	 */
	private long delayMillis = 120000;
	private boolean exitScheduled = false;
	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		// The cast comes before the try block, so a receiver registered with a non-Activity
		// context throws out of onReceive.
		activity = (Activity) context;
		String action = intent.getAction();
		try {
			if (!StringUtils.isBlank(action)) {
				if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
					String reason = intent
							.getStringExtra("reason");
					Log.i(tag, "reason===" + reason);
					if (!StringUtils.isBlank(reason)) {
						if (reason.equals("homekey")) {
							// 短按Home键
							if (!exitScheduled) {
								homeTimer.schedule(exitTask, delayMillis);
								exitScheduled = true;
							}
							
						} else if (reason
								.equals("recentapps")) {
							// 长按Home键 或者 activity切换键
							Log.i(tag, "recentapps===" + "reason===" + reason);
						} else if (reason.equals("lock")) {
							// 锁屏
						}
					}

				}
			}
		} catch (Exception e) {
			// On any failure the timer and task are cancelled and dropped, so no exit is pending
			// afterwards.
			if (homeTimer != null) {
				homeTimer.cancel();
				homeTimer = null;
			}
			if (exitTask != null) {
				exitTask.cancel();
				exitTask = null;
			}
			e.printStackTrace();
		}
	}

	/**
	 * Receives the timer's message on the handler's own thread and ends the app there.
	 */
	Handler exitHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {

			switch (msg.what) {
			case 1:
				Log.i(tag, "timer杀掉进程");
				if (homeTimer != null) {
					homeTimer.cancel();
					homeTimer = null;
				}
				if (exitTask != null) {
					exitTask.cancel();
					exitTask = null;
				}
				activity.finish();
				System.exit(0);
				break;

			}
		}
	};
	/**
	 * Runs on the Timer's thread and only forwards message 1 to exitHandler.
	 */
	TimerTask exitTask = new TimerTask() {
		public void run() {
			Message message = new Message();
			message.what = 1;
			exitHandler.sendMessage(message);
		}
	};

}
