/*
 * Binds a list of maps to rows that show a name, a phone number and a default head image. The name
 * and phone are read from the "personName" and "personPhone" keys. ViewHolder caches the three
 * child views in the row's tag, so recycled rows skip findViewById. The list passed to the
 * constructor is held by reference and not copied, and each item's position doubles as its id.
 */
package com.erp.wine.owner.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.erp.wine.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NDCustomListAdapter extends BaseAdapter{
	// 参数定义
	public static String PARAMS_CUSTOM_NAME = "personName";
	public static String PARAMS_CUSTOM_PHONE = "personPhone"; 
	public static String PARAMS_CUSTOM_HEAD = "imageUrl";

	/**
	 * The constructor replaces this with its argument, so passing null makes getCount throw.
	 */
	private List<Map<String, Object>> lstItems = new ArrayList<Map<String, Object>>();// 列表项目
	private int selectPosition = -1;// 选中的索引
	private boolean isShowCount = false;// 是否显示计数
	private View view;
	private Context context;
	class ViewHolder {
		ImageView imgCustomHead;
		TextView txtCustomName;
		TextView txtCustomPhone;
	}
	public NDCustomListAdapter(Context context, List<Map<String, Object>> mapListView) {
		this.context = context;
		lstItems = mapListView;
	}
	public int getCount() {
		return lstItems.size();
	}
	public Object getItem(int position) {
		return lstItems.get(position);
	}
	public long getItemId(int position) {
		// Position is the id, so ids shift when the list changes.
		return position;
	}
	/** 设置选中索引 */
	public void setSelectPosition(int position) {
		selectPosition = position;
	}
	/** 设置显示状态 */
	public void setShowStatus(boolean isShow) {
		isShowCount = isShow;
	}
	/** 设置数量是否显示 */
	public void setCountVisibile(boolean vis) {
		isShowCount = vis;
	}
	/** 获得指定视图 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means there is no row to recycle; the row is inflated once and its
		// holder stored as the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.custom_listview_item,null);
			holder = new ViewHolder();
			holder.imgCustomHead = (ImageView) convertView.findViewById(R.id.imgCustomHead);
			holder.txtCustomName = (TextView) convertView.findViewById(R.id.txtCustomName);
			holder.txtCustomPhone = (TextView) convertView.findViewById(R.id.txtCustomPhone);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		
		}
		Map<String,Object> mapItem = (Map<String,Object>) getItem(position);
		// The name value must be non-null, or toString throws.
		holder.txtCustomName.setText(mapItem.get(PARAMS_CUSTOM_NAME).toString());
		
		//设置默认头像
		Bitmap map = BitmapFactory.decodeResource( context.getResources(), R.drawable.common_nophoto);
		holder.imgCustomHead.setImageBitmap(map);
		
		//装入联系电话
		holder.txtCustomPhone.setText(mapItem.get(PARAMS_CUSTOM_PHONE).toString());
		
		return convertView;
	}
}
