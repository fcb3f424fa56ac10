/*
 * Keeps process-wide session state in a single enum constant: the app context, the signed-in user
 * records for three login paths, request headers, per-category last-time strings and the current
 * image display options. GlobalApp fills these in its init methods, and other code reads them
 * through INSTANCE.
 */
package com.erp.wine;

import android.content.Context;

import com.erp.wine.entity.EnECUserInfo;
import com.erp.wine.entity.EnUserInfo;
import com.erp.wine.jiu.entity.EnJIUUserInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.Map;

public enum AppVariable {
	INSTANCE;
	//当前应用的上下文
	private Context context;

    private EnUserInfo currentUser;
	private EnECUserInfo currUserInfo;
	private EnJIUUserInfo currJIUUserInfo;
	private Map<String, String> reqHeader;

   	public EnUserInfo getCurrentUser() {
		return currentUser;
	}

	public void setCurrentUser(EnUserInfo currentUser) {
		this.currentUser = currentUser;
	}

	public EnECUserInfo getECUserInfo() { return currUserInfo; }
    public void setECUserInfo(EnECUserInfo currUserInfo) {
        this.currUserInfo = currUserInfo;
    }

	public EnJIUUserInfo getJIUUserInfo() { return currJIUUserInfo; }
	public void setJIUUserInfo(EnJIUUserInfo currJIUUserInfo) { this.currJIUUserInfo = currJIUUserInfo; }

	public Map<String, String> getReqHeader() {
		return reqHeader;
	}

	/**
	 * These fields are public and unguarded. Nothing in this class writes them, so they stay null
	 * until other code assigns them.
	 */
	public String noticeLastTime;
	public String propertyLastTime;
	public String newsLastTime;
    public String houseLastTime;
	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	private DisplayImageOptions imgLoaderOptions;

	public DisplayImageOptions getImgLoaderOptions() {
		return imgLoaderOptions;
	}

	public void setImgLoaderOptions(DisplayImageOptions imgLoaderOptions) {
		this.imgLoaderOptions = imgLoaderOptions;
	}

	/**
	 * Sets context, user and headers in one step. GlobalApp.initApp calls this before saving the
	 * user, and that save reads the context from here.
	 */
	public void init(Context context, EnUserInfo userInfo, Map<String, String> reqHeader) {
        this.context = context;
        this.currentUser = userInfo;
		this.reqHeader = reqHeader;
	}

    /**
     * Clears only the user record; the headers and context that init set remain.
     */
    public void cleanUserInfo() {
        currentUser = null;
    }

	public void cleanECUserInfo() {
		currUserInfo = null;
	}

	public void cleanJIUUserInfo() { currJIUUserInfo = null; }
}
