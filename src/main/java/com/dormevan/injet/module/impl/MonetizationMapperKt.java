/*
 * Maps a SubscriptionProduct into the MonetizationModule.Product shape: the product id, the first
 * base plan's price and billing period, and, when a free-trial offer exists, an introductory offer
 * built from that offer's first pricing phase. Prices arrive in micros and become currency units
 * as doubles; periods keep their count and gain both a unit and a periodicity enum.
 */
package com.dormevan.injet.module.impl;

import com.dormevan.injet.module.MonetizationModule;
import com.dormevan.monopoly.Period;
import com.dormevan.monopoly.PeriodTimeUnit;
import com.dormevan.monopoly.product.BasePlan;
import com.dormevan.monopoly.product.Offer;
import com.dormevan.monopoly.product.PricingPhase;
import com.dormevan.monopoly.product.SubscriptionProduct;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;

public abstract class MonetizationMapperKt {
    private static final MonetizationModule.Product buildProduct(SubscriptionProduct subscriptionProduct) {
        // Only the first free-trial offer is used; with none, the product gets a null introductory
        // offer.
        Offer offer = (Offer) CollectionsKt.firstOrNull(subscriptionProduct.getFreeTrialOffers());
        MonetizationModule.ProductIntroductoryOffer productIntroductoryOffer = null;
        if (offer != null) {
            // first throws NoSuchElementException if the trial offer has no pricing phases.
            PricingPhase pricingPhase = (PricingPhase) CollectionsKt.first(offer.getPricingPhases());
            // The payment mode is always FREE_TRIAL, whatever price the phase carries.
            productIntroductoryOffer = new MonetizationModule.ProductIntroductoryOffer(new MonetizationModule.ProductPrice(microsToUnits(pricingPhase.getPriceAmountMicros()), pricingPhase.getPriceCurrencyCode()), toPeriod(pricingPhase.getPeriod()), MonetizationModule.PaymentMode.FREE_TRIAL);
        }
        // Likewise, a product with no base plans makes this throw NoSuchElementException instead
        // of returning.
        BasePlan basePlan = (BasePlan) CollectionsKt.first(subscriptionProduct.getBasePlans());
        return new MonetizationModule.Product(subscriptionProduct.getProductId(), new MonetizationModule.ProductPrice(microsToUnits(basePlan.getPriceAmountMicros()), basePlan.getPriceCurrencyCode()), toPeriod(basePlan.getPeriod()), productIntroductoryOffer);
    }

    private static final double microsToUnits(long micros) {
        // Divides by one million, so 4990000 micros becomes 4.99; zero returns 0.0 directly.
        return micros == 0 ? 0.0d : micros / 1000000.0d;
    }

    public static final MonetizationModule.Product toProduct(SubscriptionProduct subscriptionProduct) {
        return buildProduct(subscriptionProduct);
    }

    private static final MonetizationModule.ProductPeriod toPeriod(Period period) {
        MonetizationModule.ProductPeriodicityUnit unit;
        MonetizationModule.ProductPeriodicity periodicity;
        PeriodTimeUnit timeUnit = period.getTimeUnit();
        switch (timeUnit) {
            case DAY:
                unit = MonetizationModule.ProductPeriodicityUnit.DAY;
                break;
            case WEEK:
                unit = MonetizationModule.ProductPeriodicityUnit.WEEK;
                break;
            case MONTH:
                unit = MonetizationModule.ProductPeriodicityUnit.MONTH;
                break;
            case YEAR:
                unit = MonetizationModule.ProductPeriodicityUnit.YEAR;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        // The count passes through unchanged, so a 3-month period becomes unit MONTH, value 3 and
        // periodicity MONTHLY; periodicity depends only on the time unit, not on the count.
        int value = period.getValue();
        switch (period.getTimeUnit()) {
            case DAY:
                periodicity = MonetizationModule.ProductPeriodicity.DAILY;
                break;
            case WEEK:
                periodicity = MonetizationModule.ProductPeriodicity.WEEKLY;
                break;
            case MONTH:
                periodicity = MonetizationModule.ProductPeriodicity.MONTHLY;
                break;
            case YEAR:
                periodicity = MonetizationModule.ProductPeriodicity.YEARLY;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return new MonetizationModule.ProductPeriod(unit, value, periodicity);
    }
}
