/*
 * Supplies a ViewPager with image pages, taking pictures from a URL list when one is given and
 * from drawable resource ids otherwise. The constructor builds every page's ImageView up front
 * with a placeholder. instantiateItem attaches the view for a position and starts loading its
 * picture, and destroyItem detaches that same view again.
 */
package com.erp.wine.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.erp.wine.AppVariable;
import com.erp.wine.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class NewsPicsAdapter extends PagerAdapter{
	private ArrayList<ImageView> images=new ArrayList<ImageView>();
	private ArrayList<String> news;
	private ArrayList<Integer> imgResources;
	private Context context;
	private boolean isEmpty=false;
	public NewsPicsAdapter(final Context context ,ArrayList<String> imgUrls,ArrayList<Integer>imgUrlResources,final Handler eventHandler){
		// An empty URL list gets one empty entry, so the pager still shows a single placeholder
		// page. This changes the caller's list: an empty URL list passed with three resources
		// yields one page, handled by the URL branch.
		if(imgUrls!=null &&imgUrls.size()==0){
			imgUrls.add("");
		}
		this.context=context;
		this.news=imgUrls;
		imgResources=imgUrlResources;
		ImageView defImg=null;
		// Views are created once, for the count at this moment, so the lists must not grow
		// afterwards or later positions would have no view.
		int len=this.getCount();
		for(int i=0;i<len;i++){
			defImg=new ImageView(context);
			defImg.setTag("topNews");
			defImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
			defImg.setImageResource(R.drawable.nopic);
			defImg.setBackgroundColor(Color.WHITE);
			defImg.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
				}
			});
			images.add(defImg);
			
		}		
	}
	
	@Override
	public int getCount() {
		return news!=null?news.size():(imgResources!=null?imgResources.size():0);
	}
	public String getItem(int position){
		return (news!=null && news.size()>0)?news.get(position):null;
	}
	public int getItemResourceId(int position){
		return (imgResources!=null && imgResources.size()>0)?imgResources.get(position):0;
	}
	@Override
	public boolean isViewFromObject(View view, Object object) {
		// This works because instantiateItem returns the page view itself as its key.
		return view==object;
	}
	@Override
	public void destroyItem(View container,int position,Object object){
		((ViewPager)container).removeView(images.get(position));
	}
	@Override
    public Object instantiateItem(View container, int position) {
        ImageView newsPic=images.get(position);
		if(news!=null && news.size()>0){
			String url=news.get(position);
	        ImageLoader.getInstance().displayImage(url, newsPic,AppVariable.INSTANCE.getImgLoaderOptions());			
		}else if(imgResources!=null && imgResources.size()>0){
			newsPic.setImageResource(this.getItemResourceId(position));
		}
        ((ViewPager)container).addView(newsPic);
        return newsPic;
	}
}
