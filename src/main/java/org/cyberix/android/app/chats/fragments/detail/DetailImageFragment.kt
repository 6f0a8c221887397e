package org.cyberix.android.app.chats.fragments.detail

import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import chat.rocket.common.model.Token
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import org.cyberix.android.app.chats.di.ChatsModule
import org.cyberix.android.app.chats.fragments.util.DetailFileArg
import org.cyberix.android.app.chats.fragments.util.createFragmentBundle
import org.cyberix.android.app.chats.util.getGlideUrl
import org.cyberix.android.app.chats.util.userAvatarDiskKeyStrategy
import org.cyberix.android.app.ip_phone.R
import org.cyberix.android.app.ip_phone.databinding.FragmentDetailImageBinding
import org.cyberix.android.app.logging.Logger

/**
 * Fragment-manager tag used when showing the dialog; logging uses TAG from the companion object
 * instead.
 */
private const val TAG_DETAIL_IMAGE_FRAGMENT = "DetailImageFragment"

/**
 * Фрагмент с нативным просмотрщиком изображений
 */
class DetailImageFragment : BaseDetailFileFragment() {
    private lateinit var binding: FragmentDetailImageBinding
    object Instance {
        private val instance = DetailImageFragment()
        fun setOnDetachCallback(onDetachCallback: () -> Unit) {
            instance.onDetachCallback = onDetachCallback
        }
        fun show(fragmentManager: FragmentManager, arg: DetailFileArg) {
            instance.apply {
                // The shared instance is skipped while it is already added, since showing an added
                // fragment again would throw. A second request made during display is dropped
                // along with its arg.
                if (!this.isAdded) {
                    arguments = createFragmentBundle(arg)
                    show(fragmentManager, TAG_DETAIL_IMAGE_FRAGMENT)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without a parent because the dialog supplies the window.
        binding = FragmentDetailImageBinding.inflate(inflater, null, false)
        return binding.root
    }

    private val requestListener  = object : RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            Logger.e(TAG, "Error load image from ChatDetailActivity: ${e?.localizedMessage}")

            if (::binding.isInitialized) {
                binding.tvErrorLoadImage.visibility = View.VISIBLE
            } else {
                Logger.e(TAG, "ViewBinding not initialized")
            }
            // Returning false lets Glide go on to hand the failure to the target as usual; the
            // listener only adds the error label.
            return false
        }

        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            if (::binding.isInitialized) {
                binding.tvErrorLoadImage.visibility = View.GONE
            } else {
                Logger.e(TAG, "ViewBinding not initialized")
            }
            return false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val baseUrl = filePath
        val client = ChatsModule.provideElphChatClient()
        // Without a client, a Token with empty fields is used, so the request is still built and
        // sent.
        val token = client?.getToken() ?: Token("", "")
        val glideUrl = getGlideUrl(baseUrl, token)

        when {

            // Local content URIs are loaded directly, without the token or the custom disk cache
            // strategy.
            baseUrl.contains("content://") -> {
                Glide.with(this)
                    .load(Uri.parse(baseUrl))
                    .listener(requestListener)
                    .into(binding.ivDetail)
            }

            // This branch sets no listener, so the error label is never touched for the bundled
            // icon.
            baseUrl == "SAVED_MESSAGE_ICON_URL" -> {
                Glide.with(this)
                    .load(R.drawable.ic_favorites_message)
                    .into(binding.ivDetail)
            }

            else -> {
                Glide.with(this)
                    .load(glideUrl)
                    .diskCacheStrategy(userAvatarDiskKeyStrategy())
                    .listener(requestListener)
                    .into(binding.ivDetail)
            }
        }
    }

    companion object {
        val TAG = "DetailImageFragment"
    }
}
