/*
 * One shared instance keeps the attached activity, a cache and a pending colour.
 * setBackgroundColor only stores the colour, and refresh later posts it to the window on the UI
 * thread. getFlags gives the launch Intent's "flags", or 0 when absent.
 */
package kairo.android.ui;

import kairo.android.cache.Cache;

/** Stand-in for the engine's UI manager. */
public final class UiManager {
    private static final UiManager INSTANCE = new UiManager();
    private final Cache cache = new Cache();
    private IApplication application;
    private int color;

    public static UiManager getInstance() { return INSTANCE; }
    public void setBackgroundColor(int color) { this.color = color; }
    /**
     * Must precede getApplication, refresh and getFlags, which otherwise work on null.
     */
    public void attach(IApplication application) { this.application = application; }
    public IApplication getApplication() { return application; }
    public void refresh() { application.runOnUiThread(() -> application.getWindow().getDecorView().setBackgroundColor(color)); }
    public Cache getCache() { return cache; }
    public int getFlags() { return application.getIntent().getIntExtra("flags", 0); }
}
