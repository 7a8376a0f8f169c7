/*
 * FileProvider subclass whose creation step just runs the base FileProvider setup.
 */
package com.meizu.update.util;

import androidx.core.content.FileProvider;

public class UpdateFileProvider extends FileProvider {

    @Override
    public final boolean onCreate() {
        return super.onCreate();
    }
}
