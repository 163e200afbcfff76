/*
 * Checks how the home tab reacts when the index request goes wrong, by calling
 * GoodsIndexLoadCallback directly on the fragment that MainActivity shows under tag "0". The error
 * test feeds a parsed error answer to onSuccess. The fallback test first gives a good answer
 * together with its raw text, then reports a failure. Before each call the test empties the floor
 * container, so the child count it then checks comes only from that call.
 */
package cn.zalravia.mobile.activity.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.LinearLayout;

import cn.zalravia.mobile.Journey;
import cn.zalravia.mobile.R;
import cn.zalravia.mobile.activity.MainActivity;
import cn.zalravia.mobile.common.IndexResponse;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The home area's error paths (an index answer that is an error, no answer at all).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeAreaTest {

	/**
	 * Three floors. The first has stateType 8 and four items, the second has stateType 10 and a
	 * link, and the third has stateType 6. The fallback test expects two rendered views from this
	 * answer.
	 */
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
		// Idling the main looper runs the work posted during setup, so the fragment is attached
		// and has a view before it is looked up by tag.
		shadowOf(Looper.getMainLooper()).idle();
		return (GoodsNewIndexFragment) activity.getSupportFragmentManager().findFragmentByTag("0");
	}

	private LinearLayout floors(GoodsNewIndexFragment fragment) {
		return (LinearLayout) fragment.getView().findViewById(R.id.root_linea);
	}

	@Test
	public void homeTabShowsTheServerErrorAndRendersNothing() {
		GoodsNewIndexFragment fragment = openHomeTab();
		// An answer with only a code and a message, so it has no data to render.
		IndexResponse error = gson.fromJson("{\"code\":\"500\",\"message\":\"系统繁忙\"}", IndexResponse.class);
		// the tab's own load may already have rendered the stand-in server's floors
		floors(fragment).removeAllViews();

		// The floors were emptied just before, so a count of zero afterwards means this error
		// answer added nothing.
		new GoodsIndexLoadCallback(fragment, IndexResponse.class, true).onSuccess(error);

		assertEquals("系统繁忙", ShadowToast.getTextOfLatestToast());
		assertEquals(0, floors(fragment).getChildCount());
	}

	@Test
	public void homeTabFallsBackToTheLastIndexAnswerWhenTheServerFails() {
		GoodsNewIndexFragment fragment = openHomeTab();
		// The four-argument onSuccess receives the raw INDEX text along with its parsed form; the
		// later failure falls back to this answer.
		new GoodsIndexLoadCallback(fragment, IndexResponse.class, true).onSuccess(200, null, INDEX,
				gson.fromJson(INDEX, IndexResponse.class));
		floors(fragment).removeAllViews();

		// The failure comes with code 0 and no answer at all.
		new GoodsIndexLoadCallback(fragment, IndexResponse.class, false).onFailure(0, new Exception("offline"));

		// Two is the number of floors in INDEX that produce a view: the stateType 8 and stateType
		// 10 floors. The stateType 6 floor adds none.
		assertEquals(2, floors(fragment).getChildCount());
	}
}
