/*
 * Reads and writes the JSON object for one torrent entry of a movie, and serves as the mapper the
 * HeavyMovie mapper uses for each element of its torrents array. parseField() maps each known key
 * to a Torrent setter and ignores unknown keys. serialize() writes the same keys, leaving out null
 * strings and always writing the three integer fields.
 */
package torrent.movies.yts.models;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;

/**
 * Torrent mapper. It uses the same reading loop as the HeavyMovie mapper and returns null whenever
 * the value is not JsonToken.START_OBJECT.
 */
public final class HeavyMovie$Torrent$$JsonObjectMapper extends JsonMapper<HeavyMovie.Torrent> {
  @Override
  public HeavyMovie.Torrent parse(JsonParser jsonParser) throws IOException {
    HeavyMovie.Torrent instance = new HeavyMovie.Torrent();
    // When called from the movie mapper's array loop, the parser is already on the element's start
    // token, so no extra advance happens.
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
      // Skips any object or array value of an unrecognised key, so its inner keys are not read as
      // torrent fields.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(HeavyMovie.Torrent instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("date_uploaded".equals(fieldName)) {
      instance.setDateUploaded(jsonParser.getValueAsString(null));
    } else if ("date_uploaded_unix".equals(fieldName)) {
      // Read as an int here, whereas the movie's field of the same name is read as a double.
      instance.setDateUploadedUnix(jsonParser.getValueAsInt());
    } else if ("hash".equals(fieldName)) {
      instance.setHash(jsonParser.getValueAsString(null));
    } else if ("peers".equals(fieldName)) {
      instance.setPeers(jsonParser.getValueAsInt());
    } else if ("quality".equals(fieldName)) {
      instance.setQuality(jsonParser.getValueAsString(null));
    } else if ("seeds".equals(fieldName)) {
      instance.setSeeds(jsonParser.getValueAsInt());
    } else if ("size".equals(fieldName)) {
      instance.setSize(jsonParser.getValueAsString(null));
    } else if ("url".equals(fieldName)) {
      // The setter rewrites the url onto the current mirror host before storing it.
      instance.setUrl(jsonParser.getValueAsString(null));
    }
  }

  /**
   * Numeric fields are written even when zero. A null hash, quality, size, date or url is left
   * out, and since Torrent has no field defaults it reads back as null.
   */
  @Override
  public void serialize(HeavyMovie.Torrent object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getDateUploaded() != null) {
      jsonGenerator.writeStringField("date_uploaded", object.getDateUploaded());
    }
    jsonGenerator.writeNumberField("date_uploaded_unix", object.getDateUploadedUnix());
    if (object.getHash() != null) {
      jsonGenerator.writeStringField("hash", object.getHash());
    }
    jsonGenerator.writeNumberField("peers", object.getPeers());
    if (object.getQuality() != null) {
      jsonGenerator.writeStringField("quality", object.getQuality());
    }
    jsonGenerator.writeNumberField("seeds", object.getSeeds());
    if (object.getSize() != null) {
      jsonGenerator.writeStringField("size", object.getSize());
    }
    if (object.getUrl() != null) {
      jsonGenerator.writeStringField("url", object.getUrl());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
