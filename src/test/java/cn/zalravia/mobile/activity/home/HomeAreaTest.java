package cn.zalravia.mobile.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;

import cn.zalravia.mobile.Journey;
import cn.zalravia.mobile.MallApplication;
import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.MainActivity;
import cn.zalravia.mobile.activity.user.LoginActivity;
import cn.zalravia.mobile.chat2.UserInfo2;
import cn.zalravia.mobile.common.IndexResponse;
import cn.zalravia.mobile.common.ShoppingCarsResponse;
import cn.zalravia.mobile.util.AppUtils;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The home area's error paths (an index answer that is an error, no answer at all) and the cart tab.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeAreaTest {

	private static final String INDEX = "{\"data\":["
			+ "{\"stateType\":8,\"title\":\"精品\",\"items\":["
			+ "{\"type\":\"102\",\"id\":\"11\",\"title\":\"面膜\",\"subtitle\":\"补水\",\"image\":\"http://img/1.png\"},"
			+ "{\"type\":\"102\",\"id\":\"12\",\"title\":\"口红\",\"subtitle\":\"滋润\",\"image\":\"http://img/2.png\"},"
			+ "{\"type\":\"102\",\"id\":\"13\",\"title\":\"香水\",\"subtitle\":\"清新\",\"image\":\"http://img/3.png\"},"
			+ "{\"type\":\"102\",\"id\":\"14\",\"title\":\"眼霜\",\"subtitle\":\"紧致\",\"image\":\"http://img/4.png\"}]},"
			+ "{\"stateType\":10,\"title\":\"专题\",\"image\":\"http://img/5.png\",\"link\":\"http://act/1\"},"
			+ "{\"stateType\":6,\"title\":\"不显示\"}]}";

	private final Gson gson = new Gson();

	/** the floor builders and the router keep the first activity they are given: each test's is a new one */
	@Before
	public void forgetTheActivitiesOfEarlierTests() {
		Journey.forgetSingletons();
	}

	private GoodsNewIndexFragment openHomeTab() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return (GoodsNewIndexFragment) activity.getSupportFragmentManager().findFragmentByTag("0");
	}

	private LinearLayout floors(GoodsNewIndexFragment fragment) {
		return (LinearLayout) fragment.getView().findViewById(R.id.root_linea);
	}

	@Test
	public void homeTabShowsTheServerErrorAndRendersNothing() {
		GoodsNewIndexFragment fragment = openHomeTab();
		IndexResponse error = gson.fromJson("{\"code\":\"500\",\"message\":\"系统繁忙\"}", IndexResponse.class);
		// the tab's own load may already have rendered the stand-in server's floors
		floors(fragment).removeAllViews();

		new GoodsIndexLoadCallback(fragment, IndexResponse.class, true).onSuccess(error);

		assertEquals("系统繁忙", ShadowToast.getTextOfLatestToast());
		assertEquals(0, floors(fragment).getChildCount());
	}

	@Test
	public void homeTabFallsBackToTheLastIndexAnswerWhenTheServerFails() {
		GoodsNewIndexFragment fragment = openHomeTab();
		new GoodsIndexLoadCallback(fragment, IndexResponse.class, true).onSuccess(200, null, INDEX,
				gson.fromJson(INDEX, IndexResponse.class));
		floors(fragment).removeAllViews();

		new GoodsIndexLoadCallback(fragment, IndexResponse.class, false).onFailure(0, new Exception("offline"));

		assertEquals(2, floors(fragment).getChildCount());
	}

	private ShoppingCartFragment openCart() {
		UserInfo2 user = new UserInfo2();
		user.setUserId("u1");
		user.setSessionId("s1");
		((MallApplication) RuntimeEnvironment.getApplication()).setUserSession(user);
		ShoppingCartActivity activity = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return (ShoppingCartFragment) activity.getSupportFragmentManager().findFragmentById(R.id.shoppingcart_layout);
	}

	@Test
	public void cartGroupsTheServerItemsByShopAndTotalsWhatIsSelected() {
		ShoppingCartFragment fragment = openCart();
		ShoppingCarsResponse cart = gson.fromJson("{\"shoppingCars\":["
				+ "{\"goodsId\":1,\"skuCode\":\"a\",\"goodsName\":\"T恤\",\"unitPrice\":1000,\"goodsCount\":2,\"shopId\":\"s1\",\"shopName\":\"甲店\"},"
				+ "{\"goodsId\":2,\"skuCode\":\"b\",\"goodsName\":\"帽子\",\"unitPrice\":500,\"goodsCount\":1,\"shopId\":\"s2\",\"shopName\":\"乙店\"},"
				+ "{\"goodsId\":3,\"skuCode\":\"c\",\"goodsName\":\"袜子\",\"unitPrice\":300,\"goodsCount\":3,\"shopId\":\"s1\",\"shopName\":\"甲店\"}]}",
				ShoppingCarsResponse.class);

		new CartLoadCallback(fragment, ShoppingCarsResponse.class, false).onSuccess(cart);
		assertEquals(2, fragment.cartAdapter.getGroups().size());
		ShoppingCartFragment.CartItem first = fragment.cartAdapter.getGroups().get(0);
		assertEquals("甲店", first.getTitle());
		assertEquals(2, first.getShoppingCars().size());
		assertEquals(2900, first.getTotalPrice());

		first.getShoppingCars().get(1).setSelect(true);
		fragment.updateTotal();
		assertEquals(AppUtils.formatFenWithSymbol(900), fragment.totalPriceText.getText().toString());
		assertTrue(!fragment.checkAllBox.isChecked());

		fragment.checkAllBox.performClick();
		assertEquals(AppUtils.formatFenWithSymbol(3400), fragment.totalPriceText.getText().toString());
		assertEquals("1,3,2", fragment.getSelectedIds());
	}

	@Test
	public void cartSendsAnExpiredSessionToLogin() {
		ShoppingCartFragment fragment = openCart();
		ShoppingCarsResponse expired = gson.fromJson("{\"code\":\"21\",\"message\":\"请重新登录\"}", ShoppingCarsResponse.class);

		new CartLoadCallback(fragment, ShoppingCarsResponse.class, false).onSuccess(expired);

		assertNull(((MallApplication) RuntimeEnvironment.getApplication()).getUserSession());
		Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), opened.getComponent().getClassName());
	}
}
