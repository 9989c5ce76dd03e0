/*
 * Stores a Huawei in-app purchase as a Receipt whose source is HUAWEI, carrying token, package
 * name and subscription id. Two public constructors fill these fields from either an
 * InAppPurchaseData or a HuaweiPurchase. $serializer encodes through writeSelf, which skips
 * default-valued elements. It decodes by marking each element found in a bitmask passed to the
 * bitmask constructor, which falls back to the private constructor's defaults for anything
 * unmarked. The token stays writable through setToken, so the encoded token is whatever it holds
 * at serialization time.
 */
package com.cynolor.subscriptionkit.purchase;

import com.huawei.hms.iap.entity.InAppPurchaseData;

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

public final class HuaweiPurchaseReceipt implements Receipt {
    public static final Companion Companion = new Companion(null);
    /**
     * Final and set to HUAWEI by the private constructor; a different value can only come from
     * decoded input.
     */
    private final Source purchaseSource;
    private String token;
    private String packageName;
    private String subscriptionId;

    /**
     * Calls the default constructor first; the token goes through setToken, while package name and
     * subscription id are assigned directly. The source stays HUAWEI.
     */
    public HuaweiPurchaseReceipt(InAppPurchaseData inAppPurchaseData) {
        this();
        String purchaseToken = inAppPurchaseData.getPurchaseToken();
        setToken(purchaseToken);
        String purchasePackageName = inAppPurchaseData.getPackageName();
        this.packageName = purchasePackageName;
        String purchaseSubscriptionId = inAppPurchaseData.getSubscriptionId();
        this.subscriptionId = purchaseSubscriptionId;
    }

    /**
     * These defaults are what writeSelf compares against and what the bitmask constructor uses for
     * absent elements, so the three places must agree.
     */
    private HuaweiPurchaseReceipt() {
        this.purchaseSource = Source.HUAWEI;
        this.token = "";
        this.packageName = "";
        this.subscriptionId = "";
    }

    // Each bit of "seen" marks a field that was present in the decoded input; missing ones get defaults.
    public HuaweiPurchaseReceipt(int seen, Source source, String token, String packageName, String subscriptionId, SerializationConstructorMarker marker) {
        // Bits 1, 2, 4 and 8 map to source, token, package name and subscription id. For example,
        // seen = 9 keeps the decoded source and subscription id, while token and package name
        // become empty strings.
        if ((seen & 1) != 0) {
            this.purchaseSource = source;
        } else {
            this.purchaseSource = Source.HUAWEI;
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
            this.subscriptionId = subscriptionId;
        } else {
            this.subscriptionId = "";
        }
    }

    /**
     * Uses the same field mapping as the InAppPurchaseData constructor, reading from a
     * HuaweiPurchase instead.
     */
    public HuaweiPurchaseReceipt(HuaweiPurchase huaweiPurchase) {
        this();
        setToken(huaweiPurchase.getToken());
        this.packageName = huaweiPurchase.getPackageName();
        this.subscriptionId = huaweiPurchase.getSubscriptionId();
    }

    /**
     * Emits an element only when it differs from its default or shouldEncodeElementDefault returns
     * true. A receipt with an empty subscription id therefore omits element 3 and decodes back to
     * the same empty string.
     */
    public static final void writeSelf(HuaweiPurchaseReceipt self, CompositeEncoder output, SerialDescriptor serialDesc) {
        if (!Objects.equals(self.getPurchase_source(), Source.HUAWEI) || output.shouldEncodeElementDefault(serialDesc, 0)) {
            output.encodeSerializableElement(serialDesc, 0, Source.$serializer.INSTANCE, self.getPurchase_source());
        }
        if (!Objects.equals(self.getToken(), "") || output.shouldEncodeElementDefault(serialDesc, 1)) {
            output.encodeStringElement(serialDesc, 1, self.getToken());
        }
        if (!Objects.equals(self.packageName, "") || output.shouldEncodeElementDefault(serialDesc, 2)) {
            output.encodeStringElement(serialDesc, 2, self.packageName);
        }
        if (!Objects.equals(self.subscriptionId, "") || output.shouldEncodeElementDefault(serialDesc, 3)) {
            output.encodeStringElement(serialDesc, 3, self.subscriptionId);
        }
    }

