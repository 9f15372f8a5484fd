package com.valsalia.apps.mydoro.settings.personalinformation

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.core2.ImageLoader
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Gets a new profile picture from the gallery or the camera for the fragment, uploads it through
 * [ImageLoader.uploadBitmapAsProfilePicture] and tells the listener how the upload went. The
 * upload is disposed when the fragment is destroyed.
 */
class ImageHelper(private val fragment: Fragment, private val listener: ImageHelperListener) : LifecycleObserver {

    interface ImageHelperListener {
        fun onUploadStarted()
        fun onUploadSucceeded()
        fun onUploadFailed(throwable: Throwable)
    }

    private var photoUri: Uri? = null
    private var upload: Disposable? = null

    init {
        // The camera app may outlast this fragment (a rotation, or the process ended), so the
        // address the photo is written to is kept in the fragment's saved state.
        fragment.savedStateRegistry.registerSavedStateProvider(KEY_PHOTO_URI) { bundleOf(KEY_PHOTO_URI to photoUri) }
        photoUri = fragment.savedStateRegistry.consumeRestoredStateForKey(KEY_PHOTO_URI)?.getParcelable(KEY_PHOTO_URI)
    }

    fun pickImage() {
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        fragment.startActivityForResult(intent, REQUEST_GALLERY)
    }

    fun takePhoto() {
        val context = fragment.requireContext()
        val file = ImageLoader.getInstance(context).createTempImageFile("profile_picture")
        val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
        photoUri = uri
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, uri)
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        fragment.startActivityForResult(intent, REQUEST_CAMERA)
    }

    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK) return
        val uri = when (requestCode) {
            REQUEST_GALLERY -> data?.data
            REQUEST_CAMERA -> photoUri
            else -> return
        } ?: return
        val context = fragment.requireContext()
        val bitmap = context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) } ?: return
        listener.onUploadStarted()
        upload = ImageLoader.getInstance(context).uploadBitmapAsProfilePicture(bitmap)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(listener::onUploadSucceeded, listener::onUploadFailed)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        upload?.dispose()
    }

    companion object {
        const val REQUEST_GALLERY = 4301
        const val REQUEST_CAMERA = 4302
        private const val KEY_PHOTO_URI = "photo_uri"
    }
}
