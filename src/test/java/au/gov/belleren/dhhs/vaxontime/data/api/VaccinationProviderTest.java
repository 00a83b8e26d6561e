/*
 * Loads the vaccination schedule from a VaccinationProvider built with the Robolectric application
 * and the Gson that DataModule provides, then checks its shape. It expects seven doses in due-age
 * order, each with a unique id and name, a positive due period, one placeholder in its
 * description, and non-empty reminders and inoculations. It also checks the minimum gaps and Hib
 * coverage of particular doses.
 */
package au.gov.belleren.dhhs.vaxontime.data.api;

import android.app.Application;

import au.gov.belleren.dhhs.vaxontime.data.DataModule;
import au.gov.belleren.dhhs.vaxontime.data.DataModule_ProvideGsonFactory;
import au.gov.belleren.dhhs.vaxontime.data.api.model.Vaccination;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.threeten.bp.Period;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VaccinationProviderTest {

  @Test public void theScheduleLoadsThroughTheAppsGsonInScheduleOrder() {
    Application app = RuntimeEnvironment.getApplication();
    // The generated factories are fed directly, without a component; toBlocking().single() fails
    // the test unless vaccinations() emits exactly one list.
    List<Vaccination> schedule = VaccinationProvider_Factory.create(() -> app,
        DataModule_ProvideGsonFactory.create(new DataModule())).get().vaccinations().toBlocking().single();

    List<Period> ages = new ArrayList<>();
    Set<Integer> ids = new HashSet<>();
    Set<String> names = new HashSet<>();
    for (Vaccination vaccination : schedule) {
      ages.add(vaccination.dueAge);
      assertTrue(ids.add(vaccination.id));
      assertTrue(names.add(vaccination.name));
      // toTotalMonths counts years as twelve months, so a period passes with any whole months or
      // years, or with days alone, as in Period.ofWeeks(2), which is 14 days.
      assertTrue(vaccination.duePeriod.toTotalMonths() > 0 || vaccination.duePeriod.getDays() > 0);
      // The limit of -1 keeps trailing empty pieces, so "Due at %s" splits into two pieces and
      // counts as one placeholder even at the end; the vaccination name labels a failure.
      assertEquals(vaccination.name, 1, vaccination.description.split("%s", -1).length - 1);
      assertFalse(vaccination.thingsToRemember.isEmpty());
      assertFalse(vaccination.inoculations.isEmpty());
    }
    // Period equality is field by field, so the last entry must be stored as four years;
    // Period.ofMonths(48) would not match.
    assertEquals(java.util.Arrays.asList(Period.ZERO, Period.ofMonths(2), Period.ofMonths(4),
        Period.ofMonths(6), Period.ofMonths(12), Period.ofMonths(18), Period.ofYears(4)), ages);
    // Only the first dose may lack a gap; the third (index 2, the 4-month dose) needs 28 days
    // after the one before.
    assertNull(schedule.get(0).minimumGap);
    assertEquals(Period.ofDays(28), schedule.get(2).minimumGap);
    // Indices 1 to 4 are the 2-, 4-, 6- and 12-month doses.
    for (int dose = 1; dose <= 4; dose++) {
      assertTrue(schedule.get(dose).inoculations.contains("Haemophilus influenzae type b"));
    }
  }
}
