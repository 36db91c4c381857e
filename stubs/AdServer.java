// Stand-in for the ad service's server: serves a config file at GET /config and prints the body
// of every POST /report. Start it with: java stubs/AdServer.java PORT CONFIG
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class AdServer {
    public static void main(String[] args) throws IOException {
        byte[] config = Files.readAllBytes(Path.of(args[1]));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/config", exchange -> reply(exchange, config));
        server.createContext("/report", exchange -> {
            System.out.println(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            reply(exchange, new byte[0]);
        });
        server.start();
        System.out.println("Listening on port " + server.getAddress().getPort());
    }

    private static void reply(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
