/*
 * Numbers the sync tables as plain int constants, one per name.
 */
package nd.erp.android.entity;

/**
 * 
 * Title:枚举同步表名
 */
public class EnumSyncTableName
{
	/**
	 * The codes run from 0 to 13 with no gaps. These are ints, not a Java enum, so nothing here
	 * prevents two names from sharing a value. TM_UserConfig has the same name as
	 * EnUserConfig.DB_TableName.
	 */
	public static final int TM_Affair = 0;
	public static final int TM_AffairAssistant = 1;
	public static final int TM_AlarmClock = 2;
	public static final int TM_AffairAssistantWithAlarmClo = 3;
	public static final int TM_AffairBespeak = 4;
	public static final int TM_AffairMeetingBespeak = 5;
	public static final int TM_AffairMeetingDecision = 6;
	public static final int TM_AffairRepeat = 7;
	public static final int TM_AffairType = 8;
	public static final int TM_Calendar = 9;
	public static final int TM_CalendarAttention = 10;
	public static final int TM_RepeatModel = 11;
	public static final int TM_UserAttentionList = 12;
	public static final int TM_UserConfig = 13;
}
