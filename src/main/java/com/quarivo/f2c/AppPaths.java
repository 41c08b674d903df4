package com.quarivo.f2c;

import com.quarivo.f2c.ui.utils.FileUtils;

/**
 * Where the app keeps its files on external storage.
 */
public class AppPaths {

    /** The crash log that CrashLogUploader sends and then deletes. */
    public static String crashLogPath = FileUtils.ROOT_DIR + "crash.log";
}
