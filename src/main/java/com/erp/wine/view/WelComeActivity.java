/*
 * Splash screen that opens JIUMainActivity three seconds after creation and finishes itself, while
 * trying to log in in the background with a saved account. It sets the application context on
 * AppVariable and initialises the app config before reading the saved user name and password from
 * the key-pair store. If a name is stored, it sends a GET Login request with the name, password
 * and lock string. When the first returned user has a user name, that user is passed to
 * GlobalApp.initJIUAppConfig. The navigation does not wait for this login to finish.
 */
package com.erp.wine.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.erp.wine.AppConfig;
import com.erp.wine.AppVariable;
import com.erp.wine.GlobalApp;
import com.erp.wine.R;
import com.erp.wine.common.BaseActivity;
import com.erp.wine.da.DaKeyPairConfig;
import com.erp.wine.jiu.JIUMainActivity;
import com.erp.wine.jiu.entity.EnJIUUserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import nd.erp.sdk.http.HTTPMethod;
import nd.erp.sdk.http.HTTPRequestParam;

/**
 * 欢迎界面
 *
 */
public class WelComeActivity extends BaseActivity implements View.OnClickListener{
	private Button ex_welcome_into;
	/**
	 * The timer runs its task on the timer's own background thread, not the UI thread.
	 */
	Timer timer = new Timer();  
	TimerTask task = new TimerTask() {  
	    @Override  
	    public void run() {  
	        // 进入主界面
	    	Intent into = new Intent(WelComeActivity.this,JIUMainActivity.class);
	    	startActivity(into);
	    	finish();
	    }  
	};
    @Override  
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before initComponents, whose config and data-access calls run next.
        AppVariable.INSTANCE.setContext(getApplicationContext());
        setContentView(R.layout.ex_welcome);
        findComponents();
        initComponents();
        // Fires the task once after 3000 ms.
        timer.schedule(task, 3000);  
    }
    @Override
    protected void onDestroy() {
        // Cancelling here stops the pending task from starting the main screen after this activity
        // has been destroyed.
        timer.cancel();
        super.onDestroy();
    }
    private void initComponents() {
    	GlobalApp.initVppConfig(getApplicationContext(), null);
		DaKeyPairConfig dal = new DaKeyPairConfig();
		final String userName = dal.getKeyPairConfig("GLOABAL_EC_USERINFO", "CurrentUserID_GLOABAL");
		final String userPassword = dal.getKeyPairConfig("GLOABAL_EC_USERINFO", "CurrentPassword_GLOABAL");
		//使用保存的账号自动登录
		GlobalApp.threadPool.submit(new Runnable() {
			
			@Override
			public void run() {
				// With no saved user name, no request is sent and no login config is set.
				if (userName == null || userName.length() == 0)
					return;
				HTTPRequestParam param = new HTTPRequestParam(HTTPMethod.GET
						, GlobalApp.getJIUAPIUrl(AppConfig.JIU_SERVER_URL, "Login"));
				Map<String, String> p = new HashMap<String, String>();
				p.put("userName",userName);
		        p.put("password", userPassword);
		        p.put("lockstr", AppConfig.JIU_SERVER_LOCKSTR);
				param.setParams(p);	
				List<EnJIUUserInfo> checker = sendRequestForList(param, EnJIUUserInfo.class);
				// Only a non-empty result whose first user has a non-null name updates the config;
				// otherwise nothing changes.
				if(checker != null && checker.size() > 0 && checker.get(0).getUserName() != null)
				{
					GlobalApp.initJIUAppConfig(getApplicationContext(), checker.get(0));
				}
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
					}
				});
			}
		});
	}
	private void findComponents() {
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}
}
