/*
 * Collects a new account's user ID, password (entered twice), phone number and email, and checks
 * them on the UI thread. It then sends the registration through bzJIUHelper.Regn on the shared
 * GlobalApp thread pool and applies the reply back on the UI thread. A cancelable progress dialog,
 * held in the dialog field, stays up for the whole request. The back key is intercepted so that
 * two presses within two seconds end the whole process, while the back image and the cancel button
 * only close this screen.
 */
package com.erp.wine.jiu;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.erp.wine.AppVariable;
import com.erp.wine.GlobalApp;
import com.erp.wine.R;
import com.erp.wine.common.BaseActivity;
import com.erp.wine.jiu.bz.bzJIUHelper;
import com.erp.wine.jiu.entity.EnJIUReturnMsg;

import nd.erp.android.util.ToastHelper;

/**
 * 注册界面
 */
public class JIURegisterActivity extends BaseActivity {
    private Button btnSubmit;
    private Button btnCancel;
    private EditText txtUserID;
    private EditText txtPwd;
    private EditText txtPhoneNumber;
    private EditText txtEmail;
    private EditText txtPwd2;
    private ImageView imgBack;
    private ProgressDialog dialog;

    /**
     * isCancelLogin is cleared at each submit and set when the progress dialog is cancelled;
     * isAutoLogin is only ever set to false, in that same cancel listener.
     */
    private boolean isAutoLogin = false;
    private boolean isCancelLogin = false;
    /**
     * Time in milliseconds of the last back press that showed the exit hint; starting at 0 means
     * the first press always shows the hint.
     */
    private long exitTime = 0;
    private bzJIUHelper JIUHelper = new bzJIUHelper();

    /*
     * 初始化
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jiu_register);

        findComponents();// 获取页面上的组件
        initComponents();// 初始化部分页面组件值
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: a press at time T shows the hint and stores T; a second press at T+1500
            // takes the else branch and exits, while one at T+2500 only shows the hint again and
            // restarts the window.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                // 点击两次后退出程序
                this.finish();
                // finish() alone would only close this screen; System.exit(0) then ends the whole
                // process, including any work still queued on the thread pool.
                System.exit(0);
            }
            // Consuming the key keeps the default back handling from also closing the screen.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /*
     * 获取页面的组件
     */
    private void findComponents() {
        txtUserID = (EditText) findViewById(R.id.txtUserID);
        txtPwd = (EditText) findViewById(R.id.txtPwd);
        txtPhoneNumber = (EditText) findViewById(R.id.txtPhoneNumber);
        txtEmail = (EditText) findViewById(R.id.txtEmail);
        btnSubmit = (Button) findViewById(R.id.btnLogin);
        btnCancel = (Button) findViewById(R.id.btnRegister);
        txtPwd2 = (EditText) findViewById(R.id.txtPwd2);
        imgBack = (ImageView) findViewById(R.id.imgBack);
    }

    /*
     * 初始化部分组件的值和事件
     */
    private void initComponents() {
        // Stores the application context in the shared AppVariable singleton before any click can
        // start a request.
        AppVariable.INSTANCE.setContext(getApplicationContext());
        btnSubmit.setOnClickListener(btnSubmit_onClick);
        btnCancel.setOnClickListener(btnCancel_onClick);
        imgBack.setOnClickListener(btnCancel_onClick);
    }

    // 提交注册事件
    private View.OnClickListener btnSubmit_onClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            isCancelLogin = false;
            final String userID = txtUserID.getText().toString();
            final String phoneNumber = txtPhoneNumber.getText().toString();
            final String email = txtEmail.getText().toString();
            String pwd = txtPwd.getText().toString();
            String pwd2 = txtPwd2.getText().toString();
            // Checks run in a fixed order and stop at the first failure: empty user ID or
            // password, then an empty confirmation, then a mismatch; phone number and email are
            // not checked. Each branch first closes a progress dialog still showing from an
            // earlier submit.
            if (userID.isEmpty() || pwd.isEmpty()) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                ToastHelper.displayToastShort(JIURegisterActivity.this, "用户名和密码不能为空");// 登录信息不能为空
                return;
            } else if (pwd2.isEmpty()) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                ToastHelper.displayToastShort(JIURegisterActivity.this, "请再次输入密码");
                return;
            } else if (!pwd.equals(pwd2)) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                ToastHelper.displayToastShort(JIURegisterActivity.this, "您两次输入的密码不匹配，请重新输入");
                // Only the confirmation field is cleared on a mismatch, so the user retypes just
                // that one.
                txtPwd2.setText("");
                return;
            }
            // The last argument makes the dialog non-cancelable at creation; setCancelable(true)
            // on the next line overrides it so the back key can dismiss it and fire the cancel
            // listener.
            dialog = ProgressDialog.show(JIURegisterActivity.this, "正在提交注册信息", "请稍候", true, false);
            dialog.setCancelable(true);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface arg0) {
                    // Cancelling only changes these flags and clears the password field; the
                    // request already handed to the pool still runs and its reply is still applied
                    // below.
                    isCancelLogin = true;
                    isAutoLogin = false;
                    txtPwd.setText("");
                }
            });
            // A final copy lets the pool Runnable capture the password.
            final String password = pwd;
            GlobalApp.threadPool.submit(new Runnable() {
                @Override
                public void run() {
                    // Regn blocks on this pool thread; the reply is then handed to the UI thread,
                    // because views may only be touched there.
                    final EnJIUReturnMsg returnMsg = JIUHelper.Regn(userID, password, email, phoneNumber);
                    // 通过通知主UI线程更新内容
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() { // 通过异步消息通知主UI进行更新
                            // A null reply skips all field updates and only closes the dialog.
                            // Code "1" shows a toast and closes the screen, "601" clears the user
                            // ID as already taken, and other codes show nothing; every non-null
                            // reply clears both password fields.
                            if (returnMsg != null) {

                                if (returnMsg.getsuccessNo().equals("1")) {
                                    ToastHelper.displayToastLong(getBaseContext(), "恭喜您，注册成功！");
                                    finish();

                                } else if (returnMsg.getsuccessNo().equals("601")) {
                                    ToastHelper.displayToastLong(getBaseContext(), "账号已存在，请重新填写");
                                    txtUserID.setText("");
                                }
                                txtPwd.setText("");
                                txtPwd2.setText("");
                            }
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }

                    });
                }
            });
        }
    };
    // 返回事件
    private View.OnClickListener btnCancel_onClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            finish();
        }
    };
}
