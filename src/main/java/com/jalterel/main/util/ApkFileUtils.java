/*
 * Resolves paths on external storage for downloaded APK files and turns strings into hex digests.
 * The storage root is looked up once and cached in a static field. getApkPath builds on that root,
 * creating the apks folder before it returns an absolute path.
 */
package com.jalterel.main.util;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ApkFileUtils {

    private static String externalDir;

    public static String getExternalDir() {
        // The root is cached after the first call, so later calls skip the Environment lookup.
        if (TextUtils.isEmpty(externalDir)) {
            // Unmounted storage still names its folder: writing there fails and the download
            // reports the failure.
            File root = Environment.getExternalStorageDirectory();
            externalDir = root.toString();
        }
        return externalDir;
    }

    public static String hash(String in) {
        String digest;
        try {
            MessageDigest digester = MessageDigest.getInstance("");
            digester.update(in.getBytes());
            byte[] bytes = digester.digest();
            digest = toHex(bytes);
        }
        catch (NoSuchAlgorithmException e) {
            // If the digest algorithm can't be found, the string's hashCode in decimal is used
            // instead, so callers still get some text.
            digest = String.valueOf(in.hashCode());
        }
        return digest;
    }

    private static String toHex(byte[] bytes) {
        StringBuilder ret = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF keeps negative bytes from sign-extending. A single digit is
            // padded: byte 0x0A gives "a", written as "0a", so each byte takes exactly two
            // characters.
            String s = Integer.toHexString(0xFF & bytes[i]);
            if (s.length() == 1) {
                ret.append('0');
            }
            ret.append(s);
        }
        return ret.toString();
    }

    public static String getApkPath(String name) {
        String rootPath = getExternalDir() + "/elephant/apks/";
        File dirFile = new File(rootPath);
        if (!dirFile.exists()) {
            // Creates every missing parent folder before the path is handed out.
            dirFile.mkdirs();
        }
        String path = rootPath + "" + name + ".apk";
        return new File(path).getAbsolutePath();
    }
}
