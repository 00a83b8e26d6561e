package au.gov.belleren.dhhs.vaxontime;

import android.os.Build;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * RxJava 1 asks the system class loader for android.os.Build, which in the host is the plain,
 * uninstrumented Android jar whose initialiser fails; in the sandbox the answer is its own SDK level.
 */
@Implements(className = "rx.internal.util.PlatformDependent", isInAndroidSdk = false)
public class ShadowPlatformDependent {
  @Implementation protected static int resolveAndroidApiVersion() {
    return Build.VERSION.SDK_INT;
  }
}
