package novi.bluebrown.library.utils

import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Encrypts short secrets (the auto-login token) with a key derived from a device value, so the
 * stored copy is useless elsewhere. The text is AES-GCM with its IV in front, in Base64.
 */
class CryptoManager {

    fun encrypt(text: String, key: String): String? = runCatching {
        val iv = ByteArray(IV_SIZE).also { SecureRandom().nextBytes(it) }
        val cipher = cipher(Cipher.ENCRYPT_MODE, key, iv)
        Base64.getEncoder().encodeToString(iv + cipher.doFinal(text.toByteArray(Charsets.UTF_8)))
    }.getOrNull()

    /**
     * Null when text was not encrypted with key.
     */
    fun decrypt(text: String, key: String): String? = runCatching {
        val data = Base64.getDecoder().decode(text)
        val cipher = cipher(Cipher.DECRYPT_MODE, key, data.copyOfRange(0, IV_SIZE))
        String(cipher.doFinal(data.copyOfRange(IV_SIZE, data.size)), Charsets.UTF_8)
    }.getOrNull()

    private fun cipher(mode: Int, key: String, iv: ByteArray): Cipher {
        val secret = SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(key.toByteArray(Charsets.UTF_8)), "AES")
        return Cipher.getInstance("AES/GCM/NoPadding").apply { init(mode, secret, GCMParameterSpec(128, iv)) }
    }

    private companion object {
        const val IV_SIZE = 12
    }
}
