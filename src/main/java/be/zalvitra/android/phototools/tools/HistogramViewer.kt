/*
 * Lets the user pick an image and decodes a downsampled copy. The copy is scaled so its longer
 * side fits 320 pixels, and that same bitmap goes to both the preview ImageView and the
 * HistogramView. The pick button starts a chooser whose result returns to onActivityResult with
 * SELECT_FOR_HISTOGRAM. There the old bitmap is detached and recycled, the new one is decoded and
 * resized, and both views are invalidated. Errors anywhere in that path go to
 * CommonUtils.handleError. mBitmap is shared by both views and recycled in onDestroy.
 */
package be.zalvitra.android.phototools.tools

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Parcelable
import android.provider.MediaStore
import android.view.View
import android.widget.Button
import android.widget.ImageView
import be.zalvitra.android.phototools.R
import be.zalvitra.android.phototools.template.ToolTemplateActivity
import be.zalvitra.android.phototools.view.HistogramView
import be.zalvitra.android.utils.CommonUtils

class HistogramViewer : ToolTemplateActivity() {

    private lateinit var btn_pick_image: Button
    private lateinit var histogram_graph: HistogramView
    private lateinit var histogram_image: ImageView

    /**
     * Bitmap shown by histogram_image and passed to histogram_graph. Replacing it means detaching
     * the old one from the preview and recycling it first.
     */
    private var mBitmap: Bitmap? = null

    override fun onCreateView(): Int {
        return R.layout.histogram
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // initialize views
        btn_pick_image = findViewById(R.id.btn_pick_image)
        histogram_graph = findViewById(R.id.histogram_graph)
        histogram_image = findViewById(R.id.histogram_image)

        // setup actions
        btn_pick_image.setOnClickListener {
            // let's select some images
            val intent = Intent()
            intent.type = "image/*"
            intent.action = Intent.ACTION_GET_CONTENT
            // Added to the chooser as an extra choice, so the gallery sits beside the
            // ACTION_GET_CONTENT apps.
            val externalStorageIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            externalStorageIntent.type = "image/*"
            val chooser = Intent.createChooser(intent, "Select Image")
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf<Parcelable>(externalStorageIntent))

            startActivityForResult(chooser, SELECT_FOR_HISTOGRAM)
        }
    }

    /*-- onActivityResult - when user selects an image --*/
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // resultCode isn't checked, so any return for this request code is handled. A null data
        // Intent shows the no-image message.
        if (requestCode == SELECT_FOR_HISTOGRAM) {
            try {
                if (data == null) {
                    templateActivity.showMessage(resources.getString(R.string.err_no_image_selected))
                    return
                }

                if (mBitmap != null) {
                    // The view lets go of it first, so a failed pick leaves no recycled bitmap to draw.
                    histogram_image.setImageBitmap(null)
                    mBitmap!!.recycle()
                }
                val options = BitmapFactory.Options()
                options.inSampleSize = 10

                // A null URI throws here, and a failed decode leaves mBitmap null so the !! below
                // throws; both end in the catch. Sampling by 10 acts as 8, so 4000x3000 decodes to
                // 500x375.
                mBitmap = activity.contentResolver.openInputStream(data.data!!)?.use {
                    BitmapFactory.decodeStream(it, null, options)
                }

                // scale down to fit within the region, keeping the aspect ratio
                val sizeOfRegion = 320
                val imageHeight = mBitmap!!.height
                val imageWidth = mBitmap!!.width
                // The longer side becomes 320 and the other shrinks in proportion with integer
                // division: 500x375 becomes 320x240, and 375x500 becomes 240x320. Images at most
                // 320 on both sides are kept as decoded.
                if (imageHeight > sizeOfRegion || imageWidth > sizeOfRegion) {
                    if (imageHeight > imageWidth) {
                        // Filtering is off, so the scaled copy is sampled without smoothing.
                        mBitmap = Bitmap.createScaledBitmap(mBitmap!!, imageWidth * sizeOfRegion / imageHeight, sizeOfRegion, false)
                    } else {
                        mBitmap = Bitmap.createScaledBitmap(mBitmap!!, sizeOfRegion, imageHeight * sizeOfRegion / imageWidth, false)
                    }
                }

                histogram_image.setImageBitmap(mBitmap)
                histogram_image.invalidate()

                // The histogram view receives the same bitmap object that the preview shows.
                histogram_graph.setBitmap(mBitmap)
                histogram_graph.invalidate()

            } catch (e: Exception) {
                CommonUtils.handleError(applicationContext, "PhotoTools", "Problem loading image from gallery", e)
            }

        }
    }

    /**
     * Frees the shared bitmap's pixels once the screen is destroyed.
     */
    public override fun onDestroy() {
        super.onDestroy()
        if (mBitmap != null) {
            mBitmap!!.recycle()
        }
    }

    override fun getToolbarText(): String {
        return getString(R.string.title_histogram_viewer)
    }

    companion object {
        /**
         * Request code matched in onActivityResult to recognise the image pick.
         */
        protected val SELECT_FOR_HISTOGRAM = 100
    }
}
