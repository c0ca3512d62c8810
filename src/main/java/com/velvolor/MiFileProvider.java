/*
 * Empty FileProvider subclass that adds no behaviour of its own.
 */
package com.velvolor;

import androidx.core.content.FileProvider;

public class MiFileProvider extends FileProvider {
    public MiFileProvider() {
    }
}
