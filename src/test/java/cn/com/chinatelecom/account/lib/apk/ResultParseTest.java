package cn.com.chinatelecom.account.lib.apk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;

public class ResultParseTest {

    @Test
    public void userInfoAnswerFillsTypedFields() throws Exception {
        QueryUserInfoResult info = new QueryUserInfoResult();

        info.parse(new JSONObject("{\"result\":0,\"msg\":\"ok\",\"userId\":8613912345678901,"
                + "\"nickName\":\"\u5c0f\u660e\",\"gender\":1,\"status\":2,\"userType\":3,"
                + "\"province\":\"\u5e7f\u4e1c\"}"));

        assertEquals(0, info.result);
        assertEquals(8613912345678901L, info.userId);
        assertEquals("\u5c0f\u660e", info.nickName);
        assertEquals(1, info.gender);
        assertEquals(2, info.status);
        assertEquals(3, info.userType);
        assertEquals("\u5e7f\u4e1c", info.province);
    }

    @Test
    public void errorAnswerWithNullAndMissingFields() throws Exception {
        GetMobileByImsiResult res = new GetMobileByImsiResult();

        res.parse(new JSONObject("{\"result\":\"-10010\",\"msg\":\"IMSI\u4e0d\u5b58\u5728\",\"mdn\":null}"));

        assertEquals(-10010, res.result);
        assertEquals("IMSI\u4e0d\u5b58\u5728", res.msg);
        assertNull(res.mdn);
        assertNull(res.mobile);
    }
}
