// Stands in for the game's time server (Util.getServerTime): an HTTP server on this machine
// (127.0.0.1, a free port) that answers every request with a line "serverTime=<millis>" from its
// own clock.
package com.fentera.device;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public final class TimeServer implements AutoCloseable {
	private final HttpServer server;
	private volatile long lastAnswer;

	public TimeServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			lastAnswer = System.currentTimeMillis();
			byte[] body = ("serverTime=" + lastAnswer + "\n").getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
	}

	/** The address of the time query on this server. */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/socialaccount/ip.jsp?cmd=serverTime";
	}

	/** The time it gave in its last answer. */
	public long lastAnswer() {
		return lastAnswer;
	}

	@Override
	public void close() {
		server.stop(0);
	}
}
