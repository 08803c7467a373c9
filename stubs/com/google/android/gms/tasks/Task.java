// Stand-in for Google Play services' Task: the pending result of work started by Tasks.call.
package com.google.android.gms.tasks;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public class Task<TResult> {

    final FutureTask<TResult> future;

    Task(Callable<TResult> work) {
        future = new FutureTask<>(work);
    }
}
