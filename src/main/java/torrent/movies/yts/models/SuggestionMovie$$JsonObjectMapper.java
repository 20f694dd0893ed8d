/*
 * Maps one suggestion entry between JSON and SuggestionMovie through its setters and getters.
 * parseField reads "img", "title" and "year", serialize writes them back, and parse skips other
 * fields.
 */
package torrent.movies.yts.models;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;

public final class SuggestionMovie$$JsonObjectMapper extends JsonMapper<SuggestionMovie> {

  @Override
  public SuggestionMovie parse(JsonParser jsonParser) throws IOException {
    SuggestionMovie instance = new SuggestionMovie();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      // Non-object input, for example a null array element, returns null after skipping it.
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
  public void parseField(SuggestionMovie instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("img".equals(fieldName)) {
      // The setter rebases the URL onto the current mirror host, so the stored value, and what
      // serialize later writes, can differ from the JSON input.
      instance.setImageUrl(jsonParser.getValueAsString(null));
    } else if ("title".equals(fieldName)) {
      // A JSON null title arrives as null and replaces the "-" default, while a missing field
      // keeps that default.
      instance.setTitle(jsonParser.getValueAsString(null));
    } else if ("year".equals(fieldName)) {
      instance.setYear(jsonParser.getValueAsInt());
    }
  }

  @Override
  public void serialize(SuggestionMovie object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    // Null strings are omitted, while year is always written, as 0 if it was never set.
    if (object.getImageUrl() != null) {
      jsonGenerator.writeStringField("img", object.getImageUrl());
    }
    if (object.getTitle() != null) {
      jsonGenerator.writeStringField("title", object.getTitle());
    }
    jsonGenerator.writeNumberField("year", object.getYear());
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
