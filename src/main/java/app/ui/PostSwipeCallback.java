/*
 * Turns a sideways pull on a post row of a supported kind into one of three configurable post
 * actions, chosen by how far the row has travelled. u tracks the pull zone by zone, paints the
 * matching color and icon and arms at most one action, and c runs the armed action directly
 * through the vote, save, profile, listener and read helpers before clearing the flags. B runs the
 * third configured action by itself, and A posts a HidePostEvent each time it is called. The three
 * post-navigation settings fix the colors and icons once, in the constructor.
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

import app.comments.InboxPresenter;
import app.debug.HapticFeedback;
import app.actions.SavePost;
import app.actions.VoteHelper;
import app.helpers.DisplayUtils;
import app.helpers.PostsHelper;
import holders.ItemHolder;
import models.Post;
import bus.EventDispatcher;
import events.HidePostEvent;
import links.ActivityLauncher;
import app.content.PostKinds;
import app.debug.ColorUtils;

/**
 * An implementation of option swiping actions
 */
public class PostSwipeCallback extends ItemTouchHelper.Callback {
    // Actions
    boolean firstArmed;
    /**
     * Exclusive armed flags shared between u and c; every write that sets one clears the others.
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

    // The listener for actions
    private InboxPresenter actionListener;

    /**
     * actionListener receives the codes that unsave or open a post; each navigation setting must
     * be a code from 0 to 6, or colorFor throws and construction fails.
     */
    public PostSwipeCallback(Context context, InboxPresenter actionListener) {
        // Set up context
        this.context = context;

        // Set up actions
        this.actionListener = actionListener;

        // Set up the paint
        paint = new Paint();

        // Set up colors
        firstColor = colorFor(SettingsSingleton.getInstance().postNavigationFirst);
        firstIcon = iconFor(SettingsSingleton.getInstance().postNavigationFirst);
        // A mutated drawable with its own state, so the white tint stays local to it.
        firstIcon = firstIcon.mutate();
        firstIcon.setTint(Color.WHITE);

        secondColor = colorFor(SettingsSingleton.getInstance().postNavigationSecond);
        secondIcon = iconFor(SettingsSingleton.getInstance().postNavigationSecond);
        secondIcon = secondIcon.mutate();
        secondIcon.setTint(Color.WHITE);

        thirdColor = colorFor(SettingsSingleton.getInstance().postNavigationThird);
        thirdIcon = iconFor(SettingsSingleton.getInstance().postNavigationThird);
        thirdIcon = thirdIcon.mutate();
        thirdIcon.setTint(Color.WHITE);
    }

    /**
     * Covers codes 0 to 6 in step with iconFor and performAction; codes 5 and 6 share one color,
     * so only their icons tell them apart.
     */
    private int colorFor(int action) {
        // Upvote
        if (action == 0) {
            return -35584;
        }
        // Downvote
        else if (action == 1) {
            return -7039745;
        }
        // Save
        else if (action == 2) {
            return -1324481;
        }
        // Profile
        else if (action == 3) {
            return -12285185;
        }
        // Share
        else if (action == 4) {
            return -720809;
        }
        else if (action == 5) {
            return -4776932;
        }
        else if (action == 6) {
            return -4776932;
        } else {
            throw new RuntimeException("Unsupported code: " + action);
        }
    }

    private Drawable iconFor(int action) {
        // Upvote
        if (action == 0) {
            return context.getResources().getDrawable(R.drawable.outline_arrow_upward_24);
        }
        // Downvote
        else if (action == 1) {
            return context.getResources().getDrawable(R.drawable.outline_arrow_downward_24);
        }
        // Save
        else if (action == 2) {
            return context.getResources().getDrawable(R.drawable.outline_bookmark_border_24);
        }
        // Profile
        else if (action == 3) {
            return context.getResources().getDrawable(R.drawable.outline_account_circle_24);
        }
        // Share
        else if (action == 4) {
            return context.getResources().getDrawable(R.drawable.outline_share_24);
        }
        else if (action == 5) {
            return context.getResources().getDrawable(R.drawable.ic_close_white_24dp);
        }
        else if (action == 6) {
            return context.getResources().getDrawable(R.drawable.outline_eye_hide);
        } else {
            throw new RuntimeException("Unsupported code: " + action);
        }
    }

