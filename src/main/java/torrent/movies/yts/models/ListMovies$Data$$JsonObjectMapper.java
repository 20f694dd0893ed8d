/*
 * Reads and writes the inner "data" object of a movie listing. parse loops over the fields, and
 * parseField turns the "movies" array into a HeavyMovie list through the shared HeavyMovie mapper
 * and reads "page_number" as an int. serialize emits the same two fields, and parse skips unknown
 * fields.
 */
package torrent.movies.yts.models;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;

import java.io.IOException;
import java.util.ArrayList;

public final class ListMovies$Data$$JsonObjectMapper extends JsonMapper<ListMovies.Data> {
  private static final JsonMapper<HeavyMovie> HEAVY_MOVIE_MAPPER = LoganSquare.mapperFor(HeavyMovie.class);

  @Override
  public ListMovies.Data parse(JsonParser jsonParser) throws IOException {
    ListMovies.Data instance = new ListMovies.Data();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ListMovies.Data instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("movies".equals(fieldName)) {
      // A "movies" value that is not an array, e.g. JSON null, sets the list to null, replacing
      // the empty list the Data constructor made. An absent field leaves that empty list in place.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<HeavyMovie> collection1 = new ArrayList<HeavyMovie>();
        // Whatever the HeavyMovie mapper returns for each element is added, so the list keeps the
        // array's order and length.
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          HeavyMovie item1;
          item1 = HEAVY_MOVIE_MAPPER.parse(jsonParser);
          collection1.add(item1);
        }
        instance.movies = collection1;
      } else {
        instance.movies = null;
      }
    } else if ("page_number".equals(fieldName)) {
      // getValueAsInt gives 0 when the value cannot be read as an int, and an absent field also
      // leaves 0.
      instance.pageNumber = jsonParser.getValueAsInt();
    }
  }

  @Override
  public void serialize(ListMovies.Data object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    java.util.List<HeavyMovie> llist = object.movies;
    if (llist != null) {
      jsonGenerator.writeFieldName("movies");
      jsonGenerator.writeStartArray();
      // Null entries are dropped, so a list of three with one null writes an array of two.
      for (HeavyMovie heavyMovie : llist) {
        if (heavyMovie != null) {
          HEAVY_MOVIE_MAPPER.serialize(heavyMovie, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    // Always written, even as 0, unlike movies, which is left out when null.
    jsonGenerator.writeNumberField("page_number", object.pageNumber);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
