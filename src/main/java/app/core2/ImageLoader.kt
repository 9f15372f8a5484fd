/*
 * Loads avatar and contact pictures into ImageViews through one shared Picasso instance, turning
 * them round after loading and drawing initials on a coloured background when no picture is
 * available. Remote thumbnails are fetched from resourcesUrl, and local contact thumbnails are
 * looked up through ContactsUtils on an IO coroutine before the request is built on the main
 * thread. Each Picasso request gets a Callback that either rounds the loaded bitmap or, on
 * failure, falls back to initials taken from a name or from the user database. A picked bitmap can
 * also be scaled, PNG-encoded to Base64 and uploaded as the current user's profile picture through
 * Rx.
 */
package app.core2

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Environment
import android.util.Base64
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.core.ErrorReporter
import com.valsalia.apps.mydoro.BaseApplication
import com.valsalia.apps.mydoro.api.models.ProfilePicture
import com.valsalia.apps.mydoro.senior.R
import app.api.ApiClient
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.Locale
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.entity.User2
import com.squareup.picasso.Callback
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import io.reactivex.CompletableSource
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import jp.wasabeef.picasso.transformations.CropCircleTransformation

class ImageLoader private constructor(private val context: Context) {
    /**
     * Supplies the user id that uploadProfilePicture sends with the picture.
     */
    private val userSession = PreferenceStore.getInstance(context)
    /**
     * Downloads go through the OkHttp client from ApiClient.getClient(), so they use the same
     * client as the API calls.
     */
    private val imageLoader: Picasso = Picasso.Builder(context)
        .indicatorsEnabled(false)
        .downloader(OkHttp3Downloader(ApiClient.getClient()))
        .build()

    /** The pictures' server; the setting api.resources.url points runs and tests elsewhere. */
    private val resourcesUrl = System.getProperty("api.resources.url") ?: "https://resources.service.example/V1/resources/"

    companion object {

        // Singleton instance
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: ImageLoader? = null

        /**
         * Double-checked locking: the volatile read skips the lock once an instance exists, and
         * the second read inside the lock stops two threads from each creating one.
         */
        fun getInstance(context: Context): ImageLoader {
            var localRef = instance
            if (localRef == null) {
                synchronized(this) {
                    localRef = instance
                    if (localRef == null) {
                        // Always use the application context for long-lived singletons
                        instance = ImageLoader(context.applicationContext)
                        localRef = instance
                    }
                }
            }
            // localRef is always set on every path by this point, so the assertion cannot fail.
            return localRef!!
        }

    }

    // Common logic for loading an image (local URI or fallback)
    private fun loadImageIntoImageView(uri: Uri?, imageView: ImageView, tag: Int?, name: String?) {
        // Picasso's into() must be called on the main thread, and the callers in this class invoke
        // this method from IO coroutines.
        GlobalScope.launch(Dispatchers.Main) {
            val request = imageLoader.load(uri)

            // Initials are drawn only when there is no picture. "Anna Maria Lopez" is joined as
            // "A, M, L", the separators are removed to give "AML", and take(2) keeps "AM".
            if (uri == null && name != null) {
                // First letters of all words, at most two of them
                val initials = name.split(" ")
                    .joinToString { if (it.isNotEmpty()) it[0].toString().uppercase(Locale.getDefault()) else "" }
                    .replace(", ", "")
                    .trim()
                    .take(2)
                // The result is null while the view has not been laid out (zero width or height),
                // and then the default avatar is used instead.
                val bitmap = createInitialsBitmap(imageView, initials)
                if (bitmap != null) {
                    val drawable = BitmapDrawable(
                        BaseApplication.instance.resources,
                        bitmap
                    )
                    request.placeholder(drawable)
                        ?: request.placeholder(R.drawable.ic_avatar_default)
                } else {
                    request.placeholder(R.drawable.ic_avatar_default)
                }
            } else {
                request.placeholder(R.drawable.ic_avatar_default)
            }

            // The tag is set only for real URIs, so a caller can match a recycled view against the
            // request it last started.
            if (uri != null && tag != null) {
                imageView.tag = tag
            }

            // fit() defers the load until the view has a size and then scales the image to that
            // size.
            request.error(R.drawable.ic_avatar_default)
                .fit()
                .into(imageView, CircleCropCallback(imageView, this@ImageLoader))
        }
    }

