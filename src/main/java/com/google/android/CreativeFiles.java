package com.google.android;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

// Where the interstitial creatives are kept: one file per creative address.
public class CreativeFiles {
    private static String dir;

    public static void setDir(String creativeDir) {
        dir = creativeDir;
    }

    public static String getDir() {
        return dir;
    }

    // The local file of a creative: the MD5 of its address plus the address's file extension.
    public static String localPath(String url) {
        String name = url.split("[?#]", 2)[0];
        name = name.substring(name.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        String ext = dot >= 0 ? name.substring(dot) : "";
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            return dir + "/" + String.format("%032x", new BigInteger(1, md5)) + ext;
        } catch (Exception e) {
            return dir + "/" + Integer.toHexString(url.hashCode()) + ext;
        }
    }
}
