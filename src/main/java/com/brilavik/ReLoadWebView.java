/*
 * Reloads a WebView on the UI thread at a fixed interval until its activity finishes. It schedules
 * itself on its own Timer as soon as it is built.
 */
package com.brilavik;

import android.app.Activity;
import android.webkit.WebView;

import java.util.Timer;
import java.util.TimerTask;

class ReLoadWebView extends TimerTask {
    Activity context;
    WebView wv;
	Timer timer;
	public ReLoadWebView(Activity context, int time, WebView wv) {
		this.context = context;
		this.wv = wv;
		timer =new Timer();

		// time is in seconds: 30 gives a first reload after 30000 ms, then one every 30000 ms.
		long delay = time*1000;
		long period = time*1000;
		timer.schedule(this, delay, period);
		
	}
	@Override
	public void run() {
		if (context!= null && context.isFinishing() == false) {
			context.runOnUiThread(new Runnable() {
	            public void run() {
	                wv.reload();
	            }
	        });
		} else {
			this.cancel();
			timer.cancel();
		}
		
	}
}
