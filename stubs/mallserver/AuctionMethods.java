/*
 * Stand-in for the mall's server: auctions. An auction's detail, the highest bid with the latest bids, the bids page
 * by page, bidding and buying out, the deposit a bidder pays first (its order; paying it is the payment's), and a
 * user's auctions: won, bid on and not won, and deposits. Money is kept in fen; the app is answered in yuan where its
 * models say so (bids, deposits) and in fen in the auction's own terms (marketingActivityAuctionResponse).
 */
package mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

final class AuctionMethods {

	/** No such auction. */
	static final String CODE_NO_AUCTION = "EU0001";
	/** The auction is not running (not started, or over): the deposit page closes on this code. */
	static final String CODE_NOT_RUNNING = "EO0028";
	/** A bid refused: too low, no deposit, or the auction is not running. */
	static final String CODE_BID_REFUSED = "EU0002";
	/** The deposit form: a wrong field, or the deposit is already paid. */
	static final String CODE_DEPOSIT = "EU0003";

	/** Deposit states: ordered and not paid, paid and locked, given back. */
	static final int DEPOSIT_NONE = 0;
	static final int DEPOSIT_ORDERED = 101;
	static final int DEPOSIT_LOCKED = 102;
	static final int DEPOSIT_RELEASED = 103;

	/** The winner orders and pays within this many hours after the auction ended. */
	static final int PAY_HOURS = 72;
	/** Bids the detail shows beside the highest. */
	static final int DETAIL_BIDS = 5;

	private AuctionMethods() {
	}

	static void register(Map<String, MallServer.Handler> methods) {
		methods.put("placeOrder.findAuctionActivity", new MallServer.Handler() {
			@Override
			public JsonElement answer(MallServer.Call call) {
				return detail(call);
			}
		});
		methods.put("auction.bidding.findMaxMoney", new MallServer.Handler() {
			@Override
			public JsonElement answer(MallServer.Call call) {
				return maxMoney(call);
			}
		});
		methods.put("auction.bidding.logPageList", new MallServer.Handler() {
			@Override
			public JsonElement answer(MallServer.Call call) {
				return bidPage(call);
			}
		});
		methods.put("auction.bidding", new MallServer.Handler() {
			@Override
			public JsonElement answer(MallServer.Call call) {
				return bid(call);
			}
		});
		methods.put("auction.depositlog.status", new MallServer.Handler() {
			@Override
			public JsonElement answer(MallServer.Call call) {
				return depositStatus(call);
			}
		});
		methods.put("auction.depositlog.saveOrder", new MallServer.Handler() {
			@Override
			public JsonElement answer(MallServer.Call call) {
				return saveDeposit(call);
			}
		});
		methods.put("auction.customer.depositlog", new MallServer.Handler() {
			@Override
			public JsonElement answer(MallServer.Call call) {
				return deposits(call);
			}
		});
		methods.put("action.findActionSuccess", new MallServer.Handler() {
			@Override
			public JsonElement answer(MallServer.Call call) {
				return myAuctions(call, true);
			}
		});
		methods.put("action.findActionList", new MallServer.Handler() {
			@Override
			public JsonElement answer(MallServer.Call call) {
				return myAuctions(call, false);
			}
		});
		methods.put("placeOrder.findAuctionOrderPrice", new MallServer.Handler() {
			@Override
			public JsonElement answer(MallServer.Call call) {
				return order(call, false);
			}
		});
		methods.put("placeOrder.saveAuctionOrder", new MallServer.Handler() {
			@Override
			public JsonElement answer(MallServer.Call call) {
				return order(call, true);
			}
		});
	}

	static MallState.Auction auction(MallServer.Call call) {
		String id = call.required("activityId");
		for (MallState.Auction auction : call.state.auctions) {
			if (auction.id.equals(id)) {
				return auction;
			}
		}
		throw new MallServer.ApiError(CODE_NO_AUCTION, "拍卖不存在");
	}

	static long at(MallState state, double hours) {
		return state.startedAt + (long) (hours * 3600000L);
	}

	/** When it ends, or ended: its end, or when it was bought out. */
	static long end(MallState state, MallState.Auction auction) {
		return auction.boughtOutAt != 0 ? auction.boughtOutAt : at(state, auction.endsInHours);
	}

