/*
 * Contracts for reading member data from the cache, plus the Redis key templates for user records.
 * Each nested interface extends the outer one, so implementations inherit the key constants. The
 * %s in a template is filled by String.format, so id 42 gives vinux_member_sdk|user_info.id[42].
 */
package sdk.vinux.member.data;

import sdk.vinux.core.http.SDKMemberResponse;
import sdk.vinux.member.vo.MemberSplitInfo;
import sdk.vinux.member.vo.MemberUserInfo;
import sdk.vinux.member.vo.SplitReuqestVo;

/**
 * 获取数据缓存的 服务方式
 */
public interface MemberGetData4Cache {

    /**
     * 用户信息的 登陆名的redis缓存key
     */
    String USER_INFO_LOGNAME_KEY = "vinux_member_sdk|user_info.loginName[%s]";
    /**
     * 用户信息的 用户id的redis的缓存key
     */
    String USER_INFO_ID_KEY = "vinux_member_sdk|user_info.id[%s]";

    /**
     * 拆分数据 redis 缓存
     */
    interface SplitInfo extends MemberGetData4Cache {
        /**
         * The lookup is keyed by the whole split request rather than by a single string.
         */
        SDKMemberResponse<MemberSplitInfo> get(SplitReuqestVo vo);
    }

    /**
     * 通过登陆名缓存 获取用户信息
     */
    interface UserInfoByLogName extends MemberGetData4Cache {
        SDKMemberResponse<MemberUserInfo> get(String logName);
    }

    /**
     * 通过  id  缓存 获取用户信息
     */
    interface UserInfoById extends MemberGetData4Cache {
        SDKMemberResponse<MemberUserInfo> get(String uid);
    }

    /**
     * 缓存中没有用户信息时，回调保存缓存的接口.
     */
    interface SaveUserInfo extends MemberGetData4Cache {
        boolean save(MemberUserInfo uinfo);
    }
}
