package sdk.lib.core.impl.ui.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Full-screen loading view shown during a request. Its owner hides it after the request; if that
 * does not come within 15 s, the timer asks the owner to dismiss it through Callback.
 */
public class LoadingView extends FrameLayout {
    public static final long TIMEOUT = 15000L;

    public AnimatorSet animatorSet;
    public CountDownTimer countDownTimer;

    public interface Callback {
        void loadViewDismiss();
    }

    public LoadingView(Context context, final Callback callback) {
        super(context);
        // Swallows taps so the page below cannot be used while loading.
        setClickable(true);
        ProgressBar progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f);
        fadeIn.setDuration(300);
        ObjectAnimator rotation = ObjectAnimator.ofFloat(progressBar, "rotation", 0f, 360f);
        rotation.setDuration(1000);
        rotation.setRepeatCount(ValueAnimator.INFINITE);
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(fadeIn, rotation);
        animatorSet.start();

        countDownTimer = new CountDownTimer(TIMEOUT, TIMEOUT) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                callback.loadViewDismiss();
            }
        };
        countDownTimer.start();
    }
}
