/*
 * Holds one housing unit's location as id and name pairs at six levels (community, partition,
 * building, unit, layer and door model), plus a door number, a float area and two int codes, all
 * bound to JSON keys equal to the field names. Each id and its name are separate fields set
 * independently, so nothing keeps a name consistent with its id. It declares no table or column
 * names, unlike rep_estimate or rep_fileupload, so it carries no SQL names.
 */
package com.erp.wine.repairs.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 *  房屋信息
 */
public class EnHourseInfo {

    /**
     * EstateID stands alone with no matching name field, unlike the other ids below.
     */
    private int EstateID;

    private String CommunityName;

    private int CommunityID;

    private int PartitionID;

    private String PartitionName;

    private int BuildID;

    private String BuildName;

    /**
     * Here the name comes before its id, UnitName before UnitID; field order has no effect on the
     * JSON keys.
     */
    private String UnitName;

    private int UnitID;

    private int LayerID;

    private String LayerName;

    private String DoormodelName;

    private int DoormodelID;

    /**
     * A String, so door numbers with letters or leading zeros keep their exact text.
     */
    private String DoorNumber;

    /**
     * A float holds about seven significant digits; 1234.567 fits, but larger values with more
     * decimals are rounded.
     */
    private float Area;

    /**
     * Type and UseType are raw int codes; no value set is defined here, and missing keys leave 0.
     */
    private int Type;

    private int UseType;

    @JSONField(name = "EstateID")
    public void  setEstateID(int estateID){EstateID=estateID;}

    @JSONField(name = "EstateID")
    public int   getEstateID(){return EstateID;}

    @JSONField(name = "CommunityID")
    public void  setCommunityID(int communityID){CommunityID=communityID;}

    @JSONField(name = "CommunityID")
    public int   getCommunityID(){return CommunityID;}

    @JSONField(name = "CommunityName")
    public void  setCommunityName(String communityName){CommunityName=communityName;}

    @JSONField(name = "CommunityName")
    public String   getCommunityName(){return CommunityName;}

    @JSONField(name = "PartitionID")
    public void  setPartitionID(int partitionID){PartitionID=partitionID;}

    @JSONField(name = "PartitionID")
    public int   getPartitionID(){return PartitionID;}

    @JSONField(name = "PartitionName")
    public void  setPartitionName(String partitionName){PartitionName=partitionName;}

    @JSONField(name = "PartitionName")
    public String   getPartitionName(){return PartitionName;}

    @JSONField(name = "BuildID")
    public void  setBuildID(int buildID){BuildID=buildID;}

    @JSONField(name = "BuildID")
    public int   getBuildID(){return BuildID;}

    @JSONField(name = "BuildName")
    public void  setBuildName(String buildName){BuildName=buildName;}

    @JSONField(name = "BuildName")
    public String   getBuildName(){return BuildName;}

    @JSONField(name = "LayerID")
    public void  setLayerID(int layerID){LayerID=layerID;}

    @JSONField(name = "LayerID")
    public int   getLayerID(){return LayerID;}

    @JSONField(name = "LayerName")
    public void  setLayerName(String layerName){LayerName=layerName;}

    @JSONField(name = "LayerName")
    public String   getLayerName(){return LayerName;}

    @JSONField(name = "UnitID")
    public void  setUnitID(int unitID){UnitID=unitID;}

    @JSONField(name = "UnitID")
    public int   getUnitID(){return UnitID;}

    @JSONField(name = "UnitName")
    public void  setUnitName(String unitName){UnitName=unitName;}

    @JSONField(name = "UnitName")
    public String   getUnitName(){return UnitName;}

    @JSONField(name = "DoormodelID")
    public void  setDoormodelID(int doormodelID){DoormodelID=doormodelID;}

    @JSONField(name = "DoormodelID")
    public int   getDoormodelID(){return DoormodelID;}

    @JSONField(name = "DoormodelName")
    public void  setDoormodelName(String doormodelName){DoormodelName=doormodelName;}

    @JSONField(name = "DoormodelName")
    public String   getDoormodelName(){return DoormodelName;}

    @JSONField(name = "DoorNumber")
    public void  setDoorNumber(String doorNumber){DoorNumber=doorNumber;}

    @JSONField(name = "DoorNumber")
    public String   getDoorNumber(){return DoorNumber;}

    /**
     * The setter is named setlArea, but its annotation binds the JSON key Area, the same key that
     * getArea writes.
     */
    @JSONField(name = "Area")
    public void  setlArea(float lArea){Area=lArea;}

    @JSONField(name = "Area")
    public float getArea(){return Area;}

    @JSONField(name = "Type")
    public void  setType(int type){Type=type;}

    @JSONField(name = "Type")
    public int   getType(){return Type;}

    @JSONField(name = "UseType")
    public void  setUseType(int useType){UseType=useType;}

    @JSONField(name = "UseType")
    public int   getUseType(){return UseType;}

}
