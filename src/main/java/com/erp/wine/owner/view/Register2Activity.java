/*
 * Second registration step: the user enters the SMS code sent to the phone number carried in
 * UsrRegister, and the server checks it before the flow moves on to Register3Activity. A 60-second
 * countdown starts when the screen opens and again on each resend. A Timer thread posts each
 * remaining second to a main-thread Handler, which relabels the resend button and re-enables it at
 * zero. Server calls run on the shared thread pool and report back through runOnUiThread, and
 * leaving before the check succeeds asks for confirmation and returns to RegisterActivity.
 */
package com.erp.wine.owner.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import nd.erp.android.util.ToastHelper;
import nd.erp.sdk.http.HttpRequest;

public class Register2Activity extends Activity {

	private static String TAG = "Register2Activity";
	private EditText txtIdenCode;
	private Button btnStep2;
	private ImageButton btnBack;
	private Intent intent;
	private UsrRegister usrRegister;
	private Button btnGetIdenCode;
	
	private Timer mTimer = null;
	private TimerTask mTimerTask = null;
	private Handler mHandler = null;
	/**
	 * Seconds left in the resend countdown; the Timer thread decrements it, and stopTimer resets
	 * it to 60 so the next countdown starts full.
	 */
	private Integer waitSeconds = 60;
	
	private String idenCode;
	
	private EnMessageNotice m;
	/**
	 * True while a code check is in flight; it is set and cleared on the UI thread, so the button
	 * and the keyboard action cannot start a second request.
	 */
	private boolean sending;
	
	private LinearLayout loading;
	
