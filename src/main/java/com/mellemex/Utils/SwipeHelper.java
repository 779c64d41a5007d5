/*
 * Adds a swipe-left button menu to RecyclerView rows, built on ItemTouchHelper. While a row is
 * dragged left, onChildDraw asks the subclass for that row's buttons once, caches them, limits the
 * row's travel to the buttons' total width and paints them in the freed space. When a swipe
 * completes, onSwiped makes that row the open one and takes its cached buttons. A touch listener
 * then sends taps inside the open row to a GestureDetector that tests the buttons.
 * attachToRecyclerView must be used to connect this class, because the touch listener needs the
 * RecyclerView.
 */
package com.mellemex.Utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

/**
 * Swipe-left row menu for a RecyclerView. A left swipe slides the row aside and draws the buttons
 * that instantiateUnderlayButton supplies in the space it leaves; a tap on a button calls its
 * listener with the row's adapter position. A tap anywhere else closes the open row.
 */
public abstract class SwipeHelper extends ItemTouchHelper.SimpleCallback {
    /**
     * Width of one button in dp, turned into pixels once in the constructor.
     */
    private static final int BUTTON_WIDTH_DP = 80;

    private final Context context;
    private final int buttonWidth;
    private RecyclerView recyclerView;
    /**
     * Buttons of the open row; taps are tested only against this list.
     */
    private List<UnderlayButton> buttons = new ArrayList<>();
    private final GestureDetector gestureDetector;
    /**
     * Adapter position of the open row, or -1 when no row is open, in which case touches are
     * ignored.
     */
    private int swipedPos = -1;
    private float swipeThreshold = 0.5f;
    /**
     * Buttons built while drawing, keyed by adapter position. It is emptied on every completed
     * swipe, so each row builds fresh buttons next time.
     */
    private final Map<Integer, List<UnderlayButton>> buttonsBuffer = new HashMap<>();
    private final Queue<Integer> recoverQueue = new LinkedList<Integer>() {
        @Override
        public boolean add(Integer o) {
            // Rejects a position that is already queued, so each row is refreshed only once per
            // drain.
            return !contains(o) && super.add(o);
        }
    };

