/*
 * Feedback screen with a back image and a submit image: submit shows a thank-you toast and closes
 * the screen without sending anything.
 */
package com.erp.wine.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.erp.wine.R;
import com.erp.wine.common.BaseActivity;

import java.util.ArrayList;

import nd.erp.android.util.ToastHelper;

public class ExSuggestActivity extends BaseActivity implements View.OnClickListener {
	private ImageView btnBack;
    private ImageView imgSubmit;
    private ArrayList<String> imageUriList = new ArrayList<String>();
    private ProgressDialog loadingDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ex_suggest);
		getIntent().getExtras();
		findComponents();
		initComponents();
	}

	@Override
	public void onClick(View v) {
		// This activity is the listener for both images, so the clicked view's id selects the
		// action.
		int index = v.getId();

		if (index == R.id.imgBack){
			finish();
		}
		else if (index == R.id.imgSubmit) {
			SubmitBill();
		}
	}

	private void findComponents() {
		btnBack = (ImageView) findViewById(R.id.imgBack);
        imgSubmit = (ImageView) findViewById(R.id.imgSubmit);
	}

	private void initComponents() {
		btnBack.setOnClickListener(this);
        imgSubmit.setOnClickListener(this);
		fillNewsData();
	}
    /**
     * The toast is created on the base context and shown before finish, so it stays visible after
     * the screen closes.
     */
    private void SubmitBill(){
        ToastHelper.displayToastLong(
                getBaseContext(),
                "提交成功，感谢您的支持！");
        finish();
    }

	private void fillNewsData() {
	}


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            default:
                break;
        }
    }
}
