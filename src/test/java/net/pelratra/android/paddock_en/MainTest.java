/*
 * Robolectric tests that launch Main with a chosen initial task and an Intent "flags" extra, then
 * wait for the activity to finish. They cover the save round trip, how a failed load is shown and
 * logged into saveData.texts, how the loop treats SkipException and OutOfMemoryError, and the
 * screen offsets logged across passes until shutdown. GameState is one shared instance, so
 * finished() puts the load task back after every launch.
 */
package net.pelratra.android.paddock_en;

import static org.junit.Assert.*;

import game.GameState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import task.Task;
import task.TaskStack;

/** Launches Main as Android would, for each of the game's jobs. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {
    /**
     * Taken before any test replaces initialTask, so finished() can restore it.
     */
    private static final Task LOAD = GameState.getInstance().initialTask;
    private final GameState game = GameState.getInstance();
    private final java.io.File save = new java.io.File(org.robolectric.RuntimeEnvironment.getApplication().getFilesDir(), "save");
    private final StringBuffer passes = new StringBuffer();

    @Test
    public void start() throws Exception {
        game.saveFile = save;
        game.saveData.values[3] = 7;
        game.save();
        // Clears the in-memory record, so the assertion below passes only if LoadTask read 7 back
        // from the file.
        game.saveData = new GameState.SaveData();
        Main main = finished(launch(LOAD, 0));
        assertEquals(7, game.saveData.values[3]);
        assertEquals(0xff0099ff, ((android.graphics.drawable.ColorDrawable) main.getWindow().getDecorView().getBackground()).getColor());
    }

    @Test
    public void errorAndTexts() throws Exception {
        // A one-byte file makes the ObjectInputStream fail with EOFException while loading.
        java.nio.file.Files.write(save.toPath(), new byte[1]);
        game.saveData.texts[6] = "e".repeat(1100);
        finished(launch(LOAD, 0x800));
        // 994 kept characters plus the 30-character "java.io.EOFException:LoadTask\n" make 1024,
        // so the old 1100-character text must be cut from the front to fit.
        assertEquals("e".repeat(994) + "java.io.EOFException:LoadTask\n", game.saveData.texts[6]);
        assertTrue(save.length() > 1);
        assertEquals("ｴﾗｰ: An error has occurred.|ｴﾗｰ: java.io.EOFException", logs("MessageDialog"));
    }

    @Test
    public void taskLoop() throws Exception {
        // Lengths trace the run: T at 1 pushes this child, then the child runs at 2
        // (SkipException), 3 (OutOfMemoryError) and 4 (returns), and T runs again at 5 and throws.
        Task child = task(() -> switch (passes.append('C').length()) {
            case 2 -> throw new kairo.android.ui.SkipException();
            case 3 -> throw new OutOfMemoryError();
            default -> null;
        });
        finished(launch(task(() -> {
            if (passes.append('T').length() > 1) {
                throw new OutOfMemoryError();
            }
            TaskStack.getInstance().push("C", child);
            // Finished before its first pass, yet the expected "TCCCT" requires three child passes
            // before T runs again.
            child.finish();
            return null;
        }), 0));
        assertEquals("TCCCT", passes.toString());
        // Only one dialog is logged across two OutOfMemoryErrors, the one that ends the run.
        assertEquals("ｴﾗｰ: An error has occurred.", logs("MessageDialog"));
    }

    @Test
    public void scenesAndShutdown() throws Exception {
        game.saveData.values[3] = 2;
        // Each pass appends the Screen log so far, then ";".
        Main main = launch(task(() -> passes.append(logs("Screen") + ";")), 0);
        // Polls every 10 ms for at most 3000 rounds, about 30 seconds, until 100 characters have
        // been appended.
        for (int i = 0; i < 3000 && passes.length() < 100; i++) {
            Thread.sleep(10);
        }
        main.shutdown();
        finished(main);
        // The first 21 passes see only "0,0"; from the 22nd, "0,102" has also been logged.
        assertTrue(passes.toString().startsWith("0,0;".repeat(21) + "0,0|0,102;"));
        assertEquals("", logs("MessageDialog"));
    }

    /**
     * The task never finishes by itself; each pass just calls the Callable.
     */
    private static Task task(java.util.concurrent.Callable<?> pass) {
        return new Task() {
            @Override
            public void update() throws Exception { pass.call(); }
        };
    }

    private Main launch(Task task, int flags) {
        game.initialTask = task;
        // setup() runs onCreate, which starts the main loop thread, so initialTask has to be set
        // first.
        return Robolectric.buildActivity(Main.class, new android.content.Intent().putExtra("flags", flags)).setup().get();
    }

    private Main finished(Main main) throws InterruptedException {
        for (int i = 0; i < 3000 && !main.isFinishing(); i++) {
            Thread.sleep(10);
        }
        // Runs UI-thread work still queued, such as the background colour that refresh posts.
        ShadowLooper.idleMainLooper();
        game.initialTask = LOAD;
        assertTrue(main.isFinishing());
        return main;
    }

    private static String logs(String tag) {
        return String.join("|", ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).toList());
    }
}
