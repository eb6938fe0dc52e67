// Stand-in for the plug-in's file feed on dev.bukkit.org: answers every request, proxy requests with the whole URL
// included, with the bytes of one feed file. Arguments: the port, then the feed file (stubs/files.rss if none).
package standin;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

import com.sun.net.httpserver.HttpServer;

public class FeedServer {
	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]), Path.of(args.length > 1 ? args[1] : "stubs/files.rss"));
	}

	/** Serves the feed file as it is at each request. */
	public static HttpServer start(int port, Path feed) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			byte[] body = Files.readAllBytes(feed);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		return server;
	}
}
