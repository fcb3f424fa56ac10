/*
 * Collects a goods listing (title, price, description, parameters) and at least one photo, uploads
 * each photo as a multipart POST, then saves the goods record through DaNews once every upload has
 * replied with success. Photos arrive through onActivityResult. The picked or captured image is
 * decoded with a 512x512 request on GlobalApp.threadPool and re-saved as a JPEG under
 * ExChange/Image on external storage. It is then prepended to both imageUriList and the grid
 * adapter on the UI thread. SubmitBill must build goods before UploadFileAndSubMitForm and
 * SaveGoodsInfo read it. Submitting needs a logged-in user from AppVariable; without one the login
 * screen is opened instead.
 */
package com.erp.wine.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.erp.wine.AppConfig;
import com.erp.wine.AppVariable;
import com.erp.wine.GlobalApp;
import com.erp.wine.R;
import com.erp.wine.common.BaseActivity;
import com.erp.wine.da.DaNews;
import com.erp.wine.entity.EnBaseFile;
import com.erp.wine.entity.EnECGoods;
import com.erp.wine.entity.EnMessageNotice;
import com.erp.wine.repairs.base.BaseConst;
import com.erp.wine.repairs.base.BaseEnum;
import com.erp.wine.repairs.helper.FileUtils;
import com.erp.wine.repairs.view.ActRepairsPhotoViewGroup;
import com.erp.wine.repairs.view.ActRepairsSelectPicPopupWindow;
import com.erp.wine.repairs.view.NDRepairsImageArrayAdapter;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import nd.erp.android.dialog.LoadingDialog;
import nd.erp.android.util.BaseHelper;
import nd.erp.android.util.ToastHelper;
import nd.erp.sdk.http.HttpMultipartPost;

import org.apache.http.entity.mime.FormBodyPart;
import org.apache.http.entity.mime.content.StringBody;

