/*
 * Fetches JSON from remote endpoints for menus, category and photo listings, news, video, audio
 * and photo details, search, subscriptions, cricket scores, live TV and a comment service, and
 * turns each response into entity objects through a dedicated parser class. Most methods check
 * connectivity with Utils.isOnline, fetch through a new ParserUtil, then parse. Several also write
 * the raw JSON or the parsed entity into FirstpostDatabaseManager, so that a later offline call or
 * failed fetch can parse the cached copy instead. Many request URLs get the app version and device
 * suffix from getVersionName. Methods wrapped in try/catch report failure by returning null, while
 * the others declare Exception and let it reach the caller.
 */
package com.parse.parser;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.brilavik.AppData;
import com.brilavik.R;
import com.brilavik.cricket.entity.CricketLiveScoreEntity;
import com.brilavik.cricket.entity.Cricket_Detail_Entity;
import com.brilavik.cricket.entity.LiveTvEntity;
import com.brilavik.database.FirstpostDatabaseManager;
import com.brilavik.entity.AboutEntity;
import com.brilavik.entity.BaseListingEntity;
import com.brilavik.entity.CommentPostData;
import com.brilavik.entity.CommentsListData;
import com.brilavik.entity.DetailOfArticle;
import com.brilavik.entity.MainMenuSectionEntity;
import com.brilavik.entity.NewsDetailEntity;
import com.brilavik.entity.NewsOfflineDB;
import com.brilavik.entity.PhotoDetailData;
import com.brilavik.entity.PhotoMainEntity;
import com.brilavik.entity.PostCommentableData;
import com.brilavik.entity.vedio.BaseLiveTVEntity;
import com.brilavik.util.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class Parse {

	/**
	 * Created on the first getInstance call and returned by every later one.
	 */
	private static Parse PARSE_CALL_INSTANCE = null;

	/**
	 * Reassigned on each getBaseHomeData call. Every other method builds its own local
	 * FirstpostDatabaseManager instead of reading this field.
	 */
	private FirstpostDatabaseManager mDbManager = null;

	/**
	 * Device strings computed once, when the instance's fields are initialized.
	 * convertStringForUrl escapes '&' and spaces, so a model "Pixel 4 XL" is stored as
	 * "Pixel%204%20XL".
	 */
	final String _PhoneModel=convertStringForUrl(Build.MODEL);
	final String _AndroidVersion=convertStringForUrl(Build.VERSION.RELEASE);
	final String _MANUFACTURER=convertStringForUrl(Build.MANUFACTURER);

	public Parse() {

	}

	/**
	 * Builds a GET query with the forum name, the API secret and a thread identifier of the form
	 * "<thread key>:ident=article_<id>", then returns the parsed commentable flag. Returns null
	 * when offline or on any exception; a null threadId, for example, throws from trim and ends
	 * here.
	 */
	public PostCommentableData isCommentableThread(Context context,String threadId){
		try {
			if(Utils.getInstance().isOnline(context)){

				// The secure endpoint resource is chosen when checkOsVersionAbove_8 reports true,
				// otherwise the plain one. The comment-list, create-post and vote calls repeat the
				// same choice.
				String postcommentable_api=Utils.getInstance().checkOsVersionAbove_8()?context.getResources().getString(R.string.api_disqus_check_commentable_secure):context.getResources().getString(R.string.api_disqus_check_commentable);

				StringBuffer postcommentable_params = new StringBuffer();

				postcommentable_params.append(context.getResources().getString(R.string.params_api_disqus_listpost_forum));
				postcommentable_params.append("=");
				postcommentable_params.append(context.getResources().getString(R.string.DISQUS_FORUM_NAME));
				postcommentable_params.append("&");
				postcommentable_params.append(context.getResources().getString(R.string.params_api_disqus_api_secret));
				postcommentable_params.append("=");
				postcommentable_params.append(context.getResources().getString(R.string.DISQUS_API_SECRET));
				postcommentable_params.append("&");
				postcommentable_params.append(context.getResources().getString(R.string.params_api_disqus_thread));
				// The thread key, identifier and id are joined without "=" between key and value.
				// An id of " 123 " becomes ":ident=article_123" after trimming.
				postcommentable_params.append(":ident=article_");
				postcommentable_params.append(threadId.trim());

				// The final URL is the endpoint, a "?" and the assembled query string.
				String getPostResult=new ParserUtil(context).fetchJSONResponse(postcommentable_api+"?"+postcommentable_params.toString());

				return new ParseIsCommentable().parseData(getPostResult);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Loads up to 100 comments for a thread, routing the first request through newsDetailURl when
	 * it is non-empty. When that request yields nothing usable and newsDetailURl is non-null, a
	 * second, direct API request is made. Returns null offline or on any exception.
	 */
	public CommentsListData getCommentsListData(Context context,String threadId,String newsDetailURl){
		try {
			if(Utils.getInstance().isOnline(context)){

				String postlist_api=Utils.getInstance().checkOsVersionAbove_8()?context.getResources().getString(R.string.api_disqus_listpost_secure):context.getResources().getString(R.string.api_disqus_listpost);

				StringBuffer postlist_params = new StringBuffer();

				postlist_params.append(context.getResources().getString(R.string.params_api_disqus_listpost_forum));
				postlist_params.append("=");
				postlist_params.append(context.getResources().getString(R.string.DISQUS_FORUM_NAME));
				postlist_params.append("&");
				postlist_params.append(context.getResources().getString(R.string.params_api_disqus_api_secret));
				postlist_params.append("=");
				postlist_params.append(context.getResources().getString(R.string.DISQUS_API_SECRET));
				postlist_params.append("&");
				postlist_params.append(context.getResources().getString(R.string.params_api_disqus_thread));
				postlist_params.append(":ident=article_");
				postlist_params.append(threadId.trim());
				postlist_params.append("&limit=100");

				String _postListUrl="";

				// With a non-empty prefix P, the request URL is P followed by the URL-encoded API
				// endpoint, so the endpoint travels as a value inside P's own query. A null or
				// empty prefix means the endpoint is used directly.
				if(newsDetailURl!=null){

					if(!newsDetailURl.equals("")){

						_postListUrl = newsDetailURl+URLEncoder.encode(postlist_api);
					}
					else{
						_postListUrl=postlist_api;
					}

				}
				else{
					_postListUrl=postlist_api;
				}

				// When the request goes through the detail url, the whole parameter string is
				// URL-encoded, including its own "=" and "&". For example "forum=x&limit=100" goes
				// out as "forum%3Dx%26limit%3D100". A direct API request sends them unencoded.
				String getPostResult=new ParserUtil(context).fetchJSONResponse(_postListUrl+"?"+(_postListUrl.equals(postlist_api)?postlist_params.toString():URLEncoder.encode(postlist_params.toString())));
				// The parser's result may be null or carry a null or empty response array. All
				// three cases lead to the retry below.
				CommentsListData _commentsListData=new ParseCommentListData().parseCommentsData(getPostResult);

				if(_commentsListData==null || _commentsListData.getResponseArray()==null || (_commentsListData.getResponseArray()!=null && _commentsListData.getResponseArray().isEmpty())){

					// The retry depends only on newsDetailURl being non-null. An empty string
					// therefore also retries, which repeats the direct request already made.
					if(newsDetailURl!=null){

						String _postListApi=Utils.getInstance().checkOsVersionAbove_8()?context.getResources().getString(R.string.api_disqus_listpost_secure):context.getResources().getString(R.string.api_disqus_listpost);

						// The retry always uses the direct endpoint with the parameters left
						// unencoded, so it succeeds where the proxied form failed to reach the
						// API.
						String _postListResult=new ParserUtil(context).fetchJSONResponse(_postListApi+"?"+postlist_params.toString());

						_commentsListData=new ParseCommentListData().parseCommentsData(_postListResult);
					}
				}

				return _commentsListData;

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}


	/**
	 * Posts a new comment as a URL-encoded form with the API secret, thread, author name, author
	 * email and message. It then translates the service's response code into a user-facing message
	 * stored on the result. Any exception while building, sending, parsing or mapping returns
	 * null, as does being offline.
	 */
	public CommentPostData postArticleComment(Context context,String name,String mail,String threadName,String postMessage){
		try {

			if(Utils.getInstance().isOnline(context)){

				List<NameValuePair> comment_params = new ArrayList<NameValuePair>(6);
				comment_params.add(new BasicNameValuePair(context.getResources().getString(R.string.params_api_disqus_api_secret), context.getResources().getString(R.string.DISQUS_API_SECRET)));
				comment_params.add(new BasicNameValuePair(context.getResources().getString(R.string.params_api_disqus_thread), threadName));
				comment_params.add(new BasicNameValuePair(context.getResources().getString(R.string.params_api_disqus_author_name), name));
				comment_params.add(new BasicNameValuePair(context.getResources().getString(R.string.params_api_disqus_author_email), mail));
				comment_params.add(new BasicNameValuePair(context.getResources().getString(R.string.params_api_disqus_post_message), postMessage));

				String postcomment_api=Utils.getInstance().checkOsVersionAbove_8()?context.getResources().getString(R.string.api_disqus_createpost_secure):context.getResources().getString(R.string.api_disqus_createpost);

				// getJsonFromApiByPOST sends the form body to the chosen endpoint, and the raw
				// reply is logged at info level before parsing.
				String postResult=new ParserUtil(context).getJsonFromApiByPOST(postcomment_api,new UrlEncodedFormEntity(comment_params));
				Log.i("Disqus Api response", "Post Coment"+postResult);
				CommentPostData _commentPostData=new ParseCommentsPostData().parseCommentsPostData(postResult);

				// Response codes are compared case-insensitively against string resources. Codes
				// 0, 20 and 21 each get their own message, and any other code gets the generic
				// error message.
				if(_commentPostData.getResponseCode().equalsIgnoreCase(context.getResources().getString(R.string.api_disqus_responsecode_0))){
					_commentPostData.setRespnseErrorMessage(context.getResources().getString(R.string.api_disqus_responsecode_0_message));
				}
				else if(_commentPostData.getResponseCode().equalsIgnoreCase(context.getResources().getString(R.string.api_disqus_responsecode_20))){
					_commentPostData.setRespnseErrorMessage(context.getResources().getString(R.string.api_disqus_responsecode_20_message));
				}
				else if(_commentPostData.getResponseCode().equalsIgnoreCase(context.getResources().getString(R.string.api_disqus_responsecode_21))){
					_commentPostData.setRespnseErrorMessage(context.getResources().getString(R.string.api_disqus_responsecode_21_message));
				}
				else{
					_commentPostData.setRespnseErrorMessage(context.getResources().getString(R.string.api_disqus_errorcode_0_message));
				}

				return _commentPostData;

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Casts or removes a vote on a comment by posting the API secret, the post id and a like or
	 * unlike value taken from resources. Returns null offline or on any exception.
	 */
	public CommentPostData VoteForArticleComment(Context context,String postID,boolean isLiked){
		try {

			if(Utils.getInstance().isOnline(context)){

				List<NameValuePair> vote_params = new ArrayList<NameValuePair>(3);
				vote_params.add(new BasicNameValuePair(context.getResources().getString(R.string.params_api_disqus_api_secret), context.getResources().getString(R.string.DISQUS_API_SECRET)));
				vote_params.add(new BasicNameValuePair(context.getResources().getString(R.string.params_api_disqus_post), postID));
				if(isLiked){
					vote_params.add(new BasicNameValuePair(context.getResources().getString(R.string.params_api_disqus_votepost_vote), context.getResources().getString(R.string.params_api_disqus_votepost_vote_like)));
				}
				else{
					vote_params.add(new BasicNameValuePair(context.getResources().getString(R.string.params_api_disqus_votepost_vote), context.getResources().getString(R.string.params_api_disqus_votepost_vote_unlike)));
				}

				String votepost_api=Utils.getInstance().checkOsVersionAbove_8()?context.getResources().getString(R.string.api_disqus_votepost_secure):context.getResources().getString(R.string.api_disqus_votepost);

				String votepostResult=new ParserUtil(context).getJsonFromApiByPOST(votepost_api,new UrlEncodedFormEntity(vote_params));

				CommentPostData _commentPostData=new ParseCommentsPostData().parseCommentsPostData(votepostResult);

				// Only the success code gets a specific message, and that message depends on
				// isLiked: one for adding a like, another for removing it. Every other code falls
				// back to the generic error message.
				if(_commentPostData.getResponseCode().equalsIgnoreCase(context.getResources().getString(R.string.api_disqus_voteresponsecode_0))){
					if(isLiked){
						_commentPostData.setRespnseErrorMessage(context.getResources().getString(R.string.api_disqus_voteresponsecode_0_message));	
					}
					else{
						_commentPostData.setRespnseErrorMessage(context.getResources().getString(R.string.api_disqus_voteRemoveResponsecode_0_message));	
					}

				}
				else{
					_commentPostData.setRespnseErrorMessage(context.getResources().getString(R.string.api_disqus_errorcode_0_message));
				}

				return _commentPostData;

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Lazily creates the shared instance on the first call and returns the same one afterwards.
	 */
	public static Parse getInstance() {

		if (PARSE_CALL_INSTANCE == null) {
			PARSE_CALL_INSTANCE = new Parse();
		}

		return PARSE_CALL_INSTANCE;
	}

	/**
	 * Loads the home menu sections. When online it requests the base URL with the version suffix
	 * and an optional stored timestamp, caches a non-null reply and parses it. When offline, or
	 * when the fetch returns null, it parses whatever getApiData returns from the local table.
	 * Exceptions propagate to the caller.
	 */
	public ArrayList<MainMenuSectionEntity> getBaseHomeData(Context context) throws Exception {

		mDbManager = new FirstpostDatabaseManager(context);
		ParserUtil _jSONResponse = new ParserUtil(context);
		String parsedResult = null;
		ArrayList<MainMenuSectionEntity> _callerObj = null;
		MainListParser _parser = new MainListParser();

		if (Utils.getInstance().isOnline(context)) {

			// getVersionName yields "" on failure, so the base URL still forms a request without
			// the version parameters.
			String _baseApi = context.getResources().getString(
					R.string.base_home_new_url_v9) + getVersionName(context);

			SharedPreferences shp = context.getSharedPreferences("appdata", 0);

			/* If time stamp exists then append time stamp to the api */
			if (shp.getString("timestamp", "") != null
					&& !shp.getString("timestamp", "").equalsIgnoreCase("")) {
				// getString with default "" returns "" for a missing key, so stime is added only
				// when a non-empty value was stored. A stored "12345" appends "&stime=12345" after
				// "&device=android".
				_baseApi += "&stime=" + shp.getString("timestamp", "");
			}

			// Get Result from the server
			parsedResult = _jSONResponse
					.fetchJSONResponse(_baseApi);

			// If result is not equal to null
			if (parsedResult != null) {
				// Insert result to the local database
				mDbManager.insertIntoMainDataTable(parsedResult);
				// Parse the result
				_callerObj = _parser.getMainMenuData(context, parsedResult);
			}

			// Otherwise fall back to the cached data
			else {
				// get data from local database
				parsedResult = mDbManager.getApiData();
				_callerObj = _parser.getMainMenuData(context, parsedResult);
			}

		} else {
			// get data from local database
			parsedResult = mDbManager.getApiData();
			_callerObj = _parser.getMainMenuData(context, parsedResult);

		}
		return _callerObj;

	}

	/**
	 * Refreshes one section's listing. It looks up the menu section whose name matches, wraps that
	 * section's API URL in the incremental listing endpoint, then parses and saves the result.
	 * Returns null when offline, when no section matches, when the section has no API URL, or when
	 * the fetch returns null.
	 */
	public BaseListingEntity getIncrementalDataForListing(Context context,
			String category, String name) throws Exception {
		String parsedResult = null;
		ParserUtil _jSONResponse = new ParserUtil(context);
		MainMenuSectionEntity _menuSectionEntity = null;

		if (Utils.getInstance().isOnline(context)) {

			// get main menu section
			FirstpostDatabaseManager dba = new FirstpostDatabaseManager(context);
			// The in-memory menu on the AppData application object is preferred. The database copy
			// is read only when that list is null or empty.
			ArrayList<MainMenuSectionEntity> mainMenu = ((AppData) context
					.getApplicationContext()).getMainMenuList();
			// The database menu is used only when the in-memory list is missing or empty. The first
			// section whose name matches case-insensitively wins.
			if (mainMenu == null || mainMenu.size() == 0)
				mainMenu = dba.fetchMainMenu();
			for (int _sectionCount = 0; _sectionCount < mainMenu.size(); _sectionCount++) {

				String _name = mainMenu.get(_sectionCount).getName();
				if (_name != null && _name.equalsIgnoreCase(name)) {
					_menuSectionEntity = mainMenu.get(_sectionCount);
					break;
				}

			}

			if (_menuSectionEntity != null
					&& _menuSectionEntity.getApiUrl() != null
					&& !_menuSectionEntity.getApiUrl().equalsIgnoreCase("")) {

				String url = _menuSectionEntity.getApiUrl();

				// The section's API URL is appended after "&url=" without encoding.
				String newsDetalUrlNew = context
						.getString(R.string.incremental_base_url_listing)
						+ "&url=" + url;

				parsedResult = _jSONResponse
						.fetchJSONResponse(newsDetalUrlNew);

				CategoryListingParser _parser = new CategoryListingParser();
				BaseListingEntity _listingObj = null;

				// If result is not equal to null
				if (parsedResult != null) {

					// Parse the result
					_listingObj = _parser.parseCategoryListingData(context,
							parsedResult, name);

					FirstpostDatabaseManager mBase = new FirstpostDatabaseManager(
							context);
					// The section name is passed as both keys to insertCategoryData, and the
					// parsed entity is stored rather than the raw JSON.
					mBase.insertCategoryData(name, _listingObj, name);

					return _listingObj;

				}

			}

		}
		return null;

	}

	/**
	 * Fetches and caches a news article. A timestamp is spliced into the URL ahead of "&url", and
	 * the version suffix is appended. It returns null for a null or empty URL, when offline, or
	 * when the fetch returns null. The method is synchronized on the instance, so only one detail
	 * fetch runs at a time.
	 */
	public synchronized NewsDetailEntity getNewsDetailData(String id,
			String category, Context context, String url, String timestamp,
			String comefrom) throws Exception {

		NewsDetailParser _parser = new NewsDetailParser();
		String parsedResult = null;
		ParserUtil _jSONResponse = new ParserUtil(context);
		NewsDetailEntity _newsDetailObj = null;
		if (url != null && !url.equalsIgnoreCase("")) {

			String newsDetalUrlNew = url;
			if (timestamp != null && !timestamp.equalsIgnoreCase("")) {
				// replace rewrites every "&url" occurrence. With timestamp "99", "base?a=1&url=X"
				// becomes "base?a=1&stime=99&url=X", and a URL without "&url" is left unchanged.
				newsDetalUrlNew = newsDetalUrlNew.replace("&url", "&stime="
						+ timestamp + "&url");
			}

			url = newsDetalUrlNew + getVersionName(context);

			if (Utils.getInstance().isOnline(context)) {

				// Get Result from the server
				parsedResult = _jSONResponse
						.fetchJSONResponse(url);

				// If result is not equal to null
				if (parsedResult != null) {

					// Parse the result
					_newsDetailObj = _parser.parseNewsDetailData(context,
							parsedResult);

					// A null parse result skips saving and is returned as null.
					if (_newsDetailObj != null) {

						String epoch = _newsDetailObj.getFpEpoch();

						/* Store the server epoch as timestamp when present, else the given timestamp */
						if (epoch != null && !epoch.equalsIgnoreCase("")) {
							saveDetailTODatabase(id, context, _newsDetailObj,
									parsedResult, url, "news",
									_newsDetailObj.getFpEpoch(), comefrom);
						} else {
							saveDetailTODatabase(id, context, _newsDetailObj,
									parsedResult, url, "news", timestamp,
									comefrom);
						}
					}

					return _newsDetailObj;

				} else {
					return null;
				}
			} else {
				return null;
			}
		} else {
			return null;
		}

	}

	/**
	 * Reads the cached article JSON by id and parses it, with no network access. Returns null when
	 * no row or no JSON is stored.
	 */
	public NewsDetailEntity getNewsDetailDataFromDb(String id, Context context,
			String comefrom) throws Exception {
		FirstpostDatabaseManager mBase = new FirstpostDatabaseManager(context);
		NewsOfflineDB newsObj = mBase.getNewsDetailFromDB(id);
		NewsDetailParser _parser = new NewsDetailParser();
		if (newsObj != null && newsObj.getDetailJSON() != null)
			return _parser
					.parseNewsDetailData(context, newsObj.getDetailJSON());
		else
			return null;
	}

	/**
	 * Fetches the given URL as-is, without a connectivity check, version suffix or caching, and
	 * returns the parsed article or null.
	 */
	public NewsDetailEntity getNewsDetailDataUsingID(String ID,
			Context context, String newsDetalUrl) throws Exception {
		String parsedResult = null;

		ParserUtil _jSONResponse = new ParserUtil(context);

		NewsDetailParser _parser = new NewsDetailParser();

		NewsDetailEntity _newsDetailObj = null;

		parsedResult = _jSONResponse.fetchJSONResponse(newsDetalUrl);

		if (parsedResult != null) {

			// Parse the result
			_newsDetailObj = _parser.parseNewsDetailData(context, parsedResult);

			return _newsDetailObj;

		} else {
			return null;
		}

	}

	/**
	 * Stores one article row with category tag, creation date and timestamp, always passing "" as
	 * the fourth value. newsDetailObj must be non-null, because its getID and getCreationdate are
	 * read.
	 */
	protected synchronized void saveDetailTODatabase(String id,
			Context context, NewsDetailEntity newsDetailObj, String jsnStr,
			String url, String category, String timeStamp, String comefrom) {
		FirstpostDatabaseManager mBase = new FirstpostDatabaseManager(context);
		mBase.insertIntoDetail(id, newsDetailObj.getID(), jsnStr, "",
				url, category,
				newsDetailObj.getCreationdate(), timeStamp, comefrom);
	}

	/**
	 * Fetches a video detail, appending the version suffix only when online. It saves the row
	 * under category "video" with an empty timestamp, then returns the parse. Returns null offline
	 * or on a null response.
	 */
	public NewsDetailEntity getVideoDetailData(String id, Context context,
			String videoDetalUrl, String comefrom) throws Exception {

		String parsedResult = null;
		VideoDetailParser _parser = new VideoDetailParser();
		ParserUtil _jSONResponse = new ParserUtil(context);
		NewsDetailEntity _newsDetailObj = null;

		if (Utils.getInstance().isOnline(context)) {

			videoDetalUrl += getVersionName(context);

			// Get Result from the server
			parsedResult = _jSONResponse.fetchJSONResponse(videoDetalUrl);

			// If result is not equal to null
			if (parsedResult != null) {

				// Parse the result
				_newsDetailObj = _parser.parseNewsDetailData(context,
						parsedResult);

				saveDetailTODatabase(id, context, _newsDetailObj, parsedResult,
						videoDetalUrl, "video", "", comefrom);

				return _newsDetailObj;

			} else {
				return null;
			}
		} else {
			return null;
		}

	}

	/**
	 * Builds the query suffix "&version=<versionName>&device=android"; version "2.1" gives
	 * "&version=2.1&device=android". The suffix starts with "&", so URLs it is appended to need an
	 * existing query. On any exception the result stays "" and the error is logged.
	 */
	private String getVersionName(Context context) {
		String version_n = "";
		try {

			version_n = "&version="
					+ context.getPackageManager().getPackageInfo(
							context.getPackageName(), 0).versionName
					+ "&device=android";

		} catch (Exception e) {
			Log.e("url exception", "Getting exception in apending version name.");
			e.printStackTrace();
		}

		return version_n;
	}

	/**
	 * Fetches and parses an audio detail without caching. The version suffix is appended before
	 * the connectivity check, and the method returns null offline or on a null response.
	 */
	public NewsDetailEntity getAudioDetailData(Context context, String audioUrl)
			throws Exception {

		String parsedResult = null;
		AudioDetailParser _parser = new AudioDetailParser();
		ParserUtil _jSONResponse = new ParserUtil(context);
		NewsDetailEntity _newsDetailObj = null;

		audioUrl = audioUrl + getVersionName(context);

		if (Utils.getInstance().isOnline(context)) {

			// Get Result from the server
			parsedResult = _jSONResponse.fetchJSONResponse(audioUrl);

			// If result is not equal to null
			if (parsedResult != null) {

				// Parse the result
				_newsDetailObj = _parser.parseAudioDetailData(context,
						parsedResult);
				return _newsDetailObj;
			} else {
				return null;
			}
		} else {
			return null;
		}

	}

	/**
	 * Fetches menu sections from the given URL and hands urlOfNewsHubSection to the parser.
	 * Returns null offline or on a null response.
	 */
	public ArrayList<MainMenuSectionEntity> getMainMenuData(Activity _callerObj,
			String newsDetalUrl,String urlOfNewsHubSection) throws Exception {

		String parsedResult = null;

		ArrayList<MainMenuSectionEntity> _menuDataArrayList = null;

		ParserUtil _jSONResponse = new ParserUtil(_callerObj);

		if (Utils.getInstance().isOnline(_callerObj)) {

			// Getting result from the server
			parsedResult = _jSONResponse.fetchJSONResponse(newsDetalUrl);

			MainMenuSectionParser _parser = new MainMenuSectionParser();

			// if parsed result is not equal to null
			if (parsedResult != null) {
				// Initializing array list with values
				_menuDataArrayList = _parser.parseMainMenuSectionData(
						parsedResult,urlOfNewsHubSection);
			}
		}
		return _menuDataArrayList;

	}

	/**
	 * Online-only listing fetch with no caching. Returns null offline or when the fetch returns
	 * null.
	 */
	public BaseListingEntity getCategoryListingData(String category,
			Context context, String url) throws Exception {
		ParserUtil _returnedUrl = new ParserUtil(context);
		String parsedResult = null;

		if (Utils.getInstance().isOnline(context)) {

			parsedResult = _returnedUrl.fetchJSONResponse(url);

			CategoryListingParser _parser = new CategoryListingParser();

			BaseListingEntity _listingObj = null;

			// If result is not equal to null
			if (parsedResult != null) {

				// Parse the result
				_listingObj = _parser.parseCategoryListingData(context,
						parsedResult, category);

				return _listingObj;

			}

		}

		return null;

	}

	/**
	 * Listing fetch that caches the raw JSON keyed by category and offset. When offline, or when
	 * the fetch returns null, it parses the cached page for the same category and offset instead.
	 */
	public BaseListingEntity getCategoryListingData(String category,
			Context context, String url, int offset) throws Exception {
		ParserUtil _returnedUrl = new ParserUtil(context);
		String parsedResult = null;
		CategoryListingParser _parser = new CategoryListingParser();
		BaseListingEntity entity = null;

		if (Utils.getInstance().isOnline(context)) {

			parsedResult = _returnedUrl.fetchJSONResponse(url);

			// If result is not equal to null
			if (parsedResult != null) {

				// Parse the result
				entity = _parser.parseCategoryListingData(context,
						parsedResult, category);
				FirstpostDatabaseManager mBase = new FirstpostDatabaseManager(
						context);
				mBase.insertIntoCategoryListTable(category, offset, parsedResult);

			} else {
				parsedResult = new FirstpostDatabaseManager(context)
						.getCategoryData(category, offset);
				entity = _parser.parseCategoryListingData(context,
						parsedResult, category);
			}
			return entity;

		} else {

			// Load the cached result from the local database
			parsedResult = new FirstpostDatabaseManager(context)
					.getCategoryData(category, offset);
			entity = _parser.parseCategoryListingData(context, parsedResult,
					category);
			return entity;

		}

	}

	/**
	 * Online-only listing fetch with no caching. When online it returns the entity, which stays
	 * null when the fetch returns null; offline it returns null.
	 */
	public BaseListingEntity getGridListingData(String category,
			Context context, String url, int offset) throws Exception {
		ParserUtil _returnedUrl = new ParserUtil(context);
		String parsedResult = null;
		CategoryListingParser _parser = new CategoryListingParser();
		BaseListingEntity entity = null;

		if (Utils.getInstance().isOnline(context)) {

			parsedResult = _returnedUrl.fetchJSONResponse(url);

			// If result is not equal to null
			if (parsedResult != null) {

				// Parse the result
				entity = _parser.parseCategoryListingData(context,
						parsedResult, category);

			}
			return entity;

		} else {
			return null;

		}

	}

	/**
	 * Photo listing variant of the cached listing flow, always stored and read at offset 1. It
	 * parses with parsePhotoListingData rather than the category parser.
	 */
	public PhotoMainEntity getPhotoListingData(String category,
			Context context, String url) throws Exception {
		ParserUtil _returnedUrl = new ParserUtil(context);
		String parsedResult = null;
		CategoryListingParser _parser = new CategoryListingParser();
		PhotoMainEntity entity = null;

		if (Utils.getInstance().isOnline(context)) {

			parsedResult = _returnedUrl.fetchJSONResponse(url);

			// If result is not equal to null
			if (parsedResult != null) {

				// Parse the result
				entity = _parser.parsePhotoListingData(context, parsedResult,
						category);

				FirstpostDatabaseManager mBase = new FirstpostDatabaseManager(
						context);
				mBase.insertIntoCategoryListTable(category, 1, parsedResult);
			} else {

				parsedResult = new FirstpostDatabaseManager(context)
						.getCategoryData(category, 1);
				entity = _parser.parsePhotoListingData(context, parsedResult,
						category);

			}

			return entity;
		} else {

			parsedResult = new FirstpostDatabaseManager(context)
					.getCategoryData(category, 1);
			return _parser.parsePhotoListingData(context, parsedResult,
					category);
		}

	}

	/**
	 * Follows the same flow as getGridListingData: it parses when online, never caches, and
	 * returns null offline.
	 */
	public BaseListingEntity getHubListingData(String category,
			Context context, String url, int offset) throws Exception {
		ParserUtil _returnedUrl = new ParserUtil(context);
		String parsedResult = null;
		CategoryListingParser _parser = new CategoryListingParser();
		BaseListingEntity entity = null;

		if (Utils.getInstance().isOnline(context)) {

			parsedResult = _returnedUrl.fetchJSONResponse(url);

			// If result is not equal to null
			if (parsedResult != null) {

				// Parse the result
				entity = _parser.parseCategoryListingData(context,
						parsedResult, category);

			}
			return entity;

		} else {
			return null;

		}

	}

	/**
	 * Pagination fetch that stores the parsed entity through insertCategoryData, with the category
	 * as both keys, rather than the raw JSON. There is no offline fallback, so it returns null
	 * offline or on a null response.
	 */
	public BaseListingEntity getCategoryListingDataForPagination(
			String category, Context context, String url) throws Exception {

		ParserUtil _returnedUrl = new ParserUtil(context);
		String parsedResult = null;

		if (Utils.getInstance().isOnline(context)) {

			parsedResult = _returnedUrl.fetchJSONResponse(url);

			CategoryListingParser _parser = new CategoryListingParser();

			BaseListingEntity _listingObj = null;

			// If result is not equal to null
			if (parsedResult != null) {

				// Parse the result
				_listingObj = _parser.parseCategoryListingData(context,
						parsedResult, category);

				FirstpostDatabaseManager mBase = new FirstpostDatabaseManager(
						context);
				mBase.insertCategoryData(category, _listingObj, category);

				return _listingObj;
			}

		}
		return null;

	}

	/* Escapes '&' and spaces so the value can be placed in a url */
	private String convertStringForUrl(String value) {
		// '&' is replaced first, then the value is trimmed, then spaces are replaced. "A & B "
		// becomes "A%20%26%20B". A null value throws inside the try, and the null is returned
		// unchanged.
		try {
			value = value.replaceAll("&", "%26");
			value = value.trim();
			return value.replaceAll(" ", "%20");
		} catch (Exception e) {
			e.printStackTrace();
			return value;
		}
	}

	/**
	 * Fetches a photo article with the version suffix, saves it and returns the parsed data. It
	 * returns null offline, on a null response or on any exception.
	 */
	public DetailOfArticle getPhotoDetailData(String id, Context context,
			String newsDetalUrlNew, String comefrom) {
		try {
			if (Utils.getInstance().isOnline(context)) {

				String url = newsDetalUrlNew + getVersionName(context);

				ParserUtil _returnedUrl = new ParserUtil(context);
				String parsedResult = _returnedUrl.fetchJSONResponse(url);

				if (parsedResult != null) {
					// The response is parsed twice: once to extract the photo detail for storage,
					// and again for the object returned to the caller.
					saveDetailTODatabase(
							id,
							context,
							new ParsePhotoDetailData().getParsePhotoDetailData(
									parsedResult).getPhotoDetail(),
							parsedResult, url, comefrom);
					return new ParsePhotoDetailData()
							.getParsePhotoDetailData(parsedResult);
				}

				return null;

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Photo overload of saveDetailTODatabase. It uses the photo detail's post id and creation
	 * date, the fixed category "photo" and an empty timestamp.
	 */
	private void saveDetailTODatabase(String id, Context context,
			PhotoDetailData newsDetailObj, String jsnStr, String url,
			String comefrom) {
		FirstpostDatabaseManager mBase = new FirstpostDatabaseManager(context);
		mBase.insertIntoDetail(id, newsDetailObj.getPost_id(), jsnStr, "", url,
				"photo", newsDetailObj.getCreationDate(), "", comefrom);

	}

	/**
	 * Searches with the query encoded as UTF-8 form data, so "world cup" at offset 0 with limit 20
	 * adds "&searchname=world+cup&start=0&limit=20". It parses with an empty category and does no
	 * caching. Returns null offline, on a null response or on any exception.
	 */
	public BaseListingEntity getSearchData(Context context, String searchText,
			int offset, int limit) {
		try {
			// If encoding fails, the exception is only logged and the raw text is used in the URL.
			searchText = URLEncoder.encode(searchText, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		try {

			if (Utils.getInstance().isOnline(context)) {
				String url = context.getResources().getString(R.string.api_search)+"&searchname="+searchText+"&start="+offset+"&limit="+limit;

				ParserUtil _returnedUrl = new ParserUtil(context);

				String parsedResult = _returnedUrl
						.fetchJSONResponse(url);
				if (parsedResult != null) {

					CategoryListingParser _parser = new CategoryListingParser();
					return _parser.parseCategoryListingData(context,
							parsedResult, "");

				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Passes the fetched response straight to the about/legal parser without a null check. Returns
	 * null offline or on any exception.
	 */
	public AboutEntity getAboutFpLegalUrl(Context context, String url) {
		try {

			if (Utils.getInstance().isOnline(context)) {

				ParserUtil _returnedUrl = new ParserUtil(context);
				String parsedResult = _returnedUrl.fetchJSONResponse(url);
				return new ParseAboutFirstPostLegal()
						.parseAboutEntity(parsedResult);

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Calls the subscription endpoint with the caller's pre-built parameter string appended
	 * directly. It returns the reply's "msg" value, or null when offline, when "msg" is absent, or
	 * when the reply is not a JSON object and parsing throws.
	 */
	public String getSubmitForSubscribe(Context context, String urlwithParams) {
		try {

			String parsedResult = null;

			if (Utils.getInstance().isOnline(context)) {

				String url = context.getResources().getString(
						R.string.api_submitsubscription)
						+ urlwithParams;

				ParserUtil _returnedUrl = new ParserUtil(context);
				parsedResult = _returnedUrl.fetchJSONResponse(url);

				// Parse the response message
				JSONObject mainobj = new JSONObject(parsedResult);
				if (mainobj.has("msg")) {

					return mainobj.getString("msg");

				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Fetches and parses live cricket scores without a connectivity check. The full response is
	 * logged at error level, and exceptions propagate.
	 */
	public ArrayList<CricketLiveScoreEntity> getCricketScoreData(Context context,String scoreURL) throws Exception {

		String parsedResult = null;
		ParserUtil _jSONResponse = new ParserUtil(context);

			// Getting result from the server
		parsedResult = _jSONResponse.fetchJSONResponse(scoreURL);
		Log.e("VX:","RESPONSE:"+parsedResult);
		CircketLiveScoreParser _parser = new CircketLiveScoreParser();
			// if parsed result is not equal to null
		if (parsedResult != null) {
			// Parse the result
		ArrayList<CricketLiveScoreEntity>	_liveScoreEntity = _parser.parseCricketScoreData(parsedResult);

			return _liveScoreEntity;

		}
		return null;
	}

	/**
	 * Fetches and parses live TV listings when online. Returns null offline or on a null response.
	 */
	public BaseLiveTVEntity getLiveTVData(Context context, String mainurl) throws Exception {

		String parsedResult = null;
		ParserUtil _jSONResponse = new ParserUtil(context);

	if (Utils.getInstance().isOnline(context)) {

		// Getting result from the server
		parsedResult = _jSONResponse.fetchJSONResponse(mainurl);

		LiveTVParser _parser = new LiveTVParser();

		// if parsed result is not equal to null
		if (parsedResult != null) {
		BaseLiveTVEntity	_liveTVEntity = _parser.parseLiveTVData(context,parsedResult);

			return _liveTVEntity;

		}
	}
	return null;
	}

	/**
	 * Posts a form with "u" set to the system http.agent property and "p" set to urlParams, to the
	 * URL passed as content. Returns the parsed result, or null when offline, when the reply is
	 * null or on any exception.
	 */
	public LiveTvEntity getLiveTvData(Context context, String content,String urlParams) {

		if(Utils.getInstance().isOnline(context)){
			List<NameValuePair> _rchnageRequest= new ArrayList<NameValuePair>(6);
			_rchnageRequest.add(new BasicNameValuePair("u",System.getProperty("http.agent")));
			_rchnageRequest.add(new BasicNameValuePair("p", urlParams));
			try {
				String parseLiveTv = new ParserUtil(context).getJsonFromApiByPOST(content,new UrlEncodedFormEntity(_rchnageRequest));
				LiveTvDataParser livetvParser = new LiveTvDataParser();
				if(parseLiveTv!=null){
					return	livetvParser.parseliveTv(parseLiveTv);
				}
			}catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return null;
	}

	/**
	 * Fetches and parses a cricket match detail. Returns null offline or on a null response.
	 */
	public Cricket_Detail_Entity getCricketDetail(Context context, String scoreDetailURL) throws Exception {
		String parsedResult = null;
		ParserUtil _jSONResponse = new ParserUtil(context);

		Cricket_Detail_Entity _cricket_detail =null;
		if (Utils.getInstance().isOnline(context)) {

			// Getting result from the server
			parsedResult = _jSONResponse.fetchJSONResponse(scoreDetailURL);

			Cricket_Detail_Parser _parser = new Cricket_Detail_Parser();

			// if parsed result is not equal to null
			if (parsedResult != null) {
				// Parse the result
			_cricket_detail = _parser.getCricketDetail(parsedResult);
			}
		}

		return _cricket_detail;
	}

	/**
	 * Prefers the telephony device id and falls back to the android_id secure setting when it is
	 * null. Any exception, such as a missing phone-state permission, leaves the result as "".
	 */
	private String getDeviceUid(Context context) {
		String deviceID = "";
		try {
			TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
			if (telephonyManager.getDeviceId() != null) {
				deviceID = telephonyManager.getDeviceId();
			} else {
				deviceID = Settings.Secure.getString(context.getContentResolver(), "android_id");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return deviceID;
	}

	/**
	 * Only the presence of a reply matters here. On a non-null fetch result, a freshly constructed
	 * AboutEntity is returned without reading the reply. It returns null offline, on a null reply
	 * or on any exception.
	 */
	public AboutEntity getAboutEntity(final Context context, String scoreDetailURL) {
		try {
			String parsedResult = null;
			ParserUtil _jSONResponse = new ParserUtil(context);

			if (Utils.getInstance().isOnline(context)) {
				AboutEntity aboutEntity = new AboutEntity();
				String url = scoreDetailURL;
				parsedResult = _jSONResponse.fetchJSONResponse(url);
				if(parsedResult != null) {
					return aboutEntity;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
