package au.gov.belleren.dhhs.vaxontime.data;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import org.threeten.bp.Period;

/**
 * Gson adapter that writes a Period as its ISO-8601 text, e.g. "P2M", and parses it
 * back. A null value is written and read as JSON null.
 */
public final class PeriodAdapter extends TypeAdapter<Period> {

  @Override public void write(JsonWriter out, Period value) throws IOException {
    if (value == null) {
      out.nullValue();
    } else {
      out.value(value.toString());
    }
  }

  @Override public Period read(JsonReader in) throws IOException {
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    return Period.parse(in.nextString());
  }
}
