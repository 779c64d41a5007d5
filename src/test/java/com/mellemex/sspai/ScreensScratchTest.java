package com.mellemex.sspai;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mellemex.APIs.Api;
import com.mellemex.APIs.ApiInterface;
import com.mellemex.Adapter.FoldersAdapter;
import com.mellemex.Adapter.HomeScriptsAdapter;
import com.mellemex.standin.Account;
import com.mellemex.testing.StandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h860dp-xhdpi")
public class ScreensScratchTest {
    static void lay(View v) {
        View root = v.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(822, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1720, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 822, 1720);
    }

    static void png(android.app.Activity a, String name) throws Exception {
        View root = a.getWindow().getDecorView();
        lay(root);
        Bitmap bitmap = Bitmap.createBitmap(822, 1720, Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("/tmp/screens-" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static void name(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_folder_name)).setText(text);
        dialog.findViewById(R.id.tv_okay).performClick();
    }

    @Test
    public void home() throws Exception {
        StandIns.startAll();
        Account account = StandIns.signIn();
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        RecyclerView list = home.findViewById(R.id.rv_list);
        RecyclerView menu = home.findViewById(R.id.rv_menu);
        home.findViewById(R.id.tv_add).performClick();
        name("Bravo");
        StandIns.await(() -> list.getAdapter().getItemCount() == 1);
        org.robolectric.shadows.ShadowLog.stream = System.out;
        home.findViewById(R.id.tv_add).performClick();
        System.out.println("dialog " + ShadowDialog.getLatestDialog() + " toast " + ShadowToast.getTextOfLatestToast());
        name("Alpha");
        try { StandIns.await(() -> list.getAdapter().getItemCount() == 2); } catch (AssertionError e) { System.out.println("songs " + account.songs().size() + " tasks " + home.tasklist.size() + " toast " + ShadowToast.getTextOfLatestToast()); throw e; }
        lay(list);
        png(home, "songs");
        assertEquals(2, account.songs().size());
        // menu
        home.findViewById(R.id.rl_menu).performClick();
        lay(menu);
        png(home, "menu");
        View row = menu.getChildAt(0);
        row.findViewById(R.id.rl_folder).performClick();
        name("Demos");
        StandIns.await(() -> account.folders().size() == 1);
        StandIns.await(() -> { lay(menu); RecyclerView f = menu.getChildAt(0).findViewById(R.id.rl_recyclerview); return f.getAdapter() != null && f.getAdapter().getItemCount() == 1; });
        png(home, "menu2");
        home.findViewById(R.id.rl_menu).performClick();
        // select Alpha and move it into Demos
        home.findViewById(R.id.tv_select).performClick();
        lay(list);
        TextView t0 = list.getChildAt(0).findViewById(R.id.tv_welcome);
        System.out.println("first row: " + t0.getText());
        list.getChildAt(0).findViewById(R.id.inactive).performClick();
        home.findViewById(R.id.tv_move).performClick();
        assertTrue(home.check_move);
        lay(menu);
        RecyclerView folders = menu.getChildAt(0).findViewById(R.id.rl_recyclerview);
        folders.getChildAt(0).findViewById(R.id.rel_tick).performClick();
        assertEquals(View.VISIBLE, home.tv_done.getVisibility());
        home.tv_done.performClick();
        String folderId = account.folders().keySet().iterator().next();
        StandIns.await(() -> account.folderSongs(folderId).size() == 1);
        // open the folder
        home.findViewById(R.id.rl_menu).performClick();
        lay(menu);
        folders = menu.getChildAt(0).findViewById(R.id.rl_recyclerview);
        folders.getChildAt(0).findViewById(R.id.tv_folders).performClick();
        StandIns.await(() -> list.getAdapter().getItemCount() == 1);
        lay(list);
        png(home, "folder");
        list.getChildAt(0).findViewById(R.id.rl_dataa5).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        System.out.println("folder song opened: " + opened.getStringExtra("song"));
        // back to songs; delete Bravo via select
        home.onBackPressed();
        home.findViewById(R.id.tv_select).performClick();
        lay(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.tv_welcome);
            if (t.getText().toString().equals("Bravo")) list.getChildAt(i).findViewById(R.id.inactive).performClick();
        }
        home.findViewById(R.id.tv_delete).performClick();
        StandIns.await(() -> account.songs().size() == 1 && list.getAdapter().getItemCount() == 1);
        // sort popup
        home.findViewById(R.id.tv_sort).performClick();
        // notes: new note entry opens Notebook
        home.onClick8("");
        home.findViewById(R.id.tv_add).performClick();
        assertEquals(Notebook.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // ai
        home.onClick2("");
        home.findViewById(R.id.tv_add).performClick();
        assertEquals("true", shadowOf(home).getNextStartedActivity().getStringExtra("special"));
        // store
        home.onClick9("");
        StandIns.await(() -> list.getAdapter().getItemCount() > 0);
        lay(list);
        png(home, "store");
        list.getChildAt(0).findViewById(R.id.Img_fav).performClick();
        StandIns.await(() -> account.favouriteBeats().size() == 1);
    }

    @Test
    public void beatChoice() throws Exception {
        StandIns.startAll();
        Account account = StandIns.signIn();
        String token = androidx.test.core.app.ApplicationProvider.getApplicationContext().getSharedPreferences("MySharedPref", 0).getString("accesstoken", "");
        RequestBody file = RequestBody.create(MediaType.parse("audio/mp4"), new byte[]{1, 2, 3, 4});
        Api.getClient().create(ApiInterface.class).uploadBeat("Bearer " + token, RequestBody.create(MediaType.parse("text/plain"), "Groove"),
                RequestBody.create(MediaType.parse("text/plain"), "0:3"), MultipartBody.Part.createFormData("audioFile", "g.m4a", file)).execute();
        Api.getClient().create(ApiInterface.class).createsong("Bearer " + token, RequestBody.create(MediaType.parse("application/json"), "{\"songHeading\":\"Song A\"}")).execute();
        Intent i = new Intent(androidx.test.core.app.ApplicationProvider.getApplicationContext(), HomeScreen.class);
        i.putExtra("frombeat", "true");
        i.putExtra("position", 0);
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class, i).setup().get();
        RecyclerView list = home.findViewById(R.id.rv_list);
        StandIns.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1 && home.tasklist.size() == 1);
        lay(list);
        png(home, "beats");
        list.getChildAt(0).findViewById(R.id.rl_dataa).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals("Song A", opened.getStringExtra("song"));
        assertEquals("Groove", opened.getStringExtra("track4"));
        System.out.println("track2 " + opened.getStringExtra("track2"));
    }

    @Test
    public void small() throws Exception {
        StandIns.startAll();
        SignUpActivity s = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        ((EditText) s.findViewById(R.id.et_username)).setText("Ann");
        ((EditText) s.findViewById(R.id.et_email)).setText("ann@x.example");
        ((EditText) s.findViewById(R.id.et_pass)).setText("pw");
        png(s, "signup");
        s.findViewById(R.id.rl_signup).performClick();
        StandIns.await(() -> s.isFinishing());
        System.out.println("signup toast " + ShadowToast.getTextOfLatestToast());
        ForgotActivity f = Robolectric.buildActivity(ForgotActivity.class).setup().get();
        ((EditText) f.findViewById(R.id.et_email)).setText("nobody@x.example");
        f.findViewById(R.id.rl_send).performClick();
        TextView msg = f.findViewById(R.id.tv_message);
        StandIns.await(() -> msg.getVisibility() == View.VISIBLE);
        System.out.println("forgot: " + msg.getText());
        StandIns.signIn();
        RefActivity r = Robolectric.buildActivity(RefActivity.class).setup().get();
        TextView bal = r.findViewById(R.id.tv_balance);
        StandIns.await(() -> bal.getVisibility() == View.VISIBLE);
        png(r, "ref");
        Intent b = new Intent(androidx.test.core.app.ApplicationProvider.getApplicationContext(), BottomSheet.class);
        b.putExtra("title", "T").putExtra("content", "<b>Verse</b><br/>line");
        BottomSheet bs = Robolectric.buildActivity(BottomSheet.class, b).setup().get();
        png(bs, "preview");
        System.setProperty("swp.dropbox.token", "tok");
        DropBox d = Robolectric.buildActivity(DropBox.class).setup().get();
        RecyclerView rv = d.findViewById(R.id.recyclerview_dropbox);
        StandIns.await(() -> rv.getAdapter().getItemCount() > 0);
        png(d, "dropbox");
        System.out.println("dropbox " + d.names);
        Intent ai = new Intent(androidx.test.core.app.ApplicationProvider.getApplicationContext(), AIActivity.class);
        ai.putExtra("data", "http://127.0.0.1:1/x");
        Robolectric.buildActivity(AIActivity.class, ai).setup();
    }
}
