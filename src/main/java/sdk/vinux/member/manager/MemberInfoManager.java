/*
 * Read-through lookup of member records: try the cache first, and ask the HTTP service only when
 * the cache gives no usable result. A cache result is usable only when it is non-null, has status
 * 200 and carries data. Anything else, such as status 200 with null data, falls through, and the
 * HTTP response is returned as it comes.
 */
package sdk.vinux.member.manager;

import sdk.vinux.core.http.SDKMemberResponse;
import sdk.vinux.core.utils.SDKStringUtils;
import sdk.vinux.member.manager.support.MemberUserInfo4Cache;
import sdk.vinux.member.manager.support.MemberUserInfo4HTTP;
import sdk.vinux.member.vo.MemberUserInfo;

public class MemberInfoManager {

    /**
     * 功能描述: [根据 会员登陆名获取 会员信息]
     *
     * @param business: 业务描述
     * @param logName:  会员登陆名
     * @return SDKMemberResponse<MemberUserInfo>
     */
    public static SDKMemberResponse<MemberUserInfo> getUserInfoByLogName(String logName, String business) {
        SDKMemberResponse<MemberUserInfo> info = new SDKMemberResponse<>();
        // Input errors return status 500 without touching the cache or HTTP. Business is checked
        // before logName, so when both are blank the business message wins.
        if (SDKStringUtils.isBlank(business)) {
            info.setStatus(500).setMessage("业务描述[business]不能为null 或者 “” ");
            return info;
        }
        //判断 会员登陆名 是否为空
        if (SDKStringUtils.isBlank(logName)) {
            info.setStatus(500).setMessage("业务描述[logName]不能为null 或者 “” ");
            return info;
        }
        /************************缓存信息处理************************************/
        info = MemberUserInfo4Cache.getUserInfoByLogName(logName);
        /************************缓存信息处理************************************/
        //若缓存信息存在并且返回正常,就不从请求HTTP获取信息了
        if (info != null && 200 == info.getStatus() && info.getData() != null) {
            return info;
        }
        /************************HTTP信息获取************************************/
        info = MemberUserInfo4HTTP.getUserInfoByLogName(logName, business);
        /************************HTTP信息获取************************************/
        return info;
    }

    /**
     * 功能描述: [根据 会员id获取 会员信息]
     *
     * @param uid:      会员id
     * @param business: 业务描述
     * @return SDKMemberResponse<MemberUserInfo>
     */
    public static SDKMemberResponse<MemberUserInfo> getUserInfoById(String uid, String business) {
        // Unlike the login-name lookup, uid and business are not checked here and go straight to
        // the cache and HTTP calls.
        SDKMemberResponse<MemberUserInfo> info;
        /************************缓存信息处理************************************/
        info = MemberUserInfo4Cache.getUserInfoById(uid);
        /************************缓存信息处理************************************/
        //若缓存信息存在并且返回正常,就不从请求HTTP获取信息了
        if (info != null && 200 == info.getStatus() && info.getData() != null) {
            return info;
        }
        /************************HTTP信息获取************************************/
        info = MemberUserInfo4HTTP.getUserInfoById(uid, business);

        /************************HTTP信息获取************************************/
        return info;
    }
}
