// Stand-in for the site's log endpoint (not reachable here): keeps, prints and numbers each JSON object
// POSTed to it. Start: java stubs/appsite/AppLogServer.java PORT (listens on 127.0.0.1).
package appsite;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class AppLogServer {
    private static final String STRING = "\"(?:[^\"\\\\\\x00-\\x1f]++|\\\\[\"\\\\/bfnrt]|\\\\u[0-9a-fA-F]{4})*+\"";
    private static final String VALUE = "-?(?:0|[1-9]\\d*)(?:\\.\\d+)?(?:[eE][+-]?\\d+)?|true|false|null";

    public static final List<String> ENTRIES = new ArrayList<>();

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/wp-json/appsite/v1/update-app-log/", AppLogServer::handle);
        server.start();
        return server;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        int status = 400;
        String reply = "{\"error\":\"not a JSON object\"}";
        if (isJsonObject(body)) {
            String entry = body.replaceAll("\\s*[\r\n]\\s*", " ");
            synchronized (ENTRIES) {
                ENTRIES.add(entry);
                reply = "{\"logged\":" + ENTRIES.size() + "}";
            }
            status = 200;
            System.out.println(entry);
        }
        exchange.sendResponseHeaders(status, reply.length());
        exchange.getResponseBody().write(reply.getBytes());
        exchange.close();
    }

    // With no control characters but white space, spells strings as \1 and other values as \2, drops white
    // space, then folds innermost arrays and objects to \2 until one value is left.
    static boolean isJsonObject(String body) {
        String folded = body.matches("[^\\x00-\\x08\\x0b\\x0c\\x0e-\\x1f]*+")
                ? body.replaceAll(STRING, "\1").replaceAll(VALUE, "\2").replaceAll("\\s", "") : "";
        for (String before = ""; !folded.equals(before); ) {
            before = folded;
            folded = folded.replaceAll("\\{(\1:[\1\2](,\1:[\1\2])*)?}|\\[([\1\2](,[\1\2])*)?]", "\2");
        }
        return body.startsWith("{") && folded.equals("\2");
    }

    public static void main(String[] args) throws IOException {
        System.out.println("Listening on " + start(Integer.parseInt(args[0])).getAddress());
    }
}
