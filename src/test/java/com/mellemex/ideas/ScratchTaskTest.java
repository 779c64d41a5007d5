package com.mellemex.ideas;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.mellemex.sspai.GetIdeas;
import com.mellemex.testing.StandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScratchTaskTest {
    @Test
    public void task() throws Exception {
        StandIns.startAll();
        GetIdeas ideas = Robolectric.buildActivity(GetIdeas.class, new Intent().putExtra("song", "x").putExtra("songid", "y")).setup().get();
        ideas.performGetRhymesRequest("cat");
        java.lang.reflect.Field f = Class.forName("com.mellemex.Fragment.RhymesTaskFragment").getDeclaredField("result");
        f.setAccessible(true);
        StandIns.await(() -> {
            Fragment fr = ideas.getSupportFragmentManager().findFragmentByTag("rhymes_task_tag");
            try { return fr != null && f.get(fr) != null; } catch (IllegalAccessException e) { throw new RuntimeException(e); }
        });
        List<?> r = (List<?>) f.get(ideas.getSupportFragmentManager().findFragmentByTag("rhymes_task_tag"));
        System.out.println("SCRATCH result size " + r.size());
        assertTrue(r.size() > 10);
        ideas.performGetRhymesRequest("dog");
        StandIns.await(() -> true);
    }
}
