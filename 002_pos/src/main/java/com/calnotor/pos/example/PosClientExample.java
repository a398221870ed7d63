package com.calnotor.pos.example;

import com.alibaba.fastjson.JSON;
import com.calnotor.common.entity.ServiceResponse;
import com.calnotor.common.entity.ServiceSession;
import com.calnotor.pos.client.PosClient;
import com.calnotor.pos.entity.SaleBean;
import com.calnotor.pos.entity.SaleHeaderBean;
import com.future.omni.client.utils.SpringBeanFactory;
import standin.StandInServer;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.core.env.MapPropertySource;
import org.springframework.core.io.support.ResourcePropertySource;

/**
 * What a program using PosClient defines: the bean omo.posclient with its remoteMap read from
 * posclient-example.properties. Pushes one invoice for enterprise 1 (its own key) and one for
 * enterprise 2 (the "*" key) to the stand-in server, started in this JVM, and prints the replies.
 */
public class PosClientExample {

    /**
     * Stripped from property names to form the map keys; for example, omo.posclient.remote.1
     * becomes key "1".
     */
    private static final String PREFIX = "omo.posclient.remote.";

    public static void main(String[] args) throws Exception {
        StandInServer standIn = StandInServer.start(0);
        // Try-with-resources closes the context before the finally block stops the server.
        try (AnnotationConfigApplicationContext context = context(standIn.port())) {
            SaleHeaderBean order = new SaleHeaderBean();
            order.setOrder_number("0101001000123");
            order.setTotal_sale_value(35.5);
            SaleBean invoice = new SaleBean();
            invoice.setOrder(order);
            for (long entId : new long[] {1L, 2L}) {
                ServiceSession session = new ServiceSession();
                session.setEnt_id(entId);
                ServiceResponse reply = PosClient.onSendInvoice(session, "pos", JSON.toJSONString(invoice));
                System.out.println("enterprise " + entId + " -> " + JSON.toJSONString(reply));
            }
        } finally {
            standIn.stop();
        }
    }

    /** A Spring context holding SpringBeanFactory and omo.posclient, for a stand-in server on the given port. */
    public static AnnotationConfigApplicationContext context(int standInPort) throws IOException {
        AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext();
        ResourcePropertySource settings = new ResourcePropertySource("classpath:posclient-example.properties");
        context.getEnvironment().getPropertySources().addLast(settings);
        // Added after the file, so the file's own stub.port, if present, would take precedence
        // over this one.
        context.getEnvironment().getPropertySources().addLast(new MapPropertySource("standIn",
                Collections.singletonMap("stub.port", standInPort)));
        Map<String, String> remoteMap = new HashMap<>();
        for (String key : settings.getPropertyNames()) {
            if (key.startsWith(PREFIX)) {
                // The value is read through the environment rather than from settings, so
                // placeholders such as ${stub.port} are resolved against both sources.
                remoteMap.put(key.substring(PREFIX.length()), context.getEnvironment().getProperty(key));
            }
        }
        context.register(SpringBeanFactory.class);
        // The supplier runs at refresh and captures remoteMap, which the loop above has already
        // filled.
        context.registerBean("omo.posclient", PosClient.class, () -> {
            PosClient client = new PosClient();
            client.setRemoteMap(remoteMap);
            return client;
        });
        // Must come after every register call. The caller owns the returned context and closes it.
        context.refresh();
        return context;
    }
}
