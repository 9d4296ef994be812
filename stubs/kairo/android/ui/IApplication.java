package kairo.android.ui;

import android.app.Activity;

/** Stand-in for the engine's activity: runs the loop on its own thread; idle as a scene. */
public abstract class IApplication extends Activity implements Scene {
    protected abstract void mainLoop();
    public abstract kairo.android.engine.TaskManager getTaskManager();
    public abstract void shutdown();

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new Thread(this::mainLoop).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        shutdown();
    }

    protected void quit() { finish(); }
    public int getState() { return 0; }
}