    /**
     * Acts at once through helpers rather than posting events, using the constructor's context;
     * codes 4 and 5 hand the post to actionListener.
     */
    private void performAction(RecyclerView.ViewHolder viewHolder, Post post, int action) {
        // Upvote
        if (action == 0) {
            // Codes 0 and 1 differ only in the last vote argument, 1 or -1.
            VoteHelper.vote(context, 0, post, 1);
        }
        // Downvote
        else if (action == 1) {
            VoteHelper.vote(context, 0, post, -1);
        }
        // Save
        else if (action == 2) {
            SavePost.savePost(context, post);
        }
        // Profile
        else if (action == 3) {
            ActivityLauncher.openProfile(context, post.getAuthor());
        }
        // Share
        else if (action == 4) {
            actionListener.onUnsave(post);
        }
        else if (action == 5) {
            actionListener.onOpen(post);
        }
        else if (action == 6) {
            // Code 6 marks the post read through PostsHelper with the stored context.
            PostsHelper.markAsRead(context, post);
        } else {
            throw new RuntimeException("Unsupported code: " + action);
        }
    }


    /**
     * Like the comment callback, but the post's kind must also be supported by PostKinds; any
     * other holder or kind gets 0.
     */
    @Override
    public int k(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (viewHolder instanceof ItemHolder && PostKinds.isSupported(((ItemHolder) viewHolder).getPost().getKind())) {
            return makeMovementFlags(3, 16);
        }
        return 0;
    }

    @Override
    public long getAnimationDuration(RecyclerView recyclerView, int animationType, float animateDx, float animateDy) {
        return (long) (super.getAnimationDuration(recyclerView, animationType, animateDx, animateDy) * 1.25f);
    }

    /**
     * Unlike the comment callback, B acts here: for an item holder it runs whatever code the third
     * setting holds, without looking at the armed flags.
     */
    @Override
    public void B(RecyclerView.ViewHolder viewHolder, int direction) {
        if (viewHolder instanceof ItemHolder) {
            ItemHolder holder = (ItemHolder) viewHolder;

            Post post = holder.getPost();
            int action = SettingsSingleton.getInstance().postNavigationThird;
            performAction(viewHolder, post, action);
        }
    }

