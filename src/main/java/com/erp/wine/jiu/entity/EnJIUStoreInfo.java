/*
 * Holds one store record as a plain data holder: each private field has a setter and getter
 * annotated with fastjson's JSONField, so every property's JSON key is fixed to the field's own
 * spelling when writing and reading. TableName and the nested ColumnNames constants give the table
 * name and one column-name string per stored field, for code that builds queries or maps rows.
 * errorNo and errorContent sit beside the store data but have no column constant. No method
 * validates, converts or relates values; every setter stores exactly what it is given.
 */
package com.erp.wine.jiu.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 门店信息
 */
public class EnJIUStoreInfo
{
	/**
	 * Every String field starts as null until its setter is called; nothing here supplies defaults
	 * or rejects null.
	 */
	private String ID;
	private String Userid;
	private String StoreType;
	private String StoreNo;
	private String Grade;
	private String StoreName;
	private String ProvinceId;
	private String CityId;
	private String CountyId;
	private String Address;
	/**
	 * Longitude, Latitude and MapZoom are kept as text, so any numeric parsing or range check has
	 * to happen in the code that reads them.
	 */
	private String Longitude;
	private String Latitude;
	private String MapZoom;
	/**
	 * VisitNum is the only primitive field: an object never given a value reports 0, not null, so
	 * "unset" and zero look the same to readers.
	 */
	private int VisitNum;
	private String Contact;
	private String Tel;
	private String QQ;
	private String WeixinNo;
	private String HowSent;
	private String MainProject;
	/**
	 * Opening and closing times are separate strings with no format check and no check that the
	 * start comes before the end.
	 */
	private String DoBusinessBegTime;
	private String DoBusinessEndTime;
	private String Stauts;
	private String Introduction;
	private String ShopPhoto;



	/**
	 * errorNo and errorContent are not listed in ColumnNames, so they travel with the object, for
	 * example in JSON, without being one of the named table columns.
	 */
	private String errorNo;
	private String errorContent;

	/**
	 * The table name differs from the class name, so code should use this constant rather than
	 * derive the name from the class.
	 */
	public static String TableName="StoreInfo";
	/**
	 * Each constant's value equals the matching field name and JSON key, so column, property and
	 * JSON key line up one to one; renaming a column means changing the constant, the field and
	 * both JSONField names together.
	 */
	public static class ColumnNames
	{

		public static String DB_ID = "ID";
		public static String DB_Userid = "Userid";
		public static String DB_StoreType = "StoreType";
		public static String DB_StoreNo = "StoreNo";
		public static String DB_Grade = "Grade";
		public static String DB_StoreName = "StoreName";
		public static String DB_ProvinceId = "ProvinceId";
		public static String DB_CityId = "CityId";
		public static String DB_CountyId = "CountyId";
		public static String DB_Address = "Address";
		public static String DB_Longitude = "Longitude";
		public static String DB_Latitude = "Latitude";
		public static String DB_MapZoom = "MapZoom";
		/**
		 * setVisitNum takes a primitive int, so a missing value for this column cannot be passed
		 * through as null.
		 */
		public static String DB_VisitNum = "VisitNum";
		public static String DB_Contact = "Contact";
		public static String DB_Tel = "Tel";
		public static String DB_QQ="QQ";
		public static String DB_WeixinNo="WeixinNo";
		public static String DB_HowSent="HowSent";
		public static String DB_MainProject="MainProject";
		public static String DB_DoBusinessBegTime = "DoBusinessBegTime";
		public static String DB_DoBusinessEndTime = "DoBusinessEndTime";
		/**
		 * Column, field and JSON key all share the spelling Stauts, so the constant must keep that
		 * spelling to match.
		 */
		public static String DB_Stauts = "Stauts";
		public static String DB_Introduction="Introduction";
		public static String DB_ShopPhoto="ShopPhoto";

	}

