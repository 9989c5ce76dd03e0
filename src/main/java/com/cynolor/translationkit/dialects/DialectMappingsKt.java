/*
 * Maps dialect keys to coarser language keys and three-letter codes, and gives each dialect a
 * writing direction, through three independent switch lookups with no shared state. toLanguageKey
 * folds regional dialects into one language key, and toThreeLetterCode turns that key into an
 * Iso6392Code, so the two are chained to get a dialect's code: PT_BR gives PT, then POR.
 * toWritingDirection reads the DialectKey directly, because direction can differ between dialects
 * that share a language key. In all three, a value with no case falls to a default that throws
 * NoWhenBranchMatchedException, so a constant added to either enum must also get a case here.
 */
package com.cynolor.translationkit.dialects;

import kotlin.NoWhenBranchMatchedException;
import kotlin.c0.d.q;

public final class DialectMappingsKt {
    /**
     * Several dialects collapse onto one LanguageKey, so the mapping cannot be reversed without
     * picking a dialect: EN_GB, EN_IN and EN_US all give EN, and AZ_AZ and AZ_LATIN_AZ both give
     * AZ. Callers that need anything dialect-specific, such as writing direction, must keep the
     * DialectKey rather than only the result of this method.
     */
    public static final LanguageKey toLanguageKey(DialectKey languageKey) {
        q.e(languageKey, "$this$languageKey");
        switch (languageKey) {
            // AUTO maps to LanguageKey.AUTO, and toThreeLetterCode maps that to Iso6392Code.AUTO,
            // so AUTO passes through both steps under the same name instead of being turned into a
            // concrete language.
            case AUTO:
                return LanguageKey.AUTO;
            case AF_ZA:
                return LanguageKey.AF;
            case AR_AE:
                return LanguageKey.AR;
            case AR_SA:
                return LanguageKey.AR;
            case AZ_AZ:
                return LanguageKey.AZ;
            // AZ_LATIN_AZ lands on the same AZ key as AZ_AZ, even though toWritingDirection gives
            // these two dialects opposite directions; after this call they can no longer be told
            // apart.
            case AZ_LATIN_AZ:
                return LanguageKey.AZ;
            case BE_BY:
                return LanguageKey.BE;
            case BG_BG:
                return LanguageKey.BG;
            case BN_BD:
                return LanguageKey.BN;
            case BS_BA:
                return LanguageKey.BS;
            case CA_ES:
                return LanguageKey.CA;
            case CEB_PH:
                return LanguageKey.CEB;
            case CS_CZ:
                return LanguageKey.CS;
            case CY_GB:
                return LanguageKey.CY;
            case DA_DK:
                return LanguageKey.DA;
            case DE_DE:
                return LanguageKey.DE;
            case EL_GR:
                return LanguageKey.EL;
            // Worked trace: EN_IN returns EN here, and toThreeLetterCode turns EN into ENG, which
            // is also what EN_GB and EN_US end as.
            case EN_GB:
                return LanguageKey.EN;
            case EN_IN:
                return LanguageKey.EN;
            case EN_US:
                return LanguageKey.EN;
            case EO_UY:
                return LanguageKey.EO;
            // ES_AR, ES_ES and ES_US all return ES, which toThreeLetterCode turns into SPA, a code
            // not built from the letters of the key.
            case ES_AR:
                return LanguageKey.ES;
            case ES_ES:
                return LanguageKey.ES;
            case ES_US:
                return LanguageKey.ES;
            case ET_EE:
                return LanguageKey.ET;
            case EU_ES:
                return LanguageKey.EU;
            case FA_FA:
                return LanguageKey.FA;
            case FI_FI:
                return LanguageKey.FI;
            // FR_CA and FR_FR both return FR, so the two become FRE through toThreeLetterCode and
            // keep no trace of their region.
            case FR_CA:
                return LanguageKey.FR;
            case FR_FR:
                return LanguageKey.FR;
            case GA_IE:
                return LanguageKey.GA;
            case GL_ES:
                return LanguageKey.GL;
            case GU_IN:
                return LanguageKey.GU;
            case HA_NE:
                return LanguageKey.HA;
            case HI_IN:
                return LanguageKey.HI;
            case HMN_US:
                return LanguageKey.HMN;
            case HR_HR:
                return LanguageKey.HR;
            case HT_HT:
                return LanguageKey.HT;
            case HU_HU:
                return LanguageKey.HU;
            case HY_AM:
                return LanguageKey.HY;
            case ID_ID:
                return LanguageKey.ID;
            case IG_NG:
                return LanguageKey.IG;
            case IS_IS:
                return LanguageKey.IS;
            case IT_IT:
                return LanguageKey.IT;
            // IW_IL maps to the IW key, and toThreeLetterCode turns IW into HEB, so the final code
            // is not formed from the letters of this dialect's name.
            case IW_IL:
                return LanguageKey.IW;
            case JA_JP:
                return LanguageKey.JA;
            case JW_ID:
                return LanguageKey.JW;
            case KA_GE:
                return LanguageKey.KA;
            case KK_KZ:
                return LanguageKey.KK;
            case KM_KH:
                return LanguageKey.KM;
            case KN_IN:
                return LanguageKey.KN;
            case KO_KR:
                return LanguageKey.KO;
            case LA_VA:
                return LanguageKey.LA;
            case LO_LA:
                return LanguageKey.LO;
            case LT_LT:
                return LanguageKey.LT;
            case LV_LV:
                return LanguageKey.LV;
            case MG_MG:
                return LanguageKey.MG;
            case MI_NZ:
                return LanguageKey.MI;
            case MK_MK:
                return LanguageKey.MK;
            case ML_IN:
                return LanguageKey.ML;
            case MN_MN:
                return LanguageKey.MN;
            case MR_IN:
                return LanguageKey.MR;
            case MS_MY:
                return LanguageKey.MS;
            case MT_MT:
                return LanguageKey.MT;
            case MY_MM:
                return LanguageKey.MY;
            case NE_NP:
                return LanguageKey.NE;
            case NL_NL:
                return LanguageKey.NL;
            case NO_NO:
                return LanguageKey.NO;
            case NY_MW:
                return LanguageKey.NY;
            case PA_IN:
                return LanguageKey.PA;
            case PL_PL:
                return LanguageKey.PL;
            case PT_BR:
                return LanguageKey.PT;
            case PT_PT:
                return LanguageKey.PT;
            case RO_RO:
                return LanguageKey.RO;
            case RU_RU:
                return LanguageKey.RU;
            case SI_LK:
                return LanguageKey.SI;
            case SK_SK:
                return LanguageKey.SK;
            case SL_SI:
                return LanguageKey.SL;
            case SO_SO:
                return LanguageKey.SO;
            case SQ_AL:
                return LanguageKey.SQ;
            // A LATIN part in a dialect name is dropped here: SR_LATIN_RS gives SR and UZ_LATIN_UZ
            // gives UZ, the same keys a dialect without that part would use.
            case SR_LATIN_RS:
                return LanguageKey.SR;
            case ST_ZA:
                return LanguageKey.ST;
            case SU_ID:
                return LanguageKey.SU;
            case SV_SE:
                return LanguageKey.SV;
            case SW_KE:
                return LanguageKey.SW;
            case TA_IN:
                return LanguageKey.TA;
            case TE_IN:
                return LanguageKey.TE;
            case TG_TJ:
                return LanguageKey.TG;
            case TH_TH:
                return LanguageKey.TH;
            case TL_PH:
                return LanguageKey.TL;
            case TR_TR:
                return LanguageKey.TR;
            case UK_UA:
                return LanguageKey.UK;
            case UR_PK:
                return LanguageKey.UR;
            case UZ_LATIN_UZ:
                return LanguageKey.UZ;
            case VI_VN:
                return LanguageKey.VI;
            case YI_001:
                return LanguageKey.YI;
            case YO_NG:
                return LanguageKey.YO;
            // ZH_CN keeps a LanguageKey of the same name instead of reducing to a two-letter key,
            // so the ZH dialects stay split into ZH_CN and ZH_TW at this level.
            case ZH_CN:
                return LanguageKey.ZH_CN;
            // ZH_HK has no LanguageKey of its own and shares ZH_TW, so ZH_HK and ZH_TW cannot be
            // told apart after this call. Since toThreeLetterCode then maps both ZH_CN and ZH_TW
            // to CHI, all three ZH dialects end as the same code.
            case ZH_HK:
                return LanguageKey.ZH_TW;
            case ZH_TW:
                return LanguageKey.ZH_TW;
            case ZU_ZA:
                return LanguageKey.ZU;
            // Reached only for a DialectKey with no case above; it throws instead of returning
            // null, so every caller gets either a LanguageKey or an exception.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * The Iso6392Code names cannot be derived by rule from the key names, so each pair has to be
     * read from its case: DE gives DEU, but FR gives FRE, EL gives GRK, IW gives HEB and TL gives
     * FIL. Only ZH_CN and ZH_TW share a code, CHI; every other key listed here has its own, so
     * apart from CHI this mapping can be inverted.
     */
    public static final Iso6392Code toThreeLetterCode(LanguageKey threeLetterCode) {
        q.e(threeLetterCode, "$this$threeLetterCode");
        switch (threeLetterCode) {
            case AF:
                return Iso6392Code.AFR;
            case AR:
                return Iso6392Code.ARA;
            case AUTO:
                return Iso6392Code.AUTO;
            case AZ:
                return Iso6392Code.AZE;
            case BE:
                return Iso6392Code.BEL;
            case BG:
                return Iso6392Code.BUL;
            case BN:
                return Iso6392Code.BEN;
            case BS:
                return Iso6392Code.BOS;
            case CA:
                return Iso6392Code.CAT;
            // CEB and HMN are three-letter keys, and they keep the same three letters as their
            // codes.
            case CEB:
                return Iso6392Code.CEB;
            case CS:
                return Iso6392Code.CES;
            case CY:
                return Iso6392Code.CYM;
            case DA:
                return Iso6392Code.DAN;
            case DE:
                return Iso6392Code.DEU;
            case EL:
                return Iso6392Code.GRK;
            case EN:
                return Iso6392Code.ENG;
            case EO:
                return Iso6392Code.EPO;
            case ES:
                return Iso6392Code.SPA;
            case ET:
                return Iso6392Code.EST;
            case EU:
                return Iso6392Code.EUS;
            case FA:
                return Iso6392Code.FAS;
            case FI:
                return Iso6392Code.FIN;
            case FR:
                return Iso6392Code.FRE;
            case GA:
                return Iso6392Code.GLE;
            case GL:
                return Iso6392Code.GLG;
            case GU:
                return Iso6392Code.GUJ;
            case HA:
                return Iso6392Code.HAU;
            case HI:
                return Iso6392Code.HIN;
            case HMN:
                return Iso6392Code.HMN;
            case HR:
                return Iso6392Code.HRV;
            case HT:
                return Iso6392Code.HAT;
            case HU:
                return Iso6392Code.HUN;
            case HY:
                return Iso6392Code.HYE;
            case ID:
                return Iso6392Code.IND;
            case IG:
                return Iso6392Code.IBO;
            case IS:
                return Iso6392Code.ISL;
            case IT:
                return Iso6392Code.ITA;
            // IW becomes HEB, the one case where a key maps to a code sharing none of its letters
            // in this position; anything checking codes must look for HEB.
            case IW:
                return Iso6392Code.HEB;
            case JA:
                return Iso6392Code.JPN;
            case JW:
                return Iso6392Code.JAV;
            case KA:
                return Iso6392Code.KAT;
            case KK:
                return Iso6392Code.KAZ;
            case KM:
                return Iso6392Code.KHM;
            case KN:
                return Iso6392Code.KAN;
            case KO:
                return Iso6392Code.KOR;
            case LA:
                return Iso6392Code.LAT;
            case LO:
                return Iso6392Code.LAO;
            case LT:
                return Iso6392Code.LIT;
            case LV:
                return Iso6392Code.LAV;
            case MG:
                return Iso6392Code.MLG;
            case MI:
                return Iso6392Code.MRI;
            case MK:
                return Iso6392Code.MKD;
            case ML:
                return Iso6392Code.MAL;
            case MN:
                return Iso6392Code.MON;
            case MR:
                return Iso6392Code.MAR;
            case MS:
                return Iso6392Code.MSA;
            case MT:
                return Iso6392Code.MLT;
            case MY:
                return Iso6392Code.MYA;
            case NE:
                return Iso6392Code.NEP;
            case NL:
                return Iso6392Code.NLD;
            case NO:
                return Iso6392Code.NOR;
            case NY:
                return Iso6392Code.NYA;
            case PA:
                return Iso6392Code.PAN;
            case PL:
                return Iso6392Code.POL;
            case PT:
                return Iso6392Code.POR;
            case RO:
                return Iso6392Code.RON;
            case RU:
                return Iso6392Code.RUS;
            case SI:
                return Iso6392Code.SIN;
            case SK:
                return Iso6392Code.SLK;
            case SL:
                return Iso6392Code.SLV;
            case SO:
                return Iso6392Code.SOM;
            case SQ:
                return Iso6392Code.SQI;
            case SR:
                return Iso6392Code.SRP;
            case ST:
                return Iso6392Code.SOT;
            case SU:
                return Iso6392Code.SUN;
            case SV:
                return Iso6392Code.SWE;
            case SW:
                return Iso6392Code.SWA;
            case TA:
                return Iso6392Code.TAM;
            case TE:
                return Iso6392Code.TEL;
            case TG:
                return Iso6392Code.TGK;
            case TH:
                return Iso6392Code.THA;
            case TL:
                return Iso6392Code.FIL;
            case TR:
                return Iso6392Code.TUR;
            case UK:
                return Iso6392Code.UKR;
            case UR:
                return Iso6392Code.URD;
            case UZ:
                return Iso6392Code.UZB;
            case VI:
                return Iso6392Code.VIE;
            case YI:
                return Iso6392Code.YID;
            case YO:
                return Iso6392Code.YOR;
            // ZH_CN and ZH_TW both become CHI, so the split that toLanguageKey keeps between them
            // is dropped here; a caller that needs the variant must read the LanguageKey instead.
            case ZH_CN:
                return Iso6392Code.CHI;
            case ZH_TW:
                return Iso6392Code.CHI;
            case ZU:
                return Iso6392Code.ZUL;
            // Same guard as in toLanguageKey: a LanguageKey with no case above throws rather than
            // yielding a null code.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Direction is keyed by dialect rather than by LanguageKey. A dialect can therefore differ
     * from others sharing its prefix, as AZ_AZ and AZ_LATIN_AZ do. Only AR_AE, AR_SA, AZ_AZ,
     * FA_FA, IW_IL, UR_PK and YI_001 return RIGHT_TO_LEFT. Every other dialect, AUTO included, returns
     * LEFT_TO_RIGHT, so a new right-to-left dialect needs its case set explicitly.
     */
    public static final Dialect.WritingDirection toWritingDirection(DialectKey writingDirection) {
        q.e(writingDirection, "$this$writingDirection");
        // The default branch throws, so a DialectKey without a case here fails at runtime rather
        // than quietly taking either direction.
        switch (writingDirection) {
            case AUTO:
                return Dialect.WritingDirection.LEFT_TO_RIGHT;
            case AF_ZA:
                return Dialect.WritingDirection.LEFT_TO_RIGHT;
            // AR_AE and AR_SA both reach LanguageKey.AR in toLanguageKey and both return
            // RIGHT_TO_LEFT here, so for AR the direction comes out the same whichever dialect was
            // chosen.
            case AR_AE:
                return Dialect.WritingDirection.RIGHT_TO_LEFT;
            case AR_SA:
                return Dialect.WritingDirection.RIGHT_TO_LEFT;
            // AZ is the only LanguageKey whose dialects are split across directions: AZ_AZ returns
            // RIGHT_TO_LEFT while AZ_LATIN_AZ, also mapped to AZ, returns LEFT_TO_RIGHT. Traced
            // through all three methods, both give AZE as their code but opposite directions.
            case AZ_AZ:
                return Dialect.WritingDirection.RIGHT_TO_LEFT;
            case AZ_LATIN_AZ:
                return Dialect.WritingDirection.LEFT_TO_RIGHT;
            case BE_BY:
                return Dialect.WritingDirection.LEFT_TO_RIGHT;
            case BG_BG:
                return Dialect.WritingDirection.LEFT_TO_RIGHT;
            case BN_BD:
                return Dialect.WritingDirection.LEFT_TO_RIGHT;
            case BS_BA:
                return Dialect.WritingDirection.LEFT_TO_RIGHT;
            case CA_ES:
                return Dialect.WritingDirection.LEFT_TO_RIGHT;
            case CEB_PH:
                return Dialect.WritingDirection.LEFT_TO_RIGHT;
            case CS_CZ:
                return Dialect.WritingDirection.LEFT_TO_RIGHT;
            case CY_GB:
                return Dialect.WritingDirection.LEFT_TO_RIGHT;
            case DA_DK:
                return Dialect.WritingDirection.LEFT_TO_RIGHT;
            case DE_DE:
                return Dialect.WritingDirection.LEFT_TO_RIGHT;
            case EL_GR:
                return Dialect.WritingDirection.LEFT_TO_RIGHT;
            case EN_GB:
                return Dialect.WritingDirection.LEFT_TO_RIGHT;
            case EN_IN:
                return Dialect.WritingDirection.LEFT_TO_RIGHT;
            case EN_US:
                return Dialect.WritingDirection.LEFT_TO_RIGHT;
            case EO_UY:
                return Dialect.WritingDirection.LEFT_TO_RIGHT;
            case ES_AR:
                return Dialect.WritingDirection.LEFT_TO_RIGHT;
            case ES_ES:
                return Dialect.WritingDirection.LEFT_TO_RIGHT;
            case ES_US:
                return Dialect.WritingDirection.LEFT_TO_RIGHT;
            case ET_EE:
                return Dialect.WritingDirection.LEFT_TO_RIGHT;
            case EU_ES:
                return Dialect.WritingDirection.LEFT_TO_RIGHT;
            // FA_FA is the only dialect mapped to FA, so for this key the direction could be read
            // from either the dialect or the LanguageKey.
            case FA_FA:
                return Dialect.WritingDirection.RIGHT_TO_LEFT;
            case FI_FI:
                return Dialect.WritingDirection.LEFT_TO_RIGHT;
            case FR_CA:
                return Dialect.WritingDirection.LEFT_TO_RIGHT;
            case FR_FR:
                return Dialect.WritingDirection.LEFT_TO_RIGHT;
            case GA_IE:
                return Dialect.WritingDirection.LEFT_TO_RIGHT;
            case GL_ES:
                return Dialect.WritingDirection.LEFT_TO_RIGHT;
            case GU_IN:
                return Dialect.WritingDirection.LEFT_TO_RIGHT;
            case HA_NE:
                return Dialect.WritingDirection.LEFT_TO_RIGHT;
            case HI_IN:
                return Dialect.WritingDirection.LEFT_TO_RIGHT;
            case HMN_US:
                return Dialect.WritingDirection.LEFT_TO_RIGHT;
            case HR_HR:
                return Dialect.WritingDirection.LEFT_TO_RIGHT;
            case HT_HT:
                return Dialect.WritingDirection.LEFT_TO_RIGHT;
            case HU_HU:
                return Dialect.WritingDirection.LEFT_TO_RIGHT;
            case HY_AM:
                return Dialect.WritingDirection.LEFT_TO_RIGHT;
            case ID_ID:
                return Dialect.WritingDirection.LEFT_TO_RIGHT;
            case IG_NG:
                return Dialect.WritingDirection.LEFT_TO_RIGHT;
            case IS_IS:
                return Dialect.WritingDirection.LEFT_TO_RIGHT;
            case IT_IT:
                return Dialect.WritingDirection.LEFT_TO_RIGHT;
            // IW_IL is the only dialect mapped to IW; its code through toThreeLetterCode is HEB,
            // so a direction check on codes would look for HEB, not IW.
            case IW_IL:
                return Dialect.WritingDirection.RIGHT_TO_LEFT;
            case JA_JP:
                return Dialect.WritingDirection.LEFT_TO_RIGHT;
            case JW_ID:
                return Dialect.WritingDirection.LEFT_TO_RIGHT;
            case KA_GE:
                return Dialect.WritingDirection.LEFT_TO_RIGHT;
            case KK_KZ:
                return Dialect.WritingDirection.LEFT_TO_RIGHT;
            case KM_KH:
                return Dialect.WritingDirection.LEFT_TO_RIGHT;
            case KN_IN:
                return Dialect.WritingDirection.LEFT_TO_RIGHT;
            case KO_KR:
                return Dialect.WritingDirection.LEFT_TO_RIGHT;
            case LA_VA:
                return Dialect.WritingDirection.LEFT_TO_RIGHT;
            case LO_LA:
                return Dialect.WritingDirection.LEFT_TO_RIGHT;
            case LT_LT:
                return Dialect.WritingDirection.LEFT_TO_RIGHT;
            case LV_LV:
                return Dialect.WritingDirection.LEFT_TO_RIGHT;
            case MG_MG:
                return Dialect.WritingDirection.LEFT_TO_RIGHT;
            case MI_NZ:
                return Dialect.WritingDirection.LEFT_TO_RIGHT;
            case MK_MK:
                return Dialect.WritingDirection.LEFT_TO_RIGHT;
            case ML_IN:
                return Dialect.WritingDirection.LEFT_TO_RIGHT;
            case MN_MN:
                return Dialect.WritingDirection.LEFT_TO_RIGHT;
            case MR_IN:
                return Dialect.WritingDirection.LEFT_TO_RIGHT;
            case MS_MY:
                return Dialect.WritingDirection.LEFT_TO_RIGHT;
            case MT_MT:
                return Dialect.WritingDirection.LEFT_TO_RIGHT;
            case MY_MM:
                return Dialect.WritingDirection.LEFT_TO_RIGHT;
            case NE_NP:
                return Dialect.WritingDirection.LEFT_TO_RIGHT;
            case NL_NL:
                return Dialect.WritingDirection.LEFT_TO_RIGHT;
            case NO_NO:
                return Dialect.WritingDirection.LEFT_TO_RIGHT;
            case NY_MW:
                return Dialect.WritingDirection.LEFT_TO_RIGHT;
            case PA_IN:
                return Dialect.WritingDirection.LEFT_TO_RIGHT;
            case PL_PL:
                return Dialect.WritingDirection.LEFT_TO_RIGHT;
            case PT_BR:
                return Dialect.WritingDirection.LEFT_TO_RIGHT;
            case PT_PT:
                return Dialect.WritingDirection.LEFT_TO_RIGHT;
            case RO_RO:
                return Dialect.WritingDirection.LEFT_TO_RIGHT;
            case RU_RU:
                return Dialect.WritingDirection.LEFT_TO_RIGHT;
            case SI_LK:
                return Dialect.WritingDirection.LEFT_TO_RIGHT;
            case SK_SK:
                return Dialect.WritingDirection.LEFT_TO_RIGHT;
            case SL_SI:
                return Dialect.WritingDirection.LEFT_TO_RIGHT;
            case SO_SO:
                return Dialect.WritingDirection.LEFT_TO_RIGHT;
            case SQ_AL:
                return Dialect.WritingDirection.LEFT_TO_RIGHT;
            case SR_LATIN_RS:
                return Dialect.WritingDirection.LEFT_TO_RIGHT;
            case ST_ZA:
                return Dialect.WritingDirection.LEFT_TO_RIGHT;
            case SU_ID:
                return Dialect.WritingDirection.LEFT_TO_RIGHT;
            case SV_SE:
                return Dialect.WritingDirection.LEFT_TO_RIGHT;
            case SW_KE:
                return Dialect.WritingDirection.LEFT_TO_RIGHT;
            case TA_IN:
                return Dialect.WritingDirection.LEFT_TO_RIGHT;
            case TE_IN:
                return Dialect.WritingDirection.LEFT_TO_RIGHT;
            case TG_TJ:
                return Dialect.WritingDirection.LEFT_TO_RIGHT;
            case TH_TH:
                return Dialect.WritingDirection.LEFT_TO_RIGHT;
            case TL_PH:
                return Dialect.WritingDirection.LEFT_TO_RIGHT;
            case TR_TR:
                return Dialect.WritingDirection.LEFT_TO_RIGHT;
            case UK_UA:
                return Dialect.WritingDirection.LEFT_TO_RIGHT;
            // UR_PK and YI_001, like FA_FA and IW_IL, are the sole dialects of their LanguageKey,
            // so only AZ leaves direction ambiguous once a dialect is reduced to its key.
            case UR_PK:
                return Dialect.WritingDirection.RIGHT_TO_LEFT;
            case UZ_LATIN_UZ:
                return Dialect.WritingDirection.LEFT_TO_RIGHT;
            case VI_VN:
                return Dialect.WritingDirection.LEFT_TO_RIGHT;
            case YI_001:
                return Dialect.WritingDirection.RIGHT_TO_LEFT;
            case YO_NG:
                return Dialect.WritingDirection.LEFT_TO_RIGHT;
            // All three ZH dialects return LEFT_TO_RIGHT, so folding ZH_HK into ZH_TW in
            // toLanguageKey loses no direction information.
            case ZH_CN:
                return Dialect.WritingDirection.LEFT_TO_RIGHT;
            case ZH_HK:
                return Dialect.WritingDirection.LEFT_TO_RIGHT;
            case ZH_TW:
                return Dialect.WritingDirection.LEFT_TO_RIGHT;
            case ZU_ZA:
                return Dialect.WritingDirection.LEFT_TO_RIGHT;
            // Reached only for a DialectKey with no case above; it throws, so the method never
            // returns null.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
