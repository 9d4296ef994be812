package kairo.android.ui;

/** Stand-in for the engine's message dialog: logs it. */
public final class MessageDialog {
    private final String title;
    private String message;

    public MessageDialog(int type, String title) { this.title = title; }
    public void setMessage(String message) { this.message = message; }
    public void show() { android.util.Log.i("MessageDialog", title + ": " + message); }
}
