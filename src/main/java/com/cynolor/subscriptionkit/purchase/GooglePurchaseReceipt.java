/*
 * Holds the identifiers of a Google purchase as a Receipt whose source is fixed to GOOGLE, and
 * converts it to and from kotlinx serialization structures. The public constructor copies token,
 * package name, product id and order id from a GooglePurchase. Encoding goes through
 * $serializer.serialize into write$Self, which leaves out elements still at their default.
 * Decoding collects the elements present in the input and records them in a bitmask. The bitmask
 * constructor keeps only those elements and fills the rest with the same defaults the private
 * constructor sets.
 */
package com.cynolor.subscriptionkit.purchase;

import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.serialization.CompositeDecoder;
import kotlinx.serialization.CompositeEncoder;
import kotlinx.serialization.Decoder;
import kotlinx.serialization.Encoder;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerialDescriptor;
import kotlinx.serialization.SerializationConstructorMarker;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.y.f1;
import kotlinx.serialization.y.y0;

public final class GooglePurchaseReceipt implements Receipt {
    public static final Companion Companion = new Companion(null);

    /**
     * Only the private constructor and the bitmask constructor assign this; outside decoding it is
     * always GOOGLE.
     */
    private final Source purchase_source;
    private String token;
    private String packageName;
    private String productId;
    private String orderId;

    /**
     * These defaults are the values write$Self skips and the bitmask constructor falls back to, so
     * the three places must stay in step when one changes.
     */
    private GooglePurchaseReceipt() {
        this.purchase_source = Source.GOOGLE;
        this.token = "";
        this.packageName = "";
        this.productId = "";
        this.orderId = "";
    }

    /**
     * Calls the default constructor first, then overwrites the four strings from the purchase;
     * purchase_source keeps its GOOGLE default.
     */
    public GooglePurchaseReceipt(GooglePurchase googlePurchase) {
        this();
        this.token = googlePurchase.getToken();
        this.packageName = googlePurchase.getPackageName();
        this.productId = googlePurchase.getProductId();
        this.orderId = googlePurchase.getOrderId();
    }

    // Each bit of "seen" marks a field that was present in the decoded input; missing ones get defaults.
    public GooglePurchaseReceipt(int seen, Source purchase_source, String token, String packageName, String productId, String orderId, SerializationConstructorMarker marker) {
        // Bits follow element indices: 1 source, 2 token, 4 package name, 8 product id, 16 order
        // id. For example, seen = 6 keeps the decoded token and package name, resets source to
        // GOOGLE, and empties product and order id.
        if ((seen & 1) != 0) {
            this.purchase_source = purchase_source;
        } else {
            this.purchase_source = Source.GOOGLE;
        }
        if ((seen & 2) != 0) {
            this.token = token;
        } else {
            this.token = "";
        }
        if ((seen & 4) != 0) {
            this.packageName = packageName;
        } else {
            this.packageName = "";
        }
        if ((seen & 8) != 0) {
            this.productId = productId;
        } else {
            this.productId = "";
        }
        if ((seen & 16) != 0) {
            this.orderId = orderId;
        } else {
            this.orderId = "";
        }
    }

    public static void orderId$annotations() {}

    public static void packageName$annotations() {}

    public static void productId$annotations() {}

    public final String getOrderId() {
        return this.orderId;
    }

    public final String getPackageName() {
        return this.packageName;
    }

    public final String getProductId() {
        return this.productId;
    }

    @Override
    public Source getPurchase_source() {
        return this.purchase_source;
    }

    @Override
    public String getToken() {
        return this.token;
    }

    /**
     * Writes an element only when it differs from its default or the encoder asks for defaults. A
     * receipt with token "t" and every other field at its default therefore emits just element 1,
     * unless shouldEncodeElementDefault returns true. The indices used here must match the switch
     * in deserialize.
     */
    public static final void write$Self(GooglePurchaseReceipt self, CompositeEncoder output, SerialDescriptor serialDesc) {
        if (!Objects.equals(self.getPurchase_source(), Source.GOOGLE) || output.shouldEncodeElementDefault(serialDesc, 0)) {
            output.encodeSerializableElement(serialDesc, 0, Source.$serializer.INSTANCE, self.getPurchase_source());
        }
        if (!Objects.equals(self.getToken(), "") || output.shouldEncodeElementDefault(serialDesc, 1)) {
            output.encodeStringElement(serialDesc, 1, self.getToken());
        }
        if (!Objects.equals(self.packageName, "") || output.shouldEncodeElementDefault(serialDesc, 2)) {
            output.encodeStringElement(serialDesc, 2, self.packageName);
        }
        if (!Objects.equals(self.productId, "") || output.shouldEncodeElementDefault(serialDesc, 3)) {
            output.encodeStringElement(serialDesc, 3, self.productId);
        }
        if (!Objects.equals(self.orderId, "") || output.shouldEncodeElementDefault(serialDesc, 4)) {
            output.encodeStringElement(serialDesc, 4, self.orderId);
        }
    }

