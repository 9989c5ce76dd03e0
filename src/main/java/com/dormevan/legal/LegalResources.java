/*
 * Android resource ids for the legal package. It holds one literal icon id and four privacy
 * retention-duration string ids copied from an external generated R class, so code here can refer
 * to them through this class.
 */
package com.dormevan.legal;

public abstract class LegalResources {

    /**
     * Unlike the string ids, this id is a literal rather than read from R, so it only works while
     * it matches the resource table of the build it ships in.
     */
    public static final int iconResId = 2131231248;

    public static final class string {
        public static final int privacy_retention_duration_up_to_months = at.nk.tools.iTranslate.R.string.privacy_retention_duration_up_to_months;
        public static final int privacy_retention_duration_up_to_years = at.nk.tools.iTranslate.R.string.privacy_retention_duration_up_to_years;
        public static final int privacy_retention_duration_years = at.nk.tools.iTranslate.R.string.privacy_retention_duration_years;
        public static final int privacy_retention_duration_defined_by_third_party = at.nk.tools.iTranslate.R.string.privacy_retention_duration_defined_by_third_party;
    }
}
