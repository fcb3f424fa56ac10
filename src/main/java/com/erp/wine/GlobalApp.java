/*
 * Wires up a login session. Each init method stores the user in AppVariable, configures the shared
 * Universal Image Loader and saves display options with its own placeholder image. initApp also
 * builds request headers, persists the user and loads message times. The remaining static helpers
 * build request URLs by string concatenation and save or restore the user as JSON in
 * SharedPreferences, and a shared cached thread pool is offered for background work.
 */
package com.erp.wine;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.erp.wine.da.DaKeyPairConfig;
import com.erp.wine.da.DaUser;
import com.erp.wine.entity.EnECUserInfo;
import com.erp.wine.entity.EnUserInfo;
import com.erp.wine.jiu.entity.EnJIUUserInfo;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GlobalApp {
    /**
     * A cached pool creates threads on demand with no upper bound and reuses idle ones.
     */
    public static ExecutorService threadPool = Executors.newCachedThreadPool();

    /**
     * 保存用户信息至全局变量
     *
     * @param context
     * @param user
     */
    public static void initJIUAppConfig(Context context, EnJIUUserInfo user) {
        AppVariable.INSTANCE.setJIUUserInfo(user);

        // Thread priority is NORM_PRIORITY - 2, that is 3. LIFO makes the most recently requested
        // image load first, and disk cache files are named by the MD5 of the image URI.
        ImageLoaderConfiguration imgLoaderConfig = new ImageLoaderConfiguration.Builder(
                context).threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO).build();

        // Universal Image Loader ignores init once it is already initialised, so whichever of the
        // three init methods runs first fixes this configuration. The display options below are
        // replaced on every call.
        ImageLoader.getInstance().init(imgLoaderConfig);

        DisplayImageOptions imgLoaderOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.jiu_product_default)
                .showImageForEmptyUri(R.drawable.jiu_product_default)
                .showImageOnFail(R.drawable.jiu_product_default)
                .cacheInMemory(true).cacheOnDisc(true).build();

        AppVariable.INSTANCE.setImgLoaderOptions(imgLoaderOptions);

    }

    public static void initVppConfig(Context context, EnECUserInfo user) {
        AppVariable.INSTANCE.setECUserInfo(user);

        ImageLoaderConfiguration imgLoaderConfig = new ImageLoaderConfiguration.Builder(
                context).threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO).build();

        ImageLoader.getInstance().init(imgLoaderConfig);

        DisplayImageOptions imgLoaderOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.goods_nopic)
                .showImageForEmptyUri(R.drawable.goods_nopic)
                .showImageOnFail(R.drawable.goods_nopic)
                .cacheInMemory(true).cacheOnDisc(true).build();

        AppVariable.INSTANCE.setImgLoaderOptions(imgLoaderOptions);
    }

    /**
     * 保存用户信息至全局变量
     *
     * @param context
     * @param user
     */
	public static void initApp(Context context, EnUserInfo user) {
		// Each request carries the company, community and user IDs of the signed-in user, so user
		// must not be null.
		Map<String, String> reqHeader = new HashMap<String, String>();
		reqHeader.put("comid", user.getComID());
		reqHeader.put("communityid", user.getCommunityID());
		reqHeader.put("userid", user.getUserID());

        // This must run before setSPUserInfo, which takes its context from AppVariable.
        AppVariable.INSTANCE.init(context, user, reqHeader);

        // 保存用户信息至SharedPreference
        GlobalApp.setSPUserInfo(user);

        DaUser dal_user = new DaUser();
        dal_user.setCurrrentUser(user);

		DaKeyPairConfig dal_config = new DaKeyPairConfig();
		dal_config.getMsgLastTime(user.getUserID());

		ImageLoaderConfiguration imgLoaderConfig = new ImageLoaderConfiguration.Builder(
				context).threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();

		ImageLoader.getInstance().init(imgLoaderConfig);

        DisplayImageOptions imgLoaderOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.nopic)
                .showImageForEmptyUri(R.drawable.nopic)
                .showImageOnFail(R.drawable.nopic)
                .cacheInMemory(true).cacheOnDisc(true).build();

        AppVariable.INSTANCE.setImgLoaderOptions(imgLoaderOptions);
    }
	
	/*
	 * @param 服务器地址
	 * @param 对应模块
	 * @param 方法名
	 */
	public static String getAPIUrl(String serverUrl, String module, String method) {
		// With server S, module M and method X this yields S/M/X.ashx; the parts are joined as
		// given, without encoding.
		return serverUrl + "/" + module + "/" + method + ".ashx";
	}

	public static String getJIUAPIUrl(String serverUrl, String methodName) {
		return serverUrl + "/" + methodName;
	}

	public static String getJIUAPIUrlSop(String serverUrl, String method) {
		// Server S and method X give S?op=X, while getJIUAPIUrl gives S/X.
		return serverUrl + "?op=" + method;
	}
	
	/*
	 * @param 服务器地址
	 * @param 方法名
	 */
	public static String getServerAPIUrl(String serverUrl, String method){
		// Server S and method X give S?action=X.
		return serverUrl +"?action="+method;
	}

	/**
	 * 保存用户信息至SharedPreference
	 * 
	 * @param user
	 */
	public static void setSPUserInfo(EnUserInfo user) {
		/* 获取存储的SharedPreferences */
		SharedPreferences sp_userinfo = AppVariable.INSTANCE.getContext().getSharedPreferences(
				AppConfig.SP_USERINFO, Context.MODE_PRIVATE);
		/* 创建编辑器 */
		SharedPreferences.Editor editor = sp_userinfo.edit();

		editor.putString("userInfo", JSON.toJSONString(user));
		
		// commit writes to storage synchronously on the calling thread before it returns.
		editor.commit();
		
	}

	/**
	 * 获取SharedPreference中的用户信息
	 */
	public static EnUserInfo getSPUserInfo() {
		/* 获取存储的SharedPreferences */
		SharedPreferences sp_userinfo = AppVariable.INSTANCE.getContext().getSharedPreferences(
				AppConfig.SP_USERINFO, Context.MODE_PRIVATE);

		// Reads the JSON that setSPUserInfo saved under the same key, and defaults to an empty
		// string when nothing was saved.
		String prop = sp_userinfo.getString("userInfo", "");
		
		EnUserInfo info = JSON.parseObject(prop, EnUserInfo.class);

        return info;
    }
}
