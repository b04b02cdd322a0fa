/*
 * Stacks a TrackingVideoView and an ad-UI FrameLayout in one RelativeLayout and implements
 * VideoAdPlayer, so the IMA SDK drives ads through the same video view that plays content.
 * playContent records the URL and calls play() to install the prepared and error listeners.
 * pauseContent and resumeContent save and restore the URL and position around an ad, while loadAd,
 * playAd, pauseAd and resumeAd run the ad itself. playAd clears contentPlaying, which gates
 * touch-to-toggle. Errors are judged by the static isVideoStarted and
 * TrackingVideoView.isCompleted flags; when offline, a single alert appears and its OK button
 * finishes the hosting activity.
 */
package com.brilavik.ima;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;

import com.brilavik.PlayActivityForLiveVideo;
import com.brilavik.R;
import com.brilavik.util.Utils;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;

/**
 * Video player view that plays both content and IMA SDK video ads, with a container for the
 * ad UI on top of the video.
 */
public class DemoPlayer_test extends RelativeLayout implements VideoAdPlayer {
	private TrackingVideoView video;
	private FrameLayout adUiContainer;
	private MediaController mediaController;
	/**
	 * Set only by playContent with a non-null URL; resumeContent does nothing while this is still
	 * null.
	 */
	private String savedContentUrl;
	/**
	 * Content position in milliseconds, captured by pauseContent and restored by resumeContent;
	 * savePosition and restorePosition use the separate savedPosition instead.
	 */
	private int savedContentPosition = 0;
	private boolean contentPlaying;
	/**
	 * Static, so every instance shares one flag. It turns true in play()'s prepared callback and
	 * is reset by init() and by an offline error after playback has started.
	 */
	public static boolean isVideoStarted = false;
	private int savedPosition = 0;

	/**
	 * Set while the no-internet alert is up, so repeated errors do not stack dialogs. The OK
	 * button or cancelling the alert clears it.
	 */
	private boolean alertShowing = false;
	/**
	 * Ad position in milliseconds, read by pauseAd before the player is stopped and sought back to
	 * by resumeAd.
	 */
	private int savedAdPosition = 0;
	public static ProgressDialog progressDialog;

	public DemoPlayer_test(Context context) {
		super(context);
		init();
	}

	public DemoPlayer_test(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public DemoPlayer_test (Context context, AttributeSet attrs, int defStyleAttr) {
		super (context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		isVideoStarted = false;
		mediaController = new MediaController(getContext());
		mediaController.setAnchorView(this);

		// Add the video view
		RelativeLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		video = new TrackingVideoView(getContext());
		video.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				if (!contentPlaying) {
					// Toggle playback only while content is not marked as playing.
					video.togglePlayback();
				}
				// Returning false leaves the touch unconsumed, so other handlers still receive it.
				return false;
			}
		});
		addView(video, params);

