/*
 * Checks on one shared child that buildUpon yields an independent copy, and that set membership
 * follows the id given to the Builder rather than the name.
 */
package au.gov.belleren.dhhs.vaxontime.data.api.model;

import java.util.Collections;
import java.util.HashSet;

import org.junit.Test;
import org.threeten.bp.LocalDate;

import static org.junit.Assert.assertTrue;

public class ChildTest {
  private static final Child ADA = new Child.Builder(1).name("Ada").dateOfBirth(LocalDate.of(2016, 3, 5)).build();

  @Test public void aRebuiltChildWithAnotherAppointmentLeavesTheFirstAsItWas() {
    ADA.buildUpon().putAppointment(new Appointment.Builder().vaccinationName("Birth").build()).build();
    assertTrue(ADA.appointments.isEmpty());
  }

  @Test public void childrenWithTheSameIdAreOneInASet() {
    // A changed name with the same id 1 is still found, so equals and hashCode ignore the name.
    assertTrue(new HashSet<>(Collections.singleton(ADA)).contains(ADA.buildUpon().name("Ada May").build()));
  }
}
