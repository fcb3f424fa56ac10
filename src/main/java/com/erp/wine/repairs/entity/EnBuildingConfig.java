/*
 * Holds one JSON payload of limits and lists: four integer maximums plus lists of EnEstBuilding,
 * EnEstLayer and EnEstInfo records, each bound through fastjson annotations on its accessors. Each
 * getter and its setter use the same key, so a parse followed by a serialize keeps the key names.
 */
package com.erp.wine.repairs.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.erp.wine.entity.EnEstBuilding;
import com.erp.wine.entity.EnEstInfo;
import com.erp.wine.entity.EnEstLayer;

import java.util.List;

public class EnBuildingConfig {

    /**
     * Set from the JSON key MaxBNum; it stays 0 when the key is absent, as do the other three
     * maximums.
     */
    private int maxBNum;

    private int maxCNum;

    private int maxFNum;

    private int maxTagLength;

    private List<EnEstBuilding> EstBuilding;

    /**
     * Bound to the JSON key Floors, not EstLayer; the list stays null if that key is missing.
     */
    private List<EnEstLayer> EstLayer;

    /**
     * Bound to the JSON key Cells, so renaming this field or its accessors leaves the key
     * unchanged.
     */
    private List<EnEstInfo> EstInfo;

    @JSONField(name = "MaxBNum")
    public void setMaxBNum(int maxbnum){maxBNum=maxbnum;}

    @JSONField(name = "MaxBNum")
    public int  getMaxBNum(){return maxBNum;}

    @JSONField(name = "MaxFNum")
    public void setMaxFNum(int maxfnum){maxFNum=maxfnum;}

    @JSONField(name = "MaxFNum")
    public int  getMaxFNum(){return maxFNum;}

    @JSONField(name = "MaxCNum")
    public void setMaxCNum(int maxcnum){maxCNum=maxcnum;}

    @JSONField(name = "MaxCNum")
    public int  getMaxCNum(){return maxCNum;}

    @JSONField(name = "MaxTagLength")
    public void setMaxTagLength(int maxtagLength){maxTagLength=maxtagLength;}

    @JSONField(name = "MaxTagLength")
    public int  getMaxTagLength(){return maxTagLength;}

    @JSONField(name = "EstBuilding")
    public void  setEstBuilding(List<EnEstBuilding> estBuilding)  {  EstBuilding=estBuilding;  }

    @JSONField(name = "EstBuilding")
    public List<EnEstBuilding>  getEstBuilding()  {  return EstBuilding;}

    @JSONField(name = "Floors")
    public void  setEstLayer(List<EnEstLayer> estLayer)  {  EstLayer=estLayer;  }

    @JSONField(name = "Floors")
    public List<EnEstLayer>  getEstLayer(){return EstLayer;}

    @JSONField(name = "Cells")
    public void  setEstInfo(List<EnEstInfo> estBuilding)  {  EstInfo=estBuilding;  }

    @JSONField(name = "Cells")
    public List<EnEstInfo>  getEstInfo()  {  return EstInfo;}


}
