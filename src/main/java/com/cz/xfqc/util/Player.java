/*
 * Streams audio from a URL through a MediaPlayer and keeps a SeekBar, optional time labels and an
 * optional play button in step with it. Each constructor sets the data source, registers this
 * object as the buffering, prepared and completion listener, and starts a one-second Timer. The
 * timer's task posts to handleProgress, which reads position and duration and updates the views. A
 * caller constructs the player, calls play() (the first call prepares synchronously), pauses as
 * needed, and ends with stop() or releasePlayer().
 */
package com.cz.xfqc.util;

import android.app.ActivityManager;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cz.xfqc.AppApplication;
import com.cz.xfqc.R;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class Player implements MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener {

    /**
     * Stays non-null even if setDataSource throws in a constructor, because it is assigned first;
     * only stop() and releasePlayer() set it to null.
     */
    public MediaPlayer mediaPlayer;    //MediaPlayer
    private SeekBar skbProgress;     //SeekBar进度条对象
    private Timer mTimer = new Timer();
    private String videoUrl = "";
    private OnCompletLisner onCompletLisner;
    private OnStop onStop;
    private TextView textView;
    private TextView textViewTwo;
    /**
     * Set only after a synchronous prepare() succeeds and cleared on release, so play() knows
     * whether start() may be called directly.
     */
    private boolean isPrepered_ = false;
    private ImageView imageBtn;

    // 构造函数，需要一个SeekBar对象作为参数
    public Player(SeekBar skbProgress, String url) {
        super();
        this.skbProgress = skbProgress;
        videoUrl = url;

        //初始化MediaPlayer
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(url);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
        } catch (Exception e) {
            Log.e("mediaPlayer", "error", e);
        }
        // Field initializers have already run when this executes, so mTimerTask and handleProgress
        // exist; the task fires at once and then every 1000 ms on the Timer's own thread.
        mTimer.schedule(mTimerTask, 0, 1000);
    }


    public Player(SeekBar skbProgress, String url, TextView textView, ImageView imageBtn) {
        super();
        this.skbProgress = skbProgress;
        videoUrl = url;
        this.textView = textView;
        this.imageBtn = imageBtn;
        // Only this constructor resets the bar to 0 and stores imageBtn, which setPlayImage needs.
        skbProgress.setProgress(0);
        //初始化MediaPlayer
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(url);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
        } catch (Exception e) {
            Log.e("mediaPlayer", "error", e);
        }
        mTimer.schedule(mTimerTask, 0, 1000);
    }


    public Player(SeekBar skbProgress, String url, TextView textView, TextView textViewTwo) {
        super();
        this.skbProgress = skbProgress;
        videoUrl = url;
        this.textView = textView;
        this.textViewTwo = textViewTwo;
        //初始化MediaPlayer
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(url);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
        } catch (Exception e) {
            Log.e("mediaPlayer", "error", e);
        }
        mTimer.schedule(mTimerTask, 0, 1000);
    }

    //******************定时器相关*****************
    TimerTask mTimerTask = new TimerTask() {
        @Override
        public void run() {
            if (mediaPlayer == null)
                return;
            try {
                // Skipping updates while the bar is pressed keeps the timer from pulling the thumb
                // away during a drag; the work goes to the Handler so the views change on its
                // thread.
                if (mediaPlayer.isPlaying() && skbProgress != null && !skbProgress.isPressed()) {
                    handleProgress.sendEmptyMessage(0);
                }
            } catch (Exception e) {

            }
        }
    };
    //******************定时器相关*****************

    Handler handleProgress = new Handler() {

        // Runs on the Looper of the thread that created this Player, because the no-argument
        // Handler binds to it.
        public void handleMessage(Message msg) {
            if (mediaPlayer == null) return;
            int position = mediaPlayer.getCurrentPosition();
            int duration = mediaPlayer.getDuration();
            if (textView != null) {
                // Only minutes and seconds are shown: 125000 ms formats to "00:02:05", and
                // characters 3 to 8 give "02:05", so hours are dropped.
                textView.setText(getTimeFormatValue(position).toString().subSequence(3, 8));
            }

            if (textViewTwo != null) {
                textViewTwo.setText(getTimeFormatValue(duration).toString().subSequence(3, 8));
            }

            if (duration > 0 && skbProgress != null) {
                // Scales position to the bar's range: max 100, position 30000 ms and duration
                // 120000 ms give 25; the duration check avoids dividing by zero before the length
                // is known.
                long pos = skbProgress.getMax() * position / duration;

                skbProgress.setProgress((int) pos);
            }
        }

        ;
    };

    /**
     * Splits milliseconds into hours, minutes and seconds, each padded to two digits: 3725000 ms
     * is 3725 s, giving "01:02:05".
     */
    private static String getTimeFormatValue(long time) {
        return MessageFormat.format("{0,number,00}:{1,number,00}:{2,number,00}",
                (time / 1000) / 60 / 60, (time / 1000) / 60 % 60, (time / 1000) % 60);
    }

    /**
     * The first call only prepares and does not call start(), so playback then begins from
     * onPrepared or a later play(); once mediaPlayer is null, nothing happens.
     */
    public void play() {
        if (isPrepered_) {
            mediaPlayer.start();
        } else {
            if (mediaPlayer != null)
                playUrl();
        }
    }

    public boolean isPlaying() {
        if (mediaPlayer != null)
            return mediaPlayer.isPlaying();
        else {
            return false;
        }
    }

    private void playUrl() {
        try {
            // reset() returns the player to the idle state that setDataSource requires, since the
            // constructor already set a source; prepare() blocks until the source is ready.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(videoUrl);
            mediaPlayer.prepare();// 缓冲
            isPrepered_ = true;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public void pause() {
        // Requires mediaPlayer, so it must not be called after stop() or releasePlayer().
        mediaPlayer.pause();
    }

    /**
     * After stop the player is released and nulled, so play() does nothing and the timer is
     * cancelled; skbProgress must be non-null here.
     */
    public void stop() {
        // A cancelled Timer accepts no new tasks, so progress updates end for good for this
        // instance.
        mTimer.cancel();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            isPrepered_ = false;
            if (textView != null) {
                textView.setText("00:00");
            }
            skbProgress.setProgress(0);
        }

    }

    /** 当MediaPlayer缓冲完成，准备好要播放的媒体时调用的方法 */
    // Implement MediaPlayer.OnPreparedListener
    @Override
    public void onPrepared(MediaPlayer mp) {
        // Starts playback only when the most recent task's top activity belongs to the package
        // com.cz.xfqc, as isBackground checks.
        if (isBackground(AppApplication.appContext_)) {
            mp.start();
        }

        Log.e("mediaPlayer", "onPrepared");
    }

    /** 在音频播放完毕的时候执行 */
    // Implement MediaPlayer.OnCompletionListener
    @Override
    public void onCompletion(MediaPlayer mp) {
        Log.e("mediaPlayer", "onCompletion");
        // The views are reset and the button is set to its paused image only when a completion
        // listener is registered.
        if (onCompletLisner != null) {
            onCompletLisner.oncomplete();
            if (textView != null) {
                textView.setText("00:00");
            }
            if (imageBtn != null) {
                voicePause();
            }
            if (skbProgress != null) {
                skbProgress.setProgress(0);
            }
        }

    }

    public void voicePause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            setPlayImage(false);
        }
    }

    /**
     * true shows iv_play_white1 and false shows ic_play_white; imageBtn must be non-null here.
     */
    public void setPlayImage(boolean is_play) {

        if (is_play == true) {
            Log.e("暂停键", "1");
            imageBtn.setBackgroundResource(R.drawable.iv_play_white1);
        } else {
            Log.e("暂停键", "0");
            imageBtn.setBackgroundResource(R.drawable.ic_play_white);

        }
    }

    /** 缓冲更新 */
    // Implement MediaPlayer.OnBufferingUpdateListener
    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (skbProgress != null) {
            // The buffering percentage goes straight into secondary progress; currentProgress is
            // computed only for the log message.
            skbProgress.setSecondaryProgress(percent);
            int currentProgress = skbProgress.getMax() * mediaPlayer.getCurrentPosition() / mediaPlayer.getDuration();
            Log.e(currentProgress + "% play", percent + "% buffer");
        }

    }

    public static boolean isBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningTasks(1) returns at most the single most recent task, and an empty list yields
        // false.
        List<ActivityManager.RunningTaskInfo> tasksInfo = activityManager.getRunningTasks(1);
        if (tasksInfo.size() > 0) {
            // 应用程序位于堆栈的顶层
            if ("com.cz.xfqc".equals(tasksInfo.get(0).topActivity
                    .getPackageName())) {
                return true;
            }
        }
        return false;
    }

    public interface OnCompletLisner {
        public void oncomplete();
    }

    public OnCompletLisner getOnCompletLisner() {
        return onCompletLisner;
    }

    public void setOnCompletLisner(OnCompletLisner onCompletLisner) {
        this.onCompletLisner = onCompletLisner;
    }

    public interface OnStop {
        public void onStop();
    }

    public OnStop getOnStop() {
        return onStop;
    }

    public void setOnStop(OnStop onStop) {
        this.onStop = onStop;
    }

    /**
     * Unlike stop(), this leaves the views untouched; the timer is cancelled here as well.
     */
    public void releasePlayer() {
        mTimer.cancel();
        if (mediaPlayer != null) {
            // stop() is called only while playing, and the player is then released either way.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
            isPrepered_ = false;
        }
    }

}
