/*
 * Robolectric tests that screen state survives both an activity recreation and a save followed by
 * process death. The first pair builds a three-screen Flow history down to Ava's Birth vaccination
 * and checks that history and screen again on the new activity. The second pair fills the
 * edit-child form, optionally leaving a camera capture pending, and checks that the fields, the
 * photo and the save still work after restore. Host.saveAndKill hands back the Bundle that a fresh
 * controller is then set up with, so only what went into that Bundle survives.
 */
package au.gov.belleren.dhhs.vaxontime;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import au.gov.belleren.dhhs.vaxontime.data.api.ChildStore;
import au.gov.belleren.dhhs.vaxontime.data.api.model.Child;
import au.gov.belleren.dhhs.vaxontime.ui.activity.MainActivity;
import au.gov.belleren.dhhs.vaxontime.ui.childdetails.ChildDetailsScreen;
import au.gov.belleren.dhhs.vaxontime.ui.editchild.EditChildScreenView;
import au.gov.belleren.dhhs.vaxontime.ui.home.HomeScreen;
import au.gov.belleren.dhhs.vaxontime.ui.vaccination.VaccinationScreen;
import au.gov.belleren.dhhs.vaxontime.ui.vaccination.VaccinationScreenView;

import flow.Flow;
import flow.History;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Iterator;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.threeten.bp.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StateTest {
  private final Application app = RuntimeEnvironment.getApplication();

  /**
   * Sets the accepted-terms preference before each test.
   */
  @Before public void acceptTerms() {
    VaxOnTimeApp.get(app).getComponent().uiPreferences().acceptedTsAndCs().set(true);
  }

  @Test public void configurationChangeKeepsHistoryAndScreen() {
    ActivityController<MainActivity> controller = openBirthVaccinationOfAva();
    // recreate keeps the same controller, standing for a configuration change rather than a new
    // process.
    controller.recreate();
    Host.settle();
    assertBirthVaccinationOfAva(controller.get());
  }

  @Test public void restoreAfterProcessDeathKeepsHistory() {
    Bundle saved = Host.saveAndKill(openBirthVaccinationOfAva());
    // A new controller built only from the saved Bundle, standing for the process being restored.
    assertBirthVaccinationOfAva(Robolectric.buildActivity(MainActivity.class).setup(saved).get());
  }

  @Test public void editChildFormKeepsUnsavedFieldsOnConfigurationChange() {
    ActivityController<MainActivity> controller = openFilledEditChildForm();
    controller.recreate();
    Host.settle();
    assertFormKeptAndSaves(controller.get());
  }

  @Test public void editChildFormKeepsFieldsAndPendingCameraFileAfterProcessDeath() throws Exception {
    ActivityController<MainActivity> controller = openFilledEditChildForm();
    // No gallery app is installed: the camera is still offered.
    Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
    // Opens a dialog of photo sources; item 0 is expected to be the camera.
    controller.get().findViewById(R.id.child_photo).performClick();
    Host.settle();
    ListView sources = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
    // performItemClick needs a row view, so the adapter builds the view of item 0 first.
    sources.performItemClick(sources.getAdapter().getView(0, null, sources), 0, 0);
    Host.settle();
    IntentForResult camera = shadowOf(controller.get()).getNextStartedActivityForResult();
    assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
    // EXTRA_OUTPUT is the file the camera writes to; after restore the app must still know this
    // path.
    Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);

    // State is saved before the camera writes, so the pending file must live in the Bundle.
    Bundle saved = Host.saveAndKill(controller);
    // The camera app writes the photo while the app's process is gone.
    try (FileOutputStream out = new FileOutputStream(new File(photo.getPath()))) {
      // Three bytes, only so that the output file exists and is not empty.
      out.write(new byte[] {1, 2, 3});
    }
    ActivityController<MainActivity> restored = Robolectric.buildActivity(MainActivity.class).setup(saved);
    Host.settle();
    // The restored activity gets the original request code, with null data because the image sits
    // in the output file.
    shadowOf(restored.get()).callOnActivityResult(camera.requestCode, Activity.RESULT_OK, null);
    // Waits until exactly one .childimage file is in the files directory, the imported copy.
    Host.until("photo imported", () -> app.getFilesDir().list((dir, name) -> name.endsWith(".childimage")).length == 1);
    Child ava = assertFormKeptAndSaves(restored.get());
    assertTrue(new File(ava.imageFile).exists());
  }

  /**
   * The platform's media provider, as far as a camera intent of an app targeting SDK 23 needs it:
   * Android asks it to scan the file:// output; it hands the file back, so the output stays.
   */
  public static final class MediaProvider extends ContentProvider {
    /**
     * Answers the scan request with the same path as a file Uri under EXTRA_STREAM.
     */
    @Override public Bundle call(String method, String path, Bundle extras) {
      Bundle out = new Bundle();
      out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
      return out;
    }

    @Override public boolean onCreate() {
      return true;
    }

    /**
     * The remaining operations are required by ContentProvider but unused by the camera flow, so
     * they return null or zero.
     */
    @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
      return null;
    }

    @Override public String getType(Uri uri) {
      return null;
    }

    @Override public Uri insert(Uri uri, ContentValues values) {
      return null;
    }

    @Override public int delete(Uri uri, String selection, String[] args) {
      return 0;
    }

    @Override public int update(Uri uri, ContentValues values, String selection, String[] args) {
      return 0;
    }
  }

  private ActivityController<MainActivity> openBirthVaccinationOfAva() {
    ChildStore childStore = VaxOnTimeApp.get(app).getComponent().childStore();
    // Ava, born a month ago, is put into the store before the activity is built, so home lists her
    // at position 0.
    childStore.putChild(new Child.Builder(1).name("Ava").dateOfBirth(LocalDate.now().minusMonths(1)).build());
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    Host.clickRow(controller.get(), R.id.home_recycler, 0);
    // Position 1 of the child details list is Birth, because 0 is the photo row.
    Host.clickRow(controller.get(), R.id.child_details_recycler, 1);
    assertBirthVaccinationOfAva(controller.get());
    return controller;
  }

  private static void assertBirthVaccinationOfAva(MainActivity activity) {
    // Settles first, because the activity may be freshly recreated or restored.
    Host.settle();
    History history = Flow.get(activity).getHistory();
    assertEquals(3, history.size());
    // reverseIterator goes from the oldest screen to the newest: home, child details, then the
    // vaccination.
    Iterator<Object> screens = history.reverseIterator();
    assertTrue(screens.next() instanceof HomeScreen);
    assertEquals("Ava", ((ChildDetailsScreen) screens.next()).getLabel());
    assertEquals("Birth", ((VaccinationScreen) screens.next()).getLabel());
    assertTrue(Host.screen(activity) instanceof VaccinationScreenView);
    assertTrue(Host.texts(activity.findViewById(R.id.toolbar)).contains("Birth"));
  }

  private ActivityController<MainActivity> openFilledEditChildForm() {
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    MainActivity activity = controller.get();
    Host.settle();
    activity.findViewById(R.id.home_add_child_button).performClick();
    Host.settle();
    ((EditText) activity.findViewById(R.id.child_name_edit)).setText("Ava");
    ((EditText) activity.findViewById(R.id.child_doctor_name_edit)).setText("Dr Lee");
    ((EditText) activity.findViewById(R.id.child_doctor_number_edit)).setText("0399990000");
    activity.findViewById(R.id.child_date_of_birth_input).performClick();
    Host.settle();
    // A fixed date, so the field text is known: 5 March 2026 shows as "05 / 03 / 26".
    Host.pickDate(activity, LocalDate.of(2026, 3, 5));
    activity.findViewById(R.id.child_indigenous_check).performClick();
    Host.settle();
    // Clicking the check shows a dialog; dismissing it leaves the form open with the box checked.
    ShadowDialog.getLatestDialog().dismiss();
    return controller;
  }

  /** Checks the form shows what was entered, saves it and returns the stored child. */
  private Child assertFormKeptAndSaves(MainActivity activity) {
    assertTrue(Host.screen(activity) instanceof EditChildScreenView);
    assertEquals("Ava", text(activity, R.id.child_name_edit));
    assertEquals("Dr Lee", text(activity, R.id.child_doctor_name_edit));
    assertEquals("0399990000", text(activity, R.id.child_doctor_number_edit));
    assertEquals("05 / 03 / 26", text(activity, R.id.child_date_of_birth_edit));
    assertTrue(((Checkable) activity.findViewById(R.id.child_indigenous_check)).isChecked());
    // Saving is read back by polling children() until the list is not empty.
    activity.findViewById(R.id.child_save_button).performClick();
    ChildStore childStore = VaxOnTimeApp.get(app).getComponent().childStore();
    Host.until("child saved", () -> !childStore.children().toBlocking().first().isEmpty());
    List<Child> children = childStore.children().toBlocking().first();
    // The first child stored is taken as Ava, since these form tests store no other child.
    Child ava = children.get(0);
    assertEquals("Ava", ava.name);
    assertEquals("Dr Lee", ava.preferredDocName);
    assertEquals("0399990000", ava.preferredDocPhone);
    assertEquals(LocalDate.of(2026, 3, 5), ava.dateOfBirth);
    assertTrue(ava.indigenous);
    return ava;
  }

  private static String text(Activity activity, int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }
}
