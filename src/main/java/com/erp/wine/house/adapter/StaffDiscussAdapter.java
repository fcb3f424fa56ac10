/*
 * Fills a list of staff comments: each row is inflated from discuss_list and given one EnDiscuss's
 * user name, content and formatted date, with a default picture when the image string is missing.
 * The list is held by reference, so changes the caller makes to it are read on the next getCount
 * or getView call.
 */
package com.erp.wine.house.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.erp.wine.R;
import com.erp.wine.house.entity.EnDiscuss;

import java.util.List;

import nd.erp.android.util.DateHelper;

/**
 * 服务人员评论列表适配器
 *
 */
public class StaffDiscussAdapter extends BaseAdapter {
    private Context context;
    // 评论数据内容
    private List<EnDiscuss> list;

    /**
     * The list must not be null, because getCount calls size on it directly.
     */
    public StaffDiscussAdapter(Context context,List<EnDiscuss> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(int positon, View view, ViewGroup parent) {
        // Each call inflates a new row and replaces the view passed in.
        view = LayoutInflater.from(context).inflate(R.layout.discuss_list, null);

        // 获取头像
        ImageView imgHead = (ImageView) view.findViewById(R.id.imgUserHead);
        TextView txtUserName = (TextView) view.findViewById(R.id.txtUserName);
        TextView txtDate = (TextView) view.findViewById(R.id.txtDate);
        TextView txtContent = (TextView) view.findViewById(R.id.txtContent);

        // 没有头像时显示默认图片
        if (list.get(positon).getImgHead() == null ||"".equals(list.get(positon).getImgHead())) {
            imgHead.setImageResource(R.drawable.common_nophoto);
        }

        txtUserName.setText(list.get(positon).getUserName());
        txtContent.setText(list.get(positon).getDiscussContent());
        txtDate.setText(DateHelper.format("yyyy-MM-dd HH:mm:ss",list.get(positon).getDiscussDate()));
        return view;
    }
}
