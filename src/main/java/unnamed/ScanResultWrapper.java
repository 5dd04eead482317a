/*
 * Chains transformations over a value that may be null. Example:
 * ofNullable("ab").map(String::length).get() gives 2, while starting from null skips the mapper
 * and get returns null. A mapper that returns null also ends in null.
 */
package unnamed;

import java.util.function.Function;

/**
 * 可为 null 的值的包装: 值为 null 时 map 不执行, get 返回 null。
 */
public final class ScanResultWrapper<T> {

    private final T value;

    private ScanResultWrapper(T value) {
        this.value = value;
    }

    public static <T> ScanResultWrapper<T> ofNullable(T value) {
        return new ScanResultWrapper<>(value);
    }

    public <R> ScanResultWrapper<R> map(Function<? super T, ? extends R> mapper) {
        return new ScanResultWrapper<>(value == null ? null : mapper.apply(value));
    }

    public T get() {
        return value;
    }
}
