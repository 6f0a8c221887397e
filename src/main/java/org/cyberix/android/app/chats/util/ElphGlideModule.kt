/*
 * Sets up Glide so that GlideUrl images are fetched through an OkHttp client built from the stored
 * server URL and the chats certificate path, SVG streams are decoded to PictureDrawable, and
 * String models go to a data URL loader.
 */
package org.cyberix.android.app.chats.util

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.PictureDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.DataUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import java.io.InputStream
import org.cyberix.android.app.certificate.getSelfSignedOkHttpClient
import org.cyberix.android.app.certificate.utils.getCertificatePathForChats
import com.caverock.androidsvg.SVG
import org.cyberix.android.app.utils.svg_converter.svg_render.SvgDecoder
import org.cyberix.android.app.utils.svg_converter.svg_render.SvgDrawableTranscoder

/** Кастомный загрузчик фото с поддержкой сертификатов */
@GlideModule
class ElphGlideModule : AppGlideModule() {

    /**
     * Returning false stops Glide from scanning the manifest for module declarations.
     */
    override fun isManifestParsingEnabled(): Boolean {
        return false
    }

    @SuppressLint("MissingSuperCall")
    override fun registerComponents(
        context: Context,
        glide: Glide,
        registry: Registry,
    ) {
        // A missing key yields the empty default, so the non-null assertion does not throw here.
        val url =
            context.getSharedPreferences("org.cyberix.android.app.chats", Context.MODE_PRIVATE)
                .getString("USER_SERVER_URL", "")!!
        val okClient = getSelfSignedOkHttpClient(url, getCertificatePathForChats().toString())
        // replace removes the default GlideUrl loaders, so network images are fetched only through
        // okClient.
        registry.replace(GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoader.Factory(okClient))
        // SVG support takes two steps: the appended decoder turns a stream into an SVG, and the
        // transcoder turns that SVG into a PictureDrawable when a drawable is requested.
        registry
            .register(SVG::class.java, PictureDrawable::class.java, SvgDrawableTranscoder())
            .append(InputStream::class.java, SVG::class.java, SvgDecoder())

        // Регистрируем DataUrlLoader для обработки base64
        val dataUrlLoaderFactory = DataUrlLoader.StreamFactory<java.lang.String>()
        // replace also drops the other String-to-stream loaders, leaving DataUrlLoader to handle
        // String models such as base64 data URIs.
        glide.registry.replace(
            java.lang.String::class.java,
            InputStream::class.java,
            dataUrlLoaderFactory
        )
    }
}
