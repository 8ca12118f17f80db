package sdk.vinux.member.data;

import java.util.Map;

import sdk.vinux.member.vo.MemberUserInfo;
import sdk.vinux.member.vo.SplitReuqestVo;

/**
 * The %s in SPLIT_INFO_KEY is filled with SplitReuqestVo.buildKey().
 */
public interface MemberSaveData4Cache {
    /**
     * 会员拆分 数据在 redis中缓存的key前缀 用户缓存使用。 拆分信息。
     */
    String SPLIT_INFO_KEY = "vinux_member_sdk|split_info[%s]";



    interface SplitInfo extends MemberSaveData4Cache {
        /**
         * 功能描述: [保存拆分数据的接口]
         *
         * @param info 拆分数据
         * @param vo   拆分请求参数
         */
        void save(Map<String, Object> info, SplitReuqestVo vo);
    }

    /**
     * Extends MemberGetData4Cache to share the user-info key templates.
     */
    interface UserInfo extends MemberGetData4Cache {
        /**
         * 功能描述: [保存用户信息]
         *
         * @param info 信息
         */
        Integer save(MemberUserInfo info);
    }
}
