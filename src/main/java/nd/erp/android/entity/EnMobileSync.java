/*
 * Groups one main sync record with the list of operations attached to it.
 */
package nd.erp.android.entity;

import java.util.ArrayList;
import java.util.List;

public class EnMobileSync {
	/**
	 * 主记录
	 */
	private EnMobileSyncClient record;
	/**
	 * 操作列表
	 */
	private List<EnMobileSyncClientSlave> operationList;

	
	public EnMobileSyncClient getRecord() {
		return record;
	}

	public void setRecord(EnMobileSyncClient record) {
		this.record = record;
	}

	
	public List<EnMobileSyncClientSlave> getOperationList() {
		return operationList;
	}

	public void setOperationList(List<EnMobileSyncClientSlave> operationList) {
		this.operationList = operationList;
	}
	
	/**
	 * 添加操作记录
	 */
	public void AddOperation(EnMobileSyncClientSlave operation)
	{
		// The list starts null and is created on the first add. getOperationList returns null
		// until AddOperation or setOperationList is called, and AddOperation appends to a list
		// passed to the setter directly.
		if(operationList==null)
		{
			operationList=new ArrayList<EnMobileSyncClientSlave>();
		}
		operationList.add(operation);
	}
	
}
