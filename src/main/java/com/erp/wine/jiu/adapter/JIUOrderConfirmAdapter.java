/*
 * Adapts order-confirmation item maps to rows of jiu_orderconfirm_item, showing each product's
 * name, quantity and price. Rows are recycled through a ViewHolder kept in the view tag, and the
 * values are read afresh from the map on every bind.
 */
package com.erp.wine.jiu.adapter;

import android.content.Context;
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

/**
 * JIU项目列表自定义适配器类
 */
public class JIUOrderConfirmAdapter extends BaseAdapter {
	private Context contextView;
	private List<Map<String, Object>> lstItems = new ArrayList<Map<String, Object>>();
	private View view;
	private int selectPosition = -1;

	/**
	 * 初始化 订单确认列表适配器
	 * @param context   上下文对象
	 * @param mapListView   数据集合
	 */
	public JIUOrderConfirmAdapter(Context context,
			List<Map<String, Object>> mapListView) {
		// The list is stored by reference, so changes to it appear on screen only after
		// notifyDataSetChanged.
		contextView = context;
		lstItems = mapListView;
	}

	@Override
	public int getCount() {
		return lstItems.size();
	}

	@Override
	public Object getItem(int position) {
		return lstItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 获取和设置 当前选择的节点位置下标
	 * @param position  下标位置
	 */
	public void setSelectPosition(int position) {
		this.selectPosition = position;
	}
	
	@Override
	public View getView(int position, View convert, ViewGroup parent) {
		ViewHolder holder;
		
		// Child views are inflated and cached only when no recycled row is given; otherwise the
		// holder stored as the tag is reused.
		if (convert == null) {
			convert = LayoutInflater.from(contextView).inflate(
					R.layout.jiu_orderconfirm_item, null);
			holder = new ViewHolder();
			//获取列表项布局控件对象的引用
			holder.txtProductName = (TextView) convert.findViewById(R.id.txtProductName);
			holder.txtCount = (TextView) convert.findViewById(R.id.txtCount);
			holder.txtFee = (TextView) convert.findViewById(R.id.txtFee);
			holder.txtIsContain = (TextView) convert.findViewById(R.id.txtIsContain);
			holder.imgRight = (ImageView) convert.findViewById(R.id.imgRight);
			convert.setTag(holder);
		} else {
			holder = (ViewHolder) convert.getTag();
		}
		//获取项目信息
		Map<String, Object> mapItem = (Map<String, Object>) this.getItem(position);
		// Missing keys become empty strings, so a row with no price shows just ￥ and a row with no
		// num shows just 数量：.
		String sProductName = mapItem.get("productname") == null ? "" : mapItem.get("productname").toString();
		String sPrice=mapItem.get("price") == null ? "" : mapItem.get("price").toString();
		String num=mapItem.get("num") == null ? "" : mapItem.get("num").toString();

		// The price is shown exactly as stored, with no number formatting; for example, a price of
		// 12.5 displays as ￥12.5.
		holder.txtFee.setText("￥"+sPrice);
		holder.txtProductName.setText(sProductName);
		holder.txtCount.setText("数量："+num);
		
		holder.imgRight.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
			}});
		
		return convert;
	}

	/**
	 * 列表项布局控件对象容器类
	 */
	class ViewHolder {
		TextView txtProductName;
		TextView txtCount;
		TextView txtFee;
		TextView txtIsContain;
		ImageView imgRight;
	}
}
