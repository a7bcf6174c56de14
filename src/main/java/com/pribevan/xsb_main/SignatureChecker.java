/*
 * Computes fingerprints of the running package's signing certificate and compares them with
 * expected values read from string resources, so callers can tell whether the package was signed
 * with a different key. The expected MD5 and SHA-1 strings are loaded once, when the class
 * initialises. getAppMd5 and getAppSha1 derive the current values from PackageManager and format
 * them through bytesToHex as colon-separated uppercase hex. The isMd5Valid and isSha1Valid methods
 * then compare each pair with TextUtils.equals.
 */
package com.pribevan.xsb_main;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.List;

public class SignatureChecker {

    /**
     * Both expected values are read during class initialisation, so
     * XSBCoreApplication.getInstance() must already return the application when SignatureChecker
     * is first touched; the resource strings must use the same colon-separated uppercase format
     * that bytesToHex produces, or the comparisons fail.
     */
    private static final String appMd5 = XSBCoreApplication.getInstance().getString(R.string.app_md5);
    private static final String appSha1 = XSBCoreApplication.getInstance().getString(R.string.app_sha1);

    private SignatureChecker() {

    }

    /**
     * Formats each byte as two uppercase hex digits joined by ':', with no trailing separator; an
     * empty array gives an empty string.
     */
    private static String bytesToHex(byte[] bytes) {
        //单线程，使用StringBuilder
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {

            // toHexString widens the byte to a sign-extended int, so a negative byte comes out as
            // eight digits: byte -1 gives "ffffffff", which is trimmed below to "ff", while byte
            // 10 gives "a", which is padded to "0a"; the bytes 0x0A, 0xFF therefore become
            // "0A:FF".
            String str = Integer.toHexString(bytes[i]);
            int len = str.length();
            if (len == 1) {
                str = "0" + str;
            }
            if (len > 2) {
                str = str.substring(len - 2, len);
            }
            sb.append(str.toUpperCase());

            if (i < bytes.length - 1) {
                sb.append(':');
            }
        }

        return sb.toString();

    }

    private boolean verifyMd5(Context context) {

        return isMd5Valid(context);
    }

    /**
     * Returns a new instance on each call; the checks only read static fields, so any instance
     * behaves the same.
     */
    public static SignatureChecker getInstance() {
        return new SignatureChecker();
    }

    /**
     * Scans every installed package for the caller's own package name and hashes the raw bytes of
     * its first signature with MD5; it returns an empty string when the package is not in the list
     * or MD5 is unavailable, which then fails the comparison in isMd5Valid.
     */
    public static String getAppMd5(Context context) {

        PackageManager manager = context.getPackageManager();
        List<PackageInfo> list = manager.getInstalledPackages(PackageManager.GET_SIGNATURES);
        for (PackageInfo info : list) {
            if (info.packageName.equals(context.getPackageName())) {
                try {
                    MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                    messageDigest.update(info.signatures[0].toByteArray());
                    byte[] result = messageDigest.digest();
                    return bytesToHex(result);

                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }

            }
        }
        return "";
    }

    /**
     * 获取应用的SHA1值
     */
    public static String getAppSha1(Context context) {
        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Unlike the MD5 path, the SHA-1 digest is taken over the certificate's encoded form after
        // parsing it as X.509, then formatted by bytesToHex; if the digest or encoding step
        // throws, null is returned.
        byte[] cert = packageInfo.signatures[0].toByteArray();
        InputStream input = new ByteArrayInputStream(cert);
        CertificateFactory cf = null;
        try {
            cf = CertificateFactory.getInstance("X509");

        } catch (Exception e) {
            e.printStackTrace();
        }
        X509Certificate c = null;
        try {
            c = (X509Certificate) cf.generateCertificate(input);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String hexString = null;
        try {
            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] publicKey = md.digest(c.getEncoded());
            hexString = bytesToHex(publicKey);
        } catch (NoSuchAlgorithmException e1) {
            e1.printStackTrace();
        } catch (CertificateEncodingException e) {
            e.printStackTrace();
        }

        return hexString;
    }

    /**
     * 通过sha1验证应用签名是否被修改
     *
     * @return true 没被修改 反之
     */
    public boolean isSha1Valid(Context context) {

        return TextUtils.equals(appSha1, getAppSha1(context));
    }

    /**
     * 通过MD5验证应用签名是否被修改
     *
     * @return true 没被修改 false 被修改
     */
    public boolean isMd5Valid(Context context) {
        String md5 = getAppMd5(context);
        return TextUtils.equals(appMd5, md5);
    }


}
