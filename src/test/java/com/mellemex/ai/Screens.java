package com.mellemex.ai;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.mellemex.Dao.AppDatabase;
import com.mellemex.Dao.DatabaseClient;
import com.mellemex.Dao.SaveAI;
import com.mellemex.sspai.HomeScreen;
import com.mellemex.sspai.R;
import com.mellemex.testing.StandIns;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

import java.lang.reflect.Field;
import java.util.List;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

/** Shared steps of the AI and notebook tests: laying out lists, Home's menu, the swipe Delete, the local database. */
final class Screens {
    private Screens() {
    }

    static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 800, 1600);
    }

    /** Opens Home's menu and taps one of its entries (rl_script2 AI lyrics, rl_script44 AI ideas, rl_script4 notes). */
    static void menuEntry(HomeScreen home, int id) {
        home.findViewById(R.id.rl_menu).performClick();
        RecyclerView menu = home.findViewById(R.id.rv_menu);
        StandIns.await(() -> menu.getAdapter() != null);
        layout(menu);
        menu.getChildAt(0).findViewById(id).performClick();
    }

    /** Taps a view that opens a popup menu and chooses the item with this title. */
    static void pick(View anchor, String title) {
        anchor.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < popup.getMenu().size(); i++) {
            MenuItem item = popup.getMenu().getItem(i);
            if (item.getTitle().toString().equals(title)) {
                shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(item);
                return;
            }
        }
        throw new AssertionError("No menu item " + title);
    }

    /** The row at pos of a laid-out list. */
    static View row(RecyclerView list, int pos) {
        layout(list);
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    /**
     * Taps Home's first row until the screen it opens gets extras that satisfy ready (Home refreshes
     * its list in the background after every return).
     */
    static Intent openFirstRow(HomeScreen home, RecyclerView list, Predicate<Intent> ready) {
        Intent[] opened = new Intent[1];
        StandIns.await(() -> {
            if (list.getAdapter() == null || list.getAdapter().getItemCount() == 0) return false;
            row(list, 0).findViewById(R.id.rl_dataa5).performClick();
            opened[0] = shadowOf(home).getNextStartedActivity();
            return ready.test(opened[0]);
        });
        return opened[0];
    }

    /** Swipes a Home row to the left and taps the Delete button drawn under it. */
    static void swipeDelete(RecyclerView list, int pos) throws Exception {
        // Home's refresh on return may still be asking the server: its late answer would bring the row back.
        StandIns.settle();
        layout(list);
        ItemTouchHelper helper = (ItemTouchHelper) list.getItemDecorationAt(0);
        Field f = ItemTouchHelper.class.getDeclaredField("mCallback");
        f.setAccessible(true);
        ItemTouchHelper.Callback swipe = (ItemTouchHelper.Callback) f.get(helper);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(pos);
        View item = holder.itemView;
        swipe.onChildDraw(new Canvas(), list, holder, -item.getWidth(), 0, ItemTouchHelper.ACTION_STATE_SWIPE, true);
        swipe.onSwiped(holder, ItemTouchHelper.LEFT);
        float x = item.getRight() - 5, y = item.getTop() + item.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Reads the local database off the main thread, as Room requires. */
    static <T> T db(DbRead<T> read) throws Exception {
        AppDatabase db = DatabaseClient.getInstance(RuntimeEnvironment.getApplication()).getAppDatabase();
        Callable<T> c = () -> read.read(db);
        return Executors.newSingleThreadExecutor().submit(c).get();
    }

    /** The saved AI rows of the local database. */
    static List<SaveAI> aiRows() {
        try {
            return db(db -> db.taskDao().getAi());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    interface DbRead<T> {
        T read(AppDatabase db);
    }
}
