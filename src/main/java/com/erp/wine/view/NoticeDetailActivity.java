/*
 * Shows one community notice. The serialized "EnNotice" extra supplies HTML content, which is
 * loaded into a WebView after its thumbnail file name is adjusted to the screen width. The back
 * image closes the screen.
 */
package com.erp.wine.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.erp.wine.R;
import com.erp.wine.entity.EnBaseMsg;

/**
 * desc   :微社区通知详情页
 */
public class NoticeDetailActivity extends Activity implements View.OnClickListener {

	private WebView wbvNoticeContent;
	private ImageView imgBack;
	private EnBaseMsg msgInfo = new EnBaseMsg();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notice_detail);

		Bundle bundle = this.getIntent().getExtras();
		// 获取消息实体
		if (bundle != null) {
			msgInfo = (EnBaseMsg) bundle.getSerializable("EnNotice");
		}

		findComponents();
		initComponents();
	}

	private void findComponents() {
		imgBack = (ImageView) findViewById(R.id.imgBack);
		wbvNoticeContent = (WebView) findViewById(R.id.wbvNoticeContent);
	}

	@SuppressWarnings("deprecation")
	private void initComponents() {
		imgBack.setOnClickListener(this);
		// 填充通告
		if (msgInfo != null) {
			// Uses the same width buckets as the article screen. Under 480 pixels keeps
			// "thum.jpg", and 480–639, 640–959 and 960 or more pick the 480, 640 and 960 variants,
			// so a 1080-pixel screen gets "thum960,0.jpg".
			String newThumb = "thum.jpg";
			Display mDisplay = getWindowManager().getDefaultDisplay();
			int width = mDisplay.getWidth();
			if (width >= 480 && width < 640) {
				newThumb = "thum480,0.jpg";
			} else if (width >= 640 && width < 960) {
				newThumb = "thum640,0.jpg";
			} else if (width >= 960) {
				newThumb = "thum960,0.jpg";
			}

			// Every occurrence in the notice HTML is rewritten before loading; a null msgInfo
			// skips filling entirely.
			String htmlCode = msgInfo.getContent().replaceAll("thum.jpg", newThumb);
			wbvNoticeContent.loadData(htmlCode, "text/html;charset=UTF-8", "UTF-8");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgBack:
			finish();
			break;
		default:
			break;
		}
	}
}
