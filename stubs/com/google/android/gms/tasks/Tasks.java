// Stand-in for Google Play services' Tasks: call() runs work on an executor, await() blocks
// for its result off the main thread.
package com.google.android.gms.tasks;

import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

public final class Tasks {

    private Tasks() {
    }

    public static <TResult> Task<TResult> call(Executor executor, Callable<TResult> work) {
        Task<TResult> task = new Task<>(work);
        executor.execute(task.future);
        return task;
    }

    public static <TResult> TResult await(Task<TResult> task) throws ExecutionException, InterruptedException {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Must not be called on the main application thread");
        }
        return task.future.get();
    }
}
