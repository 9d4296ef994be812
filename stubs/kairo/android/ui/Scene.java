package kairo.android.ui;

/** Stand-in for the engine's scene. */
public interface Scene {
    int getState();
}
