package cn.zalravia.mobile;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.zalravia.mobile.net.HttpClient2;

import com.loopj.android.http.AsyncHttpClient;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The mall server for a test: a local HTTP server that HttpClient2's client reaches as its proxy. It answers each
 * request by its `method` parameter (GET query or POST form) from the answers the test gives, {} where it gave none,
 * and keeps the parameters of each request in the order they arrived.
 */
public class CannedServer {

	private final HttpServer server;
	/** answers per request method, taken in turn; the last one stays */
	private final Map<String, List<String>> answers = new HashMap<String, List<String>>();
	/** the parameters of each request, in the order they arrived */
	private final List<Map<String, String>> requests = new ArrayList<Map<String, String>>();

	private CannedServer() throws java.io.IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws java.io.IOException {
				String query = exchange.getRequestURI().getRawQuery();
				if ("POST".equals(exchange.getRequestMethod())) {
					query = read(exchange.getRequestBody());
				}
				Map<String, String> params = params(query);
				String answer = "{}";
				synchronized (requests) {
					requests.add(params);
					List<String> list = answers.get(params.get("method"));
					if (list != null) {
						answer = list.size() > 1 ? list.remove(0) : list.get(0);
					}
				}
				byte[] body = answer.getBytes("UTF-8");
				exchange.getResponseHeaders().add("Content-Type", "application/json;charset=UTF-8");
				exchange.sendResponseHeaders(200, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
	}

	/** starts a server and points a fresh HttpClient2 client at it (the shared one may hold connections to an earlier test's server) */
	public static CannedServer start() throws java.io.IOException {
		CannedServer canned = new CannedServer();
		canned.server.start();
		HttpClient2.client = new AsyncHttpClient();
		HttpClient2.client.setProxy("127.0.0.1", canned.server.getAddress().getPort());
		return canned;
	}

	/** stops the server and leaves HttpClient2 a fresh client without the proxy, for the tests that come later */
	public void stop() {
		server.stop(0);
		HttpClient2.client = new AsyncHttpClient();
	}

	/** the answers to the method: one stays, several are taken in turn and the last one stays */
	public void answer(String method, String... bodies) {
		synchronized (requests) {
			answers.put(method, new ArrayList<String>(Arrays.asList(bodies)));
		}
	}

	/** the parameters of each request so far, in the order they arrived */
	public List<Map<String, String>> requests() {
		synchronized (requests) {
			return new ArrayList<Map<String, String>>(requests);
		}
	}

	public void clear() {
		synchronized (requests) {
			requests.clear();
		}
	}

	public int count(String method) {
		int n = 0;
		synchronized (requests) {
			for (Map<String, String> request : requests) {
				if (method.equals(request.get("method"))) {
					n++;
				}
			}
		}
		return n;
	}

	public boolean asked(String method) {
		return count(method) > 0;
	}

	/** idles the main looper until the server has been asked for the method and its answer was handled; returns the latest such request */
	public Map<String, String> waitFor(String method) throws Exception {
		Map<String, String> found = nth(method, await(method, 1));
		assertNotNull("the server was not asked for " + method + " (asked: " + requests() + ")", found);
		idle();
		return found;
	}

	/** idles the main looper until the server was asked for the method n times and that answer was handled; returns the n-th request */
	public Map<String, String> waitFor(String method, int n) throws Exception {
		await(method, n);
		Map<String, String> found = nth(method, n);
		assertNotNull("the server was not asked " + n + " times for " + method + " (asked: " + requests() + ")", found);
		idle();
		return found;
	}

	/** idles the main looper until the method was asked n times or 10 seconds passed; returns how often it was asked */
	private int await(String method, int n) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		int count = count(method);
		while (System.currentTimeMillis() < end && count < n) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
			count = count(method);
		}
		return count;
	}

	private Map<String, String> nth(String method, int n) {
		int seen = 0;
		synchronized (requests) {
			for (Map<String, String> request : requests) {
				if (method.equals(request.get("method")) && ++seen == n) {
					return request;
				}
			}
		}
		return null;
	}

	public interface Condition {
		boolean holds();
	}

	/** idles the main looper until the condition holds, for 15 seconds at most */
	public static void waitUntil(Condition condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end && !condition.holds()) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue("condition not reached in time", condition.holds());
	}

	/** lets an answer that has arrived reach its callback through the main looper */
	public static void idle() throws Exception {
		for (int i = 0; i < 50; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static Map<String, String> params(String query) throws java.io.IOException {
		Map<String, String> params = new HashMap<String, String>();
		if (query == null) {
			return params;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return params;
	}

	private static String read(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			bytes.write(buffer, 0, n);
		}
		in.close();
		return bytes.toString("UTF-8");
	}
}