	/** 1 not started, 2 running, 3 over. */
	static int stateOf(MallState state, MallState.Auction auction) {
		long now = System.currentTimeMillis();
		return now < at(state, auction.startsInHours) ? 1 : now < end(state, auction) ? 2 : 3;
	}

	static MallState.Bid highest(MallState.Auction auction) {
		return auction.bids.isEmpty() ? null : auction.bids.get(auction.bids.size() - 1);
	}

	/** The user who won it: the highest bidder once it is over. */
	static String winner(MallState state, MallState.Auction auction) {
		return stateOf(state, auction) == 3 && highest(auction) != null ? highest(auction).userId : null;
	}

	static long bidTime(MallState state, MallState.Bid bid) {
		return bid.time != 0 ? bid.time : state.startedAt - bid.minutesAgo * 60000L;
	}

	static MallState.Deposit deposit(MallState.Auction auction, String userId) {
		for (MallState.Deposit deposit : auction.deposits) {
			if (deposit.userId.equals(userId)) {
				return deposit;
			}
		}
		return null;
	}

	static int depositState(MallState state, MallState.Auction auction, MallState.Deposit deposit) {
		if (deposit == null) {
			return DEPOSIT_NONE;
		}
		if (!deposit.paid) {
			return DEPOSIT_ORDERED;
		}
		return stateOf(state, auction) == 3 && !deposit.userId.equals(winner(state, auction)) ? DEPOSIT_RELEASED
				: DEPOSIT_LOCKED;
	}

	static String time(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
	}

	/** The amount in yuan the app sent (biddingMoney), in fen. */
	static int fen(MallServer.Call call, String name) {
		try {
			return (int) Math.round(Double.parseDouble(call.required(name)) * 100);
		} catch (NumberFormatException e) {
			throw new MallServer.ApiError(MallServer.CODE_BAD_PARAM, "参数" + name + "不是金额");
		}
	}

	/**
	 * RobyRes of auction activityId: its name, picture and detail, state (1 not started, 2 running, 3 over), the ms
	 * until it starts (beginTime) and ends (endTime), and its terms in fen.
	 */
	static JsonElement detail(MallServer.Call call) {
		MallState.Auction auction = auction(call);
		long now = System.currentTimeMillis();
		JsonObject answer = MallServer.ok();
		answer.addProperty("activityId", auction.id);
		answer.addProperty("activityName", auction.name);
		answer.addProperty("activityState", stateOf(call.state, auction));
		answer.addProperty("beginTime", Math.max(0, at(call.state, auction.startsInHours) - now));
		answer.addProperty("endTime", Math.max(0, end(call.state, auction) - now));
		answer.addProperty("goodsImagePath", auction.image);
		JsonObject detail = new JsonObject();
		detail.addProperty("mobileDetail", auction.detail);
		answer.add("goodsDetailResponse", detail);
		JsonObject terms = new JsonObject();
		terms.addProperty("buyoutPrice", auction.buyoutPrice);
		terms.addProperty("startPrice", auction.startPrice);
		terms.addProperty("minStepPrice", auction.minStepPrice);
		terms.addProperty("depositMoney", auction.depositMoney);
		answer.add("marketingActivityAuctionResponse", terms);
		return answer;
	}

	static JsonArray bids(MallState state, List<MallState.Bid> bids) {
		JsonArray list = new JsonArray();
		for (MallState.Bid bid : bids) {
			JsonObject log = new JsonObject();
			log.addProperty("customerName", bid.customerName);
			log.addProperty("biddingMoney", MallState.yuan(bid.money));
			log.addProperty("biddingTime", bidTime(state, bid));
			list.add(log);
		}
		return list;
	}

	static List<MallState.Bid> newestFirst(MallState.Auction auction) {
		List<MallState.Bid> bids = new ArrayList<MallState.Bid>(auction.bids);
		Collections.reverse(bids);
		return bids;
	}

