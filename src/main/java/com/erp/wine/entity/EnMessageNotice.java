/*
 * Adds a code property that reads and writes the parent's status code; both accessors are excluded
 * from fastjson, so no separate code key is ever written or read.
 */
package com.erp.wine.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 服务端返回的操作结果 {code, message}：与 repairs 模块的同名实体是同一格式，这里以 code 为名读写状态码
 */
public class EnMessageNotice extends com.erp.wine.repairs.entity.EnMessageNotice {

    @JSONField(serialize = false, deserialize = false)
    public int getCode() {
        return getStatusCode();
    }

    @JSONField(serialize = false, deserialize = false)
    public void setCode(int code) {
        setStatusCode(code);
    }
}
