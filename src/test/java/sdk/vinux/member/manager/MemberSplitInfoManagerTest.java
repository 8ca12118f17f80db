/*
 * Checks split lookups through MemberSplitInfoManager: a request built from a map is answered by
 * the member service, saved with MemberSaveCache, then answered from Redis with equal data; a
 * blank business, a zero or null field, or a record the service lacks each give status 500 with a
 * message naming the cause.
 */
package sdk.vinux.member.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import sdk.vinux.MemberSdkTestSupport;
import sdk.vinux.core.http.SDKMemberResponse;
import sdk.vinux.member.data.support.MemberSaveCache;
import sdk.vinux.member.vo.MemberSplitInfo;
import sdk.vinux.member.vo.SplitReuqestVo;

public class MemberSplitInfoManagerTest extends MemberSdkTestSupport {

    @Test
    public void splitInfoComesOverHttpThenFromRedisOnceSaved() {
        Map<String, Object> request = new HashMap<>();
        // The ids are given as int, String and long; the lookup below still has to succeed, so the
        // map constructor must accept each of these forms.
        request.put("comId", 1);
        request.put("saleId", "2");
        request.put("loginName", "zhangsan");
        request.put("supplyId", 3L);
        request.put("goodsId", "G100");
        SplitReuqestVo vo = new SplitReuqestVo(request);
        // The cache key embeds vo.buildKey(), and is built the same way here only to check its
        // expiry and clean it up.
        String key = "vinux_member_sdk|split_info[" + vo.buildKey() + "]";
        try {
            SDKMemberResponse<MemberSplitInfo> http = MemberSplitInfoManager.getSplitInfo(vo, BUSINESS);
            assertEquals(200, http.getStatus());
            assertEquals("成功！", http.getMessage());
            assertEquals("G100", http.getData().getData().get("goodsId"));
            // dataStr is the reply's JSON text, so the check looks for 0.25 there rather than in
            // the parsed map.
            assertTrue(http.getData().getDataStr().contains("0.25"));

            MemberSaveCache.saveSplitInfo(http.getData().getData(), vo);
            assertExpiresWithinAnHour(key);
            SDKMemberResponse<MemberSplitInfo> cached = MemberSplitInfoManager.getSplitInfo(vo, BUSINESS);
            assertEquals(200, cached.getStatus());
            assertTrue(cached.getMessage().contains("从缓存获取数据[成功]"));
            // Map equality compares every value with equals, so an Integer turned into a Long on
            // the way through Redis would fail here.
            assertEquals(http.getData().getData(), cached.getData().getData());
        } finally {
            deleteKeys(key);
        }
    }

    @Test
    public void blankBusinessOrAnIncompleteRequestGives500() {
        SplitReuqestVo good = new SplitReuqestVo(1L, 2L, "zhangsan", 3L);
        assertEquals(500, MemberSplitInfoManager.getSplitInfo(good, "").getStatus());
        // Each bad request breaks one field, zero for a number and null for text, and fields[i] is
        // the name its message must contain, so both arrays must stay in the same order.
        SplitReuqestVo[] bad = {new SplitReuqestVo(0L, 2L, "zhangsan", 3L), new SplitReuqestVo(1L, 2L, null, 3L),
                new SplitReuqestVo(1L, null, "zhangsan", 3L), new SplitReuqestVo(1L, 2L, "zhangsan", 0L)};
        String[] fields = {"comId", "loginName", "saleId", "supplyId"};
        for (int i = 0; i < bad.length; i++) {
            SDKMemberResponse<MemberSplitInfo> info = MemberSplitInfoManager.getSplitInfo(bad[i], BUSINESS);
            assertEquals(500, info.getStatus());
            assertTrue(info.getMessage().contains(fields[i]));
        }
    }

    @Test
    public void unknownSplitRecordGives500WithTheServiceMessage() {
        // supplyId 99 is expected to match no record, and the service's 没有拆分信息 text must reach the
        // message.
        SDKMemberResponse<MemberSplitInfo> info = MemberSplitInfoManager.getSplitInfo(new SplitReuqestVo(1L, 2L, "zhangsan", 99L), BUSINESS);
        assertEquals(500, info.getStatus());
        assertTrue(info.getMessage().contains("没有拆分信息"));
    }
}
