package be.zalvitra.android.phototools.stubs;

import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import javax.imageio.ImageIO;

/**
 * Stand-in for the image host of the main screen's backdrop: serves one JPEG (a dusk-coloured sky
 * over a dark ground) at /header.jpg on 127.0.0.1. It is sent as application/octet-stream, since on
 * the desktop JVM URL.getContent() turns an image/jpeg answer into an image producer where the app
 * expects a stream, as it gets on a phone.
 */
public final class HeaderImageServer {

    private HeaderImageServer() {
    }

    /**
     * @return the image's URL.
     */
    public static String start() throws Exception {
        BufferedImage image = new BufferedImage(480, 160, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(0xFF, 0x8F, 0x00));
        graphics.fillRect(0, 0, 480, 110);
        graphics.setColor(new Color(0x26, 0x32, 0x38));
        graphics.fillRect(0, 110, 480, 50);
        graphics.dispose();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", jpeg);
        final byte[] body = jpeg.toByteArray();

        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/header.jpg", exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/header.jpg";
    }
}
