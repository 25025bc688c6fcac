/*
 * Encrypts and decrypts with AES in GCM mode using a 128-bit tag. encrypt takes the key, IV and
 * AAD as given and returns ciphertext with the tag appended. Both decrypt overloads expect Base64
 * text whose first 12 bytes are the IV. The String-key overload Base64-decodes the key and
 * delegates to the byte-array overload. That overload returns null when the key or data is null
 * and can optionally drop the first 16 plaintext bytes.
 */
package network

import encoding.decodeBase64

import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

interface AesGcmCipher {
    @Throws(
        NoSuchPaddingException::class,
        NoSuchAlgorithmException::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class
    )
    fun encrypt(key: SecretKey, data: String, iv: ByteArray, aad: ByteArray): ByteArray?

    @Throws(
        NoSuchPaddingException::class,
        NoSuchAlgorithmException::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class
    )
    fun decrypt(key: String, data: String, trim16: Boolean): ByteArray?

    @Throws(
        NoSuchPaddingException::class,
        NoSuchAlgorithmException::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class
    )
    fun decrypt(key: ByteArray?, data: String, trim16: Boolean): ByteArray?

    object DefaultAesGcmCipher : AesGcmCipher {

        @Throws(
            NoSuchPaddingException::class,
            NoSuchAlgorithmException::class,
            InvalidAlgorithmParameterException::class,
            InvalidKeyException::class,
            BadPaddingException::class,
            IllegalBlockSizeException::class
        )
        override fun encrypt(
            key: SecretKey,
            data: String,
            iv: ByteArray,
            aad: ByteArray
        ): ByteArray? {
            // Kotlin's toByteArray encodes as UTF-8.
            val content = data.toByteArray()
            // The tag length is given in bits. GCM needs a distinct IV for every encryption under
            // the same key.
            val specI = GCMParameterSpec(128, iv)
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            cipher?.apply {
                init(Cipher.ENCRYPT_MODE, key, specI)
                // AAD must be passed before doFinal. decrypt below passes no AAD, so it only
                // authenticates data that was sealed with empty AAD.
                updateAAD(aad)
                return doFinal(content)
            }
            return null
        }

        @Throws(
            NoSuchPaddingException::class,
            NoSuchAlgorithmException::class,
            InvalidAlgorithmParameterException::class,
            InvalidKeyException::class,
            BadPaddingException::class,
            IllegalBlockSizeException::class
        )
        override fun decrypt(key: String, data: String, trim16: Boolean): ByteArray? {
            val keySetBytes = key.decodeBase64()
            return decrypt(keySetBytes, data, trim16)
        }

        @Throws(
            NoSuchPaddingException::class,
            NoSuchAlgorithmException::class,
            InvalidAlgorithmParameterException::class,
            InvalidKeyException::class,
            BadPaddingException::class,
            IllegalBlockSizeException::class
        )
        override fun decrypt(key: ByteArray?, data: String, trim16: Boolean): ByteArray? {
            // the IV is stored in the first 12 bytes.
            val dataBytes = data.decodeBase64()
            // This stays null when the key is null or the data fails to decode, so the method
            // returns null without touching the cipher.
            var result: ByteArray? = null
            if (null != key && null != dataBytes) {
                val specK = SecretKeySpec(key, "AES")
                // The IV is read in place from bytes 0 to 11 of the decoded data, with no copy.
                val specI = GCMParameterSpec(128, dataBytes, 0, 12)
                val cipher = Cipher.getInstance("AES/GCM/NoPadding")
                cipher?.apply {
                    init(Cipher.DECRYPT_MODE, specK, specI)
                    // The tag sits at the end of the input, so 40 decoded bytes give 12 IV bytes
                    // and 28 cipher bytes, which yield 12 plaintext bytes. A failed tag check
                    // throws a BadPaddingException subtype instead of returning.
                    result = doFinal(dataBytes, 12, dataBytes.size - 12)
                }
            }
            if (null == result) return result
            // With trim16, a 50-byte plaintext becomes 34 bytes. A plaintext shorter than 16 bytes
            // makes copyOfRange throw.
            return if (trim16) result!!.copyOfRange(16, result!!.size) else result
        }
    }
}
