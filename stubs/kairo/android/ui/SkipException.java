package kairo.android.ui;

/** Stand-in for the engine's signal that skips a pass. */
public class SkipException extends RuntimeException {
}
