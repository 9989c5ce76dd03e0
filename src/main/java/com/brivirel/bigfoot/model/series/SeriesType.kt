/*
 * CUSTOM gets no side-effect processor, so its events change no params.
 */
package com.brivirel.bigfoot.model.series

enum class SeriesType { CUSTOM, OFFER, ONBOARDING, ADS }
