package app.core2

import okhttp3.MediaType
import okhttp3.ResponseBody
import retrofit2.Response
import java.util.Date

/**
 * Factory for common [Response] error objects.
 */
object NetworkErrors {

    /**
     * A fixed date far in the past.
     */
    val earliestDate: Date = Date(-5369241600000L)

    /**
     * Creates an error [Response] indicating no network is available.
     */
    fun <T> createNoNetworkError(): Response<T> {
        // 499 is the error code used for "no network"
        return Response.error(
            499,
            ResponseBody.create(MediaType.parse("text/plain"), "No network")
        )
    }
}
