/*
 * Compares two action strings with Objects.equals, so two nulls match and a single null never
 * does.
 */
package unnamed;

import java.util.Objects;

/**
 * 广播 action 比较(可为 null)。
 */
public final class ActionMatcher {

    private ActionMatcher() {
    }

    public static boolean matches(String expected, String action) {
        return Objects.equals(expected, action);
    }
}
