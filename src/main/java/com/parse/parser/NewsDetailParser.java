/*
 * Turns a JSON news-detail response into one NewsDetailEntity by walking the top-level "data"
 * array element by element and filling the entity held in a field as it goes. Elements holding an
 * "article" object, or carrying article fields directly, create the entity. Elements holding
 * "Relatedarticle" or "Categoryarticle" build lists of BaseListingDataEntity and attach them to
 * whatever entity exists at that moment, so the order of the elements in "data" decides which
 * entity receives which list. A top-level "fpepoch" is copied last. Any exception is caught
 * inside, so the caller receives the entity built up to that point, or null.
 */
package com.parse.parser;

import android.content.Context;

import com.brilavik.entity.BaseListingDataEntity;
import com.brilavik.entity.NewsDetailEntity;
import com.brilavik.util.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps its result in instance fields rather than locals, so a later call on the same instance
 * starts from the entity the earlier call left behind. For example, a second response whose "data"
 * holds only a non-empty "Relatedarticle" element returns the first response's entity with the new
 * related list set on it.
 */
public class NewsDetailParser {
	/**
	 * The entity being built. It is null until an element creates one, and it is what the method
	 * returns, including when parsing stops early through the catch.
	 */
	private NewsDetailEntity newsDetailEntity = null;
	/**
	 * Holds the list from the latest non-empty "Relatedarticle" array. A new list is made for each
	 * such array, so an earlier list is never appended to.
	 */
	private ArrayList<BaseListingDataEntity> relatedArticleList = null;
	/**
	 * Holds the list from the latest non-empty "Categoryarticle" array, rebuilt per array in the
	 * same way as the related list.
	 */
	private ArrayList<BaseListingDataEntity> categoryArticleList = null;

