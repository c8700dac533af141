package be.zalvitra.android.phototools.domain

import java.util.HashMap

/**
 * Title defaults to the class's simple name. toString turns a null title into an empty string.
 */
data class PhotoTool(
        val clazz: Class<*>,
        val title: String? = clazz.simpleName,
        val extras: Map<String, Any>? = HashMap<String, Any>() // Mutable to be able to add stuff inside
) : Tool() {
    override fun toString() = title ?: ""
}