	/**
	 * 编码
	 * @param ID
	 */
	@JSONField(name = "ID")
	public void setID(String ID)
	{
		this.ID=ID;
	}
	/**
	 * Getter and setter carry the same JSON name so a value written out under "ID" is read back
	 * into the same field.
	 */
	@JSONField(name = "ID")
	public String getID()
	{
		return ID;
	}
	/**
	 * 用户ID
	 * @param Userid
	 */
	@JSONField(name = "Userid")
	public void setUserid(String Userid)
	{
		this.Userid=Userid;
	}
	@JSONField(name = "Userid")
	public String getUserid()
	{
		return Userid;
	}
	/**
	 * 门店类型
	 * @param StoreType
	 */
	@JSONField(name = "StoreType")
	public void setStoreType(String StoreType)
	{
		this.StoreType=StoreType;
	}
	@JSONField(name = "StoreType")
	public String getStoreType()
	{
		return StoreType;
	}
	/**
	 * 商家编号
	 * @param StoreNo
	 */
	@JSONField(name = "StoreNo")
	public void setStoreNo(String StoreNo)
	{
		this.StoreNo=StoreNo;
	}
	@JSONField(name = "StoreNo")
	public String getStoreNo()
	{
		return StoreNo;
	}
	/**
	 * 等级
	 * @param Grade
	 */
	@JSONField(name = "Grade")
	public void setGrade(String Grade)
	{
		this.Grade=Grade;
	}
	@JSONField(name = "Grade")
	public String getGrade()
	{
		return Grade;
	}
	/**
	 * 门店名称
	 * @param StoreName
	 */
	@JSONField(name = "StoreName")
	public void setStoreName(String StoreName)
	{
		this.StoreName=StoreName;
	}
	@JSONField(name = "StoreName")
	public String getStoreName()
	{
		return StoreName;
	}
	/**
	 * 门店地址省ID
	 * @param ProvinceId
	 */
	@JSONField(name = "ProvinceId")
	public void setProvinceId(String ProvinceId)
	{
		this.ProvinceId=ProvinceId;
	}
	@JSONField(name = "ProvinceId")
	public String getProvinceId()
	{
		return ProvinceId;
	}
	/**
	 * 门店地址市ID
	 * @param CityId
	 */
	@JSONField(name = "CityId")
	public void setCityId(String CityId)
	{
		this.CityId=CityId;
	}
	@JSONField(name = "CityId")
	public String getCityId()
	{
		return CityId;
	}
	/**
	 * 门店地址县ID
	 * @param CountyId
	 */
	@JSONField(name = "CountyId")
	public void setCountyId(String CountyId)
	{
		this.CountyId=CountyId;
	}
	@JSONField(name = "CountyId")
	public String getCountyId()
	{
		return CountyId;
	}
	/**
	 * 详细地址
	 * @param Address
	 */
	@JSONField(name = "Address")
	public void setAddress(String Address)
	{
		this.Address=Address;
	}
	@JSONField(name = "Address")
	public String getAddress()
	{
		return Address;
	}
	/**
	 * 经度
	 * @param Longitude
	 */
	@JSONField(name = "Longitude")
	public void setLongitude(String Longitude)
	{
		this.Longitude=Longitude;
	}
	@JSONField(name = "Longitude")
	public String getLongitude()
	{
		return Longitude;
	}
	/**
	 * 纬度
	 * @param Latitude
	 */
	@JSONField(name = "Latitude")
	public void setLatitude(String Latitude)
	{
		this.Latitude=Latitude;
	}
	@JSONField(name = "Latitude")
	public String getLatitude()
	{
		return Latitude;
	}
	/**
	 * 地图缩放
	 * @param MapZoom
	 */
	@JSONField(name = "MapZoom")
	public void setMapZoom(String MapZoom)
	{
		this.MapZoom=MapZoom;
	}
	@JSONField(name = "MapZoom")
	public String getMapZoom()
	{
		return MapZoom;
	}
	/**
	 * 点击数量
	 * @param VisitNum
	 */
	@JSONField(name = "VisitNum")
	public void setVisitNum(int VisitNum)
	{
		// Stored as given; negative counts are not rejected.
		this.VisitNum=VisitNum;
	}
	@JSONField(name = "VisitNum")
	public int getVisitNum()
	{
		return VisitNum;
	}
	/**
	 * 联系人
	 * @param Contact
	 */
	@JSONField(name = "Contact")
	public void setContact(String Contact)
	{
		this.Contact=Contact;
	}
	@JSONField(name = "Contact")
	public String getContact()
	{
		return Contact;
	}
	/**
	 * 电话
	 * @param Tel
	 */
	@JSONField(name = "Tel")
	public void setTel(String Tel)
	{
		this.Tel=Tel;
	}
	@JSONField(name = "Tel")
	public String getTel()
	{
		return Tel;
	}
	/**
	 * qq
	 * @param QQ
	 */
	@JSONField(name = "QQ")
	public void setQQ(String QQ)
	{
		this.QQ=QQ;
	}
	@JSONField(name = "QQ")
	public String getQQ()
	{
		return QQ;
	}

