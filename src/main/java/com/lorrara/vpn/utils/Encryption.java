/*
 * Turns text into a Base64 string that carries its own random 12-byte IV, and back again. Encrypt
 * and Decrypt share GetCipher and one fixed key, so Decrypt can read only what was sealed under
 * that same key.
 */
package com.lorrara.vpn.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the locally cached data with AES-GCM. The text is Base64 of the random IV followed by
 * the sealed bytes, so Decrypt throws for any text that Encrypt did not make.
 */
public class Encryption {
    private static final SecretKeySpec KEY = new SecretKeySpec(
            "lorrara-vpn-key!".getBytes(StandardCharsets.UTF_8), "AES");
    private static final int IV_LENGTH = 12;

    public static String Encrypt(String text) throws GeneralSecurityException {
        byte[] iv = new byte[IV_LENGTH];
        new SecureRandom().nextBytes(iv);
        byte[] sealed = GetCipher(Cipher.ENCRYPT_MODE, iv)
                .doFinal(text.getBytes(StandardCharsets.UTF_8));
        // For "hi", the sealed part is 2 bytes plus the 16-byte GCM tag. The data is then 30 bytes
        // and the Base64 text 40 characters.
        byte[] data = new byte[IV_LENGTH + sealed.length];
        System.arraycopy(iv, 0, data, 0, IV_LENGTH);
        System.arraycopy(sealed, 0, data, IV_LENGTH, sealed.length);
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static String Decrypt(String text) throws GeneralSecurityException {
        byte[] data = Base64.decode(text, Base64.NO_WRAP);
        if (data.length < IV_LENGTH)
            throw new GeneralSecurityException("Not an encrypted text");
        // The whole array goes in as the IV source, and GetCipher reads only its first IV_LENGTH
        // bytes. The rest is decrypted and its tag checked, so altered text throws
        // AEADBadTagException.
        byte[] plain = GetCipher(Cipher.DECRYPT_MODE, data)
                .doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
        return new String(plain, StandardCharsets.UTF_8);
    }

    private static Cipher GetCipher(int mode, byte[] iv) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // The tag is 128 bits. Offset 0 and length IV_LENGTH let a caller pass a longer buffer
        // that starts with the IV.
        cipher.init(mode, KEY, new GCMParameterSpec(128, iv, 0, IV_LENGTH));
        return cipher;
    }
}
