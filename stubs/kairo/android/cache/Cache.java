package kairo.android.cache;

/** Stand-in for the engine's cache: memory held until released. */
public final class Cache {
    private byte[] block = new byte[1 << 20];

    public boolean isReleasable() { return block != null; }
    public void release() { block = null; }
}
