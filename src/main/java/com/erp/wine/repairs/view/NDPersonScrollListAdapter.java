/*
 * Shows a scrollable list of people as rows with a placeholder photo, user code, user name and
 * count, each text shown or hidden by a flag set before binding. The row at iSelectedPosition gets
 * dark blue text and the others dark gray. addItem grows the backing list in place and, when
 * inserting at or before the selection, moves the index so the same item stays selected.
 */
package com.erp.wine.repairs.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.erp.wine.R;

import java.util.List;
import java.util.Map;

public class NDPersonScrollListAdapter extends BaseAdapter {

    private Context context = null;
    private List<Map<String,?>> dataViewList = null;
    private int iSelectedPosition = 0;
    private boolean isShowUserName = true;
    private boolean isShowUserCode = true;
    private boolean isShowCount = true;
    /**
     * Corner radius passed to each row's round image; 15 until setImageRadius changes it.
     */
    private float radius = 15;

    public NDPersonScrollListAdapter(Context context, List<Map<String,?>> listValue) {
        this.context = context;
        this.dataViewList = listValue;
    }

    /**
     * These flag setters take effect on the next bind, since none of them refreshes the list.
     */
    public void setShowUserName(boolean isShow) {
        this.isShowUserName = isShow;
    }

    public void setShowUserCode(boolean isShow) {
        this.isShowUserCode = isShow;
    }

    public void setShowCount(boolean isShow) {
        this.isShowCount = isShow;
    }

    public void setImageRadius(float radius) {
        this.radius = radius;
    }

    public void setSelectedPosition(int position) {
        this.iSelectedPosition = position;
    }

    public void addItem(Map<String,?> value) {
        // The list passed to the constructor is changed in place, so it must support add.
        this.dataViewList.add(value);
        this.notifyDataSetChanged();
    }

    public void addItem(int position, Map<String,?> value) {
        this.dataViewList.add(position, value);
        // Keeps the same person selected: with the selection at 2, inserting at 1 or 2 pushes it
        // to 3, while inserting at 3 or later leaves it at 2.
        if (position <= this.iSelectedPosition) {
            this.iSelectedPosition ++;
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataViewList.size() > 0 ? dataViewList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // An empty list yields null.
        return dataViewList.size() > 0 ? dataViewList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HolderView holderView = null;
        if(convertView == null) {
            holderView = new HolderView();
            convertView =  LayoutInflater.from(this.context).inflate(R.layout.common_personlist_item, null);
            holderView.imageView = (NDRoundImageView)convertView.findViewById(R.id.roundImagePerson);
            holderView.txtCount = (TextView)convertView.findViewById(R.id.txtCount);
            holderView.txtUserName = (TextView)convertView.findViewById(R.id.txtUserName);
            holderView.txtUserCode = (TextView)convertView.findViewById(R.id.txtUserCode);

            convertView.setTag(holderView);
        }
        else {
            holderView = (HolderView)convertView.getTag();
        }

        Map<String,?> mapInfo = dataViewList.get(position);
        // The photo is reset to the placeholder on every bind so a recycled row never keeps
        // another person's image.
        holderView.imageView.setImageResource(R.drawable.common_nophoto);
        holderView.imageView.setRectAdius(this.radius);

        // Colors are set in both branches because a recycled row may have been the selected one.
        if (position == this.iSelectedPosition) {
            holderView.txtUserCode.setTextColor(context.getResources().getColor(R.color.common_text_dark_blue));
            holderView.txtUserName.setTextColor(context.getResources().getColor(R.color.common_text_dark_blue));
        }
        else {
            holderView.txtUserCode.setTextColor(context.getResources().getColor(R.color.common_text_dark_gray));
            holderView.txtUserName.setTextColor(context.getResources().getColor(R.color.common_text_dark_gray));
        }

        // "UserCode", "UserName" and "Count" are read only when their flag is on, so a hidden
        // field's key may be missing while a shown one must be present. Hidden views use GONE so
        // they take no space.
        if (isShowUserCode) {
            holderView.txtUserCode.setText(mapInfo.get("UserCode").toString());
            holderView.txtUserCode.setVisibility(View.VISIBLE);
        }
        else {
            holderView.txtUserCode.setVisibility(View.GONE);
        }

        if (isShowUserName) {
            holderView.txtUserName.setText(mapInfo.get("UserName").toString());
            holderView.txtUserName.setVisibility(View.VISIBLE);
        }
        else {
            holderView.txtUserName.setVisibility(View.GONE);
        }

        if (isShowCount) {
            holderView.txtCount.setText(mapInfo.get("Count").toString());
            holderView.txtCount.setVisibility(View.VISIBLE);
        }
        else {
            holderView.txtCount.setVisibility(View.GONE);
        }
        return convertView;
    }

    private class HolderView
    {
        NDRoundImageView imageView;
        TextView txtCount;
        TextView txtUserName;
        TextView txtUserCode;
    }
}