    private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Only the first button whose region holds the tap fires, and the tap counts as
            // handled either way.
            for (UnderlayButton button : buttons) {
                if (button.onClick(e.getX(), e.getY())) {
                    break;
                }
            }
            return true;
        }
    };

    @SuppressLint("ClickableViewAccessibility")
    private final View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent e) {
            // Every path returns false, so the RecyclerView and ItemTouchHelper still receive each
            // touch for scrolling and swiping.
            if (swipedPos < 0) {
                return false;
            }
            // This is null when the open row has scrolled out of view; the touch is then left
            // alone.
            RecyclerView.ViewHolder swipedHolder = recyclerView.findViewHolderForAdapterPosition(swipedPos);
            if (swipedHolder == null) {
                return false;
            }
            View swipedItem = swipedHolder.itemView;
            Rect rect = new Rect();
            swipedItem.getGlobalVisibleRect(rect);
            Rect recyclerRect = new Rect();
            recyclerView.getGlobalVisibleRect(recyclerRect);
            // The event's y is relative to the RecyclerView, while rect is in screen coordinates,
            // so the list's top is added. With the list at 200 and a touch at 50, y is 250, which
            // falls inside a row spanning 240 to 400.
            int y = (int) e.getY() + recyclerRect.top;

            if (e.getAction() == MotionEvent.ACTION_DOWN || e.getAction() == MotionEvent.ACTION_UP
                    || e.getAction() == MotionEvent.ACTION_MOVE) {
                // Only the vertical band is tested, because the buttons span the row's full
                // height.
                if (y >= rect.top && y <= rect.bottom) {
                    gestureDetector.onTouchEvent(e);
                } else {
                    recoverQueue.add(swipedPos);
                    swipedPos = -1;
                    recoverSwipedItem();
                }
            }
            return false;
        }
    };

    public SwipeHelper(Context context) {
        super(0, ItemTouchHelper.LEFT);
        this.context = context;
        // At a density of 2.75, 80 dp becomes 220 px.
        this.buttonWidth = (int) (BUTTON_WIDTH_DP * context.getResources().getDisplayMetrics().density);
        this.gestureDetector = new GestureDetector(context, gestureListener);
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // This replaces any touch listener already set on the RecyclerView.
        this.recyclerView.setOnTouchListener(onTouchListener);
        new ItemTouchHelper(this).attachToRecyclerView(recyclerView);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        int pos = viewHolder.getAdapterPosition();

        // Queues the previously open row to close when it differs. That may be -1, which the drain
        // skips.
        if (swipedPos != pos) {
            recoverQueue.add(swipedPos);
        }
        swipedPos = pos;

        // The buttons come from the cache entry for this position. With no entry the list is
        // emptied, and the row has no buttons.
        if (buttonsBuffer.containsKey(swipedPos)) {
            buttons = buttonsBuffer.get(swipedPos);
        } else {
            buttons.clear();
        }
        buttonsBuffer.clear();
        // The threshold is half the button band as a fraction of the row width. Two buttons of 220
        // px on a 1080 px row give 0.5*2*220/1080, about 0.2.
        swipeThreshold = 0.5f * buttons.size() * buttonWidth / viewHolder.itemView.getWidth();
        // Only the queued rows are redrawn; the newly opened row stays slid aside.
        recoverSwipedItem();
    }

    @Override
    public float getSwipeThreshold(@NonNull RecyclerView.ViewHolder viewHolder) {
        // Starts at 0.5 and afterwards holds the value from the latest onSwiped.
        return swipeThreshold;
    }

    @Override
    public float getSwipeEscapeVelocity(float defaultValue) {
        // A tenth of the default escape velocity, so even a light fling counts as a swipe.
        return 0.1f * defaultValue;
    }

    @Override
    public float getSwipeVelocityThreshold(float defaultValue) {
        // Raises the maximum pointer velocity that ItemTouchHelper computes to five times the
        // default.
        return 5.0f * defaultValue;
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        int pos = viewHolder.getAdapterPosition();
        float translationX = dX;
        View itemView = viewHolder.itemView;

        // No adapter position (-1) means the row is no longer bound, so swipedPos becomes -1 and
        // later touches stop targeting it.
        if (pos < 0) {
            swipedPos = pos;
            return;
        }

        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && dX < 0) {
            List<UnderlayButton> buffer;
            if (!buttonsBuffer.containsKey(pos)) {
                buffer = new ArrayList<>();
                // The subclass is asked once per position; later frames reuse the cached list.
                instantiateUnderlayButton(viewHolder, buffer);
                buttonsBuffer.put(pos, buffer);
            } else {
                buffer = buttonsBuffer.get(pos);
            }
            // The row moves at most the width of its buttons.
            translationX = dX * buffer.size() * buttonWidth / itemView.getWidth();
            drawButtons(c, itemView, buffer, pos, translationX);
        }

        super.onChildDraw(c, recyclerView, viewHolder, translationX, dY, actionState, isCurrentlyActive);
    }

    private synchronized void recoverSwipedItem() {
        while (!recoverQueue.isEmpty()) {
            Integer pos = recoverQueue.poll();
            if (pos != null && pos > -1 && recyclerView.getAdapter() != null) {
                recyclerView.getAdapter().notifyItemChanged(pos);
            }
        }
    }

    private void drawButtons(Canvas c, View itemView, List<UnderlayButton> buffer, int pos, float dX) {
        float right = itemView.getRight();
        // Each button gets an equal share of the current offset, so the buttons grow with the
        // swipe: a dX of -200 with two buttons gives 100 px each.
        float dButtonWidth = (-1) * dX / buffer.size();

        // Buttons are placed from the right edge leftwards, so the first one in the list is the
        // rightmost. The coordinates are the RecyclerView's own, the same ones touch events use.
        for (UnderlayButton button : buffer) {
            float left = right - dButtonWidth;
            button.onDraw(context, c, new RectF(left, itemView.getTop(), right, itemView.getBottom()), pos);
            right = left;
        }
    }

    /**
     * Subclasses add this row's buttons to the given empty list.
     */
    public abstract void instantiateUnderlayButton(RecyclerView.ViewHolder viewHolder, List<UnderlayButton> underlayButtons);

    /**
     * One button under a row: a coloured area with its text (and image, when imageResId is not 0).
     */
    public static class UnderlayButton {
        private final String text;
        private final int imageResId;
        private final int color;
        private final UnderlayButtonClickListener clickListener;
        private int pos;
        /**
         * Stays null until the button is first drawn, so an undrawn button never reports a click.
         */
        private RectF clickRegion;

        public UnderlayButton(String text, int imageResId, int color, UnderlayButtonClickListener clickListener) {
            this.text = text;
            this.imageResId = imageResId;
            this.color = color;
            this.clickListener = clickListener;
        }

        /**
         * Calls the listener with the row's position when (x, y) falls on this button.
         */
        public boolean onClick(float x, float y) {
            if (clickRegion != null && clickRegion.contains(x, y)) {
                clickListener.onClick(pos);
                return true;
            }
            return false;
        }

        public void onDraw(Context context, Canvas c, RectF rect, int pos) {
            Paint p = new Paint();
            p.setColor(color);
            c.drawRect(rect, p);

            p.setColor(Color.WHITE);
            p.setAntiAlias(true);
            p.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);

            Rect r = new Rect();
            float cHeight = rect.height();
            float cWidth = rect.width();
            p.setTextAlign(Paint.Align.LEFT);
            p.getTextBounds(text, 0, text.length(), r);
            // Centres the text using its measured bounds; subtracting left and bottom cancels the
            // glyphs' bearing and descent.
            float x = cWidth / 2f - r.width() / 2f - r.left;
            float y = cHeight / 2f + r.height() / 2f - r.bottom;

            if (imageResId != 0) {
                Drawable image = ContextCompat.getDrawable(context, imageResId);
                if (image != null) {
                    // The image is a third of the smaller side, centred across, with its bottom at
                    // the middle. A 220 by 180 area gives a 60 px image from 30 to 90, and the
                    // text baseline then moves below it.
                    int size = (int) Math.min(cWidth, cHeight) / 3;
                    int imageLeft = (int) (rect.left + (cWidth - size) / 2f);
                    int imageTop = (int) (rect.top + cHeight / 2f - size);
                    image.setBounds(imageLeft, imageTop, imageLeft + size, imageTop + size);
                    image.draw(c);
                    y = cHeight / 2f + r.height() + 4;
                }
            }
            c.drawText(text, rect.left + x, rect.top + y, p);

            // The region and position come from the latest draw, so a click matches where the
            // button was last painted.
            clickRegion = rect;
            this.pos = pos;
        }
    }

    public interface UnderlayButtonClickListener {
        void onClick(int pos);
    }
}
