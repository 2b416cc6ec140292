/*
 * Stand-in for the app's backup share service (KnxHomeService at KNXHOME_API_URL), which cannot be
 * reached here. JDK only. POST /share stores the posted backup JSON and answers {"fileId": "<id>"};
 * GET /share?id=<id> returns the stored backup, an unknown or missing id answers 404.
 * Start: java stubs/com/zaldemex/knx_home/data/remote/api/ShareServiceStandIn.java 8080
 * and set the app's "knxhome_api_url" setting to http://127.0.0.1:8080/
 */
package com.zaldemex.knx_home.data.remote.api;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class ShareServiceStandIn {
    private final Map<String, byte[]> backups = new ConcurrentHashMap<>();
    private final HttpServer server;

    /** Starts serving on the loopback address; port 0 picks a free port. */
    public ShareServiceStandIn(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/share", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        byte[] body;
        if ("POST".equals(exchange.getRequestMethod())) {
            String id = UUID.randomUUID().toString();
            backups.put(id, readAll(exchange.getRequestBody()));
            body = ("{\"fileId\":\"" + id + "\"}").getBytes(StandardCharsets.UTF_8);
        } else if ("GET".equals(exchange.getRequestMethod())) {
            body = backups.get(queryId(exchange.getRequestURI().getQuery()));
            if (body == null) {
                status = 404;
                body = "{\"error\":\"unknown id\"}".getBytes(StandardCharsets.UTF_8);
            }
        } else {
            status = 405;
            body = new byte[0];
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String queryId(String query) {
        if (query == null) return "";
        for (String pair : query.split("&")) {
            if (pair.startsWith("id=")) return pair.substring(3);
        }
        return "";
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        ShareServiceStandIn standIn = new ShareServiceStandIn(Integer.parseInt(args[0]));
        System.out.println("share service stand-in on http://127.0.0.1:" + standIn.port() + "/");
    }
}
