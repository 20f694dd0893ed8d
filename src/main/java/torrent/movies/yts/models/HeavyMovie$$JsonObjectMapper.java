package torrent.movies.yts.models;

import com.b.a.a.d_2;
import com.b.a.a.g;
import com.b.a.a.j;
import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Maps HeavyMovie to and from JSON with snake_case keys. Parsing goes through the normal setters,
 * so URL and image fields are moved onto the current mirror as they are read.
 */
public final class HeavyMovie$$JsonObjectMapper extends JsonMapper<HeavyMovie> {
  private static final JsonMapper<HeavyMovie.Torrent> TORRENT_MAPPER = LoganSquare.mapperFor(HeavyMovie.Torrent.class);

  @Override
  public HeavyMovie parse(g jsonParser) throws IOException {
    HeavyMovie instance = new HeavyMovie();
    if (jsonParser.c() == null) {
      jsonParser.a();
    }
    // Unless the value matches j.START_OBJECT, no field is read and null is returned instead of
    // the new instance.
    if (jsonParser.c() != j.START_OBJECT) {
      jsonParser.b();
      return null;
    }
    // Each key is read and its value is passed to parseField. Keys that parseField does not list
    // leave the field at its default.
    while (jsonParser.a() != j.END_OBJECT) {
      String fieldName = jsonParser.d();
      jsonParser.a();
      parseField(instance, fieldName, jsonParser);
      jsonParser.b();
    }
    return instance;
  }

  @Override
  public void parseField(HeavyMovie instance, String fieldName, g jsonParser) throws IOException {
    // Keys are matched exactly, so a renamed or differently cased key is dropped.
    if ("background_image".equals(fieldName)) {
      instance.setBackgroundImage(jsonParser.a((String) null));
    } else if ("background_image_original".equals(fieldName)) {
      instance.setBackgroundImageOriginal(jsonParser.a((String) null));
    } else if ("date_uploaded".equals(fieldName)) {
      instance.setDateUploaded(jsonParser.a((String) null));
    } else if ("date_uploaded_unix".equals(fieldName)) {
      instance.setDateUploadedUnix(jsonParser.o());
    } else if ("description_full".equals(fieldName)) {
      instance.setDescriptionFull(jsonParser.a((String) null));
    } else if ("genres".equals(fieldName)) {
      // A genres value that is not an array replaces the default empty array with null.
      if (jsonParser.c() == j.START_ARRAY) {
        List<String> list = new ArrayList<String>();
        while (jsonParser.a() != j.END_ARRAY) {
          // Null entries are kept here but skipped by serialize, so a round trip can shorten the
          // array.
          String value = jsonParser.a((String) null);
          list.add(value);
        }
        instance.setGenres((String[]) list.toArray(new String[list.size()]));
      } else {
        instance.setGenres((String[]) null);
      }
    } else if ("id".equals(fieldName)) {
      instance.setId(jsonParser.m());
    } else if ("imdb_code".equals(fieldName)) {
      instance.setImdbCode(jsonParser.a((String) null));
    } else if ("language".equals(fieldName)) {
      instance.setLanguage(jsonParser.a((String) null));
    } else if ("large_cover_image".equals(fieldName)) {
      instance.setLargeCoverImage(jsonParser.a((String) null));
    } else if ("medium_cover_image".equals(fieldName)) {
      instance.setMediumCoverImage(jsonParser.a((String) null));
    } else if ("mpa_rating".equals(fieldName)) {
      instance.setMpaRating(jsonParser.a((String) null));
    } else if ("rating".equals(fieldName)) {
      // The value is narrowed to float.
      instance.setRating((float) jsonParser.o());
    } else if ("runtime".equals(fieldName)) {
      instance.setRuntime(jsonParser.m());
    } else if ("slug".equals(fieldName)) {
      instance.setSlug(jsonParser.a((String) null));
    } else if ("small_cover_image".equals(fieldName)) {
      instance.setSmallCoverImage(jsonParser.a((String) null));
    } else if ("state".equals(fieldName)) {
      instance.setState(jsonParser.a((String) null));
    } else if ("summary".equals(fieldName)) {
      instance.setSummary(jsonParser.a((String) null));
    } else if ("synopsis".equals(fieldName)) {
      instance.setSynopsis(jsonParser.a((String) null));
    } else if ("title".equals(fieldName)) {
      instance.setTitle(jsonParser.a((String) null));
    } else if ("title_long".equals(fieldName)) {
      instance.setTitleLong(jsonParser.a((String) null));
    } else if ("torrents".equals(fieldName)) {
      if (jsonParser.c() == j.START_ARRAY) {
        ArrayList<HeavyMovie.Torrent> list = new ArrayList<HeavyMovie.Torrent>();
        while (jsonParser.a() != j.END_ARRAY) {
          // Each element goes through the Torrent mapper, whose setUrl also rewrites onto the
          // mirror.
          HeavyMovie.Torrent value = TORRENT_MAPPER.parse(jsonParser);
          list.add(value);
        }
        instance.setTorrents(list);
      } else {
        instance.setTorrents((List<HeavyMovie.Torrent>) null);
      }
    } else if ("url".equals(fieldName)) {
      instance.setUrl(jsonParser.a((String) null));
    } else if ("year".equals(fieldName)) {
      instance.setYear(jsonParser.m());
    } else if ("yt_trailer_code".equals(fieldName)) {
      instance.setYtTrailerCode(jsonParser.a((String) null));
    }
  }

