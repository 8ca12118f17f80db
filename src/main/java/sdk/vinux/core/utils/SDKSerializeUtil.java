/*
 * Turns a value into bytes with Java serialization and back, wrapping any failure in
 * SDK4MemberException; the value and everything it references must be Serializable.
 */
package sdk.vinux.core.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import sdk.vinux.core.exception.SDK4MemberException;

/**
 * 对象与 byte[] 互转(JDK 序列化), 用于存取 Redis 缓存
 */
public class SDKSerializeUtil {

    public static byte[] serialize(Object obj) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(obj);
        } catch (Exception e) {
            throw new SDK4MemberException(e, "序列化失败[%s]", String.valueOf(obj));
        }
        // Read only after try-with-resources has closed the stream, so the bytes flushed on close
        // are included.
        return bytes.toByteArray();
    }

    /**
     * 功能描述: [byte[] 还原成对象, null 得到 null]
     */
    public static <T> T deserialize(byte[] bytes, Class<T> clazz) {
        if (bytes == null) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            // A stored object of another type fails the cast and comes out as SDK4MemberException
            // naming the expected class.
            return clazz.cast(in.readObject());
        } catch (Exception e) {
            throw new SDK4MemberException(e, "反序列化失败[%s]", clazz.getName());
        }
    }
}
