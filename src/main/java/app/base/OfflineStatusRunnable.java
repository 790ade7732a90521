/*
 * Writes "Offline" to the status reference only if BaseActivity.isResumed is still false when run
 * executes, so a resume between posting and running skips the write.
 */
package app.base;

public class OfflineStatusRunnable implements Runnable {

    public final HomeActivity home;

    public OfflineStatusRunnable(HomeActivity home) {
        this.home = home;
    }

    @Override
    public void run() {
        if (!BaseActivity.isResumed && BaseActivity.getStatusRef(this.home) != null) {
            BaseActivity.getStatusRef(this.home).setValue("Offline");
        }
    }

}
