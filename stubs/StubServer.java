/*
 * Stand-in for the site's api.php (http://www.strategy.example/api.php), which can't be had here.
 * The app reaches it as its HTTP proxy (http.proxyHost/http.proxyPort). Site content comes from
 * content.json; users, logins (a cookie), threads, posts and comments live in memory.
 * Run alone from the project root: java stubs/StubServer.java [port]
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.UUID;

import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {

	private final HttpServer server;
	private final Map<String, Object> content;
	private final Map<String, String> passwords = new HashMap<>();
	private final Map<String, String> nicknames = new HashMap<>();
	private final Map<String, Integer> portraits = new HashMap<>();
	private final Map<String, String> sessions = new HashMap<>();
	private final List<Map<String, Object>> threads = new ArrayList<>();
	private final Map<String, List<Map<String, Object>>> posts = new HashMap<>();
	private final Map<String, List<Map<String, Object>>> comments = new HashMap<>();
	/** The post of each user that waits for an image. */
	private final Map<String, Map<String, Object>> waiting = new HashMap<>();
	private int lastId = 1000;

	public static void main(String[] args) throws IOException {
		StubServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, "stubs/content.json");
		System.out.println("api.php stand-in on 127.0.0.1:" + stub.port());
	}

	/** Port 0 takes any free port. */
	@SuppressWarnings("unchecked")
	public static StubServer start(int port, String contentFile) throws IOException {
		return new StubServer(port, (Map<String, Object>) parse(new String(Files.readAllBytes(Paths.get(contentFile)), UTF_8), new int[1]));
	}

	private StubServer(int port, Map<String, Object> content) throws IOException {
		this.content = content;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<>();
		String query = exchange.getRequestURI().getRawQuery();
		String body = new String(exchange.getRequestBody().readAllBytes(), UTF_8);
		for (String pair : (query + "&" + body).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
			}
		}
		String cookie = exchange.getRequestHeaders().getFirst("Cookie");
		byte[] answer;
		synchronized (this) {
			String user = cookie == null ? null : sessions.get(cookie.replaceAll(".*sid=([^;]*).*", "$1"));
			answer = json(answer(form, user, exchange)).getBytes(UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, answer.length);
		exchange.getResponseBody().write(answer);
		exchange.close();
	}

	private Map<String, Object> answer(Map<String, String> form, String user, HttpExchange exchange) {
		String name = form.get("username");
		List<Object> rows = new ArrayList<>();
		switch (form.getOrDefault("op", "")) {
		case "partition":
			return map("data", map("category", content.get("category"), "position", content.get("position")));
		case "list":
			return map("data", articles(List.of(form.get("catid"))));
		case "child":
			for (Map<String, Object> category : list(content.get("category"))) {
				if (category.get("catid").equals(form.get("catid"))) {
					List<Object> catids = new ArrayList<>();
					for (Map<String, Object> child : list(category.getOrDefault("childs", List.of()))) {
						catids.add(child.get("catid"));
					}
					return map("type", category.get("cont_type"), "data", articles(catids));
				}
			}
			return fail("No such category");
		case "pictures":
			for (Map<String, Object> article : list(content.get("article"))) {
				if (article.get("id").equals(form.get("id"))) {
					for (Map<String, Object> picture : list(article.getOrDefault("pictures", List.of()))) {
						rows.add(row(picture.get("id"), picture.get("title"), picture.get("url")));
					}
				}
			}
			return map("data", rows);
		case "comments":
			return map("data", comments.getOrDefault(form.get("id"), List.of()));
		case "comment":
			if (empty(form, "content")) {
				return fail("The comment is empty");
			}
			comments.computeIfAbsent(form.get("id"), id -> new ArrayList<>())
					.add(row(newId(), user == null ? "guest" : user, form.get("content")));
			return map("code", 1);
		case "register":
			if (empty(form, "username") || empty(form, "password")) {
				return fail("User name and password are needed");
			}
			if (passwords.containsKey(name)) {
				return fail("The name is taken");
			}
			passwords.put(name, form.get("password"));
			return map("code", 1);
		case "login":
			if (empty(form, "username") || empty(form, "password")) {
				return fail("User name and password are needed");
			}
			if (!form.get("password").equals(passwords.get(name))) {
				return fail("Wrong user name or password");
			}
			String sid = UUID.randomUUID().toString();
			sessions.put(sid, name);
			exchange.getResponseHeaders().add("Set-Cookie", "sid=" + sid);
			return map("code", 1);
		case "password":
		case "userinfo":
		case "portrait":
			String field = form.get("op").equals("userinfo") ? "nickname" : form.get("op").equals("portrait") ? "image" : "password";
			if (user == null) {
				return fail("Please log in first");
			}
			if (empty(form, field)) {
				return fail("The " + field + " is empty");
			}
			if (field.equals("image")) {
				portraits.put(user, Base64.getDecoder().decode(form.get("image")).length);
			} else {
				(field.equals("password") ? passwords : nicknames).put(user, form.get(field));
			}
			return map("code", 1);
		case "threads":
			for (Map<String, Object> thread : threads) {
				rows.add(row(thread.get("id"), thread.get("subject"), thread.get("author")));
			}
			return map("data", rows);
		case "thread":
			for (Map<String, Object> post : posts.getOrDefault(form.get("tid"), List.of())) {
				Object image = post.get("image");
				rows.add(row(post.get("id"), post.get("author"), post.get("message") + (image == null ? "" : " [image " + image + " bytes]")));
			}
			return map("data", rows);
		case "newthread":
		case "reply":
			boolean reply = form.get("op").equals("reply");
			if (user == null) {
				return post("not_loggedin", "Please log in first");
			}
			if (reply ? !posts.containsKey(form.get("tid")) : empty(form, "subject")) {
				return post(reply ? "thread_nonexistence" : "post_subject_isnull", reply ? "No such thread" : "The subject is empty");
			}
			if (empty(form, "message")) {
				return post("post_message_isnull", "The message is empty");
			}
			String tid = reply ? form.get("tid") : newId();
			if (!reply) {
				threads.add(map("id", tid, "subject", form.get("subject"), "author", user));
			}
			Map<String, Object> post = map("id", newId(), "author", user, "message", form.get("message"));
			posts.computeIfAbsent(tid, id -> new ArrayList<>()).add(post);
			waiting.put(user, post);
			return post("post_" + form.get("op") + "_succeed", reply ? "Reply posted" : "Thread posted");
		case "image":
			Map<String, Object> waitingPost = user == null ? null : waiting.remove(user);
			if (waitingPost == null || empty(form, "image")) {
				return post("image_not_attached", user == null ? "Please log in first" : "No post waits for an image");
			}
			waitingPost.put("image", Base64.getDecoder().decode(form.get("image")).length);
			return post("post_" + form.get("to") + "_succeed", "Image attached");
		default:
			return fail("Unknown op");
		}
	}

	private List<Object> articles(List<Object> catids) {
		List<Object> rows = new ArrayList<>();
		for (Map<String, Object> article : list(content.get("article"))) {
			if (catids.contains(article.get("catid"))) {
				rows.add(row(article.get("id"), article.get("title"), article.get("url")));
			}
		}
		return rows;
	}

	private String newId() {
		return String.valueOf(++lastId);
	}

	private static boolean empty(Map<String, String> form, String field) {
		return form.getOrDefault(field, "").trim().isEmpty();
	}

	private static Map<String, Object> fail(String msg) {
		return map("code", 0, "msg", msg);
	}

	private static Map<String, Object> post(String messageval, String messagestr) {
		return map("messageval", messageval, "messagestr", messagestr);
	}

	private static Map<String, Object> row(Object id, Object title, Object content) {
		return map("id", id, "title", title, "content", content);
	}

	private static Map<String, Object> map(Object... pairs) {
		Map<String, Object> map = new LinkedHashMap<>();
		for (int i = 0; i < pairs.length; i += 2) {
			map.put((String) pairs[i], pairs[i + 1]);
		}
		return map;
	}

	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> list(Object value) {
		return (List<Map<String, Object>>) value;
	}

	private static String json(Object value) {
		if (value instanceof Map || value instanceof List) {
			boolean isMap = value instanceof Map;
			StringJoiner out = new StringJoiner(",", isMap ? "{" : "[", isMap ? "}" : "]");
			for (Object item : isMap ? ((Map<?, ?>) value).entrySet() : (List<?>) value) {
				out.add(isMap ? json(((Map.Entry<?, ?>) item).getKey()) + ":" + json(((Map.Entry<?, ?>) item).getValue()) : json(item));
			}
			return out.toString();
		}
		if (value instanceof String) {
			return '"' + ((String) value).replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r") + '"';
		}
		return String.valueOf(value);
	}

	/** Reads the content file: objects, arrays and plain strings, from at[0] on. */
	private static Object parse(String json, int[] at) {
		char open = json.charAt(skip(json, at));
		at[0]++;
		if (open == '"') {
			int end = json.indexOf('"', at[0]);
			String value = json.substring(at[0], end);
			at[0] = end + 1;
			return value;
		}
		Map<String, Object> map = new LinkedHashMap<>();
		List<Object> list = new ArrayList<>();
		while (json.charAt(skip(json, at)) != (open == '{' ? '}' : ']')) {
			if (json.charAt(at[0]) == ',') {
				at[0]++;
			}
			if (open == '{') {
				String key = (String) parse(json, at);
				at[0] = skip(json, at) + 1;
				map.put(key, parse(json, at));
			} else {
				list.add(parse(json, at));
			}
		}
		at[0]++;
		return open == '{' ? map : list;
	}

	private static int skip(String json, int[] at) {
		while (Character.isWhitespace(json.charAt(at[0]))) {
			at[0]++;
		}
		return at[0];
	}
}
