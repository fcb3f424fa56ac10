/*
 * Login screen for the JIU server. On start it reads the last logged-in user on a pool thread; if
 * a telephone is stored, it fills the fields and clicks Login itself. A login sends a GET with a
 * lock string, reads a list of users, and uses the first entry. On success it initializes the app
 * config, stores the user name and password as key-pair settings, and finishes with result 1. A
 * volatile cancel flag set by the progress dialog lets the worker and the UI callback drop a
 * cancelled attempt.
 */
package com.erp.wine.view;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.erp.wine.AppConfig;
import com.erp.wine.AppVariable;
import com.erp.wine.GlobalApp;
import com.erp.wine.R;
import com.erp.wine.common.BaseActivity;
import com.erp.wine.da.DaKeyPairConfig;
import com.erp.wine.da.DaUser;
import com.erp.wine.entity.EnECUserInfo;
import com.erp.wine.entity.EnKeyPairConfig;
import com.erp.wine.jiu.JIURegisterActivity;
import com.erp.wine.jiu.entity.EnJIUUserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.erp.android.util.ToastHelper;
import nd.erp.sdk.http.HTTPMethod;
import nd.erp.sdk.http.HTTPRequestParam;

public class LoginActivity extends BaseActivity {
	private EditText txtUserID;
	private EditText txtPwd;
	private TextView btnCancel;
	private Button btnLogin;
    private TextView btnRegister;
	private boolean isAutoLogin = false;

	/**
	 * Volatile because the UI thread sets it and the pool thread reads it before initJIUAppConfig.
	 */
	private volatile boolean isCancelLogin = false;
    private ProgressDialog dialog;
    private ImageView imgBack;
    private long exitTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);

		findComponents();
		initComponents();
	}

	private void findComponents() {
        txtUserID = (EditText) findViewById(R.id.txtUserID);
        txtPwd = (EditText) findViewById(R.id.txtPwd);
        btnLogin = (Button) findViewById(R.id.btnLogin);
        btnRegister = (TextView) findViewById(R.id.btnRegister);
        btnCancel = (TextView) findViewById(R.id.btnCancel);
        imgBack = (ImageView)findViewById(R.id.imgBack);

	}

	private void initComponents() {
		AppVariable.INSTANCE.setContext(getApplicationContext());

		btnLogin.setOnClickListener(btnLogin_onClick);
        btnRegister.setOnClickListener(btnRegister_onClick);
        // Only the back image gets the cancel listener, which just finishes the screen.
        imgBack.setOnClickListener(btnCancel_onClick);

		getLastLoginUser();
	}
    private void getLastLoginUser(){
        // The stored user is read on a pool thread, and the fields are only touched inside
        // runOnUiThread.
        GlobalApp.threadPool.submit(new Runnable() {

            public void run() {
                DaUser dal = new DaUser();
                final EnECUserInfo user = dal.getLoginUserInfo();


                runOnUiThread(new Runnable() {
                    public void run() {



                        if(user!=null) {
                            final String tel = user.getTelephone();
                            // Auto-login needs a non-empty stored telephone, which is used as the
                            // user ID. performClick runs btnLogin_onClick right away on the UI
                            // thread, as a tap would.
                            if (tel != null && !tel.isEmpty()) {
                                isAutoLogin = true;

                                txtUserID.setText(tel);
                                txtPwd.setText(user.getUserPassword());

                                btnLogin.performClick();
                            }
                        }


                    }
                });
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key press sets result 0 before default handling. A later successful login replaces
        // it with 1.
        setResult(0);
        return super.onKeyDown(keyCode, event);
    }

	private View.OnClickListener btnLogin_onClick = new View.OnClickListener() {
		public void onClick(View v) {

			isCancelLogin = false;

			 // The dialog appears before the inputs are checked, so the empty-field branch has to
			 // dismiss it.
			 dialog = ProgressDialog.show(LoginActivity.this,"正在登录", "请稍候", true,false);
			dialog.setCancelable(true);
			// Cancelling does not stop the request; it only marks the result to be ignored and
			// clears the password.
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialogInterface) {
					isCancelLogin = true;
					isAutoLogin = false;

					txtPwd.setText("");
				}
			});

			final String userID = txtUserID.getText().toString();
			 final String pwd = txtPwd.getText().toString();
			if (userID.isEmpty() || pwd.isEmpty()) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }

				ToastHelper.displayToastShort(LoginActivity.this,
						"用户名和密码不能为空");
				return;
			}
            final String password = pwd;

			GlobalApp.threadPool.submit(new Runnable() {
				@Override
				public void run() {
					// A GET to the Login endpoint under JIU_SERVER_URL, with the user name,
					// password and configured lock string.
					HTTPRequestParam param = new HTTPRequestParam(
							HTTPMethod.GET,
							GlobalApp.getJIUAPIUrl(
									AppConfig.JIU_SERVER_URL,
									"Login"));
					Map<String, String> p = new HashMap<String, String>();
					p.put("userName", userID);
					p.put("password", pwd);
					p.put("lockstr", AppConfig.JIU_SERVER_LOCKSTR);
					param.setParams(p);
					// Blocks the pool thread; only the first list element is used afterwards.
					final List<EnJIUUserInfo> checker =
							sendRequestForList(param, EnJIUUserInfo.class);

					// Config is initialized only when not cancelled and when the first entry has a
					// user name. An empty or null list skips it.
					if (!isCancelLogin && checker != null && checker.size()>0 && checker.get(0).getUserName() != null) {
						GlobalApp.initJIUAppConfig(getApplicationContext(),checker.get(0));
					}

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }

                            if (isCancelLogin) {
                                return;
                            }

                                // Adds the nickname condition to the worker's checks; failing any
                                // of them goes to the error branch.
                                if (checker != null
                                        && checker.size()>0
                                        && checker.get(0).getUserName()!= null
                                        && checker.get(0).getNickName() != "") {


                                    // Both values are written under one group on the UI thread,
                                    // keyed by user name and by password.
                                    DaKeyPairConfig dal= new DaKeyPairConfig();
                                    EnKeyPairConfig config = new EnKeyPairConfig("CurrentUserID_GLOABAL",
                                            checker.get(0).getUserName(), "GLOABAL_EC_USERINFO");
                                    dal.setKeyPairConfig(config);
                                    EnKeyPairConfig config1 = new EnKeyPairConfig("CurrentPassword_GLOABAL",
                                            password, "GLOABAL_EC_USERINFO");
                                    dal.setKeyPairConfig(config1);

                                    // Result 1 tells the caller that login succeeded.
                                    setResult(1);
                                    LoginActivity.this.finish();

                                } else {
                                    String error = "登录校验失败";

                                    ToastHelper.displayToastShort(
                                            LoginActivity.this, error);

                                    isAutoLogin = false;

                                    // Only the password is cleared, so the user ID stays for a
                                    // retry.
                                    txtPwd.setText("");
                                }
						}

					});
				}
			});
		}
	};
    private View.OnClickListener btnRegister_onClick = new View.OnClickListener() {
        public void onClick(View v) {

            // The register screen opens on top, and this screen stays in the back stack.
            LoginActivity.this.startActivity(new Intent(
                    LoginActivity.this,  JIURegisterActivity.class));


        }
    };

    private View.OnClickListener btnCancel_onClick = new View.OnClickListener() {
        public void onClick(View v) {

            LoginActivity.this.finish();

        }
    };

}