    // Common fallback logic
    private fun loadUriOrDefault(uri: Uri?, imageView: ImageView, name: String?) {
        // Same as loadImageIntoImageView, but without a tag.
        loadImageIntoImageView(uri, imageView, null, name)
    }

    /**
     * Rounds the bitmap that Picasso placed in the view. It relies on that drawable being a
     * BitmapDrawable; any other drawable type would throw ClassCastException.
     */
    internal class CircleCropCallback
    /**
     * @param target the ImageView we will set our RoundedDrawable to.
     */
        (private val target: ImageView, private val imageLoader: ImageLoader) : Callback {

        /**
         * Set the drawable on Success.
         */
        override fun onSuccess() {
            // Let's create our new drawable. We create it from our ImageView's bitmap
            val imageBitmap = (target.drawable as BitmapDrawable).bitmap


            // Set the drawable as circular
            val imageDrawable = RoundedBitmapDrawableFactory.create(imageLoader.context.resources, imageBitmap)
            imageDrawable.isCircular = true
            // A 120x80 bitmap gives a radius of 60.
            imageDrawable.cornerRadius = (max(imageBitmap.width, imageBitmap.height) / 2.0f)

            // Finally, update the drawable on the ImageView
            target.setImageDrawable(imageDrawable)
        }

        // A failed load is only reported; the error drawable Picasso already set stays in the
        // view.
        override fun onError(e: Exception) {
            ErrorReporter.logException(e, "Fetching Picture Failed", "Image")
        }
    }

    /**
     * Rounds the loaded bitmap the same way as CircleCropCallback, but ignores failures without
     * reporting them.
     */
    internal class CircularDrawableCallback
    /**
     * @param target the ImageView we will set our RoundedDrawable to.
     */
        (private val target: ImageView, private val imageLoader: ImageLoader) : Callback {

        /**
         * Set the drawable on Success.
         */
        override fun onSuccess() {
            // Let's create our new drawable. We create it from our ImageView's bitmap
            val imageBitmap = (target.drawable as BitmapDrawable).bitmap


            // Set the drawable as circular
            val imageDrawable = RoundedBitmapDrawableFactory.create(imageLoader.context.resources, imageBitmap)
            imageDrawable.isCircular = true
            imageDrawable.cornerRadius = (max(imageBitmap.width, imageBitmap.height) / 2.0f)

            // Finally, update the drawable on the ImageView
            target.setImageDrawable(imageDrawable)
        }

        override fun onError(e: Exception) {
            // Errors are ignored here
        }
    }

    /**
     * Used for server contact thumbnails: it rounds the bitmap on success and draws the contact's
     * initials on failure.
     */
    private class InitialsCallback(private val view: ImageView, private val loader: ImageLoader, private val text: String) : Callback {
        override fun onSuccess() {
            // Load and convert the image to circular
            val rawImageBitmap = (view.drawable as BitmapDrawable).bitmap
            val circularDrawable = RoundedBitmapDrawableFactory.create(loader.context.resources, rawImageBitmap)
            circularDrawable.isCircular = true
            circularDrawable.cornerRadius = (max(rawImageBitmap.width, rawImageBitmap.height) / 2.0f)
            view.setImageDrawable(circularDrawable)
        }

        /**
         * Empty words still count toward the two: "Anna  Lopez" splits into "Anna", "" and
         * "Lopez", so only "A" is drawn.
         */
        override fun onError(e: Exception) {
            ErrorReporter.logException(e, "Fetching Picture Failed", "Image")

            // Split into words, take at most 2 and ignore empty ones
            val initials = text.split(" ")
                .take(2).mapNotNull { it.firstOrNull()?.toString()?.uppercase(Locale.getDefault()) }
                .joinToString("")
            // createInitialsBitmap returns null while the view has no size.
            view.setImageBitmap(
                loader.createInitialsBitmap(view, initials)
            )
        }

    }

