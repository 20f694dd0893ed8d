package torrent.movies.yts.models;

import com.b.a.a.d_2;
import com.b.a.a.g;
import com.b.a.a.j;
import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;

/**
 * Torrent mapper. It uses the same reading loop as the HeavyMovie mapper and returns null whenever
 * the value is not j.START_OBJECT.
 */
public final class HeavyMovie$Torrent$$JsonObjectMapper extends JsonMapper<HeavyMovie.Torrent> {
  @Override
  public HeavyMovie.Torrent parse(g jsonParser) throws IOException {
    HeavyMovie.Torrent instance = new HeavyMovie.Torrent();
    if (jsonParser.c() == null) {
      jsonParser.a();
    }
    if (jsonParser.c() != j.START_OBJECT) {
      jsonParser.b();
      return null;
    }
    while (jsonParser.a() != j.END_OBJECT) {
      String fieldName = jsonParser.d();
      jsonParser.a();
      parseField(instance, fieldName, jsonParser);
      jsonParser.b();
    }
    return instance;
  }

  @Override
  public void parseField(HeavyMovie.Torrent instance, String fieldName, g jsonParser) throws IOException {
    if ("date_uploaded".equals(fieldName)) {
      instance.setDateUploaded(jsonParser.a((String) null));
    } else if ("date_uploaded_unix".equals(fieldName)) {
      // This is read as an int, unlike the double used for the movie's date_uploaded_unix.
      instance.setDateUploadedUnix(jsonParser.m());
    } else if ("hash".equals(fieldName)) {
      instance.setHash(jsonParser.a((String) null));
    } else if ("peers".equals(fieldName)) {
      instance.setPeers(jsonParser.m());
    } else if ("quality".equals(fieldName)) {
      instance.setQuality(jsonParser.a((String) null));
    } else if ("seeds".equals(fieldName)) {
      instance.setSeeds(jsonParser.m());
    } else if ("size".equals(fieldName)) {
      instance.setSize(jsonParser.a((String) null));
    } else if ("url".equals(fieldName)) {
      // setUrl moves the link onto the current mirror as it is parsed, and a malformed value is
      // kept as given.
      instance.setUrl(jsonParser.a((String) null));
    }
  }

  @Override
  public void serialize(HeavyMovie.Torrent object, d_2 jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.c();
    }
    if (object.getDateUploaded() != null) {
      jsonGenerator.a("date_uploaded", object.getDateUploaded());
    }
    // The numeric fields are always written, while null strings are skipped.
    jsonGenerator.a("date_uploaded_unix", object.getDateUploadedUnix());
    if (object.getHash() != null) {
      jsonGenerator.a("hash", object.getHash());
    }
    jsonGenerator.a("peers", object.getPeers());
    if (object.getQuality() != null) {
      jsonGenerator.a("quality", object.getQuality());
    }
    jsonGenerator.a("seeds", object.getSeeds());
    if (object.getSize() != null) {
      jsonGenerator.a("size", object.getSize());
    }
    if (object.getUrl() != null) {
      jsonGenerator.a("url", object.getUrl());
    }
    if (writeStartAndEnd) {
      jsonGenerator.d();
    }
  }
}
