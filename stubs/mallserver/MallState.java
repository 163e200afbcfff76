/*
 * Stand-in for the mall's server: its in-memory state (cities, express companies, categories, shops, goods, the home
 * layout, tab icons, users with their carts, collections and orders, sessions), read from seed.json by Gson: the
 * field names below are the seed's keys.
 */
package mallserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class MallState {

	/** Key the app encrypts the login password with (3DES). */
	String passwordKey;

	/** The app's latest version. */
	AppVersion app;

	/** Splash advert (its image is loaded at start and shown on the next start). */
	Item splash;

	List<TabIcon> tabIcons = new ArrayList<TabIcon>();

	String cityDictVersion;
	List<Region> cities = new ArrayList<Region>();

	String expressDictVersion;
	List<Express> expresses = new ArrayList<Express>();

	List<Category> categories = new ArrayList<Category>();
	List<Shop> shops = new ArrayList<Shop>();
	List<Goods> goods = new ArrayList<Goods>();

	/** The home page, one entry per layout block. */
	List<Layout> home = new ArrayList<Layout>();

	List<User> users = new ArrayList<User>();

	/** Flash sales ("sec"), group buys ("group"), new group buys ("newgroup"), store activities ("store") and free gifts ("free"). */
	List<Promotion> promotions = new ArrayList<Promotion>();
	/** Magic online: its banners and pages, and each user's skin data by userId. */
	Facial facial = new Facial();

	/** sessionId -> userId */
	transient Map<String, String> sessions;
	transient String imageBase;
	transient long startedAt;

	/** The shops' customer service: merchant users, who chat over XMPP under their id. */
	List<MerchantUser> merchantUsers = new ArrayList<MerchantUser>();

	/** Pictures users uploaded (chat pictures), by the path the upload answered. */
	transient Map<String, byte[]> uploads = new HashMap<String, byte[]>();

	static final class MerchantUser {
		String id;
		String shopId;
		String username;
	}

	/** The agents that take in parcels (placeOrder with addressType 101). */
	List<Agent> agents = new ArrayList<Agent>();

	/** Group buys' groups (mall.group.userActivityList lists a user's, mall.group.activityUserDetails shows one with its members). */
	List<Group> groups = new ArrayList<Group>();
	/** Verification codes by phone, and the text messages each phone received (from, text), oldest first. */
	transient Map<String, SmsCode> smsCodes = new HashMap<String, SmsCode>();
	transient Map<String, List<String[]>> smsInbox = new HashMap<String, List<String[]>>();
	/** Feedback received (feedback.insertFeedback), each as its parameters. */
	transient List<Map<String, String>> feedbacks = new ArrayList<Map<String, String>>();

	static final class AppVersion {
		int versionCode;
		/** Clients below this version must update. */
		int minVersionCode;
		String address;
		String text;
	}

	static final class TabIcon {
		String selected;
		String unselect;
	}

	/** A province (grade 1), city (2) or district (3). */
	static final class Region {
		String id;
		String code;
		int grade;
		String name;
		String parentId;
		/** O2O services are open in this city. */
		boolean o2o;
		/** Shown among the hot cities. */
		boolean hot;
	}

	static final class Express {
		int id;
		String expressCode;
		String expressName;
		int isHot;
	}

	static final class Category {
		String id;
		String name;
		String appPic;
		String color;
		String keywords;
		String tag;
		List<Category> children = new ArrayList<Category>();
	}

	static final class Shop {
		String id;
		String name;
		String logo;
		/** Where its goods ship from: "provinceId,cityId" of the cities. */
		String location;
		/** Shop info: its main category and service phone. */
		String categoryName;
		String tel;
	}

	static final class Goods {
		String id;
		String name;
		String shopId;
		String categoryId;
		String image;
		/** Price in fen. */
		int price;
		int stock;
		int sales;
		List<Sku> skus = new ArrayList<Sku>();
		/** Goods detail: subtitle, market price (fen), freight (fen), pictures besides image, HTML detail, reviews. */
		String subtitle;
		Integer marketPrice;
		int freight;
		List<String> images = new ArrayList<String>();
		String detail;
		List<Review> reviews = new ArrayList<Review>();
		/** Search tags (magic online's goods: 热门推荐, 美白亮颜, 保湿补水, 弹力紧致). */
		List<String> tags = new ArrayList<String>();
		/** Orders: goodsType 2 is cross-border (its tariff in fen), addressType 101 may go to an agent, the places it may be picked up at (none: not). */
		int goodsType;
		int tariff;
		int addressType;
		List<String> mentions = new ArrayList<String>();
	}

	/** A promotion of one goods, running from startsInHours to endsInHours after the server started. */
	static final class Promotion {
		String id;
		String kind;
		String name;
		String goodsId;
		/** Price in fen. */
		int price;
		int stock;
		/** Pieces one user may buy; -1 for no limit. */
		int limit = -1;
		double startsInHours;
		double endsInHours;
		/** Free gifts: the goods to choose from and how many may be chosen. */
		List<String> gifts = new ArrayList<String>();
		int giftNumber;
		/** New group buys ("newgroup"): the group sizes with their prices, and what a group's leader saves (fen). */
		List<Level> levels = new ArrayList<Level>();
		int colonelMoney;
		/** Flash sales: minutes an unpaid order holds its pieces (0 until it is paid); then it is closed and they go back. */
		double payMinutes;
	}

	/** A group size of a new group buy: a group of this many members buys at this price (fen). */
	static final class Level {
		String id;
		int members;
		int price;
	}

	/** A group of a group buy: the leader opened it, members joined it; done when groupNum members are in. */
	static final class Group {
		String id;
		String activityName;
		String goods;
		String leaderId;
		int groupNum;
		boolean ended;
		List<String> members = new ArrayList<String>();
		/** The new group buy ("newgroup" promotion) the group buys in. */
		String activityId;
	}

	Promotion promotion(String id) {
		for (Promotion promotion : promotions) {
			if (promotion.id.equals(id)) {
				return promotion;
			}
		}
		return null;
	}

	static final class Review {
		String userNick;
		int score;
		String content;
		/** Pictures of an order's review (shareImg1-5). */
		List<String> images = new ArrayList<String>();
	}

	/** skuCode as the app makes it: valueId-value of each property, joined by "_"; desc names them: "颜色:红色;尺码:S". */
	static final class Sku {
		String skuCode;
		String desc;
		int price;
		int stock;
	}

	static final class Layout {
		int stateType;
		String type;
		String title;
		String subtitle;
		String image;
		String link;
		/** Shown only for these area codes (all areas when empty). */
		List<String> areaCodes = new ArrayList<String>();
		List<Item> items = new ArrayList<Item>();
	}

	/**
	 * An entry of a layout block: a reference to a goods, shop or category whose fields it takes, and/or its own
	 * fields, which win.
	 */
	static final class Item {
		String goods;
		String shop;
		String category;
		String type;
		String id;
		String title;
		String subtitle;
		String image;
		String link;
		/** A flash sale ending this many hours after the server started: the subtitle is the end time. */
		Integer endsInHours;
	}

	static final class User {
		String userId;
		String userName;
		String phone;
		String password;
		String nickName;
		String headImage;
		String realName;
		String sex;
		String birthday;
		String email;
		List<String> collectGoods = new ArrayList<String>();
		List<String> collectShops = new ArrayList<String>();
		List<Order> orders = new ArrayList<Order>();
		List<CartLine> cart = new ArrayList<CartLine>();
		/** The account's openId with China Telecom e-surfing, for mall.customer.eSurfingLogin. */
		String eSurfingOpenId;
		/** Real-name check (as the app sent them, url-encoded); idNum null until checked. */
		String kjgName;
		String kjgIdNum;
		String kjgPhone;
		String kjgEmail;
		List<Address> addresses = new ArrayList<Address>();
		List<UserCoupon> coupons = new ArrayList<UserCoupon>();
		List<Message> messages = new ArrayList<Message>();
		/** The user's Besttone (翼支付) account, paid from with its balance (PayMethods); none when null. */
		BesttoneAccount besttone;
	}

	/** A receiving address (receiveAddress.*): region ids of province, city and district; isDefault 100 marks the default. */
	static final class Address {
		int id;
		String receiverName;
		String mobile;
		String provinceId;
		String cityId;
		String areaId;
		String address;
		String postcode;
		String tag;
		int isDefault;
	}

	/**
	 * A coupon a user holds: money in fen; useScope 0 all goods, 1 some goods, 2 the categories, 3 the shop; dates
	 * yyyy-MM-dd; orderId set once it was used.
	 */
	static final class UserCoupon {
		String couponCode;
		String couponName;
		int couponMoney;
		int needMoney;
		int useScope;
		String shopId;
		List<String> categoryIds = new ArrayList<String>();
		String startDate;
		String validDate;
		String orderId;
	}

	/** A notification to a user: type 1 sales (with image), 2 logistics, 3 goods; sent minutesAgo before the start. */
	static final class Message {
		int type;
		String title;
		String content;
		String image;
		/** The push payload (JSON, with custom_content for a link). */
		String messageContent;
		int minutesAgo;
		boolean read;
	}

	/** A group of a group buy: the leader opened it, members joined it; done when groupNum members are in. */
	/** A verification code sent by SMS: its type (100 register, 101 reset password, 102 fast login). */
	static final class SmsCode {
		String type;
		String code;
		long sentAt;
	}

	static final class Order {
		String orderId;
		/** waitPay, waitDeliver, waitReceive, waitAppraise (received, reviews to come), refund, done or closed */
		String status;
		/** How it was bought: buyNow, cart, mention, cross, sec, group, newgroup, store, free, card, auction. */
		String kind;
		/** The promotion bought in (sec, group, newgroup, store, free). */
		String activityId;
		/** The group the order put its user in (newgroup): started by the leader's order, joined by a member's. */
		String userGroupId;
		List<OrderLine> lines = new ArrayList<OrderLine>();
		/** 100 to an address, 101 to an agent, 102 picked up (mention), 103 taken at the store. */
		int addressType = 100;
		String receiver;
		String recMobile;
		String recAddress;
		/** The pickup place and its code (addressType 102). */
		String mention;
		String mentionCode;
		/** Freight, coupon money, tariff, discounts in fen. */
		int freight;
		int couponMoney;
		String couponCode;
		int tariff;
		int discount;
		/** 100 personal, 101 a company named invoiceTitle, 0 none. */
		int invoiceType;
		String invoiceTitle;
		String remark;
		/** Made this many minutes before the server started (seed), or at createdAt (ms). */
		int minutesAgo;
		long createdAt;
		/** The express that carries it (waitReceive and later), and where it has been, latest first. */
		String expressName;
		String expressNo;
		List<String> trace = new ArrayList<String>();
	}

	/** A goods of an order: count at price (fen); reviewed once; refund when a refund or return was asked. */
	static final class OrderLine {
		int id;
		String goodsId;
		String skuCode;
		int count;
		int price;
		boolean received;
		boolean reviewed;
		Refund refund;
	}

	/**
	 * A refund (type 1, before delivery) or return (type 0) of an order line: status 100 asked, then for a refund
	 * 101 done or 102 refused; for a return 101 agreed (the user sends it back to the receiver), 102 sent back,
	 * 103 done, 104 refused, 105 cancelled.
	 */
	static final class Refund {
		int id;
		int type;
		int status;
		int count;
		int money;
		String reason;
		String explain;
		List<String> images = new ArrayList<String>();
		String receiver;
		String recAddress;
		String recMobile;
		String recPostcode;
		String express;
		String expressNo;
		long createdAt;
	}

	/** An agent (代收点) that takes in parcels for users in its district. */
	static final class Agent {
		String id;
		String areaId;
		String address;
		String telephone;
		String mobile;
	}

	static final class CartLine {
		String goodsId;
		String skuCode;
		int goodsCount;
	}

	static final class Facial {
		List<Item> head = new ArrayList<Item>();
		List<Layout> home = new ArrayList<Layout>();
		Layout recommend = new Layout();
		Map<String, SkinProfile> users = new HashMap<String, SkinProfile>();
	}

	/** A user's personal data for magic online and the detector's measurements. */
	static final class SkinProfile {
		String height;
		/** Year of birth. */
		String birthday;
		/** 1 man, 2 woman */
		String sex;
		/** 1-5, PersonalDataActivity.SKIN_NAMES */
		int skin;
		List<Detection> detections = new ArrayList<Detection>();
	}

	static final class Detection {
		/** 1 hand, 2 face, 3 eye, 4 neck */
		int part;
		/** The moisture in hundredths of a percent. */
		int data;
		/** 0 before skin care, 1 after */
		int skin;
		/** The seed's measurements were taken this many days before the server started. */
		int daysAgo;
		/** yyyy-MM-dd; from daysAgo when absent */
		String date;
	}

	/** The coupons shops hand out in the coupon centre (those without a shop are the shake's prizes). */
	List<CouponType> couponTypes = new ArrayList<CouponType>();
	/** Each shop's main category under the ids the coupon centre's filter sends. */
	Map<String, String> shopMainCategories = new HashMap<String, String>();
	/** What the n-th shake of a user's day wins: a coupon type id, "" for nothing; a user shakes this many times a day. */
	List<String> shakeDraws = new ArrayList<String>();
	/** "userId yyyy-MM-dd" -> how many times the user shook that day. */
	transient Map<String, Integer> shakes = new HashMap<String, Integer>();
	/** Electronic cards: the orders users placed for card goods (the seed's; those made since are users' card orders). */
	List<CardOrder> cardOrders = new ArrayList<CardOrder>();
	/** Vertical business pages by businessType. */
	Map<String, String> businessUrls = new HashMap<String, String>();

	/** A coupon handed out, one to a user, while stock lasts: money in fen, scope and dates as UserCoupon's. */
	static final class CouponType {
		String id;
		String shopId;
		String couponName;
		int couponMoney;
		int needMoney;
		int useScope;
		List<String> categoryIds = new ArrayList<String>();
		String startDate;
		String validDate;
		int stock;
		List<String> receivedBy = new ArrayList<String>();
	}

	/** An order for a card goods: pay price in fen; status 100 bought, 101 failed, 102-104 waiting for payment. */
	static final class CardOrder {
		String orderId;
		String userId;
		String goodsId;
		String shopId;
		int payPrice;
		int status;
	}

	/** Auctions (AuctionMethods) with their bids and the deposits paid for them. */
	List<Auction> auctions = new ArrayList<Auction>();
	/** O2O services (O2OMethods): their categories and the service orders users made. */
	O2O o2o = new O2O();

	/**
	 * An auction of one thing from startsInHours to endsInHours after the server started, money in fen: bids rise
	 * from startPrice by minStepPrice at least, bidders pay depositMoney first, buyoutPrice buys it at once
	 * (boughtOutAt, ms). The highest bidder wins it when it is over; orderId is the winner's order once made, of the
	 * goods goodsId.
	 */
	static final class Auction {
		String id;
		String goodsId;
		String name;
		String image;
		String detail;
		int startPrice;
		int minStepPrice;
		int buyoutPrice;
		int depositMoney;
		double startsInHours;
		double endsInHours;
		long boughtOutAt;
		String orderId;
		/** Oldest first; each higher than the one before. */
		List<Bid> bids = new ArrayList<Bid>();
		List<Deposit> deposits = new ArrayList<Deposit>();
	}

	/** A bid (fen) made at time (ms), or minutesAgo before the server started (the seed's). */
	static final class Bid {
		String userId;
		String customerName;
		int money;
		long time;
		int minutesAgo;
	}

	/** A user's deposit for an auction: its order, made at (ms) or hoursAgo before the start; paid once paid. */
	static final class Deposit {
		String userId;
		String orderId;
		boolean paid;
		long at;
		double hoursAgo;
		String customerName;
		String idCardNoType;
		String idCardNo;
		String contactPhone;
	}

	static final class O2O {
		List<ServiceCategory> services = new ArrayList<ServiceCategory>();
		List<ServiceOrder> orders = new ArrayList<ServiceOrder>();
	}

	/** An O2O service category, open in the cities marked o2o, with its services. */
	static final class ServiceCategory {
		String serviceCode;
		String serviceName;
		String icon;
		List<Service> subServices = new ArrayList<Service>();
	}

	/** A service: its price (feeRangePrefix origFeeRange per feeRange), detail, and what an order of it asks for. */
	static final class Service {
		String serviceCode;
		String serviceName;
		String serviceDesc;
		String thumbnail;
		String origFeeRange;
		String feeRange;
		String feeRangePrefix;
		String feeDesc;
		String richText;
		String pic;
		List<ServiceParam> params = new ArrayList<ServiceParam>();
	}

	/** Something an order of a service asks for: its keyword and type (text, date). */
	static final class ServiceParam {
		String keyword;
		String type;
	}

	/** A service order: status 0 not handled, 1 handled, 3 not done (cancelled), 4 done; times yyyy-MM-dd HH:mm. */
	static final class ServiceOrder {
		String orderId;
		String custId;
		String productType;
		String productNo;
		String productName;
		String orderDesc;
		String status;
		String custName;
		String custTel;
		String custAddress;
		String region;
		String serviceParams;
		String orderTime;
		String finishTime;
	}

	/** Payments the mall handed to a channel (PayMethods), by their trade number; paidAt once the channel paid. */
	transient List<Payment> payments = new ArrayList<Payment>();

	/** A payment of orderId (a user's order, an auction deposit or a card order) by userId through a channel (fen). */
	static final class Payment {
		String tradeNo;
		String orderId;
		String userId;
		String channel;
		int amount;
		long paidAt;
	}

	/** A Besttone account: status 0 not activated, 1 usable, 2 lost, 3 frozen; balance in fen. */
	static final class BesttoneAccount {
		String status;
		int balance;
		String payPassword;
		/** Set by a test (besttone.payNext): the next balance payment is paid; until then the account pays nothing. */
		transient boolean paysNext;
	}

	void init(String imageBase) {
		this.imageBase = imageBase;
		this.sessions = new HashMap<String, String>();
		this.startedAt = System.currentTimeMillis();
	}

	/** The full address of an image named by the seed (as given when it already is one). */
	String imageUrl(String name) {
		if (name == null || name.length() == 0) {
			return "";
		}
		return name.startsWith("http://") || name.startsWith("https://") ? name : imageBase + name;
	}

	/** The full address of a file the server serves other than images (the update package). */
	String fileUrl(String path) {
		return imageBase.substring(0, imageBase.length() - "images/".length()) + path;
	}

	/** The time a flash sale ends, as the app parses it. */
	String endTime(int hours) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(startedAt + hours * 3600000L));
	}

	static String yuan(int fen) {
		return (fen / 100) + "." + (fen % 100 < 10 ? "0" : "") + (fen % 100);
	}

	Region region(String id) {
		for (Region region : cities) {
			if (region.id.equals(id)) {
				return region;
			}
		}
		return null;
	}

	Goods goods(String id) {
		for (Goods g : goods) {
			if (g.id.equals(id)) {
				return g;
			}
		}
		return null;
	}

	Shop shop(String id) {
		for (Shop shop : shops) {
			if (shop.id.equals(id)) {
				return shop;
			}
		}
		return null;
	}

	Category category(String id) {
		return category(categories, id);
	}

	private static Category category(List<Category> list, String id) {
		for (Category category : list) {
			if (category.id.equals(id)) {
				return category;
			}
			Category found = category(category.children, id);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	static Sku sku(Goods goods, String skuCode) {
		for (Sku sku : goods.skus) {
			if (sku.skuCode.equals(skuCode)) {
				return sku;
			}
		}
		return null;
	}

	User user(String userId) {
		for (User user : users) {
			if (user.userId.equals(userId)) {
				return user;
			}
		}
		return null;
	}

	/** The user who signs in with this name: user name or phone number. */
	User userByName(String name) {
		for (User user : users) {
			if (name.equals(user.userName) || name.equals(user.phone)) {
				return user;
			}
		}
		return null;
	}

	String newSession(User user) {
		String sessionId = UUID.randomUUID().toString().replace("-", "");
		sessions.put(sessionId, user.userId);
		return sessionId;
	}

	User userOfSession(String sessionId) {
		String userId = sessionId == null ? null : sessions.get(sessionId);
		return userId == null ? null : user(userId);
	}
}
