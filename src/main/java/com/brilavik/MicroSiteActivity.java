/*
 * Hosts a MicroSiteFragment for the "microSiteUrl" intent extra and closes at once when that extra
 * is missing or empty. When opened from a notification, it logs an analytics event. On back, such
 * a notification launch starts HomeActivity as the root of a new, cleared task.
 */
package com.brilavik;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.brilavik.util.AnalyticsTrack;
import com.brilavik.util.Utils;

public class MicroSiteActivity extends BaseActivity
{
	boolean comingFromNotification;
	
	@Override
	protected void onCreate(Bundle b)
	{
		if (b == null)
			b = new Bundle();
		b.putBoolean("navigationDrawer", true);
		super.onCreate(b);
		setContentView(R.layout.activity_micro_site);
		Intent intent = getIntent();
		String microSiteUrl="";
		if (intent != null)
		{
			comingFromNotification = intent.getBooleanExtra("comingFromNotification", false);
			microSiteUrl = intent.getStringExtra("microSiteUrl");
		}
		
		// finish() does not return from onCreate, so an empty URL still reaches the tracking calls
		// below.
		if (!TextUtils.isEmpty(microSiteUrl))
			launchFragment(this, MicroSiteFragment.newInstance(microSiteUrl), R.id.fragmentContainer,false);
		else
			finish();
		
		if (comingFromNotification)
		{
			AnalyticsTrack.setGAEvents(this, getResources().getString(R.string.notification_GAEvent_Category),getResources().getString(R.string.GA_Action_Notifications),  "Article_ID =  RssUrl = "+microSiteUrl);
		}

		Utils.getInstance().callArjunApi("newslisting", this.getResources().getString(R.string.notification_GAEvent_Category),"", "", getApplicationContext());

	}
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		if(comingFromNotification)
		{
			Intent i=new Intent(this, HomeActivity.class);
			i.putExtra("comingFromNotification", true);
			// The three flags together start HomeActivity in a fresh task with the
			// comingFromNotification extra set.
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i);
		}
	}
}
