package com.norvarel.qukan.patch.utils;

import android.os.Build;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * The util class for extract zip file
 */
public class ZipUtil {

  /**
   * read file from zip file
   *
   * @param zip      zip file
   * @param fileName full name of entry
   * @return content of file in the default charset, if file not exist, null will be return
   */
  public static String readFile(File zip, String fileName) throws IOException {
    // The archive is opened twice: entries are found by streaming through zipInput, but the
    // matching entry's bytes are read through zipFile.
    ZipFile zipFile = null;
    InputStream input = null;
    ZipInputStream zipInput = null;
    InputStream entryInput = null;
    try {
      zipFile = new ZipFile(zip);
      input = new BufferedInputStream(new FileInputStream(zip));
      zipInput = new ZipInputStream(input);

      ZipEntry entry;
      while ((entry = zipInput.getNextEntry()) != null) {
        // Only the first non-directory entry whose name equals fileName exactly is read; if none
        // matches, the method returns null.
        if (entry.isDirectory() || !fileName.equals(entry.getName())) {
          continue;
        }

        entryInput = zipFile.getInputStream(entry);
        // Text is decoded with the device default charset, so the same entry can decode
        // differently on devices with different defaults.
        return IOUtil.toString(entryInput, Charset.defaultCharset());

      }
    } finally {
      IOUtil.closeQuietly(zipInput);
      IOUtil.closeQuietly(input);
      IOUtil.closeQuietly(entryInput);
      // ZipFile can be passed to closeQuietly only on API 19 and above; older versions call
      // close() directly, so an IOException from closing propagates.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        IOUtil.closeQuietly(zipFile);
      } else if (zipFile != null) {
        zipFile.close();
      }
    }
    return null;
  }

  /**
   * list entries of zip file
   *
   * @param zip      zip file
   * @param fileName text the entry name must contain
   * @return array of entry names
   */
  public static String[] listFiles(File zip, String fileName) throws IOException {
    ZipFile zipFile = null;
    InputStream input = null;
    ZipInputStream zipInput = null;
    try {
      zipFile = new ZipFile(zip);
      input = new BufferedInputStream(new FileInputStream(zip));
      zipInput = new ZipInputStream(input);
      List<String> result = new ArrayList<>();

      ZipEntry entry;
      while ((entry = zipInput.getNextEntry()) != null) {
        // Plain substring match, case-sensitive, and directory entries are included too. Names
        // come back in archive order.
        if (entry.getName().contains(fileName)) {
          result.add(entry.getName());
        }
      }
      return result.toArray(new String[]{});
    } finally {
      IOUtil.closeQuietly(zipInput);
      IOUtil.closeQuietly(input);
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        IOUtil.closeQuietly(zipFile);
      } else if (zipFile != null) {
        zipFile.close();
      }
    }
  }
}
