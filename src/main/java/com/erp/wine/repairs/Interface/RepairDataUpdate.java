package com.erp.wine.repairs.Interface;

import com.erp.wine.AppVariable;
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
		
		// Cached building, estate and layer rows are removed for the current user's community. The
		// reload below then fetches for the given communityID.
		DaEstBuilding.removeEstBuilding(AppVariable.INSTANCE.getCurrentUser().getCommunityID());
		DaEstInfo.removeEstInfo(AppVariable.INSTANCE.getCurrentUser().getCommunityID());
		DaEstLayer.removeEstLayer(AppVariable.INSTANCE.getCurrentUser().getCommunityID());
		
		BzAddBill bzAddBill = new BzAddBill();
		bzAddBill.getBuildingConfig(communityID);
		
	}

}
