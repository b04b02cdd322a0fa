/*
 * Builds a DetailOfArticle for a photo gallery from a JSON reply whose "data" array holds entries
 * with a "photolisting" object. getParsePhotoDetailData walks the array, hands each listing to
 * populatePhotoDetail and each of that listing's "Images" entries to populatePhotoImagesDetail.
 * All images go into one list, which is attached after the loop to the last photo detail set. Both
 * helpers copy only keys that are present and return null for null input.
 */
package com.parse.parser;

import com.brilavik.entity.DetailOfArticle;
import com.brilavik.entity.ImagesTuppleData;
import com.brilavik.entity.PhotoDetailData;
import com.brilavik.util.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParsePhotoDetailData {

	private static final String TAG_PHOTOLISTING = "photolisting";
	private static final String TAG_Post_ID = "post_id";
	private static final String TAG_Post_title = "post_title";
	private static final String TAG_Post_excerpt = "post_excerpt";
	private static final String TAG_Post_date = "post_date";
	private static final String TAG_Post_name = "post_name";
	private static final String TAG_Guid = "guid";
	private static final String TAG_CreationDate = "creationdate";
	private static final String TAG_Firstname = "firstname";
	private static final String TAG_Lastname = "lastname";
	private static final String TAG_Category_Name = "cat_name";
	private static final String TAG_Category_id = "cat_id";
	private static final String TAG_Publish_Date = "publish_date";
	private static final String TAG_Images = "Images";
	private static final String TAG_Post_Image = "post_image";
	private static final String TAG_Post_Caption = "post_caption";

	public ParsePhotoDetailData() {
	}

	/**
	 * Invalid JSON throws JSONException to the caller because the constructor call is outside any
	 * try; a reply without a "data" key returns null.
	 */
	public DetailOfArticle getParsePhotoDetailData(String response)
			throws JSONException {

		DetailOfArticle detailArticleArrayData = null;
		JSONObject jsonObject = new JSONObject(response);
		if (jsonObject.length() > 0 && jsonObject.has("data")) {
			detailArticleArrayData = new DetailOfArticle();
			ArrayList<ImagesTuppleData> imagesTuppleData = new ArrayList<ImagesTuppleData>();
			try {
				JSONArray jsonArrayData = jsonObject.getJSONArray("data");
				// An entry that throws is printed and skipped, but images it added before failing
				// stay in the list.
				for (int i = 0; i < jsonArrayData.length(); i++) {

					try {
						Object obj = jsonArrayData.get(i);
						// Set for every entry, object or not, so the type is 2 whenever "data" has
						// at least one element and stays unset when the array is empty.
						detailArticleArrayData.setType(2);
						if (obj instanceof JSONObject) {

							JSONObject jsonDetailObj = jsonArrayData.getJSONObject(i);
							if (jsonDetailObj.has(TAG_PHOTOLISTING)) {
								JSONObject photoListingJsonObj = jsonDetailObj.getJSONObject(TAG_PHOTOLISTING);
								PhotoDetailData photoDetail = populatePhotoDetail(photoListingJsonObj);
								// Each listing replaces the previous one, so with two listings
								// only the second is kept, yet the images of both end up attached
								// to it.
								detailArticleArrayData.setPhotoDetail(photoDetail);
								if (photoListingJsonObj.has(TAG_Images)) {
									JSONArray imagesJsonArr = photoListingJsonObj.getJSONArray(TAG_Images);
									for (int j = 0; j < imagesJsonArr.length(); j++) {
										JSONObject imagesJsonObj = imagesJsonArr.getJSONObject(j);
										ImagesTuppleData tuppleData = populatePhotoImagesDetail(imagesJsonObj);
										imagesTuppleData.add(tuppleData);
									}
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Skipped when no images were read, leaving the photo detail's image list
				// untouched; an image is only added after setPhotoDetail ran in the same entry, so
				// getPhotoDetail is not null here.
				if (imagesTuppleData.size() > 0) {
					detailArticleArrayData.getPhotoDetail().setImages(imagesTuppleData);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return detailArticleArrayData;
	}

	/**
	 * Copies each present listing field as text; only the excerpt and title pass through
	 * Utils.getFormattedString first.
	 */
	protected PhotoDetailData populatePhotoDetail(JSONObject photoListingJsonObj) {

		PhotoDetailData photoDetailData = null;
		if (photoListingJsonObj != null) {
			photoDetailData = new PhotoDetailData();
			if (photoListingJsonObj.has(TAG_Publish_Date)) {
				photoDetailData.setPublish_date(photoListingJsonObj.optString(TAG_Publish_Date));
			}
			if (photoListingJsonObj.has(TAG_Category_Name)) {
				photoDetailData.setCat_name(photoListingJsonObj.optString(TAG_Category_Name));
			}
			if (photoListingJsonObj.has(TAG_Category_id)) {
				photoDetailData.setCat_id(photoListingJsonObj.optString(TAG_Category_id));
			}
			if (photoListingJsonObj.has(TAG_Lastname)) {
				photoDetailData.setLastname(photoListingJsonObj.optString(TAG_Lastname));
			}
			if (photoListingJsonObj.has(TAG_Firstname)) {
				photoDetailData.setFirstname(photoListingJsonObj.optString(TAG_Firstname));
			}
			if (photoListingJsonObj.has(TAG_CreationDate)) {
				photoDetailData.setCreationDate(photoListingJsonObj.optString(TAG_CreationDate));
			}
			if (photoListingJsonObj.has(TAG_Guid)) {
				photoDetailData.setGuid(photoListingJsonObj.optString(TAG_Guid));
			}
			if (photoListingJsonObj.has(TAG_Post_name)) {
				photoDetailData.setPost_name(photoListingJsonObj.optString(TAG_Post_name));
			}
			if (photoListingJsonObj.has(TAG_Post_date)) {
				photoDetailData.setPost_date(photoListingJsonObj.optString(TAG_Post_date));
			}
			if (photoListingJsonObj.has(TAG_Post_excerpt)) {
				photoDetailData.setPost_excerpt(Utils.getInstance().getFormattedString(photoListingJsonObj.optString(TAG_Post_excerpt)));
			}
			if (photoListingJsonObj.has(TAG_Post_title)) {
				photoDetailData.setPost_title(Utils.getInstance().getFormattedString(photoListingJsonObj.optString(TAG_Post_title)));
			}
			if (photoListingJsonObj.has(TAG_Post_ID)) {
				photoDetailData.setPost_id(photoListingJsonObj.optString(TAG_Post_ID));
			}
		}
		return photoDetailData;
	}

	/**
	 * Maps one "Images" entry; the caption passes through Utils.getFormattedString, while the
	 * image value is copied as it is.
	 */
	protected ImagesTuppleData populatePhotoImagesDetail(JSONObject imagesJsonObj) {

		ImagesTuppleData tuppleData = null;
		if (imagesJsonObj != null) {
			tuppleData = new ImagesTuppleData();
			if (imagesJsonObj.has(TAG_Post_Caption)) {
				tuppleData.setPost_caption(Utils.getInstance().getFormattedString(imagesJsonObj.optString(TAG_Post_Caption)));
			}
			if (imagesJsonObj.has(TAG_Post_Image)) {
				tuppleData.setPost_image(imagesJsonObj.optString(TAG_Post_Image));
			}
		}
		return tuppleData;
	}
}
