/*
 * Computes the lowercase hex SHA-256 of this app's first signing certificate, using the package
 * manager path that suits the running Android version. Returns null instead of throwing when
 * nothing can be read.
 */
package com.minovex.game.mobile.func.game.bean;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.util.Log;

import com.minovex.game.mobile.MyApplication;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashBean {
    public static String getAppSignatureHash() {
        try {
            // Android P and later expose signers through signingInfo, which needs
            // GET_SIGNING_CERTIFICATES; older releases fill the signatures array only when
            // GET_SIGNATURES is passed.
            int getSignaturesFlags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                    ? PackageManager.GET_SIGNING_CERTIFICATES
                    : PackageManager.GET_SIGNATURES;

            Context context = MyApplication.getContext();
            String packageName = context.getPackageName();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, getSignaturesFlags);

            Signature[] signatures = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                signatures = packageInfo.signingInfo.getApkContentsSigners();
            } else {
                signatures = packageInfo.signatures;
            }
            if (signatures == null || signatures.length == 0) {
                Log.w("SignatureHash", "No signatures found");
                return null;
            }

            // Only the first signer is hashed, so with several signers the result depends on their
            // order.
            Signature signature = signatures[0];
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hashBytes = digest.digest(signature.toByteArray());
            StringBuilder hexString = new StringBuilder();
            for (byte b : hashBytes) {
                // Each byte becomes two lowercase hex digits, keeping a leading zero, so the
                // 32-byte digest gives a 64-character string.
                hexString.append(String.format("%02x", b));
            }
            return hexString.toString();

        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            return null;
        } catch (Exception e) {
            Log.e("SignatureHash", "Unexpected error: " + e.getMessage(), e);
            return null;
        }
    }
}
