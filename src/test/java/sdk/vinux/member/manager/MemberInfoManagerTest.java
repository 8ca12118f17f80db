/*
 * Checks member lookups through MemberInfoManager: on a cache miss the answer comes from the
 * member service by login name or id, a member saved with MemberSaveCache is answered from Redis
 * under both of its keys, and blank input or an unknown member turns into a 500 response carrying
 * the reason instead of an exception.
 */
package sdk.vinux.member.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import sdk.vinux.MemberSdkTestSupport;
import sdk.vinux.core.http.SDKMemberResponse;
import sdk.vinux.member.data.support.MemberSaveCache;
import sdk.vinux.member.vo.MemberUserInfo;

public class MemberInfoManagerTest extends MemberSdkTestSupport {

    @Test
    public void memberByLogNameComesFromTheMemberServiceOnACacheMiss() {
        SDKMemberResponse<MemberUserInfo> info = MemberInfoManager.getUserInfoByLogName("lisi", BUSINESS);
        assertEquals(200, info.getStatus());
        assertEquals("成功！", info.getMessage());
        assertEquals(Long.valueOf(1002), info.getData().getId());
        // the form body carries the "+" as itself, not as a space
        assertEquals(Long.valueOf(1003), MemberInfoManager.getUserInfoByLogName("wang+wu", BUSINESS).getData().getId());
    }

    @Test
    public void memberByIdComesFromTheMemberServiceOnACacheMiss() {
        SDKMemberResponse<MemberUserInfo> info = MemberInfoManager.getUserInfoById("1002", BUSINESS);
        assertEquals(200, info.getStatus());
        assertEquals("成功！", info.getMessage());
        assertEquals("lisi", info.getData().getLoginName());
    }

    @Test
    public void savedMemberIsAnsweredByRedisByIdAndByLogName() {
        // the stand-in has no such member, so only the cache can answer
        MemberUserInfo member = new MemberUserInfo();
        member.setId(990001L);
        member.setLoginName("cache_only");
        // Keys follow prefix|user_info.<field>[value], one per lookup field, so one saved member
        // is found both ways; they are built by hand here to check expiry and delete them.
        String idKey = "vinux_member_sdk|user_info.id[990001]";
        String logNameKey = "vinux_member_sdk|user_info.loginName[cache_only]";
        // finally deletes both keys even when an assertion fails, so the made-up member does not
        // linger in the shared Redis for later runs.
        try {
            MemberSaveCache.saveUserInfo(member);
            assertExpiresWithinAnHour(idKey);
            assertExpiresWithinAnHour(logNameKey);
            SDKMemberResponse<MemberUserInfo> byLogName = MemberInfoManager.getUserInfoByLogName("cache_only", BUSINESS);
            assertEquals(200, byLogName.getStatus());
            assertEquals(Long.valueOf(990001), byLogName.getData().getId());
            SDKMemberResponse<MemberUserInfo> byId = MemberInfoManager.getUserInfoById("990001", BUSINESS);
            assertEquals(200, byId.getStatus());
            assertEquals("cache_only", byId.getData().getLoginName());
        } finally {
            deleteKeys(idKey, logNameKey);
        }
    }

    @Test
    public void blankBusinessOrLogNameGives500() {
        // A single space counts as a blank business, and the response message names the argument
        // at fault.
        SDKMemberResponse<MemberUserInfo> noBusiness = MemberInfoManager.getUserInfoByLogName("lisi", " ");
        assertEquals(500, noBusiness.getStatus());
        assertTrue(noBusiness.getMessage().contains("business"));
        SDKMemberResponse<MemberUserInfo> noLogName = MemberInfoManager.getUserInfoByLogName("", BUSINESS);
        assertEquals(500, noLogName.getStatus());
        assertTrue(noLogName.getMessage().contains("logName"));
    }

    @Test
    public void unknownMemberGives500WithTheServiceMessage() {
        // The service's own failure text is carried into the response message.
        SDKMemberResponse<MemberUserInfo> info = MemberInfoManager.getUserInfoByLogName("nobody", BUSINESS);
        assertEquals(500, info.getStatus());
        assertTrue(info.getMessage().contains("会员不存在: nobody"));
    }
}
