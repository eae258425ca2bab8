/*
 * A started and bound Android service that streams a radio URL through ExoPlayer, mirrors playback
 * into a MediaSession and a foreground media notification, and broadcasts state, metadata and
 * audio session id to the app. Commands arrive as intent extras or notification actions in
 * onStartCommand; playing goes through runStation, which builds a fresh HTTP progressive source
 * for url and prepares the player. Player callbacks map ExoPlayer states to PLAYBACKSTATE strings
 * and session states, and title changes flow through sendMetaData to an artwork lookup, a Glide
 * bitmap load and prepare, which rebuilds the notification. The mutable fields url, lastCommand,
 * isHttps and readyForStop tie these paths together, and prepareDestroy arms a shutdown that a
 * later update cancels.
 */
package ru.gb.radiox.playerx

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.audiofx.Equalizer
import android.net.wifi.WifiManager
import android.os.Binder
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.util.Log

import androidx.core.app.NotificationCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource

import java.util.Timer
import kotlin.concurrent.schedule

import ru.gb.radiox.GoPreferences
import ru.gb.radiox.R
import ru.gb.radiox.appleMusic.AmManager
import ru.gb.radiox.appleMusic.TrackInfo

/**
 * The service registers itself as the Player.Listener, so the ExoPlayer built in onCreate reports
 * state, metadata, errors and audio session changes straight to these overrides.
 */
class ExoPlayerService() : Service(), Player.Listener {

    private lateinit var mediaSession: MediaSessionCompat
    private val binder = LocalBinder()
    private var mPlayer: ExoPlayer? = null
    /**
     * Set true by every onStartCommand and false in onDestroy; binding alone does not set it.
     */
    var isRunning = false
    private var wifiLock: WifiManager.WifiLock? = null
    private var telephonyManager: TelephonyManager? = null

    /**
     * Only seeded in onCreate; updatePlaybackState builds a new state each time instead of reusing
     * this builder.
     */
    private val mPlaybackState = PlaybackStateCompat.Builder()

    private var playerNotificationManager: PlayerNotificationManager? = null
    private var mEqualizer: Equalizer? = null

