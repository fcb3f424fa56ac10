/*
 * Shows one repair bill: the owner's photo, name and address, memo and apply time, plus a
 * collapsible section with the bill's images in a gallery and its first voice recording. One
 * initBillInfo overload takes a bill ID, loads the bill and its files on a worker thread, posts
 * the view updates to the UI thread and then tells the caller's handler. The other overload fills
 * the views straight from a given model and file list. Both overloads run findControls, then
 * initControls, before touching any view. The private handle and the RecordHelper keep the play
 * icon in step with playback.
 */
package com.erp.wine.repairs.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.erp.wine.AppConfig;
import com.erp.wine.AppVariable;
import com.erp.wine.GlobalApp;
import com.erp.wine.R;
import com.erp.wine.repairs.base.BaseConst;
import com.erp.wine.repairs.base.BaseEnum;
import com.erp.wine.repairs.bz.BzAddBill;
import com.erp.wine.repairs.entity.EnFileUpload;
import com.erp.wine.repairs.entity.EnRepDescribe;
import com.erp.wine.repairs.helper.Downloader;
import com.erp.wine.repairs.helper.FileUtils;
import com.erp.wine.repairs.helper.RecordHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import nd.erp.android.app.NDApp;
import nd.erp.android.control.NDCircularImage;
import nd.erp.android.util.DateHelper;

/**
 * 报修单通用信息控件
 */
public class NDRepairsCommonBillInfo extends LinearLayout {

	private Context context = null;
	/**
	 * Stays -1 until the ID overload of initBillInfo sets it; the initData worker reads it to
	 * fetch the bill and its files.
	 */
	private int lBillID = -1;
	/**
	 * Nothing here changes it; its toString is the name handed to each new RecordHelper.
	 */
	private BaseEnum.RepairType enumRepairType = BaseEnum.RepairType.MenJinBad;
	/**
	 * Receives HANDLEMSG_LOADBILLINFO_COMPLETE in the ID overload; the model overload points it at
	 * the private handle.
	 */
	private Handler mainHandler = null;
	/**
	 * Written on a worker thread in initData and read on the UI thread by initFileInfo.
	 */
	private List<EnFileUpload> uploadFiles = null;
	/**
	 * Rebuilt by initFileInfo; the same list feeds the gallery adapter and the full-size photo
	 * viewer.
	 */
	private ArrayList<String> listImages = null;
	private BzAddBill addBillHelper = new BzAddBill();
	private Downloader loader = new Downloader();
	private Activity appActivity = null;
	private GalleryImageAdapter myAdapter = null;
	/**
	 * Null until initControls runs, so stopPlaying does nothing before either initBillInfo call.
	 */
	private RecordHelper recordHelper = null;
	
	private NDCircularImage imgPersonImage = null;
	private TextView txtUserInfo = null;
	private TextView txtRepairInfo = null;
	private ImageButton imgBtnMoreInfo = null;
	private RelativeLayout lytAnotherContent = null;
	private ImageView btnPlayVoice = null;
	private RelativeLayout lytVoiceContent = null;
	private TextView txtVoiceSeconds = null;
	private RelativeLayout lytImageContent = null;
	private TextView txtApplyTime = null;
	private LinearLayout lytBtnMoreInfo = null;
	
	private Gallery glyImages = null;

	/**
	 * Unlike the two-argument constructor, this one does not inflate repairs_common_billinfo.
	 */
	public NDRepairsCommonBillInfo(Context context) {
		super(context);
		this.context = context;
	}

	public NDRepairsCommonBillInfo(Context context, AttributeSet attrs) {
		super(context, attrs);
		// With attachToRoot true the layout's children go straight into this LinearLayout, so
		// findControls can find them with this view's findViewById.
		LayoutInflater.from(context).inflate(R.layout.repairs_common_billinfo,this, true);
		this.context = context;
	}
	
