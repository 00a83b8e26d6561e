/*
 * Forwards get() to ReleaseUiModule.provideAppContainer and throws NullPointerException on a null
 * result. The module is the only state held, and create() is an alternative to the constructor.
 */
package au.gov.belleren.dhhs.vaxontime.ui;

import dagger.internal.Factory;

/**
 * Supplies the release AppContainer through ReleaseUiModule.
 */
public final class ReleaseUiModule_ProvideAppContainerFactory implements Factory<AppContainer> {
  private final ReleaseUiModule module;

  public ReleaseUiModule_ProvideAppContainerFactory(ReleaseUiModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public AppContainer get() {
    // No container is cached here, so each get() repeats the module call.
    AppContainer result = module.provideAppContainer();
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<AppContainer> create(ReleaseUiModule module) {
    return new ReleaseUiModule_ProvideAppContainerFactory(module);
  }
}
