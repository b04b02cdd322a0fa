/*
 * Builds menu rows for a list of MainMenuSectionEntity items, each showing a name and a logo, and
 * turns a tap on a row into a navigation intent chosen by the item's name and API URL. The
 * highlighted row is kept in the static itemPos list and every click is appended to
 * mPreviousItemPos, so the selection is shared by all adapter instances and survives switching
 * activities. getView colours each row by checking itemPos. A click updates the selection with
 * setPosition, redraws the list, then starts the target activity; reSetPosition steps the
 * selection back one click when the user leaves for another app.
 */
package com.brilavik.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilavik.AppData;
import com.brilavik.CategoryListingActivity;
import com.brilavik.CricketUpcomingActivity;
import com.brilavik.FavouritiesActivity;
import com.brilavik.HomeScreen;
import com.brilavik.LiveTV;
import com.brilavik.MoreActivity;
import com.brilavik.R;
import com.brilavik.entity.MainMenuSectionEntity;
import com.brilavik.util.Utils;

import java.util.ArrayList;

public class CategoryAdapter extends BaseAdapter {

	/**
	 * Caches a row's three child views in the row's tag, so recycled rows skip the findViewById
	 * lookups.
	 */
	private static class ViewHolder {
		private TextView txtCategoryName;
		private ImageView imgCategoryImage;
		private RelativeLayout relCotainer;
	}

	private final Activity mContext;
	 private final ArrayList<MainMenuSectionEntity> categoryList;
	/**
	 * Rows whose positions appear here are drawn with the highlight colour and white text.
	 */
	public static ArrayList<Integer> itemPos = new ArrayList<Integer>();
	/**
	 * Click history in order; it grows by one entry per click, and only reSetPosition removes from
	 * it.
	 */
	public static ArrayList<Integer> mPreviousItemPos = new ArrayList<Integer>();
	
	public CategoryAdapter(Activity context,ArrayList<MainMenuSectionEntity> ourCategoryList) {
		this.mContext = context;
		this.categoryList = ourCategoryList;
	}

	@Override
	public int getCount() {
		return categoryList.size();
	}

