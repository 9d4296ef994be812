/*
 * Keeps one shared save record and stores it with Java serialization. The initial task, LoadTask
 * unless replaced, points saveFile at "save" in the attached activity's files directory, reads the
 * record back when that file exists, then finishes; save() needs saveFile set that way or by the
 * caller.
 */
package game;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import task.Task;

/** The game's state and save. */
public final class GameState {
    private static final GameState INSTANCE = new GameState();
    public SaveData saveData = new SaveData();
    public File saveFile;
    public Task initialTask = new LoadTask();

    public static GameState getInstance() { return INSTANCE; }

    public void save() throws java.io.IOException {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(saveFile))) {
            out.writeObject(saveData);
        }
    }

    public static final class SaveData implements java.io.Serializable {
        public int[] values = new int[8];
        public String[] texts = {"", "", "", "", "", "", "", ""};
    }

    /**
     * Inner rather than static, so it assigns the enclosing instance's saveFile and saveData.
     */
    final class LoadTask extends Task {
        @Override
        public void update() throws Exception {
            saveFile = new File(kairo.android.ui.UiManager.getInstance().getApplication().getFilesDir(), "save");
            if (saveFile.exists()) {
                try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(saveFile))) {
                    // An empty or damaged file throws here, before finish(); the test's one-byte
                    // file gives EOFException.
                    saveData = (SaveData) in.readObject();
                }
            }
            finish();
        }
    }
}
