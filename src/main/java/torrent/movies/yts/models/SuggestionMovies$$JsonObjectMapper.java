/*
 * Maps the suggestion response object, whose only handled field is "data", an array of suggestion
 * entries. parse walks the top-level fields, and parseField builds the list by handing each
 * element to the SuggestionMovie mapper, which is looked up once from LoganSquare. serialize
 * writes the list back.
 */
package torrent.movies.yts.models;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class SuggestionMovies$$JsonObjectMapper extends JsonMapper<SuggestionMovies> {
  private static final JsonMapper<SuggestionMovie> SUGGESTION_MOVIE_MAPPER = LoganSquare.mapperFor(SuggestionMovie.class);

  @Override
  public SuggestionMovies parse(JsonParser jsonParser) throws IOException {
    SuggestionMovies instance = new SuggestionMovies();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Non-object input is skipped whole and returns null instead of an empty SuggestionMovies.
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
  public void parseField(SuggestionMovies instance, String fieldName, JsonParser jsonParser)
      throws IOException {
    if ("data".equals(fieldName)) {
      // A "data" value that is not an array, e.g. JSON null, sets data to null. An absent field
      // also leaves data null, so readers of getData must handle null.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<SuggestionMovie> collection1 = new ArrayList<SuggestionMovie>();
        // Each element parse stops on that element's last token, so the next nextToken lands on
        // the following element or on the closing bracket.
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          SuggestionMovie item1;
          item1 = SUGGESTION_MOVIE_MAPPER.parse(jsonParser);
          collection1.add(item1);
        }
        instance.setData(collection1);
      } else {
        instance.setData(null);
      }
    }
  }

  @Override
  public void serialize(SuggestionMovies object, JsonGenerator jsonGenerator,
      boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    List<SuggestionMovie> llist = object.getData();
    // With data null, no "data" field is written at all; null elements are left out of the array,
    // so it can be shorter than the list.
    if (llist != null) {
      jsonGenerator.writeFieldName("data");
      jsonGenerator.writeStartArray();
      for (SuggestionMovie suggestionMovie : llist) {
        if (suggestionMovie != null) {
          SUGGESTION_MOVIE_MAPPER.serialize(suggestionMovie, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
