/*
 * Turns EnMsgCard entries into main-page rows: an icon, an unread-count badge, a title, and a
 * preview of the card's first message with its time. A new row is inflated on every call and
 * convertView is ignored, so no state carries between rows.
 */
package com.erp.wine.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.erp.wine.R;
import com.erp.wine.entity.EnBaseMsg;
import com.erp.wine.entity.EnMsgCard;
import com.erp.wine.entity.EnumMsgType;

import java.util.ArrayList;
import java.util.Date;

import nd.erp.android.util.DateHelper;

/**
 * 主页消息列表适配器
 */
public class MainMsgAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<EnMsgCard> list;

	public MainMsgAdapter(Context context, ArrayList<EnMsgCard> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows.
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
		EnMsgCard en = list.get(position);
		View v = LayoutInflater.from(context).inflate(R.layout.main_msg_item,
				null);
		ImageView imgIcon = (ImageView) v.findViewById(R.id.imgMsgIcon);
		imgIcon.setImageResource(en.getIcon());

		TextView txtNumber = (TextView) v.findViewById(R.id.txtMsgNumber);
		// The badge is hidden when the unread count is zero or negative. The row is freshly
		// inflated, so a hidden badge never leaks into another row.
		if (en.getUnReadNum() > 0) {
			txtNumber.setText(String.valueOf(en.getUnReadNum()));
		} else {
			txtNumber.setVisibility(View.GONE);
		}

		TextView txtTitle = (TextView) v.findViewById(R.id.txtTitle);
		txtTitle.setText(en.getTitle());

		// 获取详细消息
		if (en.getMsgs() != null && en.getMsgs().size() > 0) {
			// Only the first message in the card's list is previewed. With no messages, the
			// content and time views keep their layout defaults.
			EnBaseMsg msg = en.getMsgs().get(0);
			String title = msg.getTitle();
			// When the title is empty, a NEWS message shows 无标题 and any other message shows its
			// content with tags removed. For example, "<p>Hi</p>" becomes "Hi". The content must
			// be non-null for this branch.
			if (title == null || title.isEmpty()) {
				title = msg.getCategory() == EnumMsgType.NEWS.value ? "无标题"
						: msg.getContent().replaceAll("<[^>]*>", "");// 去除所有HTML标记
			}

			TextView txtContent = (TextView) v.findViewById(R.id.txtContent);
			txtContent.setText(title);

			if (msg.getCreatetime() != null && !msg.getCreatetime().isEmpty()) {
				TextView txtTime = (TextView) v.findViewById(R.id.txtLastTime);
				// The creation time must match the millisecond pattern. It is shown again to
				// minute precision, with seconds and milliseconds dropped.
				Date time = DateHelper.buildDate("yyyy-MM-dd HH:mm:ss.SSS",
						msg.getCreatetime());
				txtTime.setText(DateHelper.format("yyyy-MM-dd HH:mm", time));
			}
		}

		return v;
	}

}