	 /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_step2);
        
        // Precondition: the starting Intent carries the UsrRegister from the previous step under
        // the key "usrRegister".
        this.usrRegister = (UsrRegister) getIntent().getExtras().get("usrRegister");
        findComponent();
        initComponentListener();
        
        // iniTimer must run before startTimer because the timer task posts to mHandler, which
        // would otherwise still be null on the first tick.
        iniTimer();
        startTimer();
    }
    
    private void findComponent(){
    	this.btnStep2 = (Button) findViewById(R.id.btnStep2);
    	
    	this.btnGetIdenCode = (Button) findViewById(R.id.btnGetIdenCode);
    	// Disabled from the start; startTimer disables it too, and only the handler's zero tick
    	// enables it.
    	this.btnGetIdenCode.setEnabled(false);
    	this.txtIdenCode = (EditText) findViewById(R.id.txtIdenCode);
    	  
    	this.btnBack = (ImageButton) findViewById(R.id.btnBack);
    	
    	this.loading = (LinearLayout) findViewById(R.id.register_progress);
    }
    
    private TextWatcher txtIdenCode_TextWatcher = new TextWatcher(){
    	@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
    	
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Enables or disables the next button, with a matching drawable, depending on whether
			// the field is empty; the keyboard action below checks the same enabled state.
			idenCode = txtIdenCode.getText().toString();
			if(idenCode.equals("")){
				btnStep2.setEnabled(false);
				btnStep2.setBackgroundDrawable(Register2Activity.this.getResources().getDrawable(R.drawable.step_button_disable ));
			}else{
				btnStep2.setEnabled(true);
				btnStep2.setBackgroundDrawable(Register2Activity.this.getResources().getDrawable(R.drawable.step_button ));
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
		}	
    };
    
    private View.OnClickListener btnStep2_onClick = new View.OnClickListener(){
    	@Override
    	public void onClick(View v) {
    		GoToStep3();
    	}
    };
    
    private View.OnClickListener btnGetIdenCode_onClick = new View.OnClickListener(){
    	@Override
    	public void onClick(View v) {
    		getIdenCode();
    	}
    };
    
    private View.OnClickListener btnBack_OnClickListener = new View.OnClickListener(){
    	@Override
    	public void onClick(View v) {
    		cancelRegister();
    	}
    };
    
    private void initComponentListener(){
    	this.txtIdenCode.addTextChangedListener(txtIdenCode_TextWatcher);
    	this.txtIdenCode.setOnEditorActionListener(onEditorActionListener);
    	
    	this.btnGetIdenCode.setOnClickListener(btnGetIdenCode_onClick);
    	this.btnStep2.setOnClickListener(btnStep2_onClick);
    	this.btnBack.setOnClickListener(btnBack_OnClickListener);
    }
    
    private TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener(){
	    @Override
	    public boolean onEditorAction(TextView v,int actionId, KeyEvent event){
		    switch (actionId){
			    case EditorInfo.IME_ACTION_NEXT:
			    	if(btnStep2.isEnabled()){
			    	    GoToStep3();
			        }
			    	break;
            
		        default:
		    	    break;
		    }
		    // Returning true consumes every editor action, including the ones that are ignored.
		    return true;
	    }
    };

	private void GoToStep3(){
		// Ignores repeat taps while a check is running.
		if(sending){
			return;
		}
		sending = true;
		setLoadingLayout(true);
        GlobalApp.threadPool.submit(new Runnable(){
	        @Override
		    public void run(){
		    	Map<String,String> p = new HashMap<String,String>();
		    	p.put("phone", usrRegister.getSMobileNo());
		    	p.put("idenCode", idenCode);
        
		    	HttpRequest request = new HttpRequest();
                
		    	String url = GlobalApp.getAPIUrl(AppConfig.PROPERTY_SERVER_URL,  "UserApi", "JuiceSmsIdenCodeIsRight");
        
		    	// Created in advance so the catch block has an object to fill with code -1 when
		    	// the request throws.
		    	m = new EnMessageNotice();

		    	try {
					m = request.sendPostRequestForEntity(url, p, null, AppVariable.INSTANCE.getReqHeader(), EnMessageNotice.class);
				} catch (Exception e) {
					m.setCode(-1);
					m.setMessage("访问服务器出错");
				}
        
		    	 Register2Activity.this.runOnUiThread(new Runnable(){
                    @Override
                    public void run(){
                    	setLoadingLayout(false);
                    	sending = false;
                    	// Code 0 is treated as accepted: the number is stored on usrRegister and
                    	// the object is forwarded to step three before this screen closes.
                    	if(m != null && m.getCode() == 0){
            	    		intent = new Intent(Register2Activity.this.getBaseContext(),Register3Activity.class);
            	    		usrRegister.setIdenCode(Integer.parseInt(idenCode));
            	    		intent.putExtra("usrRegister", usrRegister);
            	        	startActivity(intent);
            	        	finish();
                    	}else{
            	    		// A null response shows only the generic text; otherwise the server's
            	    		// message, or the local text set in the catch block, is appended after
            	    		// a colon.
            	    		String error = "服务器出错";
            	    		if(m != null){
            	    			error += ":" + m.getMessage();
            	    		}
            	    		ToastHelper.displayToastLong(Register2Activity.this.getBaseContext(), error);
                    	}
                    }
		    	});
		    }
        });
	}
	
	private void iniTimer(){
		//重新发送倒计时Handler
		mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				// Runs on the main thread, where the Handler was created, so it may change the
				// button; msg.what carries the seconds left, e.g. the first tick after one second
				// shows 59.
				btnGetIdenCode.setText("重新发送(" + msg.what + ")");
				// At zero the button becomes usable and the timer is stopped, which also resets
				// waitSeconds to 60.
				if(msg.what == 0){
	    			btnGetIdenCode.setEnabled(true);
	    			btnGetIdenCode.setBackgroundDrawable(Register2Activity.this.getResources().getDrawable(R.drawable.step_button ));
					btnGetIdenCode.setText("重新发送");
					stopTimer();
				}
				super.handleMessage(msg);
			}
		};
	}
	
	private void startTimer(){
    	btnGetIdenCode.setEnabled(false);
    	btnGetIdenCode.setBackgroundDrawable(Register2Activity.this.getResources().getDrawable(R.drawable.step_button_disable ));
    	mTimer  = new Timer();
    	// The first tick comes after 1000 ms and then every 1000 ms, so 60 ticks bring waitSeconds
    	// from 60 to 0 in about a minute.
    	mTimer.schedule(new TimerTask(){
		    @Override
			public void run() {
			    // This runs on the Timer's own thread, so it only decrements and posts; the view
			    // change happens in mHandler.
			    waitSeconds--;
			    Message message = new Message();
			    message.what = waitSeconds;
			    mHandler.sendMessage(message);
			}
	    }, 1000, 1000);
    }
    
    private void stopTimer(){
    	if(mTimer != null){
    		mTimer.cancel();  
            mTimer = null;
    	}
		if(mTimerTask != null){
    	    mTimerTask.cancel();  
            mTimerTask = null;
    	}
        // Resetting here means a later startTimer from getIdenCode counts a full 60 seconds again.
        waitSeconds = 60;
    }
    
    /**
     * Sends a new code to this sign-up's phone and restarts the 60-second countdown, which disables
     * the resend button again.
     */
    private void getIdenCode(){
    	startTimer();
    	GlobalApp.threadPool.submit(new Runnable(){
	        @Override
		    public void run(){
		    	Map<String,String> p = new HashMap<String,String>();
		    	p.put("phone", usrRegister.getSMobileNo());
		    	String url = GlobalApp.getAPIUrl(AppConfig.PROPERTY_SERVER_URL, "UserApi", "SendSmsIdenCode");
		    	EnMessageNotice notice = new EnMessageNotice();
		    	try {
		    		notice = new HttpRequest().sendPostRequestForEntity(url, p, null, AppVariable.INSTANCE.getReqHeader(), EnMessageNotice.class);
				} catch (Exception e) {
					notice.setCode(-1);
					notice.setMessage("访问服务器出错");
				}
		    	// Copied into a final local so the UI-thread runnable can read it.
		    	final EnMessageNotice sent = notice;
		    	Register2Activity.this.runOnUiThread(new Runnable(){
                    @Override
                    public void run(){
                    	// A successful send shows no message; only a null response or a nonzero
                    	// code produces a toast.
                    	if(sent == null){
                    		ToastHelper.displayToastLong(Register2Activity.this.getBaseContext(), "获取验证码失败");
                    	}else if(sent.getCode() != 0){
                    		ToastHelper.displayToastLong(Register2Activity.this.getBaseContext(), "获取验证码失败:" + sent.getMessage());
                    	}
                    }
		    	});
		    }
    	});
    }
    
    @Override
    protected void onDestroy() {
    	// Stops the Timer thread so it no longer posts ticks after the activity is gone.
    	stopTimer();
    	super.onDestroy();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	boolean result = true;
    	
    	// The back key goes through the same confirmation as the back button and is consumed;
    	// other keys use the default handling.
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
    		cancelRegister();
    	}else{
    		result = super.onKeyDown(keyCode, event);
    	}
    	
    	return result;
    }
    
    /**
     * Nothing happens until the user confirms; the null negative listener just closes the dialog.
     * Confirming restarts registration at RegisterActivity and finishes this screen.
     */
    private void cancelRegister(){
    	new AlertDialog.Builder(Register2Activity.this)
        .setIcon(android.R.drawable.ic_dialog_alert)
        .setTitle("友情提醒")
        .setMessage("您还没有完成注册，确定要返回重新注册吗")
        //确定按钮
        .setPositiveButton("确定", new DialogInterface.OnClickListener(){
	        @Override
            public void onClick(DialogInterface dialog, int which){
     	
	    	    intent = new Intent(getBaseContext(),RegisterActivity.class);
	        	startActivity(intent);
	        	finish();
	        }
        })
        //取消按钮
        .setNegativeButton("取消", null)
        .create()
        .show();
    }
    
    /**
     * Shows the progress layout while the code check runs and removes it from layout space
     * afterward.
     */
    private void setLoadingLayout(boolean state){
	    if(state){
    	    this.loading.setVisibility(View.VISIBLE);
        }else{
        	this.loading.setVisibility(View.GONE);
        }
    }
    
}
