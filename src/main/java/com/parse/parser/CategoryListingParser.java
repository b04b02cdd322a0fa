/*
 * Turns JSON listing responses into listing entities. parseCategoryListingData deserializes the
 * whole response with Gson, records its page URL in the shared Utils instance, and for a
 * non-incremental response wipes the named section's stored rows from three database tables before
 * returning. parsePhotoListingData only deserializes the photo response. fillBaseHomeData copies
 * listing fields one by one from a JSON array into BaseListingDataEntity records. It reads the
 * context that the public parse methods store in mContext, so one of them must run before it.
 */
package com.parse.parser;

import android.content.Context;

import com.brilavik.database.FirstpostDatabaseManager;
import com.brilavik.entity.BaseListingDataEntity;
import com.brilavik.entity.BaseListingEntity;
import com.brilavik.entity.PhotoHomeDataEntity;
import com.brilavik.entity.PhotoMainEntity;
import com.brilavik.util.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instance fields hold state between calls, so a parser object keeps the context and entities from
 * its previous use.
 */
public class CategoryListingParser {

    ArrayList<BaseListingEntity>                baseHomeList                = null;
    /**
     * Destination list that fillBaseHomeData appends each built record to.
     */
    ArrayList<BaseListingDataEntity>            baseHomedataList            = null;
    /**
     * The record currently being filled; fillBaseHomeData replaces it with a new instance for
     * every array element.
     */
    BaseListingDataEntity                       baseListingDataEntity       = null;

    /**
     * Set by each public parse method and read later by fillBaseHomeData when image URLs are built
     * through Utils.
     */
    private Context mContext;

