/*
 * Tests MainActivity's drawer, toolbar and back handling, starting each test at Home. The setup
 * stores terms acceptance before building the activity and keeps the drawer, navigation menu and
 * toolbar for the test. Menu items are chosen with performIdentifierAction, and the toolbar's icon
 * is pressed through navigationButton. That icon opens the drawer at Home and acts as up
 * elsewhere, and the drawer is locked closed away from Home. settleDrawn draws the window between
 * settles whenever the drawer itself must move. Other tests check feedback mail resolution,
 * Bugsnag's screen context and Facebook event logging across pause and resume.
 */
package au.gov.belleren.dhhs.vaxontime;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import au.gov.belleren.dhhs.vaxontime.data.api.model.Child;
import au.gov.belleren.dhhs.vaxontime.ui.about.AboutScreenView;
import au.gov.belleren.dhhs.vaxontime.ui.activity.MainActivity;
import au.gov.belleren.dhhs.vaxontime.ui.childdetails.ChildDetailsScreenView;
import au.gov.belleren.dhhs.vaxontime.ui.home.HomeScreenView;
import au.gov.belleren.dhhs.vaxontime.ui.tsandcs.TsAndCsScreenView;

import com.bugsnag.android.Bugsnag;
import com.facebook.appevents.AppEventsLogger;

