/*
 * Adapts a list of menu maps to rows of jiu_leftmenu_item, drawing each row as selected or
 * unselected depending on whether its index equals selectPosition. Each map supplies a title, two
 * drawable ids under picresid and picresid1, and a showline flag. The ids may be stored as Integer
 * or String, because they are parsed back from their string form.
 */
package com.erp.wine.jiu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.erp.wine.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * JIU项目首页左侧菜单上列表项适配器 配合 列表为 XListView  的或者 ListView 列表视图使用
 */
public class JIULeftMenuAdapter extends BaseAdapter {
	private Context contextView;
	private List<Map<String, Object>> lstItems = new ArrayList<Map<String, Object>>();
	private View view;
	/**
	 * -1 matches no index, so no row is highlighted until setSelectPosition is called.
	 */
	private int selectPosition = -1;

	/**
	 * 初始化 左侧菜单列表适配器
	 * @param context   上下文对象
	 * @param mapListView   数据集合
	 */
	public JIULeftMenuAdapter(Context context,
			List<Map<String, Object>> mapListView) {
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
		
		if (convert == null) {
			convert = LayoutInflater.from(contextView).inflate(
					R.layout.jiu_leftmenu_item, null);
			holder = new ViewHolder();
			//获取列表项布局控件对象的引用
			holder.txtTitle = (TextView) convert.findViewById(R.id.txtTitle);
			holder.lytSplit = (LinearLayout) convert.findViewById(R.id.lytSplit);
			holder.lytListItemContainer = (LinearLayout) convert
					.findViewById(R.id.lytListItemContainer);
			holder.lytSelect = (LinearLayout) convert.findViewById(R.id.lytSelect);
			holder.imgNewsPic= (ImageView) convert.findViewById(R.id.imgNewsPic);
			convert.setTag(holder);
		} else {
			holder = (ViewHolder) convert.getTag();
		}
		//获取菜单项数据
		Map<String, Object> mapItem = (Map<String, Object>) this.getItem(position);
		//获取菜单项标题
		holder.txtTitle.setText(mapItem.get("title")==null?"":mapItem.get("title").toString());
		
		String picUrl= mapItem.get("picresid")==null?"":mapItem.get("picresid").toString();
		String picUrl1= mapItem.get("picresid1")==null?"":mapItem.get("picresid1").toString();
		String isShowLine=mapItem.get("showline")==null?"0":mapItem.get("showline").toString();
		// These are the fallbacks when a drawable id is missing or not numeric: a missing key
		// yields "", Integer.valueOf throws, the catch ignores it, and nopic stays.
		int picresid= R.drawable.nopic;
		int picresid1= R.drawable.nopic;
		try {
			picresid=Integer.valueOf(picUrl);
		} catch (Exception e) {
		}
		try {
			picresid1=Integer.valueOf(picUrl1);
		} catch (Exception e) {
		}
		// Only the exact string 1 shows the separator; a missing key defaults to "0" and hides it.
		if ("1".equals(isShowLine))
		{
			holder.lytSplit.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.lytSplit.setVisibility(View.GONE);
		}
		// 当前选项
		if (position == selectPosition) {
			// The selected row uses picresid1, a #6d7b8e background and a visible lytSelect. The
			// other branch resets all three, which a recycled row needs so it does not keep an
			// earlier selection's look.
			holder.imgNewsPic.setBackgroundResource(picresid1);
			holder.lytListItemContainer.setBackgroundColor(Color.parseColor("#6d7b8e"));
			holder.lytSelect.setVisibility(View.VISIBLE);
		} else {
			holder.imgNewsPic.setBackgroundResource(picresid);
			// 0 is a fully transparent color, which clears the highlight background a recycled row
			// may carry.
			holder.lytListItemContainer.setBackgroundColor(0);
			holder.lytSelect.setVisibility(View.GONE);
		}
		
		return convert;
	}

	/**
	 * 列表项布局控件对象容器类
	 */
	class ViewHolder {
		ImageView imgNewsPic;
		TextView txtTitle;
		LinearLayout lytSplit;
		LinearLayout lytListItemContainer;
		LinearLayout lytSelect;
	}
}
