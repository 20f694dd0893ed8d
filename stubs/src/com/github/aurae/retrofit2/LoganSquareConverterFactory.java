// Stand-in for Retrofit's LoganSquare converter (not served here): parses each response body with
// LoganSquare into the service method's class.
package com.github.aurae.retrofit2;

import com.bluelinelabs.logansquare.LoganSquare;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

public final class LoganSquareConverterFactory extends Converter.Factory {

    public static LoganSquareConverterFactory create() {
        return new LoganSquareConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (!(type instanceof Class)) {
            return null;
        }
        final Class<?> clazz = (Class<?>) type;
        return body -> {
            try {
                return LoganSquare.parse(body.byteStream(), clazz);
            } finally {
                body.close();
            }
        };
    }
}
