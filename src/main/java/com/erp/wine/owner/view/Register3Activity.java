/*
 * Third registration step: collects a password, its confirmation and agreement to the terms, then
 * registers the user on the server. Every edit to either password field and every change of the
 * checkbox runs inputChange, which enables the next-step button only when all rules hold. Tapping
 * the button hashes the password on a worker thread and sends the UsrRegister received from the
 * launching screen to UserApi/Register. On success it passes the returned message as the user id,
 * together with the updated UsrRegister, to Register4Activity. The back button and the back key
 * both ask for confirmation before restarting registration at RegisterActivity.
 */
package com.erp.wine.owner.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;

import com.erp.wine.AppConfig;
import com.erp.wine.GlobalApp;
import com.erp.wine.R;
import com.erp.wine.entity.EnMessageNotice;
import com.erp.wine.owner.entity.UsrRegister;

import java.util.HashMap;
import java.util.Map;

import nd.erp.android.common.BizJSONRequest;
import nd.erp.android.util.PDescHelper;
import nd.erp.android.util.ToastHelper;

public class Register3Activity extends Activity {
    private static String TAG = "Register3Activity";
    private ImageButton btnBack;
    private Button btnStep3;
    private CheckBox chkRead;
    private Intent intent;
    /**
     * Latest text of each password field, refreshed by inputChange and the checkbox listener; the
     * worker thread reads password when hashing.
     */
    private String password;
    private String rePassword;
    /**
     * Server reply, written on the worker thread and read by the UI-thread callback that follows
     * it.
     */
    private EnMessageNotice m;
    /**
     * Set while a Register request is in flight so repeated taps are ignored; cleared on the UI
     * thread once the reply is handled.
     */
    private boolean sending;
    private EditText txtPassword;
    private EditText txtRePassword;
    private UsrRegister usrRegister;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_step3);
        // Expects the launching activity to have put a UsrRegister extra under "usrRegister",
        // already holding the mobile number and verification code read later.
        usrRegister = (UsrRegister) getIntent().getExtras().get("usrRegister");
        findComponent();
        // Listeners are attached only after findComponent has filled the view fields they use.
        initComponentListener();
    }

    private void findComponent() {
        txtPassword = (EditText) findViewById(R.id.txtPassword);
        txtRePassword = (EditText) findViewById(R.id.txtRePassword);
        btnStep3 = (Button) findViewById(R.id.btnStep3);
        chkRead = (CheckBox) findViewById(R.id.chkRead);
        btnBack = (ImageButton) findViewById(R.id.btnBack);
    }

    private void initComponentListener() {
        btnStep3.setOnClickListener(btnStep3_onClick);
        txtPassword.addTextChangedListener(txtPassword_TextWatcher);
        txtRePassword.addTextChangedListener(txtRePassword_TextWatcher);
        chkRead.setOnCheckedChangeListener(chkRead_OnCheckedChangeListener);
        btnBack.setOnClickListener(btnBack_OnClickListener);
    }

    private View.OnClickListener btnStep3_onClick = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            GoToStep4();
        }
    };

    private void GoToStep4() {
        // Drop the tap while a request is still pending.
        if (sending) {
            return;
        }
        sending = true;
        // Holds the plain password only until the worker replaces it with the hash.
        usrRegister.setSPassword(password);
        GlobalApp.threadPool.submit(new Runnable() {
            public void run() {
                Map<String, String> p = new HashMap<String, String>();
                p.put("SMobileNo", usrRegister.getSMobileNo());
                // Starts as the plain text so the request still carries a value if hashing throws.
                String encrypted = password;
                try {
                    encrypted = PDescHelper.ERP_MD5encrypt(password);// 密码MD5加密
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                p.put("SPassword", encrypted);
                // The hashed value stays in usrRegister, so Register4Activity later logs in with
                // the hash (or the plain text if hashing threw).
                usrRegister.setSPassword(encrypted);
                // The verification code must already be set in the received UsrRegister, since
                // toString is called on it.
                p.put("IdenCode", usrRegister.getIdenCode().toString());
                String url = GlobalApp.getAPIUrl(
                        AppConfig.PROPERTY_SERVER_URL, "UserApi", "Register");
                // Created before the call so the catch block has an object to mark as failed.
                m = new EnMessageNotice();
                try {
                    m = BizJSONRequest.sendForEntity(url, null, usrRegister,
                            EnMessageNotice.class);
                } catch (Exception e) {
                    // Any exception becomes code -1, which the callback treats as failure.
                    m.setCode(-1);
                    m.setMessage("访问服务器出错");
                }
                runOnUiThread(new Runnable() {
                    public void run() {
                        sending = false;
                        // Any non-negative code counts as success; for example 0 proceeds, while
                        // -1 from the catch shows the toast.
                        if (m.getCode() >= 0) {
                            intent = new Intent(getBaseContext(),
                                    Register4Activity.class);
                            // The server message is passed on as the new user id.
                            intent.putExtra("userId", m.getMessage());
                            intent.putExtra("usrRegister", usrRegister);
                            startActivity(intent);
                            // finish removes this step from the back stack.
                            finish();
                        } else {
                            // On failure the form is left as it is, so the user can retry.
                            ToastHelper.displayToastLong(getBaseContext(),
                                    "注册失败" + m.getMessage());
                        }
                    }
                });
            }
        });
    }

    private TextWatcher txtPassword_TextWatcher = new TextWatcher() {
        public void afterTextChanged(Editable s) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
            inputChange();
        }
    };

    private TextWatcher txtRePassword_TextWatcher = new TextWatcher() {
        public void afterTextChanged(Editable s) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
            inputChange();
            // password was just refreshed by inputChange, so this checks the current first field;
            // the hint reappears on every change to the confirmation while the password is short,
            // e.g. with "abc" on each keystroke.
            if (password.length() < 6) {
                ToastHelper.displayToastLong(getBaseContext(), "密码不能小于6位");
            }
        }
    };

    /**
     * 注册条款Checkbox事件
     * **/
    private CompoundButton.OnCheckedChangeListener chkRead_OnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView,
                boolean isChecked) {
            inputChange();
            password = txtPassword.getText().toString();
            rePassword = txtRePassword.getText().toString();
            // The mismatch hint is shown on both checking and unchecking the box.
            if (!password.equals(rePassword)) {
                ToastHelper.displayToastLong(getBaseContext(), "两次密码输入不一致");
            }
        }
    };

    /**
     * 判断输入是否符合条件
     * **/
    private void inputChange() {
        password = txtPassword.getText().toString();
        rePassword = txtRePassword.getText().toString();
        Boolean bValid = true;

        // Example: checked with "abc123" in both fields enables the button; "abc12",
        // "abc123"/"abc124", or an unchecked box disables it.
        if (chkRead.isChecked()) {
            if (password.length() < 6)
                bValid = false;
            if (!password.equals(rePassword))
                bValid = false;
        } else {
            bValid = false;
        }

        // The background drawable switches with the enabled state, so the button also looks
        // disabled.
        if (bValid) {
            btnStep3.setEnabled(true);
            btnStep3.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.step_button));
        } else {
            btnStep3.setEnabled(false);
            btnStep3.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.step_button_disable));
        }
    }

    private View.OnClickListener btnBack_OnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            cancelRegister();
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean returnResult = false;
        switch (keyCode) {
        // The back key is consumed and routed to the same confirmation as the back button instead
        // of closing the activity.
        case KeyEvent.KEYCODE_BACK:
            cancelRegister();
            returnResult = true;
            break;
        default:
            returnResult = super.onKeyDown(keyCode, event);
            break;
        }
        return returnResult;
    }

    private void cancelRegister() {
        // The positive button restarts at step one and drops the data gathered so far; the
        // negative button only dismisses the dialog.
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("友情提醒")
                .setMessage("您还没有完成注册，确定要返回重新注册吗")
                .setPositiveButton("确定",
                        new android.content.DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                    int which) {
                                intent = new Intent(getBaseContext(),
                                        RegisterActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        }).setNegativeButton("取消", null).create().show();
    }
}
