/*
 * Reads a MemberUserInfo from Redis, either by user ID or by login account, and wraps it in an
 * SDKMemberResponse with a status, a message and the elapsed seconds. Both lookups share the
 * static RedisTemplate, which setRedisTemplate has to supply first. Both follow the same steps:
 * build a key from a prefix constant and the argument with BuildKeyUtils.exc, run one
 * RedisCallback that gets the bytes, and deserialize them. No existence check comes before the
 * read, so whatever get returns for a missing key goes straight to deserialize.
 */
package sdk.vinux.member.manager.support;

import org.springframework.data.redis.connection.RedisConnection;
import org.springframework.data.redis.core.RedisCallback;
import org.springframework.data.redis.core.RedisTemplate;

import sdk.vinux.core.http.SDKMemberResponse;
import sdk.vinux.core.utils.BuildKeyUtils;
import sdk.vinux.core.utils.SDKLoggerUtils;
import sdk.vinux.core.utils.SDKSerializeUtil;
import sdk.vinux.member.data.MemberGetData4Cache;
import sdk.vinux.member.vo.MemberUserInfo;

/**
 * @ClassName: MemberUserInfo4Cache
 * @Description: 获取MemberUserInfo从Cache的步骤函数集合
 */
public class MemberUserInfo4Cache {

    final static Class<MemberUserInfo4Cache> clazz = MemberUserInfo4Cache.class;

    /**
     * Shared by both lookups and null until setRedisTemplate is called, so either lookup made
     * before that throws a NullPointerException.
     */
    static RedisTemplate<byte[], byte[]> redisTemplate;

    public static void setRedisTemplate(RedisTemplate<byte[], byte[]> redisTemplate) {
        MemberUserInfo4Cache.redisTemplate = redisTemplate;
    }

    /**
     * 根据userId从Cache里获取MemberUserInfo, 先建立Cache的key值，然后调用Cache中的命令
     *
     * @param userId 用户ID
     * @return SDKMemberResponse<MemberUserInfo> 响应里带有MemberUserInfo
     */
    public static SDKMemberResponse<MemberUserInfo> getUserInfoById(String userId) {
        return new MemberGetData4Cache.UserInfoById() {
            @Override
            public SDKMemberResponse<MemberUserInfo> get(String userId) {
                // The ID lookup and the login lookup use different prefix constants, so this
                // constant decides which set of entries the argument is looked up in.
                final byte[] key = BuildKeyUtils.exc(MemberGetData4Cache.USER_INFO_ID_KEY, userId);
                return MemberUserInfo4Cache.redisTemplate.execute(new RedisCallback<SDKMemberResponse<MemberUserInfo>>() {
                    @Override
                    public SDKMemberResponse<MemberUserInfo> doInRedis(RedisConnection connection) {
                        double begin = System.currentTimeMillis();
                        double end = 0;
                        MemberUserInfo info = null;
                        double time = 0;
                        String message = "根据用户ID[%s]从缓存获取数据[%s],用时[%s]秒";
                        // Any exception from get or deserialize becomes a 500 response that
                        // carries the exception. The message records only that the read failed;
                        // the cause is in the attached exception and the log.
                        try {
                            byte[] val = connection.get(key);
                            info = SDKSerializeUtil.deserialize(val, MemberUserInfo.class);
                        } catch (Exception e) {
                            end = System.currentTimeMillis();
                            time = (end - begin) / 1000;
                            message = String.format(message, userId, "失败", time);
                            SDKLoggerUtils.fmtError(clazz, e, message);
                            return new SDKMemberResponse<MemberUserInfo>(500, message, e).setTime(time);
                        }
                        // Elapsed milliseconds are divided by 1000 to give seconds, for example
                        // 250 ms becomes 0.25.
                        end = System.currentTimeMillis();
                        time = (end - begin) / 1000;
                        message = String.format(message, userId, "成功", time);
                        return new SDKMemberResponse<MemberUserInfo>(200, message, info).setTime(time);
                    }
                });
            }
        }.get(userId);
    }

    /**
     * 根据LogName(登录帐号)从Cache里获取MemberUserInfo, 先建立Cache的key值，然后调用Cache中的命令
     *
     * @param LogName 登录帐号
     * @return SDKMemberResponse<MemberUserInfo> 响应里带有MemberUserInfo
     */
    public static SDKMemberResponse<MemberUserInfo> getUserInfoByLogName(String LogName) {
        // This reuses the UserInfoById callback type; only the key prefix and the message text
        // differ from the ID lookup.
        return new MemberGetData4Cache.UserInfoById() {
            @Override
            public SDKMemberResponse<MemberUserInfo> get(String LogName) {
                // USER_INFO_LOGNAME_KEY keeps login-account keys apart from user-ID keys, even
                // when an account string equals some ID.
                final byte[] key = BuildKeyUtils.exc(MemberGetData4Cache.USER_INFO_LOGNAME_KEY, LogName);
                return MemberUserInfo4Cache.redisTemplate.execute(new RedisCallback<SDKMemberResponse<MemberUserInfo>>() {
                    @Override
                    public SDKMemberResponse<MemberUserInfo> doInRedis(RedisConnection connection) {
                        double begin = System.currentTimeMillis();
                        double end = 0;
                        MemberUserInfo info = null;
                        double time = 0;
                        // As in the ID lookup, the three slots hold the argument, the outcome text
                        // and the seconds.
                        String message = "根据用户登录帐号[%s]从缓存获取数据[%s],用时[%s]秒";
                        try {
                            byte[] val = connection.get(key);
                            info = SDKSerializeUtil.deserialize(val, MemberUserInfo.class);
                        } catch (Exception e) {
                            end = System.currentTimeMillis();
                            time = (end - begin) / 1000;
                            message = String.format(message, LogName, "失败", time);
                            SDKLoggerUtils.fmtError(clazz, e, message);
                            return new SDKMemberResponse<MemberUserInfo>(500, message, e).setTime(time);
                        }
                        end = System.currentTimeMillis();
                        time = (end - begin) / 1000;
                        message = String.format(message, LogName, "成功", time);
                        return new SDKMemberResponse<MemberUserInfo>(200, message, info).setTime(time);
                    }
                });
            }
        }.get(LogName);
    }
}