import flow.Flow;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.threeten.bp.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private ActivityController<MainActivity> controller;
  private MainActivity activity;
  private DrawerLayout drawer;
  private NavigationView navigation;
  private Toolbar toolbar;

  /**
   * The flag must be set before setup, or the activity opens at Welcome instead of Home.
   */
  @Before public void openHome() {
    VaxOnTimeApp.get(app).getComponent().uiPreferences().acceptedTsAndCs().set(true);
    controller = Robolectric.buildActivity(MainActivity.class).setup();
    activity = controller.get();
    // The drawer, menu and toolbar sit outside the content frame whose child changes per screen,
    // so the same views serve the whole test.
    drawer = (DrawerLayout) activity.findViewById(R.id.main_drawer);
    navigation = (NavigationView) activity.findViewById(R.id.main_navigation);
    toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
    Host.settle();
  }

  @Test public void drawerOpensAboutAndTermsFromHomeOnly() {
    View header = navigation.getHeaderView(0);
    assertTrue(Host.texts(header).contains("1.1.0"));
    ImageView image = (ImageView) header.findViewById(R.id.nav_drawer_header_background);
    // glideModel reads the model of the Glide request kept in the view's tag, so this checks which
    // drawable id the header asked Glide to load.
    assertEquals(R.drawable.gfx_navdrawer_header, Host.glideModel(image));
    // Glide delivers the drawable only after its work runs, so the test waits for it rather than
    // checking at once.
    Host.until("header image", () -> image.getDrawable() != null);
    assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(GravityCompat.START));
    assertTrue(navigation.getMenu().findItem(R.id.menu_nav_home).isChecked());

    // At Home the toolbar icon opens the drawer. The drawn settle is needed because the drawer
    // only moves while the window is drawn.
    navigationButton().performClick();
    settleDrawn();
    assertTrue(drawer.isDrawerOpen(GravityCompat.START));
    navigation.getMenu().performIdentifierAction(R.id.menu_nav_about, 0);
    settleDrawn();
    assertTrue(Host.screen(activity) instanceof AboutScreenView);
    assertEquals("About", toolbar.getTitle().toString());
    assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    // Away from Home the drawer is locked closed, so the toolbar icon now goes back instead of
    // opening it.
    assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(GravityCompat.START));
    CharSequence about = ((TextView) activity.findViewById(R.id.about_text)).getText();
    assertTrue(about.toString().startsWith(app.getString(R.string.about_how_paragraph1)));
    assertTrue(about.toString().contains("\n" + app.getString(R.string.about_how_title) + "\n"));
    assertTrue(about.toString().endsWith(app.getString(R.string.about_how_paragraph2)));
    // The About text is built from the first paragraph, a title on its own line and the second
    // paragraph, carrying three TextAppearanceSpan styles in all.
    assertEquals(3, ((Spanned) about).getSpans(0, about.length(), TextAppearanceSpan.class).length);

    // The toolbar icon goes back from About; Home is checked again.
    navigationButton().performClick();
    Host.settle();
    assertTrue(Host.screen(activity) instanceof HomeScreenView);
    // A history of one entry shows About had been pushed on Home and is now popped, not stacked
    // under a new Home.
    assertEquals(1, Flow.get(activity).getHistory().size());
    assertTrue(navigation.getMenu().findItem(R.id.menu_nav_home).isChecked());
    assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(GravityCompat.START));

    // Terms open from the drawer menu while at Home, without the drawer first being drawn open.
    navigation.getMenu().performIdentifierAction(R.id.menu_nav_terms_and_conditions, 0);
    Host.settle();
    assertTrue(Host.screen(activity) instanceof TsAndCsScreenView);
    assertEquals("Terms and conditions", toolbar.getTitle().toString());
    assertTrue(Host.texts(Host.screen(activity)).contains(app.getString(R.string.ts_and_cs_text)));
  }

  /**
   * Feedback is tried first with no mail handler installed, where nothing may start. It is then
   * tried again with one registered.
   */
  @Test public void feedbackMailsOnlyWhenAnAppHandlesIt() {
    navigation.getMenu().performIdentifierAction(R.id.menu_nav_feedback, 0);
    Host.settle();
    assertNull(shadowOf(activity).getNextStartedActivity());

    ComponentName mail = new ComponentName("com.example.mail", "com.example.mail.Compose");
    shadowOf(app.getPackageManager()).addActivityIfNotPresent(mail);
    // The filter needs CATEGORY_DEFAULT and the mailto scheme, or an implicit SENDTO intent would
    // not resolve to the registered activity.
    IntentFilter filter = new IntentFilter(Intent.ACTION_SENDTO);
    filter.addCategory(Intent.CATEGORY_DEFAULT);
    filter.addDataScheme("mailto");
    shadowOf(app.getPackageManager()).addIntentFilterForActivity(mail, filter);
    navigation.getMenu().performIdentifierAction(R.id.menu_nav_feedback, 0);
    Host.settle();
    Intent mailIntent = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_SENDTO, mailIntent.getAction());
    assertEquals("mailto", mailIntent.getData().getScheme());
    assertEquals(app.getString(R.string.feedback_subject), mailIntent.getStringExtra(Intent.EXTRA_SUBJECT));
  }

  /**
   * The child is stored after the activity is already at Home. clickRow then waits until the list
   * shows the row.
   */
  @Test public void backWalksThroughTheScreensAndLeavesFromHome() {
    VaxOnTimeApp.get(app).getComponent().childStore()
        .putChild(new Child.Builder(1).name("Ava").dateOfBirth(LocalDate.of(2026, 3, 5)).build());
    assertEquals(app.getString(R.string.app_name), toolbar.getTitle().toString());
    assertNotNull(toolbar.getMenu().findItem(R.id.menu_add_child));

    Host.clickRow(activity, R.id.home_recycler, 0);
    assertTrue(Host.screen(activity) instanceof ChildDetailsScreenView);
    assertEquals("Ava", toolbar.getTitle().toString());
    // The subtitle is the date of birth written as day, full month name and year.
    assertEquals("5 March 2026", toolbar.getSubtitle().toString());
    assertNotNull(toolbar.getMenu().findItem(R.id.menu_edit_child));
    assertNotNull(toolbar.getMenu().findItem(R.id.menu_remove_child));
    // On child details the drawer is locked closed, the same as on About.
    assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(GravityCompat.START));

    // Here the toolbar icon acts as up, returning to Home without opening the drawer.
    navigationButton().performClick();
    Host.settle();
    assertTrue(Host.screen(activity) instanceof HomeScreenView);
    assertFalse(drawer.isDrawerOpen(GravityCompat.START));

    Host.clickRow(activity, R.id.home_recycler, 0);
    // Back from child details returns to Home, where the toolbar regains the add-child item. A
    // second back at Home finishes the activity instead of changing screen.
    activity.onBackPressed();
    Host.settle();
    assertTrue(Host.screen(activity) instanceof HomeScreenView);
    assertNotNull(toolbar.getMenu().findItem(R.id.menu_add_child));
    assertFalse(activity.isFinishing());
    activity.onBackPressed();
    assertTrue(activity.isFinishing());
  }

  /**
   * beforeNotify returns false, so Bugsnag sends no report. The callback only records each error's
   * context, which follows the screen on show.
   */
  @Test public void crashReporterAndTrackersFollowTheActivity() {
    List<String> contexts = new ArrayList<>();
    Bugsnag.beforeNotify(error -> {
      contexts.add(error.getContext());
      return false;
    });
    Bugsnag.notify(new RuntimeException("at home"));
    navigation.getMenu().performIdentifierAction(R.id.menu_nav_about, 0);
    Host.settle();
    Bugsnag.notify(new RuntimeException("at about"));
    assertEquals(2, contexts.size());
    assertEquals(app.getString(R.string.screen_name_home), contexts.get(0));
    assertEquals("About", contexts.get(1));

    // The Facebook event logger counts as active only while the activity is resumed.
    assertTrue(AppEventsLogger.isActive());
    controller.pause();
    assertFalse(AppEventsLogger.isActive());
    controller.resume();
    assertTrue(AppEventsLogger.isActive());
  }

  /** Settles while drawing the window: the drawer slides only as it is drawn. */
  private void settleDrawn() {
    // The canvas matches the decor view's size, so the whole window, drawer included, is drawn.
    View decor = activity.getWindow().getDecorView();
    Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
    // Each round draws one frame and then lets the looper's clock run, so the drawer's slide can
    // advance between frames.
    for (int i = 0; i < 3; i++) {
      decor.draw(canvas);
      Host.settle();
    }
  }

  /** The toolbar's navigation icon button. */
  private ImageButton navigationButton() {
    // The toolbar's navigation button is found by matching its drawable to the navigation icon by
    // identity. The icon changes between drawer and back, so it is looked up on each call.
    for (int i = 0; i < toolbar.getChildCount(); i++) {
      View child = toolbar.getChildAt(i);
      if (child instanceof ImageButton && ((ImageButton) child).getDrawable() == toolbar.getNavigationIcon()) {
        return (ImageButton) child;
      }
    }
    throw new AssertionError("No navigation button");
  }
}
