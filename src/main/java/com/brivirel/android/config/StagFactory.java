/*
 * Gives Gson an explicit adapter for each config type of this package by comparing the requested
 * raw type against a fixed list of classes, and returns null for anything else so Gson falls back
 * to other adapters. A new adapter instance is built on every call and receives the Gson, so
 * nested types are resolved back through the same Gson and this factory. DistributionConfig is the
 * one generic case: its type argument is taken from the token and passed on so that the configs
 * list gets the right element adapter.
 */
package com.brivirel.android.config;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public final class StagFactory implements TypeAdapterFactory {
   @Override
   public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> token) {
      // Types are compared by exact raw class, so subclasses of these types are not matched and
      // get Gson's default handling.
      Class<? super T> rawType = token.getRawType();
      TypeAdapter adapter;
      if(rawType == WebConfig.class) {
         adapter = new WebConfig$TypeAdapter(gson);
         return adapter;
      } else if(rawType == AuthConfig.class) {
         adapter = new AuthConfig.TypeAdapter(gson);
         return adapter;
      } else if(rawType == TransactionManagerConfig.class) {
         adapter = new TransactionManagerConfig$TypeAdapter(gson);
         return adapter;
      } else if(rawType == PremiumType.class) {
         adapter = new PremiumType$TypeAdapter(gson);
         return adapter;
      } else if(rawType == PremiumConfiguration.class) {
         adapter = new PremiumConfiguration$TypeAdapter(gson);
         return adapter;
      } else if(rawType == HoustonConfig.class) {
         adapter = new HoustonConfig$TypeAdapter(gson);
         return adapter;
      } else if(rawType == DistributionType.class) {
         adapter = new DistributionType$TypeAdapter(gson);
         return adapter;
      } else if(rawType == DistributionConfig.class) {
         Type type = token.getType();
         if(type instanceof ParameterizedType) {
            // Pass the declared config type so the list of configs is parsed with its own adapter
            Type[] types = new Type[]{((ParameterizedType)type).getActualTypeArguments()[0]};
            adapter = new DistributionConfig$TypeAdapter(gson, types);
         } else {
            // A raw DistributionConfig token has no type argument, so Object is passed as the
            // element type and the configs list uses Gson's adapter for ArrayList<Object>.
            adapter = new DistributionConfig$TypeAdapter(gson, new Type[]{TypeToken.get(Object.class).getType()});
         }

         return adapter;
      } else if(rawType == ConsentConfig.class) {
         adapter = new ConsentConfig$TypeAdapter(gson);
         return adapter;
      } else if(rawType == ConfigHolder.class) {
         adapter = new ConfigHolder$TypeAdapter(gson);
         return adapter;
      } else if(rawType == Config.class) {
         adapter = new Config$TypeAdapter(gson);
         return adapter;
      } else if(rawType == BrazeConfig.class) {
         adapter = new BrazeConfig$TypeAdapter(gson);
         return adapter;
      } else if(rawType == BigFootConfig.class) {
         adapter = new BigFootConfig$TypeAdapter(gson);
         return adapter;
      } else if(rawType == AppConfig.class) {
         adapter = new AppConfig$TypeAdapter(gson);
         return adapter;
      } else if(rawType == AnalyticsConfig.class) {
         adapter = new AnalyticsConfig$TypeAdapter(gson);
         return adapter;
      } else if(rawType == AmplitudeConfig.class) {
         adapter = new AmplitudeConfig$TypeAdapter(gson);
         return adapter;
      } else if(rawType == Am4Config.class) {
         adapter = new Am4Config$TypeAdapter(gson);
         return adapter;
      } else if(rawType == AdvertiserConfig.class) {
         adapter = new AdvertiserConfig$TypeAdapter(gson);
         return adapter;
      } else if(rawType == AdjustConfig.class) {
         adapter = new AdjustConfig$TypeAdapter(gson);
         return adapter;
      } else {
         // Returning null lets Gson ask the next factory in its chain, ending with its built-in
         // and reflective adapters.
         return null;
      }
   }
}
