package sdk.vinux.core.utils;

/**
 * 构造缓存 key的工具类
 */
public class BuildKeyUtils {

    /**
     * 功能描述: [直接 拼接key]
     *
     * @param key key模板
     * @param args 模板参数
     * @return byte[]
     */
    public static byte[] exc(String key,Object... args){
        // getBytes uses the platform default charset. For example, ("user[%s]", 7) gives the bytes
        // of "user[7]".
        return String.format(key,args).getBytes();
    }
}
