/* Stand-in for the base library's VtbFileUtil (com.viterbi.common, not served): the app's own file folders. */
package com.viterbi.common.utils;

import android.content.Context;

import java.io.File;

public class VtbFileUtil {
    /** The path of dir inside the app's files folder, which always exists; dir itself is not created. */
    public static String getBaseFilePath(Context context, String dir, boolean isCache) {
        File base = isCache ? context.getCacheDir() : context.getFilesDir();
        return base.getAbsolutePath() + File.separator + dir;
    }
}
