/*
 * Stand-in for the mall's server: sign-in (password, SMS code, e-surfing), register and password reset with SMS
 * codes, the user's information and its changes, the real-name check, session refresh, logout and the order counts
 * of the "mine" tab. Codes go out through an SMS gateway whose messages a phone collects with "sms.inbox".
 */
package mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

final class UserMethods {

	static final String CODE_NO_SUCH_USER = "EU1010";
	static final String CODE_WRONG_PASSWORD = "EU1008";
	static final String CODE_WRONG_SMS_CODE = "EU1007";
	static final String CODE_SMS_CODE_TYPE = "EU1009";
	static final String CODE_PHONE_TAKEN = "EU1013";
	static final String CODE_PASSWORD_SHORT = "EU1015";
	static final String CODE_TOO_OFTEN = "EU1006";
	static final String CODE_BAD_PHONE = "EU1001";
	static final String CODE_ID_TAKEN = "EU1019";

	static final String TYPE_REGISTER = "100";
	static final String TYPE_RESET_PASSWORD = "101";
	static final String TYPE_FAST_LOGIN = "102";
	/** A phone gets one code a minute. */
	static final long SMS_INTERVAL = 60000;

	private static final Random RANDOM = new Random();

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
		methods.put("mall.customer.authenCode", new MallServer.Handler() {
			@Override
			public JsonElement answer(MallServer.Call call) {
				return sendCode(call);
			}
		});
		methods.put("mall.customer.fastLogin", new MallServer.Handler() {
			@Override
			public JsonElement answer(MallServer.Call call) {
				return fastLogin(call);
			}
		});
		methods.put("mall.customer.register", new MallServer.Handler() {
			@Override
			public JsonElement answer(MallServer.Call call) {
				return register(call);
			}
		});
		methods.put("mall.customer.resetPassword", new MallServer.Handler() {
			@Override
			public JsonElement answer(MallServer.Call call) {
				return resetPassword(call);
			}
		});
		methods.put("mall.customer.eSurfingLogin", new MallServer.Handler() {
			@Override
			public JsonElement answer(MallServer.Call call) {
				return eSurfingLogin(call);
			}
		});
		methods.put("mall.customer.modifyPassword", new MallServer.Handler() {
			@Override
			public JsonElement answer(MallServer.Call call) {
				return modifyPassword(call);
			}
		});
		methods.put("mall.customer.updateInfo", new MallServer.Handler() {
			@Override
			public JsonElement answer(MallServer.Call call) {
				return updateInfo(call);
			}
		});
		methods.put("mall.customer.userKjgRealInfoRegister", new MallServer.Handler() {
			@Override
			public JsonElement answer(MallServer.Call call) {
				return saveRealName(call);
			}
		});
		methods.put("mall.customer.getKjgAuthenticatInfo", new MallServer.Handler() {
			@Override
			public JsonElement answer(MallServer.Call call) {
				return realName(call);
			}
		});
		methods.put("logout", new MallServer.Handler() {
			@Override
			public JsonElement answer(MallServer.Call call) {
				call.user();
				call.state.sessions.remove(call.param("sessionId"));
				return MallServer.ok();
			}
		});
		methods.put("sms.inbox", new MallServer.Handler() {
			@Override
			public JsonElement answer(MallServer.Call call) {
				return inbox(call);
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
		return session(call, user);
	}

	/** LoginResponse with a new session of the user. */
	static JsonObject session(MallServer.Call call, MallState.User user) {
		JsonObject answer = MallServer.ok();
		answer.addProperty("userId", user.userId);
		answer.addProperty("userNick", user.nickName);
		answer.addProperty("sessionId", call.state.newSession(user));
		return answer;
	}

	/**
	 * HttpBaseResponse: sends a code of type (100 register: the phone must be new; 101 reset, 102 fast login: it
	 * must be a user's) to phone, from 106598771 (register, reset) or 118114 (fast login); one a minute.
	 */
	static JsonElement sendCode(MallServer.Call call) {
		String phone = call.required("phone");
		String type = call.required("type");
		if (!phone.matches("1\\d{10}")) {
			return MallServer.error(CODE_BAD_PHONE, "请输入正确的手机号");
		}
		boolean known = call.state.userByName(phone) != null;
		if (TYPE_REGISTER.equals(type) && known) {
			return MallServer.error(CODE_PHONE_TAKEN, "该手机号已注册");
		}
		if (!TYPE_REGISTER.equals(type) && !known) {
			return MallServer.error(CODE_NO_SUCH_USER, "该手机号未注册");
		}
		MallState.SmsCode last = call.state.smsCodes.get(phone);
		if (last != null && System.currentTimeMillis() - last.sentAt < SMS_INTERVAL) {
			return MallServer.error(CODE_TOO_OFTEN, "验证码发送过于频繁，请稍后再试");
		}
		MallState.SmsCode code = new MallState.SmsCode();
		code.type = type;
		code.code = String.valueOf(100000 + RANDOM.nextInt(900000));
		code.sentAt = System.currentTimeMillis();
		call.state.smsCodes.put(phone, code);
		List<String[]> inbox = call.state.smsInbox.get(phone);
		if (inbox == null) {
			inbox = new ArrayList<String[]>();
			call.state.smsInbox.put(phone, inbox);
		}
		inbox.add(new String[] {TYPE_FAST_LOGIN.equals(type) ? "118114" : "106598771",
				"【ExampleShop】您的验证码是" + code.code + "，请勿告诉他人。"});
		return MallServer.ok();
	}

	/** Takes the code sent to phone for type (param authenCode); an error answer when it is not that code. */
	private static JsonObject takeCode(MallServer.Call call, String phone, String type) {
		MallState.SmsCode code = call.state.smsCodes.get(phone);
		if (code == null || !code.code.equals(call.param("authenCode"))) {
			return MallServer.error(CODE_WRONG_SMS_CODE, "验证码错误");
		}
		if (!code.type.equals(type)) {
			return MallServer.error(CODE_SMS_CODE_TYPE, "验证码类型错误");
		}
		call.state.smsCodes.remove(phone);
		return null;
	}

	/** The new password (param password, encrypted as login's), or null when shorter than 6. */
	private static String newPassword(MallServer.Call call, String param) {
		String password = decrypt(call.param(param), call.state.passwordKey);
		return password == null || password.length() < 6 ? null : password;
	}

	/** LoginResponse for phone and the fast-login code sent to it (authenCode). */
	static JsonElement fastLogin(MallServer.Call call) {
		String phone = call.required("phone");
		MallState.User user = call.state.userByName(phone);
		if (user == null) {
			return MallServer.error(CODE_NO_SUCH_USER, "用户名不存在");
		}
		JsonObject error = takeCode(call, phone, TYPE_FAST_LOGIN);
		return error != null ? error : session(call, user);
	}

	/** LoginResponse of a new user with phone as its name, password and the register code sent to phone. */
	static JsonElement register(MallServer.Call call) {
		String phone = call.required("phone");
		if (call.state.userByName(phone) != null) {
			return MallServer.error(CODE_PHONE_TAKEN, "该手机号已注册");
		}
		String password = newPassword(call, "password");
		if (password == null) {
			return MallServer.error(CODE_PASSWORD_SHORT, "密码不能少于6位");
		}
		JsonObject error = takeCode(call, phone, TYPE_REGISTER);
		if (error != null) {
			return error;
		}
		MallState.User user = new MallState.User();
		int id = 0;
		for (MallState.User u : call.state.users) {
			id = Math.max(id, Integer.parseInt(u.userId));
		}
		user.userId = String.valueOf(id + 1);
		user.userName = phone;
		user.phone = phone;
		user.password = password;
		user.nickName = phone.substring(0, 3) + "****" + phone.substring(7);
		call.state.users.add(user);
		return session(call, user);
	}

	/** LoginResponse (no session): phone's password becomes password, with the reset code sent to phone. */
	static JsonElement resetPassword(MallServer.Call call) {
		String phone = call.required("phone");
		MallState.User user = call.state.userByName(phone);
		if (user == null) {
			return MallServer.error(CODE_NO_SUCH_USER, "用户名不存在");
		}
		String password = newPassword(call, "password");
		if (password == null) {
			return MallServer.error(CODE_PASSWORD_SHORT, "密码不能少于6位");
		}
		JsonObject error = takeCode(call, phone, TYPE_RESET_PASSWORD);
		if (error != null) {
			return error;
		}
		user.password = password;
		return MallServer.ok();
	}

	/** LoginResponse for the e-surfing account (accessToken, openId) a mall user is bound to. */
	static JsonElement eSurfingLogin(MallServer.Call call) {
		call.required("accessToken");
		String openId = call.required("openId");
		for (MallState.User user : call.state.users) {
			if (openId.equals(user.eSurfingOpenId)) {
				return session(call, user);
			}
		}
		return MallServer.error(CODE_NO_SUCH_USER, "该天翼帐号未绑定商城用户");
	}

	/** HttpBaseResponse: the user's password becomes newPassword when oldPassword is it. */
	static JsonElement modifyPassword(MallServer.Call call) {
		MallState.User user = call.user();
		String old = decrypt(call.param("oldPassword"), call.state.passwordKey);
		if (old == null || !old.equals(user.password)) {
			return MallServer.error(CODE_WRONG_PASSWORD, "原密码错误");
		}
		String password = newPassword(call, "newPassword");
		if (password == null) {
			return MallServer.error(CODE_PASSWORD_SHORT, "密码不能少于6位");
		}
		user.password = password;
		return MallServer.ok();
	}

	/** HttpBaseResponse: sets the fields given of nickName, realName, headImage, sex (0, 1, 2) and birthday. */
	static JsonElement updateInfo(MallServer.Call call) {
		MallState.User user = call.user();
		String sex = call.param("sex");
		if (sex != null && !sex.matches("[012]")) {
			return MallServer.error(MallServer.CODE_BAD_PARAM, "性别不正确");
		}
		user.sex = sex == null ? user.sex : sex;
		user.nickName = call.param("nickName") == null ? user.nickName : call.param("nickName");
		user.realName = call.param("realName") == null ? user.realName : call.param("realName");
		user.headImage = call.param("headImage") == null ? user.headImage : call.param("headImage");
		user.birthday = call.param("birthday") == null ? user.birthday : call.param("birthday");
		return MallServer.ok();
	}

	/** SaveRealNameResponse: the user's real name, ID number, phone and email; an ID number has one user. */
	static JsonElement saveRealName(MallServer.Call call) {
		MallState.User user = call.user();
		String idNum = call.required("idNum");
		for (MallState.User other : call.state.users) {
			if (other != user && idNum.equals(other.kjgIdNum)) {
				JsonObject answer = MallServer.error(CODE_ID_TAKEN, "该证件号已被其他帐号认证");
				answer.addProperty("text", answer.get("message").getAsString());
				return answer;
			}
		}
		user.kjgName = call.required("name");
		user.kjgIdNum = idNum;
		user.kjgPhone = call.required("phone");
		user.kjgEmail = call.required("email");
		JsonObject answer = MallServer.ok();
		answer.addProperty("text", "认证成功");
		return answer;
	}

	/** KjgAuthenticatInfoResponse: what the user's real-name check holds. */
	static JsonElement realName(MallServer.Call call) {
		MallState.User user = call.user();
		JsonObject answer = MallServer.ok();
		answer.addProperty("realName", user.kjgName);
		answer.addProperty("idNum", user.kjgIdNum);
		answer.addProperty("phone", user.kjgPhone);
		answer.addProperty("email", user.kjgEmail);
		return answer;
	}

	/** The SMS gateway: the messages sent to phone ([{from, text}], oldest first), taken off it. */
	static JsonElement inbox(MallServer.Call call) {
		List<String[]> inbox = call.state.smsInbox.remove(call.required("phone"));
		JsonArray messages = new JsonArray();
		for (String[] sms : inbox == null ? new ArrayList<String[]>() : inbox) {
			JsonObject message = new JsonObject();
			message.addProperty("from", sms[0]);
			message.addProperty("text", sms[1]);
			messages.add(message);
		}
		return messages;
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
