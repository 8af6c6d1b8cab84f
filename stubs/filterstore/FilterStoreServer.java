// Stand-in for the filter store server that FilterShopActivity downloads filters from, which
// cannot be had. It serves, on loopback only, the filter files of one folder (by default
// stubs/filterstore/filters): GET /filters lists their names as a JSON array, GET /filters/<name>.png
// returns one file. Run: java filterstore.FilterStoreServer [folder] [port] (port 8765 is the app's
// default filter_store_url).
package filterstore;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.Arrays;

public class FilterStoreServer implements Runnable {
    private final File folder;
    private final ServerSocket serverSocket;

    /** Binds 127.0.0.1 on the port (0 picks a free one) and starts serving. */
    public FilterStoreServer(File folder, int port) throws IOException {
        this.folder = folder;
        serverSocket = new ServerSocket(port, 16, InetAddress.getByName("127.0.0.1"));
        Thread thread = new Thread(this, "filter-store-server");
        thread.setDaemon(true);
        thread.start();
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    public void stop() throws IOException {
        serverSocket.close();
    }

    @Override
    public void run() {
        while (!serverSocket.isClosed()) {
            try (Socket socket = serverSocket.accept()) {
                handle(socket);
            } catch (IOException e) {
                // closed, or the client went away
            }
        }
    }

    private void handle(Socket socket) throws IOException {
        InputStream in = socket.getInputStream();
        StringBuilder line = new StringBuilder();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            line.append((char) c);
        }
        // The rest of the request head is read and ignored.
        int newlines = 0;
        while (newlines < 2 && (c = in.read()) != -1) {
            newlines = c == '\n' ? newlines + 1 : (c == '\r' ? newlines : 0);
        }
        String[] parts = line.toString().trim().split(" ");
        String path = parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "";
        OutputStream out = socket.getOutputStream();
        if (!"GET".equals(parts[0])) {
            respond(out, 405, "text/plain", "method not allowed".getBytes("UTF-8"));
        } else if (path.equals("/filters")) {
            respond(out, 200, "application/json", listNames().getBytes("UTF-8"));
        } else if (path.startsWith("/filters/") && path.endsWith(".png")
                && path.indexOf('/', 9) < 0 && !path.contains("..")
                && new File(folder, path.substring(9)).isFile()) {
            respond(out, 200, "image/png", Files.readAllBytes(new File(folder, path.substring(9)).toPath()));
        } else {
            respond(out, 404, "text/plain", "not found".getBytes("UTF-8"));
        }
    }

    private String listNames() {
        String[] files = folder.list();
        StringBuilder json = new StringBuilder("[");
        if (files != null) {
            Arrays.sort(files);
            for (String file : files) {
                if (file.endsWith(".png")) {
                    String name = file.substring(0, file.length() - 4).replace("\\", "\\\\").replace("\"", "\\\"");
                    json.append(json.length() > 1 ? "," : "").append('"').append(name).append('"');
                }
            }
        }
        return json.append(']').toString();
    }

    private static void respond(OutputStream out, int code, String type, byte[] body) throws IOException {
        String head = "HTTP/1.1 " + code + (code == 200 ? " OK" : " Error") + "\r\nContent-Type: " + type
                + "\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n";
        out.write(head.getBytes("UTF-8"));
        out.write(body);
        out.flush();
    }

    public static void main(String[] args) throws Exception {
        File folder = new File(args.length > 0 ? args[0] : "stubs/filterstore/filters");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8765;
        FilterStoreServer server = new FilterStoreServer(folder, port);
        System.out.println("Filter store on http://127.0.0.1:" + server.getPort() + "/ serving " + folder);
        Thread.currentThread().join();
    }
}
