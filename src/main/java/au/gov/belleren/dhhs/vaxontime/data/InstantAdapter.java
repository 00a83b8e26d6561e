package au.gov.belleren.dhhs.vaxontime.data;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import org.threeten.bp.Instant;

/**
 * Gson adapter that writes an Instant as its ISO-8601 text, e.g. "2015-03-05T09:30:00Z", and
 * parses it back. A null value is written and read as JSON null.
 */
public final class InstantAdapter extends TypeAdapter<Instant> {

  @Override public void write(JsonWriter out, Instant value) throws IOException {
    if (value == null) {
      out.nullValue();
    } else {
      out.value(value.toString());
    }
  }

  @Override public Instant read(JsonReader in) throws IOException {
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    return Instant.parse(in.nextString());
  }
}
