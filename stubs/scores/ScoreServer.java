// Stand-in for the game's score server (send_score.php), which is not available here: a small
// in-memory HTTP server on this machine that answers the app's requests from what it was sent.
// Start it with `java -cp target/classes scores.ScoreServer [port]` and point the app's URLs at it
// with the JVM's -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>.
package scores;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ScoreServer {

	private final HttpServer server;
	// user id -> alias, and per user id the best score of each game id
	private final List<String> aliases = new ArrayList<String>();
	private final Map<Integer, Map<String, Integer>> bestScores = new HashMap<Integer, Map<String, Integer>>();

	private ScoreServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** Starts a server on the port, or on a free one for 0. */
	public static ScoreServer start(int port) throws IOException {
		return new ScoreServer(port);
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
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

	public static void main(String[] args) throws IOException {
		ScoreServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Score server on 127.0.0.1:" + server.port());
	}
}
