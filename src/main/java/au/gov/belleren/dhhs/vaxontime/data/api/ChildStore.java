/*
 * Keeps the list of children in an RxStore and republishes every change through a BehaviorSubject,
 * so subscribers get the current list and each later update. Loads and writes are subscribed on
 * one single-thread scheduler, and after each put or delete the reminder scheduler is re-run
 * against this store. Child photos are copied into the app's private files directory under names
 * that begin with the child id, and that prefix is how they are later found for deletion.
 * Vaccination statuses combine a child's stream with the vaccination provider's stream.
 */
package au.gov.belleren.dhhs.vaxontime.data.api;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import au.com.gridstone.rxstore.Converter;
import au.com.gridstone.rxstore.RxStore;
import au.gov.belleren.dhhs.vaxontime.background.ReminderScheduler;
import au.gov.belleren.dhhs.vaxontime.data.api.model.Child;
import au.gov.belleren.dhhs.vaxontime.data.api.model.VaccinationStatus;

import com.f2prateek.rx.preferences.Preference;
import com.f2prateek.rx.preferences.RxSharedPreferences;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

import javax.inject.Inject;
import javax.inject.Singleton;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import rx.Observable;
import rx.Scheduler;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

@Singleton public class ChildStore {

  private static final String KEY_CHILDREN = "children";
  private static final String KEY_LAST_ID = "lastId";
  private static final String IMAGE_SUFFIX = ".childimage";

  private final Context context;
  private final Preference<Integer> lastId;
  /**
   * A single thread runs the store work, so the initial load, puts and deletes execute one after
   * another in the order they are subscribed.
   */
  private final Scheduler scheduler = Schedulers.from(Executors.newSingleThreadExecutor());
  private final RxStore rxStore;
  private final VaccinationProvider vaccinationProvider;
  private final ReminderScheduler reminderScheduler;

  // Handle all state management with a Subject. This lets subscribers recognise when data has been updated.
  private final BehaviorSubject<List<Child>> childrenSubject = BehaviorSubject.create();

  @Inject ChildStore(Application application, Converter converter, VaccinationProvider vaccinationProvider,
      ReminderScheduler reminderScheduler) {
    this.context = application;
    this.vaccinationProvider = vaccinationProvider;
    this.reminderScheduler = reminderScheduler;

    // Create references to our persistent cached stores.
    SharedPreferences lastIdPreferences = application.getSharedPreferences(KEY_CHILDREN, Context.MODE_PRIVATE);
    // The counter is stored in the "children" shared preferences and defaults to 0, so the first
    // nextId call returns 1.
    lastId = RxSharedPreferences.create(lastIdPreferences).getInteger(KEY_LAST_ID, 0);
    // Until the load below emits, children() emits nothing and blockingChild returns null.
    rxStore = RxStore.withContext(application).in(ChildStore.class.getSimpleName()).using(converter);

    // Kick off children with previous value.
    rxStore.getList(KEY_CHILDREN, Child.class)
        .defaultIfEmpty(Collections.emptyList())
        .subscribeOn(scheduler)
        .subscribe(childrenSubject::onNext);
  }

  public Observable<List<Child>> children() {
    return childrenSubject.asObservable();
  }

  /**
   * Re-emits the matching child each time the list changes, and emits nothing for a list that
   * lacks the id.
   */
  public Observable<Child> child(final int id) {
    return children().concatMap(
        children -> Observable.from(children).filter(child -> child.id == id));
  }

  public Child blockingChild(int id) {
    // single() throws if no child or more than one child has this id.
    return !childrenSubject.hasValue() ? null : Observable.from(childrenSubject.getValue())
        .filter(child -> child.id == id)
        .toBlocking()
        .single();
  }

  public void putChild(final Child child) {
    // Removing the stored equal entry and then appending makes an updated child replace its old
    // version, though it moves to the end of the list. defaultIfEmpty keeps the add step running
    // when the remove emits nothing.
    rxStore.removeFromList(KEY_CHILDREN, child, Child.class)
        .defaultIfEmpty(Collections.emptyList())
        .concatMap(updated -> rxStore.addToList(KEY_CHILDREN, child, Child.class))
        .subscribeOn(scheduler)
        .subscribe(updated -> {
          childrenSubject.onNext(updated);
          reminderScheduler.invalidateUsing(this);
        });
  }

