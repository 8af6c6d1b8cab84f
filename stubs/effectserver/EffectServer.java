/*
 * Stand-in for the server the camera downloads its online effects and sticker folders from, which
 * cannot be had. It serves, on 127.0.0.1 only, the files under one folder (by default
 * stubs/effectserver): effects.json (the effect lists of the sticker tabs), the files of the effect
 * folders (effects/<id>/) and sticker folders (stickers/<name>/), and each folder zipped when asked
 * for as <folder>.zip. The app reads its address from the preference "effect_server_url" (default
 * http://127.0.0.1:8766/). Run: java -cp target/classes effectserver.EffectServer [folder] [port]
 */
package effectserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class EffectServer {
    private final File root;
    private final HttpServer server;

    /** Binds 127.0.0.1 on the port (0 picks a free one) and starts serving. */
    public EffectServer(File root, int port) throws IOException {
        this.root = root;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The address for the app's setting effect_server_url. */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        File file = new File(root, path);
        File folder = new File(root, path.replaceAll("\\.zip$", ""));
        byte[] body = null;
        if (!path.contains("..") && file.isFile()) {
            body = Files.readAllBytes(file.toPath());
        } else if (!path.contains("..") && path.endsWith(".zip") && folder.isDirectory()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                add(zip, folder, "");
            }
            body = bytes.toByteArray();
        }
        exchange.sendResponseHeaders(body != null ? 200 : 404, body != null ? body.length : -1);
        try (OutputStream out = exchange.getResponseBody()) {
            if (body != null) {
                out.write(body);
            }
        }
    }

    /** The folder's files, entries named relative to the folder. */
    private static void add(ZipOutputStream zip, File folder, String prefix) throws IOException {
        File[] files = folder.listFiles();
        Arrays.sort(files);
        for (File file : files) {
            if (file.isDirectory()) {
                add(zip, file, prefix + file.getName() + "/");
            } else {
                zip.putNextEntry(new ZipEntry(prefix + file.getName()));
                zip.write(Files.readAllBytes(file.toPath()));
                zip.closeEntry();
            }
        }
    }

    public static void main(String[] args) throws Exception {
        File root = new File(args.length > 0 ? args[0] : "stubs/effectserver");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8766;
        EffectServer server = new EffectServer(root, port);
        System.out.println("Effect server on " + server.getUrl() + " serving " + root);
        Thread.currentThread().join();
    }
}
