/*
 * Shows a two-channel live TV screen. It reads an optional list URL and a selected index from the
 * launching intent, downloads the channel list on a worker thread, and fills each tab's logo and
 * name from the first two list entries. setValue then looks at the selected entry: it either shows
 * a dialog or starts a second worker fetch for that channel's stream URL. That stream result arms
 * the play button the first time and launches the player straight away on later tab switches. Both
 * fetches share the liveTVHandler field and post their results back to the main thread through it.
 */
package com.brilavik;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.brilavik.adapter.CategoryAdapter;
import com.brilavik.cricket.entity.LiveTvEntity;
import com.brilavik.entity.vedio.BaseLiveTVEntity;
import com.brilavik.ima.DemoPlayer_test;
import com.brilavik.util.AnalyticsTrack;
import com.brilavik.util.Utils;
import com.flurry.android.FlurryAgent;
import com.parse.parser.Parse;

public class LiveTV extends Activity implements View.OnClickListener
{
	private TextView title, channelone, channeltwo,no_info;
	private LinearLayout channelone_container,channeltwo_container;
	private String urlForVideo;
	private ImageView channeloneimage, channeltwoimage;
	private Handler liveTVHandler;
	/**
	 * Selects which list entry is shown: 0 for the first tab, 1 for the second. Any other value
	 * from the intent leaves both tab backgrounds unchanged, and setValue does nothing when the
	 * value is at or past the list size.
	 */
	private int index=0;
	private String url;
	private BaseLiveTVEntity liveTvData=null;
	private LiveTvEntity LiveTvEntity = null;
	private DemoPlayer_test videoView;
	/**
	 * Stays true until the first stream result arrives; it decides whether that result only arms
	 * the play button or plays at once.
	 */
	private boolean firstTime=true;
	@Override
	protected void onCreate(Bundle b)
	{
		// The navigationDrawer flag is written into the bundle passed to super.onCreate, so a
		// fresh bundle is made when there is no saved state.
		if (b == null)
			b = new Bundle();
		b.putBoolean("navigationDrawer", true);
		super.onCreate(b);
		setContentView(R.layout.livetv);
		setDefVideoPlayedData();
		AnalyticsTrack.analyticsSetPageView(LiveTV.this,LiveTV.this.getResources().getString(R.string.GA_LiveTVView),"");
	}

	private void setDefVideoPlayedData()
	{
		title = (TextView) findViewById(R.id.title);
		channelone = (TextView) findViewById(R.id.channelone);
		channeltwo = (TextView) findViewById(R.id.channeltwo);
		no_info=(TextView) findViewById(R.id.noinfo);
		channeloneimage=(ImageView) findViewById(R.id.channeloneimage);
		channeltwoimage=(ImageView) findViewById(R.id.channeltwoimage);
 		channelone_container = (LinearLayout) findViewById(R.id.channelone_container);
		channeltwo_container = (LinearLayout) findViewById(R.id.channeltwo_container);
		channelone_container.setOnClickListener(this);
		channeltwo_container.setOnClickListener(this);
		// When the extras are absent, url stays null and index stays 0; the null url is still
		// passed to the list fetch.
		if (getIntent() != null)
		{
			if(getIntent().hasExtra("url")){
				url = getIntent().getExtras().getString("url");
			}
			if(getIntent().hasExtra("index")){
				index = getIntent().getExtras().getInt("index");
			}
		}
		// The tab highlight is set before the fetch, so the chosen tab shows as active while the
		// list loads.
		setTabText();
		fetchLiveTvData(url);
	}

	private void setTabText(){
		if(index==0){
			channelone_container.setBackgroundDrawable(getResources().getDrawable(R.drawable.active_back));
			channeltwo_container.setBackgroundDrawable(getResources().getDrawable(R.drawable.inactive_back));
		}
		if(index==1){
			channelone_container.setBackgroundDrawable(getResources().getDrawable(R.drawable.inactive_back));
			channeltwo_container.setBackgroundDrawable(getResources().getDrawable(R.drawable.active_back));
		}
	}

