/*
 * Describes one bottom tab: its id, label, target activity and a normal/pressed icon pair, with
 * each getter choosing the pressed or normal value from isSelected at the moment of the call.
 */
package nd.erp.sdk.entity;

/**
 * 对应底部Tab按钮单元
 */
public class EnTabSpec {

	public String ID;
	public String Text;
	public boolean isSelected=false;
	public boolean isOpenActivity=true;
	public Class<?> Activity;//启动的Activity
	
	private int iconResID;
	private int iconResID_Press;
	
	/**
	 * Static, so one call to setBackgroundResID or setTextStyle sets these for every tab at once;
	 * they read as 0 until those setters run.
	 */
	private static int BACKGROUND_RES,BACKGROUND_RES_PRESS;
	private static int TEXT_STYLE,TEXT_STYLE_PRESS;
	
	public EnTabSpec(String id,String text,boolean issel,Class<?> activity,int icon,int iconpress,boolean isopenActivity){
		 ID=id;
		 Text=text;
		 isSelected=issel;
		 Activity=activity;
		 iconResID=icon;
		 iconResID_Press=iconpress;
		 isOpenActivity=isopenActivity;
	}
	public void setIconResID(int resID_normal,int resID_press){
		iconResID=resID_normal;
		iconResID_Press=resID_press;
	}
	public void SetBackground(int resID_press){
	}
	public int getIconResID(){		
		return isSelected?iconResID_Press:iconResID;
		
	}
	public int getBackgroundResID(){
		return isSelected?BACKGROUND_RES_PRESS:BACKGROUND_RES;
	}
	public static void setBackgroundResID(int resID_normal,int resID_press){
		BACKGROUND_RES=resID_normal;
		BACKGROUND_RES_PRESS=resID_press;
	}
	
	public int getTextStyle(){
		return  isSelected?TEXT_STYLE_PRESS:TEXT_STYLE;
	}
	
	public static void setTextStyle(int style_normal,int style_press){
		TEXT_STYLE=style_normal;
		TEXT_STYLE_PRESS=style_press;
	}
}
