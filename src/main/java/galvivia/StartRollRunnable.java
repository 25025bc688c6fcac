/*
 * Runnable that starts the dialog's slot machine rolling without end, so the start can be posted
 * or delayed.
 */
package galvivia;

public final class StartRollRunnable implements Runnable {
    public final GalviViaDialog dialog;

    public StartRollRunnable(GalviViaDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        this.dialog.binding.slotMachine.startInfiniteRoll();
    }
}