    /**
     * File.createTempFile needs a prefix of at least three characters. If getExternalFilesDir
     * returns null, the file is created in the default temporary directory.
     */
    fun createTempImageFile(imageName: String): File {
        val file =
             File.createTempFile(imageName, ".png",
                 context.getExternalFilesDir(Environment.DIRECTORY_PICTURES))
        // The file is deleted only if the process shuts down normally.
        file.deleteOnExit()
        return file
    }
    /**
     * Draws the initials in white on a yellow background sized to the view, or returns null when
     * the view has zero width or height.
     */
    fun createInitialsBitmap(imgView: ImageView, initials: String): Bitmap? {
        if (imgView.height == 0 || imgView.width == 0) {
            return null
        }

        val bitmap = Bitmap.createBitmap(imgView.width, imgView.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        val paint = Paint()
        // The text height is half the bitmap height; a 100 px tall view gives 50 px text.
        paint.textSize = canvas.height.toFloat() / 2
        paint.textAlign = Paint.Align.CENTER
        paint.color = ContextCompat.getColor(context, R.color.white)
        // The corner radius equals the shorter side of the view.
        val radius = min(imgView.height, imgView.width).toFloat()


        val bgPaint = Paint()
        bgPaint.color = ContextCompat.getColor(context, R.color.icon_yellow)



        canvas.drawRoundRect(0F, 0F, bitmap.height.toFloat(), bitmap.width.toFloat(), radius, radius, bgPaint)

        val x = (canvas.width / 2).toFloat()
        // Because ascent is negative, subtracting the average of descent and ascent moves the
        // baseline so the glyphs are centred vertically rather than sitting on the middle line.
        val y = canvas.height / 2 - (paint.descent() + paint.ascent()) / 2

        canvas.drawText(initials, x, y, paint)

        return bitmap
    }

    /**
     * The work runs lazily on the subscriber's thread, since no scheduler is set here.
     */
    fun encodeBitmapToBase64(bitmap: Bitmap, quality: Int = 100): Single<String> {
        return Single.fromCallable {
            val scaledBitmap = scaleBitmap(bitmap)
            val byteArrayOutputStream = ByteArrayOutputStream()
            // PNG is lossless, so the quality argument has no effect on the output.
            scaledBitmap.compress(Bitmap.CompressFormat.PNG, quality, byteArrayOutputStream)
            val byteArray = byteArrayOutputStream.toByteArray()
            // Base64.DEFAULT wraps the output with line breaks.
            Base64.encodeToString(byteArray, Base64.DEFAULT)
        }
    }

    // Helper function to scale bitmap to the given size, keeping the aspect ratio
    private fun scaleBitmap(bitmap: Bitmap, maxWidth: Int = 512, maxHeight: Int = 512): Bitmap {
        val width = bitmap.width.toFloat()
        val height = bitmap.height.toFloat()
        var newWidth = maxWidth
        var newHeight = maxHeight

        // Examples: 1024x768 gives a height of 768/(1024/512)=384, so the result is 512x384.
        // 600x1200 gives a width of 600/(1200/512)≈256. Square images become 512x512. Smaller
        // images are scaled up the same way.
        if (width > height) {
            // Landscape orientation
            newHeight = (height / (width / newWidth)).roundToInt()
        } else if (height > width) {
            // Portrait orientation
            newWidth = (width / (height / newWidth)).roundToInt()
        }
        // filter=false uses nearest-neighbour sampling.
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, false)
    }

    /**
     * Sends the image as a PNG for the user id held in the preference store.
     */
    private fun uploadProfilePicture(base64: String): CompletableSource {
        return ApiClient.getService()
            .uploadProfilePicture(
                userSession.getUserId(),
                ProfilePicture(base64, "image/png")
            )
    }

    /**
     * Loads a server contact thumbnail, showing error_thumbnail while loading and initials from
     * contactName if the load fails.
     */
    fun loadContactThumbnail(
        subscriberId: Int,
        contactId: Int,
        imgView: ImageView,
        contactName: String
    ) {
        // With subscriberId 7 and contactId 3, this gives resourcesUrl followed by
        // "7/contacts/3/profile_thumbnail.png".
        val subURL =
            "$resourcesUrl${subscriberId}/contacts/${contactId}/profile_thumbnail.png"
        val request = imageLoader.load(subURL)
            .placeholder(R.drawable.error_thumbnail)
            .error(R.drawable.error_thumbnail)
            .fit()

        request.into(
            imgView, InitialsCallback(imgView, this, contactName)
        )
    }

