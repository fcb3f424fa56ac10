/*
 * Final registration step: shows the new login account, which is the mobile number, and on request
 * logs the user in with the registered credentials. A worker thread calls UserApi/CheckPower with
 * the mobile number and the password that the previous step stored in UsrRegister. On success it
 * copies that password into the returned user info and initialises the app, then the UI thread
 * opens MainActivity. The back button and the back key both go to LoginActivity.
 */
package com.erp.wine.owner.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.erp.wine.AppConfig;
import com.erp.wine.GlobalApp;
import com.erp.wine.R;
import com.erp.wine.common.BaseActivity;
import com.erp.wine.entity.EnLoginChecker;
import com.erp.wine.owner.entity.UsrRegister;
import com.erp.wine.view.LoginActivity;
import com.erp.wine.view.MainActivity;

import java.util.HashMap;
import java.util.Map;

import nd.erp.android.util.ToastHelper;
import nd.erp.sdk.http.HTTPMethod;
import nd.erp.sdk.http.HTTPRequestParam;

public class Register4Activity extends BaseActivity {
    private static String TAG = "RegisterActivity";
    private Button btnStep4;
    private ImageButton btnBack;
    private UsrRegister usrRegister;
    private Intent intent;
    private EditText txtPhoneNumber;
    private TextView txtHit7;
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_step4);
        // Both extras must be present; "userId" is the message from the Register reply, and
        // toString is called on it directly.
        usrRegister = (UsrRegister) getIntent().getExtras().get("usrRegister");
        userId = getIntent().getExtras().get("userId").toString();
        findComponent();
        initComponentListener();
    }

    private void findComponent() {
        btnStep4 = (Button) findViewById(R.id.btnStep4);
        btnBack = (ImageButton) findViewById(R.id.btnBack);
        txtHit7 = (TextView) findViewById(R.id.txtHit7);
        // The mobile number doubles as the login account name.
        txtHit7.setText("您的登录账号为：" + usrRegister.getSMobileNo());
    }

    private void initComponentListener() {
        btnStep4.setOnClickListener(btnStep4_onClick);
        btnBack.setOnClickListener(btnBack_OnClickListener);
    }

    private View.OnClickListener btnStep4_onClick = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            GlobalApp.threadPool.submit(new Runnable() {
                public void run() {
                    HTTPRequestParam param = new HTTPRequestParam(
                            HTTPMethod.GET, GlobalApp.getAPIUrl(
                                    AppConfig.PROPERTY_SERVER_URL, "UserApi",
                                    "CheckPower"));
                    Map<String, String> p = new HashMap<String, String>();
                    p.put("sLoginName", usrRegister.getSMobileNo());
                    // This is the value set in step three, which is the hashed password unless
                    // hashing threw there.
                    p.put("sPassword", usrRegister.getSPassword());
                    p.put("osType", "android");
                    p.put("deviceName", "");
                    p.put("deviceUUIDHash", "");
                    p.put("sdkVersion", "");
                    param.setParams(p);
                    // sendRequest comes from BaseActivity; a null result is handled below as a
                    // failed check.
                    final EnLoginChecker checker = Register4Activity.this
                            .sendRequest(param, EnLoginChecker.class);
                    // App state is initialised here, still on the worker thread, so it is ready
                    // before MainActivity starts.
                    if (checker != null && checker.getIsSuccess()) {
                        checker.getUserinfo().setPassword(
                                usrRegister.getSPassword());
                        GlobalApp.initApp(
                                Register4Activity.this.getApplicationContext(),
                                checker.getUserinfo());
                    }
                    Register4Activity.this.runOnUiThread(new Runnable() {
                        public void run() {
                            // Repeats the test above; checker is final so the UI runnable can read
                            // it, and the error info is appended only when a response exists.
                            if (checker == null || !checker.getIsSuccess()) {
                                ToastHelper.displayToastLong(getBaseContext(),
                                        "登录校验失败:" + (checker != null ? checker.getErrorInfo() : ""));
                            } else {
                                startActivity(new Intent(getBaseContext(),
                                        MainActivity.class));
                                finish();
                            }
                        }
                    });
                }
            });
        }
    };

    private View.OnClickListener btnBack_OnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Leaving this step goes to the login screen rather than back through the registration
            // steps.
            intent = new Intent(getBaseContext(), LoginActivity.class);
            startActivity(intent);
            finish();
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean returnResult = false;
        switch (keyCode) {
        // The back key is consumed and behaves like the back button.
        case KeyEvent.KEYCODE_BACK:
            intent = new Intent(getBaseContext(), LoginActivity.class);
            startActivity(intent);
            finish();
            returnResult = true;
            break;
        default:
            returnResult = super.onKeyDown(keyCode, event);
            break;
        }
        return returnResult;
    }
}
