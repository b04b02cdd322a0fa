/*
 * Feeds a horizontal RecyclerView from one PhotoHomeDataEntity: its list supplies the rows and its
 * dimension picks the layout for every row. When the dimension is SECTION and the entity has a
 * positive count, the last position becomes a footer showing "+count" in place of that item. View
 * holders fill the image and first-tag text on bind. When clicked, they report to the listener
 * given to setOnRecyclerItemClickListener, passing the whole home entity and either its dimension
 * or "footer". The listener can be set at any time, because the click handlers read the field when
 * the click happens.
 */
package com.brilavik;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brilavik.entity.BaseListingDataEntity;
import com.brilavik.entity.PhotoHomeDataEntity;
import com.brilavik.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class PhotoHorizontalAdapterNew extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context mContext;

    ArrayList<BaseListingDataEntity> mDataSet;

    /**
     * Must be non-null: the constructor reads its list at once, and getItemViewType reads its
     * dimension and count.
     */
    private final PhotoHomeDataEntity homeDataEntity;

    private static final int FEATURED = 0;
    private static final int SECTION = 1;
    private static final int FOOTER = 2;

    OnRecyclerItemClickListener mOnRecyclerItemClickListener;

    public PhotoHorizontalAdapterNew(Context mContext, PhotoHomeDataEntity homeDataEntity) {

        this.mContext = mContext;
        this.homeDataEntity =  homeDataEntity;
        // The list reference is taken once, so a different list set on the entity later is not
        // seen.
        this.mDataSet = homeDataEntity.getDataList();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // getItemViewType produces only these three codes, so it never leads to the trailing null
        // return; onBindViewHolder still checks for null.
        switch (viewType) {
            case FEATURED: {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.horizontal_featured_item, parent, false);
                return new PhotoViewHolder(v);
            }
            case SECTION: {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.horizontal_section_item, parent, false);
                return new PhotoViewHolder(v);
            }
            case FOOTER: {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_layout, parent, false);
                return new FooterViewHolder(v);
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if(holder == null)
            return;

        switch (holder.getItemViewType()) {
            case FEATURED : {
                final PhotoViewHolder viewHolder = (PhotoViewHolder) holder;
                // Checks for an empty or null list; getItemCount is 0 in that case, so no bind is
                // expected to reach here.
                if (mDataSet != null && mDataSet.size() > 0) {
                    BaseListingDataEntity homeEntity = mDataSet.get(position);
                    // An empty thumbnail cancels any pending load into the recycled ImageView and
                    // clears it, so an older row's picture does not show.
                    if (!TextUtils.isEmpty(homeEntity.getPostThumbnail())) {
                        Utils.getInstance().imageDisplay(mContext, homeEntity.getPostThumbnail(), viewHolder.featured_img);
                    } else {
                        ImageLoader.getInstance().cancelDisplayTask(viewHolder.featured_img);
                        viewHolder.featured_img.setImageDrawable(null);
                    }
                    if (!TextUtils.isEmpty(homeEntity.getFirstTag())) {
                        viewHolder.featured_txt.setText(Html.fromHtml(homeEntity.getFirstTag()));
                        viewHolder.featured_txt.setTypeface(Utils.getInstance().getRobotoRegularFont(mContext));
                    } else {
                        viewHolder.featured_txt.setText("");
                    }
                }
                break;
            }
            case SECTION: {
                final PhotoViewHolder viewHolder = (PhotoViewHolder) holder;
                if (mDataSet != null && mDataSet.size() > 0) {
                    BaseListingDataEntity homeEntity = mDataSet.get(position);
                    if (!TextUtils.isEmpty(homeEntity.getPostThumbnail())) {
                        Utils.getInstance().imageDisplay(mContext, homeEntity.getPostThumbnail(), viewHolder.featured_img);
                    } else {
                        ImageLoader.getInstance().cancelDisplayTask(viewHolder.featured_img);
                        viewHolder.featured_img.setImageDrawable(null);
                    }
                    if (!TextUtils.isEmpty(homeEntity.getFirstTag())) {
                        viewHolder.featured_txt.setText(Html.fromHtml(homeEntity.getFirstTag()));
                        viewHolder.featured_txt.setTypeface(Utils.getInstance().getRobotoRegularFont(mContext));
                    } else {
                        viewHolder.featured_txt.setText("");
                    }
                }
                break;
            }
            case FOOTER : {
                FooterViewHolder viewHolder = (FooterViewHolder) holder;
                // The count is shown with a plus sign, for example 12 becomes +12. The check
                // matches the condition that made this row a footer.
                if(homeDataEntity != null && homeDataEntity.getCount() > 0) {
                    viewHolder.txt_count.setText("+" + homeDataEntity.getCount());
                }
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
       // The footer takes the place of the last item instead of adding a row, so the count equals
       // the list size in both cases.
       return (mDataSet==null) ? 0 : mDataSet.size();
    }

    @Override
    public int getItemViewType(int position) {
        if(mDataSet != null && mDataSet.size() > 0) {

            // getDimension must be non-null whenever the list is non-empty. With 5 items and a
            // count of 12, FEATURED makes all five rows FEATURED, while SECTION gives SECTION for
            // positions 0 to 3 and FOOTER for position 4. SECTION with a count of 0 gives SECTION
            // for all five. Any other dimension, or an empty list, falls back to FEATURED.
            if( homeDataEntity.getDimension().equalsIgnoreCase("FEATURED")) {
                return FEATURED;
            } else if(homeDataEntity.getDimension().equalsIgnoreCase("SECTION") && position == mDataSet.size() - 1 && homeDataEntity.getCount() > 0) {
                return FOOTER;
            } else if(homeDataEntity.getDimension().equalsIgnoreCase("SECTION")) {
                return SECTION;
            }
        }

        return FEATURED;
    }

    /**
     * PhotoViewHolder
     */
    public class PhotoViewHolder extends RecyclerView.ViewHolder {

        private final ImageView featured_img, live_img;
        private final TextView featured_txt;

        public PhotoViewHolder(View v) {
            super(v);

            featured_txt = (TextView) v.findViewById(R.id.featured_txt);
            featured_img = (ImageView) v.findViewById(R.id.featured_img);
            live_img = (ImageView) v.findViewById(R.id.live_img);

            // Attached once per holder. getAdapterPosition is read when the click happens so the
            // position matches the current data, and a click that gets NO_POSITION is ignored.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (mOnRecyclerItemClickListener != null) {
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            if (mDataSet.get(position) instanceof BaseListingDataEntity) {
                                // The instanceof test passes for any non-null element. The id is
                                // always 0, and the entity passed is the whole home entity rather
                                // than the clicked item, so the receiver gets the item only
                                // through position.
                                mOnRecyclerItemClickListener.onRecyclerItemClick(PhotoHorizontalAdapterNew.this, v, position, 0, homeDataEntity, homeDataEntity.getDimension());
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * FooterViewHolder
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {

        private final TextView txt_count;

        public FooterViewHolder(View v) {
            super(v);

            txt_count = (TextView) v.findViewById(R.id.txt_count);

            // Works like the PhotoViewHolder handler but reports the dimension as "footer", so the
            // receiver can tell a footer click from an item click.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (mOnRecyclerItemClickListener != null) {
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            if (mDataSet.get(position) instanceof BaseListingDataEntity) {
                                mOnRecyclerItemClickListener.onRecyclerItemClick(PhotoHorizontalAdapterNew.this, v, position, 0, homeDataEntity, "footer");
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * May be null, in which case clicks are ignored.
     */
    public void setOnRecyclerItemClickListener(OnRecyclerItemClickListener mOnRecyclerItemClickListener) {
        this.mOnRecyclerItemClickListener = mOnRecyclerItemClickListener;
    }

    public interface OnRecyclerItemClickListener {
        void onRecyclerItemClick(PhotoHorizontalAdapterNew adapter, View view, int position, long id, PhotoHomeDataEntity entity, String dimension);
    }
}
