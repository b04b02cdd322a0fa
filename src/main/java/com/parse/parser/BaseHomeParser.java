/*
 * Turns a home-feed JSON document into a MainHomeEntity in one of two ways. parseBaseHome maps the
 * whole document with Gson and then fills widget lists from the raw Home data, while
 * parseBaseHomeData walks the same shape by hand with org.json. Both scan the node array by story
 * section. The menu section yields menu entries, the Home section yields a BaseListingEntity whose
 * widget keys map to lists built by fillBaseHomeData, and URL-only sections save their RssURL into
 * the "appdata" preferences. Working state lives in instance fields: fillBaseHomeData appends to
 * whatever list baseHomeDataList holds, so callers assign a fresh list before each call.
 */
package com.parse.parser;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.brilavik.AppData;
import com.brilavik.database.FirstpostDatabaseManager;
import com.brilavik.entity.BaseListingDataEntity;
import com.brilavik.entity.BaseListingEntity;
import com.brilavik.entity.ElectionResult;
import com.brilavik.entity.MainHomeDataEntity;
import com.brilavik.entity.MainHomeEntity;
import com.brilavik.entity.MainMenuSectionEntity;
import com.brilavik.entity.Widgets;
import com.brilavik.util.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description Class for All section(Base Home Data) Parsing .
 * 
 */
public class BaseHomeParser {

    /**
     * Result of parseBaseHomeData; it is created anew on each call and returned at the end.
     */
    MainHomeEntity mainHomeEntity = null;
    /**
     * Shared by both parse methods and never cleared here, so a second call on the same instance
     * returns the entries of earlier calls plus its own.
     */
    ArrayList<MainHomeDataEntity> mainHomeDataEntityList = new ArrayList<MainHomeDataEntity>();
    /**
     * Output buffer for fillBaseHomeData, which only appends to it; every caller assigns a new
     * list just before the call so each widget key or post list gets its own entities.
     */
    ArrayList<BaseListingDataEntity> baseHomeDataList = null;
    /**
     * Per-node entity in parseBaseHomeData, reassigned for every node; parseBaseHome declares a
     * local of the same name and does not touch this field.
     */
    MainHomeDataEntity mainHomeDataEntity = null;
    /**
     * Holds the most recently built Home listing; it outlives the node loop, so later steps and
     * non-Home nodes see the value the last Home node left here.
     */
    BaseListingEntity baseListingEntity = null;
    /**
     * Widget descriptors of the current Home data; each key names an array in the same JSON object
     * that is turned into a list of entities.
     */
    ArrayList<Widgets> widgetsList = null;
    Widgets widgets = null;
    BaseListingDataEntity baseListingDataEntity = null;
    /**
     * Created from the context on each parse call; parseBaseHomeData uses it to replace the stored
     * main-menu rows.
     */
    private FirstpostDatabaseManager mDbManager = null;
    /**
     * Both flags are set back to false at the end of every fillBaseHomeData pass.
     */
    boolean upadte = false;
    boolean delete = false;
    int counter = 0;
    /**
     * Last "dimension" value seen in any node. It is not reset per node, so a Home node without
     * its own dimension is compared against an earlier node's value.
     */
    String dimension = null;
    /**
     * Node array of the response in parseBaseHomeData; fillBaseHomeData's parameter of the same
     * name shadows it inside that method.
     */
    JSONArray nodeList = null;
    JSONArray baseHomedataList = null;
    JSONArray widgetsJsonArray = null;
    /**
     * Widget key to entity list map, rebuilt whenever a non-empty widget list is processed and
     * then attached to baseListingEntity.
     */
    HashMap<String, ArrayList<BaseListingDataEntity>> hashMapDatalist;
    /**
     * Home section data re-read as a JSONObject by parseBaseHome, so widget keys can be looked up
     * as raw arrays after the Gson pass; it stays set across calls on this instance.
     */
    JSONObject jsonData;
    /**
     * Handed to the application state at the end of parseBaseHomeData.
     */
    private final HashMap<String, ArrayList<BaseListingDataEntity>> mapSections = new HashMap<String, ArrayList<BaseListingDataEntity>>();
    private final HashMap<String, MainMenuSectionEntity> mapMainMenu = new HashMap<String, MainMenuSectionEntity>();
    private final ArrayList<String> keys = new ArrayList<String>();

