/*
 * Streams the top-level app config. The constructor asks the given Gson once for the adapter of
 * each section type. read sends every known top-level key to the matching adapter, and write emits
 * each non-null section through the same adapters. ld_track is the only plain string; every other
 * key holds a nested section. Unknown keys are skipped and missing keys leave their fields null,
 * so a partial config reads without error. Write order is fixed and does not follow the input.
 */
package com.brivirel.android.config;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;

@SuppressWarnings({"unchecked", "ConstantConditions"})
public final class Config$TypeAdapter extends TypeAdapter<Config> {

  public static final TypeToken<Config> TYPE_TOKEN = TypeToken.get(Config.class);

  // These adapters are kept per adapter instance, so each read or write reuses them instead of
  // looking them up again.
  private final TypeAdapter<PremiumConfiguration> premiumConfigurationAdapter;
  private final TypeAdapter<AnalyticsConfig> analyticsConfigAdapter;
  private final TypeAdapter<AdjustConfig> adjustConfigAdapter;
  private final TypeAdapter<HoustonConfig> houstonConfigAdapter;
  private final TypeAdapter<TransactionManagerConfig> transactionManagerConfigAdapter;
  private final TypeAdapter<BigFootConfig> bigFootConfigAdapter;
  private final TypeAdapter<BrazeConfig> brazeConfigAdapter;
  private final TypeAdapter<ConsentConfig> consentConfigAdapter;
  private final TypeAdapter<AdvertiserConfig> advertiserConfigAdapter;
  private final TypeAdapter<Am4Config> am4ConfigAdapter;
  private final TypeAdapter<AmplitudeConfig> amplitudeConfigAdapter;
  private final TypeAdapter<WebConfig> webConfigAdapter;
  private final TypeAdapter<AuthConfig> authConfigAdapter;
  private final Gson mGson;

  @SuppressWarnings("unused")
  public Config$TypeAdapter(Gson gson) {
    mGson = gson;
    // Each section adapter is whatever the passed Gson supplies for that class, so registering a
    // different adapter with that Gson changes how the section is read and written.
    premiumConfigurationAdapter = gson.getAdapter(PremiumConfiguration.class);
    analyticsConfigAdapter = gson.getAdapter(AnalyticsConfig.class);
    adjustConfigAdapter = gson.getAdapter(AdjustConfig.class);
    houstonConfigAdapter = gson.getAdapter(HoustonConfig.class);
    transactionManagerConfigAdapter = gson.getAdapter(TransactionManagerConfig.class);
    bigFootConfigAdapter = gson.getAdapter(BigFootConfig.class);
    brazeConfigAdapter = gson.getAdapter(BrazeConfig.class);
    consentConfigAdapter = gson.getAdapter(ConsentConfig.class);
    advertiserConfigAdapter = gson.getAdapter(AdvertiserConfig.class);
    am4ConfigAdapter = gson.getAdapter(Am4Config.class);
    amplitudeConfigAdapter = gson.getAdapter(AmplitudeConfig.class);
    webConfigAdapter = gson.getAdapter(WebConfig.class);
    authConfigAdapter = gson.getAdapter(AuthConfig.class);
  }

