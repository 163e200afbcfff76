/*
 * Stand-in for the mall's server (the one AppConfig.SERVER_URL names): a small HTTP server on 127.0.0.1 that answers
 * the app's requests on /router, /api and /active/router by their `method` parameter, and serves /images/<anything>
 * as a small PNG. Every answer is computed from the in-memory state (seeded from stubs/mallserver/seed.json, read
 * relative to the working directory, the project root) and the request.
 */
package mallserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class MallServer {

	/** Seed data, relative to the project root (the working directory of tests and of the start command). */
	public static final String SEED_PATH = "stubs/mallserver/seed.json";

	static final Charset UTF8 = Charset.forName("UTF-8");
	static final Gson GSON = new Gson();

	/** Session lost: the callbacks send the user to the login page on this code. */
	static final String CODE_SESSION_LOST = "21";
	/** Unknown or missing method. */
	static final String CODE_UNKNOWN_METHOD = "ES0001";
	/** A required parameter is missing or malformed. */
	static final String CODE_BAD_PARAM = "ES0002";
	/** The stand-in failed (answered with HTTP 500). */
	static final String CODE_SERVER_FAULT = "ES0003";

	/** One server method: computes the answer (a JSON object or array) for a request. */
	interface Handler {
		JsonElement answer(Call call);
	}

	/** An error answer: {"code": code, "message": message}. */
	static final class ApiError extends RuntimeException {
		final String code;

		ApiError(String code, String message) {
			super(message);
			this.code = code;
		}
	}

	/** A request to one method: its parameters and the state it works on. */
	static final class Call {
		final String method;
		final Map<String, String> params;
		final MallState state;

		Call(String method, Map<String, String> params, MallState state) {
			this.method = method;
			this.params = params;
			this.state = state;
		}

		/** The parameter, or null when absent or empty. */
		String param(String name) {
			String value = params.get(name);
			return value == null || value.length() == 0 ? null : value;
		}

		String required(String name) {
			String value = param(name);
			if (value == null) {
				throw new ApiError(CODE_BAD_PARAM, "缺少参数" + name);
			}
			return value;
		}

		int intParam(String name, int defaultValue) {
			String value = param(name);
			if (value == null) {
				return defaultValue;
			}
			try {
				return Integer.parseInt(value.trim());
			} catch (NumberFormatException e) {
				throw new ApiError(CODE_BAD_PARAM, "参数" + name + "不是数字");
			}
		}

		/** The signed-in user named by userId and sessionId; a lost session otherwise. */
		MallState.User user() {
			MallState.User user = state.userOfSession(param("sessionId"));
			if (user == null || (param("userId") != null && !param("userId").equals(user.userId))) {
				throw new ApiError(CODE_SESSION_LOST, "登录已失效，请重新登录");
			}
			return user;
		}
	}

	/** A success answer object: code and message empty, as the callbacks check them. */
	static JsonObject ok() {
		JsonObject answer = new JsonObject();
		answer.addProperty("code", "");
		answer.addProperty("message", "");
		return answer;
	}

	static JsonObject error(String code, String message) {
		JsonObject answer = new JsonObject();
		answer.addProperty("code", code);
		answer.addProperty("message", message);
		return answer;
	}

	private final MallState state;
	private final Map<String, Handler> methods = new HashMap<String, Handler>();
	private HttpServer server;
	private ExecutorService executor;

	private MallServer(MallState state) {
		this.state = state;
		StartMethods.register(methods);
		HomeMethods.register(methods);
		SearchMethods.register(methods);
		UserMethods.register(methods);
		CartMethods.register(methods);
		GoodsMethods.register(methods);
		ChatMethods.register(methods);
		GroupMethods.register(methods);
		MagicMethods.register(methods);
		AccountMethods.register(methods);
		CouponMethods.register(methods);
		AuctionMethods.register(methods);
		O2OMethods.register(methods);
		OrderMethods.register(methods);
		PayMethods.register(methods);
	}

	/** Starts a server seeded from SEED_PATH on a free port of 127.0.0.1. */
	public static MallServer start() throws IOException {
		Reader reader = new InputStreamReader(Files.newInputStream(Paths.get(SEED_PATH)), UTF8);
		MallState state;
		try {
			state = GSON.fromJson(reader, MallState.class);
		} finally {
			reader.close();
		}
		MallServer mallServer = new MallServer(state);
		mallServer.bind();
		return mallServer;
	}

	private void bind() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
		state.init("http://127.0.0.1:" + server.getAddress().getPort() + "/images/");
		HttpHandler api = new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				handleApi(exchange);
			}
		};
		server.createContext("/router", api);
		server.createContext("/api", api);
		server.createContext("/active/router", api);
		server.createContext("/download/", ChatMethods.downloads(state));
		server.createContext("/netpay/", PayMethods.netpay(state));
		server.createContext("/images/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				handleImage(exchange);
			}
		});
		executor = Executors.newCachedThreadPool(new ThreadFactory() {
			@Override
			public Thread newThread(Runnable runnable) {
				Thread thread = new Thread(runnable, "mallserver");
				thread.setDaemon(true);
				return thread;
			}
		});
		server.setExecutor(executor);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	/** The address to give the app as the system property mall.server. */
	public String getUrl() {
		return "http://127.0.0.1:" + getPort();
	}

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	private void handleApi(HttpExchange exchange) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		parseForm(exchange.getRequestURI().getRawQuery(), params);
		if ("POST".equalsIgnoreCase(exchange.getRequestMethod())) {
			parseForm(new String(readAll(exchange.getRequestBody()), UTF8), params);
		}
		JsonElement answer;
		int status = 200;
		String method = params.get("method");
		Handler handler = method == null ? null : methods.get(method);
		if (handler == null) {
			answer = error(CODE_UNKNOWN_METHOD, "不支持的接口: " + method);
		} else {
			try {
				synchronized (state) {
					answer = handler.answer(new Call(method, params, state));
				}
			} catch (ApiError e) {
				answer = error(e.code, e.getMessage());
			} catch (RuntimeException e) {
				// a fault of the stand-in or its seed: the app sees a failed request
				e.printStackTrace();
				status = 500;
				answer = error(CODE_SERVER_FAULT, String.valueOf(e));
			}
		}
		send(exchange, status, "application/json; charset=UTF-8", GSON.toJson(answer).getBytes(UTF8));
	}

	private void handleImage(HttpExchange exchange) throws IOException {
		byte[] uploaded = ChatMethods.uploaded(state, exchange.getRequestURI().getPath().substring("/images/".length()));
		if (uploaded != null) {
			send(exchange, 200, "image/jpeg", uploaded);
			return;
		}
		// a 16x16 PNG whose colour follows the path, so that different images differ
		int rgb = exchange.getRequestURI().getPath().hashCode() & 0xffffff;
		send(exchange, 200, "image/png", png(16, 16, rgb));
	}

	static void send(HttpExchange exchange, int status, String contentType, byte[] body)
			throws IOException {
		exchange.getResponseHeaders().set("Content-Type", contentType);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	static void parseForm(String form, Map<String, String> params) throws UnsupportedEncodingException {
		if (form == null || form.length() == 0) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
			String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
			params.put(name, value);
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toByteArray();
	}

	/** A PNG of one colour (8-bit RGB, no filter). */
	static byte[] png(int width, int height, int rgb) throws IOException {
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		for (int y = 0; y < height; y++) {
			raw.write(0);
			for (int x = 0; x < width; x++) {
				raw.write((rgb >> 16) & 0xff);
				raw.write((rgb >> 8) & 0xff);
				raw.write(rgb & 0xff);
			}
		}
		Deflater deflater = new Deflater();
		deflater.setInput(raw.toByteArray());
		deflater.finish();
		ByteArrayOutputStream idat = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		while (!deflater.finished()) {
			idat.write(buffer, 0, deflater.deflate(buffer));
		}
		deflater.end();

		ByteArrayOutputStream png = new ByteArrayOutputStream();
		png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
		ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
		writeInt(ihdr, width);
		writeInt(ihdr, height);
		ihdr.write(new byte[] {8, 2, 0, 0, 0});
		chunk(png, "IHDR", ihdr.toByteArray());
		chunk(png, "IDAT", idat.toByteArray());
		chunk(png, "IEND", new byte[0]);
		return png.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		writeInt(out, data.length);
		byte[] typeBytes = type.getBytes("US-ASCII");
		out.write(typeBytes);
		out.write(data);
		CRC32 crc = new CRC32();
		crc.update(typeBytes);
		crc.update(data);
		writeInt(out, (int) crc.getValue());
	}

	private static void writeInt(ByteArrayOutputStream out, int value) {
		out.write(value >>> 24);
		out.write((value >>> 16) & 0xff);
		out.write((value >>> 8) & 0xff);
		out.write(value & 0xff);
	}
}
