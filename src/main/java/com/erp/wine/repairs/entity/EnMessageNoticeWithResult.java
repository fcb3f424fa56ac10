/*
 * Adds a generic Result payload to the code and message pair, bound under the key Result.
 */
package com.erp.wine.repairs.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class EnMessageNoticeWithResult<T> {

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

    private int StatusCode;
    private String Message;

    /**
     * Through type erasure, fastjson cannot see T from the raw class, so Result is built as T only
     * when parsing is given a TypeReference naming T.
     */
    public T Result;

    @JSONField(name = "Result")
    public void  setResult(T result){Result=result;}

    @JSONField(name = "Result")
    public T  getResult(){return Result;}

}