    /**
     * serializer() hands out the one shared $serializer instance, which is how callers obtain the
     * KSerializer for this class.
     */
    public static final class Companion {
        private Companion() {
        }

        public final KSerializer<GooglePurchaseReceipt> serializer() {
            return $serializer.INSTANCE;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Holds no per-call state beyond the static descriptor, so the single INSTANCE serves every
     * encode and decode.
     */
    public static final class $serializer implements GeneratedSerializer<GooglePurchaseReceipt> {
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor $$serialDesc;

        @Override
        public KSerializer<?>[] childSerializers() {
            // Array order matches element indices 0 to 4: the Source serializer, then four string
            // serializers.
            return new KSerializer[]{Source.$serializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE};
        }

        static {
            y0 descriptor = new f1("com.cynolor.subscriptionkit.purchase.GooglePurchaseReceipt", INSTANCE, 5);
            descriptor.h("purchase_source", true);
            descriptor.h("token", true);
            descriptor.h("package", true);
            descriptor.h("subscription_id", true);
            descriptor.h("order_id", true);
            $$serialDesc = descriptor;
        }

        @Override
        public GooglePurchaseReceipt patch(Decoder decoder, GooglePurchaseReceipt googlePurchaseReceipt) {
            GeneratedSerializer.DefaultImpls.patch(this, decoder, googlePurchaseReceipt);
            throw null;
        }

        private $serializer() {
        }

        @Override
        public GooglePurchaseReceipt deserialize(Decoder decoder) {
            SerialDescriptor descriptor = $$serialDesc;
            CompositeDecoder input = decoder.beginStructure(descriptor);
            Source source;
            String token;
            String packageName;
            String productId;
            String orderId;
            int seen;
            // When decodeSequentially() is false, elements may arrive in any order or be absent,
            // so indices are read until the -1 end marker. Otherwise every element is read once,
            // in index order.
            if (!input.decodeSequentially()) {
                source = null;
                token = null;
                packageName = null;
                productId = null;
                orderId = null;
                seen = 0;
                while (true) {
                    int index = input.decodeElementIndex(descriptor);
                    // -1 marks the end of the structure
                    if (index == -1) {
                        break;
                    }
                    switch (index) {
                        case 0: {
                            Source.$serializer sourceSerializer = Source.$serializer.INSTANCE;
                            // A repeated source element is merged into the value already read
                            // through updateSerializableElement; repeated string elements simply
                            // overwrite the earlier one.
                            source = (Source) ((seen & 1) != 0
                                    ? input.updateSerializableElement(descriptor, 0, sourceSerializer, source)
                                    : input.decodeSerializableElement(descriptor, 0, sourceSerializer));
                            seen |= 1;
                            break;
                        }
                        case 1:
                            token = input.decodeStringElement(descriptor, 1);
                            seen |= 2;
                            break;
                        case 2:
                            packageName = input.decodeStringElement(descriptor, 2);
                            seen |= 4;
                            break;
                        case 3:
                            productId = input.decodeStringElement(descriptor, 3);
                            seen |= 8;
                            break;
                        case 4:
                            orderId = input.decodeStringElement(descriptor, 4);
                            seen |= 16;
                            break;
                        default:
                            // Any index outside 0 to 4 aborts decoding.
                            throw new UnknownFieldException(index);
                    }
                }
            } else {
                source = input.decodeSerializableElement(descriptor, 0, Source.$serializer.INSTANCE);
                token = input.decodeStringElement(descriptor, 1);
                packageName = input.decodeStringElement(descriptor, 2);
                productId = input.decodeStringElement(descriptor, 3);
                orderId = input.decodeStringElement(descriptor, 4);
                // Every bit is set, so the constructor takes all decoded values and applies no
                // defaults.
                seen = Integer.MAX_VALUE;
            }
            // The structure is closed before the receipt is built. For input carrying only token
            // and order_id, seen = 2 | 16 = 18, so source, package name and product id fall back
            // to their defaults.
            input.endStructure(descriptor);
            return new GooglePurchaseReceipt(seen, source, token, packageName, productId, orderId, null);
        }

        @Override
        public void serialize(Encoder encoder, GooglePurchaseReceipt googlePurchaseReceipt) {
            SerialDescriptor serialDescriptor = $$serialDesc;
            CompositeEncoder output = encoder.beginStructure(serialDescriptor);
            // write$Self relies on the CompositeEncoder opened just above and closed right after,
            // so element writing stays inside that pair.
            GooglePurchaseReceipt.write$Self(googlePurchaseReceipt, output, serialDescriptor);
            output.endStructure(serialDescriptor);
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return $$serialDesc;
        }
    }
}
