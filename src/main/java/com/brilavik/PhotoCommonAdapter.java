/*
 * Fills a vertical RecyclerView from a mixed list, choosing each row's kind by the runtime class
 * of its item. Photo sections become a heading over a horizontal photo strip. Listing items become
 * grid tiles, and loader items become a spinner. Any other item gets a blank view. Each section
 * bind builds a fresh horizontal layout manager and PhotoHorizontalAdapterNew; taps in the strip
 * open either a photo detail screen or a full grid for that section. Grid tile taps go to the
 * listener given to setOnRecyclerItemClickListener. The list is kept by reference in mDataSet, so
 * every count and bind reads its current contents.
 */
package com.brilavik;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brilavik.entity.AdEntity;
import com.brilavik.entity.BaseListingDataEntity;
import com.brilavik.entity.PhotoHomeDataEntity;
import com.brilavik.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class PhotoCommonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = CommonAdapter.class.getSimpleName();
    /**
     * View-type ids; they must stay distinct, and getItemViewType returns 0 for any item it does
     * not recognise.
     */
    private static final int ENTITY_HOME = 1;
    private static final int ENTITY_LOADER = 6;
    private static final int ENTITY_NATIVEAD = 7;
    private static final int ENTITY_BANNERAD = 8;
    private static final int PHOTOS = 2;

    private Context mContext;
    /**
     * Elements read back as plain objects, so every use casts after the instanceof checks in
     * getItemViewType.
     */
    public ArrayList<? super IBaseEntity> mDataSet;
    /**
     * Both this field and horizontalViewAdapter are replaced on each section bind, so they refer
     * only to the row bound most recently.
     */
    private LinearLayoutManager mLayoutManager;
    private View footerView = null;
    PhotoHorizontalAdapterNew horizontalViewAdapter;

    OnRecyclerItemClickListener mOnRecyclerItemClickListener;


    public PhotoCommonAdapter(Context context, ArrayList<? super IBaseEntity> entity) {
        mContext = context;
        mDataSet = entity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case ENTITY_HOME: {
                view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.photo_horizontal_list, parent, false);
                return new PhotoViewHolder(view);
            }
            case PHOTOS: {
                view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.photo_item_view_grid, parent, false);
                return new PhotoGridViewHolder(view);
            }

            case ENTITY_LOADER: {
                // Built in code with the platform's default spinner style rather than inflated
                // from a layout.
                ProgressBar progressBar = new ProgressBar(mContext, null, android.R.attr.progressBarStyle);
                return new ProgressViewHolder(progressBar);
            }

            default:
                // Ad rows (types 7 and 8) and type 0 land here as a bare empty view.
                // onBindViewHolder has no case for them, so they stay blank.
                return new ProgressViewHolder(new View(parent.getContext()));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null)
            return;
        int viewType = holder.getItemViewType();
        switch (viewType) {
            case ENTITY_HOME: {
                PhotoViewHolder viewHolder = (PhotoViewHolder) holder;
                if (mDataSet != null && mDataSet.size() > 0) {
                    // The cast depends on getItemViewType having returned ENTITY_HOME for this
                    // same position.
                    PhotoHomeDataEntity entity = (PhotoHomeDataEntity) mDataSet.get(position);
                    // A section with no data clears the heading, label and photo strip.
                    if (entity != null && entity.getDataList() != null && entity.getDataList().size() > 0) {

                        viewHolder.sectionHeading.setText(TextUtils.isEmpty(entity.getName()) ? "" : entity.getName());

                        // A null status leaves the new label as the recycled row had it; 1 shows
                        // it and any other value hides it.
                        if (entity.getStatus() != null) {
                            if (entity.getStatus() == 1) {
                                viewHolder.txt_new.setVisibility(View.VISIBLE);
                            } else
                                viewHolder.txt_new.setVisibility(View.GONE);
                        }

                        // A layout manager can be attached to only one RecyclerView, so each bind
                        // makes its own rather than reusing the earlier one.
                        mLayoutManager
                                = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);

                        viewHolder.horizonatalListView.setLayoutManager(mLayoutManager);
                        viewHolder.horizonatalListView.setHasFixedSize(true);
                        viewHolder.horizonatalListView.setLongClickable(true);
                        horizontalViewAdapter = new PhotoHorizontalAdapterNew(mContext, entity);
                        viewHolder.horizonatalListView.setLayoutManager(mLayoutManager);
                        viewHolder.horizonatalListView.setAdapter(horizontalViewAdapter);

                        horizontalViewAdapter.setOnRecyclerItemClickListener(new PhotoHorizontalAdapterNew.OnRecyclerItemClickListener() {
                            @Override
                            public void onRecyclerItemClick(PhotoHorizontalAdapterNew adapter, View view, int position, long id, PhotoHomeDataEntity entity, String mainDimension) {
                                // When the dimensions match, the tap is on a single photo story.
                                // Otherwise the tap is taken as a request for the whole section's
                                // grid.
                                if (entity.getDimension().equalsIgnoreCase(mainDimension)) {
                                    BaseListingDataEntity mData = entity.getDataList().get(position);
                                    if (mData.getCategory() != null && mData.getCategory().equalsIgnoreCase("Photos")) {
                                        // Only a Photos item whose category id is exactly "15099"
                                        // opens the detail page; any other item in this branch
                                        // does nothing.
                                        if (mData.getCategoryId() != null && mData.getCategoryId().equalsIgnoreCase("15099")) {
                                            /*Open Photo Inner Page*/
                                            mContext.startActivity(new Intent(mContext, PhotoDetailConsumption.class)
                                                    .putExtra("rssurl", mData.getStoryRssUrl())
                                                    .putExtra("main_epoch", mData.getMainEpoch())
                                                    .putExtra("id", mData.getId())
                                                    .putExtra("mainType",entity.getDimension()));
                                        }
                                    }
                                }else{
                                    // Opens the grid with the section's feed url and title.
                                    Intent mIntent = new Intent(mContext, PhotoGridViewActivity.class);
                                    mIntent.putExtra("Api", entity.getCategoryUrl());
                                    mIntent.putExtra("name", entity.getName());
                                    mContext.startActivity(mIntent);
                                }
                            }
                        });
                    } else {
                        // Clears the recycled row's text and label and detaches the strip, so no
                        // photos from an earlier bind show.
                        viewHolder.sectionHeading.setText("");
                        viewHolder.txt_new.setVisibility(View.GONE);
                        viewHolder.horizonatalListView.setAdapter(null);
                    }
                }
                break;
            }

            case PHOTOS: {
                PhotoGridViewHolder viewHolder = (PhotoGridViewHolder) holder;
                if (mDataSet != null && mDataSet.size() > 0) {
                    // The cast depends on the PHOTOS type, which is given to any
                    // BaseListingDataEntity that matched none of the earlier checks.
                    BaseListingDataEntity entity = (BaseListingDataEntity) mDataSet.get(position);
                    // An empty tag or thumbnail clears the recycled title or image from the
                    // earlier bind, and photoView is never hidden here.
                    if (!TextUtils.isEmpty(entity.getFirstTag())) {
                        // Html.fromHtml turns markup and entities in the tag into styled text
                        // before it is set.
                        viewHolder.title.setText(Html.fromHtml(entity.getFirstTag()));
                        viewHolder.title.setTypeface(Utils.getInstance().getRobotoRegularFont(mContext));
                    } else {
                        viewHolder.title.setText("");
                    }
                    if (!TextUtils.isEmpty(entity.getPostThumbnail())) {
                        viewHolder.photoView.setVisibility(View.VISIBLE);
                        Utils.getInstance().imageDisplay(mContext, entity.getPostThumbnail(), viewHolder.photoView);
                    } else {
                        // Cancelling first stops a still-running load for an earlier item from
                        // landing on this recycled image after it is cleared.
                        ImageLoader.getInstance().cancelDisplayTask(viewHolder.photoView);
                        viewHolder.photoView.setImageDrawable(null);
                    }
                }
                break;
            }
        }

    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mDataSet == null ? 0 : mDataSet.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (mDataSet != null && mDataSet.size() > 0) {
            // The first matching check wins, so an item that is an instance of several of these
            // classes takes the earliest type.
            if (mDataSet.get(position) instanceof PhotoHomeDataEntity)
                return ENTITY_HOME;
            else if (mDataSet.get(position) instanceof RecyclerLoader)
                return ENTITY_LOADER;
            else if (mDataSet.get(position) instanceof BaseListingDataEntity)
                return PHOTOS;
            else if (mDataSet.get(position) instanceof AdEntity) {
                // The ad type is compared ignoring case; any value other than native_common counts
                // as a banner.
                if (((AdEntity) mDataSet.get(position)).getAdType().equalsIgnoreCase("native_common"))
                    return ENTITY_NATIVEAD;
                else
                    return ENTITY_BANNERAD;
            }
        }
        // An empty or null list and unrecognised items both give 0, which onCreateViewHolder turns
        // into a blank view.
        return 0;
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView horizonatalListView;
        private TextView sectionHeading;
        private TextView txt_new;

        public PhotoViewHolder(View rowView) {
            super(rowView);
            horizonatalListView = (RecyclerView) rowView.findViewById(R.id.list_horizontal);
            sectionHeading = (TextView) rowView.findViewById(R.id.txt_heading);
            txt_new = (TextView) rowView.findViewById(R.id.txt_new);
        }
    }

    private class PhotoGridViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private ImageView photoView;

        public PhotoGridViewHolder(View rowView) {
            super(rowView);
            title = (TextView) rowView.findViewById(R.id.photo_text);
            photoView = (ImageView) rowView.findViewById(R.id.photo_img);
            // The listener is attached once per holder and reads the adapter position at tap time,
            // so it stays correct after the holder is recycled.
            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnRecyclerItemClickListener != null) {
                        int position = getAdapterPosition();
                        // A tap is skipped while the position is pending or when the row is not a
                        // listing item; the id passed on is always 0.
                        if (position != RecyclerView.NO_POSITION && mDataSet.get(position) instanceof BaseListingDataEntity) {
                            mOnRecyclerItemClickListener.onRecyclerItemClick(PhotoCommonAdapter.this, v, position, 0, (IBaseEntity) mDataSet.get(position));
                        }
                    }

                }
            });

        }
    }

    private class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressViewHolder(View v) {
            super(v);

        }
    }


    /**
     * Only grid tiles report through this listener; taps in section strips are handled inside
     * onBindViewHolder.
     */
    public void setOnRecyclerItemClickListener(OnRecyclerItemClickListener listener) {
        mOnRecyclerItemClickListener = listener;
    }

    public interface OnRecyclerItemClickListener {
        void onRecyclerItemClick(PhotoCommonAdapter adapter, View view, int position, long id, IBaseEntity entity);
    }


}