    /**
     * Gson maps the whole JSON text onto BaseListingEntity at once. Gson returns null for empty
     * input, which the null check below absorbs. Malformed JSON surfaces as Gson's own unchecked
     * exception, not the declared JSONException.
     */
    public BaseListingEntity parseCategoryListingData(Context context,String jsonString, String SectionTableName) throws JSONException {
        this.mContext = context;
        BaseListingEntity responseLanding = new Gson().fromJson(jsonString, BaseListingEntity.class);

        if (responseLanding!=null){
            // The page URL is only overwritten when present, so a response without one leaves the
            // previously stored value in Utils.
            if(responseLanding.getPageUrl()!=null){
                Utils.getInstance().setPageUrl(responseLanding.getPageUrl());
            }
            // A null type skips clearing entirely. Type "incremental" in any letter case keeps
            // existing rows so the new items add to them. Any other type, for example "full" with
            // section "news", deletes all stored rows of "news" first.
            if (responseLanding.getType()!=null && !responseLanding.getType().equalsIgnoreCase( "incremental" )) {
                // Database errors are caught and printed so that the parsed response is still
                // returned to the caller.
                try {
                    // A null or empty section name gives nothing to delete against, so clearing is
                    // skipped.
                    if (SectionTableName != null  && !SectionTableName.equalsIgnoreCase( "" )) {
                        deleteWholeData( SectionTableName ,context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return responseLanding;
    }

    /**
     * Gson maps the response onto PhotoMainEntity and it is returned as is, with no database
     * changes; empty input yields null.
     */
    public PhotoMainEntity parsePhotoListingData(Context context, String jsonString, String SectionTableName) throws JSONException {
        this.mContext = context;
        PhotoMainEntity responseLanding = new Gson().fromJson(jsonString, PhotoMainEntity.class);

        if (responseLanding!=null){
            ArrayList<PhotoHomeDataEntity> photoHomeDataEntities = responseLanding.getPhotoHomeDataList();
            if(photoHomeDataEntities!=null && photoHomeDataEntities.size()>0){
            }
        }

        return responseLanding;
    }

    /**
     * Clears the section from Node_Table, Popular_Table and Sponsor_Table in that order, each
     * through a new manager instance. An exception in one call stops the later tables from being
     * cleared.
     */
    public void deleteWholeData(String sectionName,Context context){
        new FirstpostDatabaseManager(context).deleteWholeDataOfSection(sectionName,"Node_Table");
        new FirstpostDatabaseManager(context).deleteWholeDataOfSection(sectionName,"Popular_Table" );
        new FirstpostDatabaseManager(context).deleteWholeDataOfSection(sectionName,"Sponsor_Table" );
    }

    /**
     * Each array element that is a JSON object with at least one key becomes one record;
     * non-object elements and {} are skipped. Every key is optional, and an absent key leaves that
     * field unset.
     */
    private void fillBaseHomeData(JSONArray data, String epoch) throws JSONException {
        for (int i = 0; i < data.length(); i++) {
            baseListingDataEntity = new BaseListingDataEntity();
            if (!(data.get( i ) instanceof JSONObject)) {

            } else {
                JSONObject jsonObject = (JSONObject) data.get( i );
                if (!(data.get( i ).equals( "" ))) {
                    if (!(jsonObject.length() > 0)) {

                    } else {

                        if (data.getJSONObject( i ).has( "NS_NewsType" )) {
                            baseListingDataEntity.setNSNewsType( data.getJSONObject( i ).getString( "NS_NewsType" ) );
                        }
                        if (data.getJSONObject( i ).has( "ID" )) {
                            baseListingDataEntity.setId( data.getJSONObject( i ).getString( "ID" ) );
                        }
                        if (data.getJSONObject( i ).has( "post_author" )) {
                            baseListingDataEntity.setPostAuthor( data.getJSONObject( i ).getString( "post_author" ) );
                        }
                        if (data.getJSONObject( i ).has( "post_content_type" )) {
                            baseListingDataEntity.setPostContentType( data.getJSONObject( i ).getString( "post_content_type" ) );
                        }
                        // Checked after post_content_type, so when both keys exist, content_type
                        // wins. The same later-wins order applies to cat_id over category_id,
                        // firstname over first, lastname over last and cat_name over category.
                        if (data.getJSONObject( i ).has( "content_type" )) {
                            baseListingDataEntity.setPostContentType( data.getJSONObject( i ).getString( "content_type" ) );
                        }
                        if (data.getJSONObject( i ).has( "creationdate" )) {
                            baseListingDataEntity.setCreationDate( data.getJSONObject( i ).getString( "creationdate" ) );
                        }
                        if (data.getJSONObject( i ).has( "post_title" )) {
                            baseListingDataEntity.setPostTitle( data.getJSONObject( i ).getString( "post_title" ) );
                        }
                        if (data.getJSONObject( i ).has( "post_excerpt" )) {
                            baseListingDataEntity.setPostExcerpt( data.getJSONObject( i ).getString( "post_excerpt" ) );
                        }
                        if (data.getJSONObject( i ).has( "category_id" )) {
                            baseListingDataEntity.setCategoryId( data.getJSONObject( i ).getString( "category_id" ) );
                        }

                        if (data.getJSONObject( i ).has( "cat_id" )) {
                            baseListingDataEntity.setCategoryId( data.getJSONObject( i ).getString( "cat_id" ) );
                        }

                        if (data.getJSONObject( i ).has( "first" )) {
                            baseListingDataEntity.setFirstName( data.getJSONObject( i ).getString( "first" ) );
                        }
                        if (data.getJSONObject( i ).has( "last" )) {
                            baseListingDataEntity.setLastName( data.getJSONObject( i ).getString( "last" ) );
                        }
                        if (data.getJSONObject( i ).has( "firstname" )) {
                            baseListingDataEntity.setFirstName( data.getJSONObject( i ).getString( "firstname" ) );
                        }
                        if (data.getJSONObject( i ).has( "lastname" )) {
                            baseListingDataEntity.setLastName( data.getJSONObject( i ).getString( "lastname" ) );
                        }
                        if (data.getJSONObject( i ).has( "category" )) {
                            baseListingDataEntity.setCategory( data.getJSONObject( i ).getString( "category" ) );
                        }

                        if (data.getJSONObject( i ).has( "cat_name" )) {
                            baseListingDataEntity.setCategory( data.getJSONObject( i ).getString( "cat_name" ) );
                        }

                        if (data.getJSONObject( i ).has( "post_date" )) {
                            String post_date = data.getJSONObject( i ).getString( "post_date" );
                            // Drop the "IST" time zone suffix from the date text
                            String post_dateSub = post_date.replace( "IST", "" );
                            baseListingDataEntity.setPostDate( post_dateSub );
                        }
                        if (data.getJSONObject( i ).has( "publish_date" )) {
                            baseListingDataEntity.setPublishDate( data.getJSONObject( i ).getString( "publish_date" ) );
                        }
                        if (data.getJSONObject( i ).has( "post_image" )) {
                                // Full images and thumbnails go through different Utils helpers
                                // with the stored context, so the stored URL is whatever those
                                // helpers return.
                                String url = Utils.getInstance().setImageUrl( mContext,data.getJSONObject( i ).getString( "post_image" ) );
                                baseListingDataEntity.setPostImage( url );
                        }
                        if (data.getJSONObject( i ).has( "post_thumbnail" )) {
                                String url = Utils.getInstance().setImageUrlForTupplePost(mContext,data.getJSONObject( i ).getString( "post_thumbnail" ) );
                                baseListingDataEntity.setPostThumbnail(url);
                        }
                        if (data.getJSONObject( i ).has( "priority" )) {
                            baseListingDataEntity.setPriority( data.getJSONObject( i ).getString( "priority" ) );
                        }
                        if (data.getJSONObject( i ).has( "storyrssurl" )) {
                            baseListingDataEntity.setStoryRssUrl( data.getJSONObject( i ).getString( "storyrssurl" ) );
                        }

                        if (data.getJSONObject( i ).has( "guid" )) {
                            baseListingDataEntity.setGuID( data.getJSONObject( i ).getString( "guid" ) );
                        }
                        if (data.getJSONObject( i ).has( "post_modified_gmt" )) {
                            baseListingDataEntity.setPostModifiedGmt( data.getJSONObject( i ).getString( "post_modified_gmt" ) );
                        }
                        if (data.getJSONObject( i ).has( "sponsered_img" )) {
                            baseListingDataEntity.setSponseredImg( data.getJSONObject( i ).getString( "sponsered_img" ) );
                        }
                        if (data.getJSONObject( i ).has( "sponsered_link" )) {
                            baseListingDataEntity.setSponseredLink( data.getJSONObject( i ).getString( "sponsered_link" ) );
                        }
                        if (data.getJSONObject( i ).has( "post_url" )) {
                            baseListingDataEntity.setPostUrl( data.getJSONObject( i ).getString( "post_url" ) );
                        }
                        // The same batch epoch is written to both epoch fields of every record
                        // from this array.
                        baseListingDataEntity.setEpoch( epoch );
                        baseListingDataEntity.setMainEpoch( epoch );
                        baseHomedataList.add( baseListingDataEntity );
                    }
                }
            }
        }
    }
}
