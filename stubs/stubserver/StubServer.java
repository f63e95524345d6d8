// Stand-in for the servers the app reaches over HTTP (its CDN, which can't be had here): one small
// loopback HTTP server. A GET for a .png or .jpg path answers a plain one-colour placeholder picture,
// anything else 404; each request is printed. It is also the data-log server: a form POST to
// .../sdk_error.php or .../front_error.php has its flag checked (md5 of data + time + key) and its
// data printed, answering success or a bad-flag error; one to .../user_online.php is printed and
// answered success. start() also points the JVM's http proxy settings at it, so the host names the
// code uses (cdn.example, datalog.example, ...) reach it unchanged.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class StubServer {
	private static final List<String> DATALOG = List.of("sdk_error.php", "front_error.php", "user_online.php");
	private static final String DATALOG_KEY = "YOUR_DATALOG_KEY";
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
		String name = path.substring(path.lastIndexOf('/') + 1);
		if ("POST".equals(exchange.getRequestMethod()) && DATALOG.contains(name)) {
			datalog(exchange, name);
			return;
		}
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

	private static void datalog(HttpExchange exchange, String name) throws IOException {
		Map<String, String> form = new LinkedHashMap<>();
		for (String pair : new String(exchange.getRequestBody().readAllBytes(), "UTF-8").split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		String answer = "{\"code\":1,\"msg\":\"success\"}";
		if (name.endsWith("_error.php")) {
			String data = form.getOrDefault("data", "");
			boolean good = md5(data + form.get("time") + DATALOG_KEY).equals(form.get("flag"));
			System.out.println("datalog " + name + ": flag " + (good ? "good" : "bad") + ", data " + URLDecoder.decode(data, "UTF-8"));
			if (!good)
				answer = "{\"code\":-2,\"msg\":\"bad flag\"}";
		} else {
			System.out.println("datalog " + name + ": " + form);
		}
		reply(exchange, 200, answer.getBytes("UTF-8"));
	}

	private static String md5(String text) throws IOException {
		try {
			return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))));
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IOException(e);
		}
	}

	static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
