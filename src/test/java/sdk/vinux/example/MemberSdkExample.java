/*
 * Shows an application wiring the SDK to Redis and calling each lookup: a member by login name and
 * by id, a split record, then saving both to Redis so the later lookups of member 1001 and of the
 * same split request can be answered from the cache, and last a login name expected to be unknown.
 * Each response is printed as status, message and the data as JSON.
 */
package sdk.vinux.example;

import com.alibaba.fastjson.JSON;

import org.springframework.data.redis.connection.RedisStandaloneConfiguration;
import org.springframework.data.redis.connection.jedis.JedisConnectionFactory;
import org.springframework.data.redis.core.RedisTemplate;

import sdk.vinux.core.http.SDKMemberResponse;
import sdk.vinux.member.data.support.MemberSaveCache;
import sdk.vinux.member.manager.MemberInfoManager;
import sdk.vinux.member.manager.MemberSplitInfoManager;
import sdk.vinux.member.manager.support.MemberSplitInfo4Cache;
import sdk.vinux.member.manager.support.MemberUserInfo4Cache;
import sdk.vinux.member.vo.MemberSplitInfo;
import sdk.vinux.member.vo.MemberUserInfo;
import sdk.vinux.member.vo.SplitReuqestVo;

/**
 * 示例: 业务系统如何接入 SDK, 并把每个功能各调用一次。
 * 需要 Redis(127.0.0.1:6379) 与 sdk.ini 指向的会员服务(或 stubs/ 中的替身)。
 */
public class MemberSdkExample {

    /**
     * 功能描述: [建立 RedisTemplate<byte[], byte[]> 并交给 SDK 的三个 setRedisTemplate]
     */
    public static RedisTemplate<byte[], byte[]> wire() {
        // afterPropertiesSet is called by hand on the factory and the template because no Spring
        // container runs here to do it; RedisTemplate refuses to work until it has been
        // initialised.
        JedisConnectionFactory factory = new JedisConnectionFactory(new RedisStandaloneConfiguration("127.0.0.1", 6379));
        factory.afterPropertiesSet();
        RedisTemplate<byte[], byte[]> redisTemplate = new RedisTemplate<>();
        redisTemplate.setConnectionFactory(factory);
        redisTemplate.afterPropertiesSet();
        MemberSaveCache.setRedisTemplate(redisTemplate);
        MemberUserInfo4Cache.setRedisTemplate(redisTemplate);
        MemberSplitInfo4Cache.setRedisTemplate(redisTemplate);
        return redisTemplate;
    }

    public static void main(String[] args) {
        wire();
        String business = "example";
        SDKMemberResponse<MemberUserInfo> member = print("会员(登录名 zhangsan)", MemberInfoManager.getUserInfoByLogName("zhangsan", business));
        print("会员(id 1002)", MemberInfoManager.getUserInfoById("1002", business));
        SplitReuqestVo vo = new SplitReuqestVo(1L, 2L, "zhangsan", 3L);
        SDKMemberResponse<MemberSplitInfo> split = print("拆分信息", MemberSplitInfoManager.getSplitInfo(vo, business));
        // Saving only when both lookups returned data keeps null away from saveUserInfo and
        // saveSplitInfo.
        if (member.getData() != null && split.getData() != null) {
            MemberSaveCache.saveUserInfo(member.getData());
            MemberSaveCache.saveSplitInfo(split.getData().getData(), vo);
            System.out.println("已缓存 会员 与 拆分信息");
        }
        print("会员(id 1001, 缓存)", MemberInfoManager.getUserInfoById("1001", business));
        print("拆分信息(缓存)", MemberSplitInfoManager.getSplitInfo(vo, business));
        print("会员(登录名 nobody)", MemberInfoManager.getUserInfoByLogName("nobody", business));
        System.exit(0);
    }

    /**
     * Returns the response unchanged so a call can be wrapped inline; fastjson prints null data as
     * null.
     */
    private static <T> SDKMemberResponse<T> print(String title, SDKMemberResponse<T> response) {
        System.out.printf("%s: status=%s, message=%s, data=%s%n", title, response.getStatus(), response.getMessage(),
                JSON.toJSONString(response.getData()));
        return response;
    }
}
