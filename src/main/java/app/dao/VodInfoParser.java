/*
 * Parses a JSON string into an Info object with Gson, reading leniently and then requiring that
 * only whitespace follows the parsed value. A null string, or one with no token at all, yields
 * null. A document cut off partway through a value, or any other read failure, surfaces as
 * JsonSyntaxException, while leftover tokens after the value raise JsonIOException. The shared
 * static Gson supplies the adapter, which is looked up by the generic type from VodInfoTypeToken.
 */
package app.dao;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;
import com.velvenor.app.data.model.vodInfo.Info;

import java.io.EOFException;
import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Type;

public final class VodInfoParser {
    public static Gson gson = new Gson();

    public final Info parseVodInfo(String json) {
        Type type = new VodInfoTypeToken().getType();

        Object fromJson;

        if (json != null) {

            StringReader strReader = new StringReader(json);

            JsonReader jsonReader = new JsonReader(strReader);

            // Lenient mode accepts relaxed syntax such as unquoted names while the value is read.
            jsonReader.setLenient(true);

            boolean isEmpty = true;

            try {

                try {

                    // An EOFException thrown here leaves isEmpty true, so input made only of
                    // whitespace returns null.
                    jsonReader.peek();

                    isEmpty = false;

                    TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));

                    fromJson = adapter.read(jsonReader);

                } catch (EOFException e) {

                    // an empty document reads as null
                    if (!isEmpty) {

                        // Reaching the end after the first token means the document was cut short,
                        // as in an object with no closing brace.
                        throw new JsonSyntaxException(e);

                    }

                    fromJson = null;

                } catch (IllegalStateException e) {

                    throw new JsonSyntaxException(e);

                } catch (IOException e) {

                    throw new JsonSyntaxException(e);

                }

            } catch (AssertionError e) {

                throw new AssertionError("AssertionError (GSON 2.8.5): " + e.getMessage(), e);

            } finally {

                // Restored in finally, so the trailing-token check below runs in strict mode.
                jsonReader.setLenient(false);

            }

            // check that the whole JSON content was actually consumed

            if (fromJson != null) {

                try {

                    // Anything other than end of document after the value is rejected.
                    JsonToken lastToken = jsonReader.peek();

                    if (lastToken != JsonToken.END_DOCUMENT) {

                        throw new JsonIOException("JSON document was not fully consumed.");

                    }

                } catch (MalformedJsonException dEx) {

                    throw new JsonSyntaxException(dEx);

                } catch (IOException ioEx) {

                    throw new JsonIOException(ioEx);

                }

            }

        } else {

            fromJson = null;

        }

        return (Info)fromJson;
   }
}
