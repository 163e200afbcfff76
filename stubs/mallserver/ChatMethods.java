/*
 * Stand-in for the mall's server: chat with merchants (a shop's customer-service merchant users and whether each is
 * online, as the XMPP server prosody tells through its console), picture upload, and the update package that the
 * update check (StartMethods) names.
 */
package mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Base64;
import java.util.Map;
import java.util.Random;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class ChatMethods {

	static final String CODE_NO_SUCH_SHOP = "EM0001";

	/** prosody's console, which answers a Lua expression with "Result: value". */
	static final int CONSOLE_PORT = 5582;

	private ChatMethods() {
	}

	static void register(Map<String, MallServer.Handler> methods) {
		methods.put("merchant.user.children", new MallServer.Handler() {
			@Override
			public JsonElement answer(MallServer.Call call) {
				return merchantUsers(call);
			}
		});
		methods.put("mall.chat.onlineStatus", new MallServer.Handler() {
			@Override
			public JsonElement answer(MallServer.Call call) {
				JsonObject answer = MallServer.ok();
				answer.addProperty("onlineStatus", online(call.required("id")) ? 1 : 0);
				return answer;
			}
		});
		methods.put("upload", new MallServer.Handler() {
			@Override
			public JsonElement answer(MallServer.Call call) {
				return upload(call);
			}
		});
	}

	/** ChildMerchantUserResponse: the merchant users of the shop (param merchantUserId, the shop's merchantId). */
	static JsonElement merchantUsers(MallServer.Call call) {
		String shopId = call.required("merchantUserId");
		if (call.state.shop(shopId) == null) {
			return MallServer.error(CODE_NO_SUCH_SHOP, "店铺不存在");
		}
		JsonArray users = new JsonArray();
		for (MallState.MerchantUser merchantUser : call.state.merchantUsers) {
			if (merchantUser.shopId.equals(shopId)) {
				JsonObject user = new JsonObject();
				user.addProperty("id", merchantUser.id);
				user.addProperty("username", merchantUser.username);
				user.addProperty("onlineStatus", online(merchantUser.id) ? 1 : 0);
				users.add(user);
			}
		}
		JsonObject answer = MallServer.ok();
		answer.add("merchantUsers", users);
		return answer;
	}

	/** Whether the IM account has a session on the XMPP server (false when its console can't be reached). */
	static boolean online(String account) {
		String host = System.getProperty("mall.chat.host", "127.0.0.1");
		String jid = account + "@" + System.getProperty("mall.chat.domain", host);
		if (!jid.matches("[\\w.@-]+")) {
			return false;
		}
		Socket socket = new Socket();
		try {
			socket.connect(new InetSocketAddress(host, CONSOLE_PORT), 2000);
			socket.setSoTimeout(2000);
			socket.getOutputStream().write(("> prosody.bare_sessions[\"" + jid + "\"] ~= nil\nquit\n").getBytes(MallServer.UTF8));
			String console = new String(readAll(socket.getInputStream()), MallServer.UTF8);
			return console.contains("Result: true");
		} catch (IOException e) {
			return false;
		} finally {
			try {
				socket.close();
			} catch (IOException e) {
				// closed already
			}
		}
	}

	/** UploadFileResponse: the picture (param file, "jpg@" and Base64) kept for the signed-in user; text its path. */
	static JsonElement upload(MallServer.Call call) {
		MallState.User user = call.user();
		String file = call.required("file");
		byte[] picture;
		try {
			picture = Base64.getMimeDecoder().decode(file.substring(file.indexOf('@') + 1));
		} catch (IllegalArgumentException e) {
			throw new MallServer.ApiError(MallServer.CODE_BAD_PARAM, "文件格式不正确");
		}
		if (picture.length == 0) {
			throw new MallServer.ApiError(MallServer.CODE_BAD_PARAM, "文件为空");
		}
		String path = "upload/" + user.userId + "-" + (call.state.uploads.size() + 1) + "."
				+ (file.indexOf('@') > 0 ? file.substring(0, file.indexOf('@')) : "jpg");
		call.state.uploads.put(path, picture);
		JsonObject answer = MallServer.ok();
		answer.addProperty("text", path);
		return answer;
	}

	/** An uploaded picture for an image path (with or without the size the app asks for, "_200x200"). */
	static byte[] uploaded(MallState state, String imagePath) {
		synchronized (state) {
			return state.uploads.get(imagePath.replaceFirst("_\\d+x\\d+$", ""));
		}
	}

	/** Serves the app's package at the address the update check names: a zip made for the seed's latest version. */
	static HttpHandler downloads(final MallState state) {
		return new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				byte[] body = null;
				synchronized (state) {
					if (exchange.getRequestURI().getPath().equals("/" + state.app.address)) {
						body = apk(state.app);
					}
				}
				if (body == null) {
					exchange.sendResponseHeaders(404, -1);
					exchange.close();
					return;
				}
				MallServer.send(exchange, 200, "application/vnd.android.package-archive", body);
			}
		};
	}

	/** A package of the version: its manifest names package and versionCode, its code is 200 KB (stored). */
	static byte[] apk(MallState.AppVersion app) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
		zip.write(("<manifest package=\"cn.zalravia.mobile\" android:versionCode=\"" + app.versionCode + "\"/>")
				.getBytes(MallServer.UTF8));
		byte[] code = new byte[200 * 1024];
		new Random(app.versionCode).nextBytes(code);
		ZipEntry dex = new ZipEntry("classes.dex");
		dex.setMethod(ZipEntry.STORED);
		dex.setSize(code.length);
		CRC32 crc = new CRC32();
		crc.update(code);
		dex.setCrc(crc.getValue());
		zip.putNextEntry(dex);
		zip.write(code);
		zip.close();
		return bytes.toByteArray();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}
