/*
 * Sends a newsletter subscribe or unsubscribe request to a REST endpoint and mirrors the outcome
 * into shared preferences. getInstance builds one shared instance on first use, and its
 * constructor sets up a Retrofit adapter. That adapter adds identifying headers to each request
 * and hands response bodies back as raw text. subscribeNewsletter posts a JSON body. On success it
 * stores the raw reply and the fields parsed from it; on failure it stores the requested email and
 * the opposite of the requested flag. In both cases it reports to the optional callback and logs
 * an analytics event.
 */
package com.privelio.itranslate.app.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.privelio.itranslate.app.utils.Util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.converter.Converter;
import retrofit.http.Body;
import retrofit.http.POST;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

public class NewsletterManager
{
    private static final String TAG               = NewsletterManager.class.getSimpleName();
    private static final String API_URL           = "https://api.app.example/v3";

    /**
     * Created on the first getInstance call and then kept, together with the context given in that
     * first call.
     */
    private static NewsletterManager mInstance    = null;

    private Context mContext;
    private NewsletterApi mApi;
    private RestAdapter mRestAdapter;

    /**
     * The context argument matters only on the first call; every later call returns the existing
     * instance and ignores the context passed.
     */
    public static NewsletterManager getInstance(Context context){
        if (mInstance == null) {
           mInstance = new NewsletterManager(context);
        }
        return mInstance;
    }

    private NewsletterManager(Context context)
    {
        mContext = context;
        setup();
    }

    private void setup()
    {
        // Retrofit runs the interceptor for each request, so both header values are read from Util
        // when a request is sent, not once here.
        RequestInterceptor requestInterceptor = new RequestInterceptor() {
            @Override
            public void intercept(RequestFacade request)
            {
                request.addHeader("User-Agent", Util.getUserAgent(mContext));
                request.addHeader("GUDID", Util.getUniqueIdentifier(mContext));
            }
        };

        try {
            mRestAdapter = new RestAdapter.Builder()
                .setRequestInterceptor(requestInterceptor)
                .setEndpoint(API_URL)
                .setConverter(new StringConverter())
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .build();

            mApi = mRestAdapter.create(NewsletterApi.class);
        } catch (Exception e) {
            // If building fails, mApi stays null; a later subscribeNewsletter call then throws
            // inside its own try and is only logged.
            Crashlytics.logException(e);
        }
    }

    public interface NewsletterSubscriptionCallback {
        void subscriptionResultReceived(boolean result, String email, boolean isMember);
    }

public void subscribeNewsletter(final String email, final boolean isMember, final NewsletterSubscriptionCallback cb)
{
    try {

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("email", email);
        jsonObject.put("newsletter", isMember);

        // A call with isMember true gives a body with the email and a newsletter field set to
        // true.
        TypedByteArray json = new TypedByteArray("application/json", jsonObject.toString().getBytes("UTF-8"));

        mApi.subscribe(json, new Callback<String>()
        {
            @Override
            public void success(String result, Response response)
            {
                // The full raw reply is saved before any field is read from it.
                final SharedPreferences prefs = mContext.getSharedPreferences("at.nk.tools.iTranslate_preferences", Context.MODE_PRIVATE);
                prefs.edit().putString("settings_newsletter_json", result).apply();

                JsonObject object = new JsonParser().parse(result).getAsJsonObject();

                // The stored flag, id and email come from the server's reply rather than from the
                // arguments, so the saved state matches what the server returned.
                boolean newsletter = object.get("newsletter").getAsBoolean();
                long userId = object.get("user_id").getAsLong();
                String email = object.get("email").getAsString();

                prefs.edit().putBoolean("settings_newsletter_subscribed", newsletter).apply();
                prefs.edit().putLong("settings_newsletter_userid", userId).apply();
                prefs.edit().putString("settings_newsletter_email", email).apply();

                // a callback means the request came from the settings screen, none means onboarding
                if (cb != null) {
                    // The first argument marks the request as successful, and the third is the
                    // server's flag rather than the requested one.
                    cb.subscriptionResultReceived(true, email, newsletter);

                    if (newsletter)  Answers.getInstance().logCustom(new CustomEvent("Newsletter Subscribe Successful (Settings)"));
                    else             Answers.getInstance().logCustom(new CustomEvent("Newsletter Unsubscribe Successful (Settings)"));
                } else {
                    Answers.getInstance().logCustom(new CustomEvent("Newsletter Subscribe Successful (Onboarding)"));
                }
            }

            @Override
            public void failure(RetrofitError retrofitError)
            {
                final SharedPreferences prefs = mContext.getSharedPreferences("at.nk.tools.iTranslate_preferences", Context.MODE_PRIVATE);
                prefs.edit().putString("settings_newsletter_email", email).apply();
                // This stores the opposite of the requested flag. For example, a failed subscribe
                // with isMember true saves false.
                prefs.edit().putBoolean("settings_newsletter_subscribed", !isMember).apply();

                Crashlytics.log("Error when trying to subscribe to newsletter: " + retrofitError.getMessage());
                Crashlytics.logException(retrofitError);

                if (cb != null) {
                    cb.subscriptionResultReceived(false, email, isMember);

                    // With no reply to read, the event is chosen from the requested flag.
                    if (isMember)  Answers.getInstance().logCustom(new CustomEvent("Newsletter Subscribe Failed (Settings)"));
                    else           Answers.getInstance().logCustom(new CustomEvent("Newsletter Unsubscribe Failed (Settings)"));
                } else {
                    Answers.getInstance().logCustom(new CustomEvent("Newsletter Subscribe Failed (Onboarding)"));
                }
            }
        });

    } catch (Exception e) {
        Crashlytics.logException(e);
    }
}


  /**
   * A void method with a Callback parameter makes Retrofit run the POST to API_URL plus /users
   * asynchronously.
   */
  private interface NewsletterApi
    {
        @POST("/users")
        public void subscribe(@Body TypedInput body, Callback<String> cb);

     }

    static class StringConverter implements Converter
    {
        @Override
        public Object fromBody(TypedInput body, Type type) {
            // Whatever type is asked for, the whole body comes back as a String, which fits the
            // Callback<String> above.
            String text = null;
            try {
                // A read error is passed on, so the request ends in failure.
                text = fromStream(body.in());
            } catch (IOException e) {
                throw new RuntimeException(e);
            }

            return text;
        }

        @Override
        public TypedOutput toBody(Object object) {
                // This converter does not convert request objects; the only call hands over a
                // ready TypedByteArray.
                return null;
        }


        /**
         * The stream is read line by line with the platform default charset, and the platform line
         * separator is added after each line. On Android, "a\r\nb" becomes "a\nb\n", and an empty
         * stream gives "".
         */
        public static String fromStream(InputStream in) throws IOException {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            StringBuilder out = new StringBuilder();
            String newLine = System.getProperty("line.separator");
            String line;
            while ((line = reader.readLine()) != null) {
                out.append(line);
                out.append(newLine);
            }
            return out.toString();
        }
    }
}
