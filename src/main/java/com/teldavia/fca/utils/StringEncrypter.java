package com.teldavia.fca.utils;

import com.tozny.crypto.android.AesCbcWithIntegrity;

/**
 * AES-CBC with HMAC-SHA256 string encryption: keys, encrypt and decryptString with SecretKeys and CipherTextIvMac,
 * as AesCbcWithIntegrity gives them.
 */
public class StringEncrypter extends AesCbcWithIntegrity {
}