	/**
	 * 微信号
	 * @param WeixinNo
	 */
	@JSONField(name = "WeixinNo")
	public void setWeixinNo(String WeixinNo)
	{
		this.WeixinNo=WeixinNo;
	}
	@JSONField(name = "WeixinNo")
	public String getWeixinNo()
	{
		return WeixinNo;
	}

	/**
	 * HowSent and MainProject have no doc comment; like the other properties they store and return
	 * the raw string.
	 */
	@JSONField(name = "HowSent")
	public void setHowSent(String HowSent)
	{
		this.HowSent=HowSent;
	}
	@JSONField(name = "HowSent")
	public String getHowSent()
	{
		return HowSent;
	}

	@JSONField(name = "MainProject")
	public void setMainProject(String MainProject)
	{
		this.MainProject=MainProject;
	}
	@JSONField(name = "MainProject")
	public String getMainProject()
	{
		return MainProject;
	}

	/**
	 * 营业开始时间
	 * @param DoBusinessBegTime
	 */
	@JSONField(name = "DoBusinessBegTime")
	public void setDoBusinessBegTime(String DoBusinessBegTime)
	{
		this.DoBusinessBegTime = DoBusinessBegTime;
	}

	@JSONField(name = "DoBusinessBegTime")
	public String getDoBusinessBegTime()
	{
		return DoBusinessBegTime;
	}

	/**
	 * 营业结束时间
	 * @param DoBusinessEndTime
	 */
	@JSONField(name = "DoBusinessEndTime")
	public void setDoBusinessEndTime(String DoBusinessEndTime)
	{
		this.DoBusinessEndTime = DoBusinessEndTime;
	}

	@JSONField(name = "DoBusinessEndTime")
	public String getDoBusinessEndTime()
	{
		return DoBusinessEndTime;
	}
	/**
	 * 状态
	 * @param Stauts
	 */
	@JSONField(name = "Stauts")
	public void setStauts(String Stauts)
	{
		this.Stauts = Stauts;
	}
	@JSONField(name = "Stauts")
	public String getStauts()
	{
		return Stauts;
	}
	@JSONField(name = "Introduction")
	public void setIntroduction(String Introduction)
	{
		this.Introduction = Introduction;
	}
	@JSONField(name = "Introduction")
	public String getIntroduction()
	{
		return Introduction;
	}

	@JSONField(name = "ShopPhoto")
	public void setShopPhoto(String ShopPhoto)
	{
		this.ShopPhoto = ShopPhoto;
	}
	@JSONField(name = "ShopPhoto")
	public String getShopPhoto()
	{
		return ShopPhoto;
	}


	/**
	 * The annotation, not the lowercase accessor name, supplies the "errorNo" key; setter and
	 * getter must keep matching names for a value to round-trip.
	 */
	@JSONField(name = "errorNo")
	public void seterrorNo(String serrorNo)
	{
		this.errorNo=serrorNo;
	}
	@JSONField(name = "errorNo")
	public String geterrorNo()
	{
		return errorNo;
	}
	@JSONField(name = "errorContent")
	public void seterrorContent(String serrorContent)
	{
		this.errorContent=serrorContent;
	}
	@JSONField(name = "errorContent")
	public String geterrorContent()
	{
		return errorContent;
	}

}