	/**
	 * Sets the icon back to the played state, then stops both playback and recording.
	 */
	public void stopPlaying(){
		if (recordHelper != null){
			btnPlayVoice.setBackgroundResource(R.drawable.repairs_acceptbill_played);
			recordHelper.stopPlay();
			recordHelper.stopRecord();
		}
	}

	/**
	 * Steps run in this order because initControls needs the views from findControls, and
	 * initData's callbacks use both. The handler gets HANDLEMSG_LOADBILLINFO_COMPLETE once
	 * loading ends, whether or not the bill was found.
	 */
	public void initBillInfo(Activity app, int billInfo, Handler handler) {
		// These fields must be set before initData, because its worker reads the bill ID, the
		// activity and the handler.
		mainHandler = handler;
		appActivity = app;
		lBillID = billInfo;

		findControls();
		initControls();
		initData();
	}

	private void initControls() {
		// 更多事项项
		imgBtnMoreInfo.setOnClickListener(onMoreInfoClick);
		// The arrow button and the layout around it share one listener, so a tap on either toggles
		// the section.
		lytBtnMoreInfo.setOnClickListener(onMoreInfoClick);

		// 播放录音
		lytVoiceContent.setOnClickListener(onPlayVoiceClick);

		// 图片列表事件
		glyImages.setOnItemSelectedListener(onImageSelect);
		// Selecting an item only moves the highlight; a click opens the full-size viewer.
		glyImages.setOnItemClickListener(onImageListClick);

		// A new RecordHelper is created on every init. It reports to handle, whose
		// MSG_PLAY_COMPLETE case resets the play icon.
		recordHelper = new RecordHelper(enumRepairType.toString(), handle);
	}
	/**
	 * 初始化相关控件
	 */
	private void findControls() {

		// Each cast must match the view type in the layout, or it throws ClassCastException.
		imgPersonImage = (NDCircularImage) findViewById(R.id.imgPersonImage);
		txtUserInfo = (TextView) findViewById(R.id.txtUserInfo);
		txtRepairInfo = (TextView) findViewById(R.id.txtRepairInfo);
		imgBtnMoreInfo = (ImageButton) findViewById(R.id.imgBtnMoreInfo);

		lytAnotherContent = (RelativeLayout) findViewById(R.id.lytAnotherContent);
		btnPlayVoice = (ImageView) findViewById(R.id.btnPlayVoice);
		lytVoiceContent = (RelativeLayout) findViewById(R.id.lytVoiceContent);
		txtVoiceSeconds = (TextView) findViewById(R.id.txtVoiceSeconds);
		lytImageContent = (RelativeLayout) findViewById(R.id.lytImageContent);
		txtApplyTime = (TextView) findViewById(R.id.txtApplyTime);
		lytBtnMoreInfo = (LinearLayout) findViewById(R.id.lytBtnMoreInfo);
		
		glyImages = (Gallery) findViewById(R.id.glyImages);
	}

