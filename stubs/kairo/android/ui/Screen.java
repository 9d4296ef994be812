package kairo.android.ui;

/** Stand-in for the engine's screen: logs its offset. */
public final class Screen {
    private static final Screen INSTANCE = new Screen();

    public static Screen getInstance() { return INSTANCE; }
    public void setOffset(int x, int y) { android.util.Log.i("Screen", x + "," + y); }
}
