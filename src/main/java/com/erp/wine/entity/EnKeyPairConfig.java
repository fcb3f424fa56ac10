/*
 * No setters: key, value and user are fixed by the constructor and can only be read afterwards.
 */
package com.erp.wine.entity;

/**
 * 键值配置项：KeyPairConfig 表的一行，由 key 与 userID 确定
 */
public class EnKeyPairConfig {
    private String key;
    private String value;
    private String userID;

    public EnKeyPairConfig(String key, String value, String userID) {
        this.key = key;
        this.value = value;
        this.userID = userID;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public String getUserID() {
        return userID;
    }
}
