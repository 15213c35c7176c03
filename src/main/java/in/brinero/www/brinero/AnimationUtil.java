/*
 * Plays a one-second entry animation on a RecyclerView row, combining a vertical slide into place
 * with a side-to-side shake.
 */
package in.brinero.www.brinero;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;

public class AnimationUtil {
    public static void animate(RecyclerView.ViewHolder holder, boolean goesDown) {

        AnimatorSet animatorSet = new AnimatorSet();//run animations at same time

        // With goesDown true the row starts 200 pixels below its place, and with false 200 above;
        // both end at 0.
        ObjectAnimator animatorTranslateY = ObjectAnimator.ofFloat(holder.itemView, "translationY", (goesDown == true ? 200 : -200), 0);
        animatorTranslateY.setDuration(1000);

        // The horizontal values swing with shrinking size, from 50 down to 5, and settle at 0, so
        // the row ends unshifted.
        ObjectAnimator animatorTranslateX = ObjectAnimator.ofFloat(holder.itemView, "translationX", -50, 50, -30, 30, -20, 20, -5, 5, 0);
        animatorTranslateX.setDuration(1000);

        animatorSet.playTogether(animatorTranslateX, animatorTranslateY);
        animatorSet.start();
    }


}
