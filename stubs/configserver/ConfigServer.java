/*
 * Stand-in for the app's remote config server, the JSON document that AppConfigHandler reads from
 * ConstantsS21.URL_APP_CONFIG_DEFAULT. That server cannot be had: this one serves the file
 * stubs/configserver/app_config.json over HTTP on 127.0.0.1 and points the app at it through the
 * setting "s21.config.url".
 */
package configserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class ConfigServer {
    public static final String SETTING = "s21.config.url";
    static final File CONFIG = new File("stubs/configserver/app_config.json");

    /**
     * Starts the server, once per JVM, and returns the address that the setting now holds. A
     * setting given beforehand is kept, and then no server is started.
     */
    public static synchronized String start() throws IOException {
        String url = System.getProperty(SETTING);
        if (url != null) {
            return url;
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/app_config.json", exchange -> {
            byte[] body = Files.readAllBytes(CONFIG.toPath());
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/app_config.json";
        System.setProperty(SETTING, url);
        return url;
    }
}
