/*
 * Plays a video from filePath full screen inside the base viewer dialog using a Media3 ExoPlayer.
 * Every show call builds a new fragment, unlike the image viewer's shared one. The player is
 * created in onViewCreated with an HTTP data source factory that adds the chat client's auth token
 * and user id to each request. It starts playing as soon as it is ready and reports playback
 * errors with a toast. It is released in onDetach.
 */
package org.cyberix.android.app.chats.fragments.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.OptIn
import androidx.fragment.app.FragmentManager
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.HttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import chat.rocket.common.model.Token
import org.cyberix.android.app.chats.di.ChatsModule
import org.cyberix.android.app.chats.fragments.util.DetailFileArg
import org.cyberix.android.app.chats.fragments.util.createFragmentBundle
import org.cyberix.android.app.chats.util.view.hideSettingsButton
import org.cyberix.android.app.chats.util.view.showToast
import org.cyberix.android.app.ip_phone.R
import org.cyberix.android.app.ip_phone.databinding.FragmentDetailVideoBinding

private const val TAG_DETAIL_VIDEO_FRAGMENT = "DetailVideoFragment"

/**
 * Фрагмент с нативным просмотрщиком видео
 */
@OptIn(UnstableApi::class) // для использования ExoPlayer
class DetailVideoFragment : BaseDetailFileFragment() {
    private lateinit var binding: FragmentDetailVideoBinding
    /**
     * Assigned in onViewCreated and released in onDetach, which therefore relies on the view
     * having been created first.
     */
    private lateinit var player: ExoPlayer

    object Instance {
        private val instance = DetailVideoFragment()
        fun show(fragmentManager: FragmentManager, arg: DetailFileArg) {
            DetailVideoFragment().apply {
                arguments = createFragmentBundle(arg)
                show(fragmentManager, TAG_DETAIL_VIDEO_FRAGMENT)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDetailVideoBinding.inflate(inflater, null, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val client = ChatsModule.provideElphChatClient()
        // Falls back to a Token with empty fields when no client is provided, so the auth header
        // values are then empty.
        val token = client?.getToken() ?: Token("", "")
        // Redirects between http and https are followed rather than failing the load.
        val httpDataSourceFactory: HttpDataSource.Factory = DefaultHttpDataSource.Factory().apply {
            setAllowCrossProtocolRedirects(true)
        }

        // Каждый источник данных передаёт токен авторизации в заголовках запроса
        val dataSourceFactory = DataSource.Factory {
            (httpDataSourceFactory as DefaultHttpDataSource.Factory).createDataSource()
                .apply {
                    setRequestProperty("User-Agent", "Elph Android")
                    setRequestProperty("X-Auth-Token", token.authToken)
                    setRequestProperty("X-User-Id", token.userId)
                }
        }

        player = ExoPlayer.Builder(requireContext())
            .setMediaSourceFactory(
                DefaultMediaSourceFactory(dataSourceFactory)
            )
        .build().apply {
            addListener(exoplayerErrorHandler)
        }
        binding.videoView.player = player

        binding.videoView.hideSettingsButton()

        val videoItem = MediaItem.fromUri(filePath)
        player.apply {
            setMediaItem(videoItem)
            prepare()
            // Playback begins automatically once prepare has buffered enough, without a separate
            // play call.
            playWhenReady = true
        }
    }

    private val exoplayerErrorHandler = object : Player.Listener {
        override fun onPlayerError(error: PlaybackException) {
            // Any playback error, including a failed network load, only shows the generic
            // load-failure toast; the player is left as it is.
            showToast(requireContext(), R.string.failed_when_load)
        }
    }

    override fun onDetach() {
        super.onDetach()
        player.release()
    }
}
