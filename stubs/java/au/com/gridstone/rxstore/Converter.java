// Stand-in for RxStore 4: a small working replacement written from this app's callers.
package au.com.gridstone.rxstore;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;

/** Writes values of a given type to a file and reads them back. */
public interface Converter {
  <T> void write(T data, Type type, File file) throws IOException;

  /** Returns the value in {@code file}, or null if the file holds none. */
  <T> T read(File file, Type type) throws IOException;
}
