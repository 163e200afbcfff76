/*
 * Stand-in for the mall's server: sign-in by password, the user's information, session refresh and the order
 * counts of the "mine" tab.
 */
package mallserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

final class UserMethods {

	static final String CODE_NO_SUCH_USER = "EU1010";
	static final String CODE_WRONG_PASSWORD = "EU1008";

	private UserMethods() {
	}

	static void register(Map<String, MallServer.Handler> methods) {
		methods.put("mall.customer.login", new MallServer.Handler() {
			@Override
			public JsonElement answer(MallServer.Call call) {
				return login(call);
			}
		});
		methods.put("mall.customer.customerInfo", new MallServer.Handler() {
			@Override
			public JsonElement answer(MallServer.Call call) {
				return userInfo(call.user());
			}
		});
		methods.put("mall.customer.update.session", new MallServer.Handler() {
			@Override
			public JsonElement answer(MallServer.Call call) {
				return updateSession(call);
			}
		});
		methods.put("mall.order.userOrderStatistics", new MallServer.Handler() {
			@Override
			public JsonElement answer(MallServer.Call call) {
				return orderStatistics(call);
			}
		});
	}

	/**
	 * LoginResponse: userId, userNick and a new sessionId for userName (user name or phone) and password (3DES with
	 * the seed's passwordKey, Base64, as AppUtils.encrypt3DES makes it).
	 */
	static JsonElement login(MallServer.Call call) {
		MallState.User user = call.state.userByName(call.required("userName"));
		if (user == null) {
			return MallServer.error(CODE_NO_SUCH_USER, "用户名不存在");
		}
		String password = decrypt(call.param("password"), call.state.passwordKey);
		if (password == null || !password.equals(user.password)) {
			return MallServer.error(CODE_WRONG_PASSWORD, "用户名或密码错误");
		}
		JsonObject answer = MallServer.ok();
		answer.addProperty("userId", user.userId);
		answer.addProperty("userNick", user.nickName);
		answer.addProperty("sessionId", call.state.newSession(user));
		return answer;
	}

	/** The password the app encrypted, or null when it can't be read. */
	private static String decrypt(String encrypted, String key) {
		if (encrypted == null) {
			return null;
		}
		try {
			Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DESede")
					.generateSecret(new DESedeKeySpec(key.getBytes(MallServer.UTF8))));
			return new String(cipher.doFinal(Base64.getMimeDecoder().decode(encrypted)), MallServer.UTF8);
		} catch (Exception e) {
			return null;
		}
	}

	/** UserInformationResponse of the user. */
	static JsonObject userInfo(MallState.User user) {
		JsonObject answer = MallServer.ok();
		answer.addProperty("nickName", user.nickName);
		answer.addProperty("headImage", user.headImage);
		answer.addProperty("realName", user.realName);
		answer.addProperty("sex", user.sex);
		answer.addProperty("phone", user.phone);
		answer.addProperty("birthday", user.birthday);
		answer.addProperty("email", user.email);
		return answer;
	}

	/** UserInformationResponse, with userId and sessionId: the session stays valid. */
	static JsonElement updateSession(MallServer.Call call) {
		MallState.User user = call.user();
		JsonObject answer = userInfo(user);
		answer.addProperty("userId", user.userId);
		answer.addProperty("sessionId", call.param("sessionId"));
		return answer;
	}

	/** NotDoOrderCountResponse: the user's orders counted by status, and the collected goods and shops. */
	static JsonElement orderStatistics(MallServer.Call call) {
		MallState.User user = call.user();
		int waitPay = 0;
		int waitDeliver = 0;
		int waitReceive = 0;
		int waitAppraise = 0;
		int refund = 0;
		for (MallState.Order order : user.orders) {
			if ("waitPay".equals(order.status)) {
				waitPay++;
			} else if ("waitDeliver".equals(order.status)) {
				waitDeliver++;
			} else if ("waitReceive".equals(order.status)) {
				waitReceive++;
			} else if ("waitAppraise".equals(order.status)) {
				waitAppraise++;
			} else if ("refund".equals(order.status)) {
				refund++;
			}
		}
		JsonObject answer = MallServer.ok();
		answer.addProperty("waitPayOrderStatistics", waitPay);
		answer.addProperty("waitDeliverOrderStatistics", waitDeliver);
		answer.addProperty("waitReceiveOrderStatistics", waitReceive);
		answer.addProperty("waitAppraiseOrderStatistics", waitAppraise);
		answer.addProperty("refundOrderStatistics", refund);
		answer.addProperty("collectGoodsStatistics", user.collectGoods.size());
		answer.addProperty("collectShopStatistics", user.collectShops.size());
		return answer;
	}
}
