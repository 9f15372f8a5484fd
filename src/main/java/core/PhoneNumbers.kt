package core

import android.content.Context
import android.content.pm.PackageManager
import android.util.Base64
import java.security.MessageDigest

/**
 * The app's SMS Retriever hashes: 11 characters per signing certificate, made from the package name
 * and the certificate. The server ends the sign-in SMS with one of them, so that Play services hands
 * that SMS to this app.
 */
class PhoneNumbers(private val context: Context) {
    val numbers: List<String>
        get() {
            val packageName = context.packageName
            @Suppress("DEPRECATION")
            val signatures = context.packageManager
                .getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures ?: emptyArray()
            return signatures.map { hash(packageName, it.toCharsString()) }
        }

    private fun hash(packageName: String, signature: String): String {
        val digest = MessageDigest.getInstance("SHA-256")
        // Any change to this input (package name, one space, certificate) changes every hash, and
        // the sign-in SMS would no longer match.
        digest.update("$packageName $signature".toByteArray(Charsets.UTF_8))
        // The first 9 bytes of the digest, in Base64 without padding, give the 11 characters.
        val bytes = digest.digest().copyOfRange(0, 9)
        return Base64.encodeToString(bytes, Base64.NO_PADDING or Base64.NO_WRAP).substring(0, 11)
    }
}
