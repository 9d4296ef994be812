package kairo.android.engine;

/** Stand-in for the engine's task manager. */
public interface TaskManager {
}