  @Override
  @SuppressWarnings("all")
  public Config read(JsonReader reader) throws IOException {
    // A JSON null gives a null Config, so callers must handle null as well as a filled object.
    if (JsonToken.NULL == reader.peek()) {
      reader.nextNull();
      return null;
    }
    // A top-level array or string is skipped whole and also gives null rather than an exception.
    if (JsonToken.BEGIN_OBJECT != reader.peek()) {
      reader.skipValue();
      return null;
    }
    reader.beginObject();
    // Every section starts null and is set only when its key appears.
    Config instance = new Config();
    while (reader.hasNext()) {
      final String _name = reader.nextName();
      switch (_name) {
        case "premium_configuration":
          instance.premiumConfiguration = premiumConfigurationAdapter.read(reader);
          break;
        // ld_track is read with the plain string adapter, unlike the sections, which go to their
        // own adapters.
        case "ld_track":
          instance.ldTrack = TypeAdapters.STRING.read(reader);
          break;
        // JSON keys differ from field names here (analytics becomes analyticsConfig, bigfoot
        // becomes bigFootConfig). A field can be renamed freely, but a changed key must be changed
        // in both read and write.
        case "analytics":
          instance.analyticsConfig = analyticsConfigAdapter.read(reader);
          break;
        case "adjust":
          instance.adjustConfig = adjustConfigAdapter.read(reader);
          break;
        case "houston":
          instance.houstonConfig = houstonConfigAdapter.read(reader);
          break;
        case "transaction_manager":
          instance.transactionManagerConfig = transactionManagerConfigAdapter.read(reader);
          break;
        case "bigfoot":
          instance.bigFootConfig = bigFootConfigAdapter.read(reader);
          break;
        case "braze":
          instance.brazeConfig = brazeConfigAdapter.read(reader);
          break;
        case "consent":
          instance.consentConfig = consentConfigAdapter.read(reader);
          break;
        case "advertiser":
          instance.advertiserConfig = advertiserConfigAdapter.read(reader);
          break;
        case "am4":
          instance.am4Config = am4ConfigAdapter.read(reader);
          break;
        case "amplitude":
          instance.amplitudeConfig = amplitudeConfigAdapter.read(reader);
          break;
        case "web":
          instance.webConfig = webConfigAdapter.read(reader);
          break;
        case "auth":
          instance.authConfig = authConfigAdapter.read(reader);
          break;
        // Skipping unknown keys lets the app read a config that has extra sections; skipValue
        // consumes their nested contents too.
        default:
          reader.skipValue();
      }
    }
    // endObject runs once hasNext returns false, closing the object begun above so the reader sits
    // just after it.
    reader.endObject();
    return instance;
  }

  @Override
  @SuppressWarnings("all")
  public void write(JsonWriter writer, Config instance) throws IOException {
    // A null Config writes JSON null, which read turns back into null.
    if (instance == null) {
      writer.nullValue();
      return;
    }
    writer.beginObject();
    // Null sections are left out. A config holding only braze is written as {"braze":{...}} and
    // reads back with every other section null.
    if (instance.premiumConfiguration != null) {
      writer.name("premium_configuration");
      premiumConfigurationAdapter.write(writer, instance.premiumConfiguration);
    }
    if (instance.ldTrack != null) {
      writer.name("ld_track");
      TypeAdapters.STRING.write(writer, instance.ldTrack);
    }
    if (instance.analyticsConfig != null) {
      writer.name("analytics");
      analyticsConfigAdapter.write(writer, instance.analyticsConfig);
    }
    if (instance.adjustConfig != null) {
      writer.name("adjust");
      adjustConfigAdapter.write(writer, instance.adjustConfig);
    }
    if (instance.houstonConfig != null) {
      writer.name("houston");
      houstonConfigAdapter.write(writer, instance.houstonConfig);
    }
    if (instance.transactionManagerConfig != null) {
      writer.name("transaction_manager");
      transactionManagerConfigAdapter.write(writer, instance.transactionManagerConfig);
    }
    if (instance.bigFootConfig != null) {
      writer.name("bigfoot");
      bigFootConfigAdapter.write(writer, instance.bigFootConfig);
    }
    if (instance.brazeConfig != null) {
      writer.name("braze");
      brazeConfigAdapter.write(writer, instance.brazeConfig);
    }
    if (instance.consentConfig != null) {
      writer.name("consent");
      consentConfigAdapter.write(writer, instance.consentConfig);
    }
    if (instance.advertiserConfig != null) {
      writer.name("advertiser");
      advertiserConfigAdapter.write(writer, instance.advertiserConfig);
    }
    if (instance.am4Config != null) {
      writer.name("am4");
      am4ConfigAdapter.write(writer, instance.am4Config);
    }
    if (instance.amplitudeConfig != null) {
      writer.name("amplitude");
      amplitudeConfigAdapter.write(writer, instance.amplitudeConfig);
    }
    if (instance.webConfig != null) {
      writer.name("web");
      webConfigAdapter.write(writer, instance.webConfig);
    }
    if (instance.authConfig != null) {
      writer.name("auth");
      authConfigAdapter.write(writer, instance.authConfig);
    }
    writer.endObject();
  }
}
