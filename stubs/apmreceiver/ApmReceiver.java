/*
 * Stand-in for the APM SDK's report server (com.cn21.ued.apm, ApmConfig.serverUrl, the setting apm.server): a JDK
 * HTTP server on a free 127.0.0.1 port that answers /api/appReportRest/<kind> as the SDK expects. productInfo gives an
 * app key (header productId) a product id and public key; every later report must be signed with them
 * (sign = md5(productId + timestamp + publicKey)); startup opens a session and gives its DES key; the reports after
 * it (userBehavior, userEvent, customEvent, httpRecord, errorReport) are gzipped, DES-encrypted with that key
 * (CBC, the key as IV, Base64) and are kept decrypted, one record a line, for whoever reads them.
 */
package apmreceiver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public final class ApmReceiver {

	private final HttpServer server;
	private final SecureRandom random = new SecureRandom();
	/** productId -> publicKey */
	private final Map<String, String> products = new HashMap<String, String>();
	/** productId -> the session's DES key (hex) */
	private final Map<String, String> sessionKeys = new HashMap<String, String>();
	/** kind -> records received */
	private final Map<String, List<String>> records = new HashMap<String, List<String>>();

	private ApmReceiver() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
		server.createContext("/api/appReportRest/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String answer;
				synchronized (ApmReceiver.this) {
					answer = receive(exchange);
				}
				byte[] body = answer.getBytes(StandardCharsets.UTF_8);
				exchange.sendResponseHeaders(200, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
	}

	public static ApmReceiver start() throws IOException {
		ApmReceiver receiver = new ApmReceiver();
		receiver.server.start();
		return receiver;
	}

	/** The address to give the SDK as the setting apm.server. */
	public String getUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** The records of a kind received so far (e.g. "userBehavior", "customEvent"), each a tab-separated line. */
	public synchronized List<String> records(String kind) {
		List<String> list = records.get(kind);
		return list == null ? new ArrayList<String>() : new ArrayList<String>(list);
	}

	private String receive(HttpExchange exchange) throws IOException {
		String kind = exchange.getRequestURI().getPath().substring("/api/appReportRest/".length());
		String productId = exchange.getRequestHeaders().getFirst("productId");
		String timestamp = exchange.getRequestHeaders().getFirst("timestamp");
		byte[] body = readAll(exchange.getRequestBody());
		if (productId == null || productId.length() == 0 || timestamp == null) {
			return "{\"code\":-2}";
		}
		if (kind.equals("productInfo")) {
			String id = "P" + md5(productId).substring(0, 8);
			if (!products.containsKey(id)) {
				products.put(id, hex(16));
			}
			return "{\"code\":0,\"productId\":\"" + id + "\",\"publicKey\":\"" + products.get(id) + "\"}";
		}
		String publicKey = products.get(productId);
		if (publicKey == null || !md5(productId + timestamp + publicKey).equals(exchange.getRequestHeaders().getFirst("sign"))) {
			return "{\"code\":-1}";
		}
		try {
			if ("2".equals(exchange.getRequestHeaders().getFirst("compress"))) {
				body = readAll(new GZIPInputStream(new ByteArrayInputStream(body)));
			}
			String text = new String(body, StandardCharsets.UTF_8);
			if (kind.equals("startup")) {
				sessionKeys.put(productId, hex(8));
			} else if ("1".equals(exchange.getRequestHeaders().getFirst("encrypt"))) {
				text = decrypt(text, sessionKeys.get(productId));
			}
			List<String> list = records.get(kind);
			if (list == null) {
				list = new ArrayList<String>();
				records.put(kind, list);
			}
			list.addAll(Arrays.asList(text.split("\n")));
		} catch (Exception e) {
			// not gzipped, or not encrypted with this session's key
			return "{\"code\":-1}";
		}
		return "{\"code\":0,\"key\":\"" + sessionKeys.get(productId) + "\"}";
	}

	private static String decrypt(String base64, String keyHex) throws Exception {
		byte[] key = new byte[keyHex.length() / 2];
		for (int i = 0; i < key.length; i++) {
			key[i] = (byte) Integer.parseInt(keyHex.substring(i * 2, i * 2 + 2), 16);
		}
		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)),
				new IvParameterSpec(key, 0, 8));
		return new String(cipher.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
	}

	private String hex(int bytes) {
		byte[] value = new byte[bytes];
		random.nextBytes(value);
		return String.format("%0" + (bytes * 2) + "x", new BigInteger(1, value));
	}

	private static String md5(String text) {
		try {
			return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(
					text.getBytes(StandardCharsets.UTF_8))));
		} catch (Exception e) {
			throw new IllegalStateException(e);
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
}
