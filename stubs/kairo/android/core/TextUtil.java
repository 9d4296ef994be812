/*
 * readLines decodes an entry as UTF-8 and splits on LF or CRLF, dropping trailing empty lines,
 * with null for a missing entry; split uses a literal separator and ignores its flag.
 */
package kairo.android.core;

/** Stand-in for the engine's text helpers. */
public final class TextUtil {
    public static String[] readLines(Archive archive, String name) {
        byte[] data = archive.entries.get(name);
        return data == null ? null : new String(data, java.nio.charset.StandardCharsets.UTF_8).split("\r?\n");
    }

    public static String[] split(String text, String separator, boolean flag) {
        return text.split(java.util.regex.Pattern.quote(separator), -1);
    }
}
