/*
 * Checks the first-launch path of MainActivity. Welcome shows with the toolbar hidden, accepting
 * stores the terms flag and leaves Home as the only history entry, and a later launch opens
 * straight at Home.
 */
package au.gov.belleren.dhhs.vaxontime;

import android.view.View;

import au.gov.belleren.dhhs.vaxontime.ui.activity.MainActivity;
import au.gov.belleren.dhhs.vaxontime.ui.home.HomeScreen;
import au.gov.belleren.dhhs.vaxontime.ui.home.HomeScreenView;
import au.gov.belleren.dhhs.vaxontime.ui.welcome.WelcomeScreenView;

import flow.Flow;
import flow.History;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

  @Test public void firstLaunchShowsWelcomeAndAcceptingLeavesHomeForGood() {
    ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
    MainActivity activity = first.get();
    Host.settle();
    assertTrue(Host.screen(activity) instanceof WelcomeScreenView);
    assertEquals(View.GONE, activity.findViewById(R.id.toolbar).getVisibility());

    activity.findViewById(R.id.welcome_accept_button).performClick();
    Host.settle();
    assertTrue(VaxOnTimeApp.get(activity).getComponent().uiPreferences().acceptedTsAndCs().get());
    History history = Flow.get(activity).getHistory();
    // One entry means Home replaced Welcome rather than being pushed on top of it, so back from
    // Home cannot return to Welcome.
    assertEquals(1, history.size());
    assertTrue(history.top() instanceof HomeScreen);
    assertTrue(Host.screen(activity) instanceof HomeScreenView);
    assertEquals(View.VISIBLE, activity.findViewById(R.id.toolbar).getVisibility());
    // The first activity is torn down before the second launch, so Home there can come only from
    // the stored acceptance and not from the live activity.
    first.pause().stop().destroy();

    MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
    Host.settle();
    assertTrue(Host.screen(again) instanceof HomeScreenView);
  }
}