	/**
	 * FindMaxPriceResponse of auction activityId: the price now (the highest bid, the start price before any, yuan),
	 * how many paid the deposit (totalPeople), how many bids there are and the latest DETAIL_BIDS, newest first.
	 */
	static JsonElement maxMoney(MallServer.Call call) {
		MallState.Auction auction = auction(call);
		int people = 0;
		for (MallState.Deposit deposit : auction.deposits) {
			people += deposit.paid ? 1 : 0;
		}
		List<MallState.Bid> bids = newestFirst(auction);
		JsonObject answer = MallServer.ok();
		answer.addProperty("maxMoney", (highest(auction) == null ? auction.startPrice : highest(auction).money) / 100f);
		answer.addProperty("totalPeople", people);
		answer.addProperty("totalBidding", bids.size());
		answer.add("biddingLogs", bids(call.state, bids.subList(0, Math.min(DETAIL_BIDS, bids.size()))));
		return answer;
	}

	/** LogPagesResponse: page currentPage of limit bids of auction activityId, newest first, and the page count. */
	static JsonElement bidPage(MallServer.Call call) {
		MallState.Auction auction = auction(call);
		int limit = Math.max(1, call.intParam("limit", 20));
		JsonObject answer = MallServer.ok();
		answer.addProperty("totalPage", (auction.bids.size() + limit - 1) / limit);
		answer.add("biddingLogs", bids(call.state, AccountMethods.page(call, newestFirst(auction))));
		return answer;
	}

	static JsonObject bidAnswer(String refusal) {
		JsonObject answer = refusal == null ? MallServer.ok() : MallServer.error(CODE_BID_REFUSED, refusal);
		answer.addProperty("result", refusal == null);
		return answer;
	}

	/**
	 * BiddingResponse (result) of customerId's bid on auction activityId: biddingType "bidding" of biddingMoney (yuan),
	 * at least a step (minStepPrice) above the price now, or the start price for the first bid; "buyOut" of the buyout
	 * price, while no bid reached it, which ends the auction. Only while it runs, and with the deposit paid.
	 */
	static JsonElement bid(MallServer.Call call) {
		MallState.Auction auction = auction(call);
		MallState.User user = call.state.user(call.required("customerId"));
		if (user == null) {
			throw new MallServer.ApiError(MallServer.CODE_SESSION_LOST, "登录已失效，请重新登录");
		}
		boolean buyOut = "buyOut".equals(call.required("biddingType"));
		int money = fen(call, "biddingMoney");
		MallState.Bid highest = highest(auction);
		if (stateOf(call.state, auction) != 2) {
			return bidAnswer(stateOf(call.state, auction) == 1 ? "拍卖尚未开始" : "拍卖已结束");
		}
		if (depositState(call.state, auction, deposit(auction, user.userId)) != DEPOSIT_LOCKED) {
			return bidAnswer("请先缴纳保证金");
		}
		int least = buyOut ? auction.buyoutPrice : highest == null ? auction.startPrice : highest.money + auction.minStepPrice;
		if (money < least || buyOut && highest != null && highest.money >= auction.buyoutPrice) {
			return bidAnswer("出价不能低于" + MallState.yuan(least) + "元");
		}
		MallState.Bid bid = new MallState.Bid();
		bid.userId = user.userId;
		bid.customerName = call.param("customerName") == null ? user.nickName : call.param("customerName");
		bid.money = buyOut ? auction.buyoutPrice : money;
		bid.time = System.currentTimeMillis();
		auction.bids.add(bid);
		if (buyOut) {
			auction.boughtOutAt = bid.time;
		}
		return bidAnswer(null);
	}

	/** DepositLogStatusResponse: the state of customerId's deposit for auction activityId (0 none, 101-103). */
	static JsonElement depositStatus(MallServer.Call call) {
		MallState.User user = call.user();
		MallState.Auction auction = auction(call);
		JsonObject answer = MallServer.ok();
		answer.addProperty("status", depositState(call.state, auction, deposit(auction, user.userId)));
		return answer;
	}