    /**
     * Application object cast from the context; receives the disqus prefix, audio list and section
     * maps.
     */
    private AppData appState;
    private Context mContext;

 

    /**
     * @param mContext
     * @param xml
     *            Function responsible for parsing of JSON string to Java
     *            Objects.
     */

    public MainHomeEntity parseBaseHome(Context mContext, String xml) {
        // Gson route: context and application state must be set before fillBaseHomeData runs,
        // because image URL building there reads mContext.
        this.mContext = mContext;
        appState = (AppData) mContext.getApplicationContext();
        // One editor serves every preference write in this method; each put is followed by commit,
        // which writes it synchronously.
        SharedPreferences appPreferences = mContext.getSharedPreferences(
                "appdata", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEdit = appPreferences.edit();
        mDbManager = new FirstpostDatabaseManager(mContext);
        // Local entity that collects the menu and Home results of all nodes; at the end it is the
        // single entity placed in the returned node list.
        MainHomeDataEntity mainHomeDataEntity = new MainHomeDataEntity();
        MainHomeEntity obj = new MainHomeEntity();
        // The initial empty entity is replaced by Gson's result. If Gson yields null, for example
        // on a null input, the dereference below throws inside the try, the catch prints it and
        // the method returns null.
        obj = new Gson().fromJson(xml, MainHomeEntity.class);
        try {
            if (obj.getMainHomeDataList() != null) {
                Log.e("VX", "VV------base-------" + obj.getType());
                ArrayList<MainHomeDataEntity> arrayList = obj
                        .getMainHomeDataList();
                // Each node is matched against every section name, case-insensitively; a node
                // whose section is null is skipped.
                for (int i = 0; i < arrayList.size(); i++) {

                    Log.e("VX", "VV------Home-------" + arrayList.size());
                    if (arrayList.get(i).getStorySection() != null) {

                        if (arrayList.get(i).getStorySection()
                                .equalsIgnoreCase("Main Menu")) {
                            // Menu data is serialized back to JSON and read again with a
                            // TypeToken, which turns it into a typed list of
                            // MainMenuSectionEntity.
                            String s = new Gson().toJson(arrayList.get(i)
                                    .getData());
                            Type type = new TypeToken<ArrayList<MainMenuSectionEntity>>() {
                            }.getType();
                            ArrayList<MainMenuSectionEntity> arr = new Gson()
                                    .fromJson(s, type);
                            Log.e("VX", "VV------mainMenuSectionEntity-------"
                                    + arr.size());
                            mainHomeDataEntity.setMainMenuSectionEntities(arr);
                        }
                        if (arrayList.get(i).getStorySection()
                                .equalsIgnoreCase("Home")) {
                            // The same Home data is kept twice: as a raw JSONObject in jsonData
                            // for the widget pass below and as a Gson-mapped BaseListingEntity
                            // attached to the result.
                            String s = new Gson().toJson(arrayList.get(i)
                                    .getData());
                            jsonData = new JSONObject(s);
                            baseListingEntity = new BaseListingEntity();
                            baseListingEntity = new Gson().fromJson(s,
                                    BaseListingEntity.class);
                            Log.e(
                                    "VX",
                                    "VV------baseListingEntity-------"
                                            + baseListingEntity
                                            .getDeletedPostList());
                            mainHomeDataEntity
                                    .setBaseListingEntityList(baseListingEntity);
                            // Stores the Home feed URL under the key "Home" when the node carries
                            // one; a missing URL leaves any earlier stored value in place.
                            if (arrayList.get(i).getRssUrl() != null) {
                                prefsEdit.putString("Home",
                                        arrayList.get(i).getRssUrl()).commit();
                            }
                        }
                        // The next four sections carry no data of interest; only their RssURL is
                        // saved, each under its own preference key, and only when it is non-null.
                        if (arrayList.get(i).getStorySection()
                                .equalsIgnoreCase("App Registration Url")) {
                            if (arrayList.get(i).getRssUrl() != null) {
                                prefsEdit.putString("appRegisterationUrl",
                                        arrayList.get(i).getRssUrl()).commit();
                            }

                        }
                        if (arrayList.get(i).getStorySection()
                                .equalsIgnoreCase("App Config File")) {
                            if (arrayList.get(i).getRssUrl() != null) {
                                prefsEdit.putString("appConfigUrl",
                                        arrayList.get(i).getRssUrl()).commit();
                            }

                        }
                        if (arrayList.get(i).getStorySection()
                                .equalsIgnoreCase("Cricket Score")) {
                            if (arrayList.get(i).getRssUrl() != null) {
                                prefsEdit.putString("cricketScoreUrl",
                                        arrayList.get(i).getRssUrl()).commit();
                            }

                        }
                        if (arrayList.get(i).getStorySection()
                                .equalsIgnoreCase("About Firstpost")) {
                            if (arrayList.get(i).getRssUrl() != null) {
                                prefsEdit.putString("aboutFirstPostUrl",
                                        arrayList.get(i).getRssUrl()).commit();
                            }

                        }
                    }

                }
                // Widget pass runs only once Home data has been seen. For example, widgets with
                // keys "top" and "videos" over data holding "top" with three items and "videos" as
                // an empty array give a map with only "top", holding three entities.
                if (jsonData != null) {
                    widgetsList = baseListingEntity.getWidgetsList();
                    if (widgetsList != null && widgetsList.size() > 0) {
                        hashMapDatalist = new HashMap<String, ArrayList<BaseListingDataEntity>>();
                        for (int i = 0; i < widgetsList.size(); i++) {
                            widgets = widgetsList.get(i);
                            // A key counts only when it names a JSONArray; missing keys and keys
                            // holding objects or strings are skipped.
                            if (jsonData.has(widgets.getKey())
                                    && (jsonData.get(widgets.getKey()) instanceof JSONArray)) {
                                widgetsJsonArray = ((JSONArray) jsonData
                                        .get(widgets.getKey()));
                                if (widgetsJsonArray != null
                                        && !widgetsJsonArray.equals("")
                                        && widgetsJsonArray.length() > 0) {
                                    // A fresh list is required here because fillBaseHomeData
                                    // appends to this field.
                                    baseHomeDataList = new ArrayList<BaseListingDataEntity>();
                                    // Entities from this path get an empty epoch and the
                                    // document's top-level epoch as their main epoch.
                                    fillBaseHomeData(widgetsJsonArray, "",
                                            obj.getEpoch());
                                    hashMapDatalist.put(widgets.getKey(),
                                            baseHomeDataList);
                                }
                            }

                        }
                        // The map is attached only when at least one widget exists; with no
                        // widgets the Gson-mapped entity keeps whatever map Gson gave it.
                        baseListingEntity
                                .setHashMapDatalist(hashMapDatalist);
                    }

                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The Gson node list is replaced by the shared list holding the aggregated entity, so
        // callers see one entity that carries menu and Home data together.
        if (obj != null) {
            mainHomeDataEntityList.add(mainHomeDataEntity);
            obj.setMainHomeDataList(mainHomeDataEntityList);
        }
        return obj;
    }

    /**
     * org.json route: a malformed response makes the JSONObject constructor throw JSONException
     * out to the caller, as do missing keys read with getJSONObject or getString below.
     */
    public MainHomeEntity parseBaseHomeData(Context mContext, String response)
            throws JSONException {

        this.mContext = mContext;

        appState = ((AppData) this.mContext.getApplicationContext());

        mDbManager = new FirstpostDatabaseManager(mContext);

        // json parser start
        JSONObject jsonobj;
        JSONArray imgArray = new JSONArray();

        jsonobj = new JSONObject(response);

        if (jsonobj != null) {
            mainHomeEntity = new MainHomeEntity();
            // Top-level fields are copied as strings only when present; absent ones stay unset on
            // the new entity.
            if (jsonobj.has("pagelimit")) {
                mainHomeEntity.setPagelimit(jsonobj.getString("pagelimit"));
            }
            if (jsonobj.has("type")) {
                mainHomeEntity.setType(jsonobj.getString("type"));
            }
            if (jsonobj.has("epoch")) {
                mainHomeEntity.setEpoch(jsonobj.getString("epoch"));
            }
            if (jsonobj.has("couch")) {
                mainHomeEntity.setCouch(jsonobj.getString("couch"));
            }
            nodeList = new JSONArray();
            // optJSONArray gives null when "node" is missing or is not an array, in which case no
            // nodes are added and the returned list holds only entries from earlier calls.
            nodeList = jsonobj.optJSONArray("node");
            if (nodeList != null && nodeList.length() > 0) {
                for (int j = 0; j < nodeList.length(); j++) {
                    mainHomeDataEntity = new MainHomeDataEntity();
                    if (nodeList.getJSONObject(j).has("storysection")) {
                         // The section name may come as a plain string or as an object; for an
                         // object the value under key "0" is used, so
                         // {"storysection":{"0":"Home"}} gives "Home".
                         if(nodeList.getJSONObject(j).get("storysection") instanceof JSONObject) {
                             JSONObject jsonObject = (JSONObject) nodeList.getJSONObject(j).get("storysection");
                             mainHomeDataEntity.setStorySection(jsonObject.getString("0"));
                       }
                        else
                        {
                            mainHomeDataEntity.setStorySection(nodeList
                                .getJSONObject(j).getString("storysection"));
                        }

                    }
                    if (nodeList.getJSONObject(j).has("dimension")) {
                        mainHomeDataEntity.setDimension(nodeList
                                .getJSONObject(j).getString("dimension"));
                        dimension = nodeList.getJSONObject(j).getString(
                                "dimension");
                    }
                    if(nodeList.getJSONObject(j).has("RssURL")){
                        mainHomeDataEntity.setRssUrl(nodeList.getJSONObject(j).getString("RssURL"));
                    }
                    // Only nodes with a section name are processed and added to the result; nodes
                    // without one are dropped.
                    if (mainHomeDataEntity.getStorySection() != null
                            && !mainHomeDataEntity.equals("")) {
                        if (mainHomeDataEntity.getStorySection()
                                .equalsIgnoreCase("Main Menu")) {
                            // Menu data must be an array. Old menu rows are deleted first, then
                            // the parsed entries are inserted only if the list is non-empty, so an
                            // empty array leaves the menu table empty.
                            if (nodeList.getJSONObject(j).has("data")
                                    && (nodeList.getJSONObject(j).get("data") instanceof JSONArray)) {
                                imgArray = (JSONArray) nodeList
                                        .getJSONObject(j).get("data");
                                mDbManager.deleteMainMenuData();
                                MainMenuSectionParser mainMenuSectionParser = new MainMenuSectionParser();
                                ArrayList<MainMenuSectionEntity> MainMenuSectionEntityList = mainMenuSectionParser.parseMainMenuSectionData(nodeList.getJSONObject(j).get("data").toString(),mainHomeDataEntity.getStorySection());
                                         if (MainMenuSectionEntityList != null&& MainMenuSectionEntityList.size() > 0) {
                                             mDbManager.insertIntoMainMenu(MainMenuSectionEntityList);
                                         }
                            }
                        }
                        // URL-only sections: each opens the "appdata" preferences and commits the
                        // node's RssURL under its own key; nodes lacking RssURL leave the stored
                        // value unchanged.
                        if (mainHomeDataEntity.getStorySection()
                                 .equalsIgnoreCase(
                                         "App Registration Url")) {
                             SharedPreferences appPreferences = mContext
                                     .getSharedPreferences("appdata",
                                             Context.MODE_PRIVATE);
                             SharedPreferences.Editor prefsEdit = appPreferences.edit();
                             if ( nodeList.getJSONObject(j).has("RssURL")){
                                 prefsEdit.putString("appRegisterationUrl",nodeList.getJSONObject(j).getString("RssURL")).commit();
                             }

                         }if (mainHomeDataEntity.getStorySection()
                                 .equalsIgnoreCase("App Config File")) {
                             SharedPreferences appPreferences = mContext
                                     .getSharedPreferences("appdata",
                                             Context.MODE_PRIVATE);
                             SharedPreferences.Editor prefsEdit = appPreferences.edit();
                             if ( nodeList.getJSONObject(j).has("RssURL")){
                                 prefsEdit.putString("appConfigUrl",nodeList.getJSONObject(j).getString("RssURL")).commit();

                             }}
                    if (mainHomeDataEntity.getStorySection()
                             .equalsIgnoreCase("Cricket Score")) {
                         SharedPreferences appPreferences = mContext
                                 .getSharedPreferences("appdata",
                                         Context.MODE_PRIVATE);
                         SharedPreferences.Editor prefsEdit = appPreferences.edit();
                         if ( nodeList.getJSONObject(j).has("RssURL")){
                             prefsEdit.putString("cricketScoreUrl",nodeList.getJSONObject(j).getString("RssURL")).commit();
                         }

                     }if (mainHomeDataEntity.getStorySection()
                             .equalsIgnoreCase("About Firstpost")) {
                         SharedPreferences appPreferences = mContext
                                 .getSharedPreferences("appdata",
                                         Context.MODE_PRIVATE);
                         SharedPreferences.Editor prefsEdit = appPreferences.edit();
                         if ( nodeList.getJSONObject(j).has("RssURL")){
                             prefsEdit.putString("aboutFirstPostUrl",nodeList.getJSONObject(j).getString("RssURL")).commit();
                         }

                     }if (mainHomeDataEntity.getStorySection()
                             .equalsIgnoreCase("Home")) {
                         SharedPreferences appPreferences = mContext
                                 .getSharedPreferences("appdata",
                                         Context.MODE_PRIVATE);
                         SharedPreferences.Editor prefsEdit = appPreferences.edit();
                         if ( nodeList.getJSONObject(j).has("RssURL")){
                             prefsEdit.putString("Home",nodeList.getJSONObject(j).getString("RssURL")).commit();
                         }

                     }

                        // Home data given as an object builds a new BaseListingEntity with its
                        // date, time, paging and epoch fields copied as strings when present.
                        if (mainHomeDataEntity.getStorySection()
                                .equalsIgnoreCase("Home")) {
                            if (nodeList.getJSONObject(j).has("data")) {
                                if (nodeList.getJSONObject(j).get("data") instanceof JSONObject) {
                                    baseHomeDataList = new ArrayList<BaseListingDataEntity>();
                                    baseListingEntity = new BaseListingEntity();
                                    JSONObject jsonObject = (JSONObject) nodeList
                                            .getJSONObject(j).get("data");
                                    if (jsonObject.has("Today's date")) {
                                        baseListingEntity
                                                .setTodaysDate(jsonObject
                                                        .getString("Today's date"));

                                    }
                                    if (jsonObject.has("Today's time")) {
                                        baseListingEntity
                                                .setTodaysTime(jsonObject
                                                        .getString("Today's time"));

                                    }
                                    // The disqus prefix is kept both on the listing and in the
                                    // application state, so other screens can read it without this
                                    // entity.
                                    if (jsonObject.has("disqus_prefix")) {
                                        baseListingEntity
                                                .setDisqusPrefix(jsonObject
                                                        .getString("disqus_prefix"));
                                        appState.setDisqusBaseURL(jsonObject
                                                .getString("disqus_prefix"));

                                    }
                                    if (jsonObject.has("page_url")) {
                                        // The page URL goes to the Utils singleton rather than the
                                        // entity.
                                        Utils.getInstance().setPageUrl(
                                                jsonObject.getString("page_url"));

                                    }
                                    if (jsonObject.has("pagelimit")) {
                                        baseListingEntity.setPagelimit(jsonObject
                                                .getString("pagelimit"));

                                    }
                                    if (jsonObject.has("lenght")) {
                                        baseListingEntity.setLenght(jsonObject
                                                .getString("lenght"));

                                    }
                                    if (jsonObject.has("epoch")) {
                                        baseListingEntity.setEpoch(jsonObject
                                                .getString("epoch"));

                                    }
                                    // Each widget element is cast to JSONObject and its key,
                                    // title, position, type and show_cat fields are copied when
                                    // present; show_cat is stored through setShowTitle.
                                    if (jsonObject.has("widgets")
                                            && (jsonObject.get("widgets") instanceof JSONArray)) {
                                        JSONArray jsonArray = ((JSONArray) jsonObject
                                                .get("widgets"));
                                        widgetsList = new ArrayList<Widgets>();
                                        for (int k = 0; k < jsonArray.length(); k++) {
                                            widgets = new Widgets();
                                            JSONObject jsonObj = (JSONObject) jsonArray
                                                    .get(k);
                                            if (jsonObj.has("key")) {
                                                widgets.setKey(jsonObj
                                                        .getString("key"));

                                            }
                                            if (jsonObj.has("title")) {
                                                widgets.setTitle(jsonObj
                                                        .getString("title"));

                                            }
                                            if (jsonObj.has("position")) {
                                                widgets.setPosition(jsonObj
                                                        .getString("position"));

                                            }
                                            if (jsonObj.has("type")) {
                                                widgets.setType(jsonObj
                                                        .getString("type"));

                                            }
                                            if (jsonObj.has("show_cat")) {
                                                widgets.setShowTitle(jsonObj
                                                        .getString("show_cat"));

                                            }
                                            widgetsList.add(widgets);
                                        }
                                        baseListingEntity.setWidgetsList(widgetsList);
                                    }
                                    // widgetsList is a field, so when this data has no widgets
                                    // array the check sees the list left by the last widgets array
                                    // parsed on this instance.
                                    if (widgetsList != null && widgetsList.size() > 0) {
                                        hashMapDatalist = new HashMap<String, ArrayList<BaseListingDataEntity>>();
                                        for (int i = 0; i < widgetsList.size(); i++) {
                                            widgets = widgetsList.get(i);
                                            // Same rule as the Gson route: only keys holding a
                                            // non-empty JSONArray produce a list, each filled into
                                            // a fresh buffer and mapped by widget key.
                                            if (jsonObject.has(widgets.getKey())
                                                    && (jsonObject.get(widgets.getKey()) instanceof JSONArray)) {
                                                widgetsJsonArray = ((JSONArray) jsonObject
                                                        .get(widgets.getKey()));
                                                if (widgetsJsonArray != null
                                                        && !widgetsJsonArray
                                                        .equals("")
                                                        && widgetsJsonArray
                                                        .length() > 0) {
                                                    baseHomeDataList = new ArrayList<BaseListingDataEntity>();

                                                    fillBaseHomeData(
                                                            widgetsJsonArray,
                                                            "",
                                                            mainHomeEntity
                                                                    .getEpoch());
                                                    hashMapDatalist.put(
                                                            widgets.getKey(),
                                                            baseHomeDataList);

                                                }
                                            }

                                        }
                                        baseListingEntity
                                                .setHashMapDatalist(hashMapDatalist);
                                    }

                                    // Election data is copied onto an ElectionResult and also
                                    // saved field by field in its own "election_result"
                                    // preferences file; only fields present in the JSON are
                                    // written, so absent ones keep their earlier stored values.
                                    if (jsonObject.has("election_result")
                                            && (jsonObject.get("election_result") instanceof JSONObject)) {
                                        JSONObject jsonObj = (JSONObject) jsonObject
                                                .get("election_result");
                                        SharedPreferences eletionPreferences = mContext
                                                .getSharedPreferences("election_result",
                                                        Context.MODE_PRIVATE);
                                        SharedPreferences.Editor prefsEdits = eletionPreferences
                                                .edit();
                                        ElectionResult electionResult = new ElectionResult();
                                        if (jsonObj.has("status")) {
                                            electionResult.setStatus(jsonObj
                                                    .getString("status"));
                                            prefsEdits.putString("status",
                                                    electionResult.getStatus())
                                                    .commit();

                                        }
                                        if (jsonObj.has("text")) {
                                            electionResult.setText(jsonObj
                                                    .getString("text"));
                                            prefsEdits.putString("text",
                                                    electionResult.getText())
                                                    .commit();

                                        }
                                        if (jsonObj.has("rssurl")) {
                                            electionResult.setRssurl(jsonObj
                                                    .getString("rssurl"));
                                            prefsEdits.putString("rssurl",
                                                    electionResult.getRssurl())
                                                    .commit();

                                        }
                                        if (jsonObj.has("height")) {
                                            electionResult.setHeight(jsonObj
                                                    .getString("height"));
                                            prefsEdits.putString("height",
                                                    electionResult.getHeight())
                                                    .commit();

                                        }
                                        if (jsonObj.has("refresh_interval")) {
                                            electionResult
                                                    .setRefresh_interval(jsonObj
                                                            .getString("refresh_interval"));
                                            prefsEdits
                                                    .putString(
                                                            "refresh_interval",
                                                            electionResult
                                                                    .getRefresh_interval())
                                                    .commit();

                                        }
                                        baseListingEntity
                                                .setElectionResult(electionResult);

                                    }

                                    // Updated posts are filled with the document's top-level epoch
                                    // as main epoch and attached as the listing's updated-post
                                    // list when the array is non-empty.
                                    if (jsonObject.has("updated_post")) {
                                        if (jsonObject.get("updated_post") instanceof JSONArray) {
                                            baseHomedataList = ((JSONArray) jsonObject
                                                    .get("updated_post"));
                                            if (baseHomedataList != null
                                                    && !baseHomedataList
                                                    .equals("")
                                                    && baseHomedataList
                                                    .length() > 0) {
                                                baseHomeDataList = new ArrayList<BaseListingDataEntity>();

                                                fillBaseHomeData(baseHomedataList,
                                                        "",
                                                        mainHomeEntity
                                                                .getEpoch());
                                                baseListingEntity
                                                        .setUpdatedPostList(baseHomeDataList);
                                            }
                                        }

                                    }
                                    // Deleted posts are filled with both epochs empty; an empty or
                                    // non-array value leaves the deleted-post list unset.
                                    if (jsonObject.has("deleted_post")) {
                                        if (jsonObject.get("deleted_post") instanceof JSONArray) {
                                            baseHomedataList = ((JSONArray) jsonObject
                                                    .get("deleted_post"));
                                            if (baseHomedataList != null
                                                    && !baseHomedataList
                                                    .equals("")
                                                    && baseHomedataList
                                                    .length() > 0) {
                                                baseHomeDataList = new ArrayList<BaseListingDataEntity>();

                                                fillBaseHomeData(baseHomedataList,
                                                        "", "");
                                                baseListingEntity
                                                        .setDeletedPostList(baseHomeDataList);
                                            }
                                        }
                                    }

                                }
                            } else {
                                if (nodeList.getJSONObject(j).get("data") instanceof JSONArray) {
                                    baseListingEntity = new BaseListingEntity();
                                }
                            }

                            // When the last dimension seen is "Audio" (any case), the Home listing
                            // is also handed to the application state as the audio list.
                            if ("Audio".equalsIgnoreCase(dimension)) {
                                appState.setAudioList(baseListingEntity);
                            }

                        }
                        // Every processed node gets baseListingEntity; for non-Home nodes that is
                        // the listing left by the last Home node, or null if none was built yet.
                        mainHomeDataEntity
                                .setBaseListingEntityList(baseListingEntity);

                        mainHomeDataEntityList.add(mainHomeDataEntity);
                    }

                }

            }

        }
        // Section and menu maps are handed to the application state before the accumulated node
        // list is set on the result.
        appState.setMapSections(mapSections);
        appState.setMapMainMenu(mapMainMenu);
        mainHomeEntity.setMainHomeDataList(mainHomeDataEntityList);

        return mainHomeEntity;
    }

    /**
     * Builds one BaseListingDataEntity per JSON object in the array and appends it to
     * baseHomeDataList, which the caller must set beforehand. The epoch parameter is stored as the
     * entity's epoch and mainEpoch as its main epoch.
     */
    private void fillBaseHomeData(JSONArray nodeList, String epoch,
                                  String mainEpoch) throws JSONException {
        for (int i = 0; i < nodeList.length(); i++) {
            baseListingDataEntity = new BaseListingDataEntity();
            // Elements that are not JSON objects are skipped without adding an entity.
            if (!nodeList.get(i).equals("")
                    && nodeList.get(i) instanceof JSONObject) {

                if (nodeList.getJSONObject(i).has("NS_NewsType")) {
                    baseListingDataEntity
                            .setNSNewsType(nodeList.getJSONObject(i)
                                    .getString("NS_NewsType"));

                }

                if (nodeList.getJSONObject(i).has("ID")) {
                    baseListingDataEntity.setId(nodeList.getJSONObject(i)
                            .getString("ID"));

                }

                if (nodeList.getJSONObject(i).has("post_content_type")) {
                    baseListingDataEntity
                            .setPostContentType(nodeList.getJSONObject(i)
                                    .getString("post_content_type"));

                }
                // Both content-type keys set the same field, and "content_type" is read second, so
                // it wins when both are present.
                if (nodeList.getJSONObject(i).has("content_type")) {
                    baseListingDataEntity
                            .setPostContentType(nodeList.getJSONObject(i)
                                    .getString("content_type"));

                }

                if (nodeList.getJSONObject(i).has("creationdate")) {
                    baseListingDataEntity.setCreationDate(nodeList
                            .getJSONObject(i).getString("creationdate"));

                }
                if (nodeList.getJSONObject(i).has("post_title")) {
                    baseListingDataEntity.setPostTitle(nodeList
                            .getJSONObject(i).getString("post_title"));

                }

                if (nodeList.getJSONObject(i).has("post_excerpt")) {
                    baseListingDataEntity
                            .setPostExcerpt(nodeList.getJSONObject(i)
                                    .getString("post_excerpt"));

                }
                if (nodeList.getJSONObject(i).has("category_id")) {
                    baseListingDataEntity.setCategoryId(nodeList
                            .getJSONObject(i).getString("category_id"));

                }
                if (nodeList.getJSONObject(i).has("category")) {
                    baseListingDataEntity.setCategory(nodeList.getJSONObject(i)
                            .getString("category"));

                }

                if (nodeList.getJSONObject(i).has("post_date")) {
                    String datum = nodeList.getJSONObject(i).getString(
                            "post_date");
                    // Every "IST" substring is removed, case-sensitively; "10:30 IST" becomes
                    // "10:30 " with the space kept.
                    datum = datum.replace("IST", "");
                    baseListingDataEntity.setPostDate(datum);

                }
                if (nodeList.getJSONObject(i).has("publish_date")) {
                    baseListingDataEntity.setPublishDate(nodeList
                            .getJSONObject(i).getString("publish_date"));

                }

                // Image URLs are passed through Utils.setImageUrl with the context before storing.
                if (nodeList.getJSONObject(i).has("post_image")) {
                    baseListingDataEntity.setPostImage(Utils.getInstance()
                            .setImageUrl(
                                    mContext,
                                    nodeList.getJSONObject(i).getString(
                                            "post_image")));

                }

                // Items without a priority default to "1000", so they never match the priority "1"
                // test below.
                if (nodeList.getJSONObject(i).has("priority")) {
                    baseListingDataEntity.setPriority(nodeList.getJSONObject(i)
                            .getString("priority"));

                } else {
                    baseListingDataEntity.setPriority("1000");
                }
                if (nodeList.getJSONObject(i).has("post_thumbnail")) {
                     // Priority "1" items get their thumbnail through setImageUrl; any other
                     // priority, including the "1000" default, goes through
                     // setImageUrlForTupplePost.
                     if(baseListingDataEntity.getPriority().equalsIgnoreCase("1")) {
                         baseListingDataEntity.setPostThumbnail(Utils
                                 .getInstance().setImageUrl(
                                         mContext,
                                         nodeList.getJSONObject(i).getString(
                                                 "post_thumbnail")));
                     }else{
                         baseListingDataEntity.setPostThumbnail(Utils
                                 .getInstance().setImageUrlForTupplePost(
                                         mContext,
                                         nodeList.getJSONObject(i).getString(
                                                 "post_thumbnail")));

                       }
                }

                if (nodeList.getJSONObject(i).has("storyrssurl")) {
                    baseListingDataEntity
                            .setStoryRssUrl(nodeList.getJSONObject(i)
                                    .getString("storyrssurl"));

                }

                if (nodeList.getJSONObject(i).has("guid")) {
                    baseListingDataEntity.setGuID(nodeList.getJSONObject(i)
                            .getString("guid"));

                }

                if (nodeList.getJSONObject(i).has("sponsered_img")) {
                    baseListingDataEntity.setSponseredImg(nodeList
                            .getJSONObject(i).getString("sponsered_img"));

                }

                if (nodeList.getJSONObject(i).has("sponsered_link")) {
                    baseListingDataEntity.setSponseredLink(nodeList
                            .getJSONObject(i).getString("sponsered_link"));

                }

                if (nodeList.getJSONObject(i).has("lastname")) {
                    baseListingDataEntity.setLastName(nodeList.getJSONObject(i)
                            .getString("lastname"));

                }

                if (nodeList.getJSONObject(i).has("firstname")) {
                    baseListingDataEntity.setFirstName(nodeList
                            .getJSONObject(i).getString("firstname"));
                }
                if (nodeList.getJSONObject(i).has("count")){
                    baseListingDataEntity.setImageCount(nodeList.getJSONObject(i).getString("count"));
                }
                if (nodeList.getJSONObject(i).has("post_url")){
                    baseListingDataEntity.setPostUrl(nodeList.getJSONObject(i).getString("post_url"));
                }

               // Epoch fields are set on every kept entity, even when the caller passes empty
               // strings.
               baseListingDataEntity.setEpoch(epoch);
                baseListingDataEntity.setMainEpoch(mainEpoch);
                baseHomeDataList.add(baseListingDataEntity);

            }

        }
        // Both flags end each pass as false, whatever they held before.
        upadte = false;
        delete = false;
    }

}
