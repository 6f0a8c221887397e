/*
 * Plays chat voice messages through one ExoPlayer and publishes STOP, PLAY or PAUSE through a
 * LiveData that callers read via playerStateLiveData. Server-side messages are streamed through an
 * HTTP source that adds the session token's headers to each request, and their media items are
 * cached by message id. Downloaded files go through a separate progressive source without those
 * headers. The class is both the player's listener, where only onIsPlayingChanged and
 * onPlaybackStateChanged act and change the state, and the proximity sensor helper's listener,
 * whose sensor is started by each play call and stopped on pause, end and release. releasePlayer
 * must be the last call on an instance.
 */
package org.cyberix.android.app.chats.voice.player

import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.util.LruCache

import androidx.lifecycle.MutableLiveData
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.DeviceInfo
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Metadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import androidx.media3.common.text.Cue
import androidx.media3.common.text.CueGroup
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultDataSourceFactory
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.extractor.DefaultExtractorsFactory

import chat.rocket.common.model.Token

import com.google.common.collect.ImmutableList

import java.util.UUID

import org.cyberix.android.app.chats.db.converter.AttachmentConverter
import org.cyberix.android.app.chats.db.model.MessageEntity
import org.cyberix.android.app.logging.Logger

class PlayerAudioMessages(context: Context, token: Token):ProximitySensorListener, Player.Listener{
    companion object{
        private const val TAG = "PlayerAudioMessages"
    }
    /**
     * Starts at STOP and is written only by the two player callbacks below, never directly by the
     * public methods.
     */
    private var state: MutableLiveData<PlayerStates> =MutableLiveData(PlayerStates.STOP)
    enum class PlayerStates{
        STOP,
        PLAY,
        PAUSE
    }
    /**
     * Id of the message currently loaded: empty at start and after playback ends, and a random
     * UUID after a local file is loaded, so the message-based playMediaItem skips reloading only
     * while that same message is still loaded.
     */
    private var currentId:String?;
    /**
     * LruCache counts each entry as one by default, so at most 1000 items are kept and the least
     * recently used one is evicted first.
     */
    private val mediaItemCache=LruCache<String,MediaItem>(1000)
    private val exoPlayer: ExoPlayer
    private val voiceMessageProximitySensorHelper: VoiceMessageProximitySensorHelper;
    init{
        currentId=""
        val httpDataSourceFactory = DefaultHttpDataSource.Factory()
        // Lets the HTTP source follow redirects that switch between http and https.
        httpDataSourceFactory.setAllowCrossProtocolRedirects(true)
        // Creates a fresh HTTP source for each request, so every fetch of a message URL carries
        // the user agent and the token's auth and user-id headers.
        val dataSourceFactory: DataSource.Factory = DataSource.Factory {
            val dataSource = httpDataSourceFactory.createDataSource()
            // Set a custom authentication request header.
            dataSource.setRequestProperty("User-Agent", "Elph Android")
            dataSource.setRequestProperty("X-Auth-Token", token.authToken)
            dataSource.setRequestProperty("X-User-Id", token.userId)
            dataSource
        }

        exoPlayer=ExoPlayer.Builder(context)
            .setMediaSourceFactory(DefaultMediaSourceFactory(dataSourceFactory))
            .build().also { exoPlayer ->
                exoPlayer.addListener(this)
                // Prepared here; the message-based play swaps media items and prepares again
                // only when the player is idle.
                exoPlayer.prepare()
            }

        voiceMessageProximitySensorHelper= VoiceMessageProximitySensorHelper(context,this)
    }
    /**
     * Appends the attachment's titleLink to the server path as is; for example, path P and
     * titleLink /f.ogg give the URI P/f.ogg.
     */
    private fun getMessageMediaItem(messageEntity: MessageEntity?,path:String):MediaItem{
        val attachment=AttachmentConverter.instance.toAttachment(messageEntity?.attachment)
        return MediaItem.fromUri(Uri.parse("$path${attachment?.titleLink}"))
    }
    /**
     * Returns the same mutable object the callbacks write to.
     */
    val playerStateLiveData:MutableLiveData<PlayerStates>
        get() = state

    fun isPlaying():Boolean{
        return exoPlayer.isPlaying
    }
    override fun onAudioAttributesChanged(audioAttributes: AudioAttributes) {

    }

    override fun onAudioSessionIdChanged(audioSessionId: Int) {

    }

    override fun onAvailableCommandsChanged(availableCommands: Player.Commands) {

    }

    override fun onCues(cueGroup: CueGroup) {

    }

    override fun onDeviceInfoChanged(deviceInfo: DeviceInfo) {

    }

    override fun onDeviceVolumeChanged(volume: Int, muted: Boolean) {

    }
    override fun onEvents(player: Player, events: Player.Events) {}

    override fun onIsLoadingChanged(isLoading: Boolean) {

    }

