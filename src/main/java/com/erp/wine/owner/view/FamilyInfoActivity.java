/*
 * Shows a static family-information layout whose only behavior is navigation back. The on-screen
 * back button and the hardware back key take the same path: they start FamilyManageActivity, which
 * reloads its list in onCreate, and finish this activity so it does not stay on the stack.
 */
package com.erp.wine.owner.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import com.erp.wine.R;

public class FamilyInfoActivity extends Activity {

	private static String TAG = "FamilyInfoActivity";
	private ImageButton btnBack;
	private Intent intent;
	
	
	 /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_info);
        findComponent();
        initComponentListener();
    }
    
    private void findComponent(){
    	this.btnBack = (ImageButton) findViewById(R.id.btnBack);
    }
    
    private void initComponentListener(){
    	this.btnBack.setOnClickListener(btnBack_OnClickListener);
    }
    
    private View.OnClickListener btnBack_OnClickListener = new View.OnClickListener(){
    	@Override
    	public void onClick(View v) {
    		intent = new Intent(getBaseContext(),FamilyManageActivity.class);
        	startActivity(intent);
        	finish();
    	}
    };
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	boolean result = true;
    	
    	// Returning true consumes the back key, so the default finish-only handling does not run;
    	// every other key goes to the superclass.
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
        	intent = new Intent(getBaseContext(),FamilyManageActivity.class);
        	startActivity(intent);
        	finish();
        	
    	}else{
    		result = super.onKeyDown(keyCode, event);
    	}
    	
    	return result;
    }
    
    
}
