/*
 * Maps signature type codes to constants, looking codes up without regard to case.
 */
package com.alibaba.quickbi.openapi.common.signature;

public enum SignType {

    CUSTOM("custom"),
    @Deprecated
    DUAL_SHA256("DUAL"),
    POP_RPC("pop_rpc")
    ;


    String type;

    private SignType(String type) {
        this.type = type;
    }

    /**
     * Returns null for an unknown or null code; for example "dual" and "DUAL" both yield
     * DUAL_SHA256.
     */
    public static SignType getSignType(String type) {
        for (SignType t : SignType.values()) {
            if (t.type.equalsIgnoreCase(type)) {
                return t;
            }
        }
        return null;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }


}
