/*
 * Runs the same cache-then-HTTP flow for split data, preceded by two checks: a blank business
 * gives status 500, then the request object validates itself.
 */
package sdk.vinux.member.manager;

import sdk.vinux.core.http.SDKMemberResponse;
import sdk.vinux.core.utils.SDKStringUtils;
import sdk.vinux.member.manager.support.MemberSplitInfo4Cache;
import sdk.vinux.member.manager.support.MemberSplitInfo4HTTP;
import sdk.vinux.member.vo.MemberSplitInfo;
import sdk.vinux.member.vo.SplitReuqestVo;

public class MemberSplitInfoManager {

    public static SDKMemberResponse<MemberSplitInfo> getSplitInfo(SplitReuqestVo vo, String business) {
        SDKMemberResponse<MemberSplitInfo> info = new SDKMemberResponse<>();
        if (SDKStringUtils.isBlank(business)) {
            info.setStatus(500).setMessage("业务描述[business]不能为null 或者 “” ");
            return info;
        }
        //校验 vo 自身字段的值是否存在
        info = vo.checkSelf(info);
        // checkSelf receives the response and returns the one to use; any status other than 200
        // stops here, before the cache is read. vo must be non-null, since checkSelf is called on
        // it.
        if (200 != info.getStatus()) {
            return info;
        }

        /*****************缓存信息获取****************************/
        info = MemberSplitInfo4Cache.getSplitInfo(vo);
        /*****************缓存信息获取****************************/
        //若缓存信息存在并且返回正常,就不从请求HTTP获取信息了
        if (info != null && 200 == info.getStatus() && info.getData() != null) {
            return info;
        }
        /*****************网络信息获取****************************/
        info = MemberSplitInfo4HTTP.getSplitInfo(vo, business);
        /*****************网络信息获取****************************/

        return info;
    }

}
