/*
 * Retrofit converter that parses response bodies with a lenient Gson JsonReader, so slightly
 * malformed JSON is still accepted. The body stream is closed after a successful parse, and also
 * after a runtime parse failure, which is then rethrown. On an IOException the stack trace is
 * printed and the parent GsonConverter reads the body again.
 */
package app.api;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import retrofit.converter.ConversionException;
import retrofit.converter.GsonConverter;
import retrofit.mime.TypedInput;

public class GsonResponseConverter extends GsonConverter {
    public Gson gson;

    public GsonResponseConverter(Gson gson) {
        super(gson);
        this.gson = gson;
    }

    @Override
    public Object fromBody(TypedInput body, Type type) throws ConversionException {
        JsonReader jsonReader = null;
        try {
            Reader reader = new InputStreamReader(body.in());
            jsonReader = new JsonReader(reader);
            jsonReader.setLenient(true);
            Object javaObj = gson.fromJson(jsonReader, type);
            // The input is closed after a successful parse, and also when Gson fails to parse it.
            closeInput(body);
            return javaObj;
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (RuntimeException ex) {
            closeInput(body);
            throw ex;
        }
        // Reached only after an IOException, because the try block either returns or rethrows in
        // every other case.
        return super.fromBody(body, type);
    }

    /**
     * Close failures are printed and swallowed, so they never replace the parse result or the
     * rethrown exception.
     */
    public final void closeInput(TypedInput body) {
        try {
            body.in().close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
