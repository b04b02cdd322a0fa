/*
 * Hand-parses a JSON array of menu entries with org.json into MainMenuSectionEntity objects,
 * including nested sub-category lists. One entity instance is filled field by field for each array
 * element. It is then replaced with a fresh one, after success and in the catch block alike, so a
 * failing element never leaks fields into the next. The result list is an instance field, so
 * repeated calls on the same parser append to it and return that same list.
 */
package com.parse.parser;

import com.brilavik.entity.MainMenuSectionEntity;
import com.brilavik.entity.MainMenuSubEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainMenuSectionParser {
	ArrayList<MainMenuSectionEntity> mainMenuSectionList = new ArrayList<MainMenuSectionEntity>();
	MainMenuSectionEntity mainMenuSectionEntity = null;
	ArrayList<String> keys = new ArrayList<String>();

	public ArrayList<MainMenuSectionEntity> parseMainMenuSectionData(
			String data, String storySection) throws JSONException {
		mainMenuSectionEntity = new MainMenuSectionEntity();

		JSONObject mainObject = null;
		// Both the array parse and getJSONObject(i) run outside the try, so malformed data or a
		// non-object element throws JSONException to the caller instead of being skipped.
		JSONArray mainArray = new JSONArray(data);

		if (mainArray.length() > 0) {
			for (int i = 0; i < mainArray.length(); i++) {
				mainObject = mainArray.getJSONObject(i);
				try {

					if (mainObject != null && mainObject.has("name")) {
						mainMenuSectionEntity.setName(mainObject
								.getString("name"));
					}

					if (mainObject != null && mainObject.has("api_url")) {
						mainMenuSectionEntity.setApiUrl(mainObject
								.getString("api_url"));
					}

					if (mainObject != null && mainObject.has("category_id")) {
						mainMenuSectionEntity.setCategoryId(mainObject
								.getString("category_id"));
					}
					
					if (mainObject != null && mainObject.has("logo")) {
						mainMenuSectionEntity.setLogo(mainObject
								.getString("logo"));
					}
					
					if (mainObject != null && mainObject.has("is_incremental")) {
						mainMenuSectionEntity.setIsIncremental(mainObject
								.getString("is_incremental"));
					}
					
					if (mainObject != null && mainObject.has("pageLimit")) {
						mainMenuSectionEntity.setPageLimit(mainObject
								.getString("pageLimit"));
					}
					
					// Set after api_url, so when both keys are present the Android-specific URL
					// wins.
					if (mainObject != null && mainObject.has("api_url_android")) {
						mainMenuSectionEntity.setApiUrl(mainObject
								.getString("api_url_android"));
					}

					// Dimension falls back to the entry's name; with neither key it stays unset.
					if (mainObject != null && mainObject.has("dimension")) {
						mainMenuSectionEntity.setDimension(mainObject
								.getString("dimension"));
					} else if (mainObject != null && mainObject.has("name")) {
						mainMenuSectionEntity.setDimension(mainObject
								.getString("name"));
					}

					if (mainObject != null && mainObject.has("has_sub")) {
						// Only the string "true", in any letter case, turns on sub-categories. An
						// entry with has_sub true but no sub array keeps the flag with no sub list
						// set.
						if (mainObject.getString("has_sub").equalsIgnoreCase(
								"true")) {
							mainMenuSectionEntity.setHasSubCategory(true);
							if (mainObject.has("sub")) {
								JSONArray subArray = mainObject
										.getJSONArray("sub");
								ArrayList<MainMenuSubEntity> subCategoryList = new ArrayList<MainMenuSubEntity>();

								if (subArray != null) {
									for (int s = 0; s < subArray.length(); s++) {
										MainMenuSubEntity mainMenuSubEntity = new MainMenuSubEntity();
										mainMenuSectionEntity
												.setEntityIsSubCategory(true);

										if (subArray.getJSONObject(s) != null
												&& subArray.getJSONObject(s)
														.has("logo")) {
											mainMenuSubEntity
													.setLogo(subArray
															.getJSONObject(s)
															.getString("logo"));
										}

										if (subArray.getJSONObject(s) != null
												&& subArray.getJSONObject(s)
														.has("api_url")) {
											mainMenuSubEntity
													.setApiUrl(subArray
															.getJSONObject(s)
															.getString(
																	"api_url"));
										}

										if (subArray.getJSONObject(s) != null
												&& subArray.getJSONObject(s)
														.has("category_id")) {
											mainMenuSubEntity
													.setCategoryId(subArray
															.getJSONObject(s)
															.getString(
																	"category_id"));
										}

										if (subArray.getJSONObject(s) != null
												&& subArray.getJSONObject(s)
														.has("name")) {
											mainMenuSubEntity.setName(subArray
													.getJSONObject(s)
													.getString("name"));
										}

										if (subArray.getJSONObject(s) != null
												&& subArray.getJSONObject(s)
														.has("dimension")) {
											mainMenuSubEntity.setDimension(subArray
													.getJSONObject(s)
													.getString("dimension"));
										} else {
											mainMenuSubEntity.setDimension(subArray
													.getJSONObject(s)
													.getString("name"));
										}
										subCategoryList.add(mainMenuSubEntity);
									}
									mainMenuSectionEntity
											.setSubCategory(subCategoryList);
								}
							}
						}

					}

					// A null storySection leaves the field untouched on the entity.
					if (storySection != null) {
						mainMenuSectionEntity.setStorySection(storySection);
					}

					// Entries carrying paging info are not listed as menu sections
					if ((mainObject != null && mainObject.has("is_incremental")) || mainObject.has("pageLimit")) {

					} else {
						mainMenuSectionList.add(mainMenuSectionEntity);
					}

					// A fresh entity is created for the next element; without it, the next element
					// would overwrite fields on the entity already added to the list.
					mainMenuSectionEntity = new MainMenuSectionEntity();

				} catch (Exception e) {
					e.printStackTrace();
					// After a failure the half-filled entity is discarded, so that element
					// contributes nothing to the result.
					mainMenuSectionEntity = new MainMenuSectionEntity();
				}
			}
		}

		return mainMenuSectionList;
	}

}
