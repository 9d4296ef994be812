/*
 * Reads every entry of a zip stream into a name-to-bytes map when constructed; a repeated name
 * keeps only the last entry's bytes, and close empties the map.
 */
package kairo.android.core;

import java.util.HashMap;
import java.util.zip.ZipInputStream;

/** Stand-in for the engine's archive: a zip read whole. */
public final class Archive {
    final HashMap<String, byte[]> entries = new HashMap<>();

    public Archive(java.io.InputStream in) throws java.io.IOException {
        try (ZipInputStream zip = new ZipInputStream(in)) {
            for (java.util.zip.ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                entries.put(entry.getName(), zip.readAllBytes());
            }
        }
    }

    public void close() { entries.clear(); }
}
