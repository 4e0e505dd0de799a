package stubserver;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Plain stand-in for the QR sign-in service (a sign-in service, not rebuilt here): a socket.io
 * server at http://api.app.example and the QR endpoint http://app.example/api/qrcode?fd=<socket
 * id>, on the loopback addresses that the hosts file beside it gives those names. It signs nobody
 * in: asked for a QR code for a connected socket, it emits 'created' {ticket, qrcodeUrl, socketId}
 * to that socket, and serves the QR image that qrcodeUrl names as a plain placeholder PNG.
 */
public class SignInServer {
    /** The socket ids that QR codes were asked for. */
    public static final List<String> asked = new CopyOnWriteArrayList<>();
    private static SocketIOServer sockets;
    private static HttpServer http;

    public static synchronized void start() throws IOException {
        asked.clear();
        if (sockets != null) return;
        Configuration config = new Configuration();
        config.setHostname(InetAddress.getByName("api.app.example").getHostAddress());
        config.setPort(80);
        config.getSocketConfig().setReuseAddress(true);
        sockets = new SocketIOServer(config);
        sockets.start();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("app.example"), 80), 0);
        http.createContext("/api/qrcode", SignInServer::qrcode);
        http.createContext("/qrcode/", exchange -> MediaServer.send(exchange, 200, "image/png",
                Files.readAllBytes(Paths.get(MediaServer.DIR + "placeholder.png"))));
        http.start();
    }

    public static synchronized void stop() {
        if (sockets != null) sockets.stop();
        if (http != null) http.stop(0);
        sockets = null;
        http = null;
    }

    static void qrcode(HttpExchange exchange) throws IOException {
        String fd = MediaServer.form(exchange.getRequestURI().getRawQuery()).getOrDefault("fd", "");
        asked.add(fd);
        SocketIOClient client = null;
        try {
            client = sockets.getClient(UUID.fromString(fd));
        } catch (IllegalArgumentException notAnId) {
            // no such socket
        }
        if (client == null) {
            MediaServer.send(exchange, 404, "text/plain", "no such socket".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String ticket = UUID.randomUUID().toString();
        Map<String, String> created = new LinkedHashMap<>();
        created.put("ticket", ticket);
        created.put("qrcodeUrl", "http://app.example/qrcode/" + ticket + ".png");
        created.put("socketId", fd);
        client.sendEvent("created", created);
        MediaServer.send(exchange, 200, "application/json", ("{\"ticket\":\"" + ticket + "\"}").getBytes(StandardCharsets.UTF_8));
    }
}
