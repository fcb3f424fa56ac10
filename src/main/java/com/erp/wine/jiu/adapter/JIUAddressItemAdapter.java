/*
 * Adapts a list of address maps to rows of jiu_address_list_item and turns taps on a row's buttons
 * into Handler messages instead of acting on them directly. Each message carries the row's
 * addressid in its data Bundle and an ACTION_ code in what, so the Handler passed to the
 * constructor decides what delete, modify or set-default means. Rows are recycled through a
 * ViewHolder kept in the view tag.
 */
package com.erp.wine.jiu.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.erp.wine.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * JIU项目地址列表项适配器
 */
public class JIUAddressItemAdapter extends BaseAdapter {
	private Context contextView;
	private List<Map<String, Object>> lstItems = new ArrayList<Map<String, Object>>();
	private View view;
	private int selectPosition = -1;
	/**
	 * Receives every action message sent by the row listeners; it is supplied through the
	 * constructor.
	 */
	private Handler myHandler;
	
	/**
	 * Values placed in Message.what by the listeners; ACTION_CHOISE is not sent by any listener in
	 * this class.
	 */
	public final static int ACTION_DELETE=1000;
	public final static int ACTION_MODIFY=1002;
	public final static int ACTION_SET_DEFAULT=1003;
	public final static int ACTION_CHOISE=1004;
	
	/**
	 * 初始化 地址列表适配器
	 * @param context   上下文对象
	 * @param mapListView   数据集合
	 */
	public JIUAddressItemAdapter(Context context,
			List<Map<String, Object>> mapListView,Handler handler) {
		// The list is held by reference, so a caller that changes it must call
		// notifyDataSetChanged for the rows to update.
		contextView = context;
		lstItems = mapListView;
		myHandler=handler;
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
		// The row id is just the index, so it does not stay with an address when the list is
		// reordered.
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
		
		// A null convert means no recycled row is available, so the layout is inflated once and
		// its child views are cached in a ViewHolder stored as the tag; recycled rows reuse that
		// holder.
		if (convert == null) {
			convert = LayoutInflater.from(contextView).inflate(
					R.layout.jiu_address_list_item, null);
			holder = new ViewHolder();
			//获取列表项布局控件对象的引用
			holder.txtDefault = (TextView) convert.findViewById(R.id.txtDefault);
			holder.txtDelete = (TextView) convert.findViewById(R.id.txtDelete);
			holder.txtUserName = (TextView) convert.findViewById(R.id.txtUserName);
			holder.txtPhone = (TextView) convert.findViewById(R.id.txtPhone);
			holder.txtAddress = (TextView) convert.findViewById(R.id.txtAddress);
			holder.txtModify = (TextView) convert.findViewById(R.id.txtModify);
			holder.imgModify = (ImageView) convert.findViewById(R.id.imgModify);
			holder.imgDelete = (ImageView) convert.findViewById(R.id.imgDelete);
			holder.imgDefault = (ImageView) convert.findViewById(R.id.imgDefault);
			holder.lytItem=(RelativeLayout)convert.findViewById(R.id.lytItem);
			convert.setTag(holder);
		} else {
			holder = (ViewHolder) convert.getTag();
		}
		//获取地址信息
		Map<String, Object> mapItem = (Map<String, Object>) this.getItem(position);
		// Missing keys become empty strings, so a map without addressid still produces messages,
		// each with an empty addressid.
		String name = mapItem.get("name") == null ? "" : mapItem.get("name").toString();
		final String addressid=mapItem.get("addressid") == null ? "" : mapItem.get("addressid").toString();
		String phone=mapItem.get("phone") == null ? "" : mapItem.get("phone").toString();
		String address=mapItem.get("address") == null ? "" : mapItem.get("address").toString();
		String isdefault=mapItem.get("isdefault") == null ? "" : mapItem.get("isdefault").toString();
		// The comparison is exact and case-sensitive: only the string True marks the default
		// address, while true, 1 or a missing value all show the other icon.
		if(isdefault.equals("True"))
			holder.imgDefault.setImageResource(R.drawable.jiu_shopcar_icon);
		else
			holder.imgDefault.setImageResource(R.drawable.jiu_shopcar_icon1);
		
		// Listeners are attached on every bind, not only at inflate time, because a recycled row
		// must capture the addressid of its current position; the final local is what each click
		// sends.
		holder.imgDelete.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// sendMessage queues the message, so the Handler runs the action later on its own
				// thread rather than inside this click.
				Message msg=new Message();
				Bundle bdn=new Bundle();
				bdn.putString("addressid", addressid);
				msg.setData(bdn);
				msg.what=JIUAddressItemAdapter.ACTION_DELETE;
				myHandler.sendMessage(msg);
			}});
		
		// txtDefault sends ACTION_SET_DEFAULT. The delete icon and delete text both send
		// ACTION_DELETE, and the modify icon and modify text both send ACTION_MODIFY, so either
		// view of a pair behaves the same.
		holder.txtDefault.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Message msg=new Message();
				Bundle bdn=new Bundle();
				bdn.putString("addressid", addressid);
				msg.setData(bdn);
				msg.what=JIUAddressItemAdapter.ACTION_SET_DEFAULT;
				myHandler.sendMessage(msg);
			}});
		
		holder.txtDelete.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Message msg=new Message();
				Bundle bdn=new Bundle();
				bdn.putString("addressid", addressid);
				msg.setData(bdn);
				msg.what=JIUAddressItemAdapter.ACTION_DELETE;
				myHandler.sendMessage(msg);
			}});
		
		holder.imgModify.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Message msg=new Message();
				Bundle bdn=new Bundle();
				bdn.putString("addressid", addressid);
				msg.setData(bdn);
				msg.what=JIUAddressItemAdapter.ACTION_MODIFY;
				myHandler.sendMessage(msg);
			}});

		holder.txtModify.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Message msg=new Message();
				Bundle bdn=new Bundle();
				bdn.putString("addressid", addressid);
				msg.setData(bdn);
				msg.what=JIUAddressItemAdapter.ACTION_MODIFY;
				myHandler.sendMessage(msg);
			}});
		
		holder.lytItem.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
			}});
		
		
		
		holder.txtAddress.setText(address);
		holder.txtUserName.setText(name);
		holder.txtAddress.setText(address);
		holder.txtPhone.setText(phone);
		
		return convert;
	}

	/**
	 * 列表项布局控件对象容器类
	 */
	class ViewHolder {
		TextView txtUserName;
		TextView txtPhone;
		TextView txtAddress;
		TextView txtDefault;
		TextView txtDelete;
		TextView txtModify;
		RelativeLayout lytItem;
		ImageView imgDelete;
		ImageView imgModify;
		ImageView imgDefault;
	}
}
