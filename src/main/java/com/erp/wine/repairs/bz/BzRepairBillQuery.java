package com.erp.wine.repairs.bz;

/**
 * 维修单查询
 */
public class BzRepairBillQuery {

}
