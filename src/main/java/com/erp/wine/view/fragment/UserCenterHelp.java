/*
 * Static helpers that test the global EC user held by AppVariable and open LoginActivity for a
 * result with request code 1.
 */
package com.erp.wine.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageButton;

import com.erp.wine.AppVariable;
import com.erp.wine.R;
import com.erp.wine.view.LoginActivity;

public class UserCenterHelp {
	/**
	 * Sets the button to the login_user icon before checking, whatever the login state turns out
	 * to be.
	 */
	public static boolean checkUserLogin(ImageButton imageButton) {
		imageButton.setImageResource(R.drawable.login_user);
		return checkUserLogin();
	}

	public static boolean checkUserLogin() {
		return AppVariable.INSTANCE.getECUserInfo() != null;
	}

	/**
	 * 启动登录 Activity
	 */
	public static void openLoginUserPage(Activity mActivity) {
		Intent intent = new Intent(mActivity.getBaseContext(), LoginActivity.class);
		// The result goes to the given activity's onActivityResult with request code 1.
		mActivity.startActivityForResult(intent, 1);
	}

	/**
	 * 主要是判断用户是否已经登录. 如果没有登录则启动用户登录界面.
	 */
	public static void checkAndLogin(Activity mActivity) {
		if (!checkUserLogin()) {
			openLoginUserPage(mActivity);
		}
	}
}
