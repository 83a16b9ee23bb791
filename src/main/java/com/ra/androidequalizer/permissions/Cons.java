/*
 * Holds one mutable static list of files, shared process-wide.
 */
package com.ra.androidequalizer.permissions;

import java.io.File;
import java.util.ArrayList;

//此类别用于保存共享的文件列表
public class Cons {
    public static ArrayList<File> fileList = new ArrayList<>();
}
