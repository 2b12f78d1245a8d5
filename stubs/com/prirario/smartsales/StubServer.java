package com.prirario.smartsales;

import android.util.Log;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * STAND-IN for the two outside servers the app talks to (they can't be had here), on 127.0.0.1:
 * <ul>
 * <li>the RBS server (RBS.URL..URL4): the licence / registration server. HEAD /smartsales/
 * answers 200; /smartsales/register.php and /smartsales/registerverify.php always refuse
 * ("false"), so the app's registration and expiry checks stay in force;
 * /&lt;COMPANY&gt;/GPS/gpstracking.php stores the track and answers "true".</li>
 * <li>the sync server (RBS.URL_SYNCHRONIZE, here the same address): salesman.php,
 * fulldownload.php, download.php, senddata.php, updatedata.php, uploadimage.php and
 * gpsapproved.php, done by SyncStandIn on its own master data.</li>
 * </ul>
 * start(port) (0: the system property smartsales.stub.port, else a free port) returns the port;
 * stop() ends it. It runs inside the Robolectric JVM, since SyncStandIn builds databases with
 * android.database.sqlite. Its files go to the folder named by smartsales.stub.dir
 * (default target/stub-server).
 */
public class StubServer {

    private static HttpServer server;

    public static synchronized int start(int port) throws IOException {
        stop();
        if (port == 0) {
            port = Integer.getInteger("smartsales.stub.port", 0);
        }
        SyncStandIn.open(new File(System.getProperty("smartsales.stub.dir", "target/stub-server")));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", StubServer::handle);
        server.start();
        Log.d("BB", "StubServer on 127.0.0.1:" + server.getAddress().getPort());
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        SyncStandIn.close();
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
            if (ex.getRequestMethod().equals("HEAD")) {
                ex.sendResponseHeaders(path.equals("/smartsales/") ? 200 : 404, -1);
                return;
            }
            Map<String, String> form = form(ex.getRequestBody());
            String script = path.substring(path.lastIndexOf('/') + 1);
            Log.d("BB", "StubServer " + path + " " + form.keySet());
            String reply;
            if (path.equals("/smartsales/register.php") || path.equals("/smartsales/registerverify.php")) {
                reply = "false";    // the licence server stand-in registers no device
            } else if (path.endsWith("/GPS/gpstracking.php")) {
                reply = SyncStandIn.gpstracking(form);
            } else if (script.equals("download.php")) {
                File file = SyncStandIn.built(form.get("SalesNo"));
                if (file == null) {
                    send(ex, 404, "not built");
                    return;
                }
                ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
                ex.sendResponseHeaders(200, file.length());
                try (OutputStream os = ex.getResponseBody(); InputStream is = new FileInputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = is.read(buffer)) > 0) os.write(buffer, 0, n);
                }
                return;
            } else if (script.equals("salesman.php")) {
                reply = SyncStandIn.salesman(form);
            } else if (script.equals("fulldownload.php")) {
                reply = SyncStandIn.fulldownload(form);
            } else if (script.equals("senddata.php")) {
                reply = SyncStandIn.senddata(form);
            } else if (script.equals("updatedata.php")) {
                reply = SyncStandIn.updatedata(form);
            } else if (script.equals("uploadimage.php")) {
                reply = SyncStandIn.uploadimage(form);
            } else if (script.equals("gpsapproved.php")) {
                reply = SyncStandIn.gpsapproved(form);
            } else {
                send(ex, 404, "not found");
                return;
            }
            send(ex, 200, reply);
        } catch (Exception e) {
            Log.e("ERROR", "StubServer : " + e);
            send(ex, 500, "false");
        }
    }

    private static void send(HttpExchange ex, int status, String text) throws IOException {
        byte[] body = (text + "\n").getBytes("UTF-8");
        ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** The body as an urlencoded form, whatever Content-Type says (the app sends none). */
    private static Map<String, String> form(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) bytes.write(buffer, 0, n);
        Map<String, String> form = new HashMap<>();
        for (String pair : bytes.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }
}
