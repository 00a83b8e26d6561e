package au.gov.belleren.dhhs.vaxontime.data;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import org.threeten.bp.LocalDate;

/**
 * Gson adapter that writes a LocalDate as its ISO-8601 text, e.g. "2015-03-05", and parses it
 * back. A null value is written and read as JSON null.
 */
public final class LocalDateAdapter extends TypeAdapter<LocalDate> {

  @Override public void write(JsonWriter out, LocalDate value) throws IOException {
    if (value == null) {
      out.nullValue();
    } else {
      out.value(value.toString());
    }
  }

  @Override public LocalDate read(JsonReader in) throws IOException {
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    return LocalDate.parse(in.nextString());
  }
}
