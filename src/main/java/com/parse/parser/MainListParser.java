/*
 * Turns a home-feed JSON response into the main menu section list. As side effects, it stores the
 * feed epoch on the application object and saves several section URLs to the private "appdata"
 * preferences. Gson first maps the whole response onto a home entity, and each data item is then
 * matched by its story section title. The "Main Menu" item is parsed again as a typed section
 * list, while the other titled items contribute only their RSS URL.
 */
package com.parse.parser;

import android.content.Context;
import android.content.SharedPreferences;

import com.brilavik.AppData;
import com.brilavik.entity.MainHomeDataEntity;
import com.brilavik.entity.MainHomeEntity;
import com.brilavik.entity.MainMenuSectionEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class MainListParser {

	/**
	 * Returns the last parsed "Main Menu" list. It returns null when no such section exists or any
	 * exception is thrown, and preference values committed before an exception stay saved.
	 */
	public static ArrayList<MainMenuSectionEntity> getMainMenuData(
			Context context, String response) {

		// The cast sits outside the try, so an application object of another type throws to the
		// caller.
		AppData appData = (AppData) context.getApplicationContext();
		SharedPreferences mPrefs = context.getSharedPreferences("appdata", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mPrefs.edit();
		ArrayList<MainMenuSectionEntity> mainMenuList = null;
		
		try {
			MainHomeEntity mainHomeEntity = new Gson().fromJson(response,
					MainHomeEntity.class);
			if (mainHomeEntity != null) {
				
				if(mainHomeEntity.getEpoch() != null){
					appData.setAppLevelEpoch(mainHomeEntity.getEpoch());
				}

				ArrayList<MainHomeDataEntity> mainHomeDataList = mainHomeEntity
						.getMainHomeDataList();

				if (mainHomeDataList != null && mainHomeDataList.size() > 0) {

					for (int i = 0; i < mainHomeDataList.size(); i++) {

						//MainMenuList
						if (mainHomeDataList.get(i).getStorySection() != null
								&& mainHomeDataList
										.get(i)
										.getStorySection()
										.equalsIgnoreCase(
												"Main Menu")) {

							
							// The item's data is serialized back to JSON so it can be parsed again
							// with the typed list TypeToken below.
							String jsonData = new Gson().toJson(mainHomeDataList
									.get(i).getData());
							Type mainMenuTypeList = new TypeToken<ArrayList<MainMenuSectionEntity>>() {
							}.getType();

							mainMenuList = (ArrayList<MainMenuSectionEntity>) (new Gson())
									.fromJson(jsonData, mainMenuTypeList);

							
							
							if (mainMenuList != null && mainMenuList.size() > 0) {
								appData.setMainMenuList(mainMenuList);
								
								for(int k = 0; k < mainMenuList.size(); k++ )
								{
									// Matching is case-insensitive; if several entries have this
									// dimension, the last one's URL and dimension remain stored.
									if(mainMenuList.get(k).getDimension().equalsIgnoreCase("notificationhub"))
									{
										editor.putString("Arg_Api", mainMenuList.get(k).getApiUrl()).commit();
										editor.putString("Arg_sec", mainMenuList.get(k).getDimension()).commit();
									}
								}
							}
							
						}
						
						// These title checks are independent, so each item is tested against every
						// title. An item writes its key only when its title matches and its RSS
						// URL is non-null, and a later item with the same title overwrites the
						// earlier value.
						if (mainHomeDataList.get(i).getStorySection() != null
								&& mainHomeDataList.get(i).getStorySection()
								.equalsIgnoreCase("App Registration Url") && mainHomeDataList.get(i)
								.getRssUrl() != null) {
							
							editor.putString("appRegisterationUrl", mainHomeDataList.get(i)
									.getRssUrl()).commit();
						}
						
						if (mainHomeDataList.get(i).getStorySection() != null
								&& mainHomeDataList.get(i).getStorySection()
								.equalsIgnoreCase("App Config File")	&& mainHomeDataList.get(i)
								.getRssUrl() != null) {
							
							editor.putString("appConfigUrl", mainHomeDataList.get(i)
									.getRssUrl()).commit();
						}							
						
						if (mainHomeDataList.get(i).getStorySection() != null
								&& mainHomeDataList.get(i).getStorySection()
								.equalsIgnoreCase("Cricket Score")	&& mainHomeDataList.get(i)
								.getRssUrl() != null) {
							
							editor.putString("cricketScoreUrl", mainHomeDataList.get(i)
									.getRssUrl()).commit();
						}							
						if (mainHomeDataList.get(i).getStorySection() != null
								&& mainHomeDataList.get(i).getStorySection()
								.equalsIgnoreCase("About Firstpost")	&& mainHomeDataList.get(i)
								.getRssUrl() != null) {
							
							editor.putString("aboutFirstPostUrl", mainHomeDataList.get(i)
									.getRssUrl()).commit();
						}		
						
					}

				}
			}
		} catch (Exception je) {
			je.printStackTrace();
		}

		return mainMenuList;
	}
}
