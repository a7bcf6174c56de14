/*
 * Builds and drives an in-app floating player bar that is moved between activities' content views
 * and mirrors the shared AudioPlayer. The constructor inflates the view once, reads its two
 * expanded widths from dimensions and registers with the player: item and prepare events reload
 * the circular cover, buffering and play-state events switch the play button between a spinning
 * buffer image and the play drawable and spin or pause the cover, and a player change resizes the
 * bar for the next button. Every width change goes through animateWidth. The object is itself the
 * Runnable posted to a main-thread handler, and running it collapses the bar to its minimum width,
 * while callbacks, when set, receive forwarded player and loading events.
 */
package cn.torvavel.news.listen;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.pribevan.mvp.utils.ClickTracker;
import com.zjrb.core.common.glide.GlideApp;

public class MediaSideFloat implements View.OnClickListener, Runnable {
    /**
     * Delay before an expanded bar collapses by itself; re-armed on every expansion, on a player
     * change and when a touch on a control ends.
     */
    private static final int AUTO_HIDE_DELAY_MS = 5000;
    Handler handler;
    View floatView;
    ImageView iconView;
    ImageView playButton;
    ImageView nextButton;
    View rootView;
    Context appContext;
    /**
     * Written from onBufferingChanged, so it holds the buffering flag reported by the player.
     */
    boolean playing;
    /**
     * True when the bar is shrunk to its minimum width; while true, scheduleAutoCollapse posts
     * nothing.
     */
    boolean collapsed = false;
    /**
     * These defaults are overwritten in the constructor from dimension resources; fullWidth leaves
     * room for the next button, widthNoNext does not.
     */
    private int fullWidth = 510;
    private int widthNoNext = 363;
    private boolean hasNextButton;
    private boolean loading;
    /**
     * Optional listener; receives progress, buffering and play-state events forwarded from the
     * player, plus loading start and end from setLoading.
     */
    AbsPlayerCallbacks callbacks;
    private final AudioPlayer audioPlayer;
    private ObjectAnimator iconRotateAnimator;
    private ObjectAnimator loadingAnimator;
    private ValueAnimator widthAnimator;


    public MediaSideFloat(Context context) {
        appContext = context.getApplicationContext();
        rootView = createView(LayoutInflater.from(appContext));
        audioPlayer = AudioPlayer.getInstance();
        fullWidth = (int) rootView.getResources().getDimension(R.dimen.float_view_width);
        widthNoNext = (int) rootView.getResources().getDimension(R.dimen.float_view_width_no_next);
        audioPlayer.setPlayerChangedCallback(new AudioPlayer.PlayerChangedCallback() {
            @Override
            public void onPlayerChanged(boolean hasPrev) {
                // The next button shows only when the player reports true and the show_next_btn
                // resource allows it; the bar is then expanded to the matching width and collapse
                // is rescheduled.
                hasNextButton = Boolean.valueOf(hasPrev) && appContext.getResources().getBoolean(R.bool.show_next_btn);
                if (hasNextButton) {
                    nextButton.setVisibility(View.VISIBLE);
                } else {
                    nextButton.setVisibility(View.GONE);
                }
                collapsed = false;
                animateWidth(hasNextButton ? fullWidth : widthNoNext);
                scheduleAutoCollapse(AUTO_HIDE_DELAY_MS);
            }
        });
        audioPlayer.addPlayerCallbacks(new AbsPlayerCallbacks() {
            @Override
            public void onProgress(long position, long duration) {
                if (callbacks != null) {
                    callbacks.onProgress(position, duration);
                }
            }

            @Override
            public void onBufferingChanged(boolean bufferring) {
                if (callbacks != null) {
                    callbacks.onBufferingChanged(bufferring);
                }
                // While the play button is selected, buffering shows the loading spinner and
                // pauses the cover rotation, and the end of buffering does the reverse.
                playing = bufferring;
                if (playButton.isSelected()) {
                    setLoading(playing);
                    setIconRotating(!playing);
                }
            }

            @Override
            public void onPrepared() {
                updateCover();
            }

            @Override
            public void onPlayStateChanged(boolean isPlaying) {
                if (callbacks != null) {
                    callbacks.onPlayStateChanged(isPlaying);
                }
                // Acts only when the selected state really flips. The cover spins only when
                // playing and not buffering; during buffering the spinner follows the new play
                // state, so pausing mid-buffer clears it.
                if (playButton.isSelected() != isPlaying) {
                    playButton.setSelected(isPlaying);
                    setIconRotating(isPlaying && !playing);
                    if (playing) {
                        setLoading(isPlaying);
                    }
                }
            }

            @Override
            public void onItemChanged(int state) {
                updateCover();
            }
        });
    }

