package au.gov.belleren.dhhs.vaxontime;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import au.gov.belleren.dhhs.vaxontime.data.api.model.Child;
import au.gov.belleren.dhhs.vaxontime.ui.activity.MainActivity;

import centres.CentresServer;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.threeten.bp.LocalDate;

import static org.robolectric.Shadows.shadowOf;

/** Drives the host for the tests and the start: lets the main looper and the app's threads run. */
public final class Host {
  private Host() {
    throw new AssertionError("No instances.");
  }

  /** Runs the main looper, with its clock moving on, while the app's background threads finish. */
  public static void settle() {
    for (int i = 0; i < 10; i++) {
      step();
    }
  }

  /** Settles until the condition holds; fails after ten seconds. */
  public static void until(String what, BooleanSupplier condition) {
    long end = System.currentTimeMillis() + 10_000;
    while (!condition.getAsBoolean()) {
      if (System.currentTimeMillis() > end) throw new AssertionError("Timed out waiting for " + what);
      step();
    }
    settle();
  }

  private static void step() {
    sleep();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
  }

  /**
   * Sleeps a little while the app's threads work. A crash on the main thread, which would end the
   * app, then fails the test instead of going to the thread's handler.
   */
  private static void sleep() {
    Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> {
      throw new AssertionError("The app crashed", e);
    });
    try {
      Thread.sleep(10);
    } catch (InterruptedException e) {
      throw new AssertionError(e);
    }
  }

  /** The view of the screen on show. */
  public static View screen(Activity activity) {
    return ((ViewGroup) activity.findViewById(R.id.main_content_frame)).getChildAt(0);
  }

  /** The texts shown under a view, in layout order. */
  public static List<String> texts(View view) {
    List<String> texts = new ArrayList<>();
    collect(view, texts);
    return texts;
  }

  private static void collect(View view, List<String> texts) {
    if (view.getVisibility() != View.VISIBLE) return;
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      texts.add(((TextView) view).getText().toString());
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
    }
  }

  /** Starts MainActivity at Home (terms accepted) with the children stored through the app's ChildStore. */
  public static MainActivity homeWith(Child... children) {
    return homeControllerWith(children).get();
  }

  /** As homeWith, handing back the activity's controller. */
  public static ActivityController<MainActivity> homeControllerWith(Child... children) {
    VaxOnTimeGraph graph = VaxOnTimeApp.get(RuntimeEnvironment.getApplication()).getComponent();
    graph.uiPreferences().acceptedTsAndCs().set(true);
    for (Child child : children) graph.childStore().putChild(child);
    until("children stored", () -> graph.childStore().children().toBlocking().first().size() == children.length);
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    settle();
    return controller;
  }

  /** From Home, taps the first child, then its first vaccination, then "new appointment": Booking. */
  public static void openBooking(MainActivity activity) {
    clickRow(activity, R.id.home_recycler, 0);
    clickRow(activity, R.id.child_details_recycler, 1);
    activity.findViewById(R.id.vaccination_new_appointment_button).performClick();
    settle();
  }

  /**
   * Runs the main looper one task at a time until the list's data has changed under the row, then
   * taps the row before a layout gives it a position.
   */
  public static void clickRowBeforeLayout(View row) {
    RecyclerView list = (RecyclerView) row.getParent();
    long end = System.currentTimeMillis() + 10_000;
    while (list.getChildViewHolder(row).getAdapterPosition() != RecyclerView.NO_POSITION) {
      if (System.currentTimeMillis() > end) throw new AssertionError("Timed out waiting for the list to change");
      sleep();
      shadowOf(Looper.getMainLooper()).runOneTask();
    }
    row.performClick();
    settle();
  }

  /** Taps the row at the position of the list with the id on show. */
  public static void clickRow(Activity activity, int listId, int position) {
    RecyclerView list = (RecyclerView) activity.findViewById(listId);
    until("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
    list.findViewHolderForAdapterPosition(position).itemView.performClick();
    settle();
  }

  /**
   * As if the app's process had gone and come back: the app builds a fresh graph (stores read from
   * disk again) and the activity's Mortar scope is gone.
   */
  public static void newProcess() {
    android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
    mortar.MortarScope activityScope = mortar.MortarScope.findChild(app, "MainActivity");
    if (activityScope != null) activityScope.destroy();
    app.onCreate();
    settle();
  }

  /**
   * Saves the activity's state as Android does before the process goes, through a Parcel, and
   * ends the process's app graph and Mortar scopes.
   */
  public static Bundle saveAndKill(ActivityController<MainActivity> controller) {
    Bundle outState = new Bundle();
    controller.pause().saveInstanceState(outState).stop().destroy();
    Parcel parcel = Parcel.obtain();
    parcel.writeBundle(outState);
    parcel.setDataPosition(0);
    Bundle saved = parcel.readBundle(Host.class.getClassLoader());
    parcel.recycle();
    newProcess();
    return saved;
  }

  /** Picks the date in the open date picker ("DatePickerDialog" on the activity) and presses OK. */
  public static void pickDate(Activity activity, LocalDate date) {
    DatePickerDialog picker =
        (DatePickerDialog) activity.getFragmentManager().findFragmentByTag("DatePickerDialog");
    picker.onDayOfMonthSelected(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
    picker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.ok).performClick();
    settle();
  }

  /** What the app asked Glide to load into the view. */
  public static Object glideModel(android.widget.ImageView view) {
    try {
      java.lang.reflect.Field model = com.bumptech.glide.request.GenericRequest.class.getDeclaredField("model");
      model.setAccessible(true);
      return model.get(view.getTag());
    } catch (ReflectiveOperationException e) {
      throw new AssertionError(e);
    }
  }

  /** Installs a gallery app, so the photo's source dialog has one to offer. */
  public static void installGallery() {
    ResolveInfo gallery = new ResolveInfo();
    gallery.activityInfo = new ActivityInfo();
    gallery.activityInfo.packageName = "org.example.gallery";
    gallery.activityInfo.name = "org.example.gallery.Pick";
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
        new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), gallery);
  }

  /** Runs the centres service stand-in on loopback around a test, with the app pointed at it. */
  public static final class Centres extends ExternalResource {
    public CentresServer server;

    @Override protected void before() throws Exception {
      server = CentresServer.start(0);
      System.setProperty("vaxontime.api.url", server.baseUrl());
    }

    @Override protected void after() {
      server.stop();
      System.clearProperty("vaxontime.api.url");
    }
  }
}
