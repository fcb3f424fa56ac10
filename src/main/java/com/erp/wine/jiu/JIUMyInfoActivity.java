/*
 * Shows a screen from the jiu_my_info layout on which only the back image does anything: a click
 * on it finishes the activity. onCreate sets the layout, looks up three images, then makes this
 * activity the click listener for the back and settings images before calling initEvents, whose
 * body is empty. The refresh, load-more, activity-result and message-handler callbacks do nothing,
 * and the order fields keep their starting values.
 */
package com.erp.wine.jiu;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.erp.wine.R;
import com.erp.wine.common.BaseActivity;
import com.erp.wine.entity.EnBaseNews;
import com.erp.wine.entity.EnNewsOfDay;
import com.erp.wine.jiu.bz.bzJIUHelper;
import com.erp.wine.jiu.entity.EnJIUOrder;

import java.util.Comparator;

import nd.erp.android.util.DateHelper;
import nd.erp.sdk.widget.XListView;

public class JIUMyInfoActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {
	private ImageView imgBack;
	private ImageView imgRefresh;
	private ImageView ibtn_mySetting;

	private String driverWay = "1";
	private EnJIUOrder mOrder = null;
	private String mOrderID = "";
	private bzJIUHelper JIUHelper = new bzJIUHelper();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jiu_my_info);
		findComponents();
		initComponents();
	}

	private void findComponents() {
		imgBack = (ImageView) this.findViewById(R.id.imgBack);
		imgRefresh = (ImageView) this.findViewById(R.id.imgRefresh);
		ibtn_mySetting = (ImageView) this.findViewById(R.id.ibtn_mySetting);
	}

	private void initComponents() {
		// The refresh image is looked up but gets no listener, so taps on it reach no code here.
		imgBack.setOnClickListener(this);
		ibtn_mySetting.setOnClickListener(this);
		initEvents();
	}

	public void onClick(View v) {
		int id = v.getId();
		// The settings image also calls this method, but only the back image's id is matched, so a
		// settings tap falls through with no effect.
		if (id == R.id.imgBack) {
			finish();
		}

	}

	class NewsOfDaySorter implements Comparator<EnNewsOfDay> {
		@Override
		public int compare(EnNewsOfDay day1, EnNewsOfDay day2) {
			// Sorts newer dates first: when day1's parsed date is after day2's the result is -1.
			// Equal dates give 1 in both directions.
			return DateHelper.buildDate(day1.getDate()).after(DateHelper.buildDate(day2.getDate())) ? -1 : 1;
		}
	}

	class MsgSorter implements Comparator<EnBaseNews> {
		@Override
		public int compare(EnBaseNews msg1, EnBaseNews msg2) {

			return 1;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {

	}

	private void initEvents() {
	}

	private final Handler eventHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {

			}
		}
	};
}
