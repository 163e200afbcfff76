package cn.zalravia.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import cn.zalravia.mobile.chat2.AppPreferenceManager;
import cn.zalravia.mobile.chat2.LoginPreferenceManager;
import cn.zalravia.mobile.common.HttpBaseResponse;
import cn.zalravia.mobile.common.NotDoOrderCountResponse;
import cn.zalravia.mobile.common.TabIconResponse;
import cn.zalravia.mobile.net.HttpResponseCallback;
import cn.zalravia.mobile.observer.BusEvent;
import cn.zalravia.mobile.observer.DataCallback;
import cn.zalravia.mobile.observer.EventBus;

import com.loopj.android.http.AsyncHttpClient;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

/** Server answers parsed through HttpResponseCallback, the event bus, the preference managers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataLayerTest {

    private HttpServer server;
    private String answer;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                byte[] body = answer.getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Result of one request: what the callback was handed. */
    static class Recorder extends HttpResponseCallback {
        Object success;
        Integer failure;

        Recorder(Class cls) {
            super(cls);
        }

        @Override
        public void onSuccess(HttpBaseResponse response) {
            success = response;
        }

        @Override
        public void onSuccess(ArrayList response) {
            success = response;
        }

        @Override
        public void onFailure(int statusCode, Throwable throwable) {
            failure = statusCode;
        }
    }

    private Recorder request(String body, Class cls) throws Exception {
        answer = body;
        Recorder recorder = new Recorder(cls);
        new AsyncHttpClient().get("http://127.0.0.1:" + server.getAddress().getPort() + "/router", recorder);
        long end = System.currentTimeMillis() + 10000;
        while (recorder.success == null && recorder.failure == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return recorder;
    }

    @Test
    public void serverAnswersAreParsedIntoTheirModels() throws Exception {
        Recorder ok = request("{\"waitPayOrderStatistics\":3,\"collectShopStatistics\":7}", NotDoOrderCountResponse.class);
        NotDoOrderCountResponse counts = (NotDoOrderCountResponse) ok.success;
        assertTrue(counts.isSuccess());
        assertEquals(3, counts.getWaitPayOrderStatistics());
        assertEquals(7, counts.getCollectShopStatistics());

        Recorder error = request("{\"code\":\"EU1010\",\"message\":\"密码错误\"}", NotDoOrderCountResponse.class);
        HttpBaseResponse failed = (HttpBaseResponse) error.success;
        assertFalse(failed.isSuccess());
        assertEquals("EU1010", failed.getCode());
        assertEquals("密码错误", failed.getMessage());

        Recorder list = request("[{\"selected\":\"a.png\",\"unselect\":\"b.png\"}]", TabIconResponse.class);
        TabIconResponse icons = (TabIconResponse) list.success;
        assertEquals("a.png", icons.get(0).getSelected());
    }

    @Test
    public void answerThatIsNoJsonModelIsAFailure() throws Exception {
        Recorder recorder = request("<html>busy</html>", NotDoOrderCountResponse.class);
        assertNull(recorder.success);
        assertEquals(Integer.valueOf(200), recorder.failure);
    }

    static class Collector implements DataCallback {
        static final List<Object> received = new ArrayList<Object>();

        @Override
        public void onUpdate(Object obj) {
            received.add(obj);
        }
    }

    @Test
    public void eventBusDeliversToRegisteredObserversOfTheEventOnly() {
        Collector.received.clear();
        EventBus.initialize();
        Collector chat = new Collector();
        Collector notify = new Collector();
        EventBus.getInstance().register(chat, new BusEvent("data_layer_test_a"));
        EventBus.getInstance().register(notify, new BusEvent("data_layer_test_b"));

        EventBus.getInstance().post("hello", new BusEvent("data_layer_test_a"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, Collector.received.size());
        assertEquals("hello", Collector.received.get(0));

        EventBus.getInstance().unregister(chat);
        EventBus.getInstance().post("again", new BusEvent("data_layer_test_a"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, Collector.received.size());
        EventBus.getInstance().unregister(notify);
    }

    @Test
    public void preferenceManagersKeepWhatWasSavedUntilCleared() {
        Application app = RuntimeEnvironment.getApplication();
        AppPreferenceManager prefs = AppPreferenceManager.getInstance();
        prefs.init(app);
        prefs.putString("userid_preferences", "u1");
        LoginPreferenceManager login = LoginPreferenceManager.getInstance();
        login.init(app);
        login.putInt("login_type", 2);

        prefs.init(app);
        login.init(app);
        assertEquals("u1", prefs.getString("userid_preferences"));
        assertEquals(2, login.getInt("login_type"));
        assertNull(login.getString("userid_preferences"));

        prefs.clear();
        assertNull(prefs.getString("userid_preferences"));
        assertEquals(2, login.getInt("login_type"));
    }
}
