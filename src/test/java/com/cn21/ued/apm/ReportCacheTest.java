/*
 * Robolectric tests of ReportCache, the SDK's local store and uploader. They cover product info,
 * the page status rules, a user saved only once, and queued user-event records posted to a local
 * JDK HTTP server. setUp clears the UedDatabase singleton so the database is built again for this
 * test's application. tearDown clears the static ApmConfig fields that the upload test changes.
 * The upload test decrypts the posted body with ApmCodecTest's helpers.
 */
package com.cn21.ued.apm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.cn21.ued.apm.config.ApmConfig;
import com.cn21.ued.apm.model.SessionInfo;
import com.cn21.ued.apm.util.ReportCache;
import com.cn21.ued.apm.util.UedDatabase;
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

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReportCacheTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        // The singleton field is private, so it is cleared through reflection.
        Field f = UedDatabase.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // ApmConfig fields are static and would otherwise carry over into later tests.
        ApmConfig.serverUrl = "";
        ApmConfig.sessionId = "";
    }

    @Test
    public void productInfoConfiguresProduct() {
        assertFalse(ReportCache.isProductConfigured(context));
        ReportCache.insertProductInfo(context, "p1", "pk1");
        assertTrue(ReportCache.isProductConfigured(context));
        assertEquals("p1", ReportCache.getProductId(context));
        assertEquals("pk1", ReportCache.getPublicKey(context));
    }

    @Test
    public void pageStatusRules() {
        ReportCache.insertPageInfo(context, "home", "0");
        assertTrue(ReportCache.hasPage(context, "home"));
        // A page stored with status "0" is the pending mark, and on its own it does not count as
        // pending.
        assertEquals("home", ReportCache.getPendingPageMark(context));
        assertFalse(ReportCache.hasPendingPages(context));

        ReportCache.updatePageStatus(context, "home", "1");
        // Status "1" makes hasPendingPages true and takes the page out of the pending mark.
        // resetPendingPages then brings it back.
        assertTrue(ReportCache.hasPendingPages(context));
        assertEquals("", ReportCache.getPendingPageMark(context));
        ReportCache.resetPendingPages(context);
        assertEquals("home", ReportCache.getPendingPageMark(context));

        ReportCache.deletePageInfo(context, "home");
        assertTrue("only uploaded pages are deleted", ReportCache.hasPage(context, "home"));
        // Only a page with status "2" is removed by deletePageInfo.
        ReportCache.updatePageStatus(context, "home", "2");
        ReportCache.deletePageInfo(context, "home");
        assertFalse(ReportCache.hasPage(context, "home"));
    }

    @Test
    public void userIsSavedOnceAndReadBack() {
        assertNull(ReportCache.getUser(context));
        ReportCache.saveUser(context, user("imei1", "mac1", "apm1", "2020-01-01"));
        // The second saveUser is ignored, so every field read back comes from the first user.
        ReportCache.saveUser(context, user("imei2", "mac2", "apm2", "2021-01-01"));
        SessionInfo u = ReportCache.getUser(context);
        assertEquals("imei1", u.getImei());
        assertEquals("mac1", u.getMac());
        assertEquals("apm1", u.getApmId());
        assertEquals("2020-01-01", u.getCreateTime());
        // Saving the user also sets ApmConfig.userId to its apm id.
        assertEquals("apm1", ApmConfig.userId);
    }

    @Test
    public void userEventsAreKeptWithoutSessionKeyThenSentEncrypted() throws Exception {
        final List<byte[]> bodies = new ArrayList<byte[]>();
        final List<String> productIds = new ArrayList<String>();
        // Port 0 lets the system pick a free port, which the test reads back for serverUrl.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/appReportRest/userEvent", new HttpHandler() {
            public void handle(HttpExchange ex) throws java.io.IOException {
                bodies.add(readAll(ex.getRequestBody()));
                productIds.add(ex.getRequestHeaders().getFirst("productId"));
                // Each answer carries a new key, and the client is expected to adopt it as its
                // session id.
                byte[] rep = "{\"code\":0,\"key\":\"fedcba9876543210\"}".getBytes("UTF-8");
                ex.sendResponseHeaders(200, rep.length);
                OutputStream os = ex.getResponseBody();
                os.write(rep);
                os.close();
            }
        });
        server.start();
        try {
            ApmConfig.serverUrl = "http://127.0.0.1:" + server.getAddress().getPort();
            ReportCache.insertProductInfo(context, "p1", "pk1");
            ReportCache.insertUeRecord(context, "home\t3");
            ReportCache.insertUeRecord(context, "cart\t1");

            ApmConfig.sessionId = "";
            // With no session id, nothing is posted and the two records stay queued for the next
            // attempt.
            ReportCache.reportUe(context);
            assertEquals(0, bodies.size());

            ApmConfig.sessionId = "0123456789abcdef";
            ReportCache.reportUe(context);
            assertEquals(1, bodies.size());
            assertEquals("p1", productIds.get(0));
            byte[] key = { 0x01, 0x23, 0x45, 0x67, (byte) 0x89, (byte) 0xab, (byte) 0xcd, (byte) 0xef };
            // The body is gzipped Base64 DES ciphertext. The records come out joined by newlines
            // in insertion order.
            String sent = ApmCodecTest.desDecrypt(new String(ApmCodecTest.gunzip(bodies.get(0)), "UTF-8"), key);
            assertEquals("home\t3\ncart\t1", sent);
            assertEquals("fedcba9876543210", ApmConfig.sessionId);

            // A successful upload removes its records, so a third call posts nothing.
            ReportCache.reportUe(context);
            assertEquals("sent records are removed", 1, bodies.size());
        } finally {
            // stop(0) shuts the server without waiting for open exchanges.
            server.stop(0);
        }
    }

    private static SessionInfo user(String imei, String mac, String apmId, String createTime) {
        SessionInfo s = new SessionInfo();
        s.setImei(imei);
        s.setMac(mac);
        s.setApmId(apmId);
        s.setCreateTime(createTime);
        return s;
    }

    /**
     * Reads until the stream reports -1, so the whole request body is kept.
     */
    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
