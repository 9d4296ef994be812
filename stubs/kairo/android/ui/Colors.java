package kairo.android.ui;

/** Stand-in for the engine's colours. */
public final class Colors {
    public static int rgb(int red, int green, int blue) { return android.graphics.Color.rgb(red, green, blue); }
}
