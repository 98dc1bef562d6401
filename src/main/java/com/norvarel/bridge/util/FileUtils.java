/*
 * Saves and reads text files by name in one folder, "hl" under the app's files directory, whose
 * path is fixed when the class loads. saveToLocalFile writes a string's bytes, replacing earlier
 * content, after checking that the resolved path stays inside that folder; readFromLocalFile finds
 * a file by exact name and returns its content or null. Both sides use the platform default
 * charset, so text round-trips between them. Failures inside the copy loops are printed, not
 * thrown.
 */
package com.norvarel.bridge.util;

import android.content.Context;

import com.norvarel.bridge.BridgeCore;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;

public class FileUtils {

    /**
     * Both paths are computed once and never refreshed, even if a context becomes available later.
     */
    private static String PATH_ROOT;
    private static String PATH_H5_LOCALE;

    static {
        MethodBeat.i(859);
        // This runs once, on first use of the class. If BridgeCore.getContext() is null at that
        // moment, the root is "" and the directory becomes "/hl/" for the life of the class.
        PATH_ROOT = getPathRoot();
        PATH_H5_LOCALE = PATH_ROOT + "/hl/";
        MethodBeat.o(859);
    }

    /**
     * 保存文件到本地
     * @param fileName
     * @param content
     */
    public static void saveToLocalFile(String fileName ,String content){

        MethodBeat.i(856);

        ByteArrayInputStream is = null;
        FileOutputStream fos = null;
        try {
            // mkdirs also creates missing parents; its result is not checked, so a failure shows
            // up later as a caught exception from createNewFile or the stream.
            File dir = new File(PATH_H5_LOCALE);
            if(!dir.exists()){
                dir.mkdirs();
            }
            File file = new File(dir,fileName);
            // Names that resolve outside the folder, such as "../x", are refused; this early
            // return still runs the finally block, so MethodBeat.o(856) is called.
            if(!isInsideDir(dir, file)){
                return;
            }
            if(!file.exists()){
                file.createNewFile();
            }
            is = new ByteArrayInputStream(content.getBytes());
            // Opening a FileOutputStream truncates an existing file, so each save replaces the old
            // content entirely.
            fos = new FileOutputStream(file);
            byte[] buff = new byte[1024];
            int len = 0;
            // Copies in 1024-byte chunks until read returns -1 at the end of the bytes; a null
            // content would already have thrown above and been caught.
            while ((len= is.read(buff))>0){
                fos.write(buff,0,len);
            }
            fos.flush();
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            try {
                if(fos != null){
                    fos.close();
                }
                if(is != null){
                    is.close();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            MethodBeat.o(856);
        }
    }

    /**
     * 读取本地文件
     * @param fileName
     */
    public static String readFromLocalFile(final String fileName){

        MethodBeat.i(857);

        // 过滤指定文件
        File fileH5 = new File(PATH_H5_LOCALE);
        // A missing folder gives null, so a read before any save returns null rather than failing.
        if(!fileH5.exists() || !fileH5.isDirectory()){
            MethodBeat.o(857);
            return null;
        }
        // The filter keeps only an entry whose name equals fileName exactly; this call sits
        // outside the try, so a null fileName throws from here.
        File[] files = fileH5.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                MethodBeat.i(860);

                boolean equals = fileName.equals(name);

                MethodBeat.o(860);
                return equals;
            }
        });

        if(files == null || files.length<=0){
            MethodBeat.o(857);
            return null;
        }

        // 读取文件
        FileInputStream fis = null;
        String result = null;
        ByteArrayOutputStream bos = null;
        try {
            bos =  new ByteArrayOutputStream();
            // Only the first match is read; with an exact-name filter there is at most one.
            fis = new FileInputStream(files[0]);
            byte[] bytes = new byte[1024];
            int len = 0;
            while ((len = fis.read(bytes))>0){
                bos.write(bytes,0,len);
            }
            // If reading fails, result stays null and null is returned after the streams are
            // closed.
            result = bos.toString();
        }catch (IOException e){
            e.printStackTrace();
        }
        finally {
            try {
                if(bos != null){
                    bos.close();
                }
                if(fis != null){
                    fis.close();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            MethodBeat.o(857);
        }

        return  result;
    }

    private static boolean isInsideDir(File dir, File file) throws IOException {
        // Canonical paths resolve ".." and symbolic links, so the check compares where both paths
        // really point.
        String base = dir.getCanonicalPath();
        // The separator is appended so a sibling such as "/f/hlx/a" fails against base "/f/hl"; a
        // file equal to the folder itself, as from an empty name, fails too because "/f/hl" lacks
        // the trailing separator.
        if(!base.endsWith(File.separator)){
            base = base + File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }

    /**
     * 获取应用根目录
     */
    private static String getPathRoot(){
        MethodBeat.i(858);

        Context context = BridgeCore.getContext();

        // A null context yields the empty root.
        if(context == null){
            MethodBeat.o(858);
            return "";
        }
        // This relative fallback is returned only when getFilesDir throws; otherwise the absolute
        // internal files directory path replaces it.
        String root =  "mnt"+ File.separator + "sdcard"+ File.separator +context.getPackageName();
        try {
            root = context.getFilesDir().getAbsolutePath();
        }catch (Exception e){
            MethodBeat.o(858);
            return root;
        }

        MethodBeat.o(858);
        return root;
    }
}
