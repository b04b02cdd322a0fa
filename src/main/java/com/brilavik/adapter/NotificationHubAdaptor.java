/*
 * Backs a RecyclerView that mixes notification entries with banner and native ad slots, all held
 * in one shared list. getItemViewType picks a view type from each element's runtime class and ad
 * type, and onCreateViewHolder inflates the matching row. onBindViewHolder casts the element back
 * to BaseListingDataEntity or AdEntity to fill that row. Notification rows appear only when the
 * page type equals "NOTIFY"; other page types show only ads, and unclassified elements become
 * empty views. addItem and removeItem change mDataSet and then notify the RecyclerView so its
 * positions stay in step.
 */
package com.brilavik.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brilavik.IBaseEntity;
import com.brilavik.R;
import com.brilavik.entity.AdEntity;
import com.brilavik.entity.AllAdData;
import com.brilavik.entity.BaseListingDataEntity;
import com.brilavik.util.Utils;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAdView;

import java.util.ArrayList;

public class NotificationHubAdaptor extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These view type ids are switched on in getItemViewType, onCreateViewHolder and
     * onBindViewHolder, so a new type needs a case in all three.
     */
    private static final int ENTITY_BANNERAD = 8;
    private static final int ENTITY_NATIVEAD = 7;
    private static final int ENTITY_NOTIF = 9;
    /**
     * The caller's list reference is stored as is, and elements are cast to their runtime types
     * per view type. Changes made to it from outside must be followed by a notify call.
     */
    public ArrayList<? super IBaseEntity> mDataSet;
    OnRecyclerItemClickListener mOnRecyclerItemClickListener;
    OnRecyclerItemLongClickListener mOnRecyclerItemLongClickListener;
    private Context mContext;
    /**
     * Compared with NOTIFY case-sensitively in getItemViewType and ignoring case in
     * onBindViewHolder.
     */
    private String mPageType;

    public NotificationHubAdaptor(Context context, ArrayList<? super IBaseEntity> data, String pageType) {
        mContext = context;
        mPageType = pageType;
        mDataSet = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // View types 7, 8 and 9 are the only ones with a layout. Any other type, including the 0
        // returned by getItemViewType as a fallback, gets an empty view.
        switch (viewType) {

            case ENTITY_NOTIF:
                View homeView = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_hub_row, parent, false);
                return new HomeViewHolder(homeView);

            case ENTITY_BANNERAD:
                View adView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listing_bannerad, parent, false);
                return new BannerAdViewHolder(adView);

            case ENTITY_NATIVEAD:
                View adView1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_nativead, parent, false);
                return new NativeadViewHolder(adView1);

            default:

                return new RecyclerView.ViewHolder(new View(parent.getContext())) {
                };
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder == null)
            return;

        // Switching on the holder's own type matches the layout the holder was created with. A
        // type-0 holder has no case here and stays blank.
        switch (holder.getItemViewType()) {
            case ENTITY_NOTIF:


                HomeViewHolder entityHolder = (HomeViewHolder) holder;

                // The cast matches getItemViewType, which assigns ENTITY_NOTIF only to
                // BaseListingDataEntity elements.
                final BaseListingDataEntity homeEntity = (BaseListingDataEntity) mDataSet.get(position);


                // Each text field is cleared when its value is empty, so a recycled row does not
                // keep the previous entry's text. Titles, excerpts and categories are parsed as
                // HTML before display.
                if (!TextUtils.isEmpty(homeEntity.getPostTitle())) {
                    entityHolder.postTitle.setText(Html.fromHtml(homeEntity.getPostTitle()));
                    entityHolder.postTitle.setTypeface(Utils.getInstance().getRobotoBoldFont(mContext));
                } else {
                    entityHolder.postTitle.setText("");
                }


                if (!TextUtils.isEmpty(homeEntity.getPostExcerpt())) {

                    // The excerpt, category, date, read-more, share and more-icons views are
                    // null-checked because findViewById returns null when the row layout lacks
                    // them. The title and image views are used without a check.
                    if (entityHolder.postExcrept != null) {
                        entityHolder.postExcrept.setText(Html.fromHtml(homeEntity.getPostExcerpt()));
                    }


                } else if (entityHolder.postExcrept != null) {
                    entityHolder.postExcrept.setText("");
                }

                if (!TextUtils.isEmpty(homeEntity.getCategory())) {
                    if (entityHolder.postCategory != null) {
                        entityHolder.postCategory.setText(Html.fromHtml(homeEntity.getCategory()));
                    }
                } else if (entityHolder.postCategory != null) {
                    entityHolder.postCategory.setText("");
                }



                if (!TextUtils.isEmpty(homeEntity.getPostThumbnail())) {
                    entityHolder.postImage.setVisibility(View.VISIBLE);
                    Utils.getInstance().imageDisplay(mContext, homeEntity.getPostThumbnail(), entityHolder.postImage);
                } else {
                    // This row type exists only when mPageType equals NOTIFY, so the condition
                    // holds for every bound notification row. An empty thumbnail therefore always
                    // hides the image, and a later entry with a thumbnail makes it visible again.
                    if (mPageType.equalsIgnoreCase("NOTIFY"))
                        entityHolder.postImage.setVisibility(View.GONE);
                }


                if (entityHolder.notificationHubDateTxt != null) {
                    if (!TextUtils.isEmpty(homeEntity.getPostDate())) {
                        entityHolder.notificationHubDateTxt.setVisibility(View.VISIBLE);
                        entityHolder.notificationHubDateTxt.setText(homeEntity.getPostDate());
                    } else {
                        entityHolder.notificationHubDateTxt.setVisibility(View.GONE);
                    }

                }

                if (entityHolder.notificationHubReadMoreTxt != null) {
                    // Read-more visibility only reflects whether an RSS URL is present; no
                    // listener is attached to it here.
                    if (TextUtils.isEmpty(homeEntity.getStoryRssUrl())) {
                        entityHolder.notificationHubReadMoreTxt.setVisibility(View.GONE);
                    } else {
                        entityHolder.notificationHubReadMoreTxt.setVisibility(View.VISIBLE);
                    }


                }

                if (entityHolder.postShare != null) {

                    if (!TextUtils.isEmpty(homeEntity.getWebUrl())) {
                        entityHolder.postShare.setVisibility(View.VISIBLE);
                    } else {
                        entityHolder.postShare.setVisibility(View.GONE);
                    }

                }

                if (entityHolder.moreIcons != null)
                    entityHolder.moreIcons.setVisibility(View.GONE);

                // A view keeps only one click listener, so this replaces the one set in the
                // HomeViewHolder constructor. After binding, a tap shares the title with getWebUrl
                // whether or not an item click listener is registered.
                if (entityHolder.postShare != null)
                    entityHolder.postShare.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Utils.getInstance().composeAndShareArticle(mContext, homeEntity.getPostTitle(), homeEntity.getWebUrl());
                        }
                    });


                break;

            case ENTITY_BANNERAD:


                BannerAdViewHolder adHolder = (BannerAdViewHolder) holder;

                // Hidden on every bind, since BannerAdViewHolder does not hide it at creation.
                adHolder.showMoreWrapper.setVisibility(View.GONE);

                // The ad loads into the row's root view, which the listing_bannerad layout must
                // provide as a RelativeLayout. banner_ad maps to a standard banner and banner_rect
                // to a medium rectangle; any other ad type leaves the slot unloaded. The load is
                // requested again on every bind.
                RelativeLayout adLayout = (RelativeLayout) adHolder.itemView;
                if (mDataSet.get(position) != null) {
                    AdEntity adEntity = (AdEntity) mDataSet.get(position);

                    if (adEntity.getAdType().equalsIgnoreCase("banner_ad")) {
                        AllAdData.getInstance().setDfp(mContext, adLayout, AdSize.BANNER, adEntity.getAdCode());
                    } else if (adEntity.getAdType().equalsIgnoreCase("banner_rect")) {
                        AllAdData.getInstance().setDfp(mContext, adLayout, AdSize.MEDIUM_RECTANGLE, adEntity.getAdCode());
                    }
                }


                break;

            case ENTITY_NATIVEAD:

                AdEntity adEntity = (AdEntity) mDataSet.get(position);


                final NativeadViewHolder nativeholder = (NativeadViewHolder) holder;


                // Passes the holder's content and app-install ad views, plus this adapter, to
                // AllAdData.
                AllAdData.getInstance().loadCommonNativeAdHub(mContext, adEntity, nativeholder.contentAdView, nativeholder.installAdView, null, this);

                break;
        }
    }

    /**
     * position must lie in 0..size or ArrayList.add throws. notifyItemInserted shifts the later
     * rows instead of redrawing the whole list.
     */
    public void addItem(int position, IBaseEntity baseEntity) {
        mDataSet.add(position, baseEntity);
        notifyItemInserted(position);
    }


    /**
     * indexOf finds the first element equal to entity, and a missing entity gives -1, so nothing
     * happens. The range check and the catch mean a failure is logged rather than thrown. The
     * element is removed before notifyItemRemoved so the RecyclerView sees the new size.
     */
    public void removeItem(IBaseEntity entity) {
        try {
            int removePosition = mDataSet.indexOf(entity);
            Log.e("VXXXXXX", "VVVVV----position----" + removePosition);
            Log.e("VXXXXXX", "VVVVV---mDataset.Size-----" + mDataSet.size());
            if (removePosition > -1 && removePosition < mDataSet.size()) {
                Log.e("VXXXXXX", "VVVVV----IFFFFFFFF----");


                mDataSet.remove(removePosition);
                notifyItemRemoved(removePosition);
            }
        } catch (Exception e) {
            Log.e("VXXXXXX", "VVVVV----error----" + e.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        if (mDataSet == null) {
            return 0;
        }
        return mDataSet.size();
    }


    @Override
    public int getItemViewType(int position) {


        // Listing entries get a row only on the page named exactly NOTIFY. An ad element with ad
        // type native_common (case ignored) gets 7, and any other ad type gets 8; for example,
        // banner_rect gives 8. Everything else, including listing entries on other pages, falls
        // through to 0 and becomes an empty view.
        if (mPageType.equals("NOTIFY")) {
            if (mDataSet.get(position) instanceof BaseListingDataEntity)
                return ENTITY_NOTIF;
            else if (mDataSet.get(position) instanceof AdEntity) {
                if (((AdEntity) mDataSet.get(position)).getAdType().equalsIgnoreCase("native_common")) {

                    return ENTITY_NATIVEAD;
                } else {
                    return ENTITY_BANNERAD;
                }
            }

        }

        else {
            if (mDataSet.get(position) instanceof AdEntity) {
                if (((AdEntity) mDataSet.get(position)).getAdType().equalsIgnoreCase("native_common")) {

                    return ENTITY_NATIVEAD;
                } else {
                    return ENTITY_BANNERAD;
                }
            }
        }

        return 0;

    }

    public final OnRecyclerItemClickListener getOnRecyclerItemClickListener() {
        return mOnRecyclerItemClickListener;
    }

    /**
     * HomeViewHolder's row handler reads this field at tap time, so it can be set or replaced
     * after rows are created.
     */
    public void setOnRecyclerItemClickListener(OnRecyclerItemClickListener mOnRecyclerItemClickListener) {
        this.mOnRecyclerItemClickListener = mOnRecyclerItemClickListener;
    }

    public final OnRecyclerItemLongClickListener getOnRecyclerItemLongClickListener() {
        return mOnRecyclerItemLongClickListener;
    }

    public void setOnRecyclerItemLongClickListener(OnRecyclerItemLongClickListener mOnRecyclerItemLongClickListener) {
        this.mOnRecyclerItemLongClickListener = mOnRecyclerItemLongClickListener;
    }


    /**
     * Fired on a tap on a notification row with its adapter position; the only caller passes 0 as
     * id.
     */
    public interface OnRecyclerItemClickListener {
        void onRecyclerItemClick(NotificationHubAdaptor adapter, View view, int position, long id, IBaseEntity item);
    }

    public interface OnRecyclerItemLongClickListener {
        void onRecyclerItemLongClick(NotificationHubAdaptor adapter, View view, int position, long id);
    }


    private class BannerAdViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout showMoreWrapper;

        public BannerAdViewHolder(View itemView) {
            super(itemView);

            showMoreWrapper = (RelativeLayout) itemView.findViewById(R.id.showMoreWrapper);
        }


    }


    /**
     * showMoreWrapper is hidden once, at creation, and no bind code shows it again, so recycled
     * native rows keep it hidden.
     */
    private class NativeadViewHolder extends RecyclerView.ViewHolder {

        LinearLayout showMoreWrapper;
        NativeContentAdView contentAdView;
        NativeAppInstallAdView installAdView;

        public NativeadViewHolder(View itemView) {
            super(itemView);
            contentAdView = (NativeContentAdView) itemView.findViewById(R.id.nativeContentAd);
            installAdView = (NativeAppInstallAdView) itemView.findViewById(R.id.nativeInstallAd);
            showMoreWrapper = (LinearLayout) itemView.findViewById(R.id.showMoreWrapper);
            showMoreWrapper.setVisibility(View.GONE);
        }

    }

    /**
     * Looks up the notification row's children once and installs its row and share click handlers.
     * The handlers resolve the element at tap time through getAdapterPosition.
     */
    public class HomeViewHolder extends RecyclerView.ViewHolder {

        private final TextView postTitle, postExcrept, postCategory;
        private final ImageView postImage, postShare;
        public RelativeLayout notificationMainLayout;
        public TextView notificationHubDateTxt, notificationHubReadMoreTxt;
        private LinearLayout moreIcons;

        public HomeViewHolder(View itemView) {

            super(itemView);

            postExcrept = (TextView) itemView.findViewById(R.id.post_excrept);
            postTitle = (TextView) itemView.findViewById(R.id.post_title);
            postCategory = (TextView) itemView.findViewById(R.id.post_category);


            postImage = (ImageView) itemView.findViewById(R.id.photo_img);

            postShare = (ImageView) itemView.findViewById(R.id.share);


            notificationHubDateTxt = (TextView) itemView.findViewById(R.id.notificationHub_date_time_txt);
            notificationHubReadMoreTxt = (TextView) itemView.findViewById(R.id.notificationHub_readMore_txt);

            notificationMainLayout = (RelativeLayout) itemView.findViewById(R.id.top_main);
            moreIcons = (LinearLayout) itemView.findViewById(R.id.moreIcons);
            // The excerpt font is set once at creation because it does not vary per entry; the
            // title font is set on each bind instead.
            if (postExcrept != null)
                postExcrept.setTypeface(Utils.getInstance().getRobotoRegularFont(mContext));

            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The listener is checked at tap time. getAdapterPosition gives NO_POSITION
                    // while a row is being removed or before layout catches up, and such taps are
                    // ignored, as are taps on rows whose element is not a listing entry.
                    if (mOnRecyclerItemClickListener != null) {
                        int position = getAdapterPosition();

                        if (position != RecyclerView.NO_POSITION) {
                            if (mDataSet.get(position) instanceof BaseListingDataEntity) {
                                mOnRecyclerItemClickListener.onRecyclerItemClick(NotificationHubAdaptor.this, v, position, 0, (IBaseEntity) mDataSet.get(position));
                            }
                        }
                    }
                }
            });

            // This handler acts only while an item click listener is registered, and it shares
            // getPostUrl. onBindViewHolder replaces it with its own listener each time the row is
            // bound.
            if (postShare != null)
                postShare.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (mOnRecyclerItemClickListener != null) {
                            int position = getAdapterPosition();

                            if (position != RecyclerView.NO_POSITION) {
                                if (mDataSet.get(position) instanceof BaseListingDataEntity) {
                                    BaseListingDataEntity homelistingEntity = (BaseListingDataEntity) mDataSet.get(position);

                                    Utils.getInstance().composeAndShareArticle(mContext, homelistingEntity.getPostTitle(), homelistingEntity.getPostUrl());
                                }
                            }
                        }
                    }
                });


        }

    }


}
