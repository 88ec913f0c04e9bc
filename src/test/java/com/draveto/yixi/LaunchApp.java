/*
 * Runs the launcher activity once and prints the loaded home page as text instead of asserting on
 * it. The test spins the main looper until either the home data arrives or the error view shows.
 * It then prints either the error text, or the tab titles, the header slide titles and each home
 * row with a prefix for its kind.
 */
package com.draveto.yixi;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;

import com.draveto.yixi.domain.Album;
import com.draveto.yixi.domain.Lecture;
import com.draveto.yixi.domain.home.Homepage;
import com.draveto.yixi.domain.home.Sayings;
import com.draveto.yixi.presenter.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app's launcher activity under Robolectric against the site named by the system
 * property yixi.server, and prints what the home screen shows (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws InterruptedException {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // There are up to 1000 rounds of 10 ms, about ten seconds. Each round idles the main
        // looper so that callbacks posted by background loads get to run.
        for (int i = 0; i < 1000 && activity.getData() == null && !activity.findViewById(R.id.errorView).isShown(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        Homepage home = activity.getData();
        // Both a timeout and a load error leave the data null. Either way, the error view's text
        // is printed and the test returns without failing.
        if (home == null) {
            System.out.println("Error view: " + ((android.widget.TextView) activity.findViewById(R.id.errorView)).getText());
            return;
        }
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tab_layout);
        StringBuilder out = new StringBuilder("Tabs:");
        for (int i = 0; i < tabs.getTabCount(); i++) out.append(' ').append(tabs.getTabAt(i).getText());
        out.append("\nHeader slides:");
        for (Lecture lecture : home.getHeaderSlide()) out.append(' ').append(lecture.getTitle());
        out.append("\nHome list:");
        for (int i = 0; i < home.getItemCount(); i++) {
            Object item = home.get(i).getItemData();
            // Rows are told apart by their data type. A String prints with "==", and any type
            // other than Album or Sayings is cast to Lecture.
            out.append("\n  ").append(item instanceof String ? "== " + item
                    : item instanceof Album ? "album: " + ((Album) item).getTitle()
                    : item instanceof Sayings ? "saying: " + ((Sayings) item).getContent()
                    : "lecture: " + ((Lecture) item).getTitle());
        }
        System.out.println(out);
    }
}
