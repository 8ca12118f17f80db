/*
 * Reads a cached MemberSplitInfo from Redis for a SplitReuqestVo and wraps the outcome in an
 * SDKMemberResponse that carries a status, a formatted message and the elapsed seconds. The static
 * RedisTemplate is shared by every call and has to be set through setRedisTemplate before
 * getSplitInfo runs. getSplitInfo creates an anonymous MemberGetData4Cache.SplitInfo and calls its
 * get at once. That get builds the key and runs one RedisCallback, which checks that the key
 * exists, reads the bytes and deserializes them.
 */
package sdk.vinux.member.manager.support;

import org.springframework.data.redis.connection.RedisConnection;
import org.springframework.data.redis.core.RedisCallback;
import org.springframework.data.redis.core.RedisTemplate;

import sdk.vinux.core.http.SDKMemberResponse;
import sdk.vinux.core.utils.SDKLoggerUtils;
import sdk.vinux.core.utils.SDKSerializeUtil;
import sdk.vinux.member.data.MemberGetData4Cache;
import sdk.vinux.member.data.MemberSaveData4Cache;
import sdk.vinux.member.data.support.MemberSaveCache;
import sdk.vinux.member.vo.MemberSplitInfo;
import sdk.vinux.member.vo.SplitReuqestVo;

public class MemberSplitInfo4Cache {
    final static Class<MemberSplitInfo4Cache> clazz = MemberSplitInfo4Cache.class;

    /**
     * Shared by all calls and null until setRedisTemplate is called, so calling getSplitInfo
     * before that fails with a NullPointerException.
     */
    static RedisTemplate<byte[], byte[]> redisTemplate;

    public static void setRedisTemplate(RedisTemplate<byte[], byte[]> redisTemplate) {
        MemberSplitInfo4Cache.redisTemplate = redisTemplate;
    }

    public static SDKMemberResponse<MemberSplitInfo> getSplitInfo(final SplitReuqestVo vo) {
        // The anonymous instance is used once and called with the same vo; the inner parameter vo
        // shadows the outer final one.
        return new MemberGetData4Cache.SplitInfo() {
            @Override
            public SDKMemberResponse<MemberSplitInfo> get(SplitReuqestVo vo) {
                // The key is derived from SPLIT_INFO_KEY and the request vo. Changing either changes
                // which entry is read.
                final byte[] key = MemberSaveCache.buildKey(MemberSaveData4Cache.SPLIT_INFO_KEY, vo);
                // execute runs the callback on one connection and returns whatever response the
                // callback builds.
                return MemberSplitInfo4Cache.redisTemplate.execute(new RedisCallback<SDKMemberResponse<MemberSplitInfo>>() {
                    @Override
                    public SDKMemberResponse<MemberSplitInfo> doInRedis(RedisConnection connection) {
                        // Times are kept as double so that dividing by 1000 gives fractional
                        // seconds, for example 1530 ms becomes 1.53.
                        double begin = System.currentTimeMillis();
                        double end = 0;
                        MemberSplitInfo info = null;
                        double time = 0;
                        // The template has three slots: the request text, the outcome text and the
                        // seconds. Each exit path fills it exactly once.
                        String message = "根据用户Info[%s]从缓存获取数据[%s],用时[%s]秒";
                        try {
                            Boolean exists = connection.exists(key);
                            // A missing key produces a 500 response with no payload, so callers
                            // see the miss as a failure rather than as a null result.
                            if (!exists) {
                                end = System.currentTimeMillis();
                                time = (end - begin) / 1000;
                                message = String.format(message, vo.toString(), "失败,原因是Redis集群中没有这个值。", time);
                                SDKLoggerUtils.fmtError(clazz, message);
                                return new SDKMemberResponse<MemberSplitInfo>(500, message).setTime(time);
                            }
                            byte[] val = connection.get(key);
                            info = SDKSerializeUtil.deserialize(val, MemberSplitInfo.class);
                        } catch (Exception e) {
                            end = System.currentTimeMillis();
                            time = (end - begin) / 1000;
                            message = String.format(message, vo.toString(), "失败，因为抛出异常了：" + e.getMessage(), time);
                            SDKLoggerUtils.fmtError(clazz, e, message);
                            return new SDKMemberResponse<MemberSplitInfo>(500, message, e).setTime(time);
                        }
                        // Only reached after a successful read, so status 200 is paired with the
                        // deserialized info.
                        end = System.currentTimeMillis();
                        time = (end - begin) / 1000;
                        message = String.format(message, vo.toString(), "成功", time);
                        return new SDKMemberResponse<MemberSplitInfo>(200, message, info).setTime(time);
                    }
                });
            }
        }.get(vo);
    }
}