  @Override
  public void serialize(HeavyMovie object, d_2 jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.c();
    }
    // Null strings are left out, but numbers are always written, even at their defaults.
    if (object.getBackgroundImage() != null) {
      // The already rewritten URLs are written, and a later parse moves them again onto whatever
      // mirror is current then.
      jsonGenerator.a("background_image", object.getBackgroundImage());
    }
    if (object.getBackgroundImageOriginal() != null) {
      jsonGenerator.a("background_image_original", object.getBackgroundImageOriginal());
    }
    if (object.getDateUploaded() != null) {
      jsonGenerator.a("date_uploaded", object.getDateUploaded());
    }
    jsonGenerator.a("date_uploaded_unix", object.getDateUploadedUnix());
    if (object.getDescriptionFull() != null) {
      jsonGenerator.a("description_full", object.getDescriptionFull());
    }
    String[] lslist = object.getGenres();
    if (lslist != null) {
      jsonGenerator.a("genres");
      jsonGenerator.a();
      for (String lstlslistElement : lslist) {
        if (lstlslistElement != null) {
          jsonGenerator.b(lstlslistElement);
        }
      }
      jsonGenerator.b();
    }
    jsonGenerator.a("id", object.getId());
    if (object.getImdbCode() != null) {
      jsonGenerator.a("imdb_code", object.getImdbCode());
    }
    if (object.getLanguage() != null) {
      jsonGenerator.a("language", object.getLanguage());
    }
    if (object.getLargeCoverImage() != null) {
      jsonGenerator.a("large_cover_image", object.getLargeCoverImage());
    }
    if (object.getMediumCoverImage() != null) {
      jsonGenerator.a("medium_cover_image", object.getMediumCoverImage());
    }
    if (object.getMpaRating() != null) {
      jsonGenerator.a("mpa_rating", object.getMpaRating());
    }
    jsonGenerator.a("rating", object.getRating());
    jsonGenerator.a("runtime", object.getRuntime());
    if (object.getSlug() != null) {
      jsonGenerator.a("slug", object.getSlug());
    }
    if (object.getSmallCoverImage() != null) {
      jsonGenerator.a("small_cover_image", object.getSmallCoverImage());
    }
    if (object.getState() != null) {
      jsonGenerator.a("state", object.getState());
    }
    if (object.getSummary() != null) {
      jsonGenerator.a("summary", object.getSummary());
    }
    if (object.getSynopsis() != null) {
      jsonGenerator.a("synopsis", object.getSynopsis());
    }
    if (object.getTitle() != null) {
      jsonGenerator.a("title", object.getTitle());
    }
    if (object.getTitleLong() != null) {
      jsonGenerator.a("title_long", object.getTitleLong());
    }
    List<HeavyMovie.Torrent> lslist1 = object.getTorrents();
    if (lslist1 != null) {
      jsonGenerator.a("torrents");
      jsonGenerator.a();
      for (HeavyMovie.Torrent lstlslist1Element : lslist1) {
        // Null torrents are dropped from the output.
        if (lstlslist1Element != null) {
          TORRENT_MAPPER.serialize(lstlslist1Element, jsonGenerator, true);
        }
      }
      jsonGenerator.b();
    }
    if (object.getUrl() != null) {
      jsonGenerator.a("url", object.getUrl());
    }
    jsonGenerator.a("year", object.getYear());
    if (object.getYtTrailerCode() != null) {
      jsonGenerator.a("yt_trailer_code", object.getYtTrailerCode());
    }
    if (writeStartAndEnd) {
      jsonGenerator.d();
    }
  }
}