    /**
     * A stop caused by reaching the end is left to onPlaybackStateChanged, which sets STOP; any
     * other stop, such as one from pause() or stop(), becomes PAUSE.
     */
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        if(isPlaying) state.value=PlayerStates.PLAY
        else if(exoPlayer.playbackState!=Player.STATE_ENDED) state.value=PlayerStates.PAUSE
        Logger.d(TAG,"isPlaying: $isPlaying")
    }

    override fun onLoadingChanged(isLoading: Boolean) {

    }

    override fun onMaxSeekToPreviousPositionChanged(maxSeekToPreviousPositionMs: Long) {

    }

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {}

    override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {}

    override fun onMetadata(metadata: Metadata) {

    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {

    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {

    }

    /**
     * Clearing currentId sends the next call for the same message through the reload branch of
     * playMediaItem. The STOP check keeps the reset and the sensor stop from repeating.
     */
    override fun onPlaybackStateChanged(playbackState: Int) {
        if(playbackState==Player.STATE_ENDED){
            if(state.value!=PlayerStates.STOP) {
                currentId=""
                state.value = PlayerStates.STOP
                voiceMessageProximitySensorHelper.stopSensor()
            }
            Logger.d(TAG,"End of playlist")
        }
    }


    override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {
    }

    override fun onPlayerError(error: PlaybackException) {}

    override fun onPlayerErrorChanged(error: PlaybackException?) {

    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {

    }

    override fun onPlaylistMetadataChanged(mediaMetadata: MediaMetadata) {}

    override fun onPositionDiscontinuity(reason: Int) {}

    override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {}

    override fun onRenderedFirstFrame() {

    }

    override fun onRepeatModeChanged(repeatMode: Int) {

    }

    override fun onSeekBackIncrementChanged(seekBackIncrementMs: Long) {

    }

    override fun onSeekForwardIncrementChanged(seekForwardIncrementMs: Long) {

    }

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {

    }

    override fun onSkipSilenceEnabledChanged(skipSilenceEnabled: Boolean) {

    }

    override fun onSurfaceSizeChanged(width: Int, height: Int) {

    }

    override fun onTimelineChanged(timeline: Timeline, reason: Int) {

    }

    override fun onTrackSelectionParametersChanged(parameters: TrackSelectionParameters) {

    }

    override fun onTracksChanged(tracks: Tracks) {

    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
    }

    override fun onVolumeChanged(volume: Float) {
    }

    /**
     * Does not set state itself; onIsPlayingChanged turns the resulting pause into PAUSE.
     */
    fun pause(){
        exoPlayer.pause()
        voiceMessageProximitySensorHelper.stopSensor()
    }

    /**
     * Reloads only when the message differs from currentId, taking the item from the cache when it
     * is there; a repeat call for the loaded message just resumes it.
     */
    fun playMediaItem(messageEntity: MessageEntity?,serverUrl:String){
        if(currentId!=messageEntity?.id) {
            Logger.d(TAG, "CurrentId: $currentId")
            var mediaItem = mediaItemCache[messageEntity?.id]
            if (mediaItem == null) {
                mediaItem = getMessageMediaItem(messageEntity, serverUrl)
            }
            currentId = messageEntity?.id
            // Runs on a cache hit too, which marks the entry as most recently used.
            mediaItemCache.put(messageEntity?.id, mediaItem)
            exoPlayer.setMediaItems(ImmutableList.of(mediaItem))
        }
        // Needed after stop(), which leaves the player idle, so that play() has prepared media to
        // play.
        if (exoPlayer.playbackState == Player.STATE_IDLE) exoPlayer.prepare()
        exoPlayer.play()
        voiceMessageProximitySensorHelper.startSensor()
    }

    /**
     * Sensor callback: resumes playback whenever it is not playing, and switches to
     * voice-communication usage with the player's audio focus handling turned off.
     */
    override fun proximityAcquire() {
        if (!isPlaying()) exoPlayer.play()
        exoPlayer.setAudioAttributes(
            AudioAttributes.Builder()
                .setContentType(C.AUDIO_CONTENT_TYPE_SPEECH)
                .setUsage(C.USAGE_VOICE_COMMUNICATION)
                .build(), false)
    }

    /**
     * Reverses proximityAcquire: pauses if playing and restores media usage with audio focus
     * handling turned back on.
     */
    override fun proximityRelease() {
        if (isPlaying()) exoPlayer.pause()
        exoPlayer.setAudioAttributes(
            AudioAttributes.Builder()
                .setContentType(C.AUDIO_CONTENT_TYPE_SPEECH)
                .setUsage(C.USAGE_MEDIA)
                .build(), true)
    }

    /**
     * Stops the sensor first. A released ExoPlayer cannot be used again, so no other method may
     * follow this one.
     */
    fun releasePlayer(){
        voiceMessageProximitySensorHelper.stopSensor()
        exoPlayer.stop()
        exoPlayer.release()
    }

    /**
     * Leaves the sensor running and keeps currentId and the loaded item. A later playMediaItem for
     * the same message then prepares again, because the player is idle.
     */
    fun stop(){
        exoPlayer.stop()
    }

    /**
     * Plays a downloaded file through its own source, without the auth headers, and replaces
     * whatever the player held.
     */
    fun playMediaItem(downloadedPath:String?, context: Context,){
        val mediaItem = MediaItem.fromUri(Uri.parse(downloadedPath))
        // A fresh UUID will not match any message id, so the next message-based call swaps its
        // item back in.
        currentId= UUID.randomUUID().toString()
        // Stays "?" if the package lookup fails.
        var versionName: String? = "?"
        try {
            val packageName = context.packageName
            versionName = context.packageManager.getPackageInfo(packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            // ignored.
        }
        val userAgent: String =
            (("org.example.android.app.ip_phone" + "/"
                    + versionName) + " (Linux;Android "
                    + Build.VERSION.RELEASE + ") AndroidXMedia3/1.1.1")
        // Serves file and content URIs as well as network ones, using the user agent built above.
        val dataSourceFactory = DefaultDataSourceFactory(context, userAgent)
        // Progressive media source for the given item
        val mediaSource = ProgressiveMediaSource
            .Factory(dataSourceFactory, DefaultExtractorsFactory())
            .createMediaSource(mediaItem)

        exoPlayer.setMediaSource(mediaSource)

        // Prepared every time, unlike in the message path, since setMediaSource has just replaced
        // the playlist.
        exoPlayer.prepare()
        exoPlayer.play()
        voiceMessageProximitySensorHelper.startSensor()
    }

    override fun onCues(cues: MutableList<Cue>) {

    }
}
