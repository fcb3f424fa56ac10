/*
 * Contract for refreshing the cached building configuration of one community id.
 */
package com.erp.wine.repairs.Interface;

public interface IRepairDataUpdate {
	void UpdateBuildingConfig(String communityID);
}
