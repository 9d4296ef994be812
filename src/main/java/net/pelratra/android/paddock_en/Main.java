/*
 * Runs the game's activity. Constructing it makes the activity the current scene. mainLoop
 * attaches the UI, starts the initial task, loads soft-key labels and texts from a resource
 * archive, and then updates the shared TaskStack until it empties. Once a scene reports state 0 or
 * 3, a countdown clears it, which restores a vertical screen offset taken from save data. Errors
 * are logged into the save data, shown in a dialog, and may run an ErrorTask before the app quits;
 * shutdown stops the same stack.
 */
package net.pelratra.android.paddock_en;

import android.os.Bundle;

import game.GameState;

import kairo.android.core.Archive;
import kairo.android.core.Strings;
import kairo.android.core.TextUtil;
import kairo.android.engine.TaskManager;
import kairo.android.ui.Colors;
import kairo.android.ui.IApplication;
import kairo.android.ui.MessageDialog;
import kairo.android.ui.Scene;
import kairo.android.ui.Screen;
import kairo.android.ui.SkipException;
import kairo.android.ui.UiManager;

import task.ErrorTask;
import task.TaskStack;

/**
 * <code>Main</code> is the main activity of the game.
 * 
 */
public class Main extends IApplication {

    /** The scene being displayed. */
    private static Scene scene;
    /** Countdown before a finished scene is cleared. */
    private static int sceneCountdown;

    // Constructor
    public Main() { setScene(this); }

    // Set the scene.
    public static void setScene(Scene scene) {
        GameState game = GameState.getInstance();
        Screen view = Screen.getInstance();
        Main.scene = scene;
        // Every scene change rearms the countdown that mainLoop decrements once per loop pass.
        sceneCountdown = 20;
        if (Main.scene == null) {
            // With no scene, the offset is 51 times saveData.values[3]; for example, a value of 2
            // gives an offset of 102.
            view.setOffset(0, 51 * game.saveData.values[3]);
        } else {
            view.setOffset(0, 0);
        }
    }

    @Override
    protected final void mainLoop() {
        GameState game = GameState.getInstance();
        UiManager ui = UiManager.getInstance();

        ui.setBackgroundColor(Colors.rgb(0, 153, 255));

        TaskStack engine = TaskStack.getInstance();
        ui.attach(this);
        engine.start(game.initialTask);
        ui.refresh();

        // Load text and such.
        Archive archive = null;
        try {
            archive = new Archive(kairo.android.resource.ResourceLoader.open(1, 0));
            // Each line of the file becomes one row of tab-separated fields; a null result leaves
            // that Strings table unchanged, and the finally block closes the archive on every
            // path.
            String[] softkeyBuf = TextUtil.readLines(archive, "softkey.txt");
            if (softkeyBuf != null) {
                String[][] softkey = new String[softkeyBuf.length][];
                for (int i = 0; i < softkey.length; i++) {
                    softkey[i] = TextUtil.split(softkeyBuf[i], "\t", false);
                }
                Strings.setSoftkeys(softkey);
            }
            String[] textBuf = TextUtil.readLines(archive, "text.txt");
            if (textBuf != null) {
                String[][] text = new String[textBuf.length][];
                for (int i = 0; i < text.length; i++) {
                    text[i] = TextUtil.split(textBuf[i], "\t", false);
                }
                Strings.setTexts(text);
            }
        } catch (Exception e) {
        } finally {
            if (archive != null) {
                archive.close();
            }
        }

        // main loop
        try {
            while (engine.size() > 0) {
                try {
                    // The top id is read before update so that pop receives the id of the task
                    // that was on top when this pass began.
                    int id = engine.topId();
                    engine.update();
                    engine.pop(id);
                } catch (OutOfMemoryError e) {
                    // Out of memory is survived only when the UI cache can be released; after a GC
                    // request and a five-second pause, the loop goes on to its next pass,
                    // otherwise the error is rethrown to the outer handler.
                    kairo.android.cache.Cache cache = ui.getCache();
                    if (cache != null && cache.isReleasable()) {
                        cache.release();

                        // Release memory
                        {
                            Runtime rt = Runtime.getRuntime();
                            System.out.println("free=" + rt.freeMemory() / 1024);
                            System.gc();
                            Thread.yield();
                            Thread.sleep(5000);
                            System.out.println("gc free=" + rt.freeMemory() / 1024);
                        }
                    } else {
                        throw e;
                    }
                } catch (SkipException e) {
                }

                if (scene != null && (scene.getState() == 3 || scene.getState() == 0)) {
                    // The post-decrement means a countdown of 20 clears the scene on the 21st
                    // qualifying pass; setScene(null) then stops further checks.
                    if (sceneCountdown-- <= 0) {
                        setScene(null);
                    }
                }
            }
        } catch (Throwable e) {
            boolean resume;
            MessageDialog dialog;
            if (game.saveFile != null) {
                String stackTrace = "";
                // The logged trace is the name of each task on the stack, one per line.
                for (int i = 0; i < engine.size(); i++) {
                    stackTrace += engine.getName(i) + "\n";
                }
                game.saveData.texts[6] += e.toString() + ":" + stackTrace;
                // Only the last 1024 characters are kept; for example, a 1100-character log loses
                // its first 76.
                if (game.saveData.texts[6].length() > 1024) {
                    game.saveData.texts[6] = game.saveData.texts[6].substring(game.saveData.texts[6].length() - 1024);
                }
                try {
                    game.save();
                } catch (Exception ignored) {}
                dialog = new MessageDialog(0, "\uff74\uff97\uff70");
                dialog.setMessage(Strings.get("エラーが発生しました。"));
                dialog.show();
                // The flag is read after the dialog is shown, and it decides whether an ErrorTask
                // runs.
                resume = (ui.getFlags() & 0x800) != 0;
            } else {
                dialog = new MessageDialog(0, "\uff74\uff97\uff70");
                dialog.setMessage(Strings.get("エラーが発生しました。"));
                dialog.show();
                resume = (ui.getFlags() & 0x800) != 0;
            }
            if (resume) {
                // Unlike the main loop, nothing is popped here, so the loop runs until the tasks
                // empty the stack themselves.
                engine.clear();
                engine.push(null, new ErrorTask(e));
                while (engine.size() > 0) {
                    try {
                        engine.update();
                    } catch (Exception ignored) {
                    }
                }
            }
        }

        // Reached both after a normal end and after error handling.
        quit();
    }

    @Override
    public final TaskManager getTaskManager() {
        return TaskStack.getInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void shutdown() {
        TaskStack.getInstance().stop();
    }
}
