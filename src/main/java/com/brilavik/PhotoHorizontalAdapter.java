/*
 * Binds a list of listing entities into reusable rows for an adapter-backed list view. The item
 * layout is chosen once for the whole adapter by the type string given to the constructor. getView
 * inflates a layout on first use and caches its child views in a PhotoViewHolder tag. On every
 * call it then fills the image and tag text and sets a click handler that opens
 * PhotoDetailConsumption for qualifying items.
 */
package com.brilavik;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilavik.entity.BaseListingDataEntity;
import com.brilavik.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class PhotoHorizontalAdapter extends BaseAdapter {
    Context mContext;

    ArrayList<BaseListingDataEntity> itemList;

    /**
     * View type codes returned by getItemViewType; each must stay within 0 to getViewTypeCount()
     * minus 1.
     */
    private final byte FEATURED = 0;
    private final byte SECTION = 1;
    private final byte GALLERY = 2;

    private String mType = "";
    private LayoutInflater inflater = null;

    public PhotoHorizontalAdapter() {
        super();
    }

    /**
     * mType must be non-null, because getItemViewType calls equalsIgnoreCase on it for every
     * position. The inflater is fetched once here and reused in getView.
     */
    public PhotoHorizontalAdapter(ArrayList<BaseListingDataEntity> itemList, Context mContext, String type) {
        this.itemList = itemList;
        this.mContext = mContext;
        this.mType = type;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getCount() {
        // itemList must be set, so only the three-argument constructor gives a usable adapter.
        return itemList.size();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View vi = convertView;
        // Every position gets the same type, so a recycled convertView always has the layout this
        // type needs.
        int type = getItemViewType(position);
        PhotoViewHolder holder = null;
        if (convertView == null) {
            holder = new PhotoViewHolder();

            switch(type)
            {
                case FEATURED:
                    vi = inflater.inflate(R.layout.horizontal_featured_item, parent, false);
                    holder.featured_txt = (TextView) vi.findViewById(R.id.featured_txt);
                    holder.featured_img = (ImageView) vi.findViewById(R.id.featured_img);
                    holder.live_img = (ImageView) vi.findViewById(R.id.live_img);
                    break;
                case SECTION:
                    vi = inflater.inflate(R.layout.horizontal_section_item, parent, false);
                    holder.featured_txt = (TextView) vi.findViewById(R.id.featured_txt);
                    holder.featured_img = (ImageView) vi.findViewById(R.id.featured_img);
                    holder.live_img = (ImageView) vi.findViewById(R.id.live_img);
                    break;
            }
            // The holder is stored on the view so that later calls reusing this convertView skip
            // findViewById.
            vi.setTag(holder);
        } else {
            holder=(PhotoViewHolder)vi.getTag();
        }

        if(type == FEATURED || type == SECTION) {

            final BaseListingDataEntity homeEntity = itemList.get(position);
            // With no thumbnail, any pending load into this recycled ImageView is cancelled and
            // the image is cleared, so a picture from an earlier row does not appear here.
            if (!TextUtils.isEmpty(homeEntity.getPostThumbnail())) {
                Utils.getInstance().imageDisplay(mContext, homeEntity.getPostThumbnail(), holder.featured_img);
            } else {
                ImageLoader.getInstance().cancelDisplayTask(holder.featured_img);
                holder.featured_img.setImageDrawable(null);
            }
            if (!TextUtils.isEmpty(homeEntity.getFirstTag())) {
                // The first tag is parsed as HTML; an empty tag clears the text so a recycled row
                // does not keep its old label.
                holder.featured_txt.setText(Html.fromHtml(homeEntity.getFirstTag()));
                holder.featured_txt.setTypeface(Utils.getInstance().getRobotoRegularFont(mContext));
            } else {
                holder.featured_txt.setText("");
            }
            // Set again on each call so the listener captures this position's entity rather than
            // the one the view showed before.
            vi.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Same rule as the grid screen: only category Photos with category id 15099
                    // opens the detail screen.
                    if (homeEntity.getCategory() != null && homeEntity.getCategory().equalsIgnoreCase("Photos") && homeEntity.getCategoryId() != null && homeEntity.getCategoryId().equalsIgnoreCase("15099")) {
                        mContext.startActivity(new Intent(mContext, PhotoDetailConsumption.class).putExtra("rssurl", homeEntity.getStoryRssUrl())
                                .putExtra("main_epoch", homeEntity.getMainEpoch()).putExtra("id", homeEntity.getId())
                                .putExtra("mainType", homeEntity.getDimension()));
                    }
                }
            });
        }

        return vi;
    }

    @Override
    public int getItemViewType(int position) {

        // The match is case-insensitive. Any other value, including "", falls back to the FEATURED
        // layout, as in PhotoHorizontalAdapterNew: GALLERY has no layout to inflate.
        if(mType.equalsIgnoreCase("FEATURED")) {
            return FEATURED;
        } else if(mType.equalsIgnoreCase("SECTION")) {
            return SECTION;
        } else {
            return FEATURED;
        }
    }

    public class PhotoViewHolder {
        ImageView featured_img, live_img;
        TextView featured_txt;
    }
}
