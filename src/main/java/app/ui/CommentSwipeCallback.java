/*
 * Turns a sideways pull on a comment row into one of three configurable comment actions, chosen by
 * how far the row has travelled. Each call to u scales the pull, finds which of four zones the
 * pulled edge falls in, paints a background and icon for that zone, arms at most one action with a
 * vibration on each change, and caps the row's travel. c later runs the armed action by posting a
 * swipe event for the row's post and then clears the flags, which are the only state passed from u
 * to c. Colors and icons come from three comment-navigation settings read once in the constructor.
 */
package app.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.ui.viewholders.comments.CommentHolder;

import app.helpers.DisplayUtils;
import app.debug.HapticFeedback;
import models.Post;
import bus.EventDispatcher;

import app.debug.ColorUtils;

import app.events.swipe.DownvoteSwipeEvent;
import app.events.swipe.ProfileSwipeEvent;
import app.events.swipe.ReplySwipeEvent;
import app.events.swipe.SaveSwipeEvent;
import app.events.swipe.ShareSwipeEvent;
import app.events.swipe.UpvoteSwipeEvent;

/**
 * An implementation of option swiping actions
 */
public class CommentSwipeCallback extends ItemTouchHelper.Callback {
    // Actions
    boolean firstArmed;
    /**
     * With firstArmed, these record which zone u last armed; any branch that sets one clears the
     * other two, so at most one is true when c reads them.
     */
    boolean secondArmed;
    boolean thirdArmed;

    // Colors
    int firstColor;
    int secondColor;
    int thirdColor;

    // Icons
    Drawable firstIcon;
    Drawable secondIcon;
    Drawable thirdIcon;

    // Paint for the swipe background
    Paint paint;

    private Context context;

    /**
     * Colors and icons are fixed here, while c reads the same settings again each time it acts, so
     * a changed setting shows its new look only in a new instance; an unsupported code throws and
     * construction fails.
     */
    public CommentSwipeCallback(Context context) {
        // Set up context
        this.context = context;

        // Set up the paint
        paint = new Paint();

        // Set up colors
        firstColor = colorFor(SettingsSingleton.getInstance().commentNavigationFirst);
        firstIcon = iconFor(SettingsSingleton.getInstance().commentNavigationFirst);
        // mutate gives this drawable its own state, so the white tint does not spread to other
        // uses of the same resource.
        firstIcon = firstIcon.mutate();
        firstIcon.setTint(Color.WHITE);

        secondColor = colorFor(SettingsSingleton.getInstance().commentNavigationSecond);
        secondIcon = iconFor(SettingsSingleton.getInstance().commentNavigationSecond);
        secondIcon = secondIcon.mutate();
        secondIcon.setTint(Color.WHITE);

        thirdColor = colorFor(SettingsSingleton.getInstance().commentNavigationThird);
        thirdIcon = iconFor(SettingsSingleton.getInstance().commentNavigationThird);
        thirdIcon = thirdIcon.mutate();
        thirdIcon.setTint(Color.WHITE);
    }

    /**
     * Uses the same codes, 0 to 5, as iconFor and performAction; the three must stay in step, and
     * any other code throws instead of falling back to a default.
     */
    private int colorFor(int action) {
        // Reply
        if (action == 0) {
            return -12927123;
        }
        // Upvote
        else if (action == 1) {
            return -35584;
        }
        // Downvote
        else if (action == 2) {
            return -7039745;
        }
        // Save
        else if (action == 3) {
            return -1324481;
        }
        // Profile
        else if (action == 4) {
            return -12285185;
        }
        // Share
        else if (action == 5) {
            return -720809;
        } else {
            throw new RuntimeException("Unsupported code: " + action);
        }
    }

    private Drawable iconFor(int action) {
        // Reply
        if (action == 0) {
            return context.getResources().getDrawable(R.drawable.outline_reply);
        }
        // Upvote
        else if (action == 1) {
            return context.getResources().getDrawable(R.drawable.outline_arrow_upward_24);
        }
        // Downvote
        else if (action == 2) {
            return context.getResources().getDrawable(R.drawable.outline_arrow_downward_24);
        }
        // Save
        else if (action == 3) {
            return context.getResources().getDrawable(R.drawable.outline_bookmark_border_24);
        }
        // Profile
        else if (action == 4) {
            return context.getResources().getDrawable(R.drawable.outline_account_circle_24);
        }
        // Share
        else if (action == 5) {
            return context.getResources().getDrawable(R.drawable.outline_share_24);
        } else {
            throw new RuntimeException("Unsupported code: " + action);
        }
    }

