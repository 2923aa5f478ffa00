// Stand-in for android.arch.core:runtime's ArchTaskExecutor (not served by Maven Central), with only what Room 1.1.1 calls.
package android.arch.core.executor;

import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Unlike the library's class, this has no setDelegate or postToMainThread, and disk work always
 * runs on one thread.
 */
public class ArchTaskExecutor {
    private static final ArchTaskExecutor INSTANCE = new ArchTaskExecutor();
    private final ExecutorService diskIO = Executors.newSingleThreadExecutor();

    public static ArchTaskExecutor getInstance() {
        return INSTANCE;
    }

    public void executeOnDiskIO(Runnable runnable) {
        diskIO.execute(runnable);
    }

    public boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
