/*
 * Shows the signed-in user's profile page: name, points and avatar, plus entry rows for orders,
 * goods, messages, account, suggestions and attendance. Every entry, and the avatar, first checks
 * AppVariable.INSTANCE.getECUserInfo(); when it is null, LoginActivity is started for a result
 * instead, and a login result code of 1 redraws the header. Tapping the avatar opens a picture
 * picker, and onActivityResult then decodes, saves and uploads the photo on GlobalApp.threadPool,
 * records the uploaded name through DaNews and updates the view on the UI thread. The shared
 * loadingDialog field is shown before the upload and dismissed on every path that ends it.
 */
package com.erp.wine.view.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.erp.wine.AppConfig;
import com.erp.wine.AppVariable;
import com.erp.wine.GlobalApp;
import com.erp.wine.R;
import com.erp.wine.da.DaKeyPairConfig;
import com.erp.wine.da.DaNews;
import com.erp.wine.entity.EnECUserInfo;
import com.erp.wine.entity.EnKeyPairConfig;
import com.erp.wine.entity.EnMessageNotice;
import com.erp.wine.entity.EnUserInfo;
import com.erp.wine.repairs.base.BaseConst;
import com.erp.wine.repairs.helper.FileUtils;
import com.erp.wine.repairs.view.ActRepairsSelectPicPopupWindow;
import com.erp.wine.view.ExMyAccountActivity;
import com.erp.wine.view.ExMyAttendance;
import com.erp.wine.view.ExMyGoodsActivity;
import com.erp.wine.view.ExMyMessages;
import com.erp.wine.view.ExMyOrders;
import com.erp.wine.view.ExSuggestActivity;
import com.erp.wine.view.LoginActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import nd.erp.android.dialog.LoadingDialog;
import nd.erp.android.util.BaseHelper;
import nd.erp.android.util.ToastHelper;
import nd.erp.sdk.http.HttpMultipartPost;

import org.apache.http.entity.mime.FormBodyPart;
import org.apache.http.entity.mime.content.StringBody;

public class MyCenterActivity extends Activity {

	private View rootView;
	/**
	 * onCreate already calls initComponents, so this flag makes onResume skip the first, redundant
	 * call and only re-run it when returning to the activity.
	 */
	private boolean isFirstLoad = true;
	private ProgressDialog loadingDialog;

	private LinearLayout lytMyOrder, lytAllOrders;
	private TextView tv_my_attendance, tv_my_message, tv_my_account,
			tv_my_suggest, tv_userName, tv_address;
	private ImageButton ibtn_mySetting;
	private ImageView btnBack;
	private ImageView iv_userImage;
	