    /**
     * Only posts a swipe event carrying the post on the EventDispatcher singleton; nothing here
     * votes, replies or saves directly.
     */
    private void performAction(Post post, int action) {
        // Reply
        if (action == 0) {
            EventDispatcher.getInstance().post(new ReplySwipeEvent(post));
        }
        // Upvote
        else if (action == 1) {
            EventDispatcher.getInstance().post(new UpvoteSwipeEvent(post));
        }
        // Downvote
        else if (action == 2) {
            EventDispatcher.getInstance().post(new DownvoteSwipeEvent(post));

        }
        // Save
        else if (action == 3) {
            EventDispatcher.getInstance().post(new SaveSwipeEvent(post));

        }
        // Profile
        else if (action == 4) {
            EventDispatcher.getInstance().post(new ProfileSwipeEvent(post));

        }
        // Share
        else if (action == 5) {
            EventDispatcher.getInstance().post(new ShareSwipeEvent(post));
        } else {
            throw new RuntimeException("Unsupported code: " + action);
        }
    }


    /**
     * Comment holders get makeMovementFlags(3, 16) and every other holder gets 0, so no other row
     * type can be moved through this callback.
     */
    @Override
    public int k(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (viewHolder instanceof CommentHolder) {
            return makeMovementFlags(3, 16);
        }
        return 0;
    }

    /**
     * A quarter longer than the base duration, so 200 becomes 250; the cast to long drops any
     * fraction.
     */
    @Override
    public long getAnimationDuration(RecyclerView recyclerView, int animationType, float animateDx, float animateDy) {
        return (long) (super.getAnimationDuration(recyclerView, animationType, animateDx, animateDy) * 1.25f);
    }

    /**
     * Runs nothing; comment actions come only from c and the armed flags.
     */
    @Override
    public void B(RecyclerView.ViewHolder viewHolder, int direction) {
        return;
    }

    @Override
    public void c(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.c(recyclerView, viewHolder);

        if (viewHolder instanceof CommentHolder) {
            CommentHolder holder = (CommentHolder) viewHolder;

            Post post = holder.getPost();

            // Checked third, second, then first; because the flags are exclusive at most one
            // branch matches, and with none set nothing runs.
            if (thirdArmed) {
                performAction(post, SettingsSingleton.getInstance().commentNavigationThird);
            } else if (secondArmed) {
                performAction(post, SettingsSingleton.getInstance().commentNavigationSecond);
            } else if (firstArmed) {
                performAction(post, SettingsSingleton.getInstance().commentNavigationFirst);
            }

        }

        // Disarm
        firstArmed = false;
        // Cleared for every holder type, so an armed zone cannot carry over into the next gesture.
        secondArmed = false;
        thirdArmed = false;
    }

    @Override
    public float l(float defaultValue) {
        return defaultValue * 5;
    }

    @Override
    public float n(float defaultValue) {
        return defaultValue * 0.5f;
    }

    @Override
    public float j(RecyclerView.ViewHolder viewHolder) {
        return 1f;
    }

    @Override
    public float m(RecyclerView.ViewHolder viewHolder) {
        return 1f;
    }

    @Override
    public boolean y(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder viewHolder1) {
        return true;
    }

    @Override
    public boolean r() {
        return false;
    }

