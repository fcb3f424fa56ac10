package nd.erp.android.control;

import android.graphics.drawable.Drawable;

/**
 * One tab of NDTabHost: its title (also the tab tag), optional icon and the Activity it starts.
 */
public class NDTabSpecPara {
	private String title;
	private Drawable icon;
	private Class<?> contentCls;

	public NDTabSpecPara(String title, Drawable icon, Class<?> contentCls) {
		this.title = title;
		this.icon = icon;
		this.contentCls = contentCls;
	}

	public String getTitle() {
		return title;
	}

	public Drawable getIcon() {
		return icon;
	}

	public Class<?> getContentCls() {
		return contentCls;
	}
}
