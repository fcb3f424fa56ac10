/*
 * A photo-grid adapter: one cell for each stored path, plus a last cell that shows the add-photo
 * drawable. Each time a cell is drawn, its path is decoded into a thumbnail about 60 pixels high.
 * A separate Bitmap list is kept through the add overload and getBitmapList, but getView never
 * reads it. The adapter registers itself as the grid's scroll listener, with empty callbacks.
 */
package com.erp.wine.repairs.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.erp.wine.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 有关Image适配的类
 */
public class NDRepairsImageArrayAdapter extends ArrayAdapter<Bitmap> implements
		AbsListView.OnScrollListener {

	private Context context = null;
	/**
	 * Sets the cell count and the cell contents; entries equal to "photoBtn" are not decoded.
	 */
	private List<String> ImagePathList = null;
	/**
	 * Kept only for callers of getBitmapList; getView never reads it.
	 */
	private List<Bitmap> ImageList = null;
	private GridView mPhotoWall;

	public NDRepairsImageArrayAdapter(Context context,
			int textViewResourceId, List<Bitmap> objects, List<String> paths,GridView photoWall) {
		super(context, textViewResourceId, objects);
		this.context = context;
		this.ImageList = objects;
		this.ImagePathList = paths;
		this.mPhotoWall = photoWall;
		this.mPhotoWall.setOnScrollListener(this);
	}

	public void setSourceList(List<Bitmap> list) {
		this.ImageList = list;
	}

	@Override
	public int getCount() {
		
		if (ImagePathList == null) {
			return 1;
		} else {
			// For example, 3 paths give 4 cells, and the last one is the add button.
			return ImagePathList.size()  + 1; // 添加一行按钮;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String path = null;
		Bitmap bitmap = null;

		// The last position is one past the end of the path list, so the path branch below never
		// replaces the add-button drawable.
		if (position == getCount() - 1) {
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.repairs_addbill_photo);
		}

		if (ImagePathList != null && ImagePathList.size() > position) {

			path = ImagePathList.get(position);
			// A "photoBtn" entry keeps a null bitmap, so setImageView shows main_fav9 for it.
			if (!path.equals("photoBtn")) {
				bitmap = getSmallBitmap(path, 60);
			}
		}

			// A new row is inflated on every call, and the decoded bitmap is stored as the image's
			// tag.
			View view = LayoutInflater.from(getContext()).inflate(
					R.layout.repairs_addbill_photoitem, null);
			ImageView photo = (ImageView) view.findViewById(R.id.imgPhoto);
			photo.setTag(bitmap);
			setImageView(bitmap, photo);
			return view;
	}

	/**
	 * 根据指定的图像路径和高度按比例采样读取缩略图
	 * 
	 * @param path
	 *            图像的路径
	 * @param height
	 *            指定输出图像的高度
	 * @return 生成的缩略图
	 */
	private Bitmap getSmallBitmap(String path, int height) {

		// 为防止OOM发生，类型为BitmapFactory.Options的options.inJustDecodeBounds
		BitmapFactory.Options op = new BitmapFactory.Options();
		op.inJustDecodeBounds = true;
		// 原始图片宽、高
		BitmapFactory.decodeFile(path, op);
		op.inJustDecodeBounds = false;
		// 缩放
		int be = (int) (op.outHeight / (float) height);
		if (be <= 0)
			be = 1;
		op.inSampleSize = be;

		return BitmapFactory.decodeFile(path, op);
	}

	/**
	 * 添加图片
	 * 
	 * @param position
	 * @param bitmap
	 */
	public void add(int position, Bitmap bitmap) {

		if (ImageList == null) {
			ImageList = new ArrayList<Bitmap>();
		}
		ImageList.add(position, bitmap);
		notifyDataSetInvalidated();
	}

	/**
	 * 添加图片路径
	 * 
	 * @param position
	 * @param filePath
	 */
	public void add(int position, String filePath) {
		if (ImagePathList == null) {
			ImagePathList = new ArrayList<String>();
		}

		// List.add throws IndexOutOfBoundsException if position is greater than the current size.
		ImagePathList.add(position, filePath);
		notifyDataSetInvalidated();
	}

	/**
	 * 返回Bitmap集合
	 * 
	 * @return
	 */
	public List<Bitmap> getBitmapList() {

		return this.ImageList;
	}

	private void setImageView(Bitmap image, ImageView imageView) {
		if (image != null) {
			imageView.setImageBitmap(image);
		} else {
			imageView.setImageResource(R.drawable.main_fav9);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// 什么都不做
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

}
