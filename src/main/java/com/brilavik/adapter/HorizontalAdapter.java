/*
 * Supplies listing entries to an AdapterView as tiles, choosing one of three layouts per entry and
 * opening a detail screen on tap. getItemViewType classifies each entry from its content type and
 * category. getView inflates the matching layout only when no recycled view is given, caches the
 * children in a ViewHolder stored as the view's tag, and then rebinds the text, thumbnail and
 * click listener for the current position. The click handlers write the adapter-wide fields
 * baseListingDataEntity and pos just before starting an activity.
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

import java.util.ArrayList;

public class HorizontalAdapter extends BaseAdapter {

    /**
     * These are the values returned by getItemViewType, and they must stay within
     * 0..getViewTypeCount()-1, hence 0, 1 and 2.
     */
    private final byte NEWS = 0;
    private final byte PHOTO = 1;
    private final byte VIDEO = 2;
    Activity mContext;
    ArrayList<BaseListingDataEntity> itemList;
    private LayoutInflater inflater = null;
    /**
     * The video and photo click handlers each overwrite this with the tapped entry before reading
     * it, so no value carries from one click to the next.
     */
    BaseListingDataEntity baseListingDataEntity = null;
    /**
     * Index passed to the article screen; the news click handler recomputes it on every tap.
     */
    int pos = 0;

    public HorizontalAdapter(ArrayList<BaseListingDataEntity> itemList, Activity mContext) {
        this.itemList = itemList;
        this.mContext = mContext;
        // The inflater is fetched once here and reused for every row inflated in getView.
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getViewTypeCount() {
        // NEWS, PHOTO and VIDEO use different layouts
        return 3;
    }

    /**
     * Video content type is checked first, so an entry of type Video in category Photos is VIDEO.
     * Category Photos or content type Slideshow gives PHOTO, and anything else is NEWS. Both
     * comparisons ignore case.
     */
    @Override
    public int getItemViewType(int position) {
        if (itemList.get(position).getPostContentType().equalsIgnoreCase("Video")) {
            return VIDEO;
        } else if (itemList.get(position).getCategory().equalsIgnoreCase("Photos") || itemList
                .get(position).getPostContentType().equalsIgnoreCase("Slideshow")) {
            return PHOTO;
        } else {
            return NEWS;
        }
    }

    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public Object getItem(int position) {
        // Entries are read straight from itemList inside getView, so every position returns null
        // here.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids stay stable only while the order of itemList is
        // unchanged.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder vh;
        // Views are inflated and looked up only when nothing is recycled. Because view types are
        // declared, a recycled convertView always comes from an entry of the same type, so its
        // tagged holder has the fields this type needs.
        if (convertView == null) {
            vh = new ViewHolder();
            int type = getItemViewType(position);
            switch (type) {
                case NEWS:
                    // The news holder fills only the title, date and image; its other fields stay
                    // null, so the NEWS bind branch below must touch only those three.
                    convertView = inflater.inflate(R.layout.horizontal_item_rectangle, parent, false);
                    vh.txt_story_title = (TextView) convertView.findViewById(R.id.txt_story_title);
                    vh.txt_stopy_date_time = (TextView) convertView.findViewById(R.id.txt_stopy_date_time);
                    vh.img_stopy_image = (ImageView) convertView.findViewById(R.id.img_stopy_image);
                    break;
                case PHOTO:
                    convertView = inflater.inflate(R.layout.horizontal_item_square, parent, false);
                    vh.txt_imagecount = (TextView) convertView.findViewById(R.id.txt_imagecount);
                    vh.txt_stopy_category = (TextView) convertView.findViewById(R.id.txt_stopy_category);
                    vh.txt_story_title = (TextView) convertView.findViewById(R.id.txt_story_title);
                    vh.txt_stopy_date_time = (TextView) convertView.findViewById(R.id.txt_stopy_date_time);
                    vh.img_btn_play = (ImageView) convertView.findViewById(R.id.img_btn_play);
                    vh.img_stopy_image = (ImageView) convertView.findViewById(R.id.img_stopy_image);
                    break;
                case VIDEO:
                    // Video reuses the square photo layout and the same lookups, but its rows are
                    // recycled separately from photo rows because its type value differs.
                    convertView = inflater.inflate(R.layout.horizontal_item_square, parent, false);
                    vh.txt_imagecount = (TextView) convertView.findViewById(R.id.txt_imagecount);
                    vh.txt_stopy_category = (TextView) convertView.findViewById(R.id.txt_stopy_category);
                    vh.txt_story_title = (TextView) convertView.findViewById(R.id.txt_story_title);
                    vh.txt_stopy_date_time = (TextView) convertView.findViewById(R.id.txt_stopy_date_time);
                    vh.img_btn_play = (ImageView) convertView.findViewById(R.id.img_btn_play);
                    vh.img_stopy_image = (ImageView) convertView.findViewById(R.id.img_stopy_image);
                    break;
            }
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // The type is recomputed here because a recycled view skips the inflation branch above,
        // where it was first computed.
        int type = getItemViewType(position);


        switch (type) {
            case VIDEO:
                // Visibility is set on every bind, so each reused video row has its count hidden
                // and its play button shown.
                vh.txt_imagecount.setVisibility(View.GONE);
                vh.img_btn_play.setVisibility(View.VISIBLE);
                vh.txt_story_title.setText(itemList.get(position).getPostTitle());
                Utils.getInstance().imageDisplay(mContext, itemList.get(position).getPostThumbnail(), vh.img_stopy_image);
                // A new listener is attached on every bind, so a recycled view always opens the
                // entry it currently shows. The inner check repeats the VIDEO classification and
                // also guards against a null content type.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        baseListingDataEntity = itemList.get(position);
                        if (baseListingDataEntity.getPostContentType() != null && baseListingDataEntity.getPostContentType().equalsIgnoreCase("Video")) {
                            mContext.startActivity(new Intent(mContext, VideoDetail.class).putExtra("rssurl", baseListingDataEntity.getStoryRssUrl()).putExtra("id", baseListingDataEntity.getId()).putExtra("mainType", baseListingDataEntity.getDimension()).putExtra("mainType", baseListingDataEntity.getDimension()));
                        }
                    }
                });
                break;
            case PHOTO:
                vh.txt_imagecount.setVisibility(View.VISIBLE);
                vh.txt_imagecount.setText(itemList.get(position).getImageCount());
                vh.txt_story_title.setText(itemList.get(position).getPostTitle());
                Utils.getInstance().imageDisplay(mContext, itemList.get(position).getPostThumbnail(), vh.img_stopy_image);
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        baseListingDataEntity = itemList.get(position);
                        // Only entries in category Photos whose category id equals the literal
                        // 15099 open the photo detail. Slideshow entries and other entries
                        // classified as PHOTO do nothing when tapped.
                        if (baseListingDataEntity.getCategory() != null && baseListingDataEntity.getCategory().equalsIgnoreCase("Photos") && baseListingDataEntity.getCategoryId() != null && baseListingDataEntity.getCategoryId().equalsIgnoreCase("15099")) {
                            mContext.startActivity(new Intent(mContext, PhotoDetail.class).putExtra("rssurl", baseListingDataEntity.getStoryRssUrl()).putExtra("id", baseListingDataEntity.getId()).putExtra("mainType", baseListingDataEntity.getDimension()));
                        }
                    }
                });
                break;
            case NEWS:
                vh.txt_story_title.setText(itemList.get(position).getPostTitle());
                vh.txt_stopy_date_time.setText(itemList.get(position).getPostDate());
                Utils.getInstance().imageDisplay(mContext, itemList.get(position).getPostThumbnail(), vh.img_stopy_image);
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Finds the index by reference equality and keeps the last match. If the
                        // same object sits at indices 2 and 5 and position is 2, pos ends up as 5;
                        // with no duplicate objects, pos equals position. The whole list goes to
                        // the article screen along with pos.
                        for (int i = 0; i < itemList.size(); i++) {
                            if (itemList.get(i) == itemList.get(position))
                                pos = i;
                        }
                        mContext.startActivity(new Intent(mContext, ArticleDetailActivity.class).putExtra("data", itemList).putExtra("position", pos));
                    }
                });
                break;
        }
        return convertView;
    }

    /**
     * Caches the child views of one row; fields whose views are not in that row's layout stay
     * null.
     */
    public class ViewHolder {
        TextView txt_story_title, txt_stopy_date_time, txt_imagecount, txt_stopy_category;
        ImageView img_btn_play, img_stopy_image;
    }
}
