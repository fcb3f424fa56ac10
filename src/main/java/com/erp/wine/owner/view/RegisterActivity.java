/*
 * First registration step: takes a phone number, asks the server to send an SMS verification code,
 * and on success opens Register2Activity with a new UsrRegister holding that number. The button
 * stays disabled until the field is non-empty. Tapping it, or the keyboard's Next action while it
 * is enabled, calls GoToStep2. GoToStep2 shows a loading panel, posts to UserApi/SendSmsIdenCode
 * on the shared thread pool, and handles the reply on the UI thread, where the sending flag and
 * the panel are reset. Back leaves for LoginActivity.
 */
package com.erp.wine.owner.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.erp.wine.AppConfig;
import com.erp.wine.AppVariable;
import com.erp.wine.GlobalApp;
import com.erp.wine.R;
import com.erp.wine.entity.EnMessageNotice;
import com.erp.wine.owner.entity.UsrRegister;
import com.erp.wine.view.LoginActivity;

import java.util.HashMap;
import java.util.Map;

import nd.erp.android.util.ToastHelper;
import nd.erp.sdk.http.HttpRequest;

/**
 * 用户注册第一步：手机确认
 * 
 * **/
public class RegisterActivity extends Activity {
    private Button btnStep1;
    private Intent intent;
    private ImageButton btnBack;
    private UsrRegister usrRegister;
    private EnMessageNotice m;
    private EditText txtPhoneNumber;
    /**
     * Current field text, kept up to date by changeKeyInput and read by the worker thread as the
     * request value.
     */
    private String phoneNumber;
    private LinearLayout loading;
    private TextView loadingTitle;
    /**
     * True while a code request is pending; guards against a second request from a double tap or
     * the keyboard action.
     */
    private boolean sending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_step1);
        // A fresh object each time step one starts, so data from an abandoned attempt is not
        // carried over.
        usrRegister = new UsrRegister();
        findComponents();
        initComponents();
    }

    private void findComponents() {
        btnStep1 = (Button) findViewById(R.id.btnStep1);
        txtPhoneNumber = (EditText) findViewById(R.id.txtPhoneNumber);
        btnBack = (ImageButton) findViewById(R.id.btnBack);
        loading = (LinearLayout) findViewById(R.id.register_progress);
        loadingTitle = (TextView) findViewById(R.id.current_action);
        loadingTitle.setText("验证码发送中");
    }

    /**
     * 组件初始化
     * **/
    private void initComponents() {
        btnStep1.setOnClickListener(btnStep1_onClick);
        // Starts disabled because the field starts empty; changeKeyInput toggles it from then on.
        btnStep1.setEnabled(false);
        txtPhoneNumber.addTextChangedListener(txtPhoneNumber_TextWatcher);
        txtPhoneNumber.setOnEditorActionListener(onEditorActionListener);// 软键盘按钮事件
        btnBack.setOnClickListener(btnBack_OnClickListener);
    }

    private View.OnClickListener btnStep1_onClick = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            loadingTitle.setText("验证码发送中");
            GoToStep2();
        }
    };

    private void GoToStep2() {
        // Ignore the call while a request is pending.
        if (sending) {
            return;
        }
        sending = true;
        // The panel is shown before the request and hidden in the UI callback on both success and
        // failure.
        setLoadingLayout(true);
        GlobalApp.threadPool.submit(new Runnable() {
            public void run() {
                Map<String, String> p = new HashMap<String, String>();
                p.put("phone", phoneNumber);
                HttpRequest request = new HttpRequest();
                String url = GlobalApp.getAPIUrl(
                        AppConfig.PROPERTY_SERVER_URL, "UserApi",
                        "SendSmsIdenCode");
                m = new EnMessageNotice();
                try {
                    // The phone number is sent as a POST form field, together with the app's
                    // request headers.
                    m = request.sendPostRequestForEntity(url, p, null,
                            AppVariable.INSTANCE.getReqHeader(),
                            EnMessageNotice.class);
                } catch (Exception e) {
                    // Network or parse exceptions become code -1 with a generic message.
                    m.setCode(-1);
                    m.setMessage("访问服务器出错");
                }
                runOnUiThread(new Runnable() {
                    public void run() {
                        setLoadingLayout(false);
                        sending = false;
                        // Only code 0 counts as success here, and m is checked for null as well;
                        // for example, a reply with code 1 shows a toast with the server's message
                        // and stays on this screen.
                        if (m != null && m.getCode() == 0) {
                            setLoadingLayout(false);
                            intent = new Intent(getBaseContext(),
                                    Register2Activity.class);
                            // The number is stored only after the server has accepted it.
                            usrRegister.setSMobileNo(phoneNumber);
                            intent.putExtra("usrRegister", usrRegister);
                            startActivity(intent);
                            // finish removes this screen from the back stack.
                            finish();
                        } else if (m != null) {
                            ToastHelper.displayToastLong(getBaseContext(),
                                    "获取验证码失败:" + m.getMessage());
                        } else {
                            ToastHelper.displayToastLong(getBaseContext(),
                                    "获取验证码失败");
                        }
                    }
                });
            }
        });
    }

    private TextWatcher txtPhoneNumber_TextWatcher = new TextWatcher() {
        public void afterTextChanged(Editable s) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
            changeKeyInput();
        }
    };

    private View.OnClickListener btnBack_OnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            intent = new Intent(getBaseContext(), LoginActivity.class);
            startActivity(intent);
            finish();
        }
    };

    /**
     * 键盘上的"next"、"Done"、“go”、“发信息”按钮的action是在OnEditorListener里捕获，
     * 监听用户点击发生后的事件
     * **/
    private TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            switch (actionId) {
            // Next acts like the button only when the button is enabled, so an empty field does
            // not trigger a request.
            case EditorInfo.IME_ACTION_NEXT:// IME_ACTION_NEXT事件
                if (btnStep1.isEnabled()) {
                    GoToStep2();
                }
                break;
            default:
                break;
            }
            // Returns true for every action, so the keyboard's default handling never runs.
            return true;
        }
    };

    /**
     * 判断输入是否符合条件
     * **/
    private void changeKeyInput() {
        // Only emptiness is checked; any non-empty text, e.g. "1", enables the button, and the
        // format is left to the server.
        phoneNumber = txtPhoneNumber.getText().toString();
        if (phoneNumber.equals("")) {
            btnStep1.setEnabled(false);
            btnStep1.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.step_button_disable));
        } else {
            btnStep1.setEnabled(true);
            btnStep1.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.step_button));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean returnResult = false;
        switch (keyCode) {
        // The back key is consumed and goes to the login screen.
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

    private void setLoadingLayout(boolean state) {
        if (state) {
            loading.setVisibility(View.VISIBLE);
        } else {
            // GONE also frees the panel's space in the layout.
            loading.setVisibility(View.GONE);
        }
    }
}