public class ExGoodsSubmitActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView btnBack, imgSubmit;

	private EditText txtGoodsTitle, txtGoodsPrice ,txtGoodsMemo,txtGoodsParams;
	private GridView grdPhoto;
	/**
	 * Local file paths of the chosen photos, newest first, kept in step with the adapter's
	 * bitmaps; the photo viewer receives it and replaces it, and the upload loop reads it.
	 */
	private ArrayList<String> imageUriList = new ArrayList<String>();
	private NDRepairsImageArrayAdapter adapterList = null;
	private DaNews daNews = new DaNews();

	private ProgressDialog loadingUpload, loadingDialog;
	private TextView txtUpload;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ex_goods_submit);

		getIntent().getExtras();

		findComponents();
		initComponents();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.imgBack) {
			finish();
		} else if (v.getId() == R.id.imgSubmit || v.getId() == R.id.txtUpload) {
			// SubmitBill reads the user id from this object, so without a login the login screen
			// is started with request code 1 instead of submitting.
			if (AppVariable.INSTANCE.getECUserInfo()==null) {
				ToastHelper.displayToastLong(getBaseContext(), "您需要登录后才能提交商品");
				startActivityForResult(new Intent(getBaseContext(),
						LoginActivity.class), 1);
			}else{
			SubmitBill();
			}
		}
	}

	private void findComponents() {
		btnBack = (ImageView) findViewById(R.id.imgBack);
		imgSubmit = (ImageView) findViewById(R.id.imgSubmit);
		txtGoodsTitle = (EditText) findViewById(R.id.txtGoodsTitle);
		txtGoodsPrice = (EditText) findViewById(R.id.txtGoodsPrice);
		txtGoodsMemo = (EditText) findViewById(R.id.txtGoodsMemo);
		txtGoodsParams = (EditText) findViewById(R.id.txtGoodsParams);
		

		grdPhoto = (GridView) findViewById(R.id.grdPhoto);
		txtUpload = (TextView) findViewById(R.id.txtUpload);
	}

	private void initComponents() {
		btnBack.setOnClickListener(this);
		imgSubmit.setOnClickListener(this);

		grdPhoto.setOnItemClickListener(onPhotoItemClick);
		List<Bitmap> list = new ArrayList<Bitmap>();
		list.add(BitmapFactory.decodeResource(getResources(),
				R.drawable.repairs_addbill_photo));
		// The adapter starts with one bitmap, the add-photo drawable, and onPhotoItemClick treats
		// the grid's last position as that add tile.
		adapterList = new NDRepairsImageArrayAdapter(getBaseContext(), 0, list,
				imageUriList, grdPhoto);
		grdPhoto.setAdapter(adapterList);
		adapterList.notifyDataSetInvalidated();
		
		// Prompts for login as soon as the screen opens, using the same check as onClick.
		if (AppVariable.INSTANCE.getECUserInfo()==null) {
			ToastHelper.displayToastLong(getBaseContext(), "您需要登录后才能提交商品");
			startActivityForResult(new Intent(getBaseContext(),
					LoginActivity.class), 1);
		}

		 txtUpload.setOnClickListener(this);

	}

	private void SubmitBill() {
		// The title must be non-blank after trimming and at least one photo must be chosen; price,
		// description and parameters are taken as typed, even when empty.
		if (txtGoodsTitle.getText().toString().trim().isEmpty()) {

			ToastHelper.displayToastLong(getBaseContext(), "请填写商品名称 ");

		} else if (imageUriList.size() == 0) {

			ToastHelper.displayToastLong(getBaseContext(), "请填选择商品照片");

		} else {
			
			

			goods = new EnECGoods();
			// The random UUID is also used as the SysCode of every uploaded photo, which ties the
			// photos to this goods record.
			goods.setGoodsId(UUID.randomUUID().toString());
			goods.setGoodsName(txtGoodsTitle.getText().toString());
			goods.setAreaCity("");
			goods.setAreaPro("");
			goods.setDescribe(txtGoodsMemo.getText().toString());
			goods.setParams(txtGoodsParams.getText().toString());
			goods.setPrePrice(txtGoodsPrice.getText().toString());
			goods.setSubmitUserId(AppVariable.INSTANCE.getECUserInfo().getUserId());
			// The sold price starts as the same string as the entered price.
			goods.setSoldPrice(goods.getPrePrice());
			
			UploadFileAndSubMitForm();

		}

	}

	/**
	 * Runs addGoodsInfo on the pool thread and reports on the UI thread. Only a non-null notice
	 * with code 1 counts as success, and the screen finishes on either outcome, so a failed save
	 * also closes the form.
	 */
	private void SaveGoodsInfo() {
		GlobalApp.threadPool.submit(new Runnable() {
			@Override
			public void run() {
				final EnMessageNotice notice = daNews
						.addGoodsInfo(goods);
				
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						if (notice != null
								&& notice.getCode() == 1) {
							ToastHelper.displayToastLong(getBaseContext(), "提交成功，等待客服审核，感谢您的支持！");
							finish();
						} else {
							ToastHelper.displayToastLong(getBaseContext(), "单据提交失败，请您稍后再试");
							finish();
						}
					}
				});
			}
		});
	}

	EnECGoods goods = null;
	/**
	 * Counts upload replies that reported success; reset to 0 for each submission and compared
	 * with the file count to decide when to save.
	 */
	private int uploadfileCount = 0;

	// 逐个上传图片，全部成功后保存商品信息
	private void UploadFileAndSubMitForm() {
		List<EnBaseFile> fileList = new ArrayList<EnBaseFile>();
		loadingUpload = new ProgressDialog(this);
		loadingUpload
				.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		loadingUpload.setCancelable(false);
		loadingUpload.setTitle("提示");
		loadingUpload.setMessage("");
		loadingUpload.setMax(100);
		loadingUpload.show();

		if (imageUriList.size() > 0) {
			EnBaseFile imageFile;
			String strPath;
			// Each path becomes an EnBaseFile with file type "2" and the goods id as SysCode; the
			// path is stored as both path and file name, and the file name is what gets uploaded.
			for (int iCount = 0; iCount < imageUriList.size(); iCount++) {
				strPath = imageUriList.get(iCount);
				imageFile = new EnBaseFile();
				imageFile.setSysCode(goods.getGoodsId());
				imageFile
						.setFileType("2");
				imageFile.setFilePath(strPath);
				imageFile.setFileName(strPath);
				imageFile.setCreateDate(new Date());
				imageFile.setCreateUserId("");
				fileList.add(imageFile);
			}
		}

		if (fileList == null && fileList.size() == 0) {
			SaveGoodsInfo();
					

		} else {
			
			// One HttpMultipartPost is created and executed per file; completion is tracked only
			// through the callbacks, which count successes against fileCount.
			uploadfileCount = 0;
			final int fileCount = fileList.size();

			final List<EnBaseFile> fileListFinal = fileList;
			for (int iCount = 0; iCount < fileListFinal.size(); iCount++) {
				// 设置上传参数
				FormBodyPart[] params = new FormBodyPart[5];
				try {
					params[0] = new FormBodyPart("MenuCode",
							new StringBody(
									"18600B"));
					params[1] = new FormBodyPart("DepCode", new StringBody(
							""));

					params[2] = new FormBodyPart("action", new StringBody(
							"Uploadify"));
					params[3] = new FormBodyPart("SysCode", new StringBody(
							fileListFinal.get(iCount).getSysCode()));
					params[4] = new FormBodyPart("ThumSize", new StringBody(
							"200*150"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

				final EnBaseFile fileUpload = fileListFinal.get(iCount);
				final String retFilePath = fileUpload.getFileName();
				new File(fileUpload.getFileName());
				// The image is sent under the form field "Filedata" to
				// AppConfig.NEW_SERVER_UPLOAD_URL using UTF-8.
				HttpMultipartPost post = new HttpMultipartPost(
						AppConfig.NEW_SERVER_UPLOAD_URL,
						"UTF-8",
						"Filedata", new String[] { retFilePath }, params);

				post.setCallBack(new HttpMultipartPost.CallBack() {
					// The progress value goes to a bar whose max is 100. The label numbers the
					// file after the last success, so with 3 files and 1 success it shows 2/3.
					public void update(Integer iProcess) {
						final Integer iProcessFinal = iProcess;
						runOnUiThread(new Runnable() {
							public void run() {
								loadingUpload
										.setMessage("正在上传文件("
												+ (uploadfileCount + 1)
												+ "/"
												+ fileCount
												+ ")，请稍后...");
								loadingUpload.setProgress(iProcessFinal);
							}
						});
					}
				});

				post.setCallBackMsg(new HttpMultipartPost.CallBackMsg() {
					public void msg(String msg) {
						final String result = msg;

						runOnUiThread(new Runnable() {
							public void run() {
								Boolean bUploadSucess = true;
								// A reply starting with "0" counts as a failed upload: a toast is
								// shown, the dialog closes and the goods are not saved. Any other
								// reply counts as a success.
								if (result.startsWith("0")) {
									bUploadSucess = false;
									ToastHelper
											.displayToastLong(
													getBaseContext(),
													"文件上传失败，请检查网络设置");
									if (loadingUpload != null) {
										loadingUpload
												.dismiss();
									}
								} else {
									uploadfileCount++;

									// With 3 photos the count goes 1, 2, 3 as replies arrive, and
									// only the third triggers the save. Counting runs on the UI
									// thread, so the callbacks don't update it concurrently.
									if (uploadfileCount == fileListFinal
											.size()
											&& bUploadSucess) {
										SaveGoodsInfo();
										if (loadingUpload != null) {
											loadingUpload
													.dismiss();
										}
									}
								}
							}
						});
					}

				});
				post.execute();
			}
		}

	}
	
	
	private final Handler eventHandler = new Handler() {
		public void handleMessage(Message msg) {
		};
	};
	private AdapterView.OnItemClickListener onPhotoItemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view,
				int position, long id) {
			// The last position is the add tile and opens the picture picker with request code 1.
			// Any other position opens the viewer with the full path list, local path type and the
			// tapped index.
			if (position == adapterList.getCount() - 1) {
				Intent intent = new Intent(getBaseContext(),
						ActRepairsSelectPicPopupWindow.class);
				startActivityForResult(intent, 1);
			} else {
				Intent intent = new Intent(getBaseContext(),
						ActRepairsPhotoViewGroup.class);
				intent.putStringArrayListExtra("Images",
						imageUriList);
				intent.putExtra("PathType",
						BaseEnum.PathType.LocalPath);
				intent.putExtra("CurrentIndex", position);
				startActivityForResult(intent,
						BaseConst.RETURN_RESULT_DELETEPHOTO);
			}
		}
	};

	/**
	 * Closes the "processing" dialog when image handling ends without adding a photo.
	 */
	private void dismissLoadingOnUiThread() {
		runOnUiThread(new Runnable() {
			public void run() {
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
			}
		});
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// This branches on resultCode, not requestCode. The two photo cases are matched
		// against the code the started screen returned.
		switch (resultCode) {
		case BaseConst.RETURN_RESULT_DELETEPHOTO: {
			// The viewer returns the surviving paths in "ReturnImages". Both the list and the
			// adapter are replaced, and the new adapter gets an empty bitmap list with only the
			// paths.
			if (data != null) {
				imageUriList = (ArrayList<String>) data
						.getSerializableExtra("ReturnImages");
				List<Bitmap> list = new ArrayList<Bitmap>();
				adapterList = new NDRepairsImageArrayAdapter(getBaseContext(),
						0, list, imageUriList, grdPhoto);
				grdPhoto.setAdapter(adapterList);
				adapterList.notifyDataSetInvalidated();
			}
			break;
		}
		case BaseConst.RETURN_RESULT_GETPHOTO:
			if (data == null) {
				break;
			}

			final Intent dataFinal = data;
			loadingDialog = new LoadingDialog(this, "提示",
					"正在处理图片,请稍后");
			loadingDialog.setCanceledOnTouchOutside(false);
			loadingDialog.setCancelable(false);
			loadingDialog.show();

			GlobalApp.threadPool.submit(new Runnable() {

				@Override
				public void run() {
					String retFilePath = null;
					// When myAction is 1 the picture is read from the fixed repair.jpg under
					// /NDProperty/Repairs/Image, creating the folder if needed; otherwise the
					// returned Uri is resolved to a file path.
					if (dataFinal.getExtras().getInt("myAction") == 1) {
						String picPath = "/NDProperty/Repairs/Image";
						BaseHelper.hasDirInSDCard(picPath, true);
						retFilePath = Environment.getExternalStorageDirectory()
								.getPath() + "/" + picPath + "/repair.jpg";
					} else {
						Uri mImageCaptureUri = dataFinal.getData();

						if (mImageCaptureUri != null) {
							retFilePath = FileUtils.getFileStringByMediaPath(
									ExGoodsSubmitActivity.this,
									mImageCaptureUri);
						}
					}

					Bitmap image = null;
					if (retFilePath != null) {
						try {
							image = FileUtils.decodeSampledBitmapFromResource(
									retFilePath, 512, 512);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						// With no file path, the Bitmap stored under "data" in the extras is used
						// instead.
						Bundle extras = dataFinal.getExtras();
						if (extras != null) {
							image = (Bitmap) extras.getParcelable("data");
						}
					}

					if (image != null) {
						// The name is a millisecond timestamp plus .JPEG, so photos taken at
						// different moments get different files.
						SimpleDateFormat df = new SimpleDateFormat(
								"yyyyMMddHHmmssSSS");
						final String fileNames = df.format(new Date()) + ".JPEG";
						if (Environment.getExternalStorageState().equals(
								Environment.MEDIA_MOUNTED)) {

							File voiceDir = Environment
									.getExternalStorageDirectory();
							String Efile = voiceDir.getPath()
									+ "/ExChange/Image/";
							File voiceDir1 = new File(Efile);
							if (!voiceDir1.exists()) {
								voiceDir1.mkdirs();
							}
							// Efile already ends with a slash, so the path gets a double slash,
							// which File accepts.
							Efile = Efile + "/" + fileNames;
							File photo = new File(Efile);
							BufferedOutputStream bos = null;
							boolean saved = false;
							try {
								bos = new BufferedOutputStream(
										new FileOutputStream(photo));
								// The image is saved at JPEG quality 50; the source bitmap is
								// recycled only after the write succeeds.
								image.compress(Bitmap.CompressFormat.JPEG, 50,
										bos);
								bos.flush();
								bos.close();
								saved = true;
								image.recycle();
							} catch (IOException ioe) {
								ioe.printStackTrace();
							} finally {
								// The stream is closed here only when the try block failed before
								// its own close.
								if (!saved && bos != null) {
									try {
										bos.close();
									} catch (IOException e) {
										e.printStackTrace();
									}
								}
							}

							// Decodes again from the saved file, so the grid shows the compressed
							// image that will be uploaded; a failed save gives null and no photo
							// is added.
							final Bitmap bitmap = saved ? FileUtils
									.decodeSampledBitmapFromResource(Efile,
											512, 512) : null;

							final String fileString = Efile;
							runOnUiThread(new Runnable() {
								public void run() {
									if (bitmap != null) {
										// Inserting at index 0 in both the path list and the
										// adapter keeps paths and thumbnails aligned and leaves
										// the add tile last.
										imageUriList.add(0, fileString);
										adapterList.add(0, bitmap);
										adapterList.notifyDataSetChanged();
									}

									if (loadingDialog != null) {
										loadingDialog.dismiss();
									}
								}
							});
						} else {
							// Without mounted external storage the image is dropped and only the
							// dialog is closed.
							dismissLoadingOnUiThread();
						}
					} else {
						dismissLoadingOnUiThread();
					}

				}
			});
			break;
		default:
			break;
		}

	}

}
