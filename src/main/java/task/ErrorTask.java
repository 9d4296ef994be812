/*
 * Reports a failure in a dialog with a fixed title and the throwable's toString as message, then
 * empties the task stack, this task included.
 */
package task;

import kairo.android.ui.MessageDialog;

/** Shows the error that stopped the game. */
public final class ErrorTask extends Task {
    private final Throwable error;

    public ErrorTask(Throwable error) { this.error = error; }

    @Override
    public void update() {
        MessageDialog dialog = new MessageDialog(0, "\uff74\uff97\uff70");
        dialog.setMessage(error.toString());
        dialog.show();
        TaskStack.getInstance().clear();
    }
}
