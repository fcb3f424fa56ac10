/*
 * Small menu activity that starts either the camera or the gallery picker and passes a success
 * back to its caller, with a myAction extra telling which one was used. The camera photo goes to a
 * fixed file path, so the caller reads that file rather than the returned data, and each capture
 * overwrites the previous one.
 */
package com.erp.wine.repairs.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import com.erp.wine.R;
import com.erp.wine.repairs.base.BaseConst;

import java.io.File;

/**
 * 选择照片的弹出菜单：拍照或从相册选择。
 * 拍照存为 <外部存储>/NDProperty/Repairs/Image/repair.jpg，返回 6001 且 myAction=1；
 * 相册选图返回 6001，所选图片的 Uri 在 getData()（myAction=2）。取消或点外面则不返回结果。
 */
public class ActRepairsSelectPicPopupWindow extends Activity implements View.OnClickListener {
	private static final int REQUEST_CAMERA = 1;
	private static final int REQUEST_ALBUM = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.repairs_addbill_photo_dialog);
		findViewById(R.id.btn_take_photo).setOnClickListener(this);
		findViewById(R.id.btn_pick_photo).setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_take_photo) {
			File dir = new File(Environment.getExternalStorageDirectory(), "NDProperty/Repairs/Image");
			// The directory has to exist before the camera app is asked to write into it.
			dir.mkdirs();
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// With EXTRA_OUTPUT set, the camera writes the full image to this file and its result
			// may carry no data, which is why onActivityResult ignores data for this request.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(dir, "repair.jpg")));
			startActivityForResult(intent, REQUEST_CAMERA);
		} else if (v.getId() == R.id.btn_pick_photo) {
			Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			intent.setType("image/*");
			startActivityForResult(intent, REQUEST_ALBUM);
		} else {
			finish();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 点菜单以外的地方关闭
		finish();
		// Returning true consumes the touch, since the screen is already finishing.
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled camera or picker returns here and leaves this menu open, without setting a
		// result.
		if (resultCode != RESULT_OK)
			return;
		Intent result = new Intent();
		if (requestCode == REQUEST_CAMERA) {
			result.putExtra("myAction", 1);
		} else {
			// Copies the picked Uri and any extras so the caller gets what the picker returned.
			if (data != null) {
				result.setData(data.getData());
				if (data.getExtras() != null)
					result.putExtras(data.getExtras());
			}
			result.putExtra("myAction", 2);
		}
		setResult(BaseConst.RETURN_RESULT_GETPHOTO, result);
		finish();
	}
}
