/*
 * Integer message codes: 200 to 207 for list switcher and dropdown events, 900 and 901 for network
 * conditions.
 */
package nd.erp.android.common;

public class SysMessage {
	public final static int NDLISTSWITCHER_CLICK_LISTITEM = 200;
	public final static int NDLISTSWITCHER_FLINGLEFT_LIST = 201;
	public final static int NDLISTSWITCHER_FLINGRIGHT_LIST = 202;
	public final static int NDLISTSWITCHER_CONFIRM_SINGLETAP = 203;
	public final static int NDLISTSWITCHER_SHOW_CONTEXTMENU = 204;
	public final static int NDDROPDOWN_CHANGE_SEARCHTEXT = 205;
	public final static int NDDROPDOWN_CLICK_ITEM = 206;
	public final static int NDLISTSWITCHER_LONGPRESS_LISTITEM = 207;
	
	/**
	 * The 900 range keeps system codes apart from control event codes.
	 */
	public final static int SYSTEM_JUDGE_INTERNET_OVERTIME = 900;
	public final static int SYSTEM_NO_INTERNET = 901;

}