		// Add the ad container
		adUiContainer = new FrameLayout(getContext());
		// The int argument selects addView(View, int index); -1 appends the container last, so it
		// draws above the video.
		addView(adUiContainer, LayoutParams.MATCH_PARENT);
	}

	public ViewGroup getUiContainer() {
		return adUiContainer;
	}

	public void setCompletionCallback(TrackingVideoView.CompleteCallback callback) {
		video.setCompleteCallback(callback);
	}

	public void play(View screener){
		video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				isVideoStarted = true;
				video.start();
				screener.setVisibility(View.GONE);
			}
		});

		video.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int i, int i1) {
				screener.setVisibility(View.GONE);
				// Not completed and not yet started: offline shows the alert and consumes the
				// error, while online falls through to false. Completed or already started:
				// offline resets isVideoStarted and alerts, online and completed is consumed
				// silently, and a started but unfinished error while online also falls through to
				// false.
				if(!TrackingVideoView.isCompleted && !isVideoStarted) {
					if(!Utils.getInstance().isOnline(getContext())){
						createCancelProgressDialogShow();
						return true;
					}
				} else if(!Utils.getInstance().isOnline(getContext())) {
					isVideoStarted = false;
					createCancelProgressDialogShow();
					return true;
				} else if (TrackingVideoView.isCompleted) {
					return true;
				}

				// Returning false leaves the error to the video view's default handling.
				return false;
			}
		});
	}

	private void createCancelProgressDialogShow(){
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext(),R.style.MaterialAlertDialogStyle);
		alertDialog.setMessage(getContext().getString(R.string.alert_internet));
		alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				alertShowing = false;
			}
		});

		alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				alertShowing = false;
				// The cast throws ClassCastException when a different activity hosts this view;
				// the catch stops that from crashing, and the alert simply closes.
				try {
					((PlayActivityForLiveVideo) getContext()).finish();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// The builder is made on every call but shown only when no alert is already up.
		if(!alertShowing) {
			alertShowing = true;
			alertDialog.show();
		}
	}

	public void playContent(String contentUrl, View screener) {
		if (contentUrl != null) {
			contentPlaying = true;
			savedContentUrl = contentUrl;
			video.setVideoPath(contentUrl);
			video.setMediaController(mediaController);
			video.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer mp, int i, int i1) {
					screener.setVisibility(View.GONE);
					if(!TrackingVideoView.isCompleted) {
						if(!Utils.getInstance().isOnline(getContext())){
							createCancelProgressDialogShow();
							return true;
						}
					} else if(!Utils.getInstance().isOnline(getContext())) {
						createCancelProgressDialogShow();
						return true;
					} else if (TrackingVideoView.isCompleted) {
						return true;
					}

					return false;
				}
			});
			play(screener);
		}
	}

	public void pauseContent() {
		savedContentPosition = video.getCurrentPosition();
		// The position is read before stopPlayback, which releases the player.
		video.stopPlayback();
		// The controller is detached so it does not show over the ad.
		video.setMediaController(null);
	}

	public void resumeContent(View screener) {
		if (savedContentUrl != null) {
			contentPlaying = true;
			video.setVideoPath(savedContentUrl);
			// Called before the new path is prepared; VideoView holds the seek until preparation
			// finishes.
			video.seekTo(savedContentPosition);
			video.setMediaController(mediaController);
			play(screener);
		}
	}

	public boolean isContentPlaying() {
		return contentPlaying;
	}

	/**
	 * Saves the current video position.  Useful for saving the position of the video content
	 * before it is unloaded.
	 */
	public void savePosition() {
		savedPosition = video.getCurrentPosition();
	}

	/**
	 * Restores a saved playback position.  Useful for restoring the playback position of video
	 * content.
	 */
	public void restorePosition() {
		video.seekTo(savedPosition);
	}

	/**
	 * VideoAdPlayer implementation
	 */
	@Override
	public void playAd() {
		// Nothing starts here: the prepared listener starts the ad once the path set by loadAd has
		// prepared. With contentPlaying false, touches toggle ad playback.
		contentPlaying = false;
		video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				video.start();
			}
		});
	}

	@Override
	public void stopAd() {
		video.stopPlayback();
	}

	@Override
	public void loadAd(String mediaUrl) {
		video.setVideoPath(mediaUrl);
	}

	@Override
	public void pauseAd() {
		video.pause();
		// The position is taken after pause and before stopPlayback, so resumeAd has a valid point
		// to seek to.
		savedAdPosition = video.getCurrentPosition();
		video.stopPlayback();
	}

	@Override
	public void resumeAd() {
		// resume reopens the stopped video, and seekTo then returns it to the saved ad position.
		video.resume();
		video.seekTo(savedAdPosition);
	}

	@Override
	public void addCallback(VideoAdPlayerCallback callback) {
		video.addCallback(callback);
	}

	@Override
	public void removeCallback(VideoAdPlayerCallback callback) {
		video.removeCallback(callback);
	}

	public void setDimensions(int width, int height) {
		// A single LayoutParams object is shared by both views, so the ad UI and the video always
		// get the same size and all four parent-edge alignments.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams
				(width, height);
		layoutParams.addRule(ALIGN_PARENT_BOTTOM);
		layoutParams.addRule(ALIGN_PARENT_LEFT);
		layoutParams.addRule(ALIGN_PARENT_RIGHT);
		layoutParams.addRule(ALIGN_PARENT_TOP);

		adUiContainer.setLayoutParams(layoutParams);
		video.setLayoutParams(layoutParams);
	}

	@Override
	public VideoProgressUpdate getAdProgress() {
		int duration = video.getDuration();
		// A duration of zero or less means the media is not prepared yet, so the SDK gets the
		// not-ready marker.
		if (duration <= 0) {
			return VideoProgressUpdate.VIDEO_TIME_NOT_READY;
		}
		VideoProgressUpdate progress =
				new VideoProgressUpdate(video.getCurrentPosition(), duration);
		Log.i("PLAYER", progress.toString());
		return progress;
	}
}
