package au.gov.belleren.dhhs.vaxontime;

import android.support.v7.widget.Toolbar;
import android.view.View;

import au.gov.belleren.dhhs.vaxontime.ui.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The start: Robolectric, the app's host, builds MainActivity (and so VaxOnTimeApp) through its whole
 * lifecycle and prints the toolbar title and the texts on screen, with the app's centres service
 * answered by its stand-in on loopback (stubs/java/centres). Run: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
  @Rule public final Host.Centres centres = new Host.Centres();

  @Test public void start() {
    System.out.println("Centres service: " + centres.server.baseUrl());
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    Host.settle();
    MainActivity activity = controller.get();
    Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
    System.out.println("Toolbar: " + toolbar.getTitle()
        + (toolbar.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
    for (String text : Host.texts(Host.screen(activity))) {
      System.out.println(text);
    }
    controller.pause().stop().destroy();
  }
}
