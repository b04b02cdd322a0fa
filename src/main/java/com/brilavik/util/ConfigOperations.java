/*
 * Loads a remote JSON app configuration on a background thread, caches the raw text in shared
 * preferences, and spreads its sections into the shared AppData application object, ad data
 * holders and appdata preference keys. Check methods test preference flags against config limits
 * and bump a page-view counter on AppData. When that counter reaches the configured PV value, a
 * non-cancelable rate, share or info dialog is shown. The dialog listeners write the user's choice
 * back to preferences, and the next check reads it. The appData field is set only by
 * checkRateThisApplication, so that call has to come before checkShareThisApplication,
 * checkInfoAlert or any increase method on the same instance.
 */
package com.brilavik.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.brilavik.AppData;
import com.brilavik.HomeActivity;
import com.brilavik.R;
import com.brilavik.entity.AdData;
import com.brilavik.entity.AllAdData;
import com.brilavik.entity.ConfigNativeAdData;
import com.brilavik.entity.InfoAlertData;
import com.brilavik.entity.RateAppData;
import com.brilavik.entity.TextLinkData;
import com.brilavik.entity.UpdateVersionData;

import java.net.URI;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every preference lookup, dialog and intent in this class goes through the activity passed to the
 * constructor, and the listeners below read the appData field at the moment they fire.
 */
public class ConfigOperations {

	public static final String NEW_CONFIG_URL = "http://api.brilavik.com/ipad2/app-config/?t_device=android&app_name=firstpost&version=2.5";
	boolean getFromLocal = false;
	Activity activity;
	/**
	 * Assigned only in checkRateThisApplication and null until then, so every method that reads it
	 * directly depends on that call happening first.
	 */
	AppData appData;

	/**
	 * Written by parseResponse when the ad3 entry of native_ad has a numeric position; it keeps
	 * its previous value, 0 before any parse, when a later config omits it or the number fails to
	 * parse.
	 */
	public static int NATIVE_AD_POS;

	public ConfigOperations(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Builds a fresh client whose connect timeout and socket read timeout are both timeOut
	 * milliseconds; fetchConfigData passes the stored value after converting seconds to
	 * milliseconds.
	 */
	public static HttpClient setConnectionTimeOut(int timeOut) {
		BasicHttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, timeOut);
		HttpConnectionParams.setSoTimeout(httpParameters, timeOut);
		return new DefaultHttpClient(httpParameters);
	}

	/**
	 * Unlike the other three increase methods, this one triggers no dialog check; it only advances
	 * the update page-view counter on AppData.
	 */
	public void increasePVCounterForUpdateApp() {
		appData.setUpdateVersionPageViewsCounter(appData.getUpdateVersionPageViewsCounter() + 1);
	}

	/**
	 * Increments before checking, so with PV set to 3 the third call brings the counter to 3,
	 * shows the dialog and resets it to 0, and the sixth call shows it again.
	 */
	public void increasePVCounterForRateAlert() {
		appData.setRatealertPageViewCounter(appData.getRatealertPageViewCounter() + 1);
		checkForRateAlert();

	}

	public void increasePVCounterForShareAlert() {
		appData.setSharePageViewsCounter(appData.getSharePageViewsCounter() + 1);
		checkForShareAlert();

	}

	public void increasePVCounterForInfoalert() {
		appData.setInfoAlertPageViewCounter(appData.getInfoAlertPageViewCounter() + 1);
		checkForInfoAlert();
	}

