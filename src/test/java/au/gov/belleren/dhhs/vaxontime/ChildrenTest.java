/*
 * Covers the child list and form end to end: the empty Home, adding a child with its field
 * validation and the information dialogs behind two checkboxes, and a gallery photo copied into
 * app storage. It also covers editing, and removal with its confirmation, photo deletion and
 * reminder alarm cleanup, and children kept across a new process. Results are read back from the
 * app's ChildStore and from alarms scheduled through the shadow AlarmManager. Alarms are matched
 * to a child by the ReminderReceiver.EXTRA_CHILD_ID extra in their saved intents. Children built
 * here take their ids from store().nextId(). Children added through the form are read back by id,
 * with the first child at 1 and a third at 3.
 */
package au.gov.belleren.dhhs.vaxontime;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import au.gov.belleren.dhhs.vaxontime.background.ReminderReceiver;
import au.gov.belleren.dhhs.vaxontime.data.api.ChildStore;
import au.gov.belleren.dhhs.vaxontime.data.api.model.Child;
import au.gov.belleren.dhhs.vaxontime.ui.activity.MainActivity;
import au.gov.belleren.dhhs.vaxontime.ui.childdetails.ChildDetailsScreenView;
import au.gov.belleren.dhhs.vaxontime.ui.editchild.EditChildScreenView;
import au.gov.belleren.dhhs.vaxontime.ui.home.HomeScreenView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.threeten.bp.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home, add, edit and remove a child, kept across a restart. */
@RunWith(RobolectricTestRunner.class)
public class ChildrenTest {
  /**
   * The application through which the store, files directory, content resolver and alarm service
   * are all reached.
   */
  private final Application app = RuntimeEnvironment.getApplication();

  /**
   * An empty Home hides the list and shows the empty container, image and logo. Both the add
   * button and the toolbar menu item open the form titled "Add a child".
   */
  @Test public void emptyHomeOpensTheFormFromItsButtonAndTheMenu() {
    MainActivity activity = Host.homeWith();
    assertEquals(View.GONE, activity.findViewById(R.id.home_recycler).getVisibility());
    assertEquals(View.VISIBLE, activity.findViewById(R.id.home_empty_list_container).getVisibility());
    assertEquals(View.VISIBLE, activity.findViewById(R.id.home_empty_list_image).getVisibility());
    assertEquals(View.VISIBLE, activity.findViewById(R.id.home_empty_list_logo).getVisibility());

    activity.findViewById(R.id.home_add_child_button).performClick();
    Host.settle();
    assertTrue(Host.screen(activity) instanceof EditChildScreenView);
    assertEquals("Add a child", toolbar(activity).getTitle());

    activity.onBackPressed();
    Host.settle();
    assertTrue(Host.screen(activity) instanceof HomeScreenView);
    toolbar(activity).getMenu().performIdentifierAction(R.id.menu_add_child, 0);
    Host.settle();
    assertTrue(Host.screen(activity) instanceof EditChildScreenView);
  }

