/*
 * Holds a tree of named areas that fastjson maps from compact JSON, where key "t" is a node's name
 * and "s" is its list of children. The built-in data string is a three-level tree. Each call to
 * getAreaList or getAreaArray parses it into typed EnArea objects or a raw JSONArray.
 */
package com.erp.wine.entity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

public class EnArea {
    private String name;
    private ArrayList<EnArea> list;
    /**
     * Nodes at the deepest level have no "s" key, so their list stays null after parsing.
     */
    private String data = "[{\"t\":\"福建省\",\"s\":[{\"t\":\"福州市\",\"s\":[{\"t\":\"鼓楼区\"},{\"t\":\"台江区\"},{\"t\":\"仓山区\"}]},"
            + "{\"t\":\"厦门市\",\"s\":[{\"t\":\"思明区\"},{\"t\":\"湖里区\"}]}]},"
            + "{\"t\":\"广东省\",\"s\":[{\"t\":\"广州市\",\"s\":[{\"t\":\"天河区\"},{\"t\":\"越秀区\"}]}]}]";

    @JSONField(name = "t")
    public String getName(){return name;}
    @JSONField(name = "t")
    public void setName(String name){
        this.name = name;
    }

    @JSONField(name = "s")
    public ArrayList<EnArea> getList(){return list;}
    @JSONField(name = "s")
    public void setList(ArrayList<EnArea> list){this.list = list;}

    /**
     * Each call parses data again and returns new objects; the receiver's own name and list are
     * not used.
     */
    public List<EnArea> getAreaList(){
        return JSON.parseArray(data, EnArea.class);
    }

    public JSONArray getAreaArray(){
        return JSON.parseArray(data);
    }
}
