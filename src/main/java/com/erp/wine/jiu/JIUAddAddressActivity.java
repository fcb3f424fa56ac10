/*
 * Adds a shipping address for the logged-in JIU user. The province, city and county spinners share
 * their current choices through sProviceId, sCityId and sAreaId. The loaders, the spinner
 * listeners and the save button all read and write those ids. Save validates the form and posts
 * the address on the thread pool. On success it returns result 1 and closes.
 */
package com.erp.wine.jiu;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.erp.wine.AppVariable;
import com.erp.wine.GlobalApp;
import com.erp.wine.R;
import com.erp.wine.common.BaseActivity;
import com.erp.wine.jiu.bz.bzJIUHelper;
import com.erp.wine.jiu.entity.EnJIUAddressInfo;
import com.erp.wine.jiu.entity.EnJIUArea;
import com.erp.wine.jiu.entity.EnJIUCity;
import com.erp.wine.jiu.entity.EnJIUProvince;
import com.erp.wine.jiu.entity.EnJIUReturnMsg;

import java.util.ArrayList;
import java.util.List;

import nd.erp.android.util.ToastHelper;

/**
 * 地址管理 - 新增页
 * 
 */
public class JIUAddAddressActivity extends BaseActivity {

	private EditText txtConsignee;
	private Spinner spnProvince;
	private EditText txtAddress;
	private EditText txtTel;
	private Button btnSave;
	private Button btnCancel;
	private boolean isAutoLogin = false;
	private boolean isCancelLogin = false;
	private ProgressDialog dialog;
	private long exitTime = 0;
	private bzJIUHelper JIUHelper = new bzJIUHelper();
	private Spinner spnCity;
	private Spinner txtCounty;
	private String addressId;
	private ImageView imgBack;
	private EnJIUAddressInfo mAddressInfo = null;

	/**
	 * 组件初始化
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jiu_address_add);

		Bundle bundle = this.getIntent().getExtras();
		// addressId becomes "" when there are no extras or no "addressid" key, so later code calls
		// isEmpty without a null check.
		addressId = null != bundle ? bundle.getString("addressid", "") : "";

		findComponents();
		initComponents();
	}

	/**
	 * 查找组件
	 */
	private void findComponents() {
		txtConsignee = (EditText) findViewById(R.id.txtUserID);
		spnProvince = (Spinner) findViewById(R.id.txtPwd);
		txtAddress = (EditText) findViewById(R.id.txtPhoneNumber);
		txtTel = (EditText) findViewById(R.id.txtEmail);
		btnSave = (Button) findViewById(R.id.btnLogin);
		btnCancel = (Button) findViewById(R.id.btnRegister);
		spnCity = (Spinner) findViewById(R.id.txtPwd2);
		txtCounty = (Spinner) findViewById(R.id.txtCounty);
		imgBack = (ImageView) findViewById(R.id.imgBack);

	}

