/*
 * Hands string parsing to a Resolver held by a lazily created singleton; resolve returns that
 * resolver's array, or null while the resolver field is null.
 */
package app.strings;

/**
 * 字符串转换，交给{@link Resolver}实现类处理，没有Resolver实现类时返回null
 */
public class StringResolver {
    private Resolver resolver = null;

    private StringResolver() {

    }

    public static StringResolver getInstance() {
        // The holder class is initialised on the first call, so the instance is created lazily,
        // and JVM class initialisation makes the creation thread-safe.
        return InstanceHolder.INSTANCE;
    }

    /**
     * 解析字符串
     *
     * @param string 要解析的字符串
     * @return 转换结果，没有Resolver实现类时为null
     */
    public String[] resolve(String string) {
        if (null != resolver) {
            return resolver.resolve(string);
        }
        return null;
    }

    public interface Resolver {
        /**
         * 解析字符串
         *
         * @param string 要解析的字符串
         * @return 转换结果
         */
        String[] resolve(String string);
    }

    // 单例模式
    private static class InstanceHolder {
        private static final StringResolver INSTANCE = new StringResolver();
    }
}
