/*
 * Checks that SignType.getSignType matches names regardless of case, as with Pop_Rpc, and returns
 * null rather than throwing for an unknown name or for null.
 */
package com.alibaba.quickbi.openapi.common.signature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class SignTypeTest {

    @Test
    public void getSignTypeIgnoresCaseAndGivesNullForUnknown() {
        assertEquals(SignType.CUSTOM, SignType.getSignType("CUSTOM"));
        assertEquals(SignType.POP_RPC, SignType.getSignType("Pop_Rpc"));
        assertNull(SignType.getSignType("hmac"));
        assertNull(SignType.getSignType(null));
    }
}