    @Override
    public void u(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // A pull of exactly zero clears every flag before anything else, even for an untouched
        // row, so a row at rest holds no armed action.
        if (dX == 0f) {
            firstArmed = false;
            secondArmed = false;
            thirdArmed = false;
        }

        // The row moves at 90 percent of the pull, and the zone test below uses the scaled value
        // too: a 300 px pull counts as 270 px.
        dX = (float) (dX * 0.9);

        if (isCurrentlyActive) {
            Rect rect = new Rect();
            viewHolder.itemView.getWidth();
            viewHolder.itemView.getDrawingRect(rect);
            // An eighth of the row width, rounded down: 1080 px gives 135, and so does 1087 px.
            int dive = rect.width() / 8;
            int multiplier = 68;

            int icon_width = DisplayUtils.dpToPx(multiplier);

            // These are left, top, right, bottom
            Rect rect_first = new Rect(7 * dive - icon_width, rect.top, 8 * dive - icon_width, rect.bottom);
            Rect rect_second = new Rect(6 * dive - icon_width, rect.top, 7 * dive - icon_width, rect.bottom);
            Rect rect_third = new Rect(5 * dive - icon_width, rect.top, 6 * dive - icon_width, rect.bottom);
            Rect rect_fourth = new Rect(dive - icon_width, rect.top, 5 * dive - icon_width, rect.bottom);

            // Draw the icon
            int width = DisplayUtils.dpToPx(26);
            int left = viewHolder.itemView.getTop();
            int top = viewHolder.itemView.getBottom();
            // Half the height the icon leaves free: a 300 px row and a 78 px icon give 111, which
            // icon_top adds to center the icon vertically.
            int icon_height = (top - left - width) / 2;
            int icon_top = viewHolder.itemView.getTop() + icon_height;

            // Find the drawable, and test inequality
            Drawable drawable;
            int color;

            // The pulled edge's x position from the row's left. For a 1080 px row with icon_width
            // 204 px the zones span 741 to 875, 606 to 740, 471 to 605 and -69 to 470, so a scaled
            // pull of 300 px gives 780 and arms the first action, while a pull of 204 px or less
            // matches no zone.
            int divide = (int) (rect.width() - Math.abs(dX));
            if (rect_first.contains(divide, 0)) {
                color = firstColor;
                drawable = firstIcon;

                // Vibrate
                if (!firstArmed) {
                    // The guard vibrates once on entering the zone rather than on every frame;
                    // leaving and coming back vibrates again.
                    firstArmed = true;
                    secondArmed = false;
                    thirdArmed = false;

                    // Vibrate
                    HapticFeedback.vibrate(SettingsSingleton.getInstance().commentSwipeActionsVibrate);
                }
            } else if (rect_second.contains(divide, 0)) {
                color = secondColor;
                drawable = secondIcon;

                // Vibrate
                if (!secondArmed) {
                    firstArmed = false;
                    secondArmed = true;
                    thirdArmed = false;

                    // Vibrate
                    HapticFeedback.vibrate(SettingsSingleton.getInstance().commentSwipeActionsVibrate);
                }
            } else if (rect_third.contains(divide, 0)) {
                color = thirdColor;
                drawable = thirdIcon;

                // Vibrate
                if (!thirdArmed) {
                    firstArmed = false;
                    secondArmed = false;
                    thirdArmed = true;

                    // Vibrate
                    HapticFeedback.vibrate(SettingsSingleton.getInstance().commentSwipeActionsVibrate);
                }
            } else if (rect_fourth.contains(divide, 0)) {
                // Beyond the third zone the third color and icon stay on screen but the flags are
                // untouched, so whatever was armed on the way through stays armed.
                color = thirdColor;
                drawable = thirdIcon;
            } else {
                // In no zone, whether the pull is too short or too long, every flag clears so
                // nothing runs, though firstIcon is still drawn.
                color = ColorUtils.withAlpha(MonetColors.getPanelColorCurrent(), 0x33);
                drawable = firstIcon;
                // Disarm
                firstArmed = false;
                secondArmed = false;
                thirdArmed = false;
            }

            // Draw the canvas
            paint.setColor(color);
            canvas.drawRect(
                    viewHolder.itemView.getLeft(),
                    viewHolder.itemView.getTop(),
                    viewHolder.itemView.getRight(),
                    viewHolder.itemView.getBottom(),
                    paint);

            // Draw the image
            if (drawable != null) {
                // Get our drawable location
                int translationX = (int) Math.abs(viewHolder.itemView.getTranslationX());
                int padding = DisplayUtils.dpToPx(16);
                int left_add = padding + viewHolder.itemView.getWidth() - translationX;
                int padding_right = DisplayUtils.dpToPx(32);

                // Track the swipe edge, but never go left of a fixed offset from the first action area
                int padding_to_edge = rect_first.right - width - padding_right;

                int max_right = padding_to_edge + icon_width;

                // The larger value lets the icon ride 16 dp past the row's moved edge until it
                // reaches max_right, then pins it there. Since icon_width cancels, max_right is 8
                // * dive less 58 dp; at three pixels per dp on a 1080 px row that is 906, so a
                // translation of 100 puts the icon at 1028 and one of 400 holds it at 906.
                int desired_left = Math.max(left_add, max_right);

                drawable.setBounds(desired_left, icon_top, desired_left + width, icon_top + width);

                drawable.draw(canvas);
            }

            // Stop pulling too far over
            if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                // The cap is the row width less the third zone's left edge, 1080 - 471 = 609 px in
                // the example above, so the row stops at the far end of the third zone.
                float right = rect.width() - rect_third.left;
                // Always zero or negative whatever the sign of dX, and the early return below
                // keeps super.u from running twice.
                dX = -Math.min(Math.abs(dX), Math.abs(right));
                super.u(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);

                return;
            }
        }

        // Untouched rows and other action states get the scaled dX without the cap.
        super.u(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }
}
