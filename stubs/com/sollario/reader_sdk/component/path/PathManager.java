// Replacement for the maker's reader SDK (com.sollario.reader_sdk): folders for persistent downloads, one per content type, under the app's files folder.
package com.sollario.reader_sdk.component.path;

import android.content.Context;

import java.io.File;

public class PathManager {
    private final File root;

    public PathManager(Context context) {
        root = context.getFilesDir();
    }

    /** The folder for the type, created if needed, ending with a separator. */
    public String getPersistentDirFor(String type) {
        File dir = new File(root, type);
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }
}
