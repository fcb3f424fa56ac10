/*
 * Fault-type data access for accepting repair bills: as written, saving and both type lookups
 * return null, and the last update time is the moment of the call.
 */
package com.erp.wine.repairs.da;

import com.erp.wine.repairs.entity.EnMessageNotice;
import com.erp.wine.repairs.entity.EnRepClass;

import java.util.Date;
import java.util.List;

public class DaAcceptBill {
	private static final String TAG = "Property_Repairs_DaAcceptBill";
	/**
	 * 保存受理故障类型
	 * @param classList
	 */
	public EnMessageNotice saveTypeInfo(List<EnRepClass> classList){
		return null;
	}
	
	/**
	 * 获取受理故障类型
	 * @return
	 */
	public List<EnRepClass> getTypeInfo(String fCode){
		return null;
	}
	
	/**
	 * 获取大类
	 * @return
	 */
	public List<EnRepClass> getMainTypeInfo(String fAcceptType, int unitId){
		return null;
	}
	
	/**
	 * 获得最后更新时间
	 * @return
	 */
	public Date getLastUpdateDate(){
		// A new Date on each call, so it always reads as now.
		return new Date();
	}
}
