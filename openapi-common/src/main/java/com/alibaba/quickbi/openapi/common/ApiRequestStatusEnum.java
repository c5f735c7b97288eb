/*
 * Maps request outcomes to integer codes: SUCCESS is 1, FAILED is 2.
 */
package com.alibaba.quickbi.openapi.common;

public enum ApiRequestStatusEnum {

    SUCCESS(1),
    FAILED(2);

    private int type;

    ApiRequestStatusEnum(int type){
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
