/*
 * Settings screen with back, logout and check-for-update actions. Logout clears the in-memory user
 * and the stored current user, then opens LoginActivity in a fresh task. The update check hands
 * off to the VersionUpdater that initComponents resolves once for this activity.
 */
package com.erp.wine.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.erp.wine.AppVariable;
import com.erp.wine.R;
import com.erp.wine.da.DaUser;
import com.erp.wine.ioc.VersionUpdateContainer;

import nd.update.view.VersionUpdater;

public class SettingActivity extends Activity implements View.OnClickListener {
	private Button btnLogout, btnChkUpdate;
	private ImageView imgBack;
	private VersionUpdater versionUpdater;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		findComponents();
		initComponents();
	}

	private void findComponents() {
		imgBack = (ImageView) findViewById(R.id.imgBack);
		btnLogout = (Button) findViewById(R.id.btnLogout);
		btnChkUpdate = (Button) findViewById(R.id.btnChkUpdate);
	}

	private void initComponents() {
		// 创建更新实例
		versionUpdater = VersionUpdateContainer.Resovle(this);
		imgBack.setOnClickListener(this);
		btnLogout.setOnClickListener(this);
		btnChkUpdate.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.imgBack:
			finish();
			break;
		case R.id.btnLogout:
			logoutCurrentUser();
			break;
		case R.id.btnChkUpdate:
			checkUpdateVersion();
			break;
		default:
			break;
		}
	}

	/**
	 * 检查版本更新
	 */
	private void checkUpdateVersion() {
		versionUpdater.updateVersion();
	}

	/**
	 * 登出
	 */
	private void logoutCurrentUser() {
		// Both the in-memory and the stored user are cleared before the login screen starts.
		AppVariable.INSTANCE.cleanUserInfo();
		DaUser dal = new DaUser();
		dal.cleanCurrentUser();
		Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
		// Clearing the task together with starting a new one removes every earlier screen, so
		// pressing back on the login screen cannot return to a signed-in page.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
				| Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
}
