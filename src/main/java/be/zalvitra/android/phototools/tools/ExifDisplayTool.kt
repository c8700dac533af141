/*
 * Lets the user pick an image, then shows its EXIF entries as text along with a downsampled
 * preview. The button opens a chooser that combines a content picker with the media gallery. The
 * pick returns through onActivityResult, which runs readMetaData and then displayImage on the
 * returned URI. Any failure there, including an image whose metadata isn't JPEG metadata, lands in
 * one catch that shows a message and logs the error. mBitmap holds the current preview and is
 * recycled when it is replaced and in onDestroy.
 */
package be.zalvitra.android.phototools.tools

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import be.zalvitra.android.phototools.R
import be.zalvitra.android.phototools.template.ToolTemplateActivity
import org.apache.sanselan.ImageReadException
import org.apache.sanselan.Sanselan
import org.apache.sanselan.formats.jpeg.JpegImageMetadata
import java.io.IOException

class ExifDisplayTool : ToolTemplateActivity() {

    private lateinit var buttonSubmit: Button
    private lateinit var resultLightmeter: TextView
    private lateinit var imagePreview: ImageView

    /**
     * Preview decoded by displayImage. It is null until a decode succeeds, and becomes null again
     * when a later decode returns nothing.
     */
    private var mBitmap: Bitmap? = null

    override fun getToolbarText(): String {
        return getString(R.string.title_image_exif_reader)
    }

    override fun onCreateView(): Int {
        return R.layout.exif_reader
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // initialize views
        buttonSubmit = findViewById(R.id.buttonSubmit)
        resultLightmeter = findViewById(R.id.resultLightmeter)
        imagePreview = findViewById(R.id.imagePreview)

        // setup actions
        buttonSubmit.setOnClickListener {

            // let's select some images
            val intent = Intent()
            intent.type = "image/*"
            intent.action = Intent.ACTION_GET_CONTENT
            // Offered as an extra entry in the chooser, so the gallery appears beside the apps
            // that answer ACTION_GET_CONTENT.
            val externalStorageIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            externalStorageIntent.type = "image/*"
            val chooser = Intent.createChooser(intent, "Select Image")
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf<Parcelable>(externalStorageIntent))

            // The result comes back to onActivityResult tagged with SELECT_PICTURE.
            startActivityForResult(chooser, SELECT_PICTURE)

        }
    }

    // we're being returned with the data...
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // A cancelled or failed pick, or any other request code, is ignored without a message.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_PICTURE) {

                try {
                    if (data == null) {
                        templateActivity.showMessage(resources.getString(R.string.err_no_image_selected))
                        return
                    }

                    val imageUri = data.data

                    // A result with no URI does nothing. readMetaData runs first, so if it throws,
                    // the preview keeps the previous image.
                    if (imageUri != null) {
                        readMetaData(imageUri)
                        displayImage(imageUri)
                    }

                } catch (e: Exception) {
                    templateActivity.showMessage("Problem loading image from gallery")
                    Log.d("PhotoTools", "Problem loading image from gallery", e)
                }

            }
        }
    }

    /**
     * Get the absolute path of a given URI, using the deprecated managedQuery.
     *
     * @param uri a content:uri referring to an image via the file manager
     * @return An absolute file path to the image.
     */
    fun getPath(uri: Uri): String? {
        val projection = arrayOf(MediaStore.Images.Media.DATA)
        val cursor = activity.managedQuery(uri, projection, null, null, null)

        if (cursor != null) {
            val columnIndex = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            cursor.moveToFirst()
            return cursor.getString(columnIndex)
        } else
            return null
    }

    /**
     * Reads metadata from an image using Sanselan library. Output
     * is written to a text view.
     *
     * @param imageUri - uri of the image file
     */
    @Throws(IOException::class, ImageReadException::class)
    private fun readMetaData(imageUri: Uri) {

        val input = activity.contentResolver.openInputStream(imageUri)
        // The whole stream is read into memory, and use closes it before parsing.
        val metadata = Sanselan.getMetadata(input?.use { it.readBytes() })

        // If the parsed metadata isn't JpegImageMetadata, the cast throws, and the exception goes
        // up to the catch in onActivityResult.
        val jpegMetadata = metadata as JpegImageMetadata

        var text = ""
        // Each item is appended as its string form after a newline, so the text starts with a
        // blank line. With no items, the view is cleared.
        for (exifItem in jpegMetadata.items) {
            text = text + "\n" + exifItem
        }

        resultLightmeter.text = text
    }

    private fun displayImage(imageUri: Uri) {

        // Recycle the old preview before decoding the next one, which frees its pixel memory.
        if (mBitmap != null) {
            mBitmap!!.recycle()
        }

        val options = BitmapFactory.Options()
        // The decoder rounds the factor down to a power of two, so 10 acts as 8. For example, a
        // 4000x3000 photo decodes to 500x375.
        options.inSampleSize = 10
        // If the stream can't be opened or decoded, mBitmap becomes null and the preview is
        // cleared.
        mBitmap = activity.contentResolver.openInputStream(imageUri)?.use {
            BitmapFactory.decodeStream(it, null, options)
        }
        imagePreview.setImageBitmap(mBitmap)
    }

    public override fun onDestroy() {
        super.onDestroy()
        if (mBitmap != null) {
            mBitmap!!.recycle()
        }
    }

    companion object {
        /**
         * Request code matched in onActivityResult to recognise the image pick.
         */
        protected val SELECT_PICTURE = 1

        val IMAGE_URL = "image-url"
    }

}
