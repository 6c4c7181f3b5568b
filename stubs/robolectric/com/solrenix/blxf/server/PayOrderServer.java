package com.solrenix.blxf.server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the game's pay-order server that PayManager.PayForFee posts to: an HTTP server on
 * 127.0.0.1 at a free port. Each form POST (UserID, GameID, Price, ProductID, PartnerID, appid)
 * gets a new order id made from the request, answered as {@code <string>id</string>}.
 */
public class PayOrderServer {
    private final HttpServer mServer;
    private final AtomicInteger mNextOrder = new AtomicInteger(1);

    public PayOrderServer() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", exchange -> {
            Map<String, String> form = new HashMap<>();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String pair : body.split("&")) {
                String[] kv = pair.split("=", 2);
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
            int status = 200;
            String answer;
            if (!"POST".equals(exchange.getRequestMethod()) || form.get("UserID") == null || form.get("Price") == null) {
                status = 400;
                answer = "<string></string>";
            } else {
                String orderId = form.get("PartnerID") + "-" + form.get("UserID") + "-" + form.get("ProductID")
                        + "-" + form.get("Price") + "-" + mNextOrder.getAndIncrement();
                answer = "<string>" + orderId + "</string>";
            }
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        mServer.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/pay/order";
    }

    public void stop() {
        mServer.stop(0);
    }
}
