package nd.erp.android.common;

/**
 * 业务的常量信息
 * */
public class BizMessage {
	/**
	 * 日程业务模块--获取每天详细日程信息集合 messageType=2001
	 * */
	public static final int TMEVENTBIZ_GET_DAYEVENTLIST = 2001;

	/**
	 * 详细的日程日期下 日程信息详情
	 * */
	public static final int TMEVENTBIZ_GET_EVENTDETAILINFO = 2002;

	/** 添加 默认的 选中天日程 */
	public static final int TMEVENTBIZ_ADD_SIMPLEEVENT = 2003;

	/** 删除 选中天日程 */
	public static final int TMEVENTBIZ_DEL_SIMPLEEVENT = 2004;
	/** 更新日程实体 */
	public static final int TMEVENTBIZ_UPDATE_SIMPLEEVENT = 2005;

	/**
	 * These codes share the 2000 to 2010 range and must stay distinct; the list gesture codes use
	 * 200 to 207 instead.
	 */
	public static final int TODOBIZ_ADD_TASK = 2006; // 添加任务
	/** TMTimeView 中的为单次点击操作 */
	public static final int TMTIMEVIEW_CONFIRM_SINGLETAP = 2007;

	public static final int TMEVENTBIZ_GET_ATTENTIONUSER = 2008;// 获取关注人列表
	public static final int TODOBIZ_OFTEN_PERSON = 2009;// 获取常用接收人，包括最近接收人、最近接收我的人

	/** 用户登录 */
	public static final int AUTHBIZ_LOGIN = 2000;

	/** 检查表提交结束后给出的MessageType */
	public static final int CHECKLIST_FEEDBACK_UPLOAD = 2010;
}
