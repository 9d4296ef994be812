/*
 * get returns the second column of the first text row whose first column equals the key, or the
 * key itself when nothing matches; the softkey rows are stored but never read.
 */
package kairo.android.core;

/** Stand-in for the engine's string table. */
public final class Strings {
    private static String[][] softkeys;
    private static String[][] texts = {};

    public static void setSoftkeys(String[][] rows) { softkeys = rows; }
    public static void setTexts(String[][] rows) { texts = rows; }

    public static String get(String text) {
        for (String[] row : texts) {
            if (row[0].equals(text)) {
                return row[1];
            }
        }
        return text;
    }
}
