/*
 * Renders one section per EnNewsOfDay: the date, an optional hot-news banner, and a nested
 * NoScrollListView of that day's news driven by a new NewsListItemAdapter. Clicks on the banner or
 * on a nested item become Messages sent to the Handler given at construction. Each Message carries
 * the clicked EnNews in a Bundle under "EnNews" and uses NEWS_EVENT_CLICK_TODETAIL_10001 as its
 * what, so the screen that owns the handler decides what to open.
 */
package com.erp.wine.view.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.erp.wine.AppConfig;
import com.erp.wine.AppVariable;
import com.erp.wine.ConstID;
import com.erp.wine.R;
import com.erp.wine.entity.EnNews;
import com.erp.wine.entity.EnNewsOfDay;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import nd.erp.sdk.widget.NoScrollListView;

/**
 * 首页新闻资讯列表适配器
 */
public class NewsListAdapter extends BaseAdapter {

	private Context context;
	/**
	 * This field is public, so outside code can replace the list directly as well as through
	 * setAdapter.
	 */
	public ArrayList<EnNewsOfDay> data;
	private Handler eventHandler;

	public NewsListAdapter(Context context, Handler eventHandler,
			ArrayList<EnNewsOfDay> list) {
		this.context = context;
		this.eventHandler = eventHandler;
		this.data = list;
	}

	/**
	 * Swaps the list reference without notifying observers.
	 */
	public void setAdapter(ArrayList<EnNewsOfDay> list) {
		this.data = list;
	}

	@Override
	public int getCount() {
		// A null list gives zero sections.
		return data != null ? data.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return (data != null && data.size() > 0) ? data.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		View v = LayoutInflater.from(context).inflate(R.layout.newsofday, null);
		final EnNewsOfDay en = data.get(position);

		TextView txtDate = (TextView) v.findViewById(R.id.txtDate);
		txtDate.setText(en.getDate());

		// hot news
		RelativeLayout lyt = (RelativeLayout) v.findViewById(R.id.lytHotNews);
		// Without hot news, the whole banner layout is hidden.
		if (en.getHotNews() != null) {
			EnNews hot = en.getHotNews();

			// The banner image is requested only when picPath is non-null.
			if (hot.getPicPath() != null) {
				ImageView imgPic = (ImageView) v
						.findViewById(R.id.imgHotNewsPic);
				String url = hot.getPicPath();
				// NEWS_IMAGE_COMMON_URL has placeholders {0} to {3}. The first two get fixed
				// values, and picPath fills both {2} and {3}.
				url = AppConfig.NEWS_IMAGE_COMMON_URL.replace("{0}", "16").replace("{1}", "18600J")
						.replace("{2}", url).replace("{3}", url);
				ImageLoader.getInstance().displayImage(url, imgPic,
						AppVariable.INSTANCE.getImgLoaderOptions());
			}

			// The listener captures the final section entry and sends its hot news when the banner
			// is tapped.
			lyt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					sendMsg_onClickNews(en.getHotNews());
				}
			});

			TextView txtHotTitle = (TextView) v
					.findViewById(R.id.txtHotNewsTitle);
			txtHotTitle.setText(en.getHotNews().getTitle());
		} else {
			lyt.setVisibility(View.GONE);
		}

		// news list
		NoScrollListView lst = (NoScrollListView) v
				.findViewById(R.id.lstNewsOfDay);
		// A new nested adapter is built on every bind from the section's own news list.
		NewsListItemAdapter adapter = new NewsListItemAdapter(context,
				en.getList());
		lst.setAdapter(adapter);
		lst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The inner position indexes the nested list, and the item is resolved through
				// that list's adapter rather than this one.
				EnNews en = (EnNews) parent.getAdapter().getItem(position);
				sendMsg_onClickNews(en);
			}
		});

		return v;
	}

	private void sendMsg_onClickNews(EnNews news) {
		// The Message is obtained from the same handler it is sent to. putSerializable requires
		// EnNews to be Serializable.
		Message msg = eventHandler.obtainMessage(ConstID.NEWS_EVENT_CLICK_TODETAIL_10001);
		Bundle msgData = new Bundle();
		msgData.putSerializable("EnNews", news);
		msg.setData(msgData);
		eventHandler.sendMessage(msg);
	}

}