    /**
     * Calls the base first, then runs the armed action for an item holder with the third taking
     * precedence, and finally clears all flags for any holder type.
     */
    @Override
    public void c(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.c(recyclerView, viewHolder);

        if (viewHolder instanceof ItemHolder) {
            ItemHolder holder = (ItemHolder) viewHolder;

            Post post = holder.getPost();

            if (thirdArmed) {
                performAction(viewHolder, post, SettingsSingleton.getInstance().postNavigationThird);
            } else if (secondArmed) {
                performAction(viewHolder, post, SettingsSingleton.getInstance().postNavigationSecond);
            } else if (firstArmed) {
                performAction(viewHolder, post, SettingsSingleton.getInstance().postNavigationFirst);
            }
        }

        // Disarm
        firstArmed = false;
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

    /**
     * After the base call a HidePostEvent goes to the EventDispatcher on every call, whatever the
     * holder or actionState.
     */
    @Override
    public void A(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.A(viewHolder, actionState);

        EventDispatcher.getInstance().post(new HidePostEvent());
    }

    @Override
    public boolean y(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder viewHolder1) {
        return true;
    }

    @Override
    public boolean r() {
        return false;
    }

    /**
     * Same zone logic as the comment callback: scale dX, pick a zone from the pulled edge, paint
     * and arm, cap the travel, and call super.u exactly once.
     */
    @Override
    public void u(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // A zero pull resets the flags even when the row is untouched.
        if (dX == 0f) {
            firstArmed = false;
            secondArmed = false;
            thirdArmed = false;
        }

        // Everything below, including the zone test, works on 90 percent of the pull.
        dX = (float) (dX * 0.9);

        if (isCurrentlyActive) {
            Rect rect = new Rect();
            viewHolder.itemView.getWidth();
            viewHolder.itemView.getDrawingRect(rect);
            // Each zone is one eighth of the width wide and shifted left by icon_width.
            int dive = rect.width() / 8;
            int multiplier = 68;

            int icon_width = DisplayUtils.dpToPx(multiplier);

            // These are left, top, right, bottom
            Rect rect_first = new Rect(7 * dive - icon_width, rect.top, 8 * dive - icon_width, rect.bottom);
            Rect rect_second = new Rect(6 * dive - icon_width, rect.top, 7 * dive - icon_width, rect.bottom);
            Rect rect_third = new Rect(5 * dive - icon_width, rect.top, 6 * dive - icon_width, rect.bottom);
            // The fourth zone runs from dive - icon_width up to the third, so the zones tile the
            // row from there to 8 * dive - icon_width.
            Rect rect_fourth = new Rect(dive - icon_width, rect.top, 5 * dive - icon_width, rect.bottom);

            // Draw the icon
            int width = DisplayUtils.dpToPx(26);
            int left = viewHolder.itemView.getTop();
            int top = viewHolder.itemView.getBottom();
            // Free height above a vertically centered icon, computed from the locals left and top,
            // which hold the row's top and bottom.
            int icon_height = (top - left - width) / 2;
            int icon_top = viewHolder.itemView.getTop() + icon_height;

            // Find the drawable, and test inequality
            Drawable drawable;
            int color;

            // A smaller divide means a longer pull, so the zones are reached in order by pulling
            // further: first, then second, then third, then fourth.
            int divide = (int) (rect.width() - Math.abs(dX));
            if (rect_first.contains(divide, 0)) {
                color = firstColor;
                drawable = firstIcon;

                // Vibrate
                if (!firstArmed) {
                    // Entering the first zone arms it and clears the others; the guard limits the
                    // vibration to one per entry.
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
                // The fourth zone shows the third action's look without touching the flags, so the
                // action armed earlier is kept.
                color = thirdColor;
                drawable = thirdIcon;
            } else {
                // Outside all zones nothing stays armed, so c would run no action.
                color = ColorUtils.withAlpha(MonetColors.getPanelColorCurrent(), 0x33);
                drawable = firstIcon;
                // Disarm
                firstArmed = false;
                secondArmed = false;
                thirdArmed = false;
            }

            // Draw the canvas
            paint.setColor(color);
            // Fills the whole row bounds with the chosen color before the icon is drawn on top.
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
                // Icon x that follows the moved edge, 16 dp past the row's width less its
                // translation.
                int left_add = padding + viewHolder.itemView.getWidth() - translationX;

                int padding_right = DisplayUtils.dpToPx(32);

                // Track the swipe edge, but never go left of a fixed offset from the first action area
                int padding_to_edge = rect_first.right - width - padding_right;

                int max_right = padding_to_edge + icon_width;

                // The larger of the two keeps the icon from sliding left of max_right, which works
                // out to 8 * dive less 58 dp because icon_width cancels.
                int desired_left = Math.max(left_add, max_right);

                drawable.setBounds(desired_left, icon_top, desired_left + width, icon_top + width);

                drawable.draw(canvas);
            }

            // Stop pulling too far over
            if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                // Caps the travel at the width less the third zone's left edge, so the row cannot
                // be pulled past the third zone.
                float right = rect.width() - rect_third.left;
                // The capped value is never positive, whatever the sign of the original dX.
                dX = -Math.min(Math.abs(dX), Math.abs(right));
                super.u(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);

                // Prevents the second super.u call below.
                return;
            }
        }

        // Untouched rows and non-swipe states pass the scaled dX uncapped.
        super.u(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }
}
