/*
 * Declares the singleton-scoped dependency component that combines the app, data, UI and
 * background modules, and builds it for a given app. Only the app module is passed in by hand,
 * since it needs the app instance; the builder creates the others itself.
 */
package au.gov.belleren.dhhs.vaxontime;

import au.gov.belleren.dhhs.vaxontime.background.ReleaseBackgroundModule;
import au.gov.belleren.dhhs.vaxontime.data.ReleaseDataModule;
import au.gov.belleren.dhhs.vaxontime.ui.ReleaseUiModule;

import dagger.Component;

import javax.inject.Singleton;

@Component(
    modules = {
        VaxOnTimeAppModule.class,
        ReleaseDataModule.class,
        ReleaseUiModule.class,
        ReleaseBackgroundModule.class
    }
)
@Singleton
public interface VaxOnTimeComponent extends VaxOnTimeGraph {

    final class Initialiser {
        private Initialiser() {
            // Blocks instantiation even through reflection.
            throw new AssertionError("No instances.");
        }

        static VaxOnTimeComponent init(VaxOnTimeApp app) {
            return DaggerVaxOnTimeComponent.builder()
                    .vaxOnTimeAppModule(new VaxOnTimeAppModule(app))
                    .build();
        }
    }

}
