/*
 * Collects one repair request on a single screen and submits it. The location comes from one of
 * three sets of wheels: indoor (building, floor, door), outdoor (building, floor), or a row of
 * tag-character wheels. The content is a held-down voice recording, photos, or typed text.
 * initData loads the building configuration in the background and fills buildingList, floorList
 * and cellList, which back the wheels and are later read by getAddress and SubmitForm. On submit,
 * each recording or photo file is posted as its own multipart upload, and the bill goes to
 * BzAddBill only after every upload has succeeded. BzAddBill and RecordHelper report back through
 * mainHandler, while a separate timer thread drives myHandler to count recording seconds.
 */
package com.erp.wine.repairs.view;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.erp.wine.AppConfig;
import com.erp.wine.AppVariable;
import com.erp.wine.GlobalApp;
import com.erp.wine.R;
import com.erp.wine.common.BaseActivity;
import com.erp.wine.da.DaEstBuilding;
import com.erp.wine.da.DaEstInfo;
import com.erp.wine.da.DaEstLayer;
import com.erp.wine.entity.EnEstBuilding;
import com.erp.wine.entity.EnEstInfo;
import com.erp.wine.entity.EnEstLayer;
import com.erp.wine.repairs.base.BaseArrayWheelAdapter;
import com.erp.wine.repairs.base.BaseConst;
import com.erp.wine.repairs.base.BaseEnum;
import com.erp.wine.repairs.bz.BzAddBill;
import com.erp.wine.repairs.entity.EnBuildingConfig;
import com.erp.wine.repairs.entity.EnFileUpload;
import com.erp.wine.repairs.entity.EnMessageNotice;
import com.erp.wine.repairs.entity.EnRepDescribe;
import com.erp.wine.repairs.helper.FileUtils;
import com.erp.wine.repairs.helper.RecordHelper;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.erp.android.app.NDApp;
import nd.erp.android.app.NDLog;
import nd.erp.android.common.AsyncRunner;
import nd.erp.android.control.NDCircularImage;
import nd.erp.android.control.wheel.OnWheelChangedListener;
import nd.erp.android.control.wheel.WheelView;
import nd.erp.android.dialog.LoadingDialog;
import nd.erp.android.util.BaseHelper;
import nd.erp.android.util.DialogHelper;
import nd.erp.android.util.JSONHelper;
import nd.erp.android.util.ToastHelper;
import nd.erp.sdk.http.HttpMultipartPost;

import org.apache.http.entity.mime.FormBodyPart;
import org.apache.http.entity.mime.content.StringBody;

/**
 * The activity keeps all form state in fields. The UI-thread handlers, the background loaders and
 * the recording timer thread all read and write these same fields.
 */
public class ActRepairsAddBill extends BaseActivity {
	private final static String TAG = "Property_Repair_AddBill";
	/**
	 * This default is always replaced in initParams by the RepairType intent extra. The value
	 * picks the title, the layout variant, the recording folder and the MType code that is
	 * submitted.
	 */
	private BaseEnum.RepairType enumRepairType = BaseEnum.RepairType.Other;
	/**
	 * Decides which wheels getAddress and SubmitForm read. setPositionTab changes it when the user
	 * picks a location tab.
	 */
	private BaseEnum.PositionType enumPositionType = BaseEnum.PositionType.InnerDoor;
	/**
	 * Changed only by setReportWayTab to record the last report-way tab chosen.
	 */
	private BaseEnum.ReportWay enumReportWay = BaseEnum.ReportWay.Voice;
	private LayoutInflater myInflater;
	private EnRepDescribe enRepairUntity = null;
	/**
	 * The value -1 marks a new bill. SubmitForm creates a fresh EnRepDescribe only in that case.
	 * The value is also written as DescId on every upload and passed to the abort and trace
	 * actions.
	 */
	private int repairBillID = -1;
	/**
	 * Repair category code returned by the type selector. It stays null until a type is chosen and
	 * is submitted as ClsCode either way.
	 */
	private String sClsCode = null;
	/**
	 * These three hold the names of the selected building, floor and door. initData uses them to
	 * preselect the user's own address. The wheel listener uses them to look up building and layer
	 * ids by name.
	 */
	private String buildingNumber = null;
	private String floorNumber = null;
	private String cellNumber = null;
	private BzAddBill bzAddBillUnitity = new BzAddBill();
	private RecordHelper recordHelper = null;
	private ArrayList<EnFileUpload> listFileUpload = new ArrayList<EnFileUpload>();
	private String RecordPath = "";
	private String RecordFileName = "";
	/**
	 * Volatile because the UI thread writes it when a press ends, while the timer thread reads it
	 * in its loop condition.
	 */
	private volatile boolean isRecording = false;
	/**
	 * RecordSecond wraps 0 to 59 and carries into RecordMinute. RecordTotalSecond never wraps; it
	 * decides whether a recording exists and becomes the uploaded FileTime.
	 */
	private int RecordSecond = 0;
	private int RecordMinute = 0;
	private int RecordTotalSecond = 0;
	/**
	 * Stays true while initData is filling the wheels, so the shared wheel listener ignores the
	 * setCurrentItem calls made during setup. It turns false at the end of the load and true again
	 * on a reload.
	 */
	private boolean bFirstTime = true;
	/**
	 * Lets the re-record hint toast appear only after the first recording made on this screen.
	 */
	private boolean bFirstTipTime = true;
	/**
	 * Fallback counts for the tag wheels and the generated number lists. initData overwrites them
	 * from the configuration when it has no building rows.
	 */
	private int maxTagNumbers = 3;
	private int maxBNumber = 24;
	private int maxFNumber = 50;
	private int maxCNumber = 3;
	/**
	 * Values shown on every tag wheel. getAddress indexes this array by each wheel's current item.
	 * It holds 37 entries: "-", A to Z, then the digits 9 down to 0, so item 1 is "A" and item 27
	 * is "9".
	 */
	private String[] StrTags = { "-", "A", "B", "C", "D", "E", "F", "G", "H",
			"I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
			"V", "W", "X", "Y", "Z", "9", "8", "7", "6", "5", "4", "3", "2",
			"1", "0" };
	/**
	 * Stays null until the first initData load completes. That null check is what makes firstLoad
	 * true, so listeners and the grid adapter are attached only once.
	 */
	private NDRepairsImageArrayAdapter adapterList = null;
	/**
	 * Local file paths of the saved photos, newest first. onCancel, onBack and onSubmit use its
	 * size as one of the three content checks.
	 */
	private ArrayList<String> imageUriList = new ArrayList<String>();
	/**
	 * Building configuration fetched in initData. When the fetch returns null it is replaced by an
	 * object holding only maximum counts.
	 */
	private EnBuildingConfig entity = null;
	/**
	 * These lists back the wheels. In number mode they hold generated "01", "02"…; in
	 * configuration mode they hold names from the entity. They stay null until the first load
	 * completes.
	 */
	private ArrayList<String> buildingList;
	private ArrayList<String> floorList;
	private ArrayList<String> cellList;
	
	/**
	 * A new thread is created for every press of the speaker button. myThread checks this field to
	 * know when to stop.
	 */
	private Thread timeThread;
	private Handler myHandler;
	/**
	 * Number of files uploaded successfully in the current batch. It is reset at the start of
	 * every uploadFileList call.
	 */
	private int uploadfileCount = 0;
	/**
	 * Reused for both image processing and bill submission; each use replaces the previous dialog.
	 */
	private ProgressDialog loadingDialog;
	/**
	 * Horizontal progress dialog shown while files upload.
	 */
	private ProgressDialog loadingUpload;
	
	
	/*
	 * Controls 左侧信息
	 * */
	private RelativeLayout lytMain = null;
	private Button btnCancel = null;
	private Button btnSubmit = null;
	private ImageButton btnBack = null;
	/**
	 * Indoor location wheels. Building and floor are kept in step with the outdoor pair by the
	 * shared wheel listener.
	 */
	private WheelView wheelBuilding = null;
	private WheelView wheelFloor = null;
	private WheelView wheelCell = null;
	private NDCircularImage imgPersonImage = null;
	/*
	 * 包含物业地址及设备地址的滚轴
	 * */
	private WheelView wheelBuildingOut = null;
	private WheelView wheelFloorOut = null;
	/*
	 * Right
	 * */
	private TextView txtModuleTitle = null;
	private TextView txtWelcome = null;
	private TextView txtTopNotice = null;
	private TextView txtPositionInnerDoor = null;
	private TextView txtPositionOutDoor = null;
	private TextView txtPositionTag = null;
	private TextView txtReportWayVoice = null;
	private TextView txtReportWayPhoto = null;
	private TextView txtReportWayText = null;
	private RelativeLayout lytToptip = null;
	private ImageView imgViewInnerDoor = null;
	private ImageView imgViewOutDoor = null;
	private ImageView imgViewtag = null;
	private ImageView imgPositionVoice = null;
	private ImageView imgPositionPhoto = null;
	private ImageView imgPositionText = null;
	private ImageButton imgBtnSpeaker = null;
	private TextView txtSpeaker = null;
	private LinearLayout lytBack = null;
	private RelativeLayout lytTiming = null;
	private TextView txtTiming = null;
	private LinearLayout lytInnerDoorOperat = null;
	private LinearLayout lytTagOperat = null;
	private LinearLayout lytOutDoorOperat = null;
	
	private GridView grdPhoto = null;
	private EditText txtReportText = null;
	private LinearLayout lytVoice = null;
	private LinearLayout lytPicture = null;
	private LinearLayout lytText = null;
	private LinearLayout lytLoading = null;
	
