/*
 * Plays one cell's audio from the assets when tapped and swaps the cell's icon for a playing icon.
 * One static completion listener remembers which icon to restore. A new tap therefore first
 * releases the activity's current player and restores the previous cell's icon, then starts its
 * own audio. play is shared with TurboPlayer, and it reports both normal completion and a failed
 * load through the same callback.
 */
package ui;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.seltavik.ld.lang.activity.PotpurriTableActivity;
import com.seltavik.ldlang.spanish.R;

import java.io.IOException;

import model.PotpurriWord;

import util.DrawableUtil;

/** Plays a cell's word; the icon shows the playing state, then the base (1) or body (0) icon. */
public class AudioClickListener implements View.OnClickListener {
    /** Sets the icon of the word now playing back. */
    private static MediaPlayer.OnCompletionListener playingIconReset;
    private final PotpurriTableActivity activity;
    private final PotpurriWord word;
    private final ImageView icon;
    private final int column;

    public AudioClickListener(PotpurriTableActivity activity, PotpurriWord word, LinearLayout audioLayout, ImageView icon, int column) {
        this.activity = activity;
        this.word = word;
        this.icon = icon;
        this.column = column;
    }

    @Override
    public void onClick(View view) {
        if (activity.mediaPlayer != null) {
            activity.mediaPlayer.release();
            // The old listener is called directly because a released player no longer reports
            // completion itself.
            playingIconReset.onCompletion(activity.mediaPlayer);
        }
        icon.setImageDrawable(DrawableUtil.getDrawable(activity, R.drawable.audio_playing));
        // This is built after the old listener has run, so the static field now points at this
        // cell. Column 1 gets the single-audio icon and any other column the plain one.
        playingIconReset = player -> icon.setImageDrawable(
                DrawableUtil.getDrawable(activity, column == 1 ? R.drawable.transparent_audio_single : R.drawable.transparent_audio));
        activity.mediaPlayer = play(activity, word.audio, 1f, playingIconReset);
    }

    /** Starts the audio file from the assets at the pitch; done runs once it has played. */
    public static MediaPlayer play(Context context, String audio, float pitch, MediaPlayer.OnCompletionListener done) {
        MediaPlayer player = new MediaPlayer();
        player.setOnCompletionListener(done);
        try (AssetFileDescriptor fd = context.getAssets().openFd(audio)) {
            player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            player.prepare();
            // Pitch needs PlaybackParams, which exists from API 23. On older devices, or at pitch
            // 1, the audio plays at normal pitch; for example, a 1.5 choice has no effect on an
            // older device.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && pitch != 1f) {
                player.setPlaybackParams(new PlaybackParams().setPitch(pitch));
            }
            player.start();
        } catch (IOException e) {
            e.printStackTrace();
            // A missing or unreadable file still calls done, so a waiting caller such as turbo
            // play moves on instead of stalling.
            done.onCompletion(player);
        }
        return player;
    }
}
