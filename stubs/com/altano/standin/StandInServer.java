// Stand-in for the app's backend, which cannot be had: a small HTTP server on localhost.
// It answers each request with what a run or test put in its data folder for that method and path,
// and 404 where nothing is there. No answers are written in this code.
//
// Data folder layout, for a request "GET /api2/user/info?x=1":
//   <data>/GET/api2/user/info          the body of the answer (status 200)
//   <data>/GET/api2/user/info.status   optional: the HTTP status to answer with instead
// Each request it gets (method, path, query, body) is kept in memory (requests()) and appended as
// one JSON line to <data>/requests.log, so a run or test can read what the app sent.
//
// Run alone: java com.altano.standin.StandInServer <port> <data folder>
package com.altano.standin;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StandInServer {

    /** One request as the server got it. */
    public static class Request {
        public final String method;
        public final String path;
        public final String query;
        public final String body;

        Request(String method, String path, String query, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
        }

        @Override
        public String toString() {
            return method + " " + path + (query == null ? "" : "?" + query);
        }
    }

    private final HttpServer server;
    private final File data;
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<>());

    private StandInServer(int port, File data) throws IOException {
        this.data = data;
        data.mkdirs();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    /** Starts a server on localhost; port 0 picks a free port. */
    public static StandInServer start(int port, File data) throws IOException {
        StandInServer s = new StandInServer(port, data);
        s.server.start();
        return s;
    }

    /** The base URL, ending in "/". */
    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public File dataFolder() {
        return data;
    }

    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** Forgets the requests recorded so far. */
    public void forgetRequests() {
        requests.clear();
    }

    /** Puts the answer for a method and path in the data folder. */
    public void answer(String method, String path, int status, String body) throws IOException {
        File f = fileFor(method, path);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), body.getBytes(StandardCharsets.UTF_8));
        Files.write(new File(f.getPath() + ".status").toPath(), String.valueOf(status).getBytes(StandardCharsets.UTF_8));
    }

    public void stop() {
        server.stop(0);
    }

    private File fileFor(String method, String path) {
        String p = path.startsWith("/") ? path.substring(1) : path;
        return new File(new File(data, method.toUpperCase()), p);
    }

    private void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        String query = ex.getRequestURI().getRawQuery();
        String body;
        try (InputStream in = ex.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Request r = new Request(method, path, query, body);
        requests.add(r);
        JSONObject line = new JSONObject(true);
        line.put("method", method);
        line.put("path", path);
        line.put("query", query);
        line.put("body", body);
        Files.write(new File(data, "requests.log").toPath(), (line.toJSONString() + "\n").getBytes(StandardCharsets.UTF_8),
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);

        File f = fileFor(method, path);
        int status = 404;
        byte[] out = new byte[0];
        if (f.isFile()) {
            out = Files.readAllBytes(f.toPath());
            status = 200;
            File st = new File(f.getPath() + ".status");
            if (st.isFile()) {
                status = Integer.parseInt(new String(Files.readAllBytes(st.toPath()), StandardCharsets.UTF_8).trim());
            }
        }
        String text = new String(out, StandardCharsets.UTF_8).trim();
        ex.getResponseHeaders().set("Content-Type",
                text.startsWith("{") || text.startsWith("[") ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File data = new File(args.length > 1 ? args[1] : "target/standin-data");
        StandInServer s = start(port, data);
        System.out.println("stand-in server on " + s.url() + ", data folder " + data.getAbsolutePath());
    }
}
