/*
 * Joins a string and any object with Java's +, so concat("id=", null) gives "id=null".
 */
package unnamed;

/**
 * 字符串拼接, 与Kotlin的字符串相加相同: null写作"null"。
 */
public final class NullChecks {

    private NullChecks() {
    }

    public static String concat(String first, Object second) {
        return first + second;
    }
}