	private TextView txtBuilding = null;
	private TextView txtFloor = null;
	private TextView txtCell = null;
	private TextView txtBuilding1 = null;
	private TextView txtFloor1 = null;

	private LinearLayout loadingLayout = null;
	private TextView currentAction = null;
	private RelativeLayout lytWelcome = null;
	private LinearLayout lytPosition = null;
	private AbsoluteLayout ltyLeftSimbol = null;
	private AbsoluteLayout ltyRightSimbol = null;
	private LinearLayout lytTypeArea = null;
	private LinearLayout lytRepairContentContainer = null;
	private LinearLayout lytMoreType = null;
	private TextView lytTypeName = null;
	private ImageButton btnTimeSelect = null;
	private LinearLayout lytTimeSelect = null;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before findControls looks up views. findControls must run before
		// initControls, because every init step uses the view fields.
		setContentView(R.layout.repairs_addbill);
		myInflater = LayoutInflater.from(this);
		
		findControls();
		initControls();
	}
	
	@Override
	public void onDestroy() {
		// Leaving the screen while the button is still held would otherwise leave the timer thread
		// and the recorder running.
		if(isRecording){
			timeThread.interrupt();
			isRecording = false;
			recordHelper.stopRecord();
		}
		super.onDestroy();
	}
	
	/**
	 * Nothing is written to outState and super is not called, so the framework's default
	 * view-state saving does not happen for this activity.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		
	}
	
	
	/**
	 * The order matters: initParams sets enumRepairType, and both initControlStyle and initData
	 * read it. Listeners are attached before initData starts loading.
	 */
	private void initControls(){
		initParams();
		initControlStyle();
		initEventListener();
		initData();
	}
	
	private void initParams(){
		Intent intent = getIntent();
		enumRepairType = BaseEnum.RepairType.MenJinBad;
		// The caller must supply the RepairType extra, because the next line calls toString on it.
		enumRepairType = (BaseEnum.RepairType)intent.getSerializableExtra("RepairType");
		// mainHandler is a field initialized when the activity is constructed, so it already
		// exists here. The repair type string becomes the recorder's name argument.
		recordHelper = new RecordHelper(enumRepairType.toString(), mainHandler);
		// The no-argument Handler constructor binds to the current thread's looper. Created here,
		// on the UI thread, it lets the timer ticks update txtTiming safely.
		myHandler = new timeHanlder();
		
		// Text for the full-screen loading indicator, which initData shows until the building data
		// arrives.
		currentAction.setText("正在加载楼层信息");
	}
	
	private void initControlStyle(){
		// Suggestions have no location: the position area and its side symbols are hidden and the
		// type picker is shown. The content container is re-anchored BELOW whichever block stays
		// visible, so it does not overlap a gone view.
		if(enumRepairType == BaseEnum.RepairType.Suggest){
			lytWelcome.setVisibility(View.VISIBLE);
			lytPosition.setVisibility(View.GONE);
			ltyLeftSimbol.setVisibility(View.GONE);
			ltyRightSimbol.setVisibility(View.GONE);
			lytTypeArea.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)lytRepairContentContainer.getLayoutParams();
			params.addRule(RelativeLayout.BELOW, R.id.lytTypeArea);
			lytRepairContentContainer.setLayoutParams(params);
		}else{
			lytWelcome.setVisibility(View.VISIBLE);
			lytPosition.setVisibility(View.VISIBLE);
			ltyLeftSimbol.setVisibility(View.VISIBLE);
			ltyRightSimbol.setVisibility(View.VISIBLE);
			lytTypeArea.setVisibility(View.GONE);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)lytRepairContentContainer.getLayoutParams();
			params.addRule(RelativeLayout.BELOW, R.id.lytPosition);
			lytRepairContentContainer.setLayoutParams(params);
		}
	}
	
	private void initEventListener(){
		btnCancel.setOnClickListener(onCancelClick);
		lytBack.setOnClickListener(onBackClick);
		btnBack.setOnClickListener(onBackClick);
		btnSubmit.setOnClickListener(onSubmitClick);
		txtPositionInnerDoor.setOnClickListener(onPositionClick);
		txtPositionOutDoor.setOnClickListener(onPositionClick);
		txtPositionTag.setOnClickListener(onPositionClick);
		txtReportWayVoice.setOnClickListener(onReportWayClick);
		txtReportWayPhoto.setOnClickListener(onReportWayClick);
		txtReportWayText.setOnClickListener(onReportWayClick);
		// A touch listener rather than a click listener, because recording lasts exactly as long
		// as the finger is down.
		imgBtnSpeaker.setOnTouchListener(onBtnSpeakerTouch);
		grdPhoto.setOnItemClickListener(onPhotoItemClick);
		lytMoreType.setOnClickListener(onMoreTypeClick);
		// The row and its image button both run the same reload of building data.
		lytTimeSelect.setOnClickListener(onTimeSelectClick);
		btnTimeSelect.setOnClickListener(onTimeSelectClick);
	}
	
	private void findControls() {
		lytMain = (RelativeLayout) findViewById(R.id.lytMain);
		lytToptip = (RelativeLayout) findViewById(R.id.lytToptip);
		txtTopNotice = (TextView) findViewById(R.id.txtTopNotice);
		imgPersonImage = (NDCircularImage) findViewById(R.id.imgPersonImage);
		txtWelcome = (TextView) findViewById(R.id.txtWelcome);
		btnCancel = (Button) findViewById(R.id.btnCancel);
		btnSubmit = (Button) findViewById(R.id.btnSubmit);
		btnBack = (ImageButton) findViewById(R.id.btnBack);
		txtModuleTitle = (TextView) findViewById(R.id.txtModuleTitle);
		wheelBuilding = (WheelView) findViewById(R.id.wheelBuilding);
		wheelFloor = (WheelView) findViewById(R.id.wheelFloor);
		wheelCell = (WheelView) findViewById(R.id.wheelCell);
		txtPositionInnerDoor = (TextView) findViewById(R.id.txtPositionInnerDoor);
		txtPositionOutDoor = (TextView) findViewById(R.id.txtPositionOutDoor);
		txtPositionTag = (TextView) findViewById(R.id.txtPositionTag);
		txtReportWayVoice = (TextView) findViewById(R.id.txtReportWayVoice);
		txtReportWayPhoto = (TextView) findViewById(R.id.txtReportWayPhoto);
		txtReportWayText = (TextView) findViewById(R.id.txtReportWayText);
		imgViewInnerDoor = (ImageView) findViewById(R.id.imgViewInnerDoor);
		imgViewOutDoor = (ImageView) findViewById(R.id.imgViewOutDoor);
		imgViewtag = (ImageView) findViewById(R.id.imgViewtag);
		imgPositionVoice = (ImageView) findViewById(R.id.imgPositionVoice);
		imgPositionPhoto = (ImageView) findViewById(R.id.imgPositionPhoto);
		imgPositionText = (ImageView) findViewById(R.id.imgPositionText);
		imgBtnSpeaker = (ImageButton) findViewById(R.id.imgBtnSpeaker);
		txtSpeaker = (TextView) findViewById(R.id.txtSpeaker);
		lytBack = (LinearLayout) findViewById(R.id.lytBack);
		lytTiming = (RelativeLayout) findViewById(R.id.lytTiming);
		txtTiming = (TextView) findViewById(R.id.txtTiming);
		lytInnerDoorOperat = (LinearLayout) findViewById(R.id.lytInnerDoorOperat);
		lytTagOperat = (LinearLayout) findViewById(R.id.lytTagOperat);
		lytOutDoorOperat = (LinearLayout) findViewById(R.id.lytOutDoorOperat);
		wheelBuildingOut = (WheelView) findViewById(R.id.wheelBuildingOut);
		wheelFloorOut = (WheelView) findViewById(R.id.wheelFloorOut);
		grdPhoto = (GridView) findViewById(R.id.grdPhoto);
		txtReportText = (EditText) findViewById(R.id.txtReportText);
		lytVoice = (LinearLayout) findViewById(R.id.lytVoice);
		lytPicture = (LinearLayout) findViewById(R.id.lytPicture);
		lytText = (LinearLayout) findViewById(R.id.lytText);
		lytLoading = (LinearLayout) findViewById(R.id.common_loadingdialog_notext);
		txtBuilding = (TextView) findViewById(R.id.txtBuilding);
		txtFloor = (TextView) findViewById(R.id.txtFloor);
		txtCell = (TextView) findViewById(R.id.txtCell);
		txtBuilding1 = (TextView) findViewById(R.id.txtBuilding1);
		txtFloor1 = (TextView) findViewById(R.id.txtFloor1);
		loadingLayout = (LinearLayout) findViewById(R.id.fullscreen_loading_indicator);
		currentAction = (TextView) findViewById(R.id.current_action);
		lytWelcome = (RelativeLayout) findViewById(R.id.lytWelcome);
		lytPosition = (LinearLayout) findViewById(R.id.lytPosition);
		ltyLeftSimbol = (AbsoluteLayout) findViewById(R.id.ltyLeftSimbol);
		ltyRightSimbol = (AbsoluteLayout) findViewById(R.id.ltyRightSimbol);
		lytTypeArea = (LinearLayout) findViewById(R.id.lytTypeArea);
		lytRepairContentContainer = (LinearLayout) findViewById(R.id.lytRepairContentContainer);
		lytMoreType = (LinearLayout) findViewById(R.id.lytMoreType);
		lytTypeName = (TextView) findViewById(R.id.lytTypeName);
		lytTimeSelect = (LinearLayout) findViewById(R.id.lytTimeSelect);
		btnTimeSelect = (ImageButton) findViewById(R.id.btnTimeSelect);
	}
	
	private View.OnClickListener onPositionClick = new View.OnClickListener(){
		public void onClick(View v) {
			TextView txtClickObject = (TextView)v;
			// Tab clicks are ignored while the loading indicator is visible, because the wheel
			// lists are not built yet.
			if (txtClickObject != null && loadingLayout.getVisibility() != View.VISIBLE) {
				String sPositionType = (String)txtClickObject.getText();
				// The tab's label text is handed to setPositionTab, which compares it with each
				// label resource.
				setPositionTab(sPositionType);
			}
		}
	};
	
	private View.OnClickListener onReportWayClick = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			TextView txtClickObject = (TextView)v;
			if (txtClickObject != null) {
				String sPositionType = (String)txtClickObject.getText();
				setReportWayTab(sPositionType);
			}
		}
	};
	
	private View.OnClickListener onCancelClick = new View.OnClickListener() {	
		@Override
		public void onClick(View v) {
			// The form counts as empty only with no whole recorded second, no photo and blank
			// trimmed text. In that case the screen closes at once; otherwise the user must
			// confirm losing the unsubmitted bill.
			if (RecordTotalSecond < 1 && imageUriList.size() <= 0 && txtReportText.getText().toString().trim().length() <= 0) {
				finish();
			}else{
				// The negative button's empty handler just closes the dialog and leaves the form
				// as it is.
				AlertDialog.Builder builder = new AlertDialog.Builder(ActRepairsAddBill.this);
				builder.setMessage("订单尚未提交, 确认退出吗?");
				builder.setTitle("提示");
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				});
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				builder.show();
			}
		}
	};
	
	private View.OnClickListener onBackClick = new View.OnClickListener() {
		public void onClick(View v) {
			// Same emptiness test and confirmation as onCancelClick, used by both the back layout
			// and the back button.
			if (RecordTotalSecond < 1 && imageUriList.size() <= 0 && txtReportText.getText().toString().trim().length() <= 0) {
				finish();
			}else{
				
				AlertDialog.Builder builder = new AlertDialog.Builder(ActRepairsAddBill.this);
				builder.setMessage("订单尚未提交, 确认退出吗?");
				builder.setTitle("提示");
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				});
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				builder.show();
			}
		}
	};
	
	private View.OnClickListener onSubmitClick = new View.OnClickListener(){
		public void onClick(View v) {
			// At least one of the three contents is required. Example: a 0-second press, no photos
			// and "   " typed gives only the toast.
			if (RecordTotalSecond < 1 && imageUriList.size() == 0 && txtReportText.getText().toString().trim().equals("")) {
				ToastHelper.displayToastLong(getBaseContext(), "您还没有填写报修内容哦");
			}else{
				uploadFileListAndSubmitForm();
			}
		}
	};
	
	private View.OnClickListener onAbortClick = new View.OnClickListener() {	
		@Override
		public void onClick(View v) {
			// Runs synchronously with the current repairBillID and reports only a status code of
			// 1.
			EnMessageNotice response = bzAddBillUnitity.abortRepairBill(repairBillID);
			if(response.getStatusCode() == 1){
				DialogHelper.showMessage(getBaseContext(), "提示", "已中止任务", "确定"); 
			}
		}
	};
	
	private View.OnClickListener onTraceClick = new View.OnClickListener() {	
		@Override
		public void onClick(View v) {
			// Opens the processing history screen for the current bill id.
			Intent intent = new Intent(getBaseContext(), ActRepairsHandleProcess.class);
			intent.putExtra("RepairBillID", repairBillID);
			startActivity(intent);
		}
	};
	
	private View.OnClickListener onPriceClick = new View.OnClickListener() {	
		@Override
		public void onClick(View v) {
		}
	};
	
	/**
	 * One listener is shared by the five location wheels and every tag wheel. A building change
	 * rebuilds both floor wheels and the door wheel. A floor change rebuilds only the door wheel.
	 * Indoor and outdoor wheels are moved together so both show the same building and floor.
	 */
	private OnWheelChangedListener wheelChangedListener = new OnWheelChangedListener() {	
		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			// Changes fired while initData is placing the wheels are skipped, so setup does not
			// rebuild the lists it has just filled.
			if(!bFirstTime){
				if(wheel == wheelBuilding || wheel == wheelBuildingOut){
					if(wheel == wheelBuilding){
						buildingNumber = buildingList.get(wheelBuilding.getCurrentItem());
						// With no building rows the lists are plain number ranges that do not
						// depend on each other, so the listener stops after recording the name and
						// leaves the other wheels alone.
						if(entity.getEstBuilding() != null && entity.getEstBuilding().size() != 0){
							wheelBuildingOut.setCurrentItem(wheelBuilding.getCurrentItem());
						}else{
							return;
						}
					}else{
						buildingNumber = buildingList.get(wheelBuildingOut.getCurrentItem());
						if(entity.getEstBuilding() != null && entity.getEstBuilding().size() != 0){
							wheelBuilding.setCurrentItem(wheelBuildingOut.getCurrentItem());
						}else{
							return;
						}
					}				
					floorList.clear();
					cellList.clear();
					
					// Building and layer ids start at 0 and stay 0 when no row matches the name.
					// When several buildings share a name, the last one wins.
					long buildingId = 0;
					long layerid = 0;
					for(int i = 0;i < entity.getEstBuilding().size();i ++){
						if(entity.getEstBuilding().get(i).getBuildName().equals(buildingNumber)){
							buildingId = entity.getEstBuilding().get(i).getBuildId();
						}
					}
					// Only floors of this building in the current user's community are kept.
					// layerid takes the first kept floor, so the door list built below belongs to
					// the floor that the wheels reset to.
					for (int i = 0; i < entity.getEstLayer().size(); i++) {
						EnEstLayer layer = entity.getEstLayer().get(i);
						if (layer.getBuildId() == buildingId
								&& String.valueOf(layer.getCommunityId()).equals(AppVariable.INSTANCE.getCurrentUser().getCommunityID())) {
							floorList.add(layer.getLayerName());
							if(floorList.size() == 1) layerid = layer.getLayerId();
						}
					}
					// Doors must match both ids and the current community. Example: building id 7
					// whose first floor has id 70 gives the doors of rows with buildId 7 and
					// layerId 70.
					for(int i = 0;i < entity.getEstInfo().size();i ++){
						EnEstInfo info = entity.getEstInfo().get(i);
						if(info.getBuildId() == buildingId 
								&& info.getLayerId() == layerid){
							if(String.valueOf(info.getCommunityId()).equals(AppVariable.INSTANCE.getCurrentUser().getCommunityID())){
								cellList.add(info.getDoorNumber());
							}
						}
					}
					
					// New adapters replace the old ones because floorList changed. Both floor
					// wheels return to item 0 so they line up with the door list built for the
					// first floor.
					BaseArrayWheelAdapter floorAdapter = new BaseArrayWheelAdapter(getBaseContext(),floorList.toArray(new String[floorList.size()]),0);
					floorAdapter.setTextColor(Color.GRAY);
					floorAdapter.setTextSize(16);;
					wheelFloor.setViewAdapter(floorAdapter);
					if(floorList != null && floorList.size() > 0) wheelFloor.setCurrentItem(0);
					
					BaseArrayWheelAdapter floorOutAdapter = new BaseArrayWheelAdapter(getBaseContext(),floorList.toArray(new String[floorList.size()]),0);
					floorOutAdapter.setTextColor(Color.GRAY);
					floorOutAdapter.setTextSize(20);
					wheelFloorOut.setViewAdapter(floorOutAdapter);
					if(floorList != null && floorList.size() > 0) wheelFloorOut.setCurrentItem(0);
					
					// The door wheel gets a new adapter but its current item is not reset here.
					BaseArrayWheelAdapter cellAdapter = new BaseArrayWheelAdapter(getBaseContext(),cellList.toArray(new String[cellList.size()]),0);
					cellAdapter.setTextColor(Color.GRAY);
					cellAdapter.setTextSize(16);
					wheelCell.setViewAdapter(cellAdapter);
				}else if(wheel == wheelFloor || wheel == wheelFloorOut){
					if(wheel == wheelFloor){
						// The building name is re-read from the wheel that changed, so the right
						// building is used whichever side the change came from.
						buildingNumber = buildingList.get(wheelBuilding.getCurrentItem());
						floorNumber = floorList.get(wheelFloor.getCurrentItem());
						if(entity.getEstBuilding() != null && entity.getEstBuilding().size() != 0){
							wheelFloorOut.setCurrentItem(wheelFloor.getCurrentItem());
						}else{
							return;
						}
					}else{
						buildingNumber = buildingList.get(wheelBuildingOut.getCurrentItem());
						floorNumber = floorList.get(wheelFloorOut.getCurrentItem());
						if(entity.getEstBuilding() != null && entity.getEstBuilding().size() != 0){
							wheelFloor.setCurrentItem(wheelFloorOut.getCurrentItem());
						}else{
							return;
						}
					}		
					cellList.clear();
					
					long buildingId = 0;
					long layerid = 0;
					for(int i = 0;i < entity.getEstBuilding().size();i ++){
						if(entity.getEstBuilding().get(i).getBuildName().equals(buildingNumber)){
							buildingId = entity.getEstBuilding().get(i).getBuildId();
						}
					}
					// layerid comes from the last layer in the whole list whose name equals
					// floorNumber. This lookup is not narrowed to the building.
					for(int i = 0;i < entity.getEstLayer().size();i ++){
						if(entity.getEstLayer().get(i).getLayerName().equals(floorNumber)){
							layerid = entity.getEstLayer().get(i).getLayerId();
						}
					}
					for(int i = 0;i < entity.getEstInfo().size();i ++){
						EnEstInfo info = entity.getEstInfo().get(i);
						if(info.getBuildId() == buildingId 
								&& info.getLayerId() == layerid){
							if(String.valueOf(info.getCommunityId()).equals(AppVariable.INSTANCE.getCurrentUser().getCommunityID())){
								cellList.add(info.getDoorNumber());
							}
						}
					}
					BaseArrayWheelAdapter cellAdapter = new BaseArrayWheelAdapter(getBaseContext(),cellList.toArray(new String[cellList.size()]),0);
					cellAdapter.setTextColor(Color.GRAY);
					cellAdapter.setTextSize(16);
					wheelCell.setViewAdapter(cellAdapter);
				}else if(wheel == wheelCell){
					// Only the selected door name is recorded. Doors have no dependent wheel.
					cellNumber = cellList.get(wheelCell.getCurrentItem());
				}
			}
		}
	};
	
	private View.OnTouchListener onBtnSpeakerTouch = new View.OnTouchListener(){
		public boolean onTouch(View v, MotionEvent event) {
			switch(event.getAction()){ 
			case MotionEvent.ACTION_DOWN:
				
				txtSpeaker.setTextAppearance(getBaseContext(), R.style.repairs_addbill_textselect);
				txtSpeaker.setText(R.string.repairs_addbill_recording);
				// All counters are reset on every press, so a new press replaces the earlier
				// recording's duration rather than adding to it.
				RecordMinute = RecordSecond = RecordTotalSecond = 0;
				txtTiming.setText(getTimeFormat(RecordMinute, RecordSecond, false));
				lytTiming.setVisibility(View.VISIBLE);
			     
				// isRecording is set before start so the new thread's loop condition is already
				// true when it first runs.
				timeThread = new Thread(new myThread());
				isRecording = true;
				timeThread.start();
				
				recordHelper.startRecord();
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				txtSpeaker.setTextAppearance(getBaseContext(), R.style.repairs_addbill_textunselect);
				imgBtnSpeaker.setBackgroundResource(R.drawable.repairs_addbill_speaker);
				txtSpeaker.setText(R.string.repairs_addbill_beginspeak);
				lytTiming.setVisibility(View.GONE);
			    
				// Interrupting and clearing the flag each end the timer loop. The interrupt also
				// wakes the thread early from its 100 ms sleep.
				timeThread.interrupt();
				isRecording = false;
				
				recordHelper.stopRecord();
				
				// The total reaches 1 only after a full one-second tick. A press shorter than that
				// leaves the button unselected and counts as no recording for the submit and
				// cancel checks.
				if(RecordTotalSecond > 0){
					txtSpeaker.setTextAppearance(getBaseContext(), R.style.repairs_addbill_textselect);
					imgBtnSpeaker.setBackgroundResource(R.drawable.repairs_addbill_speakered);
					txtSpeaker.setText(getTimeFormat(RecordMinute, RecordSecond, true));
					
					if(bFirstTipTime){
						ToastHelper.displayToastLong(getBaseContext(), "单击话筒取消录音，按住话筒重新录音");							
						bFirstTipTime = false;
					}
				}
				
				
				break;
			}
		    
			// Returning false does not consume the event, so the button's own press handling still
			// runs.
			return false;
		}
	};
	
	private AdapterView.OnItemClickListener onPhotoItemClick = new AdapterView.OnItemClickListener(){

		public void onItemClick(AdapterView<?> a, View v, int position, long id) {
			// The grid's last item is the add-photo cell, since the adapter starts with a single
			// placeholder bitmap and new photos are inserted at index 0. Tapping it opens the
			// picker; tapping any other item opens the viewer.
			if (position == adapterList.getCount()-1){
				startActivityForResult(new Intent(getBaseContext(), ActRepairsSelectPicPopupWindow.class),1);					
			}else{
        		// The viewer receives every path and the tapped index. It returns the remaining
        		// paths under RETURN_RESULT_DELETEPHOTO, which onActivityResult uses to rebuild
        		// the grid.
        		Intent intent = new Intent(getBaseContext(),ActRepairsPhotoViewGroup.class);
        		intent.putStringArrayListExtra("Images", imageUriList);
        		intent.putExtra("PathType", BaseEnum.PathType.LocalPath);
        		intent.putExtra("CurrentIndex", position);              		
        		startActivityForResult(intent, BaseConst.RETURN_RESULT_DELETEPHOTO);
        	}
		}	
	};
	
	private View.OnClickListener onMoreTypeClick = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(getBaseContext(), ActRepairsTypeSelect.class);
			// The result arrives as RETURN_REPAIR_TYPE and sets sClsCode and the type label.
			intent.putExtra("AcceptType", 1);
			startActivityForResult(intent, 0);
			
		}
	};
	
	private View.OnClickListener onTimeSelectClick = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			//清除数据后重载数据
			DaEstBuilding.removeEstBuilding(AppVariable.INSTANCE.getCurrentUser().getCommunityID());
			// All three cached tables for the user's community are cleared so getBuildingConfig
			// has to fetch fresh data.
			DaEstInfo.removeEstInfo(AppVariable.INSTANCE.getCurrentUser().getCommunityID());
			DaEstLayer.removeEstLayer(AppVariable.INSTANCE.getCurrentUser().getCommunityID());
			// Raising bFirstTime again mutes the wheel listener while initData reloads the wheels.
			bFirstTime = true;
			initData();
		}

	};
	
	/**
	 * Initial Data Method
	 * */
	private void initData(){
		// Header texts are set at once. Two independent background tasks follow: one fetches a
		// similar-repairs notice, the other the building configuration. Each posts its UI work
		// back with runOnUiThread.
		txtModuleTitle.setText(bzAddBillUnitity.getRepairStringByType(enumRepairType));
		txtWelcome.setText(bzAddBillUnitity.getDefaultWelComeString(AppVariable.INSTANCE.getCurrentUser().getUserName()));
		imgPersonImage.setImageResource(R.drawable.common_nophoto);
		loadingLayout.setVisibility(View.VISIBLE);
		lytInnerDoorOperat.setVisibility(View.GONE);
		
		GlobalApp.threadPool.submit(new Runnable(){
			@Override
			public void run() {
				final EnMessageNotice notice = bzAddBillUnitity.getSamilarRepairs(enumRepairType,AppVariable.INSTANCE.getCurrentUser().getCommunityID());
				runOnUiThread(new Runnable() {
					public void run() {
						// The notice bar appears only when the lookup returns status 1. In every
						// other case it stays in its current state.
						if(notice != null && notice.getStatusCode() == 1){
							lytToptip.setVisibility(View.VISIBLE);
							txtTopNotice.setText(notice.getMessage());
						}
					}
				});
			}
		});
		
		HashMap<String, String> param = new HashMap<String, String>();
		// The empty map is only the AsyncRunner constructor argument; the building query reads the
		// community id directly.
		NDApp.threadPool.submit(new AsyncRunner(param) {
			@Override
			public void run() {
				// entity is written on the pool thread and read only inside the posted runnable,
				// which runs after this assignment.
				entity = bzAddBillUnitity.getBuildingConfig(AppVariable.INSTANCE.getCurrentUser().getCommunityID());
				runOnUiThread(new Runnable() {
					public void run() {
						int buildIndex = 0;
						int floorIndex = 0;
						int cellIndex = 0;
						// True only before the first completed load. Later reloads reuse the
						// listeners and the grid adapter instead of adding them again.
						boolean firstLoad = adapterList == null;
						if(entity == null){
							// When the fetch fails, this object has no building rows, so the
							// number-mode branch below builds 50 buildings, 99 floors, 4 doors and
							// 4 tag wheels.
							entity = new EnBuildingConfig();
							entity.setMaxBNum(50);
							entity.setMaxFNum(99);
							entity.setMaxCNum(4);
							entity.setMaxTagLength(4);
						}
						// Number mode: the lists are generated ranges padded to two digits by
						// DecimalFormat("00"). Example: maxBNumber 24 gives "01" through "24", and
						// 100 would print as "100". The unit labels are shown beside the wheels.
						if(entity.getEstBuilding() == null || entity.getEstBuilding().size() == 0){
							txtBuilding.setVisibility(View.VISIBLE);
							txtFloor.setVisibility(View.VISIBLE);
							txtCell.setVisibility(View.VISIBLE);
							maxBNumber = entity.getMaxBNum();
							maxFNumber = entity.getMaxFNum();
							maxCNumber = entity.getMaxCNum();
							maxTagNumbers = entity.getMaxTagLength();
							buildingList = new ArrayList<String>();
							floorList = new ArrayList<String>();
							cellList = new ArrayList<String>();
							
							DecimalFormat df=new DecimalFormat("00");
							for(int i = 1;i <= maxBNumber; i++){
								buildingList.add(df.format(i));
							}

							for(int i = 1;i <= maxFNumber; i++){
								floorList.add(df.format(i));
							}
							
							for(int i = 1;i <= maxCNumber; i++){
								cellList.add(df.format(i));
							}
							
						}else{
							// Configuration mode: the unit labels are hidden and the user's own
							// building, floor and door names are used to preselect the wheels.
							txtBuilding.setVisibility(View.GONE);
							txtFloor.setVisibility(View.GONE);
							txtCell.setVisibility(View.GONE);
							buildingNumber = AppVariable.INSTANCE.getCurrentUser().getBuildName();
							floorNumber = AppVariable.INSTANCE.getCurrentUser().getLayerName();
							cellNumber = AppVariable.INSTANCE.getCurrentUser().getDoorNumber();
							buildingList = new ArrayList<String>();
							floorList = new ArrayList<String>();
							cellList = new ArrayList<String>();
							long buildingId = 0;
							long layerid = 0;
							for (int i = 0; i < entity.getEstBuilding().size(); i++) {
								EnEstBuilding building = entity.getEstBuilding().get(i);
								buildingList.add(building.getBuildName());
								// Every building is listed, but the selected index and id come
								// from the last one whose name and community match the user.
								// buildIndex stays 0 when none does.
								if(building.getBuildName().equals(buildingNumber)
										&& String.valueOf(building.getCommunityId()).equals(AppVariable.INSTANCE.getCurrentUser().getCommunityID())){
									buildIndex = i;
									buildingId = building.getBuildId();
								}
							}
							// With no match, the first building's id is used. This agrees with
							// buildIndex 0, so the floors listed belong to the building the wheel
							// shows.
							if(buildingId == 0 && entity.getEstBuilding() != null && entity.getEstBuilding().size() > 0){
								buildingId = entity.getEstBuilding().get(0).getBuildId();
							}
							
							// countIndex counts only the kept floors, so floorIndex is a position
							// in floorList. Example: kept floors "1F", "2F", "3F" with the user on
							// "2F" give floorIndex 1.
							int countIndex = 0;
							for (int i = 0; i < entity.getEstLayer().size(); i++) {
								EnEstLayer layer = entity.getEstLayer().get(i);
								if (layer.getBuildId() == buildingId
										&& String.valueOf(layer.getCommunityId()).equals(AppVariable.INSTANCE.getCurrentUser().getCommunityID())) {
									floorList.add(layer.getLayerName());
									// layerid starts as the first kept floor and is replaced by
									// the user's floor if found, so the door list always belongs
									// to the preselected floor.
									if(floorList.size() == 1) layerid = layer.getLayerId();
									if(layer.getLayerName().equals(floorNumber)){
										floorIndex = countIndex;
										layerid = layer.getLayerId();
									}
									countIndex++;
								}
							}
							
							// Reused the same way for doors, so cellIndex is a position in
							// cellList. It stays 0 when the user's door is absent.
							countIndex = 0;
							for(int i = 0;i < entity.getEstInfo().size();i ++){
								EnEstInfo info = entity.getEstInfo().get(i);
								if(info.getBuildId() == buildingId 
									&& info.getLayerId() == layerid){
									if(String.valueOf(info.getCommunityId()).equals(AppVariable.INSTANCE.getCurrentUser().getCommunityID())){
										cellList.add(info.getDoorNumber());
										if(info.getDoorNumber().equals(cellNumber))
											cellIndex = countIndex;
										countIndex++;
									}
								}
							}
						}
						
						//physical address wheel
						BaseArrayWheelAdapter arrayWheelAdapter = new BaseArrayWheelAdapter(getBaseContext(),buildingList.toArray(new String[buildingList.size()]),buildIndex);
						arrayWheelAdapter.setTextColor(Color.GRAY);
						arrayWheelAdapter.setTextSize(16);
						wheelBuilding.setSelectLineEnable(true);
						wheelBuilding.setShadowEnabled(true);
						wheelBuilding.setShadowColors(new int[]{Color.WHITE, 0x00FFFFFF});
						wheelBuilding.setCyclic(true);
						wheelBuilding.setPadding(6);
						wheelBuilding.setViewAdapter(arrayWheelAdapter);
						// Registered only on the first load; a second registration would make
						// every change run twice.
						if(firstLoad) wheelBuilding.addChangingListener(wheelChangedListener);
						// Safe because bFirstTime is still true, so the listener ignores this
						// programmatic move.
						wheelBuilding.setCurrentItem(buildIndex);
						
						BaseArrayWheelAdapter floorAdapter = new BaseArrayWheelAdapter(getBaseContext(),floorList.toArray(new String[floorList.size()]),floorIndex);
						floorAdapter.setTextColor(Color.GRAY);
						floorAdapter.setTextSize(16);;
						wheelFloor.setSelectLineEnable(true);
						wheelFloor.setShadowEnabled(true);
						wheelFloor.setShadowColors(new int[]{Color.WHITE, 0x00FFFFFF});
						wheelFloor.setCyclic(true);
						wheelFloor.setPadding(6);
						wheelFloor.setViewAdapter(floorAdapter);
						if(firstLoad) wheelFloor.addChangingListener(wheelChangedListener);
						wheelFloor.setCurrentItem(floorIndex);
						
						//device address wheel	
						BaseArrayWheelAdapter buildingOutAdapter = new BaseArrayWheelAdapter(getBaseContext(),buildingList.toArray(new String[buildingList.size()]),buildIndex);
						buildingOutAdapter.setTextColor(Color.GRAY);
						buildingOutAdapter.setTextSize(20);
						wheelBuildingOut.setSelectLineEnable(true);
						wheelBuildingOut.setShadowEnabled(true);
						wheelBuildingOut.setShadowColors(new int[]{Color.WHITE, 0x00FFFFFF});
						wheelBuildingOut.setCyclic(true);
						wheelBuildingOut.setPadding(6);
						wheelBuildingOut.setViewAdapter(buildingOutAdapter);
						if(firstLoad) wheelBuildingOut.addChangingListener(wheelChangedListener);
						wheelBuildingOut.setCurrentItem(buildIndex);
						
						BaseArrayWheelAdapter floorOutAdapter = new BaseArrayWheelAdapter(getBaseContext(),floorList.toArray(new String[floorList.size()]),floorIndex);
						floorOutAdapter.setTextColor(Color.GRAY);
						floorOutAdapter.setTextSize(20);
						wheelFloorOut.setSelectLineEnable(true);
						wheelFloorOut.setShadowEnabled(true);
						wheelFloorOut.setCyclic(true);
						wheelFloorOut.setShadowColors(new int[]{Color.WHITE, 0x00FFFFFF});
						wheelFloorOut.setPadding(6);
						wheelFloorOut.setViewAdapter(floorOutAdapter);
						if(firstLoad) wheelFloorOut.addChangingListener(wheelChangedListener);
						wheelFloorOut.setCurrentItem(floorIndex);
						
						BaseArrayWheelAdapter cellAdapter = new BaseArrayWheelAdapter(getBaseContext(),cellList.toArray(new String[cellList.size()]),cellIndex);
						cellAdapter.setTextColor(Color.GRAY);
						cellAdapter.setTextSize(16);
						wheelCell.setSelectLineEnable(true);
						wheelCell.setShadowEnabled(true);
						wheelCell.setCyclic(true);
						wheelCell.setShadowColors(new int[]{Color.WHITE, 0x00FFFFFF});
						wheelCell.setPadding(6);
						wheelCell.setViewAdapter(cellAdapter);
						if(firstLoad) wheelCell.addChangingListener(wheelChangedListener);
						wheelCell.setCurrentItem(cellIndex);
						
						// One adapter over StrTags is shared by every tag wheel. Each wheel starts
						// on item 0, the "-" entry.
						BaseArrayWheelAdapter tagAdapter = new BaseArrayWheelAdapter(getBaseContext(),StrTags,0);
						tagAdapter.setTextColor(Color.GRAY);
						tagAdapter.setTextSize(16);
						
						// Old tag wheels are removed first so a reload does not append a second
						// row. Each new wheel sits in an equal-weight container, so maxTagNumbers
						// wheels share the width evenly.
						lytTagOperat.removeAllViews();
						for(int i = 0;i < maxTagNumbers;i ++){
							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT);       
							params.gravity = Gravity.CENTER;
							params.weight = 1;
							
							LinearLayout linerlayout = new LinearLayout(getBaseContext());
							linerlayout.setLayoutParams(params);
							linerlayout.setGravity(Gravity.CENTER);
							
							LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT);     
							params1.gravity = Gravity.CENTER;
							WheelView wheelView = new WheelView(getBaseContext());
							wheelView.setLayoutParams(params1);
							wheelView.setSelectLineEnable(true);
							wheelView.setShadowEnabled(true);
							wheelView.setShadowColors(new int[]{Color.WHITE, 0x00FFFFFF});
							wheelView.setCyclic(true);
							wheelView.setViewAdapter(tagAdapter);	
							// Each tag wheel is a new view, so it gets the listener on every load,
							// not only on the first.
							wheelView.addChangingListener(wheelChangedListener);
							
							linerlayout.addView(wheelView);		
							lytTagOperat.addView(linerlayout);
						}		
						
						
						// The grid starts with one placeholder bitmap, which becomes the add-photo
						// cell that onPhotoItemClick treats as the last position.
						if(firstLoad){
							List<Bitmap> list = new ArrayList<Bitmap>();
							list.add(BitmapFactory.decodeResource(getResources(), R.drawable.repairs_addbill_photo));
							adapterList =  new NDRepairsImageArrayAdapter(getBaseContext(),0,list, imageUriList,grdPhoto);
							grdPhoto.setAdapter(adapterList);
							adapterList.notifyDataSetInvalidated();
						}
						
						loadingLayout.setVisibility(View.GONE);
						lytInnerDoorOperat.setVisibility(View.VISIBLE);
						
						// Cleared only after every wheel is placed, so from now on user scrolling
						// rebuilds the dependent lists.
						bFirstTime = false;
					}
				});
			}
		});
	}
	
	
	/**
	 * Background tasks use this to close the image dialog, because dialogs must be dismissed on
	 * the UI thread. It does nothing if no dialog was ever created.
	 */
	private void dismissLoadingDialogOnUi(){
		runOnUiThread(new Runnable(){
			@Override
			public void run() {
				if(loadingDialog != null) loadingDialog.dismiss();
			}
		});
	}
	
	private void setAddressWheel(String sAddressNumber){
		
		
	}
	
	/**
	 * Code 1 gives the indoor label. Every other code, including 2, gives the outdoor label.
	 */
	private String getPTypeStringByCode(int code){
		if(code == 1){
			return getString(R.string.repairs_addbill_position_innerdoor);
		}else if(code == 2){
			return getString(R.string.repairs_addbill_position_outdoor);
		}else{
			return getString(R.string.repairs_addbill_position_outdoor);
		}
	}

	/**
	 * List adapter over maps whose "ItemText" value is the row text. It draws the row at
	 * selectPosition as selected and every other row as unselected; -1 means no selection.
	 */
	public class BaseTimeSpanAdapter extends BaseAdapter
	{
		private View view;
		private List<Map<String, Object>> lstItems = new ArrayList<Map<String, Object>>();
		private int selectPosition = -1;
		
		public BaseTimeSpanAdapter(List<Map<String, Object>> mapListView)
		{
			// Keeps the caller's list itself, so later changes to that list appear after a notify.
			lstItems = mapListView;
		}
		
		@Override
		public int getCount(){return lstItems.size();}
		
		@Override
		public Object getItem(int position){return lstItems.get(position);}
		
		@Override
		public long getItemId(int position){return position;}
		
		/**
		 * Only stores the index. Rows redraw with the new highlight after the adapter is notified
		 * of a data change.
		 */
		public void setSelectPosition(int position){
			selectPosition = position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Recycled rows reuse the ViewHolder stored in the tag, which avoids repeated
			// findViewById calls for the two child views.
			if (convertView == null) {
				convertView = myInflater.inflate(R.layout.repairs_billlist_timespanitem,null,false);
				holder = new ViewHolder();
				holder.imgSelected = (ImageView)convertView.findViewById(R.id.imgSelected);
				holder.txtTimeSpan = (TextView)convertView.findViewById(R.id.txtTimeSpan);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			Map<String,Object> mapItem = (Map<String, Object>) getItem(position);
			// Every item must contain a non-null "ItemText" entry, because toString is called on
			// it.
			holder.txtTimeSpan.setText(mapItem.get("ItemText").toString());
			
			if(position == selectPosition){
				holder.txtTimeSpan.setTextAppearance(getBaseContext(), R.style.repairs_billlist_timespan_selected);
				holder.imgSelected.setVisibility(View.VISIBLE);
			}else{
				holder.txtTimeSpan.setTextAppearance(getBaseContext(), R.style.repairs_billlist_timespan_unselected);
				holder.imgSelected.setVisibility(View.INVISIBLE);
			}
			return convertView;
		}
		
		class ViewHolder { 
			ImageView imgSelected;
			TextView txtTimeSpan; 
		}
	}
	
	
	/**
	 * Pads each part to two digits and optionally adds the recorded-time prefix. Example: (3, 7,
	 * false) gives "03:07". Values of three or more digits stay unpadded, so 125 minutes prints as
	 * "125".
	 */
	private String getTimeFormat(int minute,int second,boolean bAddHeard){
		String sReturn = "";
		if(bAddHeard){
			sReturn += "已录音：";
		}
		sReturn += (String.valueOf(minute).length() == 1 ? "0" + String.valueOf(minute) : String.valueOf(minute));
		sReturn += ":";
		sReturn += (String.valueOf(second).length() == 1 ? "0" + String.valueOf(second) : String.valueOf(second));
		return sReturn;
	}
	
	/**
	 * Builds the address text by mode. Indoor is building + "#" + floor + door, for example "05" +
	 * "#" + "12" + "02" = "05#1202". Outdoor drops the door, giving "05#12". Tag joins each
	 * wheel's StrTags entry, so items 1, 0 and 27 give "A-9". The "#" is added even when the
	 * building list is empty.
	 */
	public String getAddress() {
		String strReturn = "";
		if (enumPositionType.equals(BaseEnum.PositionType.InnerDoor)){
			if(buildingList != null && buildingList.size() > 0)
				strReturn = buildingList.get(wheelBuilding.getCurrentItem());
			strReturn += "#";
			if(floorList != null && floorList.size() > 0)
				strReturn += floorList.get(wheelFloor.getCurrentItem());
			if(cellList != null && cellList.size() > 0)
				strReturn += cellList.get(wheelCell.getCurrentItem());
		}else if (enumPositionType.equals(BaseEnum.PositionType.OutDoor)){
			if(buildingList != null && buildingList.size() > 0){
				strReturn = buildingList.get(wheelBuildingOut.getCurrentItem());
			}
			strReturn += "#";
			if(floorList != null && floorList.size() > 0){
				strReturn += floorList.get(wheelFloorOut.getCurrentItem());
			}
		}else if (enumPositionType.equals(BaseEnum.PositionType.Tag)){
			// Each tag wheel is the only child of its container, as built in initData, so child 0
			// is the wheel.
			for(int i = 0;i < lytTagOperat.getChildCount();i ++){
				LinearLayout linerLayout = (LinearLayout)lytTagOperat.getChildAt(i);
				WheelView wheelView = (WheelView)linerLayout.getChildAt(0);
				strReturn += StrTags[wheelView.getCurrentItem()];
			}
		}
		return strReturn;
	}
	
	/**
	 * All three tabs and their panels are first reset to unselected and hidden. Then each
	 * comparison with a label resource that succeeds restyles its tab, shows its panel and sets
	 * enumPositionType.
	 */
	private void setPositionTab(String sPositionType){
		txtPositionInnerDoor.setTextAppearance(getBaseContext(), R.style.repairs_addbill_textunselect);
		txtPositionOutDoor.setTextAppearance(getBaseContext(), R.style.repairs_addbill_textunselect);
		txtPositionTag.setTextAppearance(getBaseContext(), R.style.repairs_addbill_textunselect);
		imgViewInnerDoor.setVisibility(View.INVISIBLE);
		imgViewOutDoor.setVisibility(View.INVISIBLE);
		imgViewtag.setVisibility(View.INVISIBLE);
		lytInnerDoorOperat.setVisibility(View.GONE);
		lytOutDoorOperat.setVisibility(View.GONE);
		lytTagOperat.setVisibility(View.GONE);
		
		if(sPositionType == getString(R.string.repairs_addbill_position_innerdoor)){
			txtPositionInnerDoor.setTextAppearance(getBaseContext(), R.style.repairs_addbill_textselect);
			imgViewInnerDoor.setVisibility(View.VISIBLE);
			lytInnerDoorOperat.setVisibility(View.VISIBLE);
			enumPositionType = BaseEnum.PositionType.InnerDoor;
		}
		if(sPositionType == getString(R.string.repairs_addbill_position_outdoor)){
			txtPositionOutDoor.setTextAppearance(getBaseContext(), R.style.repairs_addbill_textselect);
			imgViewOutDoor.setVisibility(View.VISIBLE);
			lytOutDoorOperat.setVisibility(View.VISIBLE);
			enumPositionType = BaseEnum.PositionType.OutDoor;
		}
		if(sPositionType == getString(R.string.repairs_addbill_position_tag)){
			txtPositionTag.setTextAppearance(getBaseContext(), R.style.repairs_addbill_textselect);
			imgViewtag.setVisibility(View.VISIBLE);
			lytTagOperat.setVisibility(View.VISIBLE);
			enumPositionType = BaseEnum.PositionType.Tag;
		}
	}
	
	/**
	 * Same reset-then-select pattern as setPositionTab, applied to the voice, photo and text
	 * panels and to enumReportWay.
	 */
	private void setReportWayTab(String sPositionType){
		txtReportWayVoice.setTextAppearance(getBaseContext(), R.style.repairs_addbill_textunselect);
		txtReportWayPhoto.setTextAppearance(getBaseContext(), R.style.repairs_addbill_textunselect);
		txtReportWayText.setTextAppearance(getBaseContext(), R.style.repairs_addbill_textunselect);
		imgPositionVoice.setVisibility(View.INVISIBLE);
		imgPositionPhoto.setVisibility(View.INVISIBLE);
		imgPositionText.setVisibility(View.INVISIBLE);
		lytVoice.setVisibility(View.GONE);
		lytPicture.setVisibility(View.GONE);
		lytText.setVisibility(View.GONE);
		
		if(sPositionType == getString(R.string.repairs_addbill_reportway_voice)){
			txtReportWayVoice.setTextAppearance(getBaseContext(), R.style.repairs_addbill_textselect);
			imgPositionVoice.setVisibility(View.VISIBLE);
			lytVoice.setVisibility(View.VISIBLE);
			enumReportWay = BaseEnum.ReportWay.Voice;
		}
		if(sPositionType == getString(R.string.repairs_addbill_reportway_photo)){
			txtReportWayPhoto.setTextAppearance(getBaseContext(), R.style.repairs_addbill_textselect);
			imgPositionPhoto.setVisibility(View.VISIBLE);
			lytPicture.setVisibility(View.VISIBLE);
			enumReportWay = BaseEnum.ReportWay.Photo;
		}
		if(sPositionType == getString(R.string.repairs_addbill_reportway_text)){
			txtReportWayText.setTextAppearance(getBaseContext(), R.style.repairs_addbill_textselect);
			imgPositionText.setVisibility(View.VISIBLE);
			lytText.setVisibility(View.VISIBLE);
			enumReportWay = BaseEnum.ReportWay.Text;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Dispatches on resultCode, not requestCode: the picker, the photo viewer and the type
		// selector each return their own result code.
		switch (resultCode) {
		//照片添加
		case BaseConst.RETURN_RESULT_GETPHOTO:		
			// Image decoding and file writing run on the pool thread behind a dialog the user
			// cannot cancel. Each exit path of the runnable dismisses that dialog.
			if (data != null) {
				final Intent dataFinal = data;
			    loadingDialog = new LoadingDialog(this,"提示","正在处理图片,请稍后");
			    loadingDialog.setCanceledOnTouchOutside(false);
	            loadingDialog.setCancelable(false);
	            loadingDialog.show();
	            
				Runnable run = new Runnable() {
					@Override
					public void run() {
						String retFilePath = null;
						// When the myAction extra is 1 the picture is read from the fixed
						// repair.jpg path under external storage. Otherwise it comes from the
						// returned Uri through a media-path lookup.
						if(dataFinal.getExtras().getInt("myAction") == 1){
							String picPath = "/NDProperty/Repairs/Image";
							BaseHelper.hasDirInSDCard(picPath, true);
							retFilePath = Environment.getExternalStorageDirectory().getPath()+"/"+ picPath+"/repair.jpg";
						}else{
							Uri mImageCaptureUri = dataFinal.getData();
							if(mImageCaptureUri != null){
								retFilePath = FileUtils.getFileStringByMediaPath(ActRepairsAddBill.this,mImageCaptureUri);
							}
						}
						
						Bitmap image = null;
						if(retFilePath != null){
							try{
								// The picture is decoded down-sampled with a 512 by 512 target. A
								// decoding exception is printed and leaves image null.
								image = FileUtils.decodeSampledBitmapFromResource(retFilePath, 512, 512);
							}catch(Exception e){
								e.printStackTrace();
							}
						}else{
							// Used only when no file path was found: a bitmap carried directly in
							// the "data" extra.
							Bundle extras = dataFinal.getExtras();
							if (extras != null) {
								image = extras.getParcelable("data");
							}
						}
						
						if (image != null) {			
							// A millisecond timestamp name such as yyyyMMddHHmmssSSS + ".JPEG"
							// keeps photos saved in quick succession from overwriting each other.
							SimpleDateFormat df=new SimpleDateFormat("yyyyMMddHHmmssSSS");
							String fileNames = df.format(new Date()) + ".JPEG";
						            
							// Without mounted external storage the photo is dropped after logging,
							// and only the dialog is closed.
							if (!Environment.getExternalStorageState().equals(
					                   Environment.MEDIA_MOUNTED)) {
								NDLog.e(TAG, "getPath:The External Storage Cannot be used!");
								dismissLoadingDialogOnUi();
							} else {
								File voiceDir = Environment.getExternalStorageDirectory();   
								// Photos are grouped in one folder per repair type, created on
								// first use.
								String Efile = voiceDir.getPath()+"/NDProperty/Repairs/Image/"+enumRepairType.toString();
								File photoDir = new File(Efile);
								if (!photoDir.exists()) {
									photoDir.mkdirs();
								}
								Efile += "/"+fileNames;
								final String fileString = Efile;
								File photo = new File(Efile);
								try {		
									BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(photo));
									try {
										// JPEG quality 50. The finally block recycles the source
										// bitmap and closes the stream even if compression throws.
										image.compress(Bitmap.CompressFormat.JPEG, 50, bos);
										bos.flush();
									} finally {
										image.recycle();
										bos.close();
									}
								} catch (IOException e) {
									e.printStackTrace();
								}
								// The saved file is decoded again for the thumbnail, because the
								// source bitmap has been recycled by now.
								final Bitmap bitmap = FileUtils.decodeSampledBitmapFromResource(Efile, 512, 512);
								runOnUiThread(new Runnable(){
									@Override
									public void run() {
										if(bitmap != null){
											// Path and thumbnail are both inserted at index 0,
											// which keeps the two lists aligned and leaves the
											// add-photo placeholder last.
											imageUriList.add(0, fileString);
											adapterList.add(0, bitmap);
											adapterList.notifyDataSetChanged();
										}
										if(loadingDialog != null) loadingDialog.dismiss();
									}		
								});	      
							}
						}else{
							dismissLoadingDialogOnUi();
						}
					}
				};
				
				GlobalApp.threadPool.submit(run);	
			}
			break;
			
		case BaseConst.RETURN_RESULT_DELETEPHOTO:
			if (data != null) {
				// The viewer's returned path list replaces imageUriList, and a new grid adapter is
				// built over it with an empty bitmap list.
				imageUriList = (ArrayList<String>) data.getSerializableExtra("ReturnImages");
				List<Bitmap> list = new ArrayList<Bitmap>();
				adapterList =  new NDRepairsImageArrayAdapter(getBaseContext(),0,list, imageUriList,grdPhoto);
				grdPhoto.setAdapter(adapterList);
				adapterList.notifyDataSetInvalidated();
			}
			break;
			
		case BaseConst.RETURN_REPAIR_TYPE:
			// The selector returns both the code that is submitted and the name shown on the type
			// label.
			String sTypeCode = data.getStringExtra(ActRepairsTypeSelect.TYPE_CODE);
			String sTypeName = data.getStringExtra(ActRepairsTypeSelect.TYPE_NANE);			
			sClsCode = sTypeCode;
			lytTypeName.setText(sTypeName);
			lytTypeName.setTextAppearance(getBaseContext(), R.style.repairs_acceptbill_selecttext);
			break;
		}
	}
	
	/**
	 * Runs on the UI thread and receives one what=1 message per elapsed second. Example: after 61
	 * ticks RecordMinute is 1, RecordSecond is 1 and RecordTotalSecond is 61, shown as "01:01".
	 */
	private class timeHanlder extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			  case 1:
				RecordSecond++;
				RecordTotalSecond++;
				if(RecordSecond > 59){
					RecordSecond = 0;
					RecordMinute++;
				}
				txtTiming.setText(getTimeFormat(RecordMinute, RecordSecond, false));
				
				break;
			  default:
				break;
			}
		}
	}
	 
	/**
	 * Sleeps in 100 ms steps so a stop is noticed within about 100 ms. Every tenth step posts one
	 * tick, roughly once a second.
	 */
	private class myThread implements Runnable {
		public void run() {
			int record = 0;
			while (!timeThread.isInterrupted() && isRecording) {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					// Sleep clears the interrupt flag when it throws, so the flag is set again
					// here. That lets the loop test see the interrupt and end.
					Thread.currentThread().interrupt();
				}

				record++;
				if (record == 10) {
					record = 0;
					Message message = new Message();  
					message.what = 1;  
					myHandler.sendMessage(message);
				}
			}
		}
	}
	
	/**
	 * The progress dialog opens first. The recording (file type 1) is queued when at least one
	 * second was recorded, followed by every photo path (file type 2). Nothing to upload means the
	 * bill is submitted straight away.
	 */
	private void uploadFileListAndSubmitForm(){
		List<EnFileUpload> fileUploadLists = new ArrayList<EnFileUpload>();
		
		loadingUpload=new ProgressDialog(this);// 创建任务框
		loadingUpload.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);// 设置样式
		loadingUpload.setCancelable(false);
		loadingUpload.setTitle("提示");
		loadingUpload.setMessage("");
		loadingUpload.setMax(100);
		loadingUpload.show();//显示
		//录音文件上传
		if(RecordTotalSecond > 0){
			EnFileUpload recordFile = new EnFileUpload();
			// The recording's path comes from recordHelper, which wrote the file during the press.
			recordFile.setOldFileName(recordHelper.getFilePath());
			recordFile.setDescId(repairBillID);
			recordFile.setFileTime(RecordTotalSecond);
			recordFile.setFileType(1);
			recordFile.setDate(new Date());
			recordFile.setServerCode(17);
			recordFile.setMenuCode("18600B");
			recordFile.setUserCode(AppVariable.INSTANCE.getCurrentUser().getUserID());
			fileUploadLists.add(recordFile);
		}
		if(imageUriList.size() > 0){
			for(String strPath:imageUriList){
				EnFileUpload imageFile = new EnFileUpload();
				imageFile.setDescId(repairBillID);
				imageFile.setFileType(2);
				imageFile.setOldFileName(strPath);
				imageFile.setDate(new Date());
				imageFile.setServerCode(17);
				imageFile.setMenuCode("18600B");
				imageFile.setUserCode(AppVariable.INSTANCE.getCurrentUser().getUserID());
				fileUploadLists.add(imageFile);
			}
		}
		if(fileUploadLists != null && fileUploadLists.size() > 0){
			uploadFileList(fileUploadLists);
		}else{
			SubmitForm(null);
		}
	}
	
	private void uploadFileList(List<EnFileUpload> fileList){
		if(fileList == null && fileList.size() == 0){
			return;
		}else{
			// Uploads run concurrently. Each success increments the shared count, and the bill is
			// submitted once the count equals the list size.
			uploadfileCount = 0;
			final int fileCount = fileList.size();
			for(int i = 0;i < fileList.size();i ++)
			{
				final List<EnFileUpload> fileListFinal = fileList;
				// The same five form fields are sent with every file. An
				// UnsupportedEncodingException only prints its trace.
				FormBodyPart[] parts = new FormBodyPart[5];
				try {
					parts[0] = new FormBodyPart("MenuCode", new StringBody("18600B"));
					parts[1] = new FormBodyPart("DepCode", new StringBody(""));
					parts[2] = new FormBodyPart("action", new StringBody("fileupload"));
					parts[3] = new FormBodyPart("company", new StringBody(AppVariable.INSTANCE.getCurrentUser().getComID()));
					parts[4] = new FormBodyPart("ThumSize",new StringBody("200*150"));	
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				final EnFileUpload fileUpload = fileList.get(i);
				String retFilePath = fileUpload.getOldFileName();
				final File fileInfo = new File(fileUpload.getOldFileName());
				// One multipart post per file, sent to the upload server with UTF-8 and the form
				// field name "file".
				HttpMultipartPost post = new HttpMultipartPost(AppConfig.FILE_UPLOAD_SERVER_URL, "UTF-8", "file", new String[]{retFilePath}, parts);	
				post.setCallBack(new HttpMultipartPost.CallBack(){
					@Override
					public void update(final Integer i) {
						final Integer iProcess = i;
						runOnUiThread(new Runnable(){
							@Override
							public void run() {
								// The shown number counts completed uploads plus one. Example:
								// with 1 of 3 done, the message reads (2/3).
								loadingUpload.setMessage("正在上传文件("+(uploadfileCount+1)+"/"+fileCount+")，请稍后...");
								loadingUpload.setProgress(iProcess);
							}
						});
					}
				});
				post.setCallBackMsg(new HttpMultipartPost.CallBackMsg() {
					public void msg(final String msg) {
						final String result = msg;
						runOnUiThread(new Runnable(){
							@Override
							public void run() {
								Boolean bUploadSucess = false;
								// A reply counts as success when its "result" value is present and
								// not "0". The server's "filepath" becomes the new file name, and
								// the local file's size and name are recorded.
								JSONObject jObject = (JSONObject)JSONHelper.deserialize(JSONObject.class,result);
								if(jObject.getString("result") != null && !"0".equals(jObject.getString("result"))){
									bUploadSucess = true;
									fileUpload.setFileUrl("");
									fileUpload.setFileSize(fileInfo.length());
									fileUpload.setFileName(fileInfo.getName());
									fileUpload.setNewFileName(jObject.getString("filepath"));
									uploadfileCount ++;
								}else{
									ToastHelper.displayToastLong(getBaseContext(), "文件上传失败，请检查网络设置");
									if(loadingUpload != null)
										loadingUpload.dismiss();
								}			
								
								// Both callbacks run on the UI thread, so updates to the count
								// happen one at a time. A failed file is never counted, so the
								// bill is submitted only when every file succeeded.
								if(uploadfileCount == fileListFinal.size() && bUploadSucess){
									if(loadingUpload != null) loadingUpload.dismiss();
									SubmitForm(fileListFinal); 
								}
							}
						});
				}});
				post.execute();
			}
		}
	}
	
	/**
	 * The dialog can be cancelled, and cancelling asks BzAddBill to stop the submission. The
	 * outcome reaches mainHandler as HANDLEMSG_REPAIR_SUBMITBILL.
	 */
	private void SubmitForm(List<EnFileUpload> fileUploads){
		 loadingDialog = new LoadingDialog(this,"提交单据","正在保存单据,请稍后...");
		 loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener(){
			@Override
			public void onCancel(DialogInterface dialog) {
				bzAddBillUnitity.abortSubmitForm();
			}	 
		 });
		 loadingDialog.show();

		 // Only a new bill (id -1) gets a fresh entity. Otherwise the existing enRepairUntity is
		 // updated in place.
		 if(repairBillID == -1) 
			 enRepairUntity = new EnRepDescribe();
		 enRepairUntity.setState(1);
		 if(txtReportText.getText().toString() != null && txtReportText.getText().toString().length() > 0){
			 enRepairUntity.setMemo(txtReportText.getText().toString());
		 }else{
			 // A fixed default memo is sent when the text box is empty.
			 enRepairUntity.setMemo("麻烦尽快处理。");
		 }
		 enRepairUntity.setUserCode(AppVariable.INSTANCE.getCurrentUser().getUserID());
		 enRepairUntity.setUserName(AppVariable.INSTANCE.getCurrentUser().getUserName());
		 enRepairUntity.setDate(new Date());
		 enRepairUntity.setClsCode(sClsCode);
		 // The community id string must parse as an integer, or Integer.valueOf throws
		 // NumberFormatException.
		 enRepairUntity.setUnitId(Integer.valueOf(AppVariable.INSTANCE.getCurrentUser().getCommunityID()));
		 enRepairUntity.setTel(AppVariable.INSTANCE.getCurrentUser().getTelephone());
		 enRepairUntity.setMType(bzAddBillUnitity.getRepairCodeByType(enumRepairType));
		
		 // PType codes 1 and 2 match those in getPTypeStringByCode; tags use 3. Building, floor
		 // and door are read from the wheels of the chosen mode, and only when that list is
		 // non-empty.
		 if(enumPositionType.equals(BaseEnum.PositionType.InnerDoor)){
			 enRepairUntity.setPType(1);
			 if(buildingList != null && buildingList.size() > 0) enRepairUntity.setBuilding(buildingList.get(wheelBuilding.getCurrentItem()));
			 if(floorList != null && floorList.size() > 0) enRepairUntity.setFloor(floorList.get(wheelFloor.getCurrentItem()));
			 if(cellList != null && cellList.size() > 0) enRepairUntity.setUnint(cellList.get(wheelCell.getCurrentItem()));
		 }else if(enumPositionType.equals(BaseEnum.PositionType.OutDoor)){
			 enRepairUntity.setPType(2);
			 if(buildingList != null && buildingList.size() > 0) enRepairUntity.setBuilding(buildingList.get(wheelBuildingOut.getCurrentItem()));
			 if(floorList != null && floorList.size() > 0) enRepairUntity.setFloor(floorList.get(wheelFloorOut.getCurrentItem()));
		 }else if(enumPositionType.equals(BaseEnum.PositionType.Tag)){
			 enRepairUntity.setPType(3);
		 }
		 enRepairUntity.setAddress(getAddress());
		 // Upload results, when present, travel with the bill. The call reports back through
		 // mainHandler.
		 bzAddBillUnitity.addRepairBill(enRepairUntity,fileUploads,mainHandler);
	}
	
	/**
	 * Created during construction on the UI thread, so messages from BzAddBill and RecordHelper
	 * are handled there. Each case reads its status from the message's Bundle.
	 */
	private final Handler mainHandler = new Handler() {  
		public void handleMessage(Message msg) {        	
			switch (msg.what) {        
				case BaseConst.HANDLEMSG_REPAIR_SUBMITBILL:
					Bundle bundle0 = msg.getData();
					String code = bundle0.getString(EnMessageNotice.Field.StatusCode);
					String message = bundle0.getString(EnMessageNotice.Field.Message);
					// Status "1" means the bill was saved: the dialog closes and the screen
					// finishes. Any other status shows the returned message and keeps the form.
					if(code.equals(String.valueOf(1))){
						ToastHelper.displayToastLong(getBaseContext(),"提交成功");
						if(loadingDialog != null) loadingDialog.dismiss();
						finish();
					}else{
						if(loadingDialog != null) loadingDialog.dismiss();
						ToastHelper.displayToastLong(getBaseContext(),message);
					}					
					break;
				case BaseConst.HANDLEMSG_REPAIR_UPLOADFILE:
					Bundle bundle1 = msg.getData();
					String code_data1 = bundle1.getString(EnMessageNotice.Field.StatusCode);
					if(loadingDialog != null) loadingDialog.dismiss();
					// The dialog is closed for every upload status, but a message is shown only
					// for "0".
					if(code_data1.equals(String.valueOf(0))){
						ToastHelper.displayToastLong(getBaseContext(),"文件上传失败");
					}
					break;
				case BaseConst.HANDLEMSG_REPAIR_UPLOADFILE_OK:
					Bundle bundleFile = msg.getData();
					String listFile = bundleFile.getString("FileList");
					// The uploaded file list arrives as JSON under "FileList" and is submitted
					// with the bill. loadingDialog must already exist, because its message is set
					// directly.
					List<EnFileUpload> fileList = JSONHelper.deserializeArray(EnFileUpload.class,listFile);
					loadingDialog.setMessage("正在提交报修信息，请稍后");
					SubmitForm(fileList);
					break;
				case BaseConst.HANDLEMSG_COMPRESS_IMAGE:					
					// Only the dialog text changes here. Failure arrives as
					// HANDLEMSG_COMPRESS_IMAGE_ERROR, which closes the dialog.
					loadingDialog.setMessage("正在压缩图片");
					break;
				case BaseConst.HANDLEMSG_COMPRESS_IMAGE_ERROR:
					ToastHelper.displayToastLong(getBaseContext(), "图片压缩失败");
					if(loadingDialog != null) loadingDialog.dismiss();
					break;
				case BaseConst.HANDLEMSG_UPLOADING:
					loadingDialog.setMessage("正在上传文件，请稍后");
					break;
			} 
		}
	};
	
}
