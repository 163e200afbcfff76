/*
 * Turns navigation requests into Activity launches: a VIEW intent whose data carries a JSON query
 * parameter, a home layout cell with a numeric type code, a link URL whose action_to query
 * parameter names the target, and a JSON string with an action field. Every entry point reads ids
 * and labels from its input, copies them into Intent extras under the keys the target screens
 * read, and starts that screen with the stored context. That context is state shared through a
 * process-wide instance, so every call uses whichever context was handed in last. Layout codes 900
 * to 903 hand their link to openUriTarget, the one place where a method feeds another. Some URL
 * targets first check for a user session and send the user to login when none exists.
 */
package cn.zalravia.mobile.activity.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.zalravia.mobile.MallApplication;
import cn.zalravia.mobile.activity.BaseActivity;
import cn.zalravia.mobile.activity.MainActivity;
import cn.zalravia.mobile.activity.activitys.ShakeGetCouponActivity;
import cn.zalravia.mobile.activity.address.AddressListActivity;
import cn.zalravia.mobile.activity.auction.AuctionDetailActivity;
import cn.zalravia.mobile.activity.coupon.CollaCouponCenterActivity;
import cn.zalravia.mobile.activity.electroniccard.CardActivity;
import cn.zalravia.mobile.activity.goodsandshops.ActionGoodsActivity;
import cn.zalravia.mobile.activity.goodsandshops.ActionWebViewActivity;
import cn.zalravia.mobile.activity.goodsandshops.BuyGiftsDetailActivity;
import cn.zalravia.mobile.activity.goodsandshops.GroupByDetailActivity;
import cn.zalravia.mobile.activity.goodsandshops.goods.GoodsDetailActivity;
import cn.zalravia.mobile.activity.goodsandshops.groupbuy.GroupBuyDetailActivity;
import cn.zalravia.mobile.activity.goodsandshops.newgroupbuy.NewGroupBuyActivity;
import cn.zalravia.mobile.activity.goodsandshops.robbuy.RobBuyDetailActivity;
import cn.zalravia.mobile.activity.goodsandshops.shop.ShopDetailsActivity;
import cn.zalravia.mobile.activity.goodsandshops.shop.ShopSearchFragment;
import cn.zalravia.mobile.activity.magiconline.detection.DetectionActivity;
import cn.zalravia.mobile.activity.o2o.O2OServiceCategorysActivity;
import cn.zalravia.mobile.activity.o2o.O2OServiceSmallCatActivity;
import cn.zalravia.mobile.activity.order.CheckLogisticsActivity;
import cn.zalravia.mobile.activity.order.OrderDetailsActivity;
import cn.zalravia.mobile.activity.order.OrderListActivity;
import cn.zalravia.mobile.activity.search.SearchResultFragment;
import cn.zalravia.mobile.activity.user.LoginActivity;
import cn.zalravia.mobile.activity.user.OwnCouponListActivity;
import cn.zalravia.mobile.activity.user.RangeOfCouponActivity;
import cn.zalravia.mobile.activity.verticalBusiness.VerticalBusinessAction;
import cn.zalravia.mobile.common.IndexResponse;
import cn.zalravia.mobile.util.AppConfig;
import cn.zalravia.mobile.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DeepLinkRouter {

    /**
     * Context used to build and start every intent; handed in by getInstance on each call, so it
     * is whatever the most recent caller supplied.
     */
    private Context context;

    /**
     * Single shared router, created lazily on the first getInstance call.
     */
    private static DeepLinkRouter instance = null;

    /**
     * Creates the shared router on the first call; each later call keeps the same object but swaps
     * in the new context. A caller that holds an old reference therefore starts activities from
     * the latest caller's context, not the one it passed.
     */
    public static DeepLinkRouter getInstance(Context context) {
        if (instance == null) {
            instance = new DeepLinkRouter(context);
        } else {
            instance.context = context;
        }
        return instance;
    }

    /**
     * 构造器
     */
    public DeepLinkRouter(Context context) {
        // The constructor is public, so callers can also build a router apart from the shared
        // instance that getInstance hands out.
        this.context = context;
    }

    /**
     * Reads the "json" query parameter of an incoming intent's data URI, parses it, and opens a
     * screen chosen by its integer "type". For example, data carrying json={"type":105,"id":"7"}
     * opens GroupBuyDetailActivity with activityId "7". A missing "type", or a type other than
     * 100, 101, 102, 103, 105 or 106, starts nothing.
     */
    public void handleViewIntent(Intent intent) {
        String action = intent.getAction();
        // The action string is compared with ACTION_VIEW and with two category constants; any
        // other action, or an intent with no action, leaves the method with nothing started.
        if (Intent.ACTION_VIEW.equals(action) || Intent.CATEGORY_BROWSABLE.equals(action) || Intent.CATEGORY_DEFAULT.equals(action)) {
            Uri uri = intent.getData();

            if (uri != null) {
                // The query value is passed through AppUtils.urlDecode before parsing, so the JSON
                // may arrive percent-encoded in the link.
                String json = AppUtils.urlDecode(uri.getQueryParameter("json"));
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.has("type")) {
                        // getInt accepts either a JSON number or a numeric string, so "101" and
                        // 101 both select the goods case.
                        int type = jsonObject.getInt("type");
                        Intent intent2 = null;
                        switch (type) {
                            case 100:
                                // Type 100 opens the main screen with no extras.
                                intent2 = new Intent(context, MainActivity.class);
                                context.startActivity(intent2);
                                break;

                            case 101:
                                // 商品详情
                                intent2 = new Intent(context, GoodsDetailActivity.class);
                                intent2.putExtra("goodsId", jsonObject.getString("id"));
                                // Pushes from this path carry a fixed storeId string and from_push
                                // set to -2, alongside the goods id taken from the JSON "id".
                                intent2.putExtra("storeId", "abcded");
                                intent2.putExtra("from_push", -2);
                                context.startActivity(intent2);
                                break;

                            case 102:
                                // Same fixed storeId and from_push value as type 101, but the id
                                // goes under the key "id" for ActionGoodsActivity.
                                intent2 = new Intent(context, ActionGoodsActivity.class);
                                intent2.putExtra("id", jsonObject.getString("id"));
                                intent2.putExtra("storeId", "abcded");
                                intent2.putExtra("from_push", -2);
                                context.startActivity(intent2);
                                break;

                            case 103:
                                // Type 103 needs the context to be a BaseActivity, because the
                                // cast is used to reach the app's user session; another Context
                                // type throws ClassCastException here.
                                BaseActivity activity = (BaseActivity) context;

                                // The JSON "id" goes into StoreParams.name with type 103, so the
                                // same parameters drive either a direct open or the screen reached
                                // after login.
                                LoginActivity.StoreParams storeParams = new LoginActivity.StoreParams();
                                storeParams.type = 103;
                                storeParams.name = jsonObject.getString("id");

                                // 已登录
                                if (activity.getApp().getUserSession() != null) {
                                    // A user session exists, so AppUtils.openTargetActivity opens
                                    // the target at once from the StoreParams.
                                    AppUtils.openTargetActivity(context, storeParams);
                                } else {
                                    // 未登录，进入登录
                                    intent2 = new Intent(context, LoginActivity.class);
                                    // No session: the StoreParams ride along to LoginActivity
                                    // under extra_store_params instead of the target being opened.
                                    intent2.putExtra("extra_store_params", storeParams);
                                    context.startActivity(intent2);
                                }

                                break;

                            case 105:
                                // 跳转到团购详情
                                intent2 = new Intent(context, GroupBuyDetailActivity.class);
                                // Types 105 and 106 pass the JSON "id" as activityId, to the
                                // group-buy and flash-sale detail screens.
                                intent2.putExtra("activityId", jsonObject.getString("id"));
                                context.startActivity(intent2);

                                break;

                            case 106:
                                // 跳转到秒杀详情
                                intent2 = new Intent(context, RobBuyDetailActivity.class);
                                intent2.putExtra("activityId", jsonObject.getString("id"));
                                context.startActivity(intent2);

                                break;
                        }
                    }
                } catch (JSONException e) {
                    // A JSON string that fails to parse, or a case whose "id" key is absent, ends
                    // here with a printed stack trace and no screen started.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Opens the screen for a home layout cell, chosen by the cell's numeric type. The codes differ
     * from handleViewIntent's: here 101 means a shop and 102 a goods page. A code with no case
     * does nothing.
     */
    public void openLayoutTarget(IndexResponse.SubLayoutResponse subLayoutResponse) {
        Intent intent;
        // The type is converted with Integer.valueOf before the switch; each case reads only the
        // getters it needs from the cell.
        switch (Integer.valueOf(subLayoutResponse.getType())) {
            case 102:
            case 204:
            case 300:
                // 商品详情
                intent = new Intent(context, GoodsDetailActivity.class);
                // FLAG_ACTIVITY_NEW_TASK lets the start go through when the stored context is not
                // an Activity; most branches of this class set it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("goodsId", subLayoutResponse.getId());
                context.startActivity(intent);
                break;

            case 101:
                // 店铺详情
                intent = new Intent(context, ShopDetailsActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Shop cells pass their id under AppConfig.SHOP_ID_KEY rather than a literal key.
                intent.putExtra(AppConfig.SHOP_ID_KEY, subLayoutResponse.getId());
                context.startActivity(intent);
                break;

            case 103:
                // 商品列表
                intent = new Intent(context, SearchResultFragment.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("categoryId", subLayoutResponse.getId());
                // Code 103 fills keywords from the cell title, while code 203 below sends only the
                // category id; both send an empty order string.
                intent.putExtra("keywords", subLayoutResponse.getTitle());
                intent.putExtra("order", "");
                context.startActivity(intent);
                break;

            case 203:
                intent = new Intent(context, SearchResultFragment.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("categoryId", subLayoutResponse.getId());
                intent.putExtra("order", "");
                context.startActivity(intent);
                break;

            case 400:
                // 打开电子卡包
                intent = new Intent(context, CardActivity.class);
                // The card screen gets the cell's link under card_url.
                intent.putExtra("card_url", subLayoutResponse.getLink());
                context.startActivity(intent);
                break;

            case 200:
            case 201:
            case 202:
            case 500:
                // 内嵌网页
                intent = new Intent(context, ActionWebViewActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Codes 200 to 202 and 500 open the web view with the link as url and the cell's
                // title, subtitle and image as its title, description and image.
                intent.putExtra("url", subLayoutResponse.getLink());
                intent.putExtra("title", subLayoutResponse.getTitle());
                intent.putExtra("description", subLayoutResponse.getSubtitle());
                intent.putExtra("image", subLayoutResponse.getImage());
                context.startActivity(intent);
                break;

            // Codes 900 to 903 don't build an intent here; the cell's link is parsed as a URL and
            // routed by openUriTarget.
            case 900:
            case 901:
            case 902:
            case 903:
                // 全局跳转
                openUriTarget(subLayoutResponse.getLink());
                break;
            case 1000:
                intent = new Intent(context, ShopSearchFragment.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("shopId", subLayoutResponse.getId());
                // Code 1000 opens the shop search screen scoped to the cell's id as shopId, with
                // AppConfig.SEARCH_TYPE_KEY set to 1.
                intent.putExtra(AppConfig.SEARCH_TYPE_KEY, 1);
                context.startActivity(intent);
                break;
            // Unknown codes fall through silently.
            default:
                break;
        }
    }

    /**
     * Parses a link and routes it on its action_to query parameter, reading the other parameters
     * each target needs. For example, a link whose query is action_to=goods&goods_id=88 opens
     * GoodsDetailActivity with goodsId "88". If action_to is absent or matches no branch, nothing
     * starts. getQueryParameter returns null for an absent key, so a missing id reaches the target
     * as a null extra.
     */
    public void openUriTarget(String link) {
        Uri uri = Uri.parse(link);
        if (uri != null) {
            // Compared with constant.equals, so a null action_to only fails each test and reaches
            // no branch.
            String action_to = uri.getQueryParameter("action_to");

            Intent intent = null;

            if ("shop".equals(action_to)) {
                // 进入商店首页
                String shopId = uri.getQueryParameter("shop_id");

                // Reads shop_id and opens the shop screen, keyed by AppConfig.SHOP_ID_KEY.
                intent = new Intent(context, ShopDetailsActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(AppConfig.SHOP_ID_KEY, shopId);
                context.startActivity(intent);

            } else if ("goods".equals(action_to)) {
                // 进入商品详情
                String goodsId = uri.getQueryParameter("goods_id");

                intent = new Intent(context, GoodsDetailActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("goodsId", goodsId);
                context.startActivity(intent);

            } else if ("result".equals(action_to)) {
                // A search result link may carry category_id, keywords and order; only order is
                // defaulted.
                String categoryId = uri.getQueryParameter("category_id");
                String keywords = uri.getQueryParameter("keywords");
                String order = uri.getQueryParameter("order");

                intent = new Intent(context, SearchResultFragment.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("categoryId", categoryId);
                intent.putExtra("keywords", keywords);

                // An absent order becomes "" so the search screen always gets a non-null order
                // extra, matching the "" that openLayoutTarget sends.
                if (order == null) {
                    intent.putExtra("order", "");
                } else {
                    intent.putExtra("order", order);
                }

                context.startActivity(intent);

            } else if ("killAction".equals(action_to)) {
                // 进入秒杀详情
                String activityId = uri.getQueryParameter("activityId");

                // killAction and groupBuy both read activityId and open the flash-sale and
                // group-buy detail screens.
                intent = new Intent(context, RobBuyDetailActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("activityId", activityId);
                context.startActivity(intent);

            } else if ("groupBuy".equals(action_to)) {
                // 进入团购详情
                String activityId = uri.getQueryParameter("activityId");

                intent = new Intent(context, GroupBuyDetailActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("activityId", activityId);
                context.startActivity(intent);

            } else if ("order_list".equals(action_to)) {
                // 所有订单
                if (((MallApplication) ((Activity) context).getApplication()).getUserSession() == null) {
                    ((MainActivity) context).goToLogin();
                } else {
                    // Reached only when the app has a user session. Otherwise the context is cast
                    // to MainActivity and goToLogin runs, so these login-gated branches need an
                    // Activity whose application is a MallApplication, and a MainActivity when
                    // logged out.
                    intent = new Intent(context, OrderListActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            } else if ("ordering_list".equals(action_to)) {
                // Same session gate as order_list; this branch differs only by the order status it
                // passes.
                if (((MallApplication) ((Activity) context).getApplication()).getUserSession() == null) {
                    ((MainActivity) context).goToLogin();
                } else {
                    intent = new Intent(context, OrderListActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // orderStatus 3 opens the order list on a filtered status; order_list passes
                    // no status and order_review passes 4.
                    intent.putExtra("orderStatus", 3);
                    context.startActivity(intent);
                }
            } else if ("action_web".equals(action_to)) {
                // 内嵌网页
                intent = new Intent(context, ActionWebViewActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Web view links carry url, title, description and image as their own query
                // parameters; any that are absent become null extras.
                String url = uri.getQueryParameter("url");
                String title = uri.getQueryParameter("title");
                String description = uri.getQueryParameter("description");
                String image = uri.getQueryParameter("image");

                intent.putExtra("url", url);
                intent.putExtra("title", title);
                intent.putExtra("description", description);
                intent.putExtra("image", image);
                context.startActivity(intent);
            } else if ("info_self".equals(action_to)) {
                // 我的
                ((MainActivity) context).switchTab(4);
            } else if ("own_coupon".equals(action_to)) {
                // Session gate, as for the order lists, before opening the user's own coupon list.
                if (((MallApplication) ((Activity) context).getApplication()).getUserSession() == null) {
                    ((MainActivity) context).goToLogin();
                } else {
                    intent = new Intent(context, OwnCouponListActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }

            } else if ("category".equals(action_to)) {
                // 跳转到分类页
                intent = new Intent(context, NewCategoryActivity.class);
                // Opens the category page with no extras.
                context.startActivity(intent);

            } else if ("more_service".equals(action_to)) {
                intent = new Intent(context, O2OServiceCategorysActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);

            } else if ("service".equals(action_to)) {
                // A service link passes service_id and service_name to the service sub-category
                // screen, under serviceId and service_name.
                String serviceId = uri.getQueryParameter("service_id");
                String serviceName = uri.getQueryParameter("service_name");

                intent = new Intent(context, O2OServiceSmallCatActivity.class);

                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("serviceId", serviceId);
                intent.putExtra("service_name", serviceName);
                context.startActivity(intent);

            } else if ("shopping_car".equals(action_to)) {
                // 到购物车界面
                ((MainActivity) context).switchTab(3);
            } else if ("adress_list".equals(action_to)) {
                // Session gate before opening the address list.
                if (((MallApplication) ((Activity) context).getApplication()).getUserSession() == null) {
                    ((MainActivity) context).goToLogin();
                } else {
                    intent = new Intent(context, AddressListActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }

            } else if ("order_review".equals(action_to)) {
                // 到待点评订单列表
                if (((MallApplication) ((Activity) context).getApplication()).getUserSession() == null) {
                    ((MainActivity) context).goToLogin();
                } else {
                    intent = new Intent(context, OrderListActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    // Status 4 selects the orders still awaiting review in the order list.
                    int type = 4;
                    intent.putExtra("orderStatus", type);
                    context.startActivity(intent);
                }
            } else if ("vertical_business".equals(action_to)) {
                //进入垂直业务界面，需登录
                if (((MallApplication) ((Activity) context).getApplication()).getUserSession() == null) {
                    ((MainActivity) context).goToLogin();
                } else {
                    // businessType is read only after the session check, and passed through
                    // unchanged to VerticalBusinessAction.
                    String businessType = uri.getQueryParameter("businessType");

                    intent = new Intent(context, VerticalBusinessAction.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("businessType", businessType);
                    context.startActivity(intent);
                }
            } else if ("shake_shake".equals(action_to)) {
                //进入摇一摇界面
                if (((MallApplication) ((Activity) context).getApplication()).getUserSession() == null) {
                    ((MainActivity) context).goToLogin();
                } else {
                    // Reached only with a session; opens the shake screen with no extras.
                    intent = new Intent(context, ShakeGetCouponActivity.class);
                    context.startActivity(intent);
                }

            } else if ("activity_free".equals(action_to)) {
                //免费赠送
                String activityId = uri.getQueryParameter("activityId");
                // Free-gift, auction and micro group-buy links each pass activityId to their
                // detail screen.
                intent = new Intent(context, BuyGiftsDetailActivity.class);
                intent.putExtra("activityId", activityId);
                context.startActivity(intent);

            } else if ("activity_auction".equals(action_to)) {
                //拍卖活动
                String activityId = uri.getQueryParameter("activityId");
                intent = new Intent(context, AuctionDetailActivity.class);
                intent.putExtra("activityId", activityId);
                context.startActivity(intent);

            } else if ("moli_online".equals(action_to)) {
                // 魔力在线检测
                intent = new Intent(context, DetectionActivity.class);
                // Opens the detection screen with no extras.
                context.startActivity(intent);

            } else if ("new_groupbuy".equals(action_to)) {
                // 微团
                String activityId = uri.getQueryParameter("activityId");
                intent = new Intent(context, NewGroupBuyActivity.class);
                intent.putExtra("activityId", activityId);
                context.startActivity(intent);

            } else if ("coupon_center".equals(action_to)) {
                // 优惠券中心
                intent = new Intent(context, CollaCouponCenterActivity.class);
                // Opens the coupon center with no extras.
                context.startActivity(intent);
            }

        }
    }

    /**
     * Parses link_json and opens a screen named by its "action" field, passing activityName on as
     * the web page description. Most branches build and start their intent from the application
     * context. Every required field is read before its intent starts, so a missing key throws
     * JSONException, reaches the catch, and opens no partial screen.
     */
    public void openJsonAction(String link_json, String activityName) {
        try {
            JSONObject jsonObject = new JSONObject(link_json);
            // An absent or JSON-null "action" does nothing; getString would otherwise throw on a
            // missing key.
            if (!jsonObject.isNull("action")) {
                String action = jsonObject.getString("action");

                Intent intent = null;

                if ("goods".equals(action)) {
                    // 进入商品详情
                    String goodsId = jsonObject.getString("goods_id");
                    // The application context is not an Activity, so each intent started from it
                    // also carries FLAG_ACTIVITY_NEW_TASK.
                    intent = new Intent(context.getApplicationContext(), GoodsDetailActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("goodsId", goodsId);
                    context.getApplicationContext().startActivity(intent);

                } else if ("shop".equals(action)) {
                    // 进入商店首页
                    String shopId = jsonObject.getString("shop_id");

                    intent = new Intent(context.getApplicationContext(), ShopDetailsActivity.class);
                    intent.putExtra(AppConfig.SHOP_ID_KEY, shopId);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.getApplicationContext().startActivity(intent);

                } else if ("activity".equals(action)) {
                    // h5
                    String url = jsonObject.getString("link");
                    // link and title are required for the H5 branch; a missing one throws before
                    // any intent is built.
                    String title = jsonObject.getString("title");

                    intent = new Intent(context.getApplicationContext(), ActionWebViewActivity.class);
                    intent.putExtra("url", url);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("title", title);
                    // The page description comes from the method's activityName argument, not from
                    // the JSON.
                    intent.putExtra("description", activityName);

                    // image is optional: it is added only when present and not JSON null.
                    if (!jsonObject.isNull("image")) {
                        intent.putExtra("image", jsonObject.getString("image"));
                    }

                    context.getApplicationContext().startActivity(intent);

                } else if ("result".equals(action)) {
                    // category_id and keywords are required here; order is always sent as "".
                    String categoryId = jsonObject.getString("category_id");
                    String keywords = jsonObject.getString("keywords");

                    intent = new Intent(context.getApplicationContext(), SearchResultFragment.class);
                    intent.putExtra("categoryId", categoryId);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("keywords", keywords);
                    intent.putExtra("order", "");
                    context.getApplicationContext().startActivity(intent);

                } else if ("groupBuy".equals(action)) {
                    // 跳转到团购详情
                    String activityId = jsonObject.getString("activityId");

                    // The groupBuy action here opens GroupByDetailActivity, while the groupBuy
                    // link in openUriTarget opens GroupBuyDetailActivity.
                    intent = new Intent(context.getApplicationContext(), GroupByDetailActivity.class);
                    intent.putExtra("activityId", activityId);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.getApplicationContext().startActivity(intent);

                } else if ("killBuy".equals(action)) {
                    // 跳转到秒杀详情
                    String activityId = jsonObject.getString("activityId");

                    intent = new Intent(context.getApplicationContext(), RobBuyDetailActivity.class);
                    intent.putExtra("activityId", activityId);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.getApplicationContext().startActivity(intent);
                } else if ("activity_free".equals(action)) {
                    // 跳转到免费赠送
                    String activityId = jsonObject.getString("activityId");

                    intent = new Intent(context.getApplicationContext(), BuyGiftsDetailActivity.class);
                    intent.putExtra("activityId", activityId);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.getApplicationContext().startActivity(intent);

                } else if ("orderDetails".equals(action)) {
                    // 跳转到订单详情
                    String orderId = jsonObject.getString("orderId");

                    // Order and logistics actions pass their ids under extra_orderid,
                    // expressname_extra and expressno_extra, the keys those screens read.
                    intent = new Intent(context.getApplicationContext(), OrderDetailsActivity.class);
                    intent.putExtra("extra_orderid", orderId);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.getApplicationContext().startActivity(intent);

                } else if ("logisticsInfo".equals(action)) {
                    // 跳转到物流详情
                    String expressNo = jsonObject.getString("expressNo");
                    String expressName = jsonObject.getString("expressName");

                    intent = new Intent(context.getApplicationContext(), CheckLogisticsActivity.class);
                    intent.putExtra("expressname_extra", expressName);
                    intent.putExtra("expressno_extra", expressNo);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.getApplicationContext().startActivity(intent);

                } else if ("microGroup".equals(action)) {
                    // 跳转到微团详情
                    String activityId = jsonObject.getString("activityId");

                    intent = new Intent(context.getApplicationContext(), NewGroupBuyActivity.class);
                    intent.putExtra("activityId", activityId);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.getApplicationContext().startActivity(intent);
                } else if ("coupon".equals(action)) {
                    // 优惠券信息
                    int useScope = jsonObject.getInt("useScope");
                    // Coupon actions need both useScope and couponCode; the scope value alone
                    // picks the screen, and values other than 1, 2 or 3 open nothing.
                    String couponCode = jsonObject.getString("couponCode");
                    // The coupon branches start from the stored context itself, without the
                    // application context or FLAG_ACTIVITY_NEW_TASK.
                    if (useScope == 1) {
                        //跳至商品列表
                        intent = new Intent(context, SearchResultFragment.class);
                        intent.putExtra("couponCode", couponCode);
                        // Scope 1 searches goods usable with the coupon, sending couponCode and
                        // order "4" in place of a category or keywords.
                        intent.putExtra("order", String.valueOf(4));
                        context.startActivity(intent);
                    } else if (useScope == 2) {
                        //跳至优惠券适用范围
                        intent = new Intent(context, RangeOfCouponActivity.class);
                        // Scope 2 opens the coupon's range screen with the code under
                        // extra_couponcode.
                        intent.putExtra("extra_couponcode", couponCode);
                        context.startActivity(intent);
                    } else if (useScope == 3) {
                        //用于单一店铺
                        int shopId = jsonObject.getInt("shop_id");
                        intent = new Intent(context, ShopDetailsActivity.class);
                        // Scope 3 reads shop_id as an int and sends it as a string, so shop_id 12,
                        // or "12", reaches the shop screen as "12".
                        intent.putExtra(AppConfig.SHOP_ID_KEY, String.valueOf(shopId));
                        context.startActivity(intent);
                    }
                }

            }
        } catch (JSONException e) {
            // Malformed JSON or a missing required key ends here with a printed stack trace and no
            // screen started.
            e.printStackTrace();
        }
    }
}
