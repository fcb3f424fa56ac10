/*
 * Bundles a property with the ids and names of the company, community, partition, building and
 * floor it sits in, plus its door code and number, as one flat JSON-ready bean. It has no table
 * name or column constants, unlike the est_ entities. Its JSON keys keep each field's exact
 * capitalised spelling, S prefix included. Each field is declared just before its own getter and
 * setter rather than at the top.
 */
package com.erp.wine.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class EnEstateInfo {

    private long EstateId;

    /**
     * Reads ComId, which is declared further down; field order inside a class does not affect
     * methods, so moving these declarations does not change behaviour.
     */
    @JSONField(name="ComId")
    public long getComId() {
        return ComId;
    }

    @JSONField(name="ComId")
    public void setComId(long value) {
        this.ComId = value;
    }

    private long ComId;

    @JSONField(name="EstateId")
    public long getEstateId() {
        return EstateId;
    }

    @JSONField(name="EstateId")
    public void setEstateId(long value) {
        this.EstateId = value;
    }

    private long CommunityId;

    @JSONField(name="CommunityId")
    public long getCommunityId() {
        return CommunityId;
    }

    @JSONField(name="CommunityId")
    public void setCommunityId(long value) {
        this.CommunityId = value;
    }

    private long PartitionId;

    @JSONField(name="PartitionId")
    public long getPartitionId() {
        return PartitionId;
    }

    @JSONField(name="PartitionId")
    public void setPartitionId(long value) {
        this.PartitionId = value;
    }

    private long BuildId;

    @JSONField(name="BuildId")
    public long getBuildId() {
        return BuildId;
    }

    @JSONField(name="BuildId")
    public void setBuildId(long value) {
        this.BuildId = value;
    }

    private String SCommunityName;

    /**
     * The pinned key keeps the exact "SCommunityName" spelling instead of leaving the key to
     * fastjson's rule for deriving names from getters.
     */
    @JSONField(name="SCommunityName")
    public String getSCommunityName() {
        return SCommunityName;
    }

    @JSONField(name="SCommunityName")
    public void setSCommunityName(String value) {
        this.SCommunityName = value;
    }

    private String SPartitionName;

    @JSONField(name="SPartitionName")
    public String getSPartitionName() {
        return SPartitionName;
    }

    @JSONField(name="SPartitionName")
    public void setSPartitionName(String value) {
        this.SPartitionName = value;
    }

    private String SBuildName;

    @JSONField(name="SBuildName")
    public String getSBuildName() {
        return SBuildName;
    }

    @JSONField(name="SBuildName")
    public void setSBuildName(String value) {
        this.SBuildName = value;
    }

    private String SDoorCode;

    @JSONField(name="SDoorCode")
    public String getSDoorCode() {
        return SDoorCode;
    }

    @JSONField(name="SDoorCode")
    public void setSDoorCode(String value) {
        this.SDoorCode = value;
    }

    private String SDoorNumber;

    @JSONField(name="SDoorNumber")
	public String getSDoorNumber() {
		return SDoorNumber;
	}
    @JSONField(name="SDoorNumber")
	public void setSDoorNumber(String sDoorNumber) {
		SDoorNumber = sDoorNumber;
	}

    /**
     * Held as text beside the numeric ComId; this class does not derive one from the other, so
     * each must be set on its own.
     */
    private String SEncryptComId;

    @JSONField(name="SEncryptComId")
	public String getSEncryptComId() {
		return SEncryptComId;
	}
    @JSONField(name="SEncryptComId")
	public void setSEncryptComId(String sEncryptComId) {
		SEncryptComId = sEncryptComId;
	}

    private String SComName;

    @JSONField(name="SComName")
	public String getSComName() {
		return SComName;
	}
    @JSONField(name="SComName")
	public void setSComName(String sComName) {
		SComName = sComName;
	}

    /**
     * Like the other ids here, LayerId is a primitive long that reads 0 when unset, while
     * SLayerName reads null.
     */
    private long LayerId;

    @JSONField(name="LayerId")
    public long getLayerId() {
        return LayerId;
    }

    @JSONField(name="LayerId")
    public void setLayerId(long layerId) {
        LayerId = layerId;
    }

    private String SLayerName;

    @JSONField(name="SLayerName")
    public String getSLayerName() {
        return SLayerName;
    }

    @JSONField(name="SLayerName")
    public void setSLayerName(String sLayerName) {
        SLayerName = sLayerName;
    }


}
