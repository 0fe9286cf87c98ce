/*
 * Stand-in for the survey server, which can't be had here. It takes POST .../addpoint with an
 * AddPointRequest as JSON, keeps the points it is sent, and answers {"status", "message"}: status 1
 * naming the point and how many it holds when the token ("user") and the name are given, else
 * status 0 with the reason. JDK only, on loopback: java stubs/SurveyServer.java PORT
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SurveyServer {

    private static final List<String> points = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", SurveyServer::handle);
        server.start();
        System.out.println("Survey server on http://127.0.0.1:" + port + "/");
    }

    private static void handle(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod()) || !exchange.getRequestURI().getPath().endsWith("/addpoint")) {
            send(exchange, 404, "{\"status\":0,\"message\":\"Pedido desconhecido\"}");
            return;
        }
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String token = field(body, "user");
        String name = field(body, "name");
        String answer;
        if (token.isEmpty()) {
            answer = "{\"status\":0,\"message\":\"Token em falta\"}";
        } else if (name.isEmpty()) {
            answer = "{\"status\":0,\"message\":\"Nome do ponto em falta\"}";
        } else {
            synchronized (points) {
                points.add(body);
                answer = "{\"status\":1,\"message\":\"Ponto " + name + " guardado (" + points.size() + " pontos)\"}";
            }
        }
        System.out.println(body + " -> " + answer);
        send(exchange, 200, answer);
    }

    /**
     * The JSON string value of key, still escaped, or "" when it is missing or null.
     */
    private static String field(String json, String key) {
        Matcher matcher = Pattern.compile("\"" + key + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
        return matcher.find() ? matcher.group(1) : "";
    }

    private static void send(HttpExchange exchange, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
