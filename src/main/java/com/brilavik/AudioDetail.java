/*
 * Shows one audio item whose data is loaded from the "rssurl" intent extra, with title, date,
 * heading, quoted excerpt, a play/pause button, a seek bar and elapsed/total time labels, plus
 * share and comment actions. onCreate wires the views in getInit, then fetchData parses the item
 * on a background thread and posts to the handler field, which calls setAudioDetails on the main
 * thread; that fills the texts and calls playAudio to attach the playback controls. The
 * MediaPlayer is created on the first play tap, and the onEverySecond task reposts itself each
 * second while playing to move the seek bar and redraw the times. onPause releases the player and
 * clears the running flag, and onResume sets the flag again. fetchData and getShortenURL both
 * replace the same handler field, and each worker thread reads that field only when it finishes.
 */
package com.brilavik;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brilavik.entity.MainMenuSectionEntity;
import com.brilavik.entity.NewsDetailEntity;
import com.brilavik.util.AnalyticsTrack;
import com.brilavik.util.Utils;
import com.flurry.android.FlurryAgent;
import com.mobileapptracker.MobileAppTracker;
import com.parse.parser.Parse;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Registered on the player as its prepared listener, so onPrepared can take the track duration and
 * start the one-second ticker.
 */
public class AudioDetail extends BaseActivity implements
		MediaPlayer.OnPreparedListener {

	private ImageView back_button, comment, home, appLogo, news_detail_share;
	private TextView audio_detail_title_text, date,
			audio_detail_footer_title_text, audio_special_heading,
			audio_detail_produced_by_text, audio_detail_produced_by_name1,
			audio_detail_produced_by_name2, audio_detail_produced_by_name3,
			no_info;
	private ImageView searchbtn;
	private ProgressDialog progressDialog;
	private NewsDetailEntity audioDetail;
	private TextView mMediaTime;
	private TextView timeDuration;
	private String rssurl;
	ArrayList<MainMenuSectionEntity> mainMenuData = null;
	private AppData appState;
	private RelativeLayout rel_audio_detail_footer_text;
	/**
	 * Last playback position in milliseconds, written by updateTime.
	 */
	private int current = 0;
	private String audioUrl;
	MediaPlayer player;
	SeekBar seek_bar;
	ImageView play_button;
	private boolean comingFromNotification = false;

	/**
	 * Gate for the ticker: onPause sets it false so a tick already posted does nothing, and
	 * onResume sets it true again.
	 */
	private boolean running = true;

	/**
	 * Track length in milliseconds; it stays 0 until a player exists, and it is also the seek bar
	 * maximum, so seek progress is in milliseconds.
	 */
	private int duration = 0;
	private View screener;

	/**
	 * Moves the seek bar to the player position and, only while the player is playing, posts
	 * itself again one second later and refreshes the time labels.
	 */
	private final Runnable onEverySecond = new Runnable() {

		public void run() {
			if (true == running && player != null) {
				if (seek_bar != null) {
					seek_bar.setProgress(player.getCurrentPosition());

				}

				// Once playback is paused or finished, the task is not reposted and the loop ends;
				// the play button posts it again on the next start.
				if (player.isPlaying()) {
					seek_bar.postDelayed(onEverySecond, 1000);

					updateTime();
				}
			}
		}
	};

	public void onCreate(Bundle savedInstanceState) {
		// On a first launch the bundle is null, so a fresh one is made to carry the
		// navigationDrawer flag into the superclass onCreate.
		if(savedInstanceState == null) {
			savedInstanceState = new Bundle();
		}
		savedInstanceState.putBoolean("navigationDrawer", true);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.audio_detail);
		rssurl = getIntent().getStringExtra("rssurl");
		comingFromNotification = getIntent().getBooleanExtra("comingFromNotification", false);
		getInit();
		// Must run after getInit, because fetchData uses the screener view and the handler it
		// builds calls into the views found there.
		fetchData(rssurl);
		AnalyticsTrack.analyticsSetPageView(this,
				getString(R.string.GA_AudioDetailView), "");
	}

	public void getInit() {
		appState = ((AppData) getApplication());
		screener = findViewById(R.id.screener);
		seek_bar = (SeekBar) findViewById(R.id.seek_bar);
		mMediaTime = (TextView) findViewById(R.id.startime);
		timeDuration = (TextView) findViewById(R.id.endtime);
		play_button = (ImageView) findViewById(R.id.audio_detail_play_button);

		audio_detail_title_text = (TextView) findViewById(R.id.audio_detail_title_text1);
		date = (TextView) findViewById(R.id.date1);
		back_button = (ImageView) findViewById(R.id.back_button);
		audio_special_heading = (TextView) findViewById(R.id.audio_special_heading1);
		rel_audio_detail_footer_text = (RelativeLayout) findViewById(R.id.rel_audio_detail_footer_text);

		audio_detail_footer_title_text = (TextView) findViewById(R.id.audio_detail_footer_title_text);
		audio_detail_produced_by_text = (TextView) findViewById(R.id.audio_detail_produced_by_text);
		audio_detail_produced_by_name1 = (TextView) findViewById(R.id.audio_detail_produced_by_name1);
		audio_detail_produced_by_name2 = (TextView) findViewById(R.id.audio_detail_produced_by_name2);
		audio_detail_produced_by_name3 = (TextView) findViewById(R.id.audio_detail_produced_by_name3);
		no_info = (TextView) findViewById(R.id.noinfo);

		home = (ImageView) findViewById(R.id.home);
		appLogo = (ImageView) findViewById(R.id.app_logo);
		searchbtn = (ImageView) findViewById(R.id.search);
		news_detail_share = (ImageView) findViewById(R.id.news_detail_share);
		comment = (ImageView) findViewById(R.id.comment);
		home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(AudioDetail.this.getApplicationContext(), HomeScreen.class));

			}
		});
		searchbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(AudioDetail.this.getApplicationContext(), SearchActivity.class).putExtra("search", ""));
			}
		});

		appLogo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(AudioDetail.this.getApplicationContext(),
						HomeScreen.class));
			}
		});

		back_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AudioDetail.this.finish();
			}
		});

		comment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The comment screen opens only after the item has loaded with an ID, which is
				// passed under the post-id key taken from resources.
				if ((audioDetail != null)
						&& (audioDetail.getID() != null)) {
					startActivity(new Intent(AudioDetail.this,
							CommentsListActivity.class).putExtra(getResources()
							.getString(
									R.string.string_slideshow_articleDetail_videoDetail_postId),
							audioDetail.getID()));
				}
			}
		});

		news_detail_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (audioDetail.getPost_name() != null) {
					getShortenURL(audioDetail.getPost_name());
				}
			}
		});

	}

	/**
	 * Written by the share worker thread and read by the share handler once that thread finishes;
	 * it is always set, to "" on any failure.
	 */
	private String tinyUrl = null;

	/**
	 * Asks the TinyURL create API for a short form of the post name, then shares the post title
	 * followed by two spaces and the short link; on failure the link part is empty, but the share
	 * still happens.
	 */
	private void getShortenURL(final String webURL) {

		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {

				Utils.getInstance().shareViaIntent(
                        AudioDetail.this, audioDetail.getPost_title(), audioDetail.getPost_title() + "  " + tinyUrl);

			}

		};

		Thread thread = new Thread() {
			@Override
			public void run() {

				HttpClient client = null;
				InputStream text = null;
				try {

                    client = new DefaultHttpClient();

                    Log.i("Api Hit ->", "->" + webURL);
                    // The post name is URL-encoded so it travels as the single url query value.
                    String apiURL = String.format("http://tinyurl.com/api-create.php?url=%s",
                            URLEncoder.encode(webURL));
                    HttpGet get = new HttpGet(apiURL);
                    HttpResponse response = client.execute(get);
                    text = response.getEntity().getContent();
                    int httpStatus = response.getStatusLine().getStatusCode();
                    if (httpStatus == HttpStatus.SC_OK) {
                        InputStreamReader isr = new InputStreamReader(text,
                                "utf-8");
                        BufferedReader bufferedReader = new BufferedReader(isr);
                        // The API answers with the short link as the first line of the body; an
                        // empty body gives null, which is turned into "".
                        tinyUrl = bufferedReader.readLine();
                        if(tinyUrl == null) {
                            tinyUrl = "";
                        }
                    } else {
                        tinyUrl = "";
                    }

                } catch (ClientProtocolException exception) {
					exception.printStackTrace();
                    tinyUrl = "";
				} catch (IllegalStateException exception) {
					exception.printStackTrace();
                    tinyUrl = "";

				} catch (UnsupportedEncodingException exception) {

					exception.printStackTrace();
                    tinyUrl = "";

				} catch (Exception exception) {

					exception.printStackTrace();
                    tinyUrl= "";


				} finally {
					if (text != null) {
						try {
							text.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					if (client != null) {
						// Shutting down the connection manager frees the connection made by this
						// one-off client.
						client.getConnectionManager().shutdown();
					}
					// Sent from finally, so the share sheet opens on every outcome, including the
					// caught exceptions.
					handler.sendEmptyMessage(0);
				}
			}
		};

		thread.start();
	}

	/**
	 * Splits the duration and the current position from milliseconds into hours, minutes and
	 * seconds, using mm:ss when the track is under an hour and hh:mm:ss otherwise. For example, a
	 * duration of 185000 gives 3 minutes and 5 seconds, shown as "03:05", and a position of 65000
	 * shows "01:05"; a duration of 3725000 gives "01:02:05".
	 */
	private void updateTime() {
		do {
			int durationValue = duration;
			int SECONDS = (durationValue / 1000) % 60;
			int MINUTES = (durationValue / (1000 * 60)) % 60;
			int HOURS = (durationValue / (1000 * 60 * 60)) % 24;

			int currentValue = player.getCurrentPosition();
			current = currentValue;

			int CURSECONDS = (currentValue / 1000) % 60;
			int CURMINUTES = (currentValue / (1000 * 60)) % 60;
			int CURHOURS = (currentValue / (1000 * 60 * 60)) % 24;

			// The format is chosen by the track length, not the position, so both labels always
			// share the same layout.
			if (HOURS == 0) {
				mMediaTime.setText(String.format("%02d:%02d", CURMINUTES,
						CURSECONDS));
				timeDuration.setText(String
						.format("%02d:%02d", MINUTES, SECONDS));

				// When the two labels match to the second, playback has reached the end, so the
				// icon returns to play.
				if (mMediaTime.getText().equals(timeDuration.getText())) {
					play_button
							.setImageResource(R.drawable.play_button);
				}
			} else {
				mMediaTime.setText(String.format("%02d:%02d:%02d", CURHOURS,
						CURMINUTES, CURSECONDS));
				timeDuration.setText(String.format("%02d:%02d:%02d", HOURS,
						MINUTES, SECONDS));

				if (mMediaTime.getText().equals(timeDuration.getText())) {
					play_button
							.setImageResource(R.drawable.play_button);
				}
			}

			// With duration still 0 the percentage division throws ArithmeticException, which the
			// empty catch absorbs.
			try {
				Log.d("Value: ", String.valueOf(current * 100 / duration));
				if (seek_bar.getProgress() >= 100) {
					return;
				}
			} catch (Exception e) {
				;
			}
		} while (false);
	}

	/**
	 * Called by the player once it is prepared; the seek bar maximum becomes the duration, so
	 * later setProgress calls take positions in milliseconds.
	 */
	public void onPrepared(MediaPlayer mediaplayer) {

		duration = player.getDuration();
		seek_bar.setMax(duration);
		seek_bar.postDelayed(onEverySecond, 1000);
	}

	/**
	 * Shows the screener overlay while the item is parsed off the main thread; the handler is
	 * built here on the main thread, so its handleMessage runs there and may touch views.
	 */
	private void fetchData(final String rssurl) {

		screener.setVisibility(View.VISIBLE);

		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				screener.setVisibility(View.GONE);

				setAudioDetails();
				findViewById(R.id.rel_audio_detail_audio_bar).setVisibility(
						View.VISIBLE);
			}

		};

		Thread thread = new Thread() {

			@Override
			public void run() {
				try {
					audioDetail = Parse
							.getInstance()
							.getAudioDetailData(
									AudioDetail.this.getApplicationContext(),
									rssurl);

				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Sent from finally, so the overlay is hidden even when parsing throws;
					// audioDetail then stays null and the error text is shown.
					handler.sendEmptyMessage(0);
				}
			}

		};

		thread.start();

	}

	/**
	 * Fills only the fields that are non-null and non-empty and leaves the layout defaults
	 * otherwise. The title joins first and last name with one space: "Ana" and "Lee" give "Ana
	 * Lee", and only "Lee" gives "Lee".
	 */
	private void setAudioDetails() {
		if (audioDetail != null) {
			String video_title = null;
			if (audioDetail.getFirstname() != null
					&& !audioDetail.getFirstname().equals("")) {
				video_title = audioDetail.getFirstname();
			}

			if (audioDetail.getLastname() != null
					&& !audioDetail.getLastname().equals("")) {
				if (video_title != null)
					video_title += " " + audioDetail.getLastname();
				else
					video_title = audioDetail.getLastname();
			}

			if ((video_title != null) && (!video_title.equalsIgnoreCase(""))) {
				audio_detail_title_text.setText(video_title);
			}

			if (audioDetail.getCreationdate() != null
					&& !audioDetail.getCreationdate().equals("")) {
				date.setText(Utils.getFormattedDateFromEPoch(audioDetail
						.getCreationdate()));
			}

			if (audioDetail.getPost_title() != null
					&& !audioDetail.getPost_title().equals("")) {
				audio_special_heading.setText(audioDetail.getPost_title());
			}

			if (audioDetail.getPost_excerpt() != null
					&& !audioDetail.getPost_excerpt().equals("")) {
				audio_detail_footer_title_text
						.setText(audioDetail.getPost_excerpt());
			}

			// Runs after the plain excerpt was set and replaces it with the quoted form, so the
			// footer shows the excerpt in double quotes and becomes visible.
			if (audioDetail.getPost_excerpt() != null
					&& !audioDetail.getPost_excerpt().equals("")) {
				rel_audio_detail_footer_text.setVisibility(View.VISIBLE);
				audio_detail_footer_title_text.setText("\""
						+ audioDetail.getPost_excerpt() + "\"");
			}

			// The audio address comes from the video URL field; playAudio only attaches the
			// controls and does not start playback.
			if ((audioDetail.getVideo_url() != null)
					&& !audioDetail.getVideo_url().equals("")) {
				audioUrl = audioDetail.getVideo_url();
				playAudio(audioUrl);
			}

		} else {
			// Tells the user whether the device is offline or the load failed for another reason,
			// and hides the header.
			no_info.setVisibility(View.VISIBLE);
			if (!Utils.getInstance().isOnline(getApplicationContext())) {
				no_info.setText(getString(R.string.alert_need_internet_connection));
			} else
				no_info.setText(getString(R.string.error));
			findViewById(R.id.main_header).setVisibility(View.GONE);
		}

	}

	/**
	 * Attaches the seek bar and play button behavior for the given URL and does nothing for a null
	 * or empty one.
	 */
	private void playAudio(final String audioUrl) {
		if (audioUrl != null && !audioUrl.equalsIgnoreCase("")) {

			seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {

				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {

				}

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {
					// Only drags by the user seek; the ticker's own setProgress calls also reach
					// this listener and must not seek the player.
					if (fromUser) {
						if (player == null) {
							return;
						}
						// Progress is already in milliseconds because the bar maximum is the
						// duration.
						player.seekTo(progress);
						updateTime();
					}
				}
			});

			play_button
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							try {
								if (player == null) {
									// MediaPlayer.create returns null when the source cannot be
									// opened, and that case leaves the tap without effect.
									player = MediaPlayer.create(
											AudioDetail.this,
											Uri.parse(audioUrl));
									if (player != null) {
										duration = player.getDuration();
										seek_bar.setMax(duration);
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							if (player == null) {
								return;
							}
							// Shows a blocking "Buffering" dialog when buffering starts and
							// dismisses it when buffering ends; returning false leaves other
							// handling of info events unchanged.
							player.setOnInfoListener(new MediaPlayer.OnInfoListener() {

								@Override
								public boolean onInfo(MediaPlayer mp, int what,
										int extra) {
									if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {

										// Start showing the dialog box.
										createCancelProgressDialogShow("Please wait","Buffering","Cancel");
									} else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {

										// finish a dialogbox.
										progressCancel();
									}
									return false;
								}
							});

							player.setOnPreparedListener(AudioDetail.this);

							// One button toggles playback: a tap while playing pauses and shows
							// the play icon, otherwise it shows the pause icon and starts.
							if (player.isPlaying()) {
								play_button
										.setImageResource(
												R.drawable.play_button);
								player.pause();
							} else {
								play_button
										.setImageResource(
												R.drawable.pause_button);
								try {
									player.prepare();
								} catch (IllegalStateException e) {
									e.printStackTrace();
								} catch (IOException e) {
									e.printStackTrace();
								}
								player.start();
								// Restarts the ticker, which stopped reposting itself when
								// playback paused.
								seek_bar.postDelayed(onEverySecond, 1000);
							}
						}
					});
		}

	}

	/**
	 * The player is released and nulled, so after returning the next play tap builds a new one
	 * from audioUrl, starting again from the beginning.
	 */
	protected void onPause() {
		super.onPause();
		AnalyticsTrack.pauseComscore();

		if (seek_bar != null) {
			running = false;
		}

		if (player != null) {
			if (player.isPlaying()) {
				player.pause();
				play_button.setImageResource(R.drawable.play_button);
			}

			player.release();
			player = null;
		}
	}

	/**
	 * When opened from a notification, HomeScreen is started in a new, cleared task before this
	 * screen finishes, so Back leads to the app's home.
	 */
	public void onBackPressed() {
		super.onBackPressed();
		if(comingFromNotification) {
			Intent intent = new Intent(this, HomeScreen.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
		}
		try {
			if(player != null) {
				if(player.isPlaying())
					player.stop();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.finish();
	}

	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this,
				getResources().getString(R.string.flurry_key));
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onPause cleared it; a new start after returning posts the ticker again.
		running = true;
		AnalyticsTrack.resumeComscore();
		// The session is measured only for launches that came from a notification.
		if (comingFromNotification) {
			try {
				MobileAppTracker.getInstance().measureSession();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The catch also covers a buffering-end event that arrives before any dialog has been created,
	 * while progressDialog is still null.
	 */
	public void progressCancel() {
		try {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each buffering start makes a new dialog; Back cannot cancel it, so only its button or the
	 * end of buffering closes it.
	 */
	private void createCancelProgressDialogShow(String title, String msg,String btnMsg) {
		progressDialog = new ProgressDialog(AudioDetail.this);
		progressDialog.setTitle(title);
		progressDialog.setMessage(msg);
		progressDialog.setCancelable(false);
		progressDialog.setButton(btnMsg,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int i) {
						progressDialog.dismiss();
					}
				});
		progressDialog.show();
	}
}
