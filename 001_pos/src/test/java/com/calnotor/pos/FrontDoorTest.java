/*
 * Posts three method names with a null body and expects each reply's returncode to differ from
 * "0". The method name is passed as the assertion message.
 */
package com.calnotor.pos;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertNotEquals;

class FrontDoorTest extends PosTestBase {

    @Test
    void unknownServiceOrActionGetsFailureReply() {
        for (String method : new String[]{"nothing.none", "cart.none", "miyaPay.queryPaymentmethod"}) {
            assertNotEquals("0", post(method, body(null)).getString("returncode"), method);
        }
    }
}