    /**
     * Any running width animation is cancelled first, so two animations never fight over the
     * layout width. When the width is already at the target, no new animator is made and the
     * previous one is returned; closing (width 0) always gets a new one for its listener.
     */
    private ValueAnimator animateWidth(final int targetWidth) {
        if (widthAnimator != null) {
            widthAnimator.cancel();
        }
        int startWidth = floatView.getWidth();
        if (startWidth != targetWidth || targetWidth == 0) {
            // ofInt with only int values is the targetless ValueAnimator factory, so this animator
            // changes the view solely through the update listener.
            widthAnimator = ObjectAnimator.ofInt(startWidth, targetWidth);
            widthAnimator.setDuration(200);
            widthAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Each frame writes the value straight into the layout params and requests a
                    // layout.
                    int width = (int) animation.getAnimatedValue();
                    floatView.getLayoutParams().width = width;
                    floatView.requestLayout();
                }
            });
            widthAnimator.start();
        }
        return widthAnimator;
    }

    @SuppressLint("CheckResult")
    private <T extends IPlayerBean> void updateCover() {
        // The next button's enabled state tracks hasNext on every cover refresh, which keeps it
        // unclickable at the end of the list.
        nextButton.setEnabled(audioPlayer.hasNext());
        IPlayerBean bean = audioPlayer.getPlayItem(audioPlayer.getCurrentIndex());
        if (bean != null) {
            // Loads the current item's cover into iconView and draws it as a circle through a
            // RoundedBitmapDrawable.
            GlideApp.with(appContext)
                    .asBitmap()
                    .load(bean.urlByIndex())
                    .x0(R.mipmap.module_media_side_float_icon)
                    .y(R.mipmap.module_media_side_float_icon)
                    .m()
                    .into(new BitmapImageViewTarget(iconView) {
                        @Override
                        protected void setResource(Bitmap bm) {
                            RoundedBitmapDrawable circularUrlDrawable = RoundedBitmapDrawableFactory.create(view.getContext().getResources(), bm);
                            circularUrlDrawable.setCircular(true);
                            view.setImageDrawable(circularUrlDrawable);
                        }
                    });
        }
    }

    /**
     * Loading swaps the play button to the buffer image and spins it once every 2 s without end,
     * reusing the animator after the first call; clearing it restores the play drawable, cancels
     * the spin and resets the rotation to 0 so the icon is upright.
     */
    private void setLoading(boolean loading) {
        if (loading) {
            this.loading = true;
            if (callbacks != null) {
                callbacks.onLoadingStart();
            }
            playButton.setImageResource(R.mipmap.module_media_side_float_icon_buffer);
            if (loadingAnimator == null) {
                loadingAnimator = ObjectAnimator.ofFloat(playButton, View.ROTATION.getName(), 0, 360);
                loadingAnimator.setRepeatCount(ValueAnimator.INFINITE);
                loadingAnimator.setDuration(2000);
                loadingAnimator.setInterpolator(new LinearInterpolator());
                loadingAnimator.start();
            } else {
                loadingAnimator.start();
            }
        } else {
            this.loading = false;
            if (callbacks != null) {
                callbacks.onLoadingEnd();
            }
            playButton.setImageResource(R.drawable.module_media_side_float_play);
            if (loadingAnimator != null) {
                loadingAnimator.cancel();
            }
            playButton.setRotation(0);
        }
    }

    /**
     * Collapses the bar: marks it collapsed and shrinks it to the float view's minimum width,
     * doing nothing when already collapsed.
     */
    private void showFloat() {
        if (!collapsed) {
            collapsed = true;
            animateWidth(floatView.getMinimumWidth());
        }
    }

    private void reportCloseEvent() {
        reportStat("A0040");
    }

    private void reportOpenDetailEvent() {
        reportStat("200072");
    }

    private void reportNextEvent() {
        reportStat("A0048");
    }

    private void reportPlayPauseEvent(boolean isPlay) {
        if (isPlay) {
            reportStat("A0041");
        } else {
            reportStat("A0042");
        }
    }

    private void reportStat(String code) {

    }

    /**
     * True spins the cover once every 5 s. The animator is made on first use and afterwards paused
     * and resumed, so the angle is kept between play sessions.
     */
    private void setIconRotating(boolean loading) {
        if (loading) {
            if (iconRotateAnimator == null) {
                iconRotateAnimator = ObjectAnimator.ofFloat(iconView, View.ROTATION.getName(), 0, 360);
                iconRotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
                iconRotateAnimator.setDuration(5000);
                iconRotateAnimator.setInterpolator(new LinearInterpolator());
                iconRotateAnimator.start();
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    iconRotateAnimator.resume();
                } else {
                    iconRotateAnimator.cancel();
                }
            }
        } else {
            if (iconRotateAnimator != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    iconRotateAnimator.pause();
                } else {
                    iconRotateAnimator.start();
                }
            }
        }
    }

    /**
     * Inflating against a throwaway FrameLayout without attaching keeps the layout params from the
     * root's XML; attachTo adds the view to an activity later.
     */
    private View createView(LayoutInflater inflater) {
        ViewGroup parent = new FrameLayout(inflater.getContext());
        final View root = inflater.inflate(R.layout.module_media_side_float_layout, parent, false);
        floatView = root.findViewById(R.id.float_view);
        iconView = root.findViewById(R.id.iv_icon);
        playButton = root.findViewById(R.id.iv_play);
        nextButton = root.findViewById(R.id.iv_next);

        // touching the root reschedules collapsing soon, releasing a control delays it
        View.OnTouchListener onTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (root == v) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        scheduleAutoCollapse(300);
                    }
                } else {
                    int actionMasked = event.getAction();
                    if (actionMasked == MotionEvent.ACTION_UP || actionMasked == MotionEvent.ACTION_CANCEL) {
                        scheduleAutoCollapse(AUTO_HIDE_DELAY_MS);
                    }
                }
                // Returning false leaves the event unconsumed, so clicks on the same views still
                // reach onClick.
                return false;
            }
        };
        iconView.setOnTouchListener(onTouchListener);
        playButton.setOnTouchListener(onTouchListener);
        nextButton.setOnTouchListener(onTouchListener);
        root.setOnTouchListener(onTouchListener);


        iconView.setOnClickListener(this);
        playButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        root.findViewById(R.id.iv_close).setOnClickListener(this);
        return root;
    }

    /**
     * Only one collapse is pending at a time because removeCallbacks drops the earlier post. The
     * handler is created lazily on the main looper, so the collapse always runs on the UI thread.
     */
    private void scheduleAutoCollapse(long delayMillis) {
        if (!collapsed) {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.removeCallbacks(this);
            handler.postDelayed(this, delayMillis);
        }
    }

    /**
     * Returns false without touching views when there is no underlying player. Otherwise moves the
     * single root view into the activity's content frame, removing it from its previous parent
     * first because a view can have only one parent, and returns true even when it was already
     * there.
     */
    boolean attachTo(Activity activity) {
        if (audioPlayer.getPlayer() == null) {
            return false;
        }
        ViewParent currentParent = rootView.getParent();
        FrameLayout contentView = activity.getWindow().findViewById(android.R.id.content);
        if (currentParent != contentView) {
            if (currentParent instanceof ViewGroup) {
                ((ViewGroup) currentParent).removeView(rootView);
            }
            contentView.addView(rootView);
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // Icon tap expands a collapsed bar; on an expanded bar it opens the current item's detail
        // for playlists, ignoring fast repeats, or collapses it otherwise. The detail opens from
        // the context of the view the bar is attached to.
        if (v.getId() == R.id.iv_icon) {
            if (collapsed) {
                expand();
            } else {
                if (audioPlayer.isPlaylist()) {
                    if (!ClickTracker.isFastClick()) {
                        Utils.openDetail(((View) rootView.getParent()).getContext(), audioPlayer.getPlayItem(audioPlayer.getCurrentIndex()));
                        reportOpenDetailEvent();
                    }
                } else {
                    showFloat();
                }
            }
        } else if (v.getId() == R.id.iv_play) {
            // togglePlay runs first, so the report carries the state after the tap.
            audioPlayer.togglePlay();
            reportPlayPauseEvent(audioPlayer.isPlaying());
        } else if (v.getId() == R.id.iv_next) {
            reportNextEvent();
            audioPlayer.moveToNext();
            audioPlayer.playCurrent();
        } else if (v.getId() == R.id.iv_close) {
            reportCloseEvent();
            close();
        }
    }

    @Override
    public void run() {
        showFloat();
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Shrinks the width to 0 and removes the root from its parent when the animation ends, but
     * stops and releases the player immediately rather than after the animation. With no parent
     * only the player is shut down.
     */
    public void close() {
        if (rootView.getParent() instanceof ViewGroup) {
            animateWidth(0).addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    ViewParent vp = rootView.getParent();
                    if (vp instanceof ViewGroup) {
                        ((ViewGroup) vp).removeView(rootView);
                    }
                }
            });
        }
        audioPlayer.stop();
        audioPlayer.release();
    }

    public void setCallbacks(AbsPlayerCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    /**
     * Restores the width that matches hasNextButton and always restarts the collapse timer, even
     * when the bar was already expanded.
     */
    public void expand() {
        if (collapsed) {
            collapsed = false;
            animateWidth(hasNextButton ? fullWidth : widthNoNext);
        }
        scheduleAutoCollapse(AUTO_HIDE_DELAY_MS);
    }
}
