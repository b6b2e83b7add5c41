/*
 * Computes MD5 digests of strings, byte arrays and files and renders them as hex. Some methods use
 * a fresh MessageDigest per call; md5Bytes, md5String and mappedFileMd5 share one static digest
 * and are static synchronized so their calls never interleave on it, and digest() resets it
 * between uses. Output case differs: stringMd5 and saltedMd5 give uppercase, the others lowercase,
 * which matters when comparing results.
 */
package net.belmelor.baselib.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import net.belmelor.baselib.log.Logger;

/**
 * Md5 计算工具类
 */
public class Md5Utils {

    /**
     * Md5 verify
     */
    public static boolean verifyMd5(String data, String hex) {
        // Compares against the lowercase md5String output with exact equals, so an uppercase hex
        // argument never matches; either argument null gives false.
        return !(data == null || hex == null) && md5String(data).equals(hex);
    }

    /**
     * get salted hex Md5 string from data string
     */
    public static String saltedMd5(String data) {
        return stringMd5(data + "_moji");
    }

    /**
     * Stays null if MD5 is unavailable, in which case the shared-digest methods return null.
     */
    static private MessageDigest md5Digest = null;

    static {
        try {
            md5Digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            Logger.error("MessageDigest.initDefault.Exception : " + e.getMessage());
        }
    }

    // for md5
    static private char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * Masks before shifting so a negative byte maps to two digits: 0xAB gives high 10 and low 11,
     * appending "ab".
     */
    static private void appendHexByte(byte value, StringBuffer buf) {
        int high = (value & 0xF0) >> 4;
        int low = (value & 0x0F);
        buf.append(HEX_DIGITS[high]);
        buf.append(HEX_DIGITS[low]);
    }

    static private String toHex(byte[] buffer) {
        return toHex(buffer, 0, buffer.length);
    }

    static private String toHex(byte[] buffer, int offset, int length) {
        int end = offset + length;
        StringBuffer buf = new StringBuffer(length * 2);
        for (int i = offset; i < end; i++) {
            appendHexByte(buffer[i], buf);
        }
        return buf.toString();
    }

    /**
     * Zero-pads single-digit bytes so each byte gives two characters: 0x0F becomes "f", then "0f",
     * then "0F" after uppercasing.
     */
    private static String toHexUpper(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte aByte : bytes) {
            String s = Integer.toHexString(aByte & 0xFF);
            if (s.length() == 1) {
                sb.append("0").append(s);
            } else {
                sb.append(s);
            }
        }
        return sb.toString().toUpperCase();
    }

    private static String toHexLower(byte[] bytes) {
        if (null == bytes) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (byte aByte : bytes) {
            String s = Integer.toHexString(aByte & 0xFF);
            if (s.length() < 2) {
                sb.append(0);
            }
            sb.append(s);
        }
        return sb.toString();
    }

    /**
     * 计算文件的MD5值
     */
    public static String fileMd5(File file) {
        MessageDigest md = null;
        FileInputStream fin = null;
        try {
            md = MessageDigest.getInstance("MD5");
            fin = new FileInputStream(file);
            // Reads in 8 KB chunks, hashing only the len bytes actually read; any exception makes
            // the method return null.
            byte buffer[] = new byte[8192];
            int len;
            while ((len = fin.read(buffer)) != -1) {
                md.update(buffer, 0, len);
            }
            return toHex(md.digest());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fin != null) {
                try {
                    fin.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * String to md5
     */
    public static String stringMd5(String data) {
        byte[] byteArray = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII input can hash differently
            // across platforms.
            md.update(data.getBytes());
            byteArray = md.digest();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return toHexUpper(byteArray);
    }

    /**
     * 针对大文件的Md5计算
     */
    public static synchronized String mappedFileMd5(File file) {
        if (md5Digest == null) {
            return null;
        }

        MappedByteBuffer mappedByteBuffer = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            // 把一个文件放入直接字节缓冲区中,使用了内存映射机制
            FileChannel fc = fis.getChannel();
            //内存映射,不需要复杂的IO 直接读取内存数据
            mappedByteBuffer = fc.map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            // Maps the whole file length read-only and feeds it to the shared digest in one
            // update.
            md5Digest.update(mappedByteBuffer);
        } catch (IOException e) {
            Logger.error("getFileMD5.Exception : " + e.getMessage());
            // Discards any partial input so the next caller of the shared digest starts clean.
            md5Digest.reset();
            return null;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    Logger.error("getFileMD5.Exception : " + e.getMessage());
                }
            }
            if (mappedByteBuffer != null) {
                mappedByteBuffer.clear();
            }
        }
        return toHexLower(md5Digest.digest());
    }

    /**
     * @return md5 string, lower case
     */
    public static String md5String(String source) {
        return source != null ? md5Bytes(source.getBytes()) : null;
    }

    /**
     * @return md5 string, lower case
     */
    public static synchronized String md5Bytes(byte[] bytes) {
        if (md5Digest == null || bytes == null) {
            return null;
        }
        md5Digest.update(bytes);
        // digest() both returns the hash and resets the shared digest for the next synchronized
        // caller.
        return toHexLower(md5Digest.digest());
    }
}