    /**
     * Token is the only field changeable after construction; the new value is what getToken
     * returns and writeSelf encodes.
     */
    public void setToken(String str) {
        this.token = str;
    }

    @Override
    public Source getPurchase_source() {
        return this.purchaseSource;
    }

    @Override
    public String getToken() {
        return this.token;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Returns the single shared $serializer, the entry point for encoding and decoding this
         * type.
         */
        public final KSerializer<HuaweiPurchaseReceipt> serializer() {
            return $serializer.INSTANCE;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final class $serializer implements GeneratedSerializer<HuaweiPurchaseReceipt> {
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor $$serialDesc;

        @Override
        public KSerializer<?>[] childSerializers() {
            // Order matches element indices 0 to 3: the Source serializer followed by three string
            // serializers.
            return new KSerializer[]{Source.$serializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE};
        }

        static {
            y0 descriptor = new f1("com.cynolor.subscriptionkit.purchase.HuaweiPurchaseReceipt", INSTANCE, 4);
            descriptor.h("purchase_source", true);
            descriptor.h("token", true);
            descriptor.h("package", true);
            descriptor.h("subscription_id", true);
            $$serialDesc = descriptor;
        }

        @Override
        public HuaweiPurchaseReceipt patch(Decoder decoder, HuaweiPurchaseReceipt huaweiPurchaseReceipt) {
            GeneratedSerializer.DefaultImpls.patch(this, decoder, huaweiPurchaseReceipt);
            throw null;
        }

        private $serializer() {
        }

        @Override
        public HuaweiPurchaseReceipt deserialize(Decoder decoder) {
            SerialDescriptor descriptor = $$serialDesc;
            CompositeDecoder input = decoder.beginStructure(descriptor);
            Source source;
            String token;
            String packageName;
            String subscriptionId;
            int seen;
            // In the non-sequential mode, elements are read by index until the -1 end marker, so
            // absent ones keep a clear bit. The sequential branch reads all four in order.
            if (!input.decodeSequentially()) {
                source = null;
                token = null;
                packageName = null;
                subscriptionId = null;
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
                            // A duplicate source element is merged into the earlier value;
                            // duplicate strings replace it.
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
                            subscriptionId = input.decodeStringElement(descriptor, 3);
                            seen |= 8;
                            break;
                        default:
                            // Indices beyond 3 stop decoding with an exception.
                            throw new UnknownFieldException(index);
                    }
                }
            } else {
                source = input.decodeSerializableElement(descriptor, 0, Source.$serializer.INSTANCE);
                token = input.decodeStringElement(descriptor, 1);
                packageName = input.decodeStringElement(descriptor, 2);
                subscriptionId = input.decodeStringElement(descriptor, 3);
                // All bits set tells the constructor to use every decoded value.
                seen = Integer.MAX_VALUE;
            }
            // Closed before construction. Input with only token and subscription_id gives seen = 2
            // | 8 = 10, leaving source HUAWEI and package name empty.
            input.endStructure(descriptor);
            return new HuaweiPurchaseReceipt(seen, source, token, packageName, subscriptionId, null);
        }

        @Override
        public void serialize(Encoder encoder, HuaweiPurchaseReceipt huaweiPurchaseReceipt) {
            SerialDescriptor serialDescriptor = $$serialDesc;
            CompositeEncoder output = encoder.beginStructure(serialDescriptor);
            // writeSelf writes into the encoder opened just above, and endStructure closes it
            // after all elements.
            HuaweiPurchaseReceipt.writeSelf(huaweiPurchaseReceipt, output, serialDescriptor);
            output.endStructure(serialDescriptor);
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return $$serialDesc;
        }
    }
}
