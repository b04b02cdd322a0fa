/*
 * Supplies a ViewPager with one page per BaseListingDataEntity in the list given to the
 * constructor, each page showing that item's title and image. The list is kept by reference, so
 * getCount and the click handlers read its contents at the time they run, not when the page was
 * built. Tapping a page's image opens a detail screen chosen by the item's category first and then
 * its content type. The view that instantiateItem returns is also the key object that
 * isViewFromObject and destroyItem receive, which is why all three treat it the same way.
 */
package com.brilavik.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brilavik.ArticleDetailActivity;
import com.brilavik.AudioDetail;
import com.brilavik.PhotoDetail;
import com.brilavik.R;
import com.brilavik.VideoDetail;
import com.brilavik.entity.BaseListingDataEntity;
import com.brilavik.util.Utils;

import java.util.ArrayList;

public class ViewPagerAdapter extends PagerAdapter {

    Context context;
    LayoutInflater inflater;
    /**
     * Written only by the article branch of the click handler; one field shared by every page,
     * holding the index found by the last such tap.
     */
    int pos=0;

    ArrayList<BaseListingDataEntity>baseListingDataEntityList;
/**
 * Takes a raw ArrayList and assigns it to the typed field unchecked; a null list makes getCount
 * throw.
 */
public ViewPagerAdapter(Context mcontext, ArrayList baseListingDataEntities)
{
    context=mcontext;
    baseListingDataEntityList=baseListingDataEntities;
}

    @Override
    public int getCount() {
        return baseListingDataEntityList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as the
        // key; the cast requires the layout's root to be a FrameLayout.
        return view== ((FrameLayout)object);
    }


    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = null;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         // Inflated with attachToRoot false, so the explicit addView below is the only place the
         // page joins the container.
         view = inflater.inflate(R.layout.viewpager_item, container,false);
         TextView txt=(TextView)view.findViewById(R.id.txt_heading);
        txt.setText(baseListingDataEntityList.get(position).getPostTitle());
        ImageView imageView=(ImageView)view.findViewById(R.id.img_heading);
        Utils.getInstance().imageDisplay(context,baseListingDataEntityList.get(position).getPostImage(),imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // True for every non-null element, so only a null entry skips all branches and the
                // tap does nothing.
                if(baseListingDataEntityList.get(position) instanceof BaseListingDataEntity){
                    BaseListingDataEntity item=baseListingDataEntityList.get(position);
                    // Category wins over content type: an item with category "Photos" and content
                    // type "Video" opens PhotoDetail; all comparisons ignore case.
                    if(item.getCategory()!=null && item.getCategory().equalsIgnoreCase("Photos"))
                    {
                        context.startActivity(new Intent(context, PhotoDetail.class).putExtra("rssurl",item.getStoryRssUrl()).putExtra("main_epoch",item.getMainEpoch()).putExtra("id", item.getId()).putExtra("mainType", item.getDimension()));
                    }
                    else if(item.getPostContentType()!=null && item.getPostContentType().equalsIgnoreCase("Audio")){
                        context.startActivity(new Intent(context, AudioDetail.class).putExtra("rssurl",item.getStoryRssUrl()));

                    }
                    else if(item.getPostContentType()!=null && item.getPostContentType().equalsIgnoreCase("Video")){
                        context.startActivity(new Intent(context, VideoDetail.class).putExtra("rssurl",item.getStoryRssUrl()).putExtra("main_epoch",item.getMainEpoch()).putExtra("id", item.getId()).putExtra("mainType",item.getDimension()));

                    }
                    else {
                        // Finds the last index holding this same object; for a list [a, b, a]
                        // tapped at position 0, pos ends as 2.
                        for (int i=0;i<baseListingDataEntityList.size();i++) {
                                    if (baseListingDataEntityList.get(i)== item) {
                                        pos=i;
                                    }
                        }
                        // The whole list goes in as a Serializable extra, so each element must
                        // serialize as well.
                        context.startActivity(new Intent(context, ArticleDetailActivity.class).putExtra("data",baseListingDataEntityList).putExtra("position",pos));

                    }
                }

            }
        });
        ((ViewPager) container).addView(view);

        return view;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((FrameLayout) object);
    }
}
