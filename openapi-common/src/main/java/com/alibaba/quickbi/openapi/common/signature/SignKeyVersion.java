/*
 * Lists two signing-key versions, V1 and V2, carrying no other data.
 */
package com.alibaba.quickbi.openapi.common.signature;

public enum SignKeyVersion {

    V1,
    V2

}
