// Stand-in for the servers the app reaches over HTTP (its CDN, which can't be had here): one small
// loopback HTTP server. A GET for a .png or .jpg path answers a plain one-colour placeholder picture,
// anything else 404; each request is printed. start() also points the JVM's http proxy settings at
// it, so the host names the code uses (cdn.example, ...) reach it unchanged.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import javax.imageio.ImageIO;

public class StubServer {
	private static HttpServer server;

	/** Starts the server once on a free loopback port and returns that port. */
	public static synchronized int start() throws IOException {
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			server.createContext("/", StubServer::handle);
			server.start();
		}
		int port = server.getAddress().getPort();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
		return port;
	}

	private static void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		System.out.println("server <- " + exchange.getRequestMethod() + " " + exchange.getRequestURI());
		String format = path.endsWith(".png") ? "png" : path.endsWith(".jpg") ? "jpg" : null;
		if (!"GET".equals(exchange.getRequestMethod()) || format == null) {
			reply(exchange, 404, "not found".getBytes("UTF-8"));
			return;
		}
		BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics2D g = image.createGraphics();
		g.setColor(new Color(0x3366cc));
		g.fillRect(0, 0, 64, 64);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, format, out);
		reply(exchange, 200, out.toByteArray());
	}

	static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
