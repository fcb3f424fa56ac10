/*
 * Shows the images in a ViewPager, one ImageView per page, and keeps a page counter in step with
 * it. The activity's own copy of the list is the single source of truth: a delete removes the
 * current entry, resets the result intent with the shortened list and rebuilds the pager. Url
 * paths load through ImageLoader; anything else is decoded from a local file, scaled down toward
 * 800x800.
 */
package com.erp.wine.repairs.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.erp.wine.AppVariable;
import com.erp.wine.R;
import com.erp.wine.repairs.base.BaseConst;
import com.erp.wine.repairs.base.BaseEnum;
import com.erp.wine.repairs.helper.FileUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 全屏浏览照片。传入 Images（路径或网址列表）、PathType、CurrentIndex、ReadOnly；
 * 非只读时可删除当前照片，返回 6002，ReturnImages 为删除后的列表。
 */
public class ActRepairsPhotoViewGroup extends Activity implements View.OnClickListener {
	private ViewPager viewPager;
	private TextView txtPageInfo;
	private ArrayList<String> images;
	private BaseEnum.PathType pathType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.repairs_addbill_photo_fullscreen);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		txtPageInfo = (TextView) findViewById(R.id.txtPageInfo);
		View btnDelete = findViewById(R.id.btnDelete);

		Intent intent = getIntent();
		ArrayList<String> given = intent.getStringArrayListExtra("Images");
		// Copies the incoming list so that deletions never change the caller's extras; a missing
		// list becomes an empty one.
		images = given == null ? new ArrayList<String>() : new ArrayList<String>(given);
		pathType = (BaseEnum.PathType) intent.getSerializableExtra("PathType");
		if (intent.getBooleanExtra("ReadOnly", false)) {
			btnDelete.setVisibility(View.GONE);
		} else {
			btnDelete.setOnClickListener(this);
			// Sets the result up front, so leaving without deleting anything still reports the
			// delete result code with the unchanged list.
			returnImages();
		}
		// The counter is refreshed on every swipe as well as after each rebuild.
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showPageInfo();
			}
		});
		showImages(intent.getIntExtra("CurrentIndex", 0));
	}

	@Override
	public void onClick(View v) {
		// Guards against a click after the list has emptied, when getCurrentItem has no entry to
		// remove.
		if (images.isEmpty())
			return;
		int index = viewPager.getCurrentItem();
		images.remove(index);
		returnImages();
		// After the last image is deleted the screen closes, with the empty list already set as
		// the result.
		if (images.isEmpty()) {
			finish();
		} else {
			// Stays on the same index, or moves back one when the last page was deleted: with 3
			// images, deleting index 2 shows index 1.
			showImages(Math.min(index, images.size() - 1));
		}
	}

	private void returnImages() {
		Intent data = new Intent();
		data.putExtra("ReturnImages", images);
		setResult(BaseConst.RETURN_RESULT_DELETEPHOTO, data);
	}

	private void showImages(int index) {
		// A fresh adapter each time, together with POSITION_NONE, forces every page to be rebuilt
		// from the changed list.
		viewPager.setAdapter(new PhotoAdapter());
		viewPager.setCurrentItem(index);
		showPageInfo();
	}

	private void showPageInfo() {
		// Shows a 1-based position, e.g. "2/5" for index 1 of five images.
		txtPageInfo.setText((viewPager.getCurrentItem() + 1) + "/" + images.size());
	}

	private class PhotoAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView image = new ImageView(ActRepairsPhotoViewGroup.this);
			image.setScaleType(ImageView.ScaleType.FIT_CENTER);
			String path = images.get(position);
			if (pathType == BaseEnum.PathType.Url) {
				ImageLoader.getInstance().displayImage(path, image, AppVariable.INSTANCE.getImgLoaderOptions());
			} else {
				// A local file that cannot be decoded gives a null bitmap, which leaves the page
				// blank.
				image.setImageBitmap(FileUtils.decodeSampledBitmapFromResource(path, 800, 800));
			}
			container.addView(image);
			return image;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
	}
}
