/*
 * Non-instantiable holder with no members; the private constructor blocks creating instances.
 */
package sdk.vinux.core.redis;

public final class MemerCache {

    private MemerCache() {
    }

}