  /**
   * Saving an empty form flags only the name and stores nothing. With a name, the date of birth is
   * flagged and the form stays open. The picked date is shown as two-digit day, month and year
   * separated by " / ".
   */
  @Test public void addChildAsksForNameThenBirthdayAndSavesFromTheFab() {
    MainActivity activity = Host.homeWith();
    activity.findViewById(R.id.home_add_child_button).performClick();
    Host.settle();

    save(activity);
    assertTrue(input(activity, R.id.child_name_input).isErrorEnabled());
    assertEquals("Please enter your child's name", input(activity, R.id.child_name_input).getError());
    assertFalse(input(activity, R.id.child_date_of_birth_input).isErrorEnabled());
    assertTrue(store().children().toBlocking().first().isEmpty());

    type(activity, R.id.child_name_edit, "Mia");
    save(activity);
    assertFalse(input(activity, R.id.child_name_input).isErrorEnabled());
    assertEquals("Please enter your child's date of birth",
        input(activity, R.id.child_date_of_birth_input).getError());
    assertTrue(Host.screen(activity) instanceof EditChildScreenView);

    activity.findViewById(R.id.child_date_of_birth_input).performClick();
    Host.settle();
    Host.pickDate(activity, LocalDate.of(2016, 3, 5));
    assertEquals("05 / 03 / 16", text(activity, R.id.child_date_of_birth_edit));
    type(activity, R.id.child_doctor_name_edit, "Dr Lee");
    type(activity, R.id.child_doctor_number_edit, "0390001234");

    activity.findViewById(R.id.child_indigenous_check).performClick();
    Host.settle();
    Dialog indigenous = ShadowDialog.getLatestDialog();
    assertTrue(indigenous.isShowing());
    // Checking the indigenous box opens its information dialog.
    assertEquals(app.getString(R.string.child_indigenous_details), message(indigenous));
    indigenous.dismiss();
    activity.findViewById(R.id.child_indigenous_check).performClick();
    Host.settle();
    // Unchecking opens no new dialog: the latest is still the dismissed one.
    assertSame(indigenous, ShadowDialog.getLatestDialog());
    assertFalse(indigenous.isShowing());
    activity.findViewById(R.id.child_condition_check).performClick();
    Host.settle();
    assertEquals(app.getString(R.string.child_pre_existing_condition_details),
        message(ShadowDialog.getLatestDialog()));
    ShadowDialog.getLatestDialog().dismiss();

    fab(activity).performClick();
    Host.until("the child on Home", () -> Host.texts(Host.screen(activity)).contains("Mia"));
    assertTrue(Host.screen(activity) instanceof HomeScreenView);
    Child mia = store().blockingChild(1);
    assertEquals(LocalDate.of(2016, 3, 5), mia.dateOfBirth);
    assertEquals("Dr Lee", mia.preferredDocName);
    assertEquals("0390001234", mia.preferredDocPhone);
    // The two taps leave indigenous unchecked, while the single tap on the condition box leaves it
    // checked.
    assertFalse(mia.indigenous);
    assertTrue(mia.existingCondition);
    // The birth date is long past, so Home lists its overdue count for Mia.
    assertTrue(Host.texts(Host.screen(activity)).contains("7 overdue vaccinations"));
  }

  /**
   * Choosing the second source, the gallery, starts an ACTION_CHOOSER intent, and the picked
   * picture comes back as its result. The copy is written to the files directory under the
   * expected name 1.42.childimage and stored as the child's imageFile.
   */
  @Test public void galleryPhotoIsCopiedAsChildImageAndSavedFromTheButton() {
    Host.installGallery();
    MainActivity activity = Host.homeWith();
    activity.findViewById(R.id.home_add_child_button).performClick();
    Host.settle();

    activity.findViewById(R.id.child_photo).performClick();
    Host.settle();
    AlertDialog sources = (AlertDialog) ShadowDialog.getLatestDialog();
    assertEquals(2, sources.getListView().getAdapter().getCount());
    assertEquals("Take a photo", sources.getListView().getAdapter().getItem(0));
    shadowOf(sources.getListView()).performItemClick(1);
    Host.settle();
    Intent chooser = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());

