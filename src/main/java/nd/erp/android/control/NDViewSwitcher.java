/*
 * A ViewSwitcher that animates forward and back between the two views a factory creates, counting
 * moves in index. initSwitcher must run first, because it installs the factory and the four
 * animation ids. After each move, view holds whichever child is on screen.
 */
package nd.erp.android.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ViewSwitcher;

public class NDViewSwitcher extends ViewSwitcher {
    private final Context context;
    private int index;
    private int[] anims;
    private View view;        /* 当前只包含一个View */

    public View getView() {
        return view;
    }

    public int getIndex() {
        return this.index;
    }

    public NDViewSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public NDViewSwitcher(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * anim[0] and anim[1] are the in and out animations for moving forward; anim[2] and anim[3]
     * are for moving back.
     */
    public void initSwitcher(ViewFactory factory, int[] anim) {
        this.index = 0;
        this.anims = anim;
        this.setFactory(factory);
        this.view = this.getCurrentView();
    }

    public void setTouchListener(OnTouchListener listener) {
        this.setOnTouchListener(listener);
    }

    public void showNextScreen() {
        index++;
        this.setInAnimation(AnimationUtils.loadAnimation(context, anims[0]));
        this.setOutAnimation(AnimationUtils.loadAnimation(context, anims[1]));
        this.showNext();
        this.view = this.getCurrentView();
    }

    /**
     * Moves only one screen toward the target and then sets index to it; an equal index moves
     * forward.
     */
    public void showScreenByIndex(int index) {
        if (index < this.index) {
            showPreviousScreen();
        } else {
            showNextScreen();
        }
        this.index = index;
    }

    public void showPreviousScreen() {
        index--;
        this.setInAnimation(AnimationUtils.loadAnimation(context, anims[2]));
        this.setOutAnimation(AnimationUtils.loadAnimation(context, anims[3]));
        this.showPrevious();
        this.view = this.getCurrentView();
    }
}
