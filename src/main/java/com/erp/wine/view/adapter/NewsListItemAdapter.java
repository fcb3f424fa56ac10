/*
 * Renders one news entry per row inside a day's nested list: an optional cover image and a title.
 * A new row is inflated on every call. When the title is empty, a title is derived from the
 * content.
 */
package com.erp.wine.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.erp.wine.AppConfig;
import com.erp.wine.AppVariable;
import com.erp.wine.R;
import com.erp.wine.entity.EnNews;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 首页新闻列表节点适配器
 */
public class NewsListItemAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<EnNews> list;

	public NewsListItemAdapter(Context context, ArrayList<EnNews> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows.
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for a null or empty list. Otherwise the position must be in range.
		return (list != null && list.size() > 0) ? list.get(position) : null;
	}

	@Override
	public long getItemId(int arg0) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		View v = LayoutInflater.from(context).inflate(R.layout.newsofday_item,
				null);
		final EnNews en = list.get(position);
		// The cover is loaded only for a non-empty picPath, using the same placeholder
		// substitution as the day-section banner. Otherwise the image view keeps its layout
		// default.
		if (en.getPicPath() != null && !en.getPicPath().isEmpty()) {
			ImageView imgCover = (ImageView) v.findViewById(R.id.imgCover);
			String url = en.getPicPath();
			url = AppConfig.NEWS_IMAGE_COMMON_URL.replace("{0}", "16").replace("{1}", "18600J")
					.replace("{2}", url).replace("{3}", url);
			ImageLoader.getInstance().displayImage(url, imgCover,
					AppVariable.INSTANCE.getImgLoaderOptions());
		}

		String title = en.getTitle();
		// An empty title is replaced by content text. Content longer than 15 characters is cut to
		// its first 15, shorter content is used whole, and null content gives 无标题. For example, 20
		// characters of content become the first 15.
		if (title == null || title.isEmpty()) {
			title = (en.getContent() != null && en.getContent().length() > 15) ? en
					.getContent().substring(0, 15) : en.getContent() != null ? en
					.getContent() : "无标题";
		}

		TextView txtTitle = (TextView) v.findViewById(R.id.txtNewsTitle);
		txtTitle.setText(title);

		return v;
	}
}