    // A picture that cannot be read leaves the photo as it was.
    Uri unreadable = Uri.parse("content://media/external/images/media/41");
    // Reading this stream throws IOException, so the copy must fail and leave the photo view's
    // alpha at 1.
    shadowOf(app.getContentResolver()).registerInputStream(unreadable, new InputStream() {
      @Override public int read() throws IOException {
        throw new IOException("unreadable");
      }
    });
    shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(unreadable));
    Host.settle();
    assertEquals(1f, activity.findViewById(R.id.child_photo).getAlpha(), 0f);

    Uri picked = Uri.parse("content://media/external/images/media/42");
    shadowOf(app.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(new byte[] {7, 7}));
    shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
    File copy = new File(app.getFilesDir(), "1.42.childimage");
    // Length 2 means both bytes of the picked picture were copied; the copy is written
    // asynchronously, so the test waits.
    Host.until("the copied photo", () -> copy.length() == 2);
    assertEquals(1f, activity.findViewById(R.id.child_photo).getAlpha(), 0f);

    type(activity, R.id.child_name_edit, "Leo");
    activity.findViewById(R.id.child_date_of_birth_input).performClick();
    Host.settle();
    Host.pickDate(activity, LocalDate.now());
    activity.findViewById(R.id.child_save_button).performClick();
    Host.until("the child on Home", () -> Host.texts(Host.screen(activity)).contains("Leo"));
    assertEquals(copy.getPath(), store().blockingChild(1).imageFile);
  }

  /**
   * Bo is added after Ada's row was drawn, and the old row is tapped before the list is laid out
   * again: nothing must open.
   */
  @Test public void aRowTappedAsTheListChangesOpensNothing() {
    MainActivity activity = Host.homeWith(new Child.Builder(store().nextId()).name("Ada").dateOfBirth(LocalDate.now()).build());
    View ada = ((ViewGroup) activity.findViewById(R.id.home_recycler)).getChildAt(0);
    store().putChild(new Child.Builder(store().nextId()).name("Bo").dateOfBirth(LocalDate.now()).build());
    Host.clickRowBeforeLayout(ada);
    assertTrue(Host.screen(activity) instanceof HomeScreenView);
  }

  /**
   * Edit fills the form from the stored child, titles it "Edit" plus the name, and disables the
   * date of birth. Saving keeps the same id, the single child and the indigenous flag. Because the
   * save lands asynchronously, the test waits for the new toolbar title.
   */
  @Test public void editOpensTheFilledFormAndSavesTheSameChild() {
    MainActivity activity = Host.homeWith(new Child.Builder(store().nextId()).name("Ada")
        .dateOfBirth(LocalDate.of(2015, 3, 3)).preferredDocName("Dr Lee").indigenous(true).build());
    Host.clickRow(activity, R.id.home_recycler, 0);
    toolbar(activity).getMenu().performIdentifierAction(R.id.menu_edit_child, 0);
    Host.settle();

    assertEquals("Edit Ada", toolbar(activity).getTitle());
    assertEquals("Ada", text(activity, R.id.child_name_edit));
    assertEquals("03 / 03 / 15", text(activity, R.id.child_date_of_birth_edit));
    assertEquals("Dr Lee", text(activity, R.id.child_doctor_name_edit));
    assertTrue(((android.widget.Checkable) activity.findViewById(R.id.child_indigenous_check)).isChecked());
    assertFalse(activity.findViewById(R.id.child_date_of_birth_input).isEnabled());

    type(activity, R.id.child_name_edit, "Ada May");
    save(activity);
    Host.until("the new name", () -> "Ada May".equals(String.valueOf(toolbar(activity).getTitle())));
    assertTrue(Host.screen(activity) instanceof ChildDetailsScreenView);
    List<Child> children = store().children().toBlocking().first();
    assertEquals(1, children.size());
    assertEquals(1, children.get(0).id);
    assertEquals("Ada May", children.get(0).name);
    assertTrue(children.get(0).indigenous);
  }

  @Test public void removeAsksFirstThenDeletesTheChildItsPhotoAndReminders() throws Exception {
    // A file created in the files directory and set as Ada's imageFile, so deleting it can be
    // checked.
    File photo = new File(app.getFilesDir(), "1.9.childimage");
    assertTrue(photo.createNewFile());
    MainActivity activity = Host.homeWith(new Child.Builder(store().nextId()).name("Ada")
        .dateOfBirth(LocalDate.now()).indigenous(true).imageFile(photo.getPath()).build(),
        new Child.Builder(store().nextId()).name("Bo").dateOfBirth(LocalDate.now()).build());
    // Ada, indigenous, has the six-month and March reminders on top of Bo's.
    Host.until("both children's reminders", () -> reminders(2) > 0 && reminders(1) > reminders(2));
    // Bo's count is read once the alarms exist, as the figure to expect again after Ada is
    // removed.
    int bosReminders = reminders(2);
    Host.clickRow(activity, R.id.home_recycler, 0);

    toolbar(activity).getMenu().performIdentifierAction(R.id.menu_remove_child, 0);
    Host.settle();
    AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
    assertEquals(app.getString(R.string.child_remove_dialog_message), message(confirm));
    // The negative button keeps both children and the photo.
    confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    Host.settle();
    assertEquals(2, store().children().toBlocking().first().size());
    assertTrue(photo.exists());

    toolbar(activity).getMenu().performIdentifierAction(R.id.menu_remove_child, 0);
    Host.settle();
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // The positive button removes only Ada: her photo and all her alarms go. The test waits for
    // Bo's count to return to its earlier value, because alarms are rescheduled asynchronously.
    Host.until("the child removed", () -> store().children().toBlocking().first().size() == 1);
    assertEquals("Bo", store().children().toBlocking().first().get(0).name);
    assertFalse(photo.exists());
    assertEquals(0, reminders(1));
    Host.until("Bo's reminders kept", () -> reminders(2) == bosReminders);
    assertTrue(Host.screen(activity) instanceof HomeScreenView);
  }

  @Test public void childrenAndTheirIdsSurviveARestart() {
    // The activity is finished before Host.newProcess, so the new MainActivity must load the
    // children from storage.
    Host.homeWith(
        new Child.Builder(store().nextId()).name("Ada").dateOfBirth(LocalDate.now())
            .imageFile(new File(app.getFilesDir(), "1.5.childimage").getPath()).build(),
        new Child.Builder(store().nextId()).name("Bo").dateOfBirth(LocalDate.now()).build()).finish();

    Host.newProcess();
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    Host.until("both children", () -> ((ViewGroup) activity.findViewById(R.id.home_recycler)).getChildCount() == 2);
    assertTrue(Host.texts(Host.screen(activity)).containsAll(java.util.Arrays.asList("Ada", "Bo")));
    ViewGroup rows = (ViewGroup) activity.findViewById(R.id.home_recycler);
    for (int i = 0; i < 2; i++) {
      // Rows are matched by name, not position. Ada's image request is her file, and Bo's is the
      // default child drawable.
      boolean ada = Host.texts(rows.getChildAt(i)).contains("Ada");
      assertEquals(ada ? new File(app.getFilesDir(), "1.5.childimage") : R.drawable.gfx_default_child,
          Host.glideModel((ImageView) rows.getChildAt(i).findViewById(R.id.child_list_item_image)));
    }
    assertEquals(new File(app.getFilesDir(), "1.5.childimage").getPath(), store().blockingChild(1).imageFile);

    // A third child added after the restart gets id 3, which shows the id sequence carried over.
    toolbar(activity).getMenu().performIdentifierAction(R.id.menu_add_child, 0);
    Host.settle();
    type(activity, R.id.child_name_edit, "Cy");
    activity.findViewById(R.id.child_date_of_birth_input).performClick();
    Host.settle();
    Host.pickDate(activity, LocalDate.now());
    save(activity);
    Host.until("the third child", () -> store().children().toBlocking().first().size() == 3);
    assertEquals("Cy", store().blockingChild(3).name);
  }

  private ChildStore store() {
    return VaxOnTimeApp.get(app).getComponent().childStore();
  }

  private static Toolbar toolbar(Activity activity) {
    return (Toolbar) activity.findViewById(R.id.toolbar);
  }

  private static TextInputLayout input(Activity activity, int id) {
    return (TextInputLayout) activity.findViewById(id);
  }

  private static String text(Activity activity, int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  private static void type(Activity activity, int id, String text) {
    ((EditText) activity.findViewById(id)).setText(text);
  }

  private static void save(Activity activity) {
    activity.findViewById(R.id.child_save_button).performClick();
    Host.settle();
  }

  private static String message(Dialog dialog) {
    return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
  }

  private static FloatingActionButton fab(Activity activity) {
    ViewGroup layout = (ViewGroup) activity.findViewById(R.id.main_fabulous_coordinator);
    // Searches the coordinator's children from last to first for the floating button, and fails
    // with "No FAB" if there is none.
    for (int i = layout.getChildCount() - 1; i >= 0; i--) {
      if (layout.getChildAt(i) instanceof FloatingActionButton) return (FloatingActionButton) layout.getChildAt(i);
    }
    throw new AssertionError("No FAB");
  }

  /** The reminder alarms scheduled for the child with this id. */
  private int reminders(int childId) {
    int count = 0;
    for (ScheduledAlarm alarm : shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
      // The -1 default means an alarm without the child id extra never counts for any child.
      if (shadowOf(alarm.operation).getSavedIntent().getIntExtra(ReminderReceiver.EXTRA_CHILD_ID, -1) == childId) count++;
    }
    return count;
  }
}
