/*
 * Converts movie JSON to and from HeavyMovie objects using the Jackson streaming API. parse()
 * checks that it is positioned on an object, then walks that object's fields in a loop. It hands
 * each name and value to parseField(), which matches the name against the known keys and calls the
 * matching setter; several of those setters rewrite URL values as they store them. Nested torrent
 * entries go to the shared Torrent mapper in both directions. serialize() writes the same keys in
 * the same alphabetical order, leaving out null strings but always writing numbers, and can emit
 * either a whole object or only its fields.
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

public final class HeavyMovie$$JsonObjectMapper extends JsonMapper<HeavyMovie> {
  /**
   * Looked up once when the class initializes and reused for every torrent entry in both parse()
   * and serialize().
   */
  private static final JsonMapper<HeavyMovie.Torrent> TORRENT_MAPPER = LoganSquare.mapperFor(HeavyMovie.Torrent.class);

  @Override
  public HeavyMovie parse(JsonParser jsonParser) throws IOException {
    HeavyMovie instance = new HeavyMovie();
    // A parser that has not been advanced yet has no current token, so it is moved to the first
    // one; a parser a caller has already positioned, as in the torrents loop, is left where it is.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Unless the value matches JsonToken.START_OBJECT, no field is read and null is returned instead of
    // the new instance.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      // For an array value this skips to the matching end token, so the caller's loop resumes
      // after it; for a scalar value it does nothing.
      jsonParser.skipChildren();
      return null;
    }
    // Each pass starts on a FIELD_NAME token, and the loop stops at the object's closing brace, so
    // an empty object yields an instance holding only its defaults.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      // Moves onto the value, so parseField() sees the value token rather than the name.
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // If parseField() ignored a field whose value is an object or array, this skips the whole
      // nested value; without it, the loop would read the nested keys as fields of the movie.
      // After an array that parseField() consumed, the current token is already its end, so
      // nothing is skipped.
      jsonParser.skipChildren();
    }
    return instance;
  }

  /**
   * Unknown names fall through every branch and are ignored. String fields use
   * getValueAsString(null), so a JSON null or a non-scalar value stores null and replaces the
   * field's default. Numeric fields fall back to 0 when the value cannot be converted.
   */
  @Override
  public void parseField(HeavyMovie instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("background_image".equals(fieldName)) {
      // The image and url setters pass the string through HeavyMovie's URL rewrite, so the stored
      // value can differ from the JSON text.
      instance.setBackgroundImage(jsonParser.getValueAsString(null));
    } else if ("background_image_original".equals(fieldName)) {
      instance.setBackgroundImageOriginal(jsonParser.getValueAsString(null));
    } else if ("date_uploaded".equals(fieldName)) {
      instance.setDateUploaded(jsonParser.getValueAsString(null));
    } else if ("date_uploaded_unix".equals(fieldName)) {
      instance.setDateUploadedUnix(jsonParser.getValueAsDouble());
    } else if ("description_full".equals(fieldName)) {
      instance.setDescriptionFull(jsonParser.getValueAsString(null));
    } else if ("genres".equals(fieldName)) {
      // A genres value that is not an array, such as null, stores null instead of the empty-array
      // default. Inside the array a null element is kept as a null entry, so ["Drama", null] gives
      // a two-element array.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        List<String> list = new ArrayList<String>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          String value = jsonParser.getValueAsString(null);
          list.add(value);
        }
        instance.setGenres(list.toArray(new String[list.size()]));
      } else {
        instance.setGenres(null);
      }
    } else if ("id".equals(fieldName)) {
      instance.setId(jsonParser.getValueAsInt());
    } else if ("imdb_code".equals(fieldName)) {
      instance.setImdbCode(jsonParser.getValueAsString(null));
    } else if ("language".equals(fieldName)) {
      instance.setLanguage(jsonParser.getValueAsString(null));
    } else if ("large_cover_image".equals(fieldName)) {
      instance.setLargeCoverImage(jsonParser.getValueAsString(null));
    } else if ("medium_cover_image".equals(fieldName)) {
      instance.setMediumCoverImage(jsonParser.getValueAsString(null));
    } else if ("mpa_rating".equals(fieldName)) {
      instance.setMpaRating(jsonParser.getValueAsString(null));
    } else if ("rating".equals(fieldName)) {
      // The value is read as a double and narrowed to float, so a rating such as 7.3 is stored as
      // the nearest float value.
      instance.setRating((float) jsonParser.getValueAsDouble());
    } else if ("runtime".equals(fieldName)) {
      instance.setRuntime(jsonParser.getValueAsInt());
    } else if ("slug".equals(fieldName)) {
      instance.setSlug(jsonParser.getValueAsString(null));
    } else if ("small_cover_image".equals(fieldName)) {
      instance.setSmallCoverImage(jsonParser.getValueAsString(null));
    } else if ("state".equals(fieldName)) {
      instance.setState(jsonParser.getValueAsString(null));
    } else if ("summary".equals(fieldName)) {
      instance.setSummary(jsonParser.getValueAsString(null));
    } else if ("synopsis".equals(fieldName)) {
      instance.setSynopsis(jsonParser.getValueAsString(null));
    } else if ("title".equals(fieldName)) {
      instance.setTitle(jsonParser.getValueAsString(null));
    } else if ("title_long".equals(fieldName)) {
      instance.setTitleLong(jsonParser.getValueAsString(null));
    } else if ("torrents".equals(fieldName)) {
      // Each element is parsed by the torrent mapper starting on that element's own token, and an
      // element that is not an object becomes a null entry in the list. A non-array value stores
      // null.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<HeavyMovie.Torrent> list = new ArrayList<HeavyMovie.Torrent>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          HeavyMovie.Torrent value = TORRENT_MAPPER.parse(jsonParser);
          list.add(value);
        }
        instance.setTorrents(list);
      } else {
        instance.setTorrents(null);
      }
    } else if ("url".equals(fieldName)) {
      instance.setUrl(jsonParser.getValueAsString(null));
    } else if ("year".equals(fieldName)) {
      instance.setYear(jsonParser.getValueAsInt());
    } else if ("yt_trailer_code".equals(fieldName)) {
      instance.setYtTrailerCode(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(HeavyMovie object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // With writeStartAndEnd false only the fields are written, so the caller must already have
    // opened an object and must close it afterwards.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Null strings are left out entirely, so reading the output back gives that field its "-"
    // default instead of null.
    if (object.getBackgroundImage() != null) {
      jsonGenerator.writeStringField("background_image", object.getBackgroundImage());
    }
    if (object.getBackgroundImageOriginal() != null) {
      jsonGenerator.writeStringField("background_image_original", object.getBackgroundImageOriginal());
    }
    if (object.getDateUploaded() != null) {
      jsonGenerator.writeStringField("date_uploaded", object.getDateUploaded());
    }
    // Primitive numbers are always written, including zero and the -1 id default.
    jsonGenerator.writeNumberField("date_uploaded_unix", object.getDateUploadedUnix());
    if (object.getDescriptionFull() != null) {
      jsonGenerator.writeStringField("description_full", object.getDescriptionFull());
    }
    String[] lslist = object.getGenres();
    if (lslist != null) {
      jsonGenerator.writeFieldName("genres");
      jsonGenerator.writeStartArray();
      // Null genre entries are skipped, so an array parsed with nulls comes back shorter after a
      // round trip.
      for (String lstlslistElement : lslist) {
        if (lstlslistElement != null) {
          jsonGenerator.writeString(lstlslistElement);
        }
      }
      jsonGenerator.writeEndArray();
    }
    jsonGenerator.writeNumberField("id", object.getId());
    if (object.getImdbCode() != null) {
      jsonGenerator.writeStringField("imdb_code", object.getImdbCode());
    }
    if (object.getLanguage() != null) {
      jsonGenerator.writeStringField("language", object.getLanguage());
    }
    if (object.getLargeCoverImage() != null) {
      jsonGenerator.writeStringField("large_cover_image", object.getLargeCoverImage());
    }
    if (object.getMediumCoverImage() != null) {
      jsonGenerator.writeStringField("medium_cover_image", object.getMediumCoverImage());
    }
    if (object.getMpaRating() != null) {
      jsonGenerator.writeStringField("mpa_rating", object.getMpaRating());
    }
    jsonGenerator.writeNumberField("rating", object.getRating());
    jsonGenerator.writeNumberField("runtime", object.getRuntime());
    if (object.getSlug() != null) {
      jsonGenerator.writeStringField("slug", object.getSlug());
    }
    if (object.getSmallCoverImage() != null) {
      jsonGenerator.writeStringField("small_cover_image", object.getSmallCoverImage());
    }
    if (object.getState() != null) {
      jsonGenerator.writeStringField("state", object.getState());
    }
    if (object.getSummary() != null) {
      jsonGenerator.writeStringField("summary", object.getSummary());
    }
    if (object.getSynopsis() != null) {
      jsonGenerator.writeStringField("synopsis", object.getSynopsis());
    }
    if (object.getTitle() != null) {
      jsonGenerator.writeStringField("title", object.getTitle());
    }
    if (object.getTitleLong() != null) {
      jsonGenerator.writeStringField("title_long", object.getTitleLong());
    }
    List<HeavyMovie.Torrent> lslist1 = object.getTorrents();
    if (lslist1 != null) {
      jsonGenerator.writeFieldName("torrents");
      jsonGenerator.writeStartArray();
      for (HeavyMovie.Torrent lstlslist1Element : lslist1) {
        if (lstlslist1Element != null) {
          // Passing true makes each torrent a complete nested object inside the array.
          TORRENT_MAPPER.serialize(lstlslist1Element, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.getUrl() != null) {
      jsonGenerator.writeStringField("url", object.getUrl());
    }
    jsonGenerator.writeNumberField("year", object.getYear());
    if (object.getYtTrailerCode() != null) {
      jsonGenerator.writeStringField("yt_trailer_code", object.getYtTrailerCode());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