	/**
	 * 初始化组件
	 */
	private void initComponents() {
		// Gives AppVariable the application context rather than this activity.
		AppVariable.INSTANCE.setContext(getApplicationContext());
		btnCancel.setOnClickListener(onCloseClick);
		// The back image and btnCancel both just close the page.
		imgBack.setOnClickListener(onCloseClick);
		btnSave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checks run in order: recipient, province, city, county, then txtTel, and the
				// first gap shows a toast and stops. The three ids stay null until their lists
				// have loaded, so an early tap is refused.
				if (txtConsignee.getText().toString().isEmpty()) {
					ToastHelper.displayToastLong(getBaseContext(), "请填写收件人");
					return;
				} else if (null == sProviceId || sProviceId.isEmpty()) {
					ToastHelper.displayToastLong(getBaseContext(), "请选择省份");
					return;
				} else if (null == sCityId || sCityId.isEmpty()) {
					ToastHelper.displayToastLong(getBaseContext(), "请选择城市");
					return;
				} else if (null == sAreaId || sAreaId.isEmpty()) {
					ToastHelper.displayToastLong(getBaseContext(), "请选择县(区)");
					return;
				} else if (txtTel.getText().toString().isEmpty()) {
					ToastHelper.displayToastLong(getBaseContext(), "请填写电话号码");
					return;
				}

				GlobalApp.threadPool.submit(new Runnable() {
					@Override
					public void run() {
						// The user id comes from the stored JIU login, so a user must be logged
						// in. Field texts and ids are read when this runnable runs, not at the
						// moment of the tap.
						final EnJIUReturnMsg msg = JIUHelper
								.InsertShoppingAddress(AppVariable.INSTANCE
										.getJIUUserInfo().getID(), txtConsignee
										.getText().toString(), sProviceId,
										sCityId, sAreaId, txtAddress
												.getText().toString(), txtTel
												.getText().toString(),
										"true");
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// Success needs a non-null reply whose successNo is exactly "1". A
								// null reply, a null code or any other value, e.g. "0", gives the
								// failure toast and keeps the page open.
								if (null != msg && null != msg.getsuccessNo()
										&& msg.getsuccessNo().equals("1")) {
									ToastHelper.displayToastLong(
											getBaseContext(), "新增成功");
									// Result code 1 tells the calling activity that an address was
									// added.
									setResult(1);
									finish();
								} else {
									ToastHelper.displayToastLong(
											getBaseContext(), "新增失败");
								}
							}
						});
					}
				});
			}
		});
		// Provinces load first; the first province then loads its cities and the first city its
		// counties, and a change of province or city reloads the lists below it.
		initProvice();
		// When an address id was passed in, the stored address for that id is fetched into
		// mAddressInfo on a pool thread.
		if (!addressId.isEmpty()) {
			GlobalApp.threadPool.submit(new Runnable() {
				@Override
				public void run() {
					mAddressInfo = JIUHelper.GetUserDefaultShippingAddress(addressId);
				}
			});

		}
	}

	private View.OnClickListener onCloseClick = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			finish();
		}
	};

	/**
	 * Entities from the last load of each level. The string lists below hold their names in the
	 * same order, so spinner position i maps to entity i.
	 */
	private List<EnJIUProvince> mProvinceList = null;
	private List<EnJIUCity> mCityList = null;
	private List<EnJIUArea> mAreaList = null;

	private ArrayAdapter<String> mAdapterProvince = null;
	private ArrayAdapter<String> mAdapterCity = null;
	private ArrayAdapter<String> mAdapterAreaList = null;

	/**
	 * Ids of the current selections. Each stays null until its list first loads, and the save
	 * checks rely on that.
	 */
	private String sProviceId = null;
	private String sAreaId = null;
	private String sCityId = null;

	private List<String> proviceList = new ArrayList<String>();
	private List<String> areaList = new ArrayList<String>();
	private List<String> cityList = new ArrayList<String>();

	/**
	 * Fetches provinces off the UI thread, then builds the spinner on it. Only a non-empty list
	 * whose first entry has an ID is used; otherwise nothing here changes and sProviceId keeps its
	 * value.
	 */
	private void initProvice() {
		GlobalApp.threadPool.submit(new Runnable() {

			@Override
			public void run() {
				mProvinceList = JIUHelper.GetProvince();
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (null != mProvinceList && mProvinceList.size() > 0
								&& mProvinceList.get(0).getID() != null) {
							proviceList.clear();
							for (EnJIUProvince provice : mProvinceList) {
								proviceList.add(provice.getProvinceName());
							}

							mAdapterProvince = new ArrayAdapter<String>(
									getBaseContext(),
									android.R.layout.simple_spinner_dropdown_item,
									proviceList);
							mAdapterProvince
									.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							spnProvince.setAdapter(mAdapterProvince);
							if (null != proviceList && proviceList.size() > 0) {
								// The first province is chosen in code and its id stored before
								// the listener is attached, so its cities load without waiting for
								// a user choice.
								spnProvince.setSelection(0);
								sProviceId = mProvinceList.get(0)
										.getID();
								initCity();
							}
							spnProvince.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

										public void onItemSelected(
												AdapterView<?> adapterView,
												View view, int i, long l) {
											// Comparing ids skips reloads for the same item. After
											// setAdapter the spinner reports position 0, whose id
											// already equals sProviceId, so initCity does not run
											// a second time.
											if (!mProvinceList.get(i)
													.getID()
													.equals(sProviceId)) {
												sProviceId = mProvinceList
														.get(i).getID();
												initCity();
											}
										}

										public void onNothingSelected(
												AdapterView<?> adapterView) {

										}
									});
						}
					}
				});
			}

		});
	}

	private void initCity() {
		GlobalApp.threadPool.submit(new Runnable() {

			@Override
			public void run() {
				// Reads sProviceId when the task runs, so the cities match the province selected
				// at that moment.
				mCityList = JIUHelper.GetCity(sProviceId);

				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// Same guard as for provinces: an empty or id-less list leaves the city
						// spinner and sCityId unchanged.
						if (null != mCityList && mCityList.size() > 0
								&& mCityList.get(0).getID() != null) {
							cityList.clear();
							for (EnJIUCity city : mCityList) {
								cityList.add(city.getCityName());
							}
							mAdapterCity = new ArrayAdapter<String>(
									getBaseContext(),
									android.R.layout.simple_spinner_dropdown_item,
									cityList);
							mAdapterCity
									.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							spnCity.setAdapter(mAdapterCity);
							if (null != cityList && cityList.size() > 0) {
								spnCity.setSelection(0);
								sCityId = mCityList.get(0).getID();
								initCounty();
							}
							spnCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

										public void onItemSelected(
												AdapterView<?> adapterView,
												View view, int i, long l) {
											// As with provinces, matching ids stop the initial
											// position-0 callback from loading the counties a
											// second time.
											if (!mCityList.get(i).getID()
													.equals(sCityId)) {
												sCityId = mCityList.get(i)
														.getID();
												initCounty();
											}
										}

										public void onNothingSelected(
												AdapterView<?> adapterView) {

										}
									});
						}
					}
				});

			}
		});
	}

	private void initCounty() {
		GlobalApp.threadPool.submit(new Runnable() {

			@Override
			public void run() {
				// Counties are the last level, and none of their callbacks load anything further.
				mAreaList = JIUHelper.GetArea(sCityId);

				runOnUiThread(new Runnable() {

					@Override
					public void run() {

						if (null != mAreaList && mAreaList.size() > 0
								&& mAreaList.get(0).getID() != null) {
							areaList.clear();
							for (EnJIUArea area : mAreaList) {
								areaList.add(area.getCountyName());
								// Every pass sets sAreaId to the first county's id, so after a
								// loop over three counties it still holds the first one's id.
								sAreaId = mAreaList.get(0).getID();
							}

							mAdapterAreaList = new ArrayAdapter<String>(
									getBaseContext(),
									android.R.layout.simple_spinner_dropdown_item,
									areaList);
							mAdapterAreaList
									.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							txtCounty.setAdapter(mAdapterAreaList);

							
							if (null != areaList && areaList.size() > 0) {
								txtCounty.setSelection(0);
							}
							txtCounty
									.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

										public void onItemSelected(
												AdapterView<?> adapterView,
												View view, int i, long l) {
											// A county change only records the new id, and sAreaId
											// is the value that save sends.
											if (!mAreaList.get(i).getID()
													.equals(sAreaId)) {
												sAreaId = mAreaList.get(i)
														.getID();
											}
										}

										public void onNothingSelected(
												AdapterView<?> adapterView) {

										}
									});
						}
					}
				});
			}
		});
	}
}