	@Override
	public Object getItem(int position) {
		return categoryList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder = new ViewHolder();
		LayoutInflater inflator;
		if (convertView == null) {
			inflator = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflator.inflate(R.layout.category_tupple, null);
			mHolder.txtCategoryName = (TextView) convertView.findViewById(R.id.category_name);
			mHolder.imgCategoryImage = (ImageView) convertView.findViewById(R.id.category_image);
			mHolder.relCotainer = (RelativeLayout) convertView.findViewById(R.id.category_cotainer);
			// The typeface is set only when a row is inflated, because a recycled view keeps it.
			mHolder.txtCategoryName.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}

		// Null and empty names both show empty text, so a recycled row never keeps the previous
		// item's name.
		if(categoryList.get(position).getName() !=null && !categoryList.get(position).getName().equals("")){
		mHolder.txtCategoryName.setText(categoryList.get(position).getName());} else {
			mHolder.txtCategoryName.setText("");
		}

		if (categoryList.get(position).getLogo() != null && !categoryList.get(position).getLogo().equals("") && !categoryList.get(position).getLogo().equals(" ")) {
			try {
				// use a bundled "<logo name>icon" drawable if there is one, otherwise load the logo url
				String imageName = categoryList.get(position).getLogo().substring(categoryList.get(position).getLogo().lastIndexOf("/") + 1).toLowerCase().replace("\\", "").replaceAll("-", "");
				// A name with no "." makes lastIndexOf return -1 and substring throw; the catch
				// then loads the logo URL instead.
				imageName = imageName.substring(0, imageName.lastIndexOf("."));

				// getIdentifier returns 0 when no drawable of that name is bundled, and that
				// selects the network load.
				int identifier = mContext.getResources().getIdentifier(imageName + "icon", "drawable", mContext.getPackageName());
				if (identifier == 0) {
					Utils.getInstance().imageDisplay(mContext, categoryList.get(position).getLogo(), mHolder.imgCategoryImage);
				} else {
					mHolder.imgCategoryImage.setImageResource(identifier);
				}
			} catch (Exception e) {

				Utils.getInstance().imageDisplay(mContext, categoryList.get(position).getLogo(), mHolder.imgCategoryImage);

				e.printStackTrace();
			}

		} else {
			String logo = categoryList.get(position).getLogo();
			// Blank and null logos still go through imageDisplay, with an empty or trimmed value
			// rather than null.
			Utils.getInstance().imageDisplay(mContext, logo == null ? "" : logo.trim(), mHolder.imgCategoryImage);
		}
		// Both colours are set on every bind, in both branches, because a recycled row may carry
		// the other state.
		if (itemPos.contains(position)) {
			mHolder.relCotainer.setBackgroundColor(Color.parseColor("#ED2824"));
			mHolder.txtCategoryName.setTextColor(Color.WHITE);
		} else {
			mHolder.relCotainer.setBackgroundColor(Color.parseColor("#FFFFFF"));
			mHolder.txtCategoryName.setTextColor(Color.BLACK);
		}
		final TextView textHolder = mHolder.txtCategoryName;
		mHolder.relCotainer.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				boolean isFirst = false;

				// Checked before setPosition replaces the selection: it is true when the tapped
				// row was already the highlighted one.
				if (itemPos != null && itemPos.size() > 0 && itemPos.get(0) == position) {
					isFirst = true;
				}
		
				setPosition(position);
				// Redraws the visible rows so that the highlight moves to the tapped row before
				// the new activity starts.
				notifyDataSetChanged();
				if (categoryList == null && categoryList.get(position) == null) {
					return;
				}
				
				// The branches are tried in order and match names ignoring case; the special names
				// come before the generic API-URL branch at the end. A row that matches none stays
				// highlighted, and nothing is started.
				if(categoryList.get(position).getName() != null && categoryList.get(position).getName().equalsIgnoreCase("Other apps"))
				{
					
					Intent browserIntent;
					browserIntent = new Intent(Intent.ACTION_VIEW);
					if(categoryList.get(position).getApiUrl() != null)
					{
						browserIntent.setData(Uri.parse(categoryList.get(position).getApiUrl()));
					}else
					{
						// Without an API URL, the link comes from a string resource.
						browserIntent.setData(Uri.parse(mContext.getString(R.string.morebynetwork18)));
					}
					
					mContext.startActivity(browserIntent);
					// The user leaves the app here, so the highlight goes back to the previously
					// selected row.
					reSetPosition();
				}else if(categoryList.get(position).getName() != null && categoryList.get(position).getName().equalsIgnoreCase("Home"))
				{
					Intent fpIntent = new Intent(mContext, HomeScreen.class);
					// CLEAR_TASK together with NEW_TASK finishes every activity in the task and
					// starts HomeScreen as its only one.
					fpIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
					fpIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					fpIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(fpIntent);
				}else if(categoryList.get(position).getName() != null && categoryList.get(position).getName().equalsIgnoreCase("Settings"))
				{
					mContext.startActivity(new Intent(mContext, MoreActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

				}
				else if(categoryList.get(position).getName() != null && !categoryList.get(position).getName().equalsIgnoreCase("") && categoryList.get(position).getName().equalsIgnoreCase("Live tv") && categoryList.get(position).getApiUrl() != null && !categoryList.get(position).getApiUrl().equalsIgnoreCase("")) 
				{
					((AppData) mContext.getApplication()).setLiveTvUrl(categoryList.get(position).getApiUrl());
					// The same URL is both stored in AppData on the line above and passed here as
					// the "url" extra.
					mContext.startActivity(new Intent(mContext, LiveTV.class).putExtra("url", categoryList.get(position).getApiUrl()).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
				}else if(categoryList.get(position).getName() != null && !categoryList.get(position).getName().equalsIgnoreCase("") && categoryList.get(position).getName().equalsIgnoreCase("Favorite")) 
				{
					mContext.startActivity(new Intent(mContext, FavouritiesActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
				}else if(categoryList.get(position).getName() != null && !categoryList.get(position).getName().equalsIgnoreCase("") && categoryList.get(position).getName().equalsIgnoreCase("Live score")) 
				{
					
					// Unlike the Live tv branch, this branch passes the API URL without a null or
					// empty check.
					mContext.startActivity(new Intent(mContext, CricketUpcomingActivity.class).putExtra("short_summery_url", categoryList.get(position).getApiUrl()).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
				}
				else if(categoryList.get(position).getName() != null && !categoryList.get(position).getName().equalsIgnoreCase("") && categoryList.get(position).getApiUrl() != null && !categoryList.get(position).getApiUrl().equals("")) 
				{

					// Any other named item with a non-empty API URL opens the generic listing,
					// with its name, URL and dimension as extras.
					Intent intentCategoryListing = new Intent(mContext, CategoryListingActivity.class)
							.putExtra("name", categoryList.get(position).getName())
							.putExtra("url", categoryList.get(position).getApiUrl())
							.putExtra("section", categoryList.get(position).getDimension());

					// Re-tapping the already-selected section brings back an existing
					// CategoryListingActivity, finishing the activities above it, instead of
					// stacking a new one.
					if(isFirst)
					intentCategoryListing.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					mContext.startActivity(intentCategoryListing);
				}
				
			}
		});

		return convertView;
	}
	public static void reSetPosition(){
		try {
			 if (mPreviousItemPos != null) {
				 if (itemPos != null) {
					 // Needs at least two clicks of history: with [2, 5] the highlight becomes 2
					 // and the history becomes [2]; with a single entry nothing changes.
					 if (mPreviousItemPos.size() > 1) {
						 itemPos.clear();
						 itemPos.add(mPreviousItemPos.get(mPreviousItemPos.size() - 2));
						 mPreviousItemPos.remove(mPreviousItemPos.size() - 1);
					 }
				 }
			 }


		}catch (Exception e){e.printStackTrace();}
	}
	public void setPosition(int position) {

		for(int i =0; i< itemPos.size();i++){
			itemPos.remove(i);
		}
		// The new position is appended to both lists, so the history gains one entry per click.
		itemPos.add(position);
		mPreviousItemPos.add(position);

	}
}
