/*
 * Fetches MemberUserInfo over HTTP from the user_info URL, either by login account or by user ID.
 * Each two-argument form takes referer and host from the member project config and hands them to
 * its four-argument form. That form builds a MemberHTTPClient request with one parameter and the
 * header values, then parses the reply. None of these methods checks its arguments or settings for
 * blank values before sending.
 */
package sdk.vinux.member.manager.support;

import java.util.Map;

import sdk.vinux.core.config._NowProjectConfig;
import sdk.vinux.core.config._SDKInitConfig;
import sdk.vinux.core.http.MemberHTTPClient;
import sdk.vinux.core.http.SDKMemberResponse;
import sdk.vinux.member.vo.MemberUserInfo;

/**
 * @ClassName: MemberUserInfo4HTTP
 * @Description: 获取UserInfo从HTTP的步骤函数集合
 */
public class MemberUserInfo4HTTP {

    /**
     * Looked up once, when the class is initialized, so every call uses the config maps fetched at
     * that moment.
     */
    final static Map<String, String> member_sdk = _NowProjectConfig.CONFIG_MAP.get("member");

    final static Map<String, String> sdkConfig = _SDKInitConfig.CONFIG_MAP.get("sdk");

    /**
     * 根据登录帐号通过HTTP请求获取MemberUserInfo，利用referer区分来源
     *
     * @param logName 登录帐号
     * @return MemberUserInfo 用户信息
     */
    public static SDKMemberResponse<MemberUserInfo> getUserInfoByLogName(String logName, String business) {
        String Referer = member_sdk.get("referer");
        String host = member_sdk.get("host");
        return getUserInfoByLogName(logName, host, Referer, business);
    }

    /**
     * 根据登录帐号通过HTTP请求获取MemberUserInfo
     *
     * @param logName 登录帐号
     * @param host    业务系统
     * @param Referer 业务来源
     * @return MemberUserInfo 用户信息
     */
    public static SDKMemberResponse<MemberUserInfo> getUserInfoByLogName(String logName, String host, String Referer, String business) {
        // The login account is sent as s_loginName. buildParameters is called after setParameters
        // and before buildHead, and the reply is parsed as MemberUserInfo.
        return new MemberHTTPClient.RequestVo().setUrl(sdkConfig.get("user_info"))
                .setParameters("s_loginName", logName)
                .buildParameters()
                .buildHead(host, Referer, business)
                .request(MemberUserInfo.class);
    }

    /**
     * 根据用户ID通过HTTP请求获取MemberUserInfo
     *
     * @param UserId 用户ID
     * @return MemberUserInfo 用户信息
     */
    public static SDKMemberResponse<MemberUserInfo> getUserInfoById(String UserId, String business) {
        String Referer = member_sdk.get("referer");
        String host = member_sdk.get("host");
        return getUserInfoById(UserId, host, Referer, business);
    }

    /**
     * 根据用户ID通过HTTP请求获取MemberUserInfo
     *
     * @param UserId  用户ID
     * @param host    业务系统
     * @param Referer 业务来源
     * @return MemberUserInfo 用户信息
     */
    public static SDKMemberResponse<MemberUserInfo> getUserInfoById(String UserId, String host, String Referer, String business) {
        // The same request as the login lookup, except that the single parameter is s_id.
        return new MemberHTTPClient.RequestVo().setUrl(sdkConfig.get("user_info"))
                .setParameters("s_id", UserId)
                .buildParameters()
                .buildHead(host, Referer, business)
                .request(MemberUserInfo.class);
    }
}
