/*
 * Drives a ViewPager of headline news pictures and reports taps to a Handler supplied by the
 * caller. The constructor creates one ImageView per news item, tagged with its news id. Each tap
 * sends a message carrying that id. instantiateItem attaches the view and loads its picture, and
 * destroyItem detaches it.
 */
package com.erp.wine.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.erp.wine.AppVariable;
import com.erp.wine.ConstID;
import com.erp.wine.R;
import com.erp.wine.entity.EnBaseNews;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class TopNewsAdapter extends PagerAdapter{
	private ArrayList<ImageView> images=new ArrayList<ImageView>();
	private ArrayList<EnBaseNews> news;
	private Context context;
	public TopNewsAdapter(final Context context ,ArrayList<EnBaseNews> news,final Handler eventHandler ){
		this.context=context;
		this.news=news;
		ImageView defImg=null;
		// The news list must be non-null here even though getCount accepts null. It must not grow
		// later, because views exist only for these items.
		int len=news.size();
		for(int i=0;i<len;i++){
			defImg=new ImageView(context);
			defImg.setTag(news.get(i).getNewsId());
			defImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
			defImg.setImageResource(R.drawable.goods_nopic);
			defImg.setBackgroundColor(Color.WHITE);
			defImg.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					// 10003: news detail event for the owning handler
					Message msg=eventHandler.obtainMessage(ConstID.NEWS_EVENT_CLICK_TOLIST_10003);
					Bundle bd=new Bundle();
					// The id is read back from the view's tag, so each news item needs a non-null
					// id.
					bd.putString("NewsId", ((ImageView)v).getTag().toString());
					msg.setData(bd);
					eventHandler.sendMessage(msg);
				}
			});
			images.add(defImg);
			
		}		
	}
	
	@Override
	public int getCount() {
		return news!=null?news.size():0;
	}
	public EnBaseNews getItem(int position){
		return (news!=null && news.size()>0)?news.get(position):null;
	}
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view==object;
	}
	@Override
	public void destroyItem(View container,int position,Object object){
		((ViewPager)container).removeView(images.get(position));
	}
	@Override
    public Object instantiateItem(View container, int position) {
        EnBaseNews en=null;
		en=news.get(position);
        ImageView newsPic=images.get(position);
		if(en!=null && en.getPicPath()!=null){
			String url=en.getPicPath();
			// The literal sCompanyCode=[eComID]& part is cut out, so a?sCompanyCode=[eComID]&x=1
			// becomes a?x=1. A null path leaves the placeholder picture in place.
			if(url.indexOf("sCompanyCode=[eComID]&")!=-1){
				url=url.replace("sCompanyCode=[eComID]&", "");
			}
	        ImageLoader.getInstance().displayImage(url, newsPic,AppVariable.INSTANCE.getImgLoaderOptions());
		}
        ((ViewPager)container).addView(newsPic);
        return newsPic;
	}
}
