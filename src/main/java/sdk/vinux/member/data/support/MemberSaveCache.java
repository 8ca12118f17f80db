/*
 * Writes split data and user records into Redis through a static RedisTemplate, which
 * setRedisTemplate must set before either save is called. Each save method builds a one-off
 * anonymous implementation of the matching MemberSaveData4Cache interface and calls it at once.
 * The work runs inside a RedisCallback on the template's connection. Values are serialized with
 * SDKSerializeUtil and stored with SETEX for 3600 seconds, so entries expire after one hour.
 */
package sdk.vinux.member.data.support;

import com.alibaba.fastjson.JSON;

import java.util.Map;

import org.springframework.data.redis.connection.RedisConnection;
import org.springframework.data.redis.core.RedisCallback;
import org.springframework.data.redis.core.RedisTemplate;

import sdk.vinux.core.utils.BuildKeyUtils;
import sdk.vinux.core.utils.SDKSerializeUtil;
import sdk.vinux.member.data.MemberGetData4Cache;
import sdk.vinux.member.data.MemberSaveData4Cache;
import sdk.vinux.member.vo.MemberSplitInfo;
import sdk.vinux.member.vo.MemberUserInfo;
import sdk.vinux.member.vo.SplitReuqestVo;

public class MemberSaveCache {

    static RedisTemplate<byte[], byte[]> redisTemplate;

    public static void saveSplitInfo(final Map<String, Object> info, final SplitReuqestVo vo) {
        new MemberSaveData4Cache.SplitInfo() {
            @Override
            public void save(final Map<String, Object> info, final SplitReuqestVo vo) {
                // The key is vo.buildKey() placed into SPLIT_INFO_KEY, built by buildKey below.
                final byte[] key = buildKey(MemberSaveData4Cache.SPLIT_INFO_KEY, vo);
                redisTemplate.execute(new RedisCallback<Integer>() {
                    @Override
                    public Integer doInRedis(RedisConnection connection) {
                        // Round-trips the map through JSON to fill the typed fields, then also
                        // keeps the original map and its JSON text on the object, so all three
                        // forms are cached together.
                        String dataStr = JSON.toJSONString(info);
                        MemberSplitInfo infoObj = JSON.parseObject(dataStr, MemberSplitInfo.class);
                        infoObj.setData(info);
                        infoObj.setDataStr(dataStr);
                        byte[] value = SDKSerializeUtil.serialize(infoObj);
                        connection.setEx(key, 3600, value);
                        return 1;
                    }
                });
            }
        }.save(info, vo);
    }

    public static void saveUserInfo(final MemberUserInfo info) {
        // Both keys are computed before the write, from the id and the login name; a null info
        // throws NullPointerException here.
        final byte[] idkey = BuildKeyUtils.exc(MemberGetData4Cache.USER_INFO_ID_KEY, info.getId());
        final byte[] logNamekey = BuildKeyUtils.exc(MemberGetData4Cache.USER_INFO_LOGNAME_KEY, info.getLoginName());
        new MemberSaveData4Cache.UserInfo() {
            @Override
            public Integer save(final MemberUserInfo info) {
                return redisTemplate.execute(new RedisCallback<Integer>() {
                    @Override
                    public Integer doInRedis(RedisConnection connection) {
                        byte[] infoByte = SDKSerializeUtil.serialize(info);
                        // The same serialized bytes go under both keys, so either lookup finds the
                        // record; each key gets its own one-hour expiry.
                        connection.setEx(idkey, 3600, infoByte);
                        connection.setEx(logNamekey, 3600, infoByte);
                        return 1;
                    }
                });
            }
        }.save(info);
    }


    /**
     * 功能描述: [设置 redisTemplate]
     *
     * @param redisTemplate redisTemplate
     */
    public static void setRedisTemplate(RedisTemplate<byte[], byte[]> redisTemplate) {
        MemberSaveCache.redisTemplate = redisTemplate;
    }


    /**
     * 功能描述: [根据 实际 key 构造  对应的缓存存储的key]
     *
     * @param key 外部传递过来的 key 模板
     * @param vo  参数
     * @return byte[]
     */
    public static byte[] buildKey(String key, SplitReuqestVo vo) {
        // getBytes uses the JVM's default charset, so any non-ASCII part of the key is encoded
        // according to that setting.
        return String.format(key, vo.buildKey()).getBytes();
    }
}