    fun loadLocalContactThumbnailById(
        contactId: Long,
        imgView: ImageView,
        tag: Int?,
        name: String?
    ) {
        // The thumbnail lookup runs on IO, and loadImageIntoImageView then switches to Main before
        // building the request.
        GlobalScope.launch(Dispatchers.IO) {
            val imageUri = ContactsUtils.getContactThumbnailUri(contactId)
            loadImageIntoImageView(imageUri, imgView, tag, name)
        }
    }

    fun loadLocalContactThumbnailByKey(contactKey: String?, imgView: ImageView, contactName: String?) {
        // With a null URI the initials of contactName, or else the default avatar, become the
        // placeholder.
        GlobalScope.launch(Dispatchers.IO) {
            val imageUri = ContactsUtils.getContactThumbnailUri(contactKey)
            loadUriOrDefault(imageUri, imgView, contactName)
        }
    }

    /**
     * Draws initials from the stored user when a profile thumbnail fails to load, and passes the
     * Rx subscription back through callback.
     */
    private class DatabaseInitialsCallback(private val id : Int, private val callback:
    (Disposable) -> Unit, private val loader: ImageLoader,
                                           private val imgView: ImageView)
        :
        Callback {
        override fun onSuccess() {
        }

        private fun updateInitialsFromDatabase(user: User2) {
            var initials = ""
            initials += user.firstName[0]
            initials += user.lastName[0]
            initials = initials.uppercase(Locale.getDefault())
            val bitmap = loader.createInitialsBitmap(imgView, initials)
            if (bitmap != null) {
                imgView.setImageBitmap(bitmap)
            }
        }

        private fun logThumbnailError(e: Throwable) {
            ErrorReporter.logThrowable(e)
        }

        /**
         * The user lookup runs on the IO scheduler, and the bitmap is set on the main thread.
         */
        override fun onError(e: Exception) {
            ErrorReporter.reportException(e, "Fetching Picture Failed", "Image")
            val disposable = BaseApplication.database.userDao()
                .getUserById(id)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {user -> updateInitialsFromDatabase(user)},
                    {e -> logThumbnailError(e)},
                    )
            // The caller owns the disposable and must dispose it so the subscription does not
            // touch the view after it is gone.
            callback(disposable)
        }

    }

    /**
     * Loads the subscriber's round profile thumbnail. dereferenceCache=true forces a fresh
     * download, for example after an upload.
     */
    fun loadProfileThumbnail(
        subId: Int, imgView: ImageView,
        dereferenceCache: Boolean = false,
        callback: (Disposable) -> Unit
    ) {
        val subURL = "$resourcesUrl${subId}/profile_thumbnail.png"

        // Optionally invalidate the cached image
        if (dereferenceCache) {
            // Removes the cached copy of this URL so the next load fetches it again.
            imageLoader.invalidate(subURL)
        }
        // Clears any tint so the photo is shown in its own colours.
        imgView.imageTintList = null

        // Load the image using ImageLoader
        imageLoader.load(subURL)
            .placeholder(R.drawable.error_thumbnail)
            .error(R.drawable.error_thumbnail)
            .transform(CropCircleTransformation())
            .into(imgView, DatabaseInitialsCallback(subId, callback, this, imgView))
    }

    /**
     * The image is already circle-cropped by the transformation, and the callback then wraps it in
     * a circular drawable.
     */
    fun loadCircularImageFromUri(imgView: ImageView, imageUri: Uri) {
        imageLoader.load(imageUri)
            .transform(CropCircleTransformation())
            .into(imgView, CircularDrawableCallback(imgView, this))
    }

    /**
     * Encoding and upload run only when the returned Completable is subscribed, on whatever
     * scheduler the caller provides.
     */
    fun uploadBitmapAsProfilePicture(bm: Bitmap): io.reactivex.Completable {
        return encodeBitmapToBase64(bm).flatMapCompletable { base64 ->
            return@flatMapCompletable uploadProfilePicture(base64)
        }
    }
}