	/**
	 * Each photo saved for upload has its full path appended here; nothing removes entries.
	 */
	private ArrayList<String> imageUriList = new ArrayList<String>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_my_layout);
		findComponents();
		initComponents();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Coming back from another screen re-reads the current user and re-binds listeners, so a
		// login or logout done elsewhere is picked up.
		if (!isFirstLoad) {
			
			initComponents();
		}
		isFirstLoad = false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case 1:
			// Result code 1 is what a completed login returns here; any other result leaves the
			// header as it was.
			if(resultCode==1){
				initUserInfo();
			}
			break;
		}
		// The photo branch is chosen by result code RETURN_RESULT_GETPHOTO alone, not by request
		// code. Login and the photo picker both use request code 1, so a picker result of 1 would
		// also reload user info above.
		switch (resultCode) {
		case BaseConst.RETURN_RESULT_GETPHOTO:
			if (data != null) {
				final Intent dataFinal = data;
				// Cancelling is disabled so the dialog stays up until the upload ends. Each
				// failure path calls dismissLoadingDialog, and the final UploadUserPic callback
				// dismisses it directly.
				loadingDialog = new LoadingDialog(this, "提示", "正在上传照片请稍后");
				loadingDialog.setCanceledOnTouchOutside(false);
				loadingDialog.setCancelable(false);
				loadingDialog.show();

				// The decode, save and upload all run on a pool thread, so every view or dialog
				// change below is routed through runOnUiThread.
				GlobalApp.threadPool.submit(new Runnable() {
					@Override
					public void run() {
						// 512 is passed as both the required width and height when decoding, so a
						// large photo is sampled down to roughly that size before it is saved.
						int finalPreSize = 512;
						String retFilePath = null;
						// An extra "myAction" of 1 means the image is read from the fixed file
						// repair.jpg under /NDProperty/Repairs/Image on external storage.
						// Otherwise the file path is resolved from the Uri the picker returned.
						if (dataFinal.getExtras().getInt("myAction") == 1) {

							String picPath = "/NDProperty/Repairs/Image";
							BaseHelper.hasDirInSDCard(picPath, true);
							retFilePath = Environment
									.getExternalStorageDirectory().getPath()
									+ "/" + picPath + "/repair.jpg";
						} else {
							Uri mImageCaptureUri = dataFinal.getData();
							if (mImageCaptureUri != null) {
								retFilePath = FileUtils
										.getFileStringByMediaPath(
												MyCenterActivity.this,
												mImageCaptureUri);
							}
						}

						Bitmap image = null;
						if (retFilePath != null) {
							try {
								image = FileUtils
										.decodeSampledBitmapFromResource(
												retFilePath, finalPreSize,
												finalPreSize);
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							// With no file path, the Bitmap is taken directly from the "data"
							// parcelable in the extras. If that is missing too, image stays null
							// and the dialog is simply dismissed.
							Bundle extras = dataFinal.getExtras();
							if (extras != null) {
								image = extras.getParcelable("data");
							}
						}
						if (image != null) {

							// The millisecond timestamp gives each saved file its own name, so two
							// uploads within the same second do not overwrite one another.
							SimpleDateFormat df = new SimpleDateFormat(
									"yyyyMMddHHmmssSSS");
							String fileNames = (df.format(new Date()))
									+ ".JPEG";

							Bitmap bitmap;
							// Saving needs mounted external storage; without it the upload is
							// skipped and only the dialog is dismissed.
							if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
																	
								File voiceDir = Environment
										.getExternalStorageDirectory();
								String Efile = voiceDir.getPath()
										+ "/ExChange/Image/";
								File voiceDir1 = new File(Efile);
								if (!voiceDir1.exists()) { // 判断文件夹是否存在
									voiceDir1.mkdirs(); // 创建文件夹
								}

								Efile = Efile + "/" + fileNames;
								File photo = new File(Efile);
								BufferedOutputStream bos = null;
								try {
									bos = new BufferedOutputStream(
											new FileOutputStream(photo));
									// The photo is written as JPEG at quality 50 and the source
									// bitmap is recycled, so it must not be used after this block.
									image.compress(Bitmap.CompressFormat.JPEG,
											50, bos);
									bos.flush();
									bos.close();
									image.recycle();
								} catch (IOException e) {
									e.printStackTrace();
									if (bos != null) {
										try {
											bos.close();
										} catch (IOException closeError) {
										}
									}
									dismissLoadingDialog();
									return;
								}
								// The bitmap shown in iv_userImage after a successful upload is
								// decoded again from the saved file, not taken from the recycled
								// one.
								bitmap = FileUtils
										.decodeSampledBitmapFromResource(Efile,
												finalPreSize, finalPreSize);
								String fileString = Efile;

								imageUriList.add(fileString);

								String UploadUrl = AppConfig.NEW_SERVER_UPLOAD_URL;
								// The five form fields sent with the file. Building them reads the
								// current user's ID, so a logout made in the meantime throws here
								// and ends the upload with the dialog dismissed.
								FormBodyPart[] parts = new FormBodyPart[5];
								try {
									parts[0] = new FormBodyPart(
											"MenuCode",
											new StringBody("18600B"));
									parts[1] = new FormBodyPart(
											"DepCode",
											new StringBody(""));
									parts[2] = new FormBodyPart("action",
											new StringBody("Uploadify"));
									parts[3] = new FormBodyPart(
											"SysCode",
											new StringBody(AppVariable.INSTANCE
													.getECUserInfo().getUserId()));
									parts[4] = new FormBodyPart(
											"ThumSize",
											new StringBody("200*150"));
								} catch (Exception ex) {
									dismissLoadingDialog();
									return;
								}

								// The saved file is posted as the multipart field "Filedata" with
								// UTF-8 text parts.
								HttpMultipartPost post = new HttpMultipartPost(
										UploadUrl, "UTF-8", "Filedata",
										new String[] { fileString }, parts);
								// The progress callback posts an empty runnable, so upload
								// progress is not shown.
								post.setCallBack(new HttpMultipartPost.CallBack() {
									@Override
									public void update(Integer i) {
										runOnUiThread(new Runnable() {
											public void run() {
											}
										});
									}
								});
								post.setCallBackMsg(new HttpMultipartPost.CallBackMsg() {
									@Override
									public void msg(final String msg) {
										runOnUiThread(new Runnable() {
											public void run() {
												Boolean flag = true;
												// A server reply starting with "0" counts as
												// failure. Any other reply is split on "|" and its
												// second and third fields are joined into the stored
												// file name, for example "1|abc|.jpg" gives
												// "abc.jpg".
												if (msg.startsWith("0")) {
													flag = false;
													ToastHelper
															.displayToastLong(MyCenterActivity.this.getBaseContext(),
																	"文件上传失败，请检查网络设置");

													if (loadingDialog
															.isShowing()) {
														loadingDialog.dismiss();
													}
												} else {
													String fileName = msg
															.split("\\|")[1]
															+ msg.split("\\|")[2];
													// Recording the picture against the user runs on the
													// pool again; only the outcome is handed back to the
													// UI thread.
													GlobalApp.threadPool
															.submit(new Runnable() {
																@Override
																public void run() {

																	DaNews daNews = new DaNews();
																	final EnMessageNotice notice = daNews
																			.UploadUserPic(
																					AppVariable.INSTANCE
																							.getECUserInfo()
																							.getUserId(),
																					fileName);
																	runOnUiThread(new Runnable() {
																		@Override
																		public void run() {
																			// A notice code above zero counts as success, and
																			// only then is the new avatar bitmap shown.
																			if (notice
																					.getCode() > 0) {
																				iv_userImage.setImageBitmap(bitmap);
																				ToastHelper
																						.displayToastLong(
																								MyCenterActivity.this
																										.getApplicationContext(),
																								"上传成功");
																			} else {
																				ToastHelper
																						.displayToastLong(
																								MyCenterActivity.this
																										.getApplicationContext(),
																								"上传失败，请稍后再试");
																			}
																			if (loadingDialog != null) {
																				loadingDialog
																						.dismiss();
																			}
																		}
																	});
																}
															});

												}
											}
										});
									}
								});
								post.execute();
							} else {
								dismissLoadingDialog();
							}
						} else {
							dismissLoadingDialog();
						}

					}
				});

			}
			break;

		default:
			break;
		}
	}

	/**
	 * Safe to call from the pool thread because the dismissal is posted to the UI thread, and the
	 * null and isShowing checks make repeated calls harmless.
	 */
	private void dismissLoadingDialog() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
			}
		});
	}

	/**
	 * Binds every view field, so it must run before initComponents and initUserInfo, which
	 * dereference them; it then fills the header once.
	 */
	private void findComponents() {
		lytMyOrder = (LinearLayout) findViewById(R.id.lytMyOrder);
		lytAllOrders = (LinearLayout) findViewById(R.id.lytAllOrders);
		tv_my_attendance = (TextView) findViewById(R.id.tv_my_attendance);
		tv_my_message = (TextView) findViewById(R.id.tv_my_message);
		tv_my_account = (TextView) findViewById(R.id.tv_my_account);
		tv_my_suggest = (TextView) findViewById(R.id.tv_my_suggest);
		tv_userName = (TextView) findViewById(R.id.tv_userName);
		tv_address = (TextView) findViewById(R.id.tv_address);
		ibtn_mySetting = (ImageButton) findViewById(R.id.ibtn_mySetting);
		btnBack = (ImageView) findViewById(R.id.imgBack);
		iv_userImage = (ImageView) findViewById(R.id.iv_userImage);

		if (AppVariable.INSTANCE.getECUserInfo() == null) {
			ToastHelper.displayToastLong(this.getBaseContext(), "您当前暂未登录");
		}
		initUserInfo();
	}

	private EnUserInfo userInfo;

	/**
	 * Re-run on each later onResume; it re-reads the current user and re-attaches the same
	 * listeners, so repeated calls are harmless.
	 */
	private void initComponents() {
		userInfo = AppVariable.INSTANCE.getCurrentUser();

		lytMyOrder.setOnClickListener(onMyOrderClick);
		// 我的订单按钮
		lytAllOrders.setOnClickListener(onAllOrdersClick);
		// 我的考勤点击事件
		tv_my_attendance.setOnClickListener(onAttendanceClick);
		// 我的消息点击事件
		tv_my_message.setOnClickListener(onMyMessageClick);
		// 我的账户点击事件
		tv_my_account.setOnClickListener(onMyAccountClick);
		// 我的建议点击事件
		tv_my_suggest.setOnClickListener(onMySuggestClick);
		// 登录或注销账号
		ibtn_mySetting.setOnClickListener(onExitClick);

		// 返回主页
		btnBack.setOnClickListener(onBackClick);
		iv_userImage.setOnClickListener(onPhotoItemClick);
	}

	/**
	 * Switches the header between two states: logged out shows the login icon, placeholder text
	 * and a default picture, and logged in shows the logout icon, name, points and the avatar from
	 * the user's picture path.
	 */
	private void initUserInfo() {

		EnECUserInfo enCurrentUser = AppVariable.INSTANCE.getECUserInfo();
		if (enCurrentUser == null) {
			ibtn_mySetting.setImageResource(R.drawable.login_user);
			tv_userName.setText("暂未登录");
			tv_address.setText("");
			iv_userImage.setImageResource(R.drawable.goods_nopic);
		} else {
			ibtn_mySetting.setImageResource(R.drawable.sysmenu_quit);
			tv_userName.setText(enCurrentUser.getUserName());
			tv_address.setText("当前积分：" + enCurrentUser.getPoint());
			// The avatar is only loaded when a user is present; logged out, the layout's picture is
			// shown.
			ImageLoader.getInstance().displayImage(
					enCurrentUser.getUserPicPath(), iv_userImage,
					AppVariable.INSTANCE.getImgLoaderOptions());
		}
	}

	/**
	 * Each entry listener below follows the same rule: with no signed-in user it starts login for
	 * a result, otherwise it opens its own screen.
	 */
	private OnClickListener onMyOrderClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (AppVariable.INSTANCE.getECUserInfo() == null) {
				startLoginActivity();
			} else {
				Intent intent = new Intent(MyCenterActivity.this.getBaseContext(),
						ExMyGoodsActivity.class);
				MyCenterActivity.this.startActivity(intent);
			}
		}
	};

	private OnClickListener onAllOrdersClick = new OnClickListener() {
		public void onClick(View paramView) {
			if (AppVariable.INSTANCE.getECUserInfo() == null) {
				startLoginActivity();
			} else {
				Intent intent = new Intent(MyCenterActivity.this.getBaseContext(),
						ExMyOrders.class);
				MyCenterActivity.this.startActivity(intent);
			}
		}
	};

	private OnClickListener onMyMessageClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (AppVariable.INSTANCE.getECUserInfo() == null) {
				startLoginActivity();
			} else {
				Intent intent = new Intent(MyCenterActivity.this.getBaseContext(),
						ExMyMessages.class);
				MyCenterActivity.this.startActivity(intent);
			}
		}
	};

	private OnClickListener onMyAccountClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (AppVariable.INSTANCE.getECUserInfo() == null) {
				startLoginActivity();
			} else {
				Intent intent = new Intent(MyCenterActivity.this.getBaseContext(),
						ExMyAccountActivity.class);
				MyCenterActivity.this.startActivity(intent);
			}
		}
	};

	private OnClickListener onMySuggestClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (AppVariable.INSTANCE.getECUserInfo() == null) {
				startLoginActivity();
			} else {
				Intent intent = new Intent(MyCenterActivity.this.getBaseContext(),
						ExSuggestActivity.class);
				MyCenterActivity.this.startActivity(intent);
			}
		}
	};

	/**
	 * The settings button doubles as login and logout. Logging out first asks for confirmation;
	 * "否" passes a null listener, so it only closes the dialog.
	 */
	private OnClickListener onExitClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (AppVariable.INSTANCE.getECUserInfo() == null) {
				startLoginActivity();
			} else {
				new AlertDialog.Builder(MyCenterActivity.this)
						.setTitle("确认")
						.setMessage("您确定注销账号吗？")
						.setPositiveButton("是",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// 清除配置表中保存的信息
										AppVariable.INSTANCE
												.cleanECUserInfo();
										// Besides clearing the in-memory user, the stored user ID
										// and password under the "GLOABAL_EC_USERINFO" group are
										// overwritten with empty strings.
										DaKeyPairConfig dal = new DaKeyPairConfig();
										EnKeyPairConfig config = new EnKeyPairConfig(
												"CurrentUserID_GLOABAL",
												"",
												"GLOABAL_EC_USERINFO");
										dal.setKeyPairConfig(config);
										config = new EnKeyPairConfig(
												"CurrentPassword_GLOABAL",
												"",
												"GLOABAL_EC_USERINFO");
										dal.setKeyPairConfig(config);

										// Redraws the header at once in its logged-out state,
										// since no activity result follows a logout.
										initUserInfo();
										ToastHelper.displayToastLong(
												MyCenterActivity.this.getBaseContext(),
												"注销成功");
									}
								}).setNegativeButton("否", null).show();
			}
		}
	};

	private OnClickListener onBackClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			MyCenterActivity.this.finish();
		}
	};

	/**
	 * Request code 1 here is matched in onActivityResult, where a result code of 1 reloads the
	 * user header.
	 */
	private void startLoginActivity() {
		Intent intent = new Intent(MyCenterActivity.this.getBaseContext(),
				LoginActivity.class);
		startActivityForResult(intent,1);
	}
	
	private OnClickListener onAttendanceClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (AppVariable.INSTANCE.getECUserInfo() == null) {
				startLoginActivity();
			} else {
				Intent intent = new Intent(MyCenterActivity.this.getBaseContext(),
						ExMyAttendance.class);
				MyCenterActivity.this.startActivity(intent);
			}
		}
	};
	/**
	 * Changing the avatar needs a signed-in user, because the upload sends that user's ID; without
	 * one, login is opened and the picker is not.
	 */
	private OnClickListener onPhotoItemClick = new OnClickListener() {

		@Override
		public void onClick(View paramView) {
			if (AppVariable.INSTANCE.getECUserInfo() == null) {
				startLoginActivity();
				return;
			}
			Intent intent = new Intent(MyCenterActivity.this.getBaseContext(),
					ActRepairsSelectPicPopupWindow.class);
			// Uses the same request code 1 as login; the picked photo is handled through its
			// result code RETURN_RESULT_GETPHOTO.
			MyCenterActivity.this.startActivityForResult(intent, 1);
		}
	};
}
