package com.mellemex.sspai;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.mellemex.standin.Account;
import com.mellemex.testing.StandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J6/J7: a song created on Home is stored on the server and locally, listed, and opens in ScriptScreen. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    @Test
    public void createdSongIsListedAndOpens() {
        StandIns.startAll();
        Account account = StandIns.signIn();
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        RecyclerView list = home.findViewById(R.id.rv_list);

        home.findViewById(R.id.tv_add).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_folder_name)).setText("Morning Song");
        dialog.findViewById(R.id.tv_okay).performClick();
        StandIns.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals(1, account.songs().size());
        String serverId = account.songs().keySet().iterator().next();

        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 1200);
        list.getChildAt(0).findViewById(R.id.rl_dataa).performClick();

        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(ScriptScreen.class.getName(), opened.getComponent().getClassName());
        assertEquals("Morning Song", opened.getStringExtra("song"));
        assertEquals(serverId, opened.getStringExtra("idforupdate2"));
        assertEquals(serverId, opened.getStringExtra("songid"));
    }
}