	/**
	 * GoodsSubmitReponse: the deposit order of the signed-in user (customerLoginInfoId) for auction activityId, with
	 * the bidder's name, ID (idCardNoType 1 an identity card of 18 characters, else passport-like 5-20) and phone;
	 * orderId and the amount to pay (depositMoneyYuan). An unpaid order is handed out again; one deposit an auction.
	 */
	static JsonElement saveDeposit(MallServer.Call call) {
		MallState.User user = call.user();
		if (!user.userId.equals(call.param("customerLoginInfoId"))) {
			throw new MallServer.ApiError(MallServer.CODE_SESSION_LOST, "登录已失效，请重新登录");
		}
		MallState.Auction auction = auction(call);
		if (stateOf(call.state, auction) == 3) {
			return MallServer.error(CODE_NOT_RUNNING, "拍卖已结束");
		}
		String idCardNo = call.required("idCardNo");
		if (!("1".equals(call.param("idCardNoType")) ? idCardNo.matches("\\d{17}[\\dXx]") : idCardNo.matches("[A-Za-z0-9]{5,20}"))) {
			return MallServer.error(CODE_DEPOSIT, "证件号码不正确");
		}
		if (!call.required("contactPhone").matches("1\\d{10}")) {
			return MallServer.error(CODE_DEPOSIT, "手机号码不正确");
		}
		MallState.Deposit deposit = deposit(auction, user.userId);
		if (deposit != null && deposit.paid) {
			return MallServer.error(CODE_DEPOSIT, "您已缴纳过保证金");
		}
		if (deposit == null) {
			int count = 0;
			for (MallState.Auction each : call.state.auctions) {
				count += each.deposits.size();
			}
			deposit = new MallState.Deposit();
			deposit.userId = user.userId;
			deposit.orderId = "BZJ" + (10001 + count);
			deposit.at = System.currentTimeMillis();
			auction.deposits.add(deposit);
		}
		deposit.customerName = call.required("customerName");
		deposit.idCardNoType = call.param("idCardNoType");
		deposit.idCardNo = idCardNo;
		deposit.contactPhone = call.param("contactPhone");
		JsonObject answer = MallServer.ok();
		answer.addProperty("orderId", deposit.orderId);
		answer.addProperty("depositMoneyYuan", MallState.yuan(auction.depositMoney));
		answer.addProperty("payPrice", MallState.yuan(auction.depositMoney));
		return answer;
	}

	/**
	 * FindDepositLogRespose: the signed-in user's paid deposits (page currentPage of pageCount), each with its
	 * auction, when it was locked and, once the auction went to another, given back; the totals locked and given back.
	 */
	static JsonElement deposits(MallServer.Call call) {
		MallState.User user = call.user();
		int locked = 0;
		int released = 0;
		List<JsonObject> logs = new ArrayList<JsonObject>();
		for (MallState.Auction auction : call.state.auctions) {
			MallState.Deposit deposit = deposit(auction, user.userId);
			int state = depositState(call.state, auction, deposit);
			if (state != DEPOSIT_LOCKED && state != DEPOSIT_RELEASED) {
				continue;
			}
			locked += state == DEPOSIT_LOCKED ? auction.depositMoney : 0;
			released += state == DEPOSIT_RELEASED ? auction.depositMoney : 0;
			JsonObject log = new JsonObject();
			log.addProperty("goodsImage", auction.image);
			log.addProperty("goodsName", auction.name);
			log.addProperty("beginTime", time(at(call.state, auction.startsInHours)));
			log.addProperty("depositMoneyShow", MallState.yuan(auction.depositMoney));
			log.addProperty("lockDepositTime", time(deposit.at != 0 ? deposit.at : at(call.state, -deposit.hoursAgo)));
			log.addProperty("releaseDepositTime", state == DEPOSIT_RELEASED ? time(end(call.state, auction)) : "");
			log.addProperty("status", state);
			logs.add(log);
		}
		int limit = Math.max(1, call.intParam("pageCount", 10));
		int from = (Math.max(1, call.intParam("currentPage", 1)) - 1) * limit;
		JsonArray list = new JsonArray();
		for (JsonObject log : logs.subList(Math.min(from, logs.size()), Math.min(logs.size(), from + limit))) {
			list.add(log);
		}
		JsonObject answer = MallServer.ok();
		answer.addProperty("lockedTotalDeposit", MallState.yuan(locked));
		answer.addProperty("releasedTotalDeposit", MallState.yuan(released));
		answer.add("findDepositLogs", list);
		return answer;
	}

