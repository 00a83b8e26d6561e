/*
 * Hosts the navigation drawer and the main content frame, turning drawer menu taps into Flow
 * screen changes or a feedback email. onFinishInflate binds the navigation view and installs the
 * listener, so it must run before any item can be chosen. onNavigate is called with each
 * destination and locks the drawer closed on every screen except home.
 */
package au.gov.belleren.dhhs.vaxontime.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.FrameLayout;

import au.gov.belleren.dhhs.vaxontime.R;
import au.gov.belleren.dhhs.vaxontime.ui.about.AboutScreen;
import au.gov.belleren.dhhs.vaxontime.ui.home.HomeScreen;
import au.gov.belleren.dhhs.vaxontime.ui.navigation.Screen;
import au.gov.belleren.dhhs.vaxontime.ui.tsandcs.TsAndCsScreen;

import butterknife.Bind;
import butterknife.ButterKnife;

import flow.Flow;

/** Top level view for our application. Contains the navigation drawer and our main content frame. */
public final class MainView extends DrawerLayout {
  @Bind(R.id.main_navigation) NavigationView navigationView;

  public MainView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    // Binding must come first because the listener set below uses navigationView.
    ButterKnife.bind(this);

    // Add a custom dropshadow for pre-Lollipop devices only.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
      FrameLayout mainContentContainer = ButterKnife.findById(this, R.id.main_content_frame);
      mainContentContainer.setForeground(getResources().getDrawable(R.drawable.gfx_bottom_shadow));
      setDrawerShadow(R.drawable.gfx_shadow_overlay_left, Gravity.START);
    }

    navigationView.setNavigationItemSelectedListener(item -> {
      Flow flow = Flow.get(getContext());
      // The home, about and terms items each pass a new screen to Flow.set and close the drawer;
      // feedback is consumed but leaves the drawer open; unknown ids return false so the tap
      // counts as unhandled.
      boolean consumed = true;

      switch (item.getItemId()) {
        case R.id.menu_nav_home:
          flow.set(new HomeScreen(getResources()));
          closeDrawer(Gravity.START);
          break;

        case R.id.menu_nav_about:
          flow.set(new AboutScreen(getResources()));
          closeDrawer(Gravity.START);
          break;

        case R.id.menu_nav_terms_and_conditions:
          flow.set(new TsAndCsScreen(getResources()));
          closeDrawer(Gravity.START);
          break;

        case R.id.menu_nav_feedback:
          Intent feedBackEmailIntent = new Intent(Intent.ACTION_SENDTO)
              .setData(Uri.parse("mailto:" + "feedback@mail.example"))
              .putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.feedback_subject));

          // resolveActivity returns null when no app handles mailto, and startActivity would then
          // throw ActivityNotFoundException, so without an email app the tap does nothing.
          if (feedBackEmailIntent.resolveActivity(getContext().getPackageManager()) != null) {
            getContext().startActivity(feedBackEmailIntent);
          }
          break;

        default:
          consumed = false;
          break;
      }

      return consumed;
    });
  }

  public void onNavigate(Screen destination) {
    // Only the home screen keeps the drawer swipeable and marks its menu item as checked.
    if (destination instanceof HomeScreen) {
      setDrawerLockMode(LOCK_MODE_UNLOCKED);
      navigationView.setCheckedItem(R.id.menu_nav_home);
    } else {
      setDrawerLockMode(LOCK_MODE_LOCKED_CLOSED);
    }
  }
}
