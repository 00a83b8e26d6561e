/*
 * Dagger members injector for the booking source view. injectMembers rejects a null instance, runs
 * the LinearLayout injector first, and then sets permissionProvider from its Provider, calling
 * get() once per injection. create is a static factory that takes the same two arguments as the
 * constructor.
 */
package au.gov.belleren.dhhs.vaxontime.ui.booking;

import android.widget.LinearLayout;

import au.gov.belleren.dhhs.vaxontime.ui.activity.PermissionProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BookingSourceScreenView_MembersInjector implements MembersInjector<BookingSourceScreenView> {
  private final MembersInjector<LinearLayout> supertypeInjector;
  private final Provider<PermissionProvider> permissionProvider;

  public BookingSourceScreenView_MembersInjector(
      MembersInjector<LinearLayout> supertypeInjector,
      Provider<PermissionProvider> permissionProvider) {  
    // These asserts run only when Java assertions are enabled. Without them, a null provider is
    // accepted here and fails later in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert permissionProvider != null;
    this.permissionProvider = permissionProvider;
  }

  @Override
  public void injectMembers(BookingSourceScreenView instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members are injected before this class's own field.
    supertypeInjector.injectMembers(instance);
    instance.permissionProvider = permissionProvider.get();
  }

  public static MembersInjector<BookingSourceScreenView> create(
      MembersInjector<LinearLayout> supertypeInjector,
      Provider<PermissionProvider> permissionProvider) {  
      return new BookingSourceScreenView_MembersInjector(supertypeInjector, permissionProvider);
  }
}
