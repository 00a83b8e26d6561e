package au.gov.belleren.dhhs.vaxontime.ui.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;

import au.gov.belleren.dhhs.vaxontime.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick an image from the camera or a gallery app. Parcelable so that the pending
 * camera file can be kept with the activity state.
 */
public class ImageObtainer implements Parcelable {
  /**
   * Used for both camera and gallery requests; getFromActivityResult ignores results that carry
   * any other code.
   */
  private static final int PHOTO_REQUEST_CODE = 0x89;

  /**
   * Prefix for the temp files; createTempFile adds a unique part and the .jpg suffix.
   */
  public static final String TEMP_CAMERA_FILE_NAME = "au.com.gridstone.vaxontime.temp_camera_file";

  public static final Creator<ImageObtainer> CREATOR = new Creator<ImageObtainer>() {
    @Override public ImageObtainer createFromParcel(Parcel source) {
      return new ImageObtainer(source);
    }

    @Override public ImageObtainer[] newArray(int size) {
      return new ImageObtainer[size];
    }
  };

  /**
   * Kept in the parcel so that a camera result can still find its file after the activity is
   * recreated.
   */
  private Uri cameraFile;

  public ImageObtainer() { }

  public ImageObtainer(Parcel source) {
    // Mirrors writeToParcel, which writes only this Uri. It reads back null if start was never
    // called.
    cameraFile = source.readParcelable(Uri.class.getClassLoader());
  }

  /**
   * Starts the flow for capturing an image from the user, and results in a call to the
   * {@link MainActivity#onActivityResult(int, int, android.content.Intent)}
   * callback when completed.
   */
  public void start(Context context, ActivityResultProvider activityResultProvider) {
    PackageManager packageManager = context.getPackageManager();

    // Each call creates a new file, and the previous cameraFile is replaced.
    cameraFile = generateCameraFile(context);

    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    // The camera writes the full image to this file, which getFromActivityResult falls back to
    // when no data Uri comes back.
    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraFile);

    // Find all the apps that support GET_CONTENT
    Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
    galleryIntent.setType("image/*");
    // Flags 0 return every matching activity, not only the default ones.
    List<ResolveInfo> galleryHandlers = packageManager.queryIntentActivities(galleryIntent, 0);

    // Build an intent aimed at each of those apps.
    List<Intent> galleryIntents = new ArrayList<>(galleryHandlers.size());
    for (ResolveInfo info : galleryHandlers) {
      // Pinning each copy to one component lists every gallery app as its own entry in the
      // chooser.
      Intent specificIntent = createSpecificIntent(galleryIntent, info);
      specificIntent.setAction(Intent.ACTION_GET_CONTENT);
      specificIntent.setType("image/*");
      galleryIntents.add(specificIntent);
    }

    // The first gallery intent becomes the chooser's main target. With no gallery app the plain
    // intent takes its place, so the chooser can say so and the camera is still offered.
    Intent firstGalleryIntent = galleryIntents.isEmpty() ? galleryIntent : galleryIntents.remove(0);

    // The chooser shows this first app together with the EXTRA_INITIAL_INTENTS added below.
    Intent galleryChooser = Intent.createChooser(firstGalleryIntent, context.getString(R.string.photo_select_source));

    // Offer the remaining gallery apps alongside the first one
    galleryChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, galleryIntents.toArray(new Parcelable[galleryIntents.size()]));

    // Build and show the dialog
    new AlertDialog.Builder(context)
        .setTitle(R.string.photo_select_source)
        .setItems(R.array.child_photo_source_options, (dialog, which) -> {
          // Index 0 of child_photo_source_options means the camera and any other index means the
          // gallery, so reordering that array swaps the two sources.
          if (which == 0) {
            activityResultProvider.doStartActivityForResult(cameraIntent, PHOTO_REQUEST_CODE);
          } else {
            activityResultProvider.doStartActivityForResult(galleryChooser, PHOTO_REQUEST_CODE);
          }

          dialog.dismiss();
        })
        .show();
  }

  /**
   * To be called from the {@link MainActivity#onActivityResult(int, int, android.content.Intent)}
   * callback. Returns null if the result wasn't from this component or wasn't successful.
   */
  @Nullable public Uri getFromActivityResult(Context context, int requestCode, int resultCode, Intent data) {
    Uri chosenUri;

    // Both conditions must hold; a cancelled result or another request code yields null.
    if (resultCode == Activity.RESULT_OK && requestCode == PHOTO_REQUEST_CODE) {
      // If it's from the camera
      if (data == null || data.getData() == null) {
        chosenUri = cameraFile;
      }
      // Or it could be the user chose a file from some other image selection program
      else {
        // The camera may also hand back data with its own action
        if (data.getAction() != null && data.getAction().equals(MediaStore.ACTION_IMAGE_CAPTURE)) {
          chosenUri = cameraFile;
        } else {
          chosenUri = data.getData();
        }
      }
    } else {
      // Not a successful result for our request
      chosenUri = null;
    }

    return chosenUri;
  }

  /**
   * Tries to generate a file in our cache directory that we can store images into (typically from
   * the camera).
   */
  private static Uri generateCameraFile(Context context) {
    try {
      // Generate our temporary file.
      File cameraFile = File.createTempFile(TEMP_CAMERA_FILE_NAME, ".jpg", context.getCacheDir());

      // Let the camera app write into the file
      cameraFile.setWritable(true, false);

      return Uri.fromFile(cameraFile);
    } catch (IOException e) {
      // Rethrown unchecked, so start fails before any dialog is shown.
      throw new RuntimeException("Application cache directory not accessible?", e);
    }
  }

  private static Intent createSpecificIntent(Intent base, ResolveInfo info) {
    // The copy keeps the base action and type; only the target changes.
    Intent intent = new Intent(base);
    intent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
    // Setting the package as well limits resolution to that one app.
    intent.setPackage(info.activityInfo.packageName);
    return intent;
  }

  @Override public int describeContents() {
    // The parcel holds no file descriptors.
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    // Only cameraFile is written, and the constructor reads it back in the same order.
    dest.writeParcelable(cameraFile, 0);
  }
}
