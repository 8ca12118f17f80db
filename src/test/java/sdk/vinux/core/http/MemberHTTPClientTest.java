package sdk.vinux.core.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import sdk.vinux.MemberSdkTestSupport;
import sdk.vinux.core.exception.SDK4MemberException;
import sdk.vinux.member.manager.support.MemberSplitInfo4HTTP;
import sdk.vinux.member.manager.support.MemberUserInfo4HTTP;
import sdk.vinux.member.vo.MemberSplitInfo;
import sdk.vinux.member.vo.MemberUserInfo;
import sdk.vinux.member.vo.SplitReuqestVo;

public class MemberHTTPClientTest extends MemberSdkTestSupport {

    static final String HOST = "other.host";

    static final String REFERER = "http://other.host/";

    @Test
    public void lookupsWithAnotherSystemsHostAndReferer() {
        SDKMemberResponse<MemberUserInfo> byLogName = MemberUserInfo4HTTP.getUserInfoByLogName("zhangsan", HOST, REFERER, BUSINESS);
        assertEquals(200, byLogName.getStatus());
        assertEquals(Long.valueOf(1001), byLogName.getData().getId());
        SDKMemberResponse<MemberUserInfo> byId = MemberUserInfo4HTTP.getUserInfoById("1001", HOST, REFERER, BUSINESS);
        assertEquals(200, byId.getStatus());
        assertEquals("zhangsan", byId.getData().getLoginName());
        SDKMemberResponse<MemberSplitInfo> split = MemberSplitInfo4HTTP.getSplitInfo(new SplitReuqestVo(1L, 2L, "zhangsan", 3L), HOST, REFERER, BUSINESS);
        assertEquals(200, split.getStatus());
        assertEquals("", split.getData().getData().get("goodsId"));
    }

    @Test
    public void blankHostRefererOrBusinessThrows() {
        MemberHTTPClient.RequestVo vo = new MemberHTTPClient.RequestVo();
        assertThrows(SDK4MemberException.class, () -> vo.buildHead("", REFERER, BUSINESS));
        assertThrows(SDK4MemberException.class, () -> vo.buildHead(HOST, null, BUSINESS));
        assertThrows(SDK4MemberException.class, () -> vo.buildHead(HOST, REFERER, " "));
    }

    @Test
    public void theMemberServiceAcceptsTheSignAndRefusesAnother() {
        String url = MemberHTTPClient.sdkConfig.get("user_info");
        SDKMemberResponse<MemberUserInfo> signed = new MemberHTTPClient.RequestVo().setUrl(url).setParameters("s_id", "1002")
                .buildParameters().buildHead(BUSINESS).request(MemberUserInfo.class);
        assertEquals(200, signed.getStatus());
        SDKMemberResponse<MemberUserInfo> forged = new MemberHTTPClient.RequestVo().setUrl(url).setParameters("s_id", "1002")
                .buildParameters().setParameters("s_id", "1001").buildHead(BUSINESS).request(MemberUserInfo.class);
        assertEquals(500, forged.getStatus());
        assertTrue(forged.getMessage().contains("签名错误"));
    }

    @Test
    public void unreachableUrlGivesAnErrorStatusWithTheException() {
        SDKMemberResponse<MemberUserInfo> info = new MemberHTTPClient.RequestVo().setUrl("http://localhost:1/member/user_info")
                .setParameters("s_id", "1001").buildParameters().buildHead(BUSINESS).request(MemberUserInfo.class);
        assertNotEquals(200, info.getStatus());
        assertNotNull(info.getE());
    }
}
