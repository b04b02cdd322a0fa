/*
 * Shows a list of BaseListingDataEntity favourites as story rows, each with a title, a relative
 * time, an optional image and a play icon for video content. getView binds every field on each
 * call, because rows are recycled, and attaches a click listener that opens PhotoDetail,
 * VideoDetail or ArticleDetailActivity depending on the entry's category and content type. The
 * list passed to the constructor is used directly, so changes to it appear once the list is
 * redrawn.
 */
package com.brilavik.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilavik.ArticleDetailActivity;
import com.brilavik.PhotoDetail;
import com.brilavik.R;
import com.brilavik.VideoDetail;
import com.brilavik.entity.BaseListingDataEntity;
import com.brilavik.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class FavouritiesAdapter extends BaseAdapter {
	Activity mContext;

	ArrayList<BaseListingDataEntity> arrangedDataArray;
	ArrayList<BaseListingDataEntity> favList;
	
	public FavouritiesAdapter(Activity ourContext, ArrayList<BaseListingDataEntity> ourArrangedDataArray) {
		mContext = ourContext;
		arrangedDataArray = ourArrangedDataArray;
	}

	@Override
	public int getCount() {
		return arrangedDataArray.size();
	}

	@Override
	public Object getItem(int position) {
		return arrangedDataArray.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Holds a row's child views in the row's tag, so recycled rows skip the lookups.
	 */
	private static class VeiwHolder {
		private TextView txtheading;
		private TextView txtTitle;
		private TextView txtDateTime;
		private ImageView top_stopy_image;
		private ImageView btn_play;
		private View date_time_seperator_line;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		VeiwHolder mHolder = new VeiwHolder();

		if (convertView == null) {
			LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = vi.inflate(R.layout.top_story_tupple_items, null);
			mHolder.txtheading = (TextView) convertView.findViewById(R.id.top_stopy_heading);
			mHolder.txtTitle = (TextView) convertView.findViewById(R.id.top_story_title);
			mHolder.txtDateTime = (TextView) convertView.findViewById(R.id.top_stopy_date_time);
			mHolder.top_stopy_image = (ImageView) convertView.findViewById(R.id.top_stopy_image);
			mHolder.btn_play = (ImageView) convertView.findViewById(R.id.btn_play);
			mHolder.date_time_seperator_line = convertView.findViewById(R.id.top_tupple_view);

			convertView.setTag(mHolder);

		} else {
			mHolder = (VeiwHolder) convertView.getTag();
		}
		if (arrangedDataArray != null && !arrangedDataArray.equals("")) {

			// Every row of this list gets the small heading size and a hidden separator, and both
			// are set on each bind.
			mHolder.txtheading.setTextSize(6);
			mHolder.date_time_seperator_line.setVisibility(View.GONE);



			if (arrangedDataArray.get(position) instanceof BaseListingDataEntity) {

				final BaseListingDataEntity baseListingDataEntity = arrangedDataArray.get(position);

				// Each field is written in both branches, so a recycled row never shows the
				// previous entry's title, time or image.
				if (baseListingDataEntity.getPostTitle() != null && !baseListingDataEntity.getPostTitle().equals("")) {
					mHolder.txtTitle.setText(baseListingDataEntity.getPostTitle());
				} else {
					mHolder.txtTitle.setText("");
				}
				if (baseListingDataEntity.getCreationDate() != null && !baseListingDataEntity.getCreationDate().equals("")) {
					// The creation date and the main epoch go to the utility, which produces the
					// time text shown.
					mHolder.txtDateTime.setText(Utils.getInstance().calculateTimeForSingle(mContext, baseListingDataEntity.getCreationDate(), baseListingDataEntity.getMainEpoch()));
				} else {
					mHolder.txtDateTime.setText("");
				}
				if (baseListingDataEntity.getPostImage() != null && !baseListingDataEntity.getPostImage().equals("")) {
					ViewGroup.LayoutParams params = Utils.getInstance().setLayoutParamsForTupplePost(mContext);
					mHolder.top_stopy_image.setLayoutParams(params);
					Utils.getInstance().imageDisplay(mContext, baseListingDataEntity.getPostImage(), mHolder.top_stopy_image);
				} else {
					// With no image, any pending load still bound to this recycled ImageView is
					// cancelled and the drawable is cleared; otherwise a slow earlier load could
					// paint another entry's picture here.
					ImageLoader.getInstance().cancelDisplayTask(mHolder.top_stopy_image);
					mHolder.top_stopy_image.setImageDrawable(null);
				}
				// The play icon appears only for content type "Video", matched ignoring case,
				// which is the same test the click handler uses.
				if (baseListingDataEntity.getPostContentType() != null && baseListingDataEntity.getPostContentType().equalsIgnoreCase("Video")) {
					mHolder.btn_play.setVisibility(View.VISIBLE);
				} else {
					mHolder.btn_play.setVisibility(View.GONE);
				}

				convertView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						ArrayList<BaseListingDataEntity> data = new ArrayList<BaseListingDataEntity>();
						// The photo screen is chosen only when the category is "Photos" and the
						// category ID equals the fixed value "15099"; any other photo entry falls
						// through to the video or article test.
						if (baseListingDataEntity.getCategory() != null && baseListingDataEntity.getCategory().equalsIgnoreCase("Photos") && baseListingDataEntity.getCategoryId() != null && baseListingDataEntity.getCategoryId().equalsIgnoreCase("15099")) {
							mContext.startActivity(new Intent(mContext, PhotoDetail.class).putExtra("rssurl", baseListingDataEntity.getStoryRssUrl()).putExtra("id", baseListingDataEntity.getId()).putExtra("mainType", baseListingDataEntity.getDimension()));
						} else if (baseListingDataEntity.getPostContentType() != null && baseListingDataEntity.getPostContentType().equalsIgnoreCase("Video")) {
							// Both detail screens receive the entry's RSS URL, ID and dimension
							// rather than the entity itself.
							mContext.startActivity(new Intent(mContext, VideoDetail.class).putExtra("rssurl", baseListingDataEntity.getStoryRssUrl()).putExtra("id", baseListingDataEntity.getId()).putExtra("mainType", baseListingDataEntity.getDimension()));
						} else {
							// The article screen takes a list and a start index, so the single
							// entry is wrapped in a one-element list with position 0; the
							// ArrayList goes through the Serializable overload of putExtra.
							data.add(baseListingDataEntity);
							mContext.startActivity(new Intent(mContext, ArticleDetailActivity.class).putExtra("data", data).putExtra("position", 0));
						}
					}
				});
			}
		}

		return convertView;
	}

}
