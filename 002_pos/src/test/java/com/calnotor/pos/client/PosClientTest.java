package com.calnotor.pos.client;

import com.calnotor.common.entity.ServiceResponse;
import com.calnotor.common.entity.ServiceSession;
import com.calnotor.pos.example.PosClientExample;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import standin.StandInServer;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** PosClient pushes to the address mapped for the enterprise (the example's omo.posclient, stand-in receiver). */
class PosClientTest {

    /**
     * A minimal invoice carrying only the order number, used for both enterprises.
     */
    private static final String INVOICE = "{\"order\":{\"order_number\":\"0101001000123\"}}";

    private static StandInServer standIn;
    private static AnnotationConfigApplicationContext context;

    @BeforeAll
    static void start() throws Exception {
        standIn = StandInServer.start(0);
        context = PosClientExample.context(standIn.port());
    }

    @AfterAll
    static void stop() {
        // The context is closed before the server it points at is stopped.
        context.close();
        standIn.stop();
    }

    @Test
    void theMappedEnterpriseGetsTheSuccessReply() throws Exception {
        ServiceResponse reply = PosClient.onSendInvoice(session(1), "pos", INVOICE);
        assertEquals("0", reply.getReturncode());
    }

    @Test
    void anUnmappedEnterpriseGetsTheRefusal() throws Exception {
        ServiceResponse reply = PosClient.onSendInvoice(session(2), "pos", INVOICE);
        assertEquals("50000", reply.getReturncode());
        assertEquals("企业[2]未开通渠道[pos]的发票推送", reply.getMessage());
    }

    /**
     * The session carries only ent_id, the field the two cases differ on.
     */
    private static ServiceSession session(long entId) {
        ServiceSession session = new ServiceSession();
        session.setEnt_id(entId);
        return session;
    }
}
