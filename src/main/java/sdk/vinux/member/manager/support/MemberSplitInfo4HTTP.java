/*
 * Fetches MemberSplitInfo over HTTP from the URL configured as split_info. The two-argument
 * getSplitInfo reads referer and host from the member project config and hands them to the
 * four-argument form. That form checks the request vo, the explicit arguments and the system.type,
 * system.key and split_info settings, then builds the URL and sends the request through
 * MemberHTTPClient. A failed vo check comes back as a response, while a blank argument or setting
 * is logged and raised as SDK4MemberException.
 */
package sdk.vinux.member.manager.support;

import java.util.Map;

import sdk.vinux.core.config._NowProjectConfig;
import sdk.vinux.core.config._SDKInitConfig;
import sdk.vinux.core.exception.SDK4MemberException;
import sdk.vinux.core.http.MemberHTTPClient;
import sdk.vinux.core.http.SDKMemberResponse;
import sdk.vinux.core.utils.SDKLoggerUtils;
import sdk.vinux.core.utils.SDKStringUtils;
import sdk.vinux.member.vo.MemberSplitInfo;
import sdk.vinux.member.vo.SplitReuqestVo;

/**
 * @ClassName: MemberSplitInfo4HTTP
 * @Description: 获取SplitInfo从HTTP的步骤函数集合
 */
public class MemberSplitInfo4HTTP {

    /**
     * Looked up once, when the class is initialized, so every later call uses the map fetched at
     * that moment.
     */
    static final Map<String, String> sdkConfig = _SDKInitConfig.CONFIG_MAP.get("sdk");

    static final Map<String, String> member_sdk = _NowProjectConfig.CONFIG_MAP.get("member");

    final static Class<MemberSplitInfo4HTTP> CLAZZ = MemberSplitInfo4HTTP.class;

    /**
     * Referer is checked before host, so a blank referer throws before host is ever read.
     */
    public static SDKMemberResponse<MemberSplitInfo> getSplitInfo(SplitReuqestVo vo, String business) {
        String Referer = member_sdk.get("referer");
        SDKLoggerUtils.fmtDebug(CLAZZ, "从配置文件获取referer：[%s]", Referer);
        if (SDKStringUtils.isBlank(Referer)) {
            String message = String.format("获取配置信息[%s]得到的是 null or “” ，请检查配置。", "referer");
            SDK4MemberException e = new SDK4MemberException(message);
            SDKLoggerUtils.fmtError(CLAZZ, e, message);
            throw e;
        }

        String host = member_sdk.get("host");
        SDKLoggerUtils.fmtDebug(CLAZZ, "从配置文件获取host：[%s]", host);
        if (SDKStringUtils.isBlank(host)) {
            String message = String.format("获取配置信息[%s]得到的是 null or “” ，请检查配置。", "host");
            SDKLoggerUtils.fmtError(CLAZZ, new SDK4MemberException(message), message);
            SDK4MemberException e = new SDK4MemberException(message);
            SDKLoggerUtils.fmtError(CLAZZ, e, message);
            throw e;
        }
        return getSplitInfo(vo, host, Referer, business);
    }

    /**
     * Checks run in a fixed order: vo.checkSelf, then host, Referer, business, system.type,
     * system.key and split_info. The first one that fails ends the call, so later settings are not
     * read at all.
     */
    public static SDKMemberResponse<MemberSplitInfo> getSplitInfo(SplitReuqestVo vo, String host, String Referer, String business) {
        // checkSelf receives a fresh response and returns the one used from here on; any status
        // other than 200 is passed back to the caller unchanged.
        SDKMemberResponse<MemberSplitInfo> info = new SDKMemberResponse<MemberSplitInfo>();
        info = vo.checkSelf(info);
        if (200 != info.getStatus()) {
            return info;
        }
        if (SDKStringUtils.isBlank(host)) {
            String message = "业务系统[host]参数得到的是 null or “” ，请检查。";
            SDKLoggerUtils.fmtError(CLAZZ, new SDK4MemberException(message), message);
            SDK4MemberException e = new SDK4MemberException(message);
            SDKLoggerUtils.fmtError(CLAZZ, e, message);
            throw e;
        }
        if (SDKStringUtils.isBlank(Referer)) {
            String message = "业务来源字段[referer]参数得到的是 null or “” ，请检查。";
            SDKLoggerUtils.fmtError(CLAZZ, new SDK4MemberException(message), message);
            SDK4MemberException e = new SDK4MemberException(message);
            SDKLoggerUtils.fmtError(CLAZZ, e, message);
            throw e;
        }
        if (SDKStringUtils.isBlank(business)) {
            String message = "业务描述字段[business]参数得到的是 null or “” ，请检查。";
            SDKLoggerUtils.fmtError(CLAZZ, new SDK4MemberException(message), message);
            SDK4MemberException e = new SDK4MemberException(message);
            SDKLoggerUtils.fmtError(CLAZZ, e, message);
            throw e;
        }
        String systemType = member_sdk.get("system.type");
        SDKLoggerUtils.fmtDebug(CLAZZ, "从配置文件获取system.type：[%s]", systemType);
        if (SDKStringUtils.isBlank(systemType)) {
            String message = "从配置文件获取system.type得到的是 null or “” ，请检查配置。";
            SDKLoggerUtils.fmtError(CLAZZ, new SDK4MemberException(message), message);
            SDK4MemberException e = new SDK4MemberException(message);
            SDKLoggerUtils.fmtError(CLAZZ, e, message);
            throw e;
        }
        String systemKey = member_sdk.get("system.key");
        SDKLoggerUtils.fmtDebug(CLAZZ, "从配置文件获取system.key：[%s]", systemKey);
        if (SDKStringUtils.isBlank(systemKey)) {
            String message = "从配置文件获取system.key得到的是 null or “” ，请检查配置。";
            SDKLoggerUtils.fmtError(CLAZZ, new SDK4MemberException(message), message);
            SDK4MemberException e = new SDK4MemberException(message);
            SDKLoggerUtils.fmtError(CLAZZ, e, message);
            throw e;
        }
        // The system type and key are folded into the vo's parameter string, which becomes the
        // query string of the URL.
        String param = vo.buildParameter(systemType, systemKey);
        String splitInfoUrl = sdkConfig.get("split_info");
        SDKLoggerUtils.fmtDebug(CLAZZ, "从配置文件获取split_info：[%s]", splitInfoUrl);
        if (SDKStringUtils.isBlank(splitInfoUrl)) {
            String message = "从配置文件获取split_info得到的是 null or “” ，请检查配置。";
            SDKLoggerUtils.fmtError(CLAZZ, new SDK4MemberException(message), message);
            SDK4MemberException e = new SDK4MemberException(message);
            SDKLoggerUtils.fmtError(CLAZZ, e, message);
            throw e;
        }
        // With split_info U and parameter string P, the URL is U?P. The vo's getParamsStr value is
        // also sent as the parameter named param, the headers come from host, Referer and
        // business, and requestSplit parses the reply as MemberSplitInfo.
        String url = String.format("%s?%s", splitInfoUrl, param);
        return new MemberHTTPClient.RequestVo()
                .setUrl(url)
                .setParameters("param", vo.getParamsStr())
                .buildHead(host, Referer, business)
                .requestSplit(MemberSplitInfo.class);
    }
}
