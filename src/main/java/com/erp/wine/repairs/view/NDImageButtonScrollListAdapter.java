/*
 * Adapts a list of maps into image-and-label buttons. The row at selectedPosition shows its
 * selected image and text style, and every other row shows the normal ones. Each map gives
 * "imageNormalId", "imageSelectId" and "text".
 */
package com.erp.wine.repairs.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.erp.wine.R;

import java.util.List;
import java.util.Map;

public class NDImageButtonScrollListAdapter extends BaseAdapter {

    private Context context = null;
    private List<Map<String,?>> dataViewList = null;
    /**
     * Starts at 0, so the first row is highlighted until this is changed.
     */
    private int selectedPosition = 0;

    public NDImageButtonScrollListAdapter(Context context, List<Map<String,?>> listValue) {
        this.context = context;
        this.dataViewList = listValue;
    }

    public void setSelectedPosition(int selectedPosition) {
        // Does not refresh the list; rows already shown keep their old look until
        // notifyDataSetChanged or a rebind.
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return dataViewList.size() > 0 ? dataViewList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // An empty list yields null; otherwise the position must be in range.
        return dataViewList.size() > 0 ? dataViewList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HolderView holderView = null;
        if(convertView == null) {
            holderView = new HolderView();
            convertView =  LayoutInflater.from(this.context).inflate(R.layout.common_iamgebutton_item, null);
            holderView.imageView = (ImageView)convertView.findViewById(R.id.imgButton);
            holderView.txtButton = (TextView)convertView.findViewById(R.id.txtButton);
            convertView.setTag(holderView);
        }
        else {
            holderView = (HolderView)convertView.getTag();
        }

        Map<String,?> mapInfo = dataViewList.get(position);
        // Both image values are parsed from their text form into resource ids; a missing key fails
        // on null.
        int imgNormalId = Integer.valueOf(mapInfo.get("imageNormalId").toString());
        int imgNormalSelect = Integer.valueOf(mapInfo.get("imageSelectId").toString());
        String sText = mapInfo.get("text").toString();

        // Image and text style are set in both branches because a recycled row may carry the other
        // state.
        if (position == this.selectedPosition)
        {
            holderView.imageView.setImageResource(imgNormalSelect);
            holderView.txtButton.setTextAppearance(context, R.style.repairs_acceptbill_selecttext);
        }
        else {
            holderView.imageView.setImageResource(imgNormalId);
            holderView.txtButton.setTextAppearance(context, R.style.repairs_acceptbill_normaltext);
        }
        holderView.txtButton.setText(sText);
        return convertView;
    }

    private class HolderView
    {
        ImageView imageView;
        TextView txtButton;
    }
}
