/*
 * Tests the app's ChildStore: putChild replaces the child with the same id, and deleteChild
 * removes only the photo files of the deleted child. Each test polls children() with Host.until
 * before checking, so the writes are seen first.
 */
package au.gov.belleren.dhhs.vaxontime.data.api;

import android.app.Application;

import au.gov.belleren.dhhs.vaxontime.Host;
import au.gov.belleren.dhhs.vaxontime.VaxOnTimeApp;
import au.gov.belleren.dhhs.vaxontime.data.api.model.Child;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.threeten.bp.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ChildStoreTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private final ChildStore store = VaxOnTimeApp.get(app).getComponent().childStore();

  @Test public void putReplacesTheChildWithTheSameId() {
    store.putChild(child(3, "Ada"));
    store.putChild(child(4, "Bo"));
    store.putChild(child(3, "Ada May"));
    // The wait ends when the renamed child is visible; a count alone would already be two before
    // the rename lands.
    Host.until("the rename", () -> store.children().toBlocking().first().stream()
        .anyMatch(child -> child.name.equals("Ada May")));

    List<Child> children = store.children().toBlocking().first();
    assertEquals(2, children.size());
    assertEquals("Bo", store.blockingChild(4).name);
    assertEquals("Ada May", store.blockingChild(3).name);
  }

  @Test public void deleteRemovesThatChildsPhotosOnly() throws Exception {
    // The file names begin with the child's id and a dot, so "31.42" shares the leading "3" but
    // belongs to child 31. A plain prefix match on "3" would wrongly delete it as well.
    File own = new File(app.getFilesDir(), "3.42.childimage");
    File other = new File(app.getFilesDir(), "31.42.childimage");
    assertTrue(own.createNewFile() && other.createNewFile());
    store.putChild(child(3, "Ada"));
    store.putChild(child(31, "Bo"));
    Host.until("both stored", () -> store.children().toBlocking().first().size() == 2);

    // blockingChild(3) gives the stored child to delete.
    store.deleteChild(store.blockingChild(3));
    Host.until("child 3 gone", () -> store.children().toBlocking().first().size() == 1);
    assertFalse(own.exists());
    assertTrue(other.exists());
    assertEquals("Bo", store.blockingChild(31).name);
  }

  private static Child child(int id, String name) {
    return new Child.Builder(id).name(name).dateOfBirth(LocalDate.now()).build();
  }
}
