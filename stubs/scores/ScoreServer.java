// Stand-in for the game's score server (send_score.php), which is not available here: a small
// in-memory HTTPS server on this machine that answers the app's requests from what it was sent.
// Its port is a proxy that takes CONNECT tunnels alone, so requests reach it only through TLS; the
// certificate for www.scores.example is made by keytool at each start.
// Start it with `java -cp target/classes scores.ScoreServer [port]` and point the app's URLs at it
// with the JVM's -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=<port> and the trust store it prints.
package scores;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public final class ScoreServer {

	private static final String HOST = "www.scores.example";
	private static final String STORE_PASSWORD = "scores";

	private final HttpsServer server;
	private final ServerSocket proxy;
	private final SSLContext context;
	private final File trustStore;
	// user id -> alias, and per user id the best score of each game id
	private final List<String> aliases = new ArrayList<String>();
	private final Map<Integer, Map<String, Integer>> bestScores = new HashMap<Integer, Map<String, Integer>>();

	private ScoreServer(int port) throws Exception {
		trustStore = File.createTempFile("scores", ".p12");
		trustStore.delete();
		trustStore.deleteOnExit();
		new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keystore", trustStore.getPath(),
				"-storepass", STORE_PASSWORD, "-keyalg", "EC", "-dname", "CN=" + HOST, "-ext", "SAN=dns:" + HOST)
				.inheritIO().start().waitFor();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(trustStore)) {
			keys.load(in, STORE_PASSWORD.toCharArray());
		}
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keys, STORE_PASSWORD.toCharArray());
		TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		trustManagers.init(keys);
		context = SSLContext.getInstance("TLS");
		context.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
		server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(context));
		server.createContext("/", this::handle);
		server.start();
		proxy = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		daemon(() -> {
			try {
				while (true) {
					Socket client = proxy.accept();
					daemon(() -> tunnel(client));
				}
			} catch (IOException e) {
				// closed by stop()
			}
		});
	}

	/** Starts a server on the port, or on a free one for 0. */
	public static ScoreServer start(int port) throws Exception {
		return new ScoreServer(port);
	}

	public int port() {
		return proxy.getLocalPort();
	}

	/** Sockets that trust this server's certificate. */
	public SSLSocketFactory clientSockets() {
		return context.getSocketFactory();
	}

	public void stop() {
		server.stop(0);
		try {
			proxy.close();
		} catch (IOException e) {
			// already closed
		}
	}

	private static void daemon(Runnable run) {
		Thread thread = new Thread(run);
		thread.setDaemon(true);
		thread.start();
	}

	/** Answers CONNECT with a tunnel to the HTTPS server; any plain request gets 405. */
	private void tunnel(Socket client) {
		try (Socket from = client; Socket to = new Socket(InetAddress.getLoopbackAddress(), server.getAddress().getPort())) {
			InputStream in = from.getInputStream();
			StringBuilder head = new StringBuilder();
			while (!head.toString().endsWith("\r\n\r\n")) {
				int b = in.read();
				if (b < 0) {
					return;
				}
				head.append((char) b);
			}
			OutputStream out = from.getOutputStream();
			if (!head.toString().startsWith("CONNECT ")) {
				out.write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes("US-ASCII"));
				return;
			}
			out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes("US-ASCII"));
			daemon(() -> copy(in, to));
			copy(to.getInputStream(), from);
		} catch (IOException e) {
			// the app or the server closed the connection
		}
	}

	private static void copy(InputStream in, Socket to) {
		try {
			in.transferTo(to.getOutputStream());
			to.shutdownOutput();
		} catch (IOException e) {
			// the other side closed first
		}
	}

	private static Map<String, String> parseQuery(String query) throws UnsupportedEncodingException {
		Map<String, String> params = new HashMap<String, String>();
		if (query != null) {
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		}
		return params;
	}

	private void handle(HttpExchange exchange) throws IOException {
		String reply = answer(parseQuery(exchange.getRequestURI().getRawQuery()));
		byte[] body = reply.getBytes("UTF-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream os = exchange.getResponseBody()) {
			os.write(body);
		}
	}

	private synchronized String answer(Map<String, String> params) {
		String cmd = String.valueOf(params.get("cmd"));
		if (cmd.equals("1")) {
			String alias = params.get("uname");
			if (aliases.contains(alias)) {
				return "2:alias taken";
			}
			aliases.add(alias);
			bestScores.put(aliases.size(), new HashMap<String, Integer>());
			return "0:" + aliases.size();
		}
		Integer user = userId(params.get(cmd.equals("3") ? "uname_id" : "id"));
		if (user == null) {
			return "5:unknown user";
		}
		if (cmd.equals("2")) {
			String alias = params.get("name");
			if (alias != null) {
				if (aliases.contains(alias)) {
					return "2:alias taken";
				}
				aliases.set(user - 1, alias);
			}
			return "6:profile updated";
		}
		if (cmd.equals("3")) {
			Map<String, Integer> scores = bestScores.get(user);
			int score = Integer.parseInt(params.get("score"));
			String game = params.get("game_id");
			if (!scores.containsKey(game) || scores.get(game) < score) {
				scores.put(game, score);
			}
			return "4:score saved";
		}
		if (cmd.equals("6")) {
			String game = params.get("g_id");
			Integer own = bestScores.get(user).get(game);
			if (own == null) {
				return "8:";
			}
			int rank = 1;
			int players = 0;
			for (Map<String, Integer> scores : bestScores.values()) {
				Integer score = scores.get(game);
				if (score != null) {
					players++;
					if (score > own) {
						rank++;
					}
				}
			}
			return "8:" + rank + "," + players;
		}
		return "9:unknown command";
	}

	private Integer userId(String id) {
		try {
			int user = Integer.parseInt(id);
			return bestScores.containsKey(user) ? user : null;
		} catch (NumberFormatException e) {
			return null;
		}
	}

	public static void main(String[] args) throws Exception {
		ScoreServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Score server on 127.0.0.1:" + server.port() + ", trust store " + server.trustStore
				+ " (password " + STORE_PASSWORD + ")");
	}
}