    override fun onCreate() {
        super.onCreate()

        // The session token is handed to the notification's MediaStyle, so the session has to
        // exist before any notification is built.
        mediaSession = MediaSessionCompat(applicationContext, "MediaSessionTag").apply {
            setFlags(
                MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS or
                        MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS
            )
        }

        mediaSession.setActive(true)

        // The channel id must match the one used in showNotification; on API 26 and later a
        // notification posted to a missing channel is not shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                "media_playback_channel",
                "Media Playback",
                NotificationManager.IMPORTANCE_LOW
            )
            val notificationManager = getSystemService(NotificationManager::class.java)
            notificationManager.createNotificationChannel(channel)
        }

        val mediaController = MediaControllerCompat(this, mediaSession.sessionToken)

        val filter = IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY)
        // Fires when audio output becomes noisy, such as headphones being unplugged, and pauses
        // playback; it is unregistered in onDestroy.
        registerReceiver(becomingNoisyReceiver, filter)
        telephonyManager = getSystemService(TelephonyManager::class.java)
        // Call state changes stop or resume playback; onDestroy clears this with LISTEN_NONE.
        telephonyManager?.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE)

        mPlaybackState.setActions(0L)
        mPlaybackState.setState(PlaybackStateCompat.STATE_NONE, 0, 0f)

        val audioAttributes = AudioAttributes.Builder()
            .setUsage(C.USAGE_MEDIA)
            .build()

        mPlayer = ExoPlayer.Builder(this).build()
        // With playWhenReady true, the prepare() in runStation starts audio as soon as the stream
        // is ready.
        mPlayer?.playWhenReady = true
        mPlayer?.addListener(this)
        // Passing true lets ExoPlayer request and react to audio focus by itself.
        mPlayer?.setAudioAttributes(audioAttributes, true)

        // Reports the initial audio session id; later changes arrive through
        // onAudioSessionIdChanged.
        mPlayer?.audioSessionId?.run {
            sendResult("PLAYERDATA", this)
        }

        // Forced send: radioMetaData is still empty, so the app receives an empty METADATA
        // broadcast and the artwork path runs once at start.
        sendMetaData(true)
    }

    /**
     * Cancels a shutdown armed by prepareDestroy and rebroadcasts the current metadata and
     * playback state.
     */
    fun update() {
        readyForStop = false
        sendMetaData(true)
        sendResult("PLAYBACKSTATE", currentPlaybackState)
    }

    fun prepareDestroy() {
        readyForStop = true
        // Non-daemon timer that fires once after 2000 ms. Its thread hands closeApp to the main
        // looper because the player was built on the main thread. If update() clears readyForStop
        // before the timer fires, the player is kept and goes on playing.
        Timer("SettingUp", false).schedule(2000) {
            Log.v("FREJALOG", "TIMER")
            Handler(Looper.getMainLooper()).post {
                closeApp()
            }
        }
    }

    private val phoneStateListener = object : PhoneStateListener() {
        override fun onCallStateChanged(state: Int, phoneNumber: String?) {
            when (state) {
                TelephonyManager.CALL_STATE_IDLE -> {
                    // Resumes only if the last explicit command was play, so a paused stream stays
                    // paused after the call ends.
                    if (lastCommand == "PLAYBACKCOMAND_PLAY")
                        playPlaybackService()
                }

                TelephonyManager.CALL_STATE_OFFHOOK,
                TelephonyManager.CALL_STATE_RINGING -> {
                    // A null player also takes this branch, where stopPlaybackService does
                    // nothing.
                    if (mPlayer == null || mPlayer?.isPlaying == true)
                        stopPlaybackService()
                }
            }
        }
    }

    override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {
        super.onMediaMetadataChanged(mediaMetadata)
        // Only the title is kept; a missing title becomes the text "null", which sendMetaData and
        // prepare treat as no metadata.
        radioMetaData = "${mediaMetadata.title}"
        // Not forced, so an unchanged title triggers neither a broadcast nor an artwork lookup.
        sendMetaData(false)
    }

    private val becomingNoisyReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            pausePlaybackService()
        }
    }

    /**
     * Each branch sets both the string broadcast under PLAYBACKSTATE and a MediaSession state;
     * stopForeground(false) leaves foreground but keeps the notification visible.
     */
    override fun onPlaybackStateChanged(state: Int) {
        super.onPlaybackStateChanged(state)
        when (state) {
            Player.STATE_BUFFERING -> {
                currentPlaybackState = "PLAYBACKSTATE_LOADING"
                updatePlaybackState(PlaybackStateCompat.STATE_BUFFERING)
                stopForeground(false)
            }

            Player.STATE_READY -> {
                // STATE_READY is reported both while playing and while paused, so isPlaying
                // decides which.
                if (mPlayer?.isPlaying == true) {
                    currentPlaybackState = "PLAYBACKSTATE_PLAYING"
                    updatePlaybackState(PlaybackStateCompat.STATE_PLAYING)
                    // Playback has started, so the notification now offers Pause.
                    prepare(lastBitmap)
                } else {
                    currentPlaybackState = "PLAYBACKSTATE_PAUSED"
                    updatePlaybackState(PlaybackStateCompat.STATE_PAUSED)
                    stopForeground(false)
                }
            }

            Player.STATE_ENDED -> {
                currentPlaybackState = "PLAYBACKSTATE_STOPED"
                updatePlaybackState(PlaybackStateCompat.STATE_STOPPED)
                stopForeground(false)
            }

            else -> {
                // Only STATE_IDLE reaches this branch; a non-null playerError marks it as a
                // failure rather than a plain stop.
                if (mPlayer?.playerError == null) {
                    currentPlaybackState = "PLAYBACKSTATE_IDLE"
                    updatePlaybackState(PlaybackStateCompat.STATE_PAUSED)
                    stopForeground(false)
                } else {
                    currentPlaybackState = "PLAYBACKSTATE_ERROR"
                    updatePlaybackState(PlaybackStateCompat.STATE_ERROR)
                    stopForeground(false)
                }
            }
        }
        sendResult("PLAYBACKSTATE", currentPlaybackState)
    }

    override fun onPlayerError(error: PlaybackException) {
        super.onPlayerError(error)
        // The first failure of a stream retries once over http; tryHttp clears isHttps, so a
        // second failure broadcasts the error.
        if (isHttps)
            tryHttp()
        else
            sendResult("PLAYBACKSTATE", "PLAYBACKSTATE_ERROR")
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is released before the session, and the receiver and phone listener
        // registered in onCreate are removed here.
        mPlayer?.stop()
        mPlayer?.release()
        mPlayer = null
        mEqualizer?.release()
        unregisterReceiver(becomingNoisyReceiver)
        telephonyManager?.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE)
        isRunning = false
        mediaSession.setActive(false)
        mediaSession.release()
    }

    override fun onBind(intent: Intent): IBinder {
        return binder
    }

    /**
     * Returns the service instance itself, so clients bound in the same process call its public
     * methods directly.
     */
    inner class LocalBinder : Binder() {
        val service: ExoPlayerService
            get() = this@ExoPlayerService
    }

    private fun updatePlaybackState(state: Int) {
        // Position is unknown and speed is 1, and every state advertises the same three actions.
        val playbackState = PlaybackStateCompat.Builder()
            .setState(state, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 1f)
            .setActions(
                PlaybackStateCompat.ACTION_PLAY_PAUSE
                        or PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                        or PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
            )
            .build()
        mediaSession.setPlaybackState(playbackState)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        isRunning = true
        // Two separate switches follow: the PLAYBACKCOMAND extra from the app, then the intent
        // action from notification buttons; an intent may match either or neither.
        when (intent?.getStringExtra("PLAYBACKCOMAND")) {
            "UPDATE" -> {
                update()
            }

            "PLAYBACKCOMAND_PLAY" -> {
                lastCommand = "PLAYBACKCOMAND_PLAY"
                // The URL comes in an extra keyed by the command name itself; isHttps is reset so
                // each new station gets one http fallback.
                url = intent?.getStringExtra("PLAYBACKCOMAND_PLAY")
                isHttps = true
                playPlaybackService()
            }

            "PLAYBACKCOMAND_PAUSE" -> {
                lastCommand = "PLAYBACKCOMAND_PAUSE"
                pausePlaybackService()
            }

            "PLAYBACKCOMAND_PLAYPAUSETOGGLE" -> {
                // A toggle also replaces url; a null extra sets it to null, so a later play skips
                // runStation's rebuild and resumes the existing source.
                url = intent?.getStringExtra("PLAYBACKCOMAND_PLAYPAUSETOGGLE")
                isHttps = true
                resumeOrPause()
            }
        }


        when (intent?.action) {
            "ACTION_NOTIFICATION_PLAY" -> {
                lastCommand = "PLAYBACKCOMAND_PLAY"
                playPlaybackService()
                // The notification is rebuilt from lastBitmap; after play, isPlaying may still be
                // false here, and the STATE_READY branch rebuilds it once audio starts.
                prepare(lastBitmap)
            }
            "ACTION_NOTIFICATION_PAUSE" -> {
                lastCommand = "PLAYBACKCOMAND_PAUSE"
                pausePlaybackService()
                prepare(lastBitmap)
            }
        }



        // If the system restarts the service it delivers a null intent, which matches neither when
        // and only sets isRunning.
        return START_STICKY
    }

    override fun onAudioSessionIdChanged(audioSessionId: Int) {
        super.onAudioSessionIdChanged(audioSessionId)
        // Broadcasts the new session id under PLAYERDATA as an Int extra.
        sendResult("PLAYERDATA", audioSessionId)
        // Priority 1000, attached to the player's current audio session.
        // The previous session's equalizer is released before the new one replaces it.
        mEqualizer?.release()
        val mEqualizer = Equalizer(1000, audioSessionId)
        this.mEqualizer = mEqualizer
        mEqualizer.enabled = true
        for (i in 0 until mEqualizer.numberOfBands) {
        }
    }

    fun stopPlaybackService() {
        mPlayer?.stop()
    }

    fun tryHttp() {
        if (isHttps) {
            isHttps = false
            url = url?.replace("https:", "http:")
            playPlaybackService()
        }
    }

    fun playPlaybackService() {
        // When url is set, each play rebuilds and prepares the source, so resuming joins the live
        // stream anew rather than continuing the paused buffer.
        runStation()
        mPlayer?.play()
    }

    fun pausePlaybackService() {
        // Pausing changes playWhenReady but not the playback state, so onPlaybackStateChanged does
        // not report it; the broadcast is sent here instead.
        mPlayer?.pause()
        sendResult("PLAYBACKSTATE", "PLAYBACKSTATE_PAUSED")
    }

    fun closeApp() {
        // Runs on the main thread from the prepareDestroy timer and does nothing once update has
        // cleared readyForStop.
        if (readyForStop) {
            stopPlaybackService()
            mPlayer?.release()
            mPlayer = null
            // The next start builds a new service with a new player.
            stopSelf()
        }
    }

    fun resumeOrPause() {
        if (mPlayer?.isPlaying == true) {
            pausePlaybackService()
            lastCommand = "PLAYBACKCOMAND_PAUSE"
        } else {
            playPlaybackService()
            lastCommand = "PLAYBACKCOMAND_PLAY"
        }
    }

    fun runStation() {
        // A null url leaves the player's current source untouched; otherwise each call swaps in a
        // new HTTP source for url.
        if (url == null) return


        val dataSourceFactory = DefaultHttpDataSource.Factory()
        val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory)
            .createMediaSource(MediaItem.fromUri(url.toString()))
        mPlayer?.setMediaSource(mediaSource)
        mPlayer?.prepare()
    }

    /**
     * The current stream address; tryHttp may rewrite it from https to http.
     */
    private var url: String? = null
    private var radioMetaData = ""
    private var radioMetaDataOld = ""
    /**
     * The last string broadcast under PLAYBACKSTATE, which update sends again.
     */
    private var currentPlaybackState = "PLAYBACKSTATE_STOPED"
    /**
     * Starts as a state string rather than a command, so neither the call listener nor a focus
     * gain resumes playback before the first explicit play.
     */
    private var lastCommand = "PLAYBACKSTATE_STOPED"
    /**
     * Set by prepareDestroy and cleared by update; closeApp checks it when the timer fires.
     */
    private var readyForStop = false
    private var isHttps = true

    /**
     * Example: the title "A - B" arrives twice; the second call, not forced, returns at the
     * equality check. The text "null" is recorded as old but never broadcast.
     */
    private fun sendMetaData(always: Boolean) {
        val newmeta = radioMetaData
        if (radioMetaDataOld == newmeta && !always) return
        radioMetaDataOld = newmeta
        if (radioMetaDataOld == "null") return
        sendResult("METADATA", radioMetaData )
        loadArtwork(newmeta)
    }

    private fun loadArtwork(metadata: String) {
        // Fills the "{w}x{h}" template with 400x400 and turns https into http before Glide loads
        // it; a null TrackInfo or URL leads to a notification without art.
        val artworkResult: ((result: TrackInfo?) -> Unit) = { info ->
            var resultString = info?.artwork_url100?.replace("https:", "http:")
            resultString = resultString?.replace("{w}x{h}", "400x400")
            loadBitmap(resultString)
        }
        AmManager().sendRequest(metadata, this, artworkResult)
    }

    private var currentBitmap: Bitmap? = null
    /**
     * The most recent artwork that loaded, reused whenever buttons or playback start rebuild the
     * notification; a failed lookup leaves it as it was.
     */
    private var lastBitmap: Bitmap? = null

    private fun loadBitmap(artwork: String?) {
        if (artwork == null) prepare(null)
        else {
            Glide.with(this)
                .asBitmap()
                .load(artwork)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        lastBitmap = resource
                        prepare(resource)
                    }

                    // When Glide clears this target, the notification drops its large icon;
                    // lastBitmap keeps its value.
                    override fun onLoadCleared(placeholder: Drawable?) {
                        prepare(null)
                    }
                })
        }
    }

    // Metadata has the form "artist - title"; without the separator it is taken as the title
    private fun prepare(bitmap: Bitmap?) {
        var artist = ""
        // Example: "Artist - Song" gives artist "Artist" and track "Song". "A - B - C" splits into
        // three parts, so the whole text is the track and the artist is empty. "null" gives an
        // empty track.
        val parts = radioMetaData.let {
            if (it == "null") ""
            else it
        }.split(" - ")
        val track: String
        if (parts.size == 2) {
            artist = parts[0]
            track = parts[1]
        } else {
            track = parts.joinToString(" - ")
        }
        showNotification(track, artist, bitmap)
    }

    private fun showNotification(trackTitle: String, artistName: String, albumArt: Bitmap?) {
        // The single action reflects isPlaying when the notification is built, so callers rebuild
        // it after state changes.
        val action = if (mPlayer?.isPlaying == true) {
            NotificationCompat.Action(
                R.drawable.ic_notification_pause, "Pause", mediaPlaybackAction(
                    "ACTION_NOTIFICATION_PAUSE"
                )
            )
        } else {
            NotificationCompat.Action(
                R.drawable.ic_notification_play, "Play", mediaPlaybackAction(
                    "ACTION_NOTIFICATION_PLAY"
                )
            )
        }


        val notification =
            NotificationCompat.Builder(this, "media_playback_channel").setContentTitle(trackTitle)
                .setContentText(artistName).setSmallIcon(R.drawable.ic_notification_icon)
                .setLargeIcon(albumArt).setStyle(
                    androidx.media.app.NotificationCompat.MediaStyle()
                        .setMediaSession(mediaSession.sessionToken)
                ).addAction(action).setPriority(NotificationCompat.PRIORITY_LOW).build()
        // Id 1 is reused, so each call replaces the same notification and puts the service back in
        // the foreground even after stopForeground(false).
        startForeground(1, notification)
    }

    private fun mediaPlaybackAction(actionString: String): PendingIntent {
        val intent = Intent(this, ExoPlayerService::class.java)
        intent.action = actionString

        // Both actions use request code 0, but their intent actions differ, so the two
        // PendingIntents stay distinct.
        return PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
    }

    /**
     * The INTENT extra names the key that carries the payload; for example sendResult("METADATA",
     * "A - B") sends INTENT=METADATA and METADATA="A - B".
     */
    private fun sendResult(extra: String, message: String?) {
        val intent = Intent("ru.gb.radiox")
        intent.putExtra("INTENT", extra)
        intent.putExtra(extra, message)
        sendBroadcast(intent)
    }

    /**
     * The Int overload carries the audio session id.
     */
    private fun sendResult(extra: String, message: Int) {
        val intent = Intent("ru.gb.radiox")
        intent.putExtra("INTENT", extra)
        intent.putExtra(extra, message)
        sendBroadcast(intent)
    }

    /**
     * Ducking drops the volume to the stored mute level; regaining focus restores the stored
     * latest volume and resumes only if the last command was play and the player is not playing.
     */
    private fun initOnAudioFocusChangeListener() {
        val onAudioFocusChangeListener =
            AudioManager.OnAudioFocusChangeListener { focusChange ->
                when (focusChange) {
                    AudioManager.AUDIOFOCUS_LOSS -> {
                        pausePlaybackService()
                    }
                    AudioManager.AUDIOFOCUS_GAIN -> {
                        mPlayer?.setVolume(GoPreferences.prefsInstance.latestVolume)
                        if (lastCommand == "PLAYBACKCOMAND_PLAY" && mPlayer?.isPlaying == false) {
                            playPlaybackService()
                        }
                    }
                    AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                        mPlayer?.setVolume(GoPreferences.prefsInstance.muteVolume)
                    }
                    AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                        pausePlaybackService()
                    }
                }
        }

        val am = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            am.requestAudioFocus(
                AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setOnAudioFocusChangeListener(onAudioFocusChangeListener).build()
            )
        } else {
            am.requestAudioFocus(onAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
        }
    }
}
