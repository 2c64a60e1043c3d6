package com.prisanex.mobilewallpaper.hdbackgrounds.d4.utils;

import java.io.File;

/**
 * Callers receive neither a copied file nor any error.
 */
public class CopyUtils {

  // Does nothing; no copy is performed.
  public static void copyFile(File sourceFile, File destFile) {
  }

}
