// Stand-in for RxStore 4: a small working replacement written from this app's callers.
package au.com.gridstone.rxstore.converters;

import au.com.gridstone.rxstore.Converter;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

/** Stores values as JSON in UTF-8 files with the given Gson. */
public final class GsonConverter implements Converter {
  private static final Charset UTF_8 = Charset.forName("UTF-8");
  private final Gson gson;

  public GsonConverter(Gson gson) {
    this.gson = gson;
  }

  @Override public <T> void write(T data, Type type, File file) throws IOException {
    try (FileOutputStream out = new FileOutputStream(file);
         Writer writer = new OutputStreamWriter(out, UTF_8)) {
      gson.toJson(data, type, writer);
      writer.flush();
      out.getFD().sync();
    } catch (JsonParseException e) {
      throw new IOException("Cannot write " + file, e);
    }
  }

  @Override public <T> T read(File file, Type type) throws IOException {
    try (Reader reader = new InputStreamReader(new FileInputStream(file), UTF_8)) {
      return gson.fromJson(reader, type);
    } catch (JsonParseException e) {
      throw new IOException("Cannot read " + file, e);
    }
  }
}
