package nd.erp.android.enums;

public class AffairType {

	public static final int None = 0;
	/// <summary>
	/// 发起日程安排
	/// </summary>
	public static final int SendCompanyDeadLine = 1;
	/// <summary>
	/// 收到日程安排
	/// </summary>
	public static final int InceptCompanyDeadLine = 2;
	/// <summary>
	/// 发起代办
	/// </summary>
	public static final int SendUserDeadLine = 3;
	/// <summary>
	/// 收到代办
	/// </summary>
	public static final int InceptUserDeadLine = 4;
	/// <summary>
	/// 发起会议预订申请
	/// </summary>
	public static final int SendBespeak = 5;
	/// <summary>
	/// 收到会议预订申请
	/// </summary>
	public static final int InceptBespeak = 6;
	/// <summary>
	/// 公司ERP信息
	/// </summary>
	public static final int CompanyERP = 7;
	/// <summary>
	/// 公司会议信息
	/// </summary>
	public static final int CompanyMeet = 8;
	/// <summary>
	/// 公司文化信息
	/// </summary>
	public static final int CompanyCulture = 9;
	/// <summary>
	/// KM文件任务提醒信息
	/// </summary>
	public static final int KM = 10;
	/// <summary>
	/// 公司学习信息
	/// </summary>
	public static final int ELearning = 11;
	/// <summary>
	/// 发起会议预订申请
	/// </summary>
	public static final int SendMeetingBespeak = 12;
	/// <summary>
	/// 收到会议预订申请
	/// </summary>
	public static final int InceptMeetingBespeak = 13;
}
