/*
 * Converts between JSON and ListMovies with Jackson's streaming parser and generator. parse walks
 * one object's fields and passes each to parseField, which hands the "data" value to the
 * ListMovies.Data mapper. serialize writes that nested object back under "data", and any other
 * field is skipped.
 */
package torrent.movies.yts.models;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;

import java.io.IOException;

public final class ListMovies$$JsonObjectMapper extends JsonMapper<ListMovies> {
  private static final JsonMapper<ListMovies.Data> LIST_MOVIES_DATA_MAPPER = LoganSquare.mapperFor(ListMovies.Data.class);

  @Override
  public ListMovies parse(JsonParser jsonParser) throws IOException {
    ListMovies instance = new ListMovies();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A value that is not an object, such as JSON null or an array, is skipped whole and yields
    // null rather than an empty ListMovies.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips an object or array value that parseField ignored, so the loop resumes at the next
      // field name. After "data", the parser already sits on that object's end, so this does
      // nothing.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ListMovies instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("data".equals(fieldName)) {
      instance.data = LIST_MOVIES_DATA_MAPPER.parse(jsonParser);
    }
  }

  @Override
  public void serialize(ListMovies object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    // When data is null the field is left out, and with writeStartAndEnd set the result is just an
    // empty object.
    if (object.data != null) {
      jsonGenerator.writeFieldName("data");
      LIST_MOVIES_DATA_MAPPER.serialize(object.data, jsonGenerator, true);
    }

    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
