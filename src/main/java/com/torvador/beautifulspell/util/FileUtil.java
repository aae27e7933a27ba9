package com.torvador.beautifulspell.util;

import java.io.File;

public class FileUtil {

    /** @return whether a file exists at path */
    public static boolean exited(String path) {
        return new File(path).exists();
    }
}
