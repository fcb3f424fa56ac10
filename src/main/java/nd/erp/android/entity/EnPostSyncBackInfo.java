/*
 * Carries a sync response: a list of EnMobileSyncServer records and a list of integer IDs for the
 * entries that failed. Both lists map to JSON keys of the same name.
 */
package nd.erp.android.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class EnPostSyncBackInfo
{
	/**
	 * Both fields are public as well as having accessors, so code can set them directly without
	 * going through the annotated setters.
	 */
	public List<EnMobileSyncServer> EnMobileSyncServerList;
	public List<Integer> FailList;							// 失败ID列表
	@JSONField(name = "FailList")
	public List<Integer> getFailList()
	{
		return this.FailList;
	}
	@JSONField(name = "FailList")
	public void setFailList(List<Integer> failList)
	{
		this.FailList = failList;
	}
	                                              
	@JSONField(name = "EnMobileSyncServerList")
	public List<EnMobileSyncServer> getEnMobileSyncServerList()
	{
		return this.EnMobileSyncServerList;
	}
	@JSONField(name = "EnMobileSyncServerList")
	public void setEnMobileSyncServerList(List<EnMobileSyncServer> enMobileSyncServerList)
	{
		this.EnMobileSyncServerList = enMobileSyncServerList;
	}
}
