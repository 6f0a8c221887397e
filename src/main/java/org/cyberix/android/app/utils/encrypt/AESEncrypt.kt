package org.cyberix.android.app.utils.encrypt

import java.security.Key
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec

/** AES keys and IVs for encrypted chat pushes, and decryption of their payload. */
object AESEncrypt {
    const val DEFAULT_AES_ALGORITHM = "AES/CBC/PKCS5Padding"
    const val AES_KEY_SIZE = 256

    @JvmStatic
    fun generateKey(size: Int): SecretKey = KeyGenerator.getInstance("AES").apply { init(size) }.generateKey()

    @JvmStatic
    fun generateIv() = IvParameterSpec(ByteArray(16).also { SecureRandom().nextBytes(it) })

    @JvmStatic
    fun decrypt(algorithm: String, cipherText: ByteArray, key: Key, iv: IvParameterSpec): String =
        Cipher.getInstance(algorithm).run {
            init(Cipher.DECRYPT_MODE, key, iv)
            String(doFinal(cipherText), Charsets.UTF_8)
        }

    @JvmStatic
    fun bytesToHex(bytes: ByteArray) = bytes.joinToString("") { "%02x".format(it) }

    @JvmStatic
    fun hexStringToByteArray(hex: String) = hex.chunked(2).map { it.toInt(16).toByte() }.toByteArray()
}
