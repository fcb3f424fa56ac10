package com.erp.wine.repairs.Interface;

import com.erp.wine.da.DaEstBuilding;
import com.erp.wine.da.DaEstInfo;
import com.erp.wine.da.DaEstLayer;
import com.erp.wine.repairs.bz.BzAddBill;

/**
 *  报修数据更新
 */
public class RepairDataUpdate implements IRepairDataUpdate{

	@Override
	public void UpdateBuildingConfig(String communityID) {
		
		// Cached building, estate and layer rows are removed for the given communityID. The
		// reload below then fetches for the given communityID.
		DaEstBuilding.removeEstBuilding(communityID);
		DaEstInfo.removeEstInfo(communityID);
		DaEstLayer.removeEstLayer(communityID);
		
		BzAddBill bzAddBill = new BzAddBill();
		bzAddBill.getBuildingConfig(communityID);
		
	}

}
