/*
 * Wraps a status code and a message for JSON under the keys code and message.
 */
package com.erp.wine.repairs.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class EnMessageNotice {

    private int StatusCode;
    private String Message;

    /**
     * These constants repeat the annotation keys; change both together, or lookups by Field name
     * will miss the JSON values.
     */
    public static class Field {
        public static String StatusCode = "code";
        public static String Message = "message";
    }

    @JSONField(name = "code")
    public void  setStatusCode(int statusCode){StatusCode=statusCode;}

    @JSONField(name = "code")
    public int   getStatusCode(){return StatusCode;}

    @JSONField(name = "message")
    public void  setMessage(String message){Message=message;}

    @JSONField(name = "message")
    public String  getMessage(){return Message;}
}