	/**
	 * FindMyAuctionResponse: a page of the signed-in user's auctions, the ones won (won) or the ones bid on and not
	 * won, running or over. A won one is 1 to order, 2 ordered and not paid, 3 paid, 4 lost when PAY_HOURS passed
	 * without an order (remainingPayTime ms); biddingMoneyShow is the price won at, or the user's highest bid.
	 */
	static JsonElement myAuctions(MallServer.Call call, boolean won) {
		MallState.User user = call.user();
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (MallState.Auction auction : call.state.auctions) {
			int mine = -1;
			for (MallState.Bid bid : auction.bids) {
				mine = bid.userId.equals(user.userId) ? bid.money : mine;
			}
			if (mine < 0 || won != user.userId.equals(winner(call.state, auction))) {
				continue;
			}
			JsonObject item = new JsonObject();
			item.addProperty("activityId", auction.id);
			item.addProperty("goodsImage", auction.image);
			item.addProperty("goodsName", auction.name);
			item.addProperty("beginTimeShow", time(at(call.state, auction.startsInHours)));
			item.addProperty("biddingMoneyShow", MallState.yuan(mine));
			item.addProperty("depositMoneyShow", MallState.yuan(auction.depositMoney));
			if (won) {
				long payTime = end(call.state, auction) + PAY_HOURS * 3600000L - System.currentTimeMillis();
				String status = null;
				for (MallState.Order order : user.orders) {
					status = order.orderId.equals(auction.orderId) ? order.status : status;
				}
				item.addProperty("orderId", auction.orderId);
				item.addProperty("actionState", status != null ? ("waitPay".equals(status) ? 2 : 3) : payTime > 0 ? 1 : 4);
				item.addProperty("remainingPayTime", Math.max(0, payTime));
			}
			list.add(item);
		}
		JsonArray page = new JsonArray();
		for (JsonObject item : AccountMethods.page(call, list)) {
			page.add(item);
		}
		int limit = Math.max(1, call.intParam("limit", 10));
		JsonObject answer = MallServer.ok();
		answer.addProperty("totalPage", (list.size() + limit - 1) / limit);
		answer.add("actionList", page);
		return answer;
	}

	/**
	 * The winner's order of auction activityId to the address receiveId, within PAY_HOURS of its end and once, at the
	 * price won (its goods, freight): its price (ChooseDeliveryAddressResponse, with the auction's name and picture)
	 * or, saving, the order made as OrderMethods makes orders (GoodsSubmitReponse), which the auction keeps.
	 */
	static JsonElement order(MallServer.Call call, boolean saving) {
		MallState.User user = call.user();
		MallState.Auction auction = auction(call);
		if (!user.userId.equals(winner(call.state, auction))) {
			return MallServer.error(CODE_NOT_RUNNING, "您未拍得该拍品");
		}
		if (auction.orderId != null) {
			return MallServer.error(CODE_NOT_RUNNING, "该拍品已下单");
		}
		if (System.currentTimeMillis() > end(call.state, auction) + PAY_HOURS * 3600000L) {
			return MallServer.error(CODE_NOT_RUNNING, "已超过" + PAY_HOURS + "小时下单期限");
		}
		MallState.Goods goods = call.state.goods(auction.goodsId);
		OrderMethods.Quote quote = new OrderMethods.Quote();
		quote.user = user;
		quote.kind = "auction";
		quote.lines.add(OrderMethods.line(goods, "", 1, highest(auction).money));
		quote.goodsSum = highest(auction).money;
		OrderMethods.address(call, quote, saving);
		quote.freight = goods.freight;
		quote.shopFreight.put(goods.shopId, goods.freight);
		if (saving) {
			JsonObject answer = (JsonObject) OrderMethods.save(call, quote);
			auction.orderId = answer.get("orderId").getAsString();
			return answer;
		}
		JsonObject answer = (JsonObject) OrderMethods.price(call, quote);
		answer.addProperty("seckillToken", auction.id + "-" + user.userId);
		answer.addProperty("activityName", auction.name);
		answer.addProperty("goodsImagePath", auction.image);
		return answer;
	}
}
