package com.quarivo.f2c.json;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;

@SuppressLint("NewApi")
public abstract class CompatAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

	/**
	 * 并行执行task(Executes the task with the specified parameters, allowing multiple tasks to run in parallel on a pool of threads managed by AsyncTask.)
	 */
	public final CompatAsyncTask executeCompat(Params...params) {
		AsyncTask at = null;
		try {
			// Below SDK 4 the task never starts and null is returned; SDK 4-10 runs it with plain
			// execute, and SDK 11+ uses the thread pool so tasks can run in parallel.
			if(Build.VERSION.SDK_INT < 4) // below Android 1.6
				return null;
			else if(Build.VERSION.SDK_INT < 11) // Android 1.6 - 2.3
				at = execute(params);
			else // Android 3.0+
				at = executeOnExecutor(THREAD_POOL_EXECUTOR, params);
		} catch(Throwable t) {
			t.printStackTrace();
			// If starting fails, the caller gets this task back rather than null, so a non-null
			// result does not prove the task is running.
			return this; // 执行失败, 返回原task
		}
		return (CompatAsyncTask)at;
	}
}