	/**
	 * 初始化信息
	 */
	public void initBillInfo(Activity app, final EnRepDescribe model,
			List<EnFileUpload> fileUploads) {
		
		// This overload uses the given model and never calls initData, so no
		// HANDLEMSG_LOADBILLINFO_COMPLETE is sent.
		findControls();
		initControls();
		
		// Set after initControls; the handler here is the private handle, so the complete message
		// of the ID overload is never involved.
		uploadFiles = fileUploads;
		mainHandler = handle;
		appActivity = app;
		
		// A null model returns after the listeners are wired, so the text views keep their layout
		// values.
		if (model == null){
			return ;
		}
		// 加载人物图像
		GlobalApp.threadPool.submit(new Runnable() {
			
			@Override
			public void run() {
				// The photo is downloaded into the cache folder under the file name taken from its
				// URL; a null path makes the UI thread show common_nophoto instead.
				final String filePath = loader.downfile(model.getPhotoUrl(), "NDProperty/Repairs/Cache/", FileUtils.getFileName(model.getPhotoUrl()));
				
				appActivity.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						if(filePath != null){
							imgPersonImage.setImageBitmap(BitmapFactory.decodeFile(filePath));
						}else{
							imgPersonImage.setImageResource(R.drawable.common_nophoto);
						}
						
					}
				});
			}
		});
		// 业户姓名
		txtUserInfo.setText(model.getUserName() + " " + model.getAddress());
		// 事项
		txtRepairInfo.setText(model.getMemo());
		// 申请时间
		txtApplyTime.setText(DateHelper.format("yyyy-MM-dd HH:mm", model.getDate()));

		// 图片或语音
		if (uploadFiles != null && uploadFiles.size() > 0) {
			// The more-info button is shown only when files exist; initFileInfo then decides which
			// parts of the section to show.
			lytBtnMoreInfo.setVisibility(View.VISIBLE); // 显示更多事项
			initFileInfo();
		}

	}
	
	/**
	 * 初始化信息
	 */
	private void initData() {
		
		// The worker makes three blocking calls in turn: it fetches the bill, downloads the photo
		// and fetches the uploaded files.
		NDApp.threadPool.submit(new Runnable() {
			
			@Override
			public void run() {
				final EnRepDescribe model = addBillHelper.getRepairUntity(lBillID);
				// The photo is downloaded only when the bill was found.
				final String filePath = model != null ? loader.downfile(model.getPhotoUrl(), "NDProperty/Repairs/Cache/", FileUtils.getFileName(model.getPhotoUrl())) : null;
				uploadFiles = addBillHelper.getUploadFiles(lBillID);
				
				if (model != null){
					appActivity.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							// 业户姓名
							txtUserInfo.setText(model.getUserName() + " " + model.getAddress());
							// 事项
							txtRepairInfo.setText(model.getMemo());
							// 申请时间
							txtApplyTime.setText(DateHelper.format("yyyy-MM-dd HH:mm", model.getDate()));
							
							if(filePath != null){
								imgPersonImage.setImageBitmap(BitmapFactory.decodeFile(filePath));
							}else{
								imgPersonImage.setImageResource(R.drawable.common_nophoto);
							}
							
							// 图片或语音
							if (uploadFiles != null && uploadFiles.size() > 0) {
								lytBtnMoreInfo.setVisibility(View.VISIBLE); // 显示更多事项
								initFileInfo();
							}
						}
					});
				}

				// The message is sent even when the model is null, so the caller always learns
				// that loading has finished.
				Message msg = mainHandler.obtainMessage(BaseConst.HANDLEMSG_LOADBILLINFO_COMPLETE);
				// The bundle is empty, so receivers can only tell this message apart by msg.what.
				Bundle msgData = new Bundle();
				msg.setData(msgData);
				mainHandler.sendMessage(msg);
			}
		});
	}
	
	/**
	 * 声明Handler事件
	 */
	private Handler handle = new Handler() {
		public void handleMessage(Message msg) {

			super.handleMessage(msg);

			switch (msg.what) {
			// The image is decoded only when the download is complete. For example, size 4096 of
			// totalSize 4096 decodes the file, while 2048 of 4096 is ignored.
			case BaseConst.HANDLEMSG_DOWNLOADFILE_PERSONIMG:
				int size = msg.getData().getInt("size");
				int totalSize = msg.getData().getInt("totalSize");
				String filepath = msg.getData().getString("filepath");
				if (size == totalSize) {
					Bitmap image = BitmapFactory.decodeFile(filepath);
					imgPersonImage.setImageBitmap(image);
				}
				break;
			// RecordHelper sends this when playback ends, so the icon goes back to the played
			// state.
			case RecordHelper.MSG_PLAY_COMPLETE:
				btnPlayVoice.setBackgroundResource(R.drawable.repairs_acceptbill_played);
				break;
			}
		}
	};
	
	/**
	 * 初始化更多事项
	 */
	private void initFileInfo() {

		// A new list on each call means the gallery and the viewer see only this bill's images.
		listImages = new ArrayList<String>();
		final List<EnFileUpload> listRecords = new ArrayList<EnFileUpload>();
		for (EnFileUpload file : uploadFiles) {
			// File type 1 is a recording and 2 is an image; any other type is ignored.
			if (file.getFileType() == 1) {// 录音
				listRecords.add(file);
			} else if (file.getFileType() == 2) { // 图片
				// Fills placeholders {0} to {3} of the URL template; the new file name goes into
				// both {2} and {3}.
				listImages.add(AppConfig.NEWS_IMAGE_COMMON_URL.replace("{0}", "17").replace("{1}", "18600B").replace("{2}", file.getNewFileName()).replace("{3}", file.getNewFileName()));
			}
		}
		
		// The container is hidden only when there are neither images nor recordings.
		if (listImages.size() <= 0 && listRecords.size() <= 0){
			lytImageContent.setVisibility(View.GONE);
		}else{
			lytImageContent.setVisibility(View.VISIBLE);
		}

		// 加载图片
		if (listImages.size() > 0) {
			// Exceptions here are swallowed, so a failed adapter set-up leaves an empty, visible
			// gallery.
			try {
				glyImages.setVisibility(View.VISIBLE);
				myAdapter = new GalleryImageAdapter(getContext(), listImages);
				glyImages.setAdapter(myAdapter);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (Exception e) {
			}
		}else{
			glyImages.setVisibility(View.GONE);
		}

		// 加载录音
		if (listRecords.size() > 0) {
			// Only the first recording is used; any others are ignored.
			EnFileUpload file = listRecords.get(0);
			// Built from the same URL template as the image links.
			final String sFilePath = AppConfig.NEWS_IMAGE_COMMON_URL.replace("{0}", "17").replace("{1}", "18600B").replace("{2}", file.getNewFileName()).replace("{3}", file.getNewFileName());

			GlobalApp.threadPool.submit(new Runnable() {

				@Override
				public void run() {
					// The cached file is named, like the download URL, from getNewFileName.
					final String filePath = loader.downfile(sFilePath, "NDProperty/Repairs/Cache/", FileUtils.getFileName(listRecords.get(0).getNewFileName()));
					appActivity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// The voice row appears only after a successful download. The length
							// shows with two single quotes after it, so a file time of 12 shows as
							// 12''.
							if (filePath != null) {
								recordHelper.setFilePath(filePath);
								txtVoiceSeconds.setText(listRecords.get(0).getFileTime() + "''");
								lytVoiceContent.setVisibility(View.VISIBLE);
							}
						}
					});

				}
			});
		}else{
			lytVoiceContent.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 更多事项单击事件
	 */
	private View.OnClickListener onMoreInfoClick = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			
			// Collapsing stops playback first, so audio never keeps playing in a hidden section;
			// the arrow icon flips with each toggle.
			if (lytAnotherContent.getVisibility() == View.VISIBLE){
				stopPlaying();
				lytAnotherContent.setVisibility(View.GONE);
				imgBtnMoreInfo.setBackgroundResource(R.drawable.main_nav_down);
			}else{
				lytAnotherContent.setVisibility(View.VISIBLE);
				imgBtnMoreInfo.setBackgroundResource(R.drawable.main_nav_up);
			}
		}
	};
	
	/**
	 * 播放录音单击事件
	 */
	private View.OnClickListener onPlayVoiceClick = new View.OnClickListener() {
		
		public void onClick(View v) {
			// Clicks do nothing while the path is empty; initFileInfo sets the path once the
			// recording has downloaded.
			if (!"".equals(recordHelper.getFilePath())) {
				if(recordHelper.isPlaying()){
					btnPlayVoice.setBackgroundResource(R.drawable.repairs_acceptbill_played);
					recordHelper.stopPlay();
				}else{
					btnPlayVoice.setBackgroundResource(R.drawable.repairs_acceptbill_playing);
					recordHelper.playRecord();
				}
			}
		}
	};
	
	/**
	 * 内部图片适配类
	 */
	private class GalleryImageAdapter extends BaseAdapter {
		/**
		 * Holds the gallery position of the selected item. getView reduces it modulo the list
		 * size, so that positions in cycle mode line up with list entries.
		 */
		private int selectIndex = 0;
		private Context context;
		/**
		 * When true, getCount reports Integer.MAX_VALUE so the gallery looks endless; nothing here
		 * sets it.
		 */
		private boolean isCycle = false;
		private List<String> listBitmapUrls = null;
		private Integer[] imageInteger = new Integer[] {};

		/**
		 * Leaves listBitmapUrls null, so getCount returns 0 and getView is never asked for a cell.
		 */
		public GalleryImageAdapter(Context c) {
			context = c;
		}

		public GalleryImageAdapter(Context c, List<String> listBitmapUrls) {
			context = c;
			this.listBitmapUrls = listBitmapUrls;
		}

		public List<String> getSource() {
			return this.listBitmapUrls;
		}

		public int getCount() {
			if (listBitmapUrls == null || listBitmapUrls.size() == 0) {
				return 0;
			} else {
				return isCycle ? Integer.MAX_VALUE : listBitmapUrls.size();
			}
		}

		/**
		 * Returns the position itself, not the URL.
		 */
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public void setCycle(boolean bCycle) {
			isCycle = bCycle;
		}

		/**
		 * Views are rebuilt only on a real change, so repeated selection events for the same item
		 * cost nothing.
		 */
		public void setSelectedIndex(int index) {
			if (index != selectIndex) {
				selectIndex = index;
				this.notifyDataSetChanged();
			}
		}

		public int getSelectedIndex() {
			return selectIndex;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// For example, selectIndex 5 with 3 URLs gives 2. convertView is never reused; each
			// call makes a new ImageView.
			int selectPosition = selectIndex % listBitmapUrls.size();
			ImageView imageView = new ImageView(context);
			
			// ImageLoader loads the thumbnail URL in the background with the app's shared display
			// options.
			ImageLoader.getInstance().displayImage(FileUtils.getThumbImageUrl(listBitmapUrls.get(position)), imageView, AppVariable.INSTANCE.getImgLoaderOptions());
			
			// The selected item is drawn 200x150 with a border; the others are 180x130 with none.
			if (selectPosition == position) {
				imageView.setLayoutParams(new Gallery.LayoutParams(200, 150));
				imageView.setBackgroundResource(R.drawable.repairs_acceptbill_bordershap);
			} else {
				imageView.setLayoutParams(new Gallery.LayoutParams(180, 130));
			}

			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			
			return imageView;
		}
	}

	/**
	 * 图片单击事件:浏览大图;
	 */
	private AdapterView.OnItemClickListener onImageListClick = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			// The viewer gets the whole URL list and the clicked position, read-only; PathType Url
			// matches the list, which holds URLs and not local paths.
			Intent intent = new Intent(appActivity.getBaseContext(),
					ActRepairsPhotoViewGroup.class);
			intent.putStringArrayListExtra("Images", listImages);
			intent.putExtra("PathType", BaseEnum.PathType.Url);
			intent.putExtra("CurrentIndex", position);
			intent.putExtra("ReadOnly", true);
			appActivity.startActivity(intent);
		}
	};

	/**
	 * 浏览相册事件
	 */
	private AdapterView.OnItemSelectedListener onImageSelect = new AdapterView.OnItemSelectedListener() {
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			// Null until images have loaded, so selection events before then are ignored.
			if (myAdapter != null){
				myAdapter.setSelectedIndex(position);
			}
		}

		public void onNothingSelected(AdapterView<?> parent) {
		}
	};
}
