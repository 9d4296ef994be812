package kairo.android.resource;

/** Stand-in for the engine's resource loader: reads the class path. */
public final class ResourceLoader {
    public static java.io.InputStream open(int id, int index) {
        return ResourceLoader.class.getResourceAsStream("/" + id + "_" + index + ".zip");
    }
}