	/**
	 * ctx is used only when calling the Utils image-URL helpers. Despite the throws clause, every
	 * exception raised in the body is caught below rather than passed to the caller.
	 */
	public NewsDetailEntity parseNewsDetailData(Context ctx,
			String contentString) throws JSONException {
		JSONArray data = null;
		try {
			// A string that is not a JSON object throws here and goes straight to the catch, so
			// the field's prior value is returned, which is null on a new instance.
			JSONObject jsonObject = new JSONObject(contentString);
			if (!jsonObject.equals("")) {
				// With no "data" key no elements are read, and the result depends only on the
				// field's earlier value and on "fpepoch".
				if (jsonObject.has("data")) {
					// getJSONArray throws if "data" is not an array, which ends the parse through
					// the catch.
					data = jsonObject.getJSONArray("data");
					// Elements are handled in order. Each element enters at most one of the three
					// branches below, but it may also feed the "Categoryarticle" step that follows
					// them.
					for (int i = 0; i < data.length(); i++) {
						JSONObject subJsonObject = data
								.getJSONObject(i);
						// In this branch the fields come from a nested "article" object rather
						// than from the element itself.
						if (subJsonObject.has("article")) {
							JSONObject articleObj = subJsonObject
									.getJSONObject("article");

							// A non-empty article object replaces the current entity with a fresh
							// one, which drops any lists attached by earlier elements. An empty
							// one keeps the current entity, possibly null, because none of the has
							// checks below can then succeed.
							if (articleObj.length() > 0) {
								newsDetailEntity = new NewsDetailEntity();

							}
							if (articleObj.has("ID")) {
								newsDetailEntity.setID(articleObj
										.getString("ID"));
							}
							if (articleObj.has("post_title")) {
								newsDetailEntity.setPost_title(articleObj
										.getString("post_title"));
							}
							if (articleObj.has("post_author")) {
								newsDetailEntity.setPost_author(articleObj
										.getString("post_author"));
							}
							if (articleObj.has("post_date")) {
								newsDetailEntity.setPost_date(articleObj
										.getString("post_date"));
							}
							if (articleObj.has("post_content")) {
								newsDetailEntity.setPost_content(articleObj
										.getString("post_content"));
							}
							if (articleObj.has("post_excerpt")) {
								newsDetailEntity.setPost_excerpt(articleObj
										.getString("post_excerpt"));
							}
							if (articleObj.has("firstname")) {
								newsDetailEntity.setFirstname(articleObj
										.getString("firstname"));
							}
							if (articleObj.has("lastname")) {
								newsDetailEntity.setLastname(articleObj
										.getString("lastname"));
							}
							if (articleObj.has("category")) {
								newsDetailEntity.setCategory(articleObj
										.getString("category"));
							}
							if (articleObj.has("category_id")) {
								newsDetailEntity.setCategory_id(articleObj
										.getString("category_id"));
							}
							// post_image is stored as received here, but the next step overwrites
							// it whenever post_thumbnail is also present.
							if (articleObj.has("post_image")) {
								newsDetailEntity.setPost_image(articleObj
										.getString("post_image"));
							}
							// Both post_image and post_thumbnail receive what Utils.setImageUrl
							// returns for the thumbnail. For an article with post_image "a" and
							// post_thumbnail "b", both fields therefore end up set from "b".
							if (articleObj.has("post_thumbnail")) {
								newsDetailEntity.setPost_image(Utils
										.getInstance().setImageUrl(ctx,
												articleObj.getString("post_thumbnail")));
								newsDetailEntity.setPost_thumbnail(Utils.getInstance().setImageUrl(ctx, articleObj.getString("post_thumbnail")));
							}
							if (articleObj.has("post_image620")) {
								newsDetailEntity.setPost_image620(articleObj
										.getString("post_image620"));
							}

							if (articleObj.has("post_caption")) {
								newsDetailEntity.setPost_caption(articleObj
										.getString("post_caption"));
							}

							if (articleObj.has("post_description")) {
								newsDetailEntity.setPost_description(articleObj
										.getString("post_description"));
							}

							if (articleObj.has("post_avatar")) {
								newsDetailEntity.setPost_avatar(articleObj
										.getString("post_avatar"));
							}

							if (articleObj.has("post_twitter")) {
								newsDetailEntity.setPost_twitter(articleObj
										.getString("post_twitter"));
							}

							if (articleObj.has("post_content_type")) {
								newsDetailEntity
										.setPost_content_type(articleObj
												.getString("post_content_type"));
							}
							if(articleObj.has("post_audiovideo_url")){
								newsDetailEntity.setPost_audiovideo_url(articleObj.getString("post_audiovideo_url"));
							}
							if(articleObj.has("post_mobi_url")){
								newsDetailEntity.setPost_mobi_url(articleObj.getString("post_mobi_url"));
							}
							if(articleObj.has("video_url")){
								newsDetailEntity.setVideo_url(articleObj.getString("video_url"));
							}
							
							if(articleObj.has("youtube_id")){
								newsDetailEntity.setYoutube_id(articleObj.getString("youtube_id"));
							}
							
							if (articleObj.has("post_name")) {
								newsDetailEntity.setPost_name(articleObj
										.getString("post_name"));
							}
							
							// creationdate and the LiveBlog block are read only in this branch;
							// the bare-field branch below has no equivalent steps.
							if(articleObj.has("creationdate")){
								newsDetailEntity.setCreationdate(articleObj.getString("creationdate"));
							}
							
							if(articleObj.has("post_isLive")){
								newsDetailEntity.setPost_isLive(articleObj.getString("post_isLive"));
							}
							
							if(articleObj.has("post_tag")){
								newsDetailEntity.setPost_tag(articleObj.getString("post_tag"));
							}
							
							// getJSONObject throws if "LiveBlog" is present but is not an object.
							// The outer catch then stops the whole parse, and the fields already
							// set stay on the entity.
							if(articleObj.has("LiveBlog")) {
								JSONObject blogObj = articleObj.getJSONObject("LiveBlog");
								if(blogObj.has("status")) {
									newsDetailEntity.setLive_blog_status(blogObj.getString("status"));
								}
								if(blogObj.has("blog_url")) {
									newsDetailEntity.setLive_blog_url(blogObj.getString("blog_url"));
								}
								if(blogObj.has("update_freq")) {
									newsDetailEntity.setBlog_updade_freq(blogObj.getString("update_freq"));
								}
								
							}

						} else if (subJsonObject.has("Relatedarticle")) {

							// optJSONArray returns null when the value is not an array. A
							// non-array or empty "Relatedarticle" is therefore skipped, and any
							// earlier related list stays on the entity.
							JSONArray relatedArray = subJsonObject
									.optJSONArray("Relatedarticle");
                            if(relatedArray != null && relatedArray.length() > 0){
    							// A new list is built for each array, so a second "Relatedarticle"
    							// element replaces the first one's list instead of extending it.
    							relatedArticleList = new ArrayList<BaseListingDataEntity>();
    								// Each getJSONObject(j) throws if entry j is not an object,
    								// which ends the whole parse through the outer catch rather
    								// than skipping that entry.
    								for (int j = 0; j < relatedArray.length(); j++) {
    									BaseListingDataEntity recBaseListingDataEntity = new BaseListingDataEntity();
    									if (relatedArray.getJSONObject(j).has("ID")) {
    										recBaseListingDataEntity.setId(relatedArray
    												.getJSONObject(j).getString("ID"));
    									}
    									if (relatedArray.getJSONObject(j).has(
    											"post_title")) {
    										recBaseListingDataEntity
    												.setPostTitle(relatedArray
    														.getJSONObject(j).getString(
    																"post_title"));
    									}
    									if (relatedArray.getJSONObject(j).has(
    											"post_excerpt")) {
    										recBaseListingDataEntity
    												.setPostExcerpt(relatedArray
    														.getJSONObject(j).getString(
    																"post_excerpt"));
    									}
    									if (relatedArray.getJSONObject(j).has(
    											"post_date")) {
    										recBaseListingDataEntity
    												.setPostDate(relatedArray
    														.getJSONObject(j).getString(
    																"post_date"));
    									}
    									if (relatedArray.getJSONObject(j).has(
    											"firstname")) {
    										recBaseListingDataEntity
    												.setFirstName(relatedArray
    														.getJSONObject(j).getString(
    																"firstname"));
    									}
    									if (relatedArray.getJSONObject(j).has(
    											"lastname")) {
    										recBaseListingDataEntity
    												.setLastName(relatedArray
    														.getJSONObject(j).getString(
    																"lastname"));
    									}
    									if (relatedArray.getJSONObject(j).has(
    											"category")) {
    										recBaseListingDataEntity
    												.setCategory(relatedArray
    														.getJSONObject(j).getString(
    																"category"));
    									}
    									if (relatedArray.getJSONObject(j).has(
    											"category_id")) {
    										recBaseListingDataEntity
    												.setCategoryId(relatedArray
    														.getJSONObject(j).getString(
    																"category_id"));
    									}
    									if (relatedArray.getJSONObject(j).has(
    											"post_image")) {
    										recBaseListingDataEntity
    												.setPostImage(relatedArray
    														.getJSONObject(j).getString(
    																"post_image"));
    									}
    									// Related-article thumbnails go through
    									// Utils.setImageUrlForTupplePost, not the setImageUrl
    									// helper used for the main article.
    									if (relatedArray.getJSONObject(j).has(
    											"post_thumbnail")) {
    										recBaseListingDataEntity
    												.setPostThumbnail(Utils
    														.getInstance()
    														.setImageUrlForTupplePost(
    																ctx,
    																relatedArray
    																		.getJSONObject(
    																				j)
    																		.getString(
    																				"post_thumbnail")));
    									}
    									if (relatedArray.getJSONObject(j).has(
    											"post_caption")) {
    										recBaseListingDataEntity
    												.setPostCaption(relatedArray
    														.getJSONObject(j).getString(
    																"post_caption"));
    									}
    									if (relatedArray.getJSONObject(j).has(
    											"post_content_type")) {
    										recBaseListingDataEntity
    												.setPostContentType(relatedArray
    														.getJSONObject(j).getString(
    																"post_content_type"));
    									}

    									if (relatedArray.getJSONObject(j).has(
    											"priority")) {
    										recBaseListingDataEntity
    												.setPriority(relatedArray
    														.getJSONObject(j).getString(
    																"priority"));
    									}

    									if (relatedArray.getJSONObject(j).has(
    											"storyrssurl")) {
    										recBaseListingDataEntity
    												.setStoryRssUrl(relatedArray
    														.getJSONObject(j).getString(
    																"storyrssurl"));
    									}

    									if (relatedArray.getJSONObject(j).has(
    											"weburl")) {
    										recBaseListingDataEntity
    												.setWebUrl(relatedArray
    														.getJSONObject(j).getString(
    																"weburl"));
    									}
    									if (relatedArray.getJSONObject(j).has(
    											"creationdate")) {
    										recBaseListingDataEntity
    												.setCreationDate(relatedArray
    														.getJSONObject(j).getString(
    																"creationdate"));
    									}

    									relatedArticleList
    											.add(recBaseListingDataEntity);

    								}
    								// This needs an entity created by an earlier element of
    								// "data". With none yet, the null dereference is caught by the
    								// outer catch and the method returns null.
    								newsDetailEntity
    										.setRelatedArticles(relatedArticleList);
                            }
                            
							
						} else if (!subJsonObject.has("Today's date")
								&& !subJsonObject.has("Today's time")
								&& !(subJsonObject.length() == 1 && subJsonObject
										.has("Categoryarticle"))) {
							// the element carries the article fields directly
							newsDetailEntity = new NewsDetailEntity();
							// Any element without "article", "Relatedarticle", "Today's date" or
							// "Today's time", other than one holding only "Categoryarticle",
							// lands here. It gets a new entity, dropping whatever
							// an earlier element set, including its related articles.
							if (subJsonObject.has("ID")) {
								newsDetailEntity.setID(subJsonObject
										.getString("ID"));
							}
							if (subJsonObject.has("post_title")) {
								newsDetailEntity.setPost_title(subJsonObject
										.getString("post_title"));
							}
							if (subJsonObject.has("post_author")) {
								newsDetailEntity.setPost_author(subJsonObject
										.getString("post_author"));
							}
							if (subJsonObject.has("post_date")) {
								newsDetailEntity.setPost_date(subJsonObject
										.getString("post_date"));
							}
							if (subJsonObject.has("post_content")) {
								newsDetailEntity.setPost_content(subJsonObject
										.getString("post_content"));
							}
							if (subJsonObject.has("post_excerpt")) {
								newsDetailEntity.setPost_excerpt(subJsonObject
										.getString("post_excerpt"));
							}
							if (subJsonObject.has("firstname")) {
								newsDetailEntity.setFirstname(subJsonObject
										.getString("firstname"));
							}
							if (subJsonObject.has("lastname")) {
								newsDetailEntity.setLastname(subJsonObject
										.getString("lastname"));
							}
							if (subJsonObject.has("category")) {
								newsDetailEntity.setCategory(subJsonObject
										.getString("category"));
							}
							if (subJsonObject.has("category_id")) {
								newsDetailEntity.setCategory_id(subJsonObject
										.getString("category_id"));
							}
							if (subJsonObject.has("post_image")) {
								newsDetailEntity.setPost_image(subJsonObject
										.getString("post_image"));
							}
							// Unlike the article branch, post_thumbnail is stored exactly as
							// received, without the Utils helper, and post_image is not
							// overwritten by it.
							if (subJsonObject.has("post_thumbnail")) {
								newsDetailEntity.setPost_thumbnail(subJsonObject
										.getString("post_thumbnail"));
							}
							if (subJsonObject.has("post_image620")) {
								newsDetailEntity.setPost_image620(subJsonObject
										.getString("post_image620"));
							}
							if (subJsonObject.has("post_caption")) {
								newsDetailEntity.setPost_caption(subJsonObject
										.getString("post_caption"));
							}
							if (subJsonObject.has("post_description")) {
								newsDetailEntity.setPost_description(subJsonObject
										.getString("post_description"));
							}
							if (subJsonObject.has("post_avatar")) {
								newsDetailEntity.setPost_avatar(subJsonObject
										.getString("post_avatar"));
							}
							if (subJsonObject.has("post_twitter")) {
								newsDetailEntity.setPost_twitter(subJsonObject
										.getString("post_twitter"));
							}
							if (subJsonObject.has("post_content_type")) {
								newsDetailEntity
										.setPost_content_type(subJsonObject
												.getString("post_content_type"));
							}
							if(subJsonObject.has("post_audiovideo_url")){
								newsDetailEntity.setPost_audiovideo_url(subJsonObject.getString("post_audiovideo_url"));
							}
							if(subJsonObject.has("post_mobi_url")){
								newsDetailEntity.setPost_mobi_url(subJsonObject.getString("post_mobi_url"));
							}
							if(subJsonObject.has("video_url")){
								newsDetailEntity.setVideo_url(subJsonObject.getString("video_url"));
							}
							if(subJsonObject.has("youtube_id")){
								newsDetailEntity.setYoutube_id(subJsonObject.getString("youtube_id"));
							}
							if (subJsonObject.has("post_name")) {
								newsDetailEntity.setPost_name(subJsonObject
										.getString("post_name"));
							}
							if(subJsonObject.has("post_isLive")){
								newsDetailEntity.setPost_isLive(subJsonObject.getString("post_isLive"));
							}
							if(subJsonObject.has("post_tag")){
								newsDetailEntity.setPost_tag(subJsonObject.getString("post_tag"));
							}
						}

						// This check runs on every element, whichever branch ran above, so the
						// list goes to the entity that is current after that branch. For
						// [{"article":{...}}, {"Categoryarticle":[...]}] the list lands on the
						// article's entity. An element holding both "ID" and "Categoryarticle"
						// first builds a new entity from its own fields and then attaches the list
						// to that entity.
						if (subJsonObject.has("Categoryarticle")) {
							JSONArray categoryArray = subJsonObject
									.optJSONArray("Categoryarticle");
							// A value that is not an array, or an empty array, is skipped, so any
							// earlier category list stays on the entity.
							if(categoryArray != null && categoryArray.length() > 0){
								categoryArticleList = new ArrayList<BaseListingDataEntity>();
									// Entries are read with the same keys and the same thumbnail
									// helper as related articles. A non-object entry throws and
									// ends the parse.
									for (int j = 0; j < categoryArray.length(); j++) {
										BaseListingDataEntity recBaseListingDataEntity = new BaseListingDataEntity();
										if (categoryArray.getJSONObject(j).has("ID")) {
											recBaseListingDataEntity.setId(categoryArray
													.getJSONObject(j).getString("ID"));
										}
										if (categoryArray.getJSONObject(j).has(
												"post_title")) {
											recBaseListingDataEntity
													.setPostTitle(categoryArray
															.getJSONObject(j).getString(
																	"post_title"));
										}
										if (categoryArray.getJSONObject(j).has(
												"post_excerpt")) {
											recBaseListingDataEntity
													.setPostExcerpt(categoryArray
															.getJSONObject(j).getString(
																	"post_excerpt"));
										}
										if (categoryArray.getJSONObject(j).has(
												"post_date")) {
											recBaseListingDataEntity
													.setPostDate(categoryArray
															.getJSONObject(j).getString(
																	"post_date"));
										}
										if (categoryArray.getJSONObject(j).has(
												"firstname")) {
											recBaseListingDataEntity
													.setFirstName(categoryArray
															.getJSONObject(j).getString(
																	"firstname"));
										}
										if (categoryArray.getJSONObject(j).has(
												"lastname")) {
											recBaseListingDataEntity
													.setLastName(categoryArray
															.getJSONObject(j).getString(
																	"lastname"));
										}
										if (categoryArray.getJSONObject(j).has(
												"category")) {
											recBaseListingDataEntity
													.setCategory(categoryArray
															.getJSONObject(j).getString(
																	"category"));
										}
										if (categoryArray.getJSONObject(j).has(
												"category_id")) {
											recBaseListingDataEntity
													.setCategoryId(categoryArray
															.getJSONObject(j).getString(
																	"category_id"));
										}
										if (categoryArray.getJSONObject(j).has(
												"post_image")) {
											recBaseListingDataEntity
													.setPostImage(categoryArray
															.getJSONObject(j).getString(
																	"post_image"));
										}
										if (categoryArray.getJSONObject(j).has(
												"post_thumbnail")) {
											recBaseListingDataEntity
													.setPostThumbnail(Utils
															.getInstance()
															.setImageUrlForTupplePost(
																	ctx,
																	categoryArray
																			.getJSONObject(
																					j)
																			.getString(
																					"post_thumbnail")));
										}
										if (categoryArray.getJSONObject(j).has(
												"post_caption")) {
											recBaseListingDataEntity
													.setPostCaption(categoryArray
															.getJSONObject(j).getString(
																	"post_caption"));
										}
										if (categoryArray.getJSONObject(j).has(
												"post_content_type")) {
											recBaseListingDataEntity
													.setPostContentType(categoryArray
															.getJSONObject(j).getString(
																	"post_content_type"));
										}

										if (categoryArray.getJSONObject(j).has(
												"priority")) {
											recBaseListingDataEntity
													.setPriority(categoryArray
															.getJSONObject(j).getString(
																	"priority"));
										}

										if (categoryArray.getJSONObject(j).has(
												"storyrssurl")) {
											recBaseListingDataEntity
													.setStoryRssUrl(categoryArray
															.getJSONObject(j).getString(
																	"storyrssurl"));
										}

										if (categoryArray.getJSONObject(j).has(
												"weburl")) {
											recBaseListingDataEntity
													.setWebUrl(categoryArray
															.getJSONObject(j).getString(
																	"weburl"));
										}
										if (categoryArray.getJSONObject(j).has(
												"creationdate")) {
											recBaseListingDataEntity
													.setCreationDate(categoryArray
															.getJSONObject(j).getString(
																	"creationdate"));
										}

										categoryArticleList
												.add(recBaseListingDataEntity);

									}
									// As with related articles, an entity must exist by this
									// point. Otherwise the null dereference sends control to the
									// catch, and null is returned.
									newsDetailEntity
											.setCategoryArticles(categoryArticleList);
							}
							
						}
					}

				}
				// "fpepoch" sits on the top-level object, not inside "data", and is applied after
				// all elements, so it lands on the last entity created. With no entity, this line
				// ends in the catch and null is returned.
				if(jsonObject.has("fpepoch")) {
					newsDetailEntity.setFpEpoch(jsonObject.getString("fpepoch"));
				}

			}

		} catch (Exception e) {
			// Parsing stops at the first exception, and whatever the field holds at that point is
			// returned.
			e.printStackTrace();
		}
		return newsDetailEntity;

	}
}
