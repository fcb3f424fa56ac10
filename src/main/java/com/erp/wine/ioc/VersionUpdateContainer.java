/*
 * Builds the VersionUpdater that checks for and downloads new app packages. Resovle wires four
 * pieces into the VersionUpdater: a factory for HTTP clients aimed at the property server, a
 * service reading the installed version of PACKAGE_NAME, a server-side version service keyed
 * "propertyclient", and the download folder and file name.
 */
package com.erp.wine.ioc;

import android.content.Context;

import com.erp.wine.AppConfig;

import nd.erp.sdk.http.HttpURLConnectionClient;
import nd.erp.sdk.http.IHttpClient;
import nd.erp.sdk.http.IHttpClientFactory;
import nd.update.entity.DownloadInfo;
import nd.update.service.PackageVersionService;
import nd.update.service.ServerVersionService;
import nd.update.view.VersionUpdater;

/**
 * @功能描述 安装包版本更新容器
 * 
 */
public class VersionUpdateContainer {
	/* App所在的包名 */
	public static final String PACKAGE_NAME = "com.erp.wine";

	/**
	 * 解析版本更新视图
	 * 
	 * @param context
	 */
	public static VersionUpdater Resovle(Context context) {
		/* 网络请求客户端工厂 */
		IHttpClientFactory httpClientFactory = new IHttpClientFactory() {
			@Override
			public IHttpClient getClient() {
				// Each getClient call builds a new client that allows 10 s to connect and 100 s to
				// read, with every URL prefixed by the property server address.
				IHttpClient client = new HttpURLConnectionClient()
						.setConnectTimeout(10 * 1000).setReadTimeout(100 * 1000)
						.setServerUrlPrefix(AppConfig.PROPERTY_SERVER_URL);
				return client;
			}
		};

		/* 软件包版本服务 */
		PackageVersionService packageService = new PackageVersionService(
				context, PACKAGE_NAME);
		/* 服务器版本服务 */
		ServerVersionService serverService = new ServerVersionService(httpClientFactory,
				"propertyclient");
		/* 下载信息 */
		DownloadInfo updateInfo = new DownloadInfo("propertyclient/", "propertyclient.apk");
		/* 初始化 */
		return new VersionUpdater(context, packageService, serverService, updateInfo);
	}
}
