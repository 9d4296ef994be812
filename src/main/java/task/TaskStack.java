/*
 * Uses a list as a stack: update runs only the last task, and pop removes it only when the id
 * matches and the task has finished. start empties the list and pushes one task named after its
 * class. Each push takes a new id from a counter that clear never resets. stop makes size report 0
 * but keeps the tasks.
 */
package task;

import java.util.ArrayList;

/** The tasks that the main loop runs, the top one a pass at a time. */
public final class TaskStack implements kairo.android.engine.TaskManager {
    private static final TaskStack INSTANCE = new TaskStack();
    private final ArrayList<Task> tasks = new ArrayList<>();
    private int lastId;
    /**
     * Volatile so a stop from another thread is seen by the thread reading size.
     */
    private volatile boolean stopped;

    public static TaskStack getInstance() { return INSTANCE; }

    public void start(Task task) {
        clear();
        stopped = false;
        push(task.getClass().getSimpleName(), task);
    }

    public void push(String name, Task task) {
        task.name = name;
        task.id = ++lastId;
        tasks.add(task);
    }

    public int size() { return stopped ? 0 : tasks.size(); }
    public int topId() { return top().id; }
    public void update() throws Exception { top().update(); }

    /**
     * A stale id or an unfinished top task leaves the stack unchanged.
     */
    public void pop(int id) {
        if (top().id == id && top().finished) {
            tasks.remove(tasks.size() - 1);
        }
    }

    public String getName(int i) { return tasks.get(i).name; }
    public void clear() { tasks.clear(); }
    public void stop() { stopped = true; }
    private Task top() { return tasks.get(tasks.size() - 1); }
}
