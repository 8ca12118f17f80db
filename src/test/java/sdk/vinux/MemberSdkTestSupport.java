package sdk.vinux;

import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.net.BindException;

import org.junit.BeforeClass;
import org.springframework.data.redis.core.RedisCallback;
import org.springframework.data.redis.core.RedisTemplate;

import memberservice.MemberServiceStub;
import sdk.vinux.example.MemberSdkExample;

/**
 * Wires the SDK to the real Redis on 127.0.0.1:6379 as the example does, and starts the
 * member-service stand-in where it isn't running yet.
 */
public abstract class MemberSdkTestSupport {

    protected static final String BUSINESS = "test";

    protected static RedisTemplate<byte[], byte[]> redisTemplate;

    @BeforeClass
    public static void wireSdk() throws IOException {
        if (redisTemplate != null) {
            return;
        }
        redisTemplate = MemberSdkExample.wire();
        try {
            MemberServiceStub.start();
        } catch (BindException e) {
            // the stand-in started by the README's command already answers
        }
    }

    protected static void assertExpiresWithinAnHour(String key) {
        Long ttl = redisTemplate.execute((RedisCallback<Long>) connection -> connection.ttl(key.getBytes()));
        assertTrue(ttl > 0 && ttl <= 3600);
    }

    protected static void deleteKeys(String... keys) {
        redisTemplate.execute((RedisCallback<Long>) connection -> {
            for (String key : keys) {
                connection.del(key.getBytes());
            }
            return null;
        });
    }
}
