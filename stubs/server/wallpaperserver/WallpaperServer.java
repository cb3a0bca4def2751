/*
 * Stand-in for the wallpaper server: serves the files of a folder (www/ beside this package holds
 * LiveWP_lib/mushrooms and LiveWP_lib/mushrooms_bg, each an index1.xml and the images it lists)
 * over HTTP on 127.0.0.1, and sets the JVM's http.proxyHost / http.proxyPort to it, so the
 * server URLs in the app's code reach it as written.
 */
package wallpaperserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class WallpaperServer {
	public static final File ROOT = new File("stubs/server/www");

	/** Starts the server on a free port of 127.0.0.1 and points the JVM's HTTP proxy at it. */
	public static HttpServer start(File root) throws IOException {
		String base = root.getCanonicalPath() + File.separator;
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			File file = new File(root, exchange.getRequestURI().getPath());
			if (file.isFile() && file.getCanonicalPath().startsWith(base)) {
				byte[] body = Files.readAllBytes(file.toPath());
				exchange.sendResponseHeaders(200, body.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			} else {
				exchange.sendResponseHeaders(404, -1);
			}
			exchange.close();
		});
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		return server;
	}
}
