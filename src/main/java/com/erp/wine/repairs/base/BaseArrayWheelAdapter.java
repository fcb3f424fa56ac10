/*
 * Wheel adapter over a string array that changes only the typeface of each item's text view,
 * setting it to sans-serif.
 */
package com.erp.wine.repairs.base;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import nd.erp.android.control.wheel.ArrayWheelAdapter;

/**
 * 滚轮的文字适配器:按 items 显示每一项,文字颜色与大小由 setTextColor/setTextSize 设置。
 */
public class BaseArrayWheelAdapter extends ArrayWheelAdapter<String> {

	public BaseArrayWheelAdapter(Context context, String[] items, int current) {
		super(context, items);
	}

	/**
	 * Calls super first so the base color and size are applied, then overrides only the typeface.
	 */
	@Override
	protected void configureTextView(TextView view) {
		super.configureTextView(view);
		view.setTypeface(Typeface.SANS_SERIF);
	}
}
