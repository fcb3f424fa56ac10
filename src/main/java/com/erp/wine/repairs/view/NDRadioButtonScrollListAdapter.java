/*
 * Presents a single-choice list in which each map gives a "text" label and a "value", and the row
 * at selectIndex is drawn checked. The selection lives only in selectIndex: callers set it with
 * setSelectedIndex and read the chosen value through getSelectedValue.
 */
package com.erp.wine.repairs.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.erp.wine.R;

import java.util.List;
import java.util.Map;

public class NDRadioButtonScrollListAdapter extends BaseAdapter {

    private Context context = null;
    private List<Map<String, ?>> dataViewList = null;
    /**
     * Defaults to 0, so the first row is checked until this is changed.
     */
    private int selectIndex = 0;

    public NDRadioButtonScrollListAdapter(Context context, List<Map<String, ?>> listValue) {
        this.context = context;
        this.dataViewList = listValue;
    }

    public void setSelectedIndex(int index) {
        // No refresh is triggered; rows already shown update on the next rebind.
        this.selectIndex = index;
    }

    public int getSelectedIndex() {
        return this.selectIndex;
    }

    @Override
    public int getCount() {
        return dataViewList.size() > 0 ? dataViewList.size() : 0;
    }

    public String getSelectedValue() {
        // With selectIndex 2 this returns the "value" text of the third map.
        return this.getValue(selectIndex);
    }

    public String getValue(int position) {
        // Returns null for an empty list; otherwise the position must be in range and the map must
        // hold "value".
        return dataViewList.size() > 0 ? dataViewList.get(position).get("value").toString() : null;
    }

    @Override
    public Object getItem(int position) {
        return dataViewList.size() > 0 ? dataViewList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HolderView holderView = null;
        if (convertView == null) {
            holderView = new HolderView();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.common_radio_item, null);
            holderView.radioButton = (RadioButton) convertView.findViewById(R.id.radioButton);
            holderView.textView = (TextView) convertView.findViewById(R.id.txtRadioText);
            convertView.setTag(holderView);
        } else {
            holderView = (HolderView) convertView.getTag();
        }

        Map<String, ?> mapInfo = dataViewList.get(position);
        // The checked state is set on every bind because rows are recycled.
        if (position == this.selectIndex) {
            holderView.radioButton.setChecked(true);
        } else {
            holderView.radioButton.setChecked(false);
        }
        String sRadioText = mapInfo.get("text").toString();
        String sValue = mapInfo.get("value").toString();
        holderView.textView.setText(sRadioText);
        // The value is kept as the label's tag so it can be read back from the row view.
        holderView.textView.setTag(sValue);
        return convertView;
    }

    private class HolderView {
        RadioButton radioButton;
        TextView textView;
    }
}