	/**
	 * The test is exact equality, so the dialog fires only on the call that lands the counter on
	 * PV; resetting to 0 starts the next cycle.
	 */
	private void checkForInfoAlert() {
		int pageViews = appData.getInfoAlertData().getPageviews();
		if (appData.getInfoAlertPageViewCounter() == pageViews) {
			appData.setInfoAlertPageViewCounter(0);
			// Not cancelable and with only an OK button, so the dialog closes only through
			// dialogClickListenerForInfoAlert, which records the message as seen.
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity, R.style.MaterialAlertDialogStyle);
			alertDialogBuilder.setCancelable(false);
			alertDialogBuilder.setMessage(appData.getInfoAlertData().getMessage()).setPositiveButton("OK", dialogClickListenerForInfoAlert).setTitle(appData.getInfoAlertData().getTitle()).show();
		}

	}

	private void checkForShareAlert() {
		int pageViews = appData.getShareAppData().getPageviews();
		if (appData.getSharePageViewsCounter() == pageViews) {
			appData.setSharePageViewsCounter(0);
			// Back and outside taps are disabled, so every dismissal goes through one of the two
			// buttons and is recorded as a share or a cancel by dialogClickListenerForShareAlert,
			// which tells them apart by its which argument.
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity, R.style.MaterialAlertDialogStyle);
			alertDialogBuilder.setCancelable(false);
			alertDialogBuilder.setMessage(appData.getShareAppData().getMessage()).setPositiveButton("OK", dialogClickListenerForShareAlert).setNegativeButton("Remind me later", dialogClickListenerForShareAlert).setTitle(appData.getShareAppData().getTitle()).show();
		}

	}

	private void checkForRateAlert() {
		int pageViews = appData.getRateAppData().getPageviews();
		Log.e("RATE","appData.getRatealertPageViewCounter():"+appData.getRatealertPageViewCounter()+"  pv "+pageViews);
		if (appData.getRatealertPageViewCounter() == pageViews) {
			appData.setRatealertPageViewCounter(0);
			// As with the share dialog, the user has to pick Rate It! or Remind me later, and
			// dialogClickListenerForRateAlert records either choice in Rate_Alert.
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity, R.style.MaterialAlertDialogStyle);
			alertDialogBuilder.setCancelable(false);
			alertDialogBuilder.setMessage(appData.getRateAppData().getMessage()).setPositiveButton("Rate It!", dialogClickListenerForRateAlert).setNegativeButton("Remind me later", dialogClickListenerForRateAlert).setTitle(appData.getRateAppData().getTitle()).show();
		}

	}

	/**
	 * Returns the application-wide AppData at once; fetchConfigData fills it later on a background
	 * thread, so its config fields may still hold older values when this returns. It does not set
	 * the appData field.
	 */
	public AppData checkConfigData(Activity activity, boolean requireLocalConfig) {
		AppData appData = (AppData) activity.getApplication();
		fetchConfigData(appData, activity, requireLocalConfig);
		return appData;
	}

	/**
	 * Goes down the info alert path only when the config has status 1 and its message differs,
	 * ignoring case, from the one last acknowledged under ALERT_TEXT; an empty stored text means
	 * nothing was acknowledged yet. Any exception is caught and printed.
	 */
	public void checkInfoAlert() {
		try {
			InfoAlertData infoAlertData = appData.getInfoAlertData();
			if (infoAlertData != null && infoAlertData.getStatus() == 1) {
				SharedPreferences sharedPreferences = activity.getSharedPreferences("Info_Alert", 0);
				String alertTextInfo = sharedPreferences.getString("ALERT_TEXT", "");
				if (!alertTextInfo.equalsIgnoreCase(infoAlertData.getMessage())) {
					increasePVCounterForInfoalert();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Before any answer SHOWAFTER is false and the stored launch count must exceed showAfter.
	 * After a cancel or a rating SHOWAFTER is true, and then the count, reset to 0 by each cancel,
	 * must exceed remindAfter while the number of cancels stays below stopRemindAfterCancel.
	 */
	public void checkRateThisApplication() {
		appData = (AppData) activity.getApplication();
		RateAppData rateAppData = appData.getRateAppData();
		if (rateAppData != null && rateAppData.getStatus() == 1) {
			try {
				SharedPreferences sharedPreferences = activity.getSharedPreferences("Rate_Alert", 0);
				// Once the user chose Rate It!, RATEDONE stays true and nothing below runs again.
				boolean isRateDone = sharedPreferences.getBoolean("RATEDONE", false);
				if (!isRateDone) {
					boolean isShowAfter = sharedPreferences.getBoolean("SHOWAFTER", false);
					if (!isShowAfter) {
						int launchCount = sharedPreferences.getInt("SHOW_LAUNCHCOUNTER", 0);
						int showAfter = rateAppData.getShowAfter();
						// Strictly greater: showAfter 5 needs a stored launch count of at least 6.
						// Each qualifying call only advances the page-view counter, and the dialog
						// waits until that counter equals PV.
						if (launchCount > showAfter) {
							increasePVCounterForRateAlert();
						}
					} else {
						int num_cancelAttempt = sharedPreferences.getInt("NUMOF_CANCELATTEMPT", 0);
						int stopRemindAfterCancel = rateAppData.getStopRemindAfterCancel();
						// With stopRemindAfterCancel 3, the third cancel stores 3, 3 < 3 fails and
						// reminders stop for good.
						if (num_cancelAttempt < stopRemindAfterCancel) {
							int launchCountnum_cancelAttempt = sharedPreferences.getInt("SHOW_LAUNCHCOUNTER", 0);
							int remindAfter = rateAppData.getRemindAfter();
							Log.e("RATE", "appData.num_cancelAttempt():" + num_cancelAttempt + "  pv " + launchCountnum_cancelAttempt);
							if (launchCountnum_cancelAttempt > remindAfter) {
								increasePVCounterForRateAlert();
							}
						}
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Same flow as checkRateThisApplication but with the shareApp data and the Share_Alert
	 * preferences. It reads the appData field without assigning it, so checkRateThisApplication
	 * must have run first on this instance.
	 */
	public void checkShareThisApplication() {
		RateAppData shareApplicationData = appData.getShareAppData();
		if (shareApplicationData != null && shareApplicationData.getStatus() == 1) {
			try {
				SharedPreferences sharedPreferences = activity.getSharedPreferences("Share_Alert", 0);
				boolean isSharedDone = sharedPreferences.getBoolean("SHAREDONE", false);
				// SHAREDONE is set when the user accepts the share dialog, which ends all further
				// share prompts.
				if (!isSharedDone) {
					boolean isShowAfter = sharedPreferences.getBoolean("SHOWAFTER", false);
					if (!isShowAfter) {
						int launchCount = sharedPreferences.getInt("SHOW_LAUNCHCOUNTER", 0);
						int showAfter = shareApplicationData.getShowAfter();
						if (launchCount > showAfter) {
							increasePVCounterForShareAlert();
						}
					} else {
						int num_cancelAttempt = sharedPreferences.getInt("NUMOF_CANCELATTEMPT", 0);
						int stopRemindAfterCancel = shareApplicationData.getStopRemindAfterCancel();
						if (num_cancelAttempt < stopRemindAfterCancel) {
							int launchCountnum_cancelAttempt = sharedPreferences.getInt("SHOW_LAUNCHCOUNTER", 0);
							int remindAfter = shareApplicationData.getRemindAfter();
							if (launchCountnum_cancelAttempt > remindAfter) {
								increasePVCounterForShareAlert();
							}
						}
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

		}

	}

	/**
	 * Does the network or cache work on a new thread and reports back through uiHandler, which is
	 * bound to the looper of the calling thread, so this must be called from a thread with a
	 * looper. The message is sent in finally, so the update check runs after success, failure and
	 * the local path alike, using whatever update data AppData holds.
	 */
	public void fetchConfigData(final AppData appdata, final Activity activity, final boolean isLocalConfigRequired) {
		final Handler uiHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				// Only a HomeActivity triggers the update-version check, and only once some config
				// has provided updateVersion data.
				if (appdata.getUpdateVersionData() != null && activity instanceof HomeActivity) {
					Utils.getInstance().isUpdateAppVersion(activity, appdata.getUpdateVersionData());
				}
			}

		};
		// parseResponse runs on this background thread, so AppData fields and preferences are
		// written off the calling thread.
		new Thread() {

			public void run() {
				try {
					SharedPreferences sharedPreference = activity.getSharedPreferences("appdata", 0);
					if (!isLocalConfigRequired) {
						// The URL is the stored appConfigUrl followed by a fixed query suffix and
						// the &version= part from getVersionName; if appConfigUrl was never
						// stored, the string begins with the text null.
						URI uri = new URI(sharedPreference.getString("appConfigUrl", null) + "android&app_name=firstpost&" + getVersionName());
						HttpGet get = new HttpGet(uri);
						// timeOut is saved by parseResponse from the config's api_timeout. A
						// non-numeric value makes parseInt throw, which skips the fetch entirely
						// but still sends the handler message.
						int timeOut = Integer.parseInt(activity.getSharedPreferences("appdata", 0).getString("timeOut", "60000"));
						// values below 1000 are taken as seconds
						if (timeOut < 1000) {
							// For example, a stored 30 becomes 30000 ms, while 45000 stays as it
							// is.
							timeOut = timeOut * 1000;
						}
						HttpClient client = setConnectionTimeOut(timeOut);
						String response;
						try {
							HttpResponse resp = client.execute(get);
							response = EntityUtils.toString(resp.getEntity());
						} finally {
							// Shutting down in finally releases the connection even when execute
							// or reading the body throws.
							client.getConnectionManager().shutdown();
						}
						response = response.replaceAll("(\\r|\\n)", "");

						if (response != null && !response.equalsIgnoreCase("")) {
							// Only a non-empty body replaces the cached configresponse, so an
							// empty reply leaves the previous config in place for the local path.
							sharedPreference.edit().putString("configresponse", response).commit();
							parseResponse(response, appdata, activity);
						}
					}else{
						// Local mode makes no request: it reparses the last cached response, and
						// it does nothing when the cache is empty.
						String response = sharedPreference.getString("configresponse", "");
						if(!response.equalsIgnoreCase("")){
							parseResponse(response, appdata, activity);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					uiHandler.sendEmptyMessage(0);
				}
			}

		}.start();

	}

	/**
	 * Returns the query fragment &version= plus the installed version name, or an empty string if
	 * the package lookup fails, in which case the URL carries no version.
	 */
	private String getVersionName() {
		String url = "";
		try {
			PackageInfo pInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
			url += "&version=" + pInfo.versionName;
		} catch (Exception e) {
			Log.e("url exception", "Getting exception in apending version name.");
			e.printStackTrace();
		}
		return url;

	}

	/**
	 * Every section is optional and checked with has. Sections wrapped in their own try fail
	 * alone. An exception in any other section, such as a non-integer status or a non-numeric
	 * currentVersion, jumps to the outer catch and skips every section after it, though preference
	 * writes already committed stay. Values land on AppData, on the ad data holders and under keys
	 * in the appdata preferences.
	 */
	protected void parseResponse(String response, AppData appData, Activity activity) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			SharedPreferences sharedPreferences = activity.getSharedPreferences("appdata", 0);
			Editor editor = sharedPreferences.edit();


			ConfigNativeAdData nativeAdData = ConfigNativeAdData.getInstance();

			try {


			if (jsonObject.has("native_ad")) {
				JSONObject jsonObject1 = jsonObject.getJSONObject("native_ad");

				
					// adcode, ad_type, active_flag and the three after flags are read with
					// getString, which throws when a key is missing. That aborts the rest of
					// native_ad, including ad2 and ad3, but not the sections that follow.
					if (jsonObject1.has("ad1")) {
						JSONObject objectAd1 = jsonObject1.getJSONObject("ad1");
						nativeAdData.setNativeContentWithImageAdKey(objectAd1.getString("adcode"));

						if (objectAd1.has("position")) {
							// position and repeat share one try. A bad position skips repeat too,
							// and a missing or non-numeric repeat leaves the position already set;
							// either way the ad_type and flag reads after it still run.
							try {
								nativeAdData.setNativeContentWithImageAdPosition(Integer.parseInt(objectAd1.getString("position")));
								nativeAdData.setNativeContentWithImageAdRepeate(Integer.parseInt(objectAd1.getString("repeat")));
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						nativeAdData.setNativeContentWithImageAdType(objectAd1.getString("ad_type"));
						nativeAdData.setNativeContentWithImageAdFlag(objectAd1.getString("active_flag"));
						nativeAdData.setAfterThisNowFlag(objectAd1.getString("after_this_now_flag"));
						nativeAdData.setAfterShareWorthyFlag(objectAd1.getString("after_share_worthy_flag"));
						nativeAdData.setAfterTopNewsFlag(objectAd1.getString("after_top_news_flag"));
					}

					if (jsonObject1.has("ad2")) {
						JSONObject objectAd2 = jsonObject1.getJSONObject("ad2");
						nativeAdData.setNativeAppInstallAdKey(objectAd2.getString("adcode"));

						if (objectAd2.has("position")) {
							try {
								nativeAdData.setNativeAppInstallAdPosition(Integer.parseInt(objectAd2.getString("position")));
								nativeAdData.setNativeAppInstallAdRepeate(Integer.parseInt(objectAd2.getString("repeat")));
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						nativeAdData.setNativeAppInstallNativeAdType(objectAd2.getString("ad_type"));
						nativeAdData.setNativeAppInsttallAdFlag(objectAd2.getString("active_flag"));

					}

					if (jsonObject1.has("ad3")) {
						JSONObject objectAd3 = jsonObject1.getJSONObject("ad3");
						nativeAdData.setNativeContentOnlyAdKey(objectAd3.getString("adcode"));
						if (objectAd3.has("position")) {
							try {
								// The static NATIVE_AD_POS is assigned before the instance
								// setters, so it changes even when repeat then fails to parse.
								NATIVE_AD_POS = Integer.parseInt(objectAd3.getString("position"));
								nativeAdData.setNativeContentOnlyAdPosition(Integer.parseInt(objectAd3.getString("position")));
								nativeAdData.setNativeContentOnlyAdRepeat(Integer.parseInt(objectAd3.getString("repeat")));
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						nativeAdData.setNativeContentOnlyAdType(objectAd3.getString("ad_type"));
						nativeAdData.setNativeContentOnlyAdFlag(objectAd3.getString("active_flag"));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}


			try {



				// parse custom ad info data
				if (jsonObject.has("custom_ad")) {
					// The array is stored as its JSON text under custom_ad. If the key holds
					// something other than an array, getJSONArray throws and only this section is
					// skipped.
					String customAdJsonArrayString = jsonObject.getJSONArray("custom_ad").toString();
					editor.putString("custom_ad", customAdJsonArrayString).commit();

				}
			} catch (Exception e) {
				e.printStackTrace();
			}


			// Both values are saved as strings in the appdata preferences. This section has no try
			// of its own, so a non-object value here ends parsing of everything below.
			if (jsonObject.has("arjun_tracking")) {
				JSONObject objectArjunTracking = jsonObject.getJSONObject("arjun_tracking");
				if (objectArjunTracking.has("status")) {
					String status = objectArjunTracking.getString("status");
					editor.putString("arjun_status", status).commit();
				}
				if (objectArjunTracking.has("url")) {
					String url = objectArjunTracking.getString("url");
					editor.putString("arjun_api", url).commit();
				}
			}



			try {

				// parse budget 2016 data

				if (jsonObject.has("budget_2016")) {
					// The budget flag is only ever switched on here: a config whose isbudget_day
					// is anything other than yes, in any case, leaves an earlier
					// setBudgetDay(true) on AppData as it was.
					JSONObject budget2016 = jsonObject.getJSONObject("budget_2016");
					if (budget2016.has("isbudget_day")) {
						String isbudget_day = budget2016.getString("isbudget_day");
						if (isbudget_day.equalsIgnoreCase("yes")) {
							appData.setBudgetUrl(budget2016.getString("rss_URL"));
							appData.setBudgetDay(true);
						}
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			// A new RateAppData is built each time, so fields absent from this config are not
			// carried over from the previous object, which is replaced whole on AppData. The
			// shareurl is also saved under rateUrl.
			if (jsonObject.has("rateApp")) {
				RateAppData rateAppData = new RateAppData();
				JSONObject rateAppDataJsonObject = jsonObject.getJSONObject("rateApp");
				if (rateAppDataJsonObject.has("status")) {
					// getInt accepts a number or a numeric string and throws otherwise; the detour
					// through a string and parseInt yields the same int.
					String status = rateAppDataJsonObject.getInt("status") + "";
					rateAppData.setStatus(Integer.parseInt(status));
				}
				if (rateAppDataJsonObject.has("message")) {
					String message = rateAppDataJsonObject.getString("message");
					rateAppData.setMessage(message);
				}
				if (rateAppDataJsonObject.has("PV")) {
					String pageViews = rateAppDataJsonObject.getInt("PV") + "";
					rateAppData.setPageviews(Integer.parseInt(pageViews));
				}
				if (rateAppDataJsonObject.has("remindAfter")) {
					String remindAfter = rateAppDataJsonObject.getInt("remindAfter") + "";
					rateAppData.setRemindAfter(Integer.parseInt(remindAfter));
				}
				if (rateAppDataJsonObject.has("showAfter")) {
					String showAfter = rateAppDataJsonObject.getInt("showAfter") + "";
					rateAppData.setShowAfter(Integer.parseInt(showAfter));
				}
				if (rateAppDataJsonObject.has("stopRemindAfterCancel")) {
					String stopRemindAfterCancel = rateAppDataJsonObject.getInt("stopRemindAfterCancel") + "";
					rateAppData.setStopRemindAfterCancel(Integer.parseInt(stopRemindAfterCancel));
				}
				if (rateAppDataJsonObject.has("title")) {
					String title = rateAppDataJsonObject.getString("title");
					rateAppData.setTitle(title);
				}
				if (rateAppDataJsonObject.has("shareurl")) {
					String shareurl = rateAppDataJsonObject.getString("shareurl");
					rateAppData.setShareUrl(shareurl);
					editor.putString("rateUrl", rateAppDataJsonObject.getString("shareurl")).commit();
				}
				appData.setRateAppData(rateAppData);
			}

			// This is the data the uiHandler in fetchConfigData passes to Utils for the
			// HomeActivity update check.
			if (jsonObject.has("updateVersion")) {

				UpdateVersionData updateVersionData = new UpdateVersionData();
				JSONObject updateVersionDataJsonObject = jsonObject.getJSONObject("updateVersion");
				if (updateVersionDataJsonObject.has("message")) {
					String message = updateVersionDataJsonObject.getString("message");
					updateVersionData.setMessage(message);
				}
				if (updateVersionDataJsonObject.has("PV")) {
					String pageViews = updateVersionDataJsonObject.getInt("PV") + "";
					updateVersionData.setPageviews(Integer.parseInt(pageViews));
				}
				if (updateVersionDataJsonObject.has("remindAfter")) {
					String remindAfter = updateVersionDataJsonObject.getInt("remindAfter") + "";
					updateVersionData.setRemindAfter(Integer.parseInt(remindAfter));
				}
				if (updateVersionDataJsonObject.has("stopRemindAfterCancel")) {
					String stopRemindAfterCancel = updateVersionDataJsonObject.getInt("stopRemindAfterCancel") + "";
					updateVersionData.setStopRemindAfterCancel(Integer.parseInt(stopRemindAfterCancel));
				}
				if (updateVersionDataJsonObject.has("title")) {
					String title = updateVersionDataJsonObject.getString("title");
					updateVersionData.setTitle(title);
				}

				if (updateVersionDataJsonObject.has("currentVersion")) {
					// get plus an empty string turns a JSON number or string into text for
					// parseFloat: 2.5 and "2.5" both give 2.5f, while a value with two dots throws
					// and stops the remaining sections.
					String currentVersion = updateVersionDataJsonObject.get("currentVersion") + "";
					updateVersionData.setCurrentVersion(Float.parseFloat(currentVersion));
				}
				Log.i("currentVersion ", " " + updateVersionDataJsonObject.opt("currentVersion"));
				if (updateVersionDataJsonObject.has("critical")) {
					String critical = updateVersionDataJsonObject.getString("critical");
					updateVersionData.setCritical(critical);
				}

				if (updateVersionDataJsonObject.has("updateurl")) {
					String updateurl = updateVersionDataJsonObject.getString("updateurl");
					// The update URL is kept both on the data object and under updateUrl in the
					// appdata preferences, where dialogUpdateClickListener reads it.
					updateVersionData.setShareurl(updateurl);
					editor.putString("updateUrl", updateVersionDataJsonObject.getString("updateurl")).commit();
				}
				if (updateVersionDataJsonObject.has("versionCode")) {
					// versionCode is kept as text, whatever JSON type it arrives as.
					String versionCode = updateVersionDataJsonObject.get("versionCode") + "";
					updateVersionData.setCurrentVersionCode(versionCode);
				}
				appData.setUpdateVersionData(updateVersionData);
			}

			// shareApp reuses RateAppData, and checkShareThisApplication reads it back through
			// getShareAppData. Its shareurl goes under the shareUrl key read by
			// dialogClickListenerForShareAlert.
			if (jsonObject.has("shareApp")) {
				RateAppData shareAppData = new RateAppData();
				JSONObject shareAppDataJsonObject = jsonObject.getJSONObject("shareApp");
				if (shareAppDataJsonObject.has("status")) {
					String status = shareAppDataJsonObject.getInt("status") + "";
					shareAppData.setStatus(Integer.parseInt(status));
				}
				if (shareAppDataJsonObject.has("message")) {
					String message = shareAppDataJsonObject.getString("message");
					shareAppData.setMessage(message);
				}
				if (shareAppDataJsonObject.has("PV")) {
					String pageViews = shareAppDataJsonObject.getInt("PV") + "";
					shareAppData.setPageviews(Integer.parseInt(pageViews));
				}
				if (shareAppDataJsonObject.has("remindAfter")) {
					String remindAfter = shareAppDataJsonObject.getInt("remindAfter") + "";
					shareAppData.setRemindAfter(Integer.parseInt(remindAfter));
				}
				if (shareAppDataJsonObject.has("showAfter")) {
					String showAfter = shareAppDataJsonObject.getInt("showAfter") + "";
					shareAppData.setShowAfter(Integer.parseInt(showAfter));
				}
				if (shareAppDataJsonObject.has("stopRemindAfterCancel")) {
					String stopRemindAfterCancel = shareAppDataJsonObject.getInt("stopRemindAfterCancel") + "";
					shareAppData.setStopRemindAfterCancel(Integer.parseInt(stopRemindAfterCancel));
				}
				if (shareAppDataJsonObject.has("title")) {
					String title = shareAppDataJsonObject.getString("title");
					shareAppData.setTitle(title);
				}
				if (shareAppDataJsonObject.has("shareurl")) {
					String shareUrl = shareAppDataJsonObject.getString("shareurl");
					shareAppData.setShareUrl(shareUrl);
					editor.putString("shareUrl", shareAppDataJsonObject.getString("shareurl")).commit();
				}
				appData.setShareAppData(shareAppData);
			}

			// InfoAlertData carries no showAfter or remind fields. checkInfoAlert relies on the
			// stored ALERT_TEXT instead, so changing the message text in the config re-arms the
			// alert.
			if (jsonObject.has("infoAlert")) {
				InfoAlertData infoAlertData = new InfoAlertData();
				JSONObject infoAlertDataJsonObject = jsonObject.getJSONObject("infoAlert");
				if (infoAlertDataJsonObject.has("status")) {
					String status = infoAlertDataJsonObject.getInt("status") + "";
					infoAlertData.setStatus(Integer.parseInt(status));
				}
				if (infoAlertDataJsonObject.has("message")) {
					String message = infoAlertDataJsonObject.getString("message");
					infoAlertData.setMessage(message);
				}
				if (infoAlertDataJsonObject.has("PV")) {
					String pageViews = infoAlertDataJsonObject.getInt("PV") + "";
					infoAlertData.setPageviews(Integer.parseInt(pageViews));
				}
				if (infoAlertDataJsonObject.has("title")) {
					String title = infoAlertDataJsonObject.getString("title");
					infoAlertData.setTitle(title);
				}
				appData.setInfoAlertData(infoAlertData);
			}

			// The array text is stored under the preference key interstitial, which is spelled
			// differently from the JSON key it comes from.
			if (jsonObject.has("intersitial")) {
				String interstial = jsonObject.getJSONArray("intersitial").toString();
				editor.putString("interstitial", interstial).commit();
			}

			// home_ad is handled twice: here when it is an array, giving AppData's home ad list,
			// and in the ad inventory block below when it is an object. optJSONArray returns null
			// for an object, so only one path applies to a given config.
			if (jsonObject.optJSONArray("home_ad") != null) {
				String homeAdJson = jsonObject.getJSONArray("home_ad").toString();
				appData.setHomeAdList(AllAdData.getHomeAdListFromJson(homeAdJson));
			}

			if (jsonObject.has("notify_hub")) {
				// notify_hub goes through the same home-ad parser as home_ad. A non-array value
				// throws and aborts the remaining sections.
				String notiHubJson = jsonObject.getJSONArray("notify_hub").toString();
				appData.setNotiHubAdList(AllAdData.getHomeAdListFromJson(notiHubJson));
			}

			// Every text_link field, height included, is kept as a string.
			if (jsonObject.has("text_link")) {
				TextLinkData textLinkData = new TextLinkData();
				JSONObject textLinkJsonObject = jsonObject.getJSONObject("text_link");
				if (textLinkJsonObject.has("textlink_Content")) {
					String textlink_Content = textLinkJsonObject.getString("textlink_Content");
					textLinkData.setTextlink_Content(textlink_Content);
				}
				if (textLinkJsonObject.has("height")) {
					String height = textLinkJsonObject.getString("height");
					textLinkData.setHeight(height);
				}
				if (textLinkJsonObject.has("textlink_flag")) {
					String textlink_flag = textLinkJsonObject.getString("textlink_flag");
					textLinkData.setTextlink_flag(textlink_flag);
				}
				if (textLinkJsonObject.has("wifi")) {
					String wifi = textLinkJsonObject.getString("wifi");
					textLinkData.setWifi(wifi);
				}
				if (textLinkJsonObject.has("mobile")) {
					String mobile = textLinkJsonObject.getString("mobile");
					textLinkData.setMobile(mobile);
				}
				if (textLinkJsonObject.has("both")) {
					String both = textLinkJsonObject.getString("both");
					textLinkData.setBoth(both);
				}

				appData.setTextLinkData(textLinkData);
			}

			// Publisher and banner ids from the two ad-network subsections are saved to the
			// appdata preferences; missing subsections or ids leave earlier saved values
			// untouched.
			if (jsonObject.has("adserver")) {
				JSONObject addServerJsonObject = jsonObject.getJSONObject("adserver");
				if (addServerJsonObject.has("Admobi")) {
					JSONObject admobiJsonObject = addServerJsonObject.getJSONObject("Admobi");
					if (admobiJsonObject.has("PublisherID")) {
						String publisherID = admobiJsonObject.getString("PublisherID");
						editor.putString("AdmobId", publisherID).commit();
					}
				}
				if (addServerJsonObject.has("Vserv")) {
					JSONObject vservJsonObject = addServerJsonObject.getJSONObject("Vserv");
					if (vservJsonObject.has("vserv_app_banner")) {
						JSONObject vservAppBannerJsonObject = vservJsonObject.getJSONObject("vserv_app_banner");
						if (vservAppBannerJsonObject.has("id")) {
							String id = vservAppBannerJsonObject.getString("id");
							editor.putString("VservBannerId", id).commit();
						}
					}
					if (vservJsonObject.has("vserv_appbillboard")) {
						JSONObject vservBillboardJsonObject = vservJsonObject.getJSONObject("vserv_appbillboard");
						if (vservBillboardJsonObject.has("id")) {
							String id = vservBillboardJsonObject.getString("id");
							editor.putString("VservInterstitialId", id).commit();
						}
					}
				}
			}

			// api_timeout feeds the next fetchConfigData call, where numbers below 1000 are
			// treated as seconds, so both 30 and 30000 mean thirty seconds.
			if (jsonObject.has("api_timeout")) {
				String apiTimeout = jsonObject.getString("api_timeout");
				activity.getSharedPreferences("appdata", 0).edit().putString("timeOut", apiTimeout).commit();
			}

			if (jsonObject.has("content_source_id")) {
				String content_source_id = jsonObject.getString("content_source_id");
				activity.getSharedPreferences("appdata", 0).edit().putString("content_source_id", content_source_id).commit();
			}

			if (jsonObject.has("dfp_banner")) {
				String dfp_banner = jsonObject.getString("dfp_banner");
				activity.getSharedPreferences("appdata", 0).edit().putString("dfp_banner", dfp_banner).commit();
			}

			if (jsonObject.has("dfp_interstitial")) {
				String dfp_interstitial = jsonObject.getString("dfp_interstitial");
				activity.getSharedPreferences("appdata", 0).edit().putString("dfp_interstitial", dfp_interstitial).commit();
			}

			if (jsonObject.has("VideoTag_URL")) {
				String videotag = jsonObject.getString("VideoTag_URL");
				appData.setVideo_ad_url(videotag);
			}


			if (jsonObject.has("Videoad_id")) {
				String videotagid = jsonObject.getString("Videoad_id");
				appData.setVideo_ad_id(videotagid);
			}


			try {
				if (jsonObject.has("splash_ad")) {
					String splash_ad_JsonArrayString = jsonObject.getJSONArray("splash_ad").toString();
					editor.putString("splash_ad", splash_ad_JsonArrayString).commit();

				}
			} catch (Exception e) {
				e.printStackTrace();
			}



			try {
				// An empty splash_timeout is not saved, so an earlier stored value survives. Only
				// JSONException is caught here; other exceptions reach the outer catch.
				if (jsonObject.has("splash_timeout")) {
					String splash_timeout = jsonObject.getString("splash_timeout");
					if(splash_timeout!=null && !splash_timeout.equalsIgnoreCase("")){
						editor.putString("splash_timeout", splash_timeout).commit();	
					}
				}
				} catch (JSONException e) {
				e.printStackTrace();
			}


			

			/* parse ad inventory fields */
			try {
				// Each object-valued entry of home_ad becomes one AdData, whatever its key.
				// Non-object values are skipped, and fields missing from an entry stay unset. All
				// fields, position and repeat included, are kept as strings.
				if (jsonObject.optJSONObject("home_ad") != null) {
					JSONObject object = jsonObject.getJSONObject("home_ad");
					Iterator<String> keysItr = object.keys();
					ArrayList<AdData> homeAdDataList = new ArrayList<AdData>();
					while (keysItr.hasNext()) {
						String key = keysItr.next();
						Object value = object.get(key);
						if (value instanceof JSONObject) {
							AdData data = new AdData();
							JSONObject adDataObject = (JSONObject) value;

							if (adDataObject.has("ad_type"))
								data.setAd_type(adDataObject.getString("ad_type"));

							if (adDataObject.has("adcode"))
								data.setAdcode(adDataObject.getString("adcode"));

							if (adDataObject.has("position"))
								data.setPosition(adDataObject.getString("position"));

							if (adDataObject.has("status"))
								data.setStatus(adDataObject.getString("status"));

							if (adDataObject.has("repeat"))
								data.setRepeat(adDataObject.getString("repeat"));

							homeAdDataList.add(data);

						}
					}
					// An empty list is not registered, so a home_ad object with no ad objects
					// leaves any list already stored under home_ad in AllAdData.
					if (homeAdDataList.size() > 0)
						AllAdData.getInstance().addAdType("home_ad", homeAdDataList);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			try {

				// Same entry-to-AdData loop as home_ad, registered under article_ad; the list
				// variable keeps the homeAdDataList name.
				if (jsonObject.has("article_ad")) {
					JSONObject object = jsonObject.getJSONObject("article_ad");
					Iterator<String> keysItr = object.keys();
					ArrayList<AdData> homeAdDataList = new ArrayList<AdData>();
					while (keysItr.hasNext()) {
						String key = keysItr.next();
						Object value = object.get(key);
						if (value instanceof JSONObject) {
							AdData data = new AdData();
							JSONObject adDataObject = (JSONObject) value;

							if (adDataObject.has("ad_type"))
								data.setAd_type(adDataObject.getString("ad_type"));

							if (adDataObject.has("adcode"))
								data.setAdcode(adDataObject.getString("adcode"));

							if (adDataObject.has("position"))
								data.setPosition(adDataObject.getString("position"));

							if (adDataObject.has("status"))
								data.setStatus(adDataObject.getString("status"));

							if (adDataObject.has("repeat"))
								data.setRepeat(adDataObject.getString("repeat"));

							homeAdDataList.add(data);

						}
					}
					if (homeAdDataList.size() > 0)
						AllAdData.getInstance().addAdType("article_ad", homeAdDataList);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			try {

				// Same loop again for category_ad, with the same rule that an empty list is not
				// registered.
				if (jsonObject.has("category_ad")) {
					JSONObject object = jsonObject.getJSONObject("category_ad");
					Iterator<String> keysItr = object.keys();
					ArrayList<AdData> homeAdDataList = new ArrayList<AdData>();
					while (keysItr.hasNext()) {
						String key = keysItr.next();
						Object value = object.get(key);
						if (value instanceof JSONObject) {
							AdData data = new AdData();
							JSONObject adDataObject = (JSONObject) value;

							if (adDataObject.has("ad_type"))
								data.setAd_type(adDataObject.getString("ad_type"));

							if (adDataObject.has("adcode"))
								data.setAdcode(adDataObject.getString("adcode"));

							if (adDataObject.has("position"))
								data.setPosition(adDataObject.getString("position"));

							if (adDataObject.has("status"))
								data.setStatus(adDataObject.getString("status"));

							if (adDataObject.has("repeat"))
								data.setRepeat(adDataObject.getString("repeat"));

							homeAdDataList.add(data);

						}
					}
					if (homeAdDataList.size() > 0)
						AllAdData.getInstance().addAdType("category_ad", homeAdDataList);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			Log.e("", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Saving the acknowledged message under ALERT_TEXT makes checkInfoAlert skip that message from
	 * then on; only a new message text brings the alert back.
	 */
	DialogInterface.OnClickListener dialogClickListenerForInfoAlert = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
				SharedPreferences sharedPreferences = activity.getSharedPreferences("Info_Alert", 0);
				Editor editor = sharedPreferences.edit();
				String alert_text = appData.getInfoAlertData().getMessage();
				editor.putString("ALERT_TEXT", alert_text);
				editor.commit();
				break;
			}
		}
	};

	/**
	 * Accepting sets both SHAREDONE and SHOWAFTER. Cancelling counts the attempt, zeroes the
	 * launch counter and sets SHOWAFTER, which switches checkShareThisApplication to the
	 * remindAfter and stopRemindAfterCancel rules. For example, with remindAfter 4 the launch
	 * count has to climb past 4 again before the next prompt.
	 */
	DialogInterface.OnClickListener dialogClickListenerForShareAlert = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
				SharedPreferences sharedPreference = activity.getSharedPreferences("appdata", 0);
				// The stored preference wins; the resource URL is used only when no shareurl has
				// been saved.
				String shareurl = sharedPreference.getString("shareUrl", activity.getResources().getString(R.string.config_rate_share_update_url));
				if (shareurl != null) {
					Utils.getInstance().shareViaIntent(activity, activity.getResources().getString(R.string.app_share_title), shareurl);
					SharedPreferences sharedPreferences = activity.getSharedPreferences("Share_Alert", 0);
					Editor editor = sharedPreferences.edit();
					editor.putBoolean("SHAREDONE", true);
					editor.putBoolean("SHOWAFTER", true);
					editor.commit();
				}
				break;
			case DialogInterface.BUTTON_NEGATIVE:
				SharedPreferences sharedRatePreferences = activity.getSharedPreferences("Share_Alert", 0);
				int num_cancelAttempt = sharedRatePreferences.getInt("NUMOF_CANCELATTEMPT", 0);
				Editor ratePreferencesEditor = sharedRatePreferences.edit();
				num_cancelAttempt++;
				ratePreferencesEditor.putInt("NUMOF_CANCELATTEMPT", num_cancelAttempt);
				ratePreferencesEditor.putInt("SHOW_LAUNCHCOUNTER", 0);
				ratePreferencesEditor.putBoolean("SHOWAFTER", true);
				ratePreferencesEditor.commit();
				break;
			}
		}
	};

	/**
	 * Same bookkeeping as the share listener, but in Rate_Alert: accepting opens the rating flow
	 * through Utils and sets RATEDONE, which ends all rate prompts.
	 */
	DialogInterface.OnClickListener dialogClickListenerForRateAlert = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
				Utils.getInstance().rateThisApp(activity);
				SharedPreferences sharedPreferences = activity.getSharedPreferences("Rate_Alert", 0);
				Editor editor = sharedPreferences.edit();
				editor.putBoolean("RATEDONE", true);
				editor.putBoolean("SHOWAFTER", true);
				editor.commit();
				break;
			case DialogInterface.BUTTON_NEGATIVE:
				SharedPreferences sharedRatePreferences = activity.getSharedPreferences("Rate_Alert", 0);
				int num_cancelAttempt = sharedRatePreferences.getInt("NUMOF_CANCELATTEMPT", 0);
				Editor ratePreferencesEditor = sharedRatePreferences.edit();
				num_cancelAttempt++;
				ratePreferencesEditor.putInt("NUMOF_CANCELATTEMPT", num_cancelAttempt);
				ratePreferencesEditor.putInt("SHOW_LAUNCHCOUNTER", 0);
				ratePreferencesEditor.putBoolean("SHOWAFTER", true);
				ratePreferencesEditor.commit();
				break;
			}
		}
	};

	/**
	 * Positive opens updateUrl, or the resource fallback, with ACTION_VIEW and records the
	 * installed version name as a float under CurrentVersion with Updated set to 1. Both buttons
	 * increment NUMOF_CANCELATTEMPT and zero NUMOFLAUNCH_AFTERCANCEL in UpdateAlert.
	 */
	DialogInterface.OnClickListener dialogUpdateClickListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
				Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
				SharedPreferences sharedPreferences = activity.getSharedPreferences("appdata", 0);
				String updateurl = sharedPreferences.getString("updateUrl", activity.getResources().getString(R.string.config_rate_share_update_url));
				if (updateurl != null) {
					intent.setData(Uri.parse(updateurl));
					activity.startActivity(intent);
					SharedPreferences updateAlertSharedPreference = activity.getSharedPreferences("UpdateAlert", 0);
					Editor editor = updateAlertSharedPreference.edit();
					try {
						// parseFloat needs a numeric version name such as 2.5; only
						// NameNotFoundException is caught here.
						editor.putFloat("CurrentVersion", Float.parseFloat(activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName));
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}
					editor.putInt("NUMOFLAUNCH_AFTERCANCEL", 0);
					editor.putInt("Updated", 1);

					editor.commit();

					// The count is read back after the commit above and written with a second
					// editor, the same counter update the negative button performs.
					int num_cancelAttempt = updateAlertSharedPreference.getInt("NUMOF_CANCELATTEMPT", 0);
					Editor updateEditor = updateAlertSharedPreference.edit();
					num_cancelAttempt++;
					updateEditor.putInt("NUMOF_CANCELATTEMPT", num_cancelAttempt);
					updateEditor.putInt("NUMOFLAUNCH_AFTERCANCEL", 0);
					updateEditor.commit();
				}

				break;
			case DialogInterface.BUTTON_NEGATIVE:
				SharedPreferences updateAlertSharedPreference = activity.getSharedPreferences("UpdateAlert", 0);
				int num_cancelAttempt = updateAlertSharedPreference.getInt("NUMOF_CANCELATTEMPT", 0);
				Editor updateEditor = updateAlertSharedPreference.edit();
				num_cancelAttempt++;
				updateEditor.putInt("NUMOF_CANCELATTEMPT", num_cancelAttempt);
				updateEditor.putInt("NUMOFLAUNCH_AFTERCANCEL", 0);
				updateEditor.commit();
				break;
			}
		}
	};

}
