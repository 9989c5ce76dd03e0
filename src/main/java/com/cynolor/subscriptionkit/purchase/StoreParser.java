/*
 * Gson adapters convert purchase states, product types and dates to and from single JSON
 * primitives: an integer, a string and epoch milliseconds. In each adapter, the untyped
 * deserialize and serialize methods only cast or forward to a typed read or write method, which
 * does the work and ignores the type and context arguments. Reads return null for a null element
 * or an unmatched value. Writes turn a null value into an empty-string primitive.
 */
package com.cynolor.subscriptionkit.purchase;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Date;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class StoreParser {
    /**
     * Single shared instance, built through the marker constructor with a null marker.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * Maps a purchase state to and from its integer value.
     */
    public static final class PurchaseStateAdapter implements JsonDeserializer, JsonSerializer {
        @Override
        public Object deserialize(JsonElement value, Type outType, JsonDeserializationContext outContext) {
            return readPurchaseState(value, outType, outContext);
        }

        @Override
        public JsonElement serialize(Object value, Type outType, JsonSerializationContext outContext) {
            // The cast throws ClassCastException if Gson hands this adapter an object that is not
            // a PurchaseState.
            return writePurchaseState((Purchase.PurchaseState) value, outType, outContext);
        }

        public Purchase.PurchaseState readPurchaseState(JsonElement value, Type outType, JsonDeserializationContext outContext) {
            Purchase.PurchaseState found = null;
            // Only a Java null is caught here, so a JsonNull element still reaches getAsInt.
            if (value == null) {
                return null;
            }
            // Linear scan in declaration order where the first match wins; if a value such as 7
            // matches no state's getState, found stays null and null is returned.
            for (Purchase.PurchaseState state : Purchase.PurchaseState.values()) {
                if (state.getState() == value.getAsInt()) {
                    found = state;
                    break;
                }
            }
            return found;
        }

        public JsonElement writePurchaseState(Purchase.PurchaseState value, Type outType, JsonSerializationContext outContext) {
            if (value == null) {
                // A null state is written as a string primitive, not as a number, so its JSON type
                // differs from non-null output.
                return new JsonPrimitive("");
            }
            // Writes the same integer that readPurchaseState compares against, so a written state
            // reads back to itself.
            return new JsonPrimitive(value.getState());
        }
    }

    /**
     * Maps a product type to and from its type string.
     */
    public static final class ProductTypeAdapter implements JsonDeserializer, JsonSerializer {
        @Override
        public Object deserialize(JsonElement value, Type outType, JsonDeserializationContext outContext) {
            return readProductType(value, outType, outContext);
        }

        @Override
        public JsonElement serialize(Object value, Type outType, JsonSerializationContext outContext) {
            return writeProductType((ProductType) value, outType, outContext);
        }

        public ProductType readProductType(JsonElement value, Type outType, JsonDeserializationContext outContext) {
            ProductType found = null;
            if (value == null) {
                return null;
            }
            for (ProductType productType : ProductType.values()) {
                // Intrinsics.areEqual is a null-tolerant equals, so the match is an exact,
                // case-sensitive string comparison.
                if (Intrinsics.areEqual((Object) productType.getType(), (Object) value.getAsString())) {
                    found = productType;
                    break;
                }
            }
            // An unrecognised type string yields null rather than an exception.
            return found;
        }

        public JsonElement writeProductType(ProductType value, Type outType, JsonSerializationContext outContext) {
            if (value == null) {
                return new JsonPrimitive("");
            }
            return new JsonPrimitive(value.getType());
        }
    }

    /**
     * Maps a date to and from its epoch milliseconds.
     */
    public static final class DateAdapter implements JsonDeserializer, JsonSerializer {
        @Override
        public Object deserialize(JsonElement value, Type outType, JsonDeserializationContext outContext) {
            return readDate(value, outType, outContext);
        }

        @Override
        public JsonElement serialize(Object value, Type outType, JsonSerializationContext outContext) {
            return writeDate((Date) value, outType, outContext);
        }

        public Date readDate(JsonElement value, Type outType, JsonDeserializationContext outContext) {
            if (value == null) {
                return null;
            }
            // The number is taken as milliseconds since the epoch; for example, 1000 becomes one
            // second after it.
            return new Date(value.getAsLong());
        }

        public JsonElement writeDate(Date value, Type outType, JsonSerializationContext outContext) {
            if (value == null) {
                return new JsonPrimitive("");
            }
            // getTime gives the same millisecond count that readDate expects.
            return new JsonPrimitive(value.getTime());
        }
    }

    public static final class Companion {
        private Companion() {}

        /**
         * Only forwards to the private constructor; the marker argument is not used.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
