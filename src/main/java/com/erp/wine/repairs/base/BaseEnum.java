/*
 * Enum types used by the repair code: repair category, new-or-modify view mode, position kind,
 * report way, file path kind, bill state and bill role. The numbers in the trailing comments match
 * each constant's ordinal().
 */
package com.erp.wine.repairs.base;

/**
 * 枚举类型定义
 */
public class BaseEnum {
	/**
	 * Inserting or reordering constants shifts the ordinals noted in the comments.
	 */
	public enum RepairType{
		LampBad,			//0 
		MenJinBad,
		NoWater,		//2
		NoElectricity,		//3
		ElevatorBad,	//4
		CarportOccupied,	//5
		Suggest,
		Complain,			//7
		SubmitNews,
		Other			//9
	}
	
	public enum ViewType{
		New,
		Modify			//1
	}

	/** 指明是位置保存还是标签 **/
	public enum PositionType{
		//室内
		InnerDoor,	
		OutDoor,							//1
		Tag
	}
	
	/** 目前提交账单方式，语音、照片、文字 **/
	public enum ReportWay{
		Voice,			//语音		0
		Photo,		//拍照/录像		1
		Text			//文字		2
	}

	/** 本地数据文件存放位置：本地域名or仅存放文件名 **/
	public enum PathType{
		Url,			//图片存放网址URL
		LocalPath			//图片存放文件名
	}
	
	/** 账单状态 **/
	public enum StateType{
		ToBeHandle,			//0
		Handling,
		Finished,
		Abord		//3
	}

	/** 账单角色 **/
	public enum RoleType{
		Manager,		//0
		Customer,
		Staff,
		Checker,
		Other	//4
	}
}