  /**
   * Synchronized so that two callers cannot read the same value before either one writes the
   * increment.
   */
  public synchronized int nextId() {
    final int next = lastId.get() + 1;
    lastId.set(next);
    return next;
  }

  public void deleteChild(final Child child) {
    // Image files and reminders are removed before the child leaves the list; invalidateUsing
    // afterwards walks only the children still stored.
    deleteChildImage(child.id).concatMap(success -> vaccinationProvider.vaccinations().first())
        .doOnNext(vaccinations -> reminderScheduler.cancelReminders(child, vaccinations))
        .concatMap(
        vaccinations -> rxStore.removeFromList(KEY_CHILDREN, child, Child.class)).subscribeOn(scheduler)
        .subscribe(updated -> {
          childrenSubject.onNext(updated);
          reminderScheduler.invalidateUsing(this);
        });
  }

  public Observable<String> importImage(int childId, Uri childImageUri) {
    // Old images for the child are deleted first, so only the new copy remains.
    return deleteChildImage(childId).concatMap(
        deleted -> copyImageAndGetLocalPath(childId, childImageUri));
  }

  public Observable<List<VaccinationStatus>> vaccinationStatuses(int childId) {
    // Nothing is emitted until vaccinations() has produced a value. A child update that arrives
    // before then is kept and emitted with it.
    return Observable.combineLatest(child(childId), vaccinationProvider.vaccinations(),
        (child, vaccinationPoints) -> Observable.from(vaccinationPoints)
            .map(point -> new VaccinationStatus(child, point, vaccinationPoints))
            .toList()
            .toBlocking()
            .single());
  }

  public Observable<VaccinationStatus> vaccinationStatus(int childId, String vaccinationPoint) {
    // single() errors if no status has this vaccination name, or if more than one does.
    return vaccinationStatuses(childId).flatMap(
        statuses -> Observable.from(statuses)
            .filter(status -> status.vaccination.name.equals(vaccinationPoint))
            .single());
  }

  private Observable<Boolean> deleteChildImage(int childId) {
    return Observable.defer(() -> {
      try {
        // A file matches when its name before the first dot equals the id. For id 7,
        // "7.1234.childimage" matches but "17.1234.childimage" does not. all(File::delete) emits
        // false and stops at the first failed delete, and it emits true when no file matches.
        return Observable.just(Observable.from(context.getFilesDir().listFiles()).filter(file -> {
          String[] pieces = file.getName().split("\\.");
          return pieces.length >= 1 && pieces[0].equals(Long.toString(childId));
        }).all(File::delete).toBlocking().singleOrDefault(false));
      } catch (Exception ex) {
        return Observable.error(ex);
      }
    });
  }

  private Observable<String> copyImageAndGetLocalPath(int childId, Uri childImageUri) {
    return Observable.defer(() -> {
      try {
        final InputStream inputStream = context.getContentResolver().openInputStream(childImageUri);
        // A null stream is turned into an IOException, so subscribers receive it as an error.
        if (inputStream == null) {
          throw new IOException(
              "Could not open input stream for uri " + childImageUri.toString());
        }
        final BufferedSource gallerySource = Okio.buffer(Okio.source(inputStream));
        // For child 7 and a last path segment of "1234", the copy is named "7.1234.childimage",
        // which carries the id prefix that deleteChildImage matches.
        final File privateCopy = new File(context.getFilesDir(),
            childId + "." + childImageUri.getLastPathSegment() + IMAGE_SUFFIX);
        final BufferedSink privateCopySink = Okio.buffer(Okio.sink(privateCopy));
        try {
          privateCopySink.writeAll(gallerySource);
          privateCopySink.flush();
        } finally {
          // Both streams are closed even when the copy fails. The exception then reaches the outer
          // catch and is emitted as an error.
          gallerySource.close();
          privateCopySink.close();
        }
        return Observable.just(privateCopy.getPath());
      } catch (Exception ex) {
        return Observable.error(ex);
      }
    });
  }
}
