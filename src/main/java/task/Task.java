package task;

/** A piece of the game's work, run a pass at a time. */
public abstract class Task {
    String name;
    int id;
    boolean finished;

    public abstract void update() throws Exception;

    public void finish() { finished = true; }
}
