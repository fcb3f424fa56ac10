/*
 * Registers a new account from a user ID and a password typed twice, then opens the main screen
 * once the server confirms. Input is checked on the UI thread. The request runs on a GlobalApp
 * pool thread, and its result is handled back on the UI thread through runOnUiThread. The progress
 * dialog's cancel listener sets a volatile flag that both the worker and the UI callback read, so
 * a cancelled attempt's result is dropped. The Back key must be pressed twice within two seconds
 * to exit.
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
import android.widget.Toast;

import com.erp.wine.AppConfig;
import com.erp.wine.AppVariable;
import com.erp.wine.GlobalApp;
import com.erp.wine.R;
import com.erp.wine.common.BaseActivity;
import com.erp.wine.entity.EnECUserInfo;

import java.util.HashMap;
import java.util.Map;

import nd.erp.android.util.ToastHelper;
import nd.erp.sdk.http.HTTPMethod;
import nd.erp.sdk.http.HTTPRequestParam;

public class ExRegisterActivity extends BaseActivity {
    private EditText txtPwd;
    private EditText txtPwd2;
    private EditText txtUserID;
    private Button btnSubmit;
    private Button btnCancel;
    private boolean isAutoLogin = false;

    /**
     * Volatile because the UI thread writes it (on click and on dialog cancel) and the pool thread
     * reads it before initVppConfig.
     */
    private volatile boolean isCancelLogin = false;
    private ProgressDialog dialog;
    private ImageView imgBack;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ex_register);

        // findComponents must run first, because initComponents attaches listeners to the fields
        // it assigns.
        findComponents();
        initComponents();
    }

    private void findComponents() {
        txtUserID = (EditText) findViewById(R.id.txtUserID);
        txtPwd = (EditText) findViewById(R.id.txtPwd);
        // The submit and cancel fields are bound to the layout's btnLogin and btnRegister ids.
        btnSubmit = (Button) findViewById(R.id.btnLogin);
        btnCancel = (Button) findViewById(R.id.btnRegister);
        txtPwd2 = (EditText) findViewById(R.id.txtPwd2);
        imgBack = (ImageView)findViewById(R.id.imgBack);

    }

    private void initComponents() {
        AppVariable.INSTANCE.setContext(getApplicationContext());

        btnSubmit.setOnClickListener(btnSubmit_onClick);
        btnCancel.setOnClickListener(btnCancel_onClick);
        // The back image shares the cancel listener, so both only finish the screen.
        imgBack.setOnClickListener(btnCancel_onClick);

    }
    private View.OnClickListener btnSubmit_onClick = new View.OnClickListener() {
        public void onClick(View v) {
            // Reset on each submit so that a cancel from an earlier attempt does not hide this
            // attempt's result.
            isCancelLogin = false;
           final String userID = txtUserID.getText().toString();
          final   String pwd = txtPwd.getText().toString();
            String pwd2 = txtPwd2.getText().toString();

            // Checks run in order: empty ID or password, then empty confirmation, then mismatch.
            // Each check dismisses any dialog still showing and returns early. For example, "abc"
            // and "abd" fail only the third check, which clears just the confirmation field.
            if (userID.isEmpty() || pwd.isEmpty()) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }

                ToastHelper.displayToastShort(ExRegisterActivity.this,
                        "用户名和密码不能为空");
                return;
            }
            if (pwd2.isEmpty()) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }

                ToastHelper.displayToastShort(ExRegisterActivity.this,
                        "请再次输入密码");
                return;
            }
            if(!pwd.equals(pwd2))
            {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }

                ToastHelper.displayToastShort(ExRegisterActivity.this,
                        "您两次输入的密码不匹配，请重新输入");
                txtPwd2.setText("");
                return;
            }

            // The dialog is indeterminate and is made cancelable afterwards. Cancelling it only
            // raises the flag and clears the password; the HTTP request still completes.
            dialog = ProgressDialog.show(ExRegisterActivity.this,"正在提交注册信息", "请稍候", true,false);
            dialog.setCancelable(true);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    isCancelLogin = true;
                    isAutoLogin = false;
                    txtPwd.setText("");

                }
            });
            final String password = pwd;

            GlobalApp.threadPool.submit(new Runnable() {
                @Override
                public void run() {
                    // A GET to the UserRegister endpoint under NEW_SERVER_URL. The user ID is sent
                    // as both UserName and UserPhone, and the device fields are sent empty.
                    HTTPRequestParam param = new HTTPRequestParam(
                            HTTPMethod.GET,
                            GlobalApp.getServerAPIUrl(
                                    AppConfig.NEW_SERVER_URL,
                                    "UserRegister"));
                    Map<String, String> p = new HashMap<String, String>();
                    p.put("UserName", userID);
                    p.put("UserPhone", userID);
                    p.put("Password", password);
                    p.put("osType", "android");
                    p.put("deviceName", "");
                    p.put("deviceUUIDHash", "");
                    p.put("sdkVersion", "");

                    param.setParams(p);
                    // Blocks this pool thread until the response is parsed; a null result counts
                    // as failure.
                    final EnECUserInfo checker =
                            sendRequest(param, EnECUserInfo.class);

                    // The flag can still flip after this check, which is why the UI callback tests
                    // it again before acting.
                    if (!isCancelLogin && checker != null){
                        GlobalApp.initVppConfig(getApplicationContext(), checker);
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The dialog is dismissed before any outcome check, so it closes even
                            // when the result is dropped.
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }

                            if (isCancelLogin) {

                                return;
                            }


                            // Success needs a non-empty UserPhone in the response. A non-null
                            // response with a null or empty phone takes the failure branch.
                            if (checker != null
                                    && checker.getUserPhone() != null
                                    && !checker.getUserPhone().isEmpty()) {

                                startActivity(new Intent(
                                        ExRegisterActivity.this, MainActivity.class));
                                // Finishing keeps this screen out of the back stack behind
                                // MainActivity.
                                finish();
                                ToastHelper.displayToastLong(
                                        ExRegisterActivity.this, "恭喜您，注册成功！");

                            } else {
                                String error = "注册失败";

                                ToastHelper.displayToastShort(
                                        ExRegisterActivity.this, error);

                                isAutoLogin = false;

                                // Both password fields are cleared and the user ID is kept for a
                                // retry.
                                txtPwd.setText("");
                                txtPwd2.setText("");
                            }
                        }

                    });
                }
            });
        }
    };

    private View.OnClickListener btnCancel_onClick = new View.OnClickListener() {
        public void onClick(View v) {


           finish();

        }
    };


    /**
     * Time of the last Back press. Starting at 0 makes the first press always show the hint.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Example: exitTime is 0 and Back is pressed at 10000 ms, so the hint shows and exitTime
        // becomes 10000. A press at 11500 gives 1500 ≤ 2000, so the app finishes and the process
        // exits. A press at 13000 instead would show the hint again. Returning true consumes the
        // key.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(ExRegisterActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);


    }
}
