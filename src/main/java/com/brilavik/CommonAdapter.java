/*
 * Feeds a RecyclerView from one shared list of mixed entities and picks each row's layout from the
 * entry's runtime class and the page type given at construction. getItemViewType maps an entry to
 * a numeric type, onCreateViewHolder builds the matching holder, and onBindViewHolder fills it.
 * Article and notification rows get text, image, date and share controls, while ad rows pass their
 * containers to AllAdData for loading. The list is held by reference, and addItem and removeItem
 * change it and notify the exact position. Row clicks on article entries go to a registered click
 * listener with the holder's current adapter position.
 */
package com.brilavik;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brilavik.cricket.entity.CricketLiveScoreEntity;
import com.brilavik.entity.AdEntity;
import com.brilavik.entity.AllAdData;
import com.brilavik.entity.BaseListingDataEntity;
import com.brilavik.entity.ElectionResult;
import com.brilavik.util.Utils;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * The Class CommonAdapter.
 */
public class CommonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The view type values are returned by getItemViewType and switched on in both create and
     * bind. They must stay distinct and nonzero, because 0 is the type for unmatched entries.
     */
    private static final int ENTITY_HOME = 1;

    private static final int ENTITY_BUDGET = 3;

    private static final int ENTITY_CRICKET = 4;
    private static final int ENTITY_ELECTION = 5;

    private static final int ENTITY_LOADER = 6;

    private static final int ENTITY_NATIVEAD = 7;
    private static final int ENTITY_BANNERAD = 8;
    private static final int ENTITY_NOTIF = 9;
    /**
     * The Constant TAG.
     */
    private static final String TAG = CommonAdapter.class.getSimpleName();

    /**
     * Compared with "NOTIFY" exactly in getItemViewType and ignoring case in onBindViewHolder.
     * Both call methods on it, so it must not be null.
     */
    private String mPageType;

    /**
     * Instantiates a new common adapter.
     *
     * @param context  the context
     * @param dataSets the data sets
     * @param pageType the page type
     */
    public CommonAdapter(Context context, ArrayList<? super IBaseEntity> dataSets, String pageType) {
        // Used for fonts, image display, sharing, ad loading and the loader ProgressBar.
        mContext = context;
        // The caller's list is kept, not copied, so addItem and removeItem also change the
        // caller's list.
        mDataSet = dataSets;
        this.mPageType = pageType;
    }

    /**
     * The m data set.
     */
    public ArrayList<? super IBaseEntity> mDataSet;

    /**
     * Holders read these fields at click time, not at creation, so a listener set after rows exist
     * still receives clicks.
     */
    OnRecyclerItemClickListener mOnRecyclerItemClickListener;
    OnRecyclerItemLongClickListener mOnRecyclerItemLongClickListener;
    private Context mContext;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        RecyclerView.ViewHolder viewHolder = null;
        View view;
        switch (type) {
            case ENTITY_HOME: {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ui_home_item, parent, false);
                viewHolder = new HomeViewHolder(view);
                break;
            }
            case ENTITY_NATIVEAD: {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_nativead, parent, false);
                viewHolder = new NativeadViewHolder(view);
                break;
            }
            case ENTITY_BANNERAD: {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listing_bannerad, parent, false);
                viewHolder = new BannerAdViewHolder(view);
                break;
            }
            // Notification rows use their own layout but the same HomeViewHolder. Views that
            // layout lacks come back null from findViewById, which is why binding checks each
            // optional view.
            case ENTITY_NOTIF: {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_hub_row, parent, false);
                viewHolder = new HomeViewHolder(view);
                break;
            }
            case ENTITY_LOADER:
                // The loader row is a ProgressBar built in code, so it needs no layout and no view
                // lookups.
                final ProgressBar bar = new ProgressBar(mContext, null, android.R.attr.progressBarStyle);
                viewHolder = new ProgressViewHolder(bar);
                break;
            default:
                // RecyclerView needs a non-null holder, so unhandled types get an empty View
                // wrapped in a ProgressViewHolder.
                viewHolder = new ProgressViewHolder(new View(parent.getContext()));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int i) {
        // A null holder is skipped.
        if (holder == null)
            return;
        // getItemViewType is the type this holder was created for, and RecyclerView binds a holder
        // only to a position with the same type, so the casts below match the entry at i.
        switch (holder.getItemViewType()) {
            // Notification rows share the home item binding
            case ENTITY_NOTIF:
            case ENTITY_HOME: {
               HomeViewHolder homeViewHolder = (HomeViewHolder) holder;
                // The cast holds because the home and notification types are only returned for
                // BaseListingDataEntity entries.
                final BaseListingDataEntity homeEntity = (BaseListingDataEntity) mDataSet.get(i);
                if (homeEntity != null) {
                    homeEntity.getNotify_status();
                }
                // The title is parsed as HTML so markup and entities render. An empty title is
                // cleared so a recycled holder does not keep the previous row's text.
                if (!TextUtils.isEmpty(homeEntity.getPostTitle())) {
                    homeViewHolder.postTitle.setText(Html.fromHtml(homeEntity.getPostTitle()));
                    homeViewHolder.postTitle.setTypeface(Utils.getInstance()
                            .getRobotoBoldFont(mContext));
                } else {
                    homeViewHolder.postTitle.setText("");
                }

                // The excerpt and category views may be absent from a layout. The else branch
                // still checks for null, so it clears only a view that exists.
                if (!TextUtils.isEmpty(homeEntity.getPostExcerpt()) && homeViewHolder.postExcrept != null) {
                    homeViewHolder.postExcrept.setText(Html.fromHtml(homeEntity.getPostExcerpt()));
                } else if (homeViewHolder.postExcrept != null) {
                    homeViewHolder.postExcrept.setText("");
                }

                if (!TextUtils.isEmpty(homeEntity.getCategory()) && homeViewHolder.postCategory != null) {
                    homeViewHolder.postCategory.setText(Html.fromHtml(homeEntity.getCategory()));
                } else if (homeViewHolder.postCategory != null) {
                    homeViewHolder.postCategory.setText("");
                }
                // For example, an entry with a thumbnail URL makes the image visible again, even
                // if an earlier NOTIFY binding had set it to GONE, and then starts the load into
                // it.
                if (!TextUtils.isEmpty(homeEntity.getPostThumbnail())) {
                    homeViewHolder.postImage.setVisibility(View.VISIBLE);
                    Utils.getInstance().imageDisplay(mContext, homeEntity.getPostThumbnail(), homeViewHolder.postImage);
                } else {
                    // The image is hidden only on NOTIFY pages when there is no thumbnail.
                    // Elsewhere visibility is left as the recycled holder had it, and the old
                    // image and any load still pending for it are cleared.
                    if (mPageType.equalsIgnoreCase("NOTIFY"))
                        homeViewHolder.postImage.setVisibility(View.GONE);
                    else {
                        ImageLoader.getInstance().cancelDisplayTask(homeViewHolder.postImage);
                        homeViewHolder.postImage.setImageDrawable(null);
                    }
                }
                // The date is hidden when empty and shown otherwise.
                if (homeViewHolder.notificationHubDateTxt != null) {
                    if (TextUtils.isEmpty(homeEntity.getPostDate())) {
                        homeViewHolder.notificationHubDateTxt.setVisibility(View.GONE);
                    } else {
                        homeViewHolder.notificationHubDateTxt.setVisibility(View.VISIBLE);
                        homeViewHolder.notificationHubDateTxt.setText(homeEntity.getPostDate());
                    }
                }
                // Only visibility depends on the RSS URL here. No click handling for read-more is
                // set in this adapter.
                if (homeViewHolder.notificationHubReadMoreTxt != null) {
                    if (TextUtils.isEmpty(homeEntity.getRssUrl())) {
                        homeViewHolder.notificationHubReadMoreTxt.setVisibility(View.GONE);
                    } else {
                        homeViewHolder.notificationHubReadMoreTxt.setVisibility(View.VISIBLE);
                    }
                }
                // The share icon appears only when there is a web URL to share.
                if (homeViewHolder.postShare != null) {
                    if (!TextUtils.isEmpty(homeEntity.getWebUrl())) {
                        homeViewHolder.postShare.setVisibility(View.VISIBLE);
                    } else {
                        homeViewHolder.postShare.setVisibility(View.GONE);
                    }
                }
                // The extra icon row is hidden on every bind whenever the layout has it.
                if (homeViewHolder.moreIcons != null) {
                    homeViewHolder.moreIcons.setVisibility(View.GONE);
                }
                // A new listener is set on each bind and replaces the old one, so it captures this
                // bind's entity rather than the one from the holder's earlier row.
                if (homeViewHolder.postShare != null) {
                    homeViewHolder.postShare.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Utils.getInstance().composeAndShareArticle(mContext, homeEntity.getPostTitle(), homeEntity.getWebUrl());
                        }
                    });
                }
                break;
            }
            case ENTITY_NATIVEAD:
                // Only an AdEntity whose ad type is "native_common" gets this view type, so the
                // cast holds.
                AdEntity adEntity  = (AdEntity) mDataSet.get(i);
                NativeadViewHolder holder1 = (NativeadViewHolder) holder;
                if (holder1.showMoreWrapper != null) {
                    holder1.showMoreWrapper.setVisibility(View.GONE);
                }
                // Both native ad views are handed over, together with this adapter, so AllAdData
                // can fill whichever one fits the loaded ad.
                AllAdData.getInstance().loadCommonNativeAd(mContext, adEntity, holder1.contentAdView, holder1.installAdView, null, this);
                break;
            case ENTITY_BANNERAD:
                // The banner layout's root must be a RelativeLayout, or this cast throws
                // ClassCastException.
                RelativeLayout adLayout = (RelativeLayout) holder.itemView;
                // A null entry leaves the row empty. Any non-native ad type becomes a banner row,
                // but only "banner_ad" (BANNER size) and "banner_rect" (MEDIUM_RECTANGLE) load an
                // ad. Any other type leaves the layout untouched.
                if (mDataSet.get(i) != null){
                    AdEntity adEntity1  = (AdEntity) mDataSet.get(i);
                    if (adEntity1.getAdType().equalsIgnoreCase("banner_ad")) {
                        AllAdData.getInstance().setDfp(mContext, adLayout, AdSize.BANNER, adEntity1.getAdCode());
                    } else if (adEntity1.getAdType().equalsIgnoreCase("banner_rect")) {
                        AllAdData.getInstance().setDfp(mContext, adLayout, AdSize.MEDIUM_RECTANGLE, adEntity1.getAdCode());
                    }
                }
                break;
            case ENTITY_LOADER:
                Log.e(TAG, "onBindViewHolder: ");
                break;
        }
    }

    /**
     * Looks up both native ad views once per holder. The show-more wrapper is hidden here and
     * again on each bind.
     */
    private class NativeadViewHolder extends RecyclerView.ViewHolder {
        NativeContentAdView contentAdView;
        NativeAppInstallAdView installAdView;
        LinearLayout showMoreWrapper;

        public NativeadViewHolder(View itemView) {
            super(itemView);
            contentAdView = itemView.findViewById(R.id.nativeContentAd);
            installAdView = itemView.findViewById(R.id.nativeInstallAd);
            showMoreWrapper = itemView.findViewById(R.id.showMoreWrapper);
            // common_nativead must contain showMoreWrapper, since it is hidden here without a null
            // check.
            showMoreWrapper.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps no view references. Binding uses itemView directly as the ad container.
     */
    private class BannerAdViewHolder extends RecyclerView.ViewHolder {
        public BannerAdViewHolder(View itemView) {
            super(itemView);

        }
    }

    /**
     * Inserts each element at index i, so new entries go to the front in their given order. For
     * example, [A, B] plus [X, Y] gives [X, Y, A, B], with one insert notification per item. Each
     * element is cast to IBaseEntity, which throws for anything else in the list.
     */
    public void addItems(ArrayList<? super IBaseEntity> dataSets) {
        for (int i = 0; i < dataSets.size(); i++) {
            addItem(i, (IBaseEntity) dataSets.get(i));
        }
    }

    /**
     * The position must be between 0 and the current size, or ArrayList throws
     * IndexOutOfBoundsException. The notification keeps RecyclerView in step with the list.
     */
    public void addItem(int position, IBaseEntity dataSet) {
        mDataSet.add(position, dataSet);
        notifyItemInserted(position);
    }

    public void removeItem(IBaseEntity entity) {
        try {
            // indexOf matches by equals and finds the first occurrence only, so with duplicates
            // just the earliest one is removed. A missing entity gives -1 and nothing changes. Any
            // exception is logged and not rethrown.
            int position = mDataSet.indexOf(entity);
            Log.e("VXXXXXX", "VVVVV----position----" + position);
            Log.e("VXXXXXX", "VVVVV---mDataset.Size-----" + mDataSet.size());
            if (position > -1 && position < mDataSet.size()) {
                Log.e("VXXXXXX", "VVVVV----IFFFFFFFF----");
                mDataSet.remove(position);
                notifyItemRemoved(position);
            }
        } catch (Exception e) {
            Log.e("VXXXXXX", "VVVVV----error----" + e.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of throwing.
        return mDataSet == null ? 0 : mDataSet.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is returned for any entry no branch matches, and on NOTIFY pages RecyclerLoader,
        // Budget, cricket and election entries also get 0. onCreateViewHolder gives types other
        // than home, notification, native ad, banner ad and loader an empty placeholder row.
        int type = 0;
        // The match is exact, so only "NOTIFY" in upper case selects the notification types here.
        if (mPageType.equals("NOTIFY")) {
            if (mDataSet.get(position) instanceof BaseListingDataEntity) {
                type = ENTITY_NOTIF;
            } else if (mDataSet.get(position) instanceof AdEntity) {
                // The ad type must be non-null for every AdEntity, because equalsIgnoreCase is
                // called on it. Anything other than "native_common" becomes a banner row.
                if (((AdEntity) mDataSet.get(position)).getAdType().equalsIgnoreCase("native_common")) {
                    type = ENTITY_NATIVEAD;
                } else {
                    type = ENTITY_BANNERAD;
                }
            }
        }else {
            if (mDataSet.get(position) instanceof BaseListingDataEntity) {
                type = ENTITY_HOME;
            } else if (mDataSet.get(position) instanceof RecyclerLoader) {
                type = ENTITY_LOADER;
            } else if (mDataSet.get(position) instanceof AdEntity) {
                if (((AdEntity) mDataSet.get(position)).getAdType().equalsIgnoreCase("native_common")) {
                    type = ENTITY_NATIVEAD;
                } else {
                    type = ENTITY_BANNERAD;
                }
            } else if (mDataSet.get(position) instanceof Budget) {
                type = ENTITY_BUDGET;
            } else if (mDataSet.get(position) instanceof CricketLiveScoreEntity) {
                type = ENTITY_CRICKET;
            }
            else if (mDataSet.get(position) instanceof ElectionResult) {
                type = ENTITY_ELECTION;
            }
        }
        return type;
    }


    /**
     * The home item view holder.
     */
    public class HomeViewHolder extends RecyclerView.ViewHolder {

        /**
         * The post excrept.
         */
        final private TextView postExcrept;

        /**
         * The post title.
         */
        final private TextView postTitle;

        /**
         * These fields are null when the inflated layout lacks the view. postTitle and postImage
         * are used unchecked during binding, so both row layouts must contain them.
         */
        public TextView notificationHubReadMoreTxt, notificationHubDateTxt;
        final private TextView postCategory;

        /**
         * The post image.
         */
        final private ImageView postImage;

        /**
         * Its click shares the entry's post URL, while the share icon shares the web URL.
         */
        final private ImageView showMore;

        final private ImageView postShare;
        public RelativeLayout notificationMainLayout;
        private LinearLayout moreIcons;

        /**
         * Instantiates a new home view holder.
         *
         * @param itemView the item view
         */
        public HomeViewHolder(View itemView) {
            // The listeners set here look up the position with getAdapterPosition at click time,
            // so they stay correct after inserts and removals shift rows without rebinding.
            super(itemView);
            postExcrept = (TextView) itemView.findViewById(R.id.post_excrept);
            postTitle = (TextView) itemView.findViewById(R.id.post_title);
            postCategory = itemView.findViewById(R.id.post_category);
            postImage = (ImageView) itemView.findViewById(R.id.photo_img);
            postShare = (ImageView) itemView.findViewById(R.id.share);
            notificationHubDateTxt = (TextView) itemView.findViewById(R.id.notificationHub_date_time_txt);
            notificationHubReadMoreTxt = (TextView) itemView.findViewById(R.id.notificationHub_readMore_txt);
            notificationMainLayout = (RelativeLayout) itemView.findViewById(R.id.top_main);
            showMore =  itemView.findViewById(R.id.showMore);
            moreIcons = itemView.findViewById(R.id.moreIcons);
            // The excerpt font is set once per holder. The title font is set on every bind.
            if(postExcrept != null) {
                postExcrept.setTypeface(Utils.getInstance()
                        .getRobotoRegularFont(mContext));
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   if (mOnRecyclerItemClickListener != null) {
                        // -1 (NO_POSITION) is returned while the holder is being removed or a
                        // layout is pending, and such clicks are ignored. The id is always passed
                        // as 0.
                        int pos = getAdapterPosition();
                        if (pos != -1) {
                            if (mDataSet.get(pos) instanceof BaseListingDataEntity) {
                                mOnRecyclerItemClickListener.onRecyclerItemClick(CommonAdapter.this, v, pos, 0, (IBaseEntity) mDataSet.get(pos));
                            }
                        }
                    }
                }
            });

            if (showMore != null) {
                showMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The share only runs when a click listener is registered, although the
                        // listener itself is not called.
                        if (mOnRecyclerItemClickListener != null) {
                            int pos = getAdapterPosition();
                            if (pos != -1) {
                                if (mDataSet.get(pos) instanceof BaseListingDataEntity) {
                                    BaseListingDataEntity entity = (BaseListingDataEntity) mDataSet.get(pos);
                                    Utils.getInstance().composeAndShareArticle(mContext, entity.getPostTitle(), entity.getPostUrl());

                                }
                            }
                        }
                    }

                });
            }
        }
    }

    /**
     * Wraps both the loader ProgressBar and the empty placeholder view. Neither needs any binding.
     */
    private class ProgressViewHolder extends RecyclerView.ViewHolder {

        public ProgressViewHolder(View v) {
            super(v);
        }
    }

    private static int ENTITY_AD = 2;

    /**
     * Gets the on recycler item click listener.
     *
     * @return the on recycler item click listener
     */
    public final OnRecyclerItemClickListener getOnRecyclerItemClickListener() {
        return mOnRecyclerItemClickListener;
    }

    /**
     * Sets the on recycler item click listener.
     *
     * @param onRecyclerItemClickListener the new on recycler item click listener
     */
    public void setOnRecyclerItemClickListener(OnRecyclerItemClickListener onRecyclerItemClickListener) {
        // Holders read the field on each click, so replacing the listener takes effect on the next
        // click without rebinding.
        mOnRecyclerItemClickListener = onRecyclerItemClickListener;
    }

    /**
     * Gets the on recycler item long click listener.
     *
     * @return the on recycler item long click listener
     */
    public final OnRecyclerItemLongClickListener getOnRecyclerItemLongClickListener() {
        return mOnRecyclerItemLongClickListener;
    }

    /**
     * Sets the on recycler item long click listener.
     *
     * @param onRecyclerItemLongClickListener the new on recycler item long click listener
     */
    public void setOnRecyclerItemLongClickListener(OnRecyclerItemLongClickListener onRecyclerItemLongClickListener) {
        mOnRecyclerItemLongClickListener = onRecyclerItemLongClickListener;
    }

    /**
     * The listener interface for receiving onRecyclerItemClick events.
     * It is registered with the adapter's setOnRecyclerItemClickListener method.
     */
    public interface OnRecyclerItemClickListener {

        /**
         * On recycler item click.
         *
         * @param homeAdapter the adapter
         * @param view        the view
         * @param position    the position
         * @param id          the id
         * @param baseEntity  the clicked entity
         */
        void onRecyclerItemClick(CommonAdapter homeAdapter, View view,
                                 int position, long id, IBaseEntity baseEntity);
    }

    /**
     * The listener interface for receiving onRecyclerItemLongClick events.
     * It is registered with the adapter's setOnRecyclerItemLongClickListener method.
     */
    public interface OnRecyclerItemLongClickListener {

        /**
         * On recycler item long click.
         *
         * @param homeAdapter the adapter
         * @param view        the view
         * @param position    the position
         * @param id          the id
         */
        void onRecyclerItemLongClick(CommonAdapter homeAdapter, View view,
                                     int position, long id);
    }

}