	/**
	 * Fetches one channel's stream entity on a worker thread, then copies its streaming URL into
	 * urlForVideo on the main thread. When the entity or its URL is null, urlForVideo keeps its
	 * earlier value.
	 */
	private void fetchLiveTVStreamURL(final String url,final String ch)
	{
		// The worker reads this field only when it sends, so it posts to whichever handler was
		// stored last.
		liveTVHandler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				if (LiveTvEntity != null && LiveTvEntity.getStreaming_url()!=null)
				{
				   urlForVideo=LiveTvEntity.getStreaming_url();
				}
				// The first result only attaches a click listener to live_play, so the user starts
				// playback; each later result, such as one after a tab click, plays right away.
				if(firstTime){
					firstTime=false;
					findViewById(R.id.live_play).setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							playVideoData();
						}
					});
				}else{
					playVideoData();
				}
			}
		};

		new Thread()
		{
			@Override
			public void run()
			{
				try
				{
					LiveTvEntity=Parse.getInstance().getLiveTvData(getApplicationContext(), url,ch);
				} catch (Exception ie)
				{
					ie.printStackTrace();
				}
				// This is sent even after an exception, so the handler still runs with whatever
				// LiveTvEntity last held.
				liveTVHandler.sendEmptyMessage(0);
			}
		}.start();
	}

	/**
	 * Plays only a URL that is non-empty and not the text "null" (any case), and only while
	 * online; otherwise it shows a short toast. The URL goes to PlayActivityForLiveVideo under the
	 * "url" extra.
	 */
	private void playVideoData(){
		if(urlForVideo!=null && !urlForVideo.equalsIgnoreCase("") && !urlForVideo.equalsIgnoreCase("null")){
			
			/**
			 * 
			 * checking internet and sending the corresponding url from server
			 * 
			 */

			if(Utils.getInstance().isOnline(getApplicationContext())){
				startActivity(new Intent(LiveTV.this, PlayActivityForLiveVideo.class)
				.putExtra("url",urlForVideo));
			}else{
				Toast.makeText(getApplicationContext(), getString(R.string.alert_need_internet_connection), Toast.LENGTH_SHORT).show();
			}
		
		}else{
			Toast.makeText(getApplicationContext(), getString(R.string.video_error_url), Toast.LENGTH_SHORT).show();
		}
	}

	private void fetchLiveTvData (final String url)
	{
		liveTVHandler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				// A list that arrives after the screen is closed is dropped.
				if (isFinishing())
					return;
				// Logo and name are filled for at most two entries: entry 0 whenever the list is
				// non-empty, and entry 1 only when the size is above 1. Null or empty strings keep
				// the layout's defaults, so a one-entry list fills only the first tab.
				if (liveTvData != null && !liveTvData.equals("")&& liveTvData.getLiveTvList()!=null && liveTvData.getLiveTvList().size()>0)
				{
					if ( liveTvData.getLiveTvList().get(0).getChannel_logo()!= null && !liveTvData.getLiveTvList().get(0).getChannel_logo().equals(""))
					{
						Utils.getInstance().imageDisplayForLiveTv(LiveTV.this,liveTvData.getLiveTvList().get(0).getChannel_logo(), channeloneimage);
					}
					
					if ( liveTvData.getLiveTvList().size()>1 && liveTvData.getLiveTvList().get(1).getChannel_logo()!= null && !liveTvData.getLiveTvList().get(1).getChannel_logo().equals(""))
					{
						Utils.getInstance().imageDisplayForLiveTv(LiveTV.this,liveTvData.getLiveTvList().get(1).getChannel_logo(), channeltwoimage);
					}
					
					if ( liveTvData.getLiveTvList().get(0).getChannel()!= null && !liveTvData.getLiveTvList().get(0).getChannel().equals(""))
					{
						channelone.setText(liveTvData.getLiveTvList().get(0).getChannel());
					}
					
					if ( liveTvData.getLiveTvList().size()>1 && liveTvData.getLiveTvList().get(1).getChannel()!= null && !liveTvData.getLiveTvList().get(1).getChannel().equals(""))
					{
						channeltwo.setText(liveTvData.getLiveTvList().get(1).getChannel());
					}
				}
				// Runs even when no list arrived; setValue then chooses between fetching again and
				// showing the offline notice.
				setValue();
			}
		};

		new Thread()
		{
			@Override
			public void run()
			{
				try
				{
					liveTvData=Parse.getInstance().getLiveTVData(getApplicationContext(), url);
				} catch (Exception ie)
				{
					ie.printStackTrace();
				}
				// This is sent even when parsing threw, so on a failed first load the handler sees
				// liveTvData still null and setValue takes its retry path.
				liveTVHandler.sendEmptyMessage(0);
			}
		}.start();
	}

	
	/**
	 * For a loaded list, it acts on the entry at index only when index is below the size. If that
	 * entry's live flag is "true" (any case), it sets the title and starts the stream fetch. Any
	 * other value, null included, becomes the message of a "Sorry" dialog.
	 */
	private void setValue(){
		if(liveTvData!=null && !liveTvData.equals("")){
		if ( liveTvData.getLiveTvList() != null && liveTvData.getLiveTvList().size()>index)
		{
		
			if(liveTvData.getLiveTvList().get(index).getChanne_live()!=null && liveTvData.getLiveTvList().get(index).getChanne_live().equalsIgnoreCase("true")){
				if ( liveTvData.getLiveTvList().get(index).getChannel_title()!= null && !liveTvData.getLiveTvList().get(index).getChannel_title().equals(""))
				{
					title.setText(liveTvData.getLiveTvList().get(index).getChannel_title());
				}	
	
				if ( liveTvData.getLiveTvList().get(index).getChannel_thumbnail()!= null && !liveTvData.getLiveTvList().get(index).getChannel_thumbnail().equals(""))
				{
				}
				if ( liveTvData.getLiveTvList().get(index).getChannel_stream_url()!= null)
				{
					fetchLiveTVStreamURL(liveTvData.getLiveTvList().get(index).getChannel_stream_url(),liveTvData.getLiveTvList().get(index).getChannel());
				}else{
					Toast.makeText(LiveTV.this, "Error in fetching live TV data.", Toast.LENGTH_LONG).show();
				}
				
			}else{
				AlertDialog.Builder mAlert = new AlertDialog.Builder(this,R.style.MaterialAlertDialogStyle);
				mAlert.setTitle("Sorry");
				mAlert.setIcon(android.R.drawable.ic_dialog_alert);
				mAlert.setMessage(liveTvData.getLiveTvList().get(index).getChanne_live());
				mAlert.setPositiveButton("Ok", new DialogInterface.OnClickListener() 													{
					public void onClick(DialogInterface dialog, int which) 
					{

					}
				});
				mAlert.show();
			}
		
		}
		}else{
						
			// With no list held, an online device hides the notice and fetches the list again, and
			// that fetch's handler calls back into setValue; when offline, the internet notice is
			// shown instead.
			if (Utils.getInstance().isOnline(getApplicationContext()))
			{
				no_info.setVisibility(View.GONE);
				fetchLiveTvData (url);
			}
			else
			{
				no_info.setVisibility(View.VISIBLE);
				if(!Utils.getInstance().isOnline(getApplicationContext()))
				{
					no_info.setText(getString(R.string.alert_internet));
				}
				else
				{
					no_info.setText(getString(R.string.error));
				}
			}
		}
	}
	@Override
	public void onClick(View v)
	{
		// A tab click switches index, then re-runs the highlight and setValue, which refetches
		// that channel's stream; once a stream result has come back, that refetch plays
		// immediately.
		switch (v.getId())
		{
		case R.id.channelone_container:
			index=0;
			break;
		case R.id.channeltwo_container:
			index=1;
			break;
		}
		setTabText();
		setValue();
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		AnalyticsTrack.pauseComscore();
		if(videoView!=null){
			// The two try blocks are separate, so a failure while saving the position or pausing
			// the ad does not stop the content pause.
			try 
			{
				videoView.savePosition();
				videoView.pauseAd();
			}
			catch (Exception e) 
			{
				e.printStackTrace();
			}
			try 
			{
				videoView.pauseContent();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		AnalyticsTrack.resumeComscore();
	
	}
	@Override
	protected void onStart()
	{
		super.onStart();
		// The analytics session opened here is closed in onStop, one session per visible period.
		FlurryAgent.onStartSession(this, getResources().getString(R.string.flurry_key));
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
	
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		// CategoryAdapter's position is reset after the default back handling has run.
		CategoryAdapter.reSetPosition();
	}
}
