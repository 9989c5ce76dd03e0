/*
 * Builds four lookup tables at class load, each an int array indexed by an enum constant's
 * ordinal() and holding a small fixed label for that constant. Three tables cover DialectKey and
 * carry identical contents, 101 labels from 1 to 101. The fourth covers LanguageKey with 92 labels
 * from 1 to 92. Code that branches on these keys reads the array slot at key.ordinal() and
 * switches on the label, so the branch numbers stay fixed even if the enums' declaration order
 * changes. All state is static and is written only inside the static block, which runs once when
 * the class is first used.
 */
package com.cynolor.translationkit.dialects;

/**
 * Ordinal lookup tables used by switch statements over {@link DialectKey} and {@link LanguageKey}.
 */
public final class SwitchMapHolder {
    /**
     * Sized from DialectKey.values().length, so every ordinal of that enum, from 0 up to length
     * minus one, is a valid index and no write below can go out of range. Its initializer runs
     * before the static block, because static initializers execute in textual order, which is why
     * the block can index it right away. Each slot starts at 0 and keeps it unless an assignment
     * below names that constant, so 0 means "no label".
     */
    public static final int[] $SwitchMap$com$itranslate$translationkit$dialects$DialectKey = new int[DialectKey.values().length];
    /**
     * Declared final with no initializer, so Java requires the static block to assign it exactly
     * once before initialization completes. It also forbids reading it by simple name in the block
     * before that assignment. The array is created only after the first table is fully filled.
     */
    public static final int[] $SwitchMap$com$itranslate$translationkit$dialects$DialectKey$;
    /**
     * Same blank-final rule as the table above. It is the third DialectKey table and is created
     * only after the second is finished. Like the others, final fixes only which array the field
     * points to; the int elements stay writable through the public field, and every reader sees
     * any such write.
     */
    public static final int[] $SwitchMap$com$itranslate$translationkit$dialects$DialectKey$$;
    /**
     * Sized by LanguageKey.values().length, which is independent of the DialectKey length. A label
     * read from this table therefore has meaning only for LanguageKey switches and must never be
     * compared with a label from a DialectKey table.
     */
    public static final int[] $SwitchMap$com$itranslate$translationkit$dialects$LanguageKey;

    static {
        // Labels start at 1 rather than 0, so a filled slot can never be confused with the default
        // 0 of a slot that was never assigned. For example, a switch reads AF's slot, finds 1, and
        // takes the branch labelled 1.
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey[DialectKey.AF.ordinal()] = 1;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey[DialectKey.AR_AE.ordinal()] = 2;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey[DialectKey.AR_EG.ordinal()] = 3;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey[DialectKey.AR_SA.ordinal()] = 4;
        // AUTO receives an ordinary label, 5, in the same sequence as the language codes around
        // it. Switch code reaches its branch exactly as it does for any other key, with no
        // separate check.
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey[DialectKey.AUTO.ordinal()] = 5;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey[DialectKey.AZ.ordinal()] = 6;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey[DialectKey.BE.ordinal()] = 7;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey[DialectKey.BG.ordinal()] = 8;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey[DialectKey.BN.ordinal()] = 9;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey[DialectKey.BS.ordinal()] = 10;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey[DialectKey.CA.ordinal()] = 11;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey[DialectKey.CEB.ordinal()] = 12;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey[DialectKey.CS.ordinal()] = 13;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey[DialectKey.CY.ordinal()] = 14;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey[DialectKey.DA.ordinal()] = 15;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey[DialectKey.DE.ordinal()] = 16;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey[DialectKey.EL.ordinal()] = 17;
        // The three EN region keys get distinct consecutive labels, 18, 19 and 20. A switch over
        // this table can therefore branch on each region separately, while the language table has
        // a single EN label.
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey[DialectKey.EN_AU.ordinal()] = 18;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey[DialectKey.EN_UK.ordinal()] = 19;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey[DialectKey.EN_US.ordinal()] = 20;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey[DialectKey.EO.ordinal()] = 21;
        // ES_ES, ES_MX and ES_US take 22, 23 and 24 in turn. The labels keep increasing by one per
        // assignment, so the label equals the entry's position in this list, not the constant's
        // ordinal.
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey[DialectKey.ES_ES.ordinal()] = 22;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey[DialectKey.ES_MX.ordinal()] = 23;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey[DialectKey.ES_US.ordinal()] = 24;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey[DialectKey.ET.ordinal()] = 25;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey[DialectKey.EU.ordinal()] = 26;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey[DialectKey.FA.ordinal()] = 27;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey[DialectKey.FI.ordinal()] = 28;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey[DialectKey.FR_CA.ordinal()] = 29;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey[DialectKey.FR_FR.ordinal()] = 30;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey[DialectKey.GA.ordinal()] = 31;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey[DialectKey.GL.ordinal()] = 32;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey[DialectKey.GU.ordinal()] = 33;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey[DialectKey.HA.ordinal()] = 34;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey[DialectKey.HI.ordinal()] = 35;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey[DialectKey.HMN.ordinal()] = 36;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey[DialectKey.HR.ordinal()] = 37;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey[DialectKey.HT.ordinal()] = 38;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey[DialectKey.HU.ordinal()] = 39;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey[DialectKey.HY.ordinal()] = 40;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey[DialectKey.ID.ordinal()] = 41;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey[DialectKey.IG.ordinal()] = 42;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey[DialectKey.IS.ordinal()] = 43;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey[DialectKey.IT.ordinal()] = 44;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey[DialectKey.IW.ordinal()] = 45;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey[DialectKey.JA.ordinal()] = 46;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey[DialectKey.JW.ordinal()] = 47;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey[DialectKey.KA.ordinal()] = 48;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey[DialectKey.KK.ordinal()] = 49;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey[DialectKey.KM.ordinal()] = 50;
        // A local alias of the first table's array, not a copy. Every write through it lands in
        // the same array the field holds, so the later entries complete the same table.
        int[] firstDialectMap = $SwitchMap$com$itranslate$translationkit$dialects$DialectKey;
        firstDialectMap[DialectKey.KN.ordinal()] = 51;
        firstDialectMap[DialectKey.KO.ordinal()] = 52;
        firstDialectMap[DialectKey.LA.ordinal()] = 53;
        firstDialectMap[DialectKey.LO.ordinal()] = 54;
        firstDialectMap[DialectKey.LT.ordinal()] = 55;
        firstDialectMap[DialectKey.LV.ordinal()] = 56;
        firstDialectMap[DialectKey.MG.ordinal()] = 57;
        firstDialectMap[DialectKey.MI.ordinal()] = 58;
        firstDialectMap[DialectKey.MK.ordinal()] = 59;
        firstDialectMap[DialectKey.ML.ordinal()] = 60;
        firstDialectMap[DialectKey.MN.ordinal()] = 61;
        firstDialectMap[DialectKey.MR.ordinal()] = 62;
        firstDialectMap[DialectKey.MS.ordinal()] = 63;
        firstDialectMap[DialectKey.MT.ordinal()] = 64;
        firstDialectMap[DialectKey.MY.ordinal()] = 65;
        firstDialectMap[DialectKey.NE.ordinal()] = 66;
        firstDialectMap[DialectKey.NL.ordinal()] = 67;
        firstDialectMap[DialectKey.NO.ordinal()] = 68;
        firstDialectMap[DialectKey.NY.ordinal()] = 69;
        firstDialectMap[DialectKey.PA.ordinal()] = 70;
        firstDialectMap[DialectKey.PL.ordinal()] = 71;
        // PT_BR and PT_PT get separate labels, 72 and 73. The language table folds both into a
        // single PT entry.
        firstDialectMap[DialectKey.PT_BR.ordinal()] = 72;
        firstDialectMap[DialectKey.PT_PT.ordinal()] = 73;
        firstDialectMap[DialectKey.RO.ordinal()] = 74;
        firstDialectMap[DialectKey.RU.ordinal()] = 75;
        firstDialectMap[DialectKey.SI.ordinal()] = 76;
        firstDialectMap[DialectKey.SK.ordinal()] = 77;
        firstDialectMap[DialectKey.SL.ordinal()] = 78;
        firstDialectMap[DialectKey.SO.ordinal()] = 79;
        firstDialectMap[DialectKey.SQ.ordinal()] = 80;
        firstDialectMap[DialectKey.SR.ordinal()] = 81;
        firstDialectMap[DialectKey.ST.ordinal()] = 82;
        firstDialectMap[DialectKey.SU.ordinal()] = 83;
        firstDialectMap[DialectKey.SV.ordinal()] = 84;
        firstDialectMap[DialectKey.SW.ordinal()] = 85;
        firstDialectMap[DialectKey.TA.ordinal()] = 86;
        firstDialectMap[DialectKey.TE.ordinal()] = 87;
        firstDialectMap[DialectKey.TG.ordinal()] = 88;
        firstDialectMap[DialectKey.TH.ordinal()] = 89;
        firstDialectMap[DialectKey.TL.ordinal()] = 90;
        firstDialectMap[DialectKey.TR.ordinal()] = 91;
        firstDialectMap[DialectKey.UK.ordinal()] = 92;
        firstDialectMap[DialectKey.UR.ordinal()] = 93;
        firstDialectMap[DialectKey.UZ.ordinal()] = 94;
        firstDialectMap[DialectKey.VI.ordinal()] = 95;
        firstDialectMap[DialectKey.YI.ordinal()] = 96;
        firstDialectMap[DialectKey.YO.ordinal()] = 97;
        // The three ZH keys get 98, 99 and 100. ZH_HK's label exists only in the DialectKey
        // tables, because no ZH_HK entry is written to the language table.
        firstDialectMap[DialectKey.ZH_CN.ordinal()] = 98;
        firstDialectMap[DialectKey.ZH_HK.ordinal()] = 99;
        firstDialectMap[DialectKey.ZH_TW.ordinal()] = 100;
        // Written through the field name instead of the alias, but both refer to the same array.
        // ZU's 101 is the highest label, so the first table's labels run unbroken from 1 to 101,
        // one per assignment.
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey[DialectKey.ZU.ordinal()] = 101;
        // A new, separate array with the same length as the first. Filling it does not touch the
        // first table, and a later change to either table does not carry over to the other.
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey$ = new int[DialectKey.values().length];
        // The second table repeats the first table's assignments with the same labels, in the same
        // order. For example, AF maps to 1 and AUTO to 5 here exactly as before, so a branch
        // numbered from either table selects the same constant.
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey$[DialectKey.AF.ordinal()] = 1;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey$[DialectKey.AR_AE.ordinal()] = 2;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey$[DialectKey.AR_EG.ordinal()] = 3;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey$[DialectKey.AR_SA.ordinal()] = 4;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey$[DialectKey.AUTO.ordinal()] = 5;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey$[DialectKey.AZ.ordinal()] = 6;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey$[DialectKey.BE.ordinal()] = 7;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey$[DialectKey.BG.ordinal()] = 8;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey$[DialectKey.BN.ordinal()] = 9;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey$[DialectKey.BS.ordinal()] = 10;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey$[DialectKey.CA.ordinal()] = 11;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey$[DialectKey.CEB.ordinal()] = 12;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey$[DialectKey.CS.ordinal()] = 13;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey$[DialectKey.CY.ordinal()] = 14;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey$[DialectKey.DA.ordinal()] = 15;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey$[DialectKey.DE.ordinal()] = 16;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey$[DialectKey.EL.ordinal()] = 17;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey$[DialectKey.EN_AU.ordinal()] = 18;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey$[DialectKey.EN_UK.ordinal()] = 19;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey$[DialectKey.EN_US.ordinal()] = 20;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey$[DialectKey.EO.ordinal()] = 21;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey$[DialectKey.ES_ES.ordinal()] = 22;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey$[DialectKey.ES_MX.ordinal()] = 23;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey$[DialectKey.ES_US.ordinal()] = 24;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey$[DialectKey.ET.ordinal()] = 25;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey$[DialectKey.EU.ordinal()] = 26;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey$[DialectKey.FA.ordinal()] = 27;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey$[DialectKey.FI.ordinal()] = 28;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey$[DialectKey.FR_CA.ordinal()] = 29;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey$[DialectKey.FR_FR.ordinal()] = 30;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey$[DialectKey.GA.ordinal()] = 31;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey$[DialectKey.GL.ordinal()] = 32;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey$[DialectKey.GU.ordinal()] = 33;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey$[DialectKey.HA.ordinal()] = 34;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey$[DialectKey.HI.ordinal()] = 35;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey$[DialectKey.HMN.ordinal()] = 36;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey$[DialectKey.HR.ordinal()] = 37;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey$[DialectKey.HT.ordinal()] = 38;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey$[DialectKey.HU.ordinal()] = 39;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey$[DialectKey.HY.ordinal()] = 40;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey$[DialectKey.ID.ordinal()] = 41;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey$[DialectKey.IG.ordinal()] = 42;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey$[DialectKey.IS.ordinal()] = 43;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey$[DialectKey.IT.ordinal()] = 44;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey$[DialectKey.IW.ordinal()] = 45;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey$[DialectKey.JA.ordinal()] = 46;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey$[DialectKey.JW.ordinal()] = 47;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey$[DialectKey.KA.ordinal()] = 48;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey$[DialectKey.KK.ordinal()] = 49;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey$[DialectKey.KM.ordinal()] = 50;
        // Again an alias of the array just created, not a copy. The remaining writes fill the
        // second table in place.
        int[] secondDialectMap = $SwitchMap$com$itranslate$translationkit$dialects$DialectKey$;
        secondDialectMap[DialectKey.KN.ordinal()] = 51;
        secondDialectMap[DialectKey.KO.ordinal()] = 52;
        secondDialectMap[DialectKey.LA.ordinal()] = 53;
        secondDialectMap[DialectKey.LO.ordinal()] = 54;
        secondDialectMap[DialectKey.LT.ordinal()] = 55;
        secondDialectMap[DialectKey.LV.ordinal()] = 56;
        secondDialectMap[DialectKey.MG.ordinal()] = 57;
        secondDialectMap[DialectKey.MI.ordinal()] = 58;
        secondDialectMap[DialectKey.MK.ordinal()] = 59;
        secondDialectMap[DialectKey.ML.ordinal()] = 60;
        secondDialectMap[DialectKey.MN.ordinal()] = 61;
        secondDialectMap[DialectKey.MR.ordinal()] = 62;
        secondDialectMap[DialectKey.MS.ordinal()] = 63;
        secondDialectMap[DialectKey.MT.ordinal()] = 64;
        secondDialectMap[DialectKey.MY.ordinal()] = 65;
        secondDialectMap[DialectKey.NE.ordinal()] = 66;
        secondDialectMap[DialectKey.NL.ordinal()] = 67;
        secondDialectMap[DialectKey.NO.ordinal()] = 68;
        secondDialectMap[DialectKey.NY.ordinal()] = 69;
        secondDialectMap[DialectKey.PA.ordinal()] = 70;
        secondDialectMap[DialectKey.PL.ordinal()] = 71;
        // The two PT keys get 72 and 73 here as well, matching the first table entry for entry.
        secondDialectMap[DialectKey.PT_BR.ordinal()] = 72;
        secondDialectMap[DialectKey.PT_PT.ordinal()] = 73;
        secondDialectMap[DialectKey.RO.ordinal()] = 74;
        secondDialectMap[DialectKey.RU.ordinal()] = 75;
        secondDialectMap[DialectKey.SI.ordinal()] = 76;
        secondDialectMap[DialectKey.SK.ordinal()] = 77;
        secondDialectMap[DialectKey.SL.ordinal()] = 78;
        secondDialectMap[DialectKey.SO.ordinal()] = 79;
        secondDialectMap[DialectKey.SQ.ordinal()] = 80;
        secondDialectMap[DialectKey.SR.ordinal()] = 81;
        secondDialectMap[DialectKey.ST.ordinal()] = 82;
        secondDialectMap[DialectKey.SU.ordinal()] = 83;
        secondDialectMap[DialectKey.SV.ordinal()] = 84;
        secondDialectMap[DialectKey.SW.ordinal()] = 85;
        secondDialectMap[DialectKey.TA.ordinal()] = 86;
        secondDialectMap[DialectKey.TE.ordinal()] = 87;
        secondDialectMap[DialectKey.TG.ordinal()] = 88;
        secondDialectMap[DialectKey.TH.ordinal()] = 89;
        secondDialectMap[DialectKey.TL.ordinal()] = 90;
        secondDialectMap[DialectKey.TR.ordinal()] = 91;
        secondDialectMap[DialectKey.UK.ordinal()] = 92;
        secondDialectMap[DialectKey.UR.ordinal()] = 93;
        secondDialectMap[DialectKey.UZ.ordinal()] = 94;
        secondDialectMap[DialectKey.VI.ordinal()] = 95;
        secondDialectMap[DialectKey.YI.ordinal()] = 96;
        secondDialectMap[DialectKey.YO.ordinal()] = 97;
        secondDialectMap[DialectKey.ZH_CN.ordinal()] = 98;
        secondDialectMap[DialectKey.ZH_HK.ordinal()] = 99;
        secondDialectMap[DialectKey.ZH_TW.ordinal()] = 100;
        // Closes the second table with ZU at 101. At this point the second table holds the same
        // 101 labels as the first.
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey$[DialectKey.ZU.ordinal()] = 101;
        // Third separate array for DialectKey, created only once the second is complete. Until
        // this assignment the field cannot be read by simple name in the block.
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey$$ = new int[DialectKey.values().length];
        // Same numbering again. AF gets 1, AR_AE 2, and so on, so all three DialectKey tables
        // agree label for label.
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey$$[DialectKey.AF.ordinal()] = 1;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey$$[DialectKey.AR_AE.ordinal()] = 2;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey$$[DialectKey.AR_EG.ordinal()] = 3;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey$$[DialectKey.AR_SA.ordinal()] = 4;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey$$[DialectKey.AUTO.ordinal()] = 5;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey$$[DialectKey.AZ.ordinal()] = 6;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey$$[DialectKey.BE.ordinal()] = 7;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey$$[DialectKey.BG.ordinal()] = 8;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey$$[DialectKey.BN.ordinal()] = 9;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey$$[DialectKey.BS.ordinal()] = 10;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey$$[DialectKey.CA.ordinal()] = 11;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey$$[DialectKey.CEB.ordinal()] = 12;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey$$[DialectKey.CS.ordinal()] = 13;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey$$[DialectKey.CY.ordinal()] = 14;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey$$[DialectKey.DA.ordinal()] = 15;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey$$[DialectKey.DE.ordinal()] = 16;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey$$[DialectKey.EL.ordinal()] = 17;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey$$[DialectKey.EN_AU.ordinal()] = 18;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey$$[DialectKey.EN_UK.ordinal()] = 19;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey$$[DialectKey.EN_US.ordinal()] = 20;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey$$[DialectKey.EO.ordinal()] = 21;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey$$[DialectKey.ES_ES.ordinal()] = 22;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey$$[DialectKey.ES_MX.ordinal()] = 23;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey$$[DialectKey.ES_US.ordinal()] = 24;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey$$[DialectKey.ET.ordinal()] = 25;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey$$[DialectKey.EU.ordinal()] = 26;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey$$[DialectKey.FA.ordinal()] = 27;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey$$[DialectKey.FI.ordinal()] = 28;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey$$[DialectKey.FR_CA.ordinal()] = 29;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey$$[DialectKey.FR_FR.ordinal()] = 30;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey$$[DialectKey.GA.ordinal()] = 31;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey$$[DialectKey.GL.ordinal()] = 32;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey$$[DialectKey.GU.ordinal()] = 33;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey$$[DialectKey.HA.ordinal()] = 34;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey$$[DialectKey.HI.ordinal()] = 35;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey$$[DialectKey.HMN.ordinal()] = 36;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey$$[DialectKey.HR.ordinal()] = 37;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey$$[DialectKey.HT.ordinal()] = 38;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey$$[DialectKey.HU.ordinal()] = 39;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey$$[DialectKey.HY.ordinal()] = 40;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey$$[DialectKey.ID.ordinal()] = 41;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey$$[DialectKey.IG.ordinal()] = 42;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey$$[DialectKey.IS.ordinal()] = 43;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey$$[DialectKey.IT.ordinal()] = 44;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey$$[DialectKey.IW.ordinal()] = 45;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey$$[DialectKey.JA.ordinal()] = 46;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey$$[DialectKey.JW.ordinal()] = 47;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey$$[DialectKey.KA.ordinal()] = 48;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey$$[DialectKey.KK.ordinal()] = 49;
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey$$[DialectKey.KM.ordinal()] = 50;
        // An alias of the third array, used in the same way as the two earlier aliases. Writes
        // through it fill the field's table.
        int[] thirdDialectMap = $SwitchMap$com$itranslate$translationkit$dialects$DialectKey$$;
        thirdDialectMap[DialectKey.KN.ordinal()] = 51;
        thirdDialectMap[DialectKey.KO.ordinal()] = 52;
        thirdDialectMap[DialectKey.LA.ordinal()] = 53;
        thirdDialectMap[DialectKey.LO.ordinal()] = 54;
        thirdDialectMap[DialectKey.LT.ordinal()] = 55;
        thirdDialectMap[DialectKey.LV.ordinal()] = 56;
        thirdDialectMap[DialectKey.MG.ordinal()] = 57;
        thirdDialectMap[DialectKey.MI.ordinal()] = 58;
        thirdDialectMap[DialectKey.MK.ordinal()] = 59;
        thirdDialectMap[DialectKey.ML.ordinal()] = 60;
        thirdDialectMap[DialectKey.MN.ordinal()] = 61;
        thirdDialectMap[DialectKey.MR.ordinal()] = 62;
        thirdDialectMap[DialectKey.MS.ordinal()] = 63;
        thirdDialectMap[DialectKey.MT.ordinal()] = 64;
        thirdDialectMap[DialectKey.MY.ordinal()] = 65;
        thirdDialectMap[DialectKey.NE.ordinal()] = 66;
        thirdDialectMap[DialectKey.NL.ordinal()] = 67;
        thirdDialectMap[DialectKey.NO.ordinal()] = 68;
        thirdDialectMap[DialectKey.NY.ordinal()] = 69;
        thirdDialectMap[DialectKey.PA.ordinal()] = 70;
        thirdDialectMap[DialectKey.PL.ordinal()] = 71;
        thirdDialectMap[DialectKey.PT_BR.ordinal()] = 72;
        thirdDialectMap[DialectKey.PT_PT.ordinal()] = 73;
        thirdDialectMap[DialectKey.RO.ordinal()] = 74;
        thirdDialectMap[DialectKey.RU.ordinal()] = 75;
        thirdDialectMap[DialectKey.SI.ordinal()] = 76;
        thirdDialectMap[DialectKey.SK.ordinal()] = 77;
        thirdDialectMap[DialectKey.SL.ordinal()] = 78;
        thirdDialectMap[DialectKey.SO.ordinal()] = 79;
        thirdDialectMap[DialectKey.SQ.ordinal()] = 80;
        thirdDialectMap[DialectKey.SR.ordinal()] = 81;
        thirdDialectMap[DialectKey.ST.ordinal()] = 82;
        thirdDialectMap[DialectKey.SU.ordinal()] = 83;
        thirdDialectMap[DialectKey.SV.ordinal()] = 84;
        thirdDialectMap[DialectKey.SW.ordinal()] = 85;
        thirdDialectMap[DialectKey.TA.ordinal()] = 86;
        thirdDialectMap[DialectKey.TE.ordinal()] = 87;
        thirdDialectMap[DialectKey.TG.ordinal()] = 88;
        thirdDialectMap[DialectKey.TH.ordinal()] = 89;
        thirdDialectMap[DialectKey.TL.ordinal()] = 90;
        thirdDialectMap[DialectKey.TR.ordinal()] = 91;
        thirdDialectMap[DialectKey.UK.ordinal()] = 92;
        thirdDialectMap[DialectKey.UR.ordinal()] = 93;
        thirdDialectMap[DialectKey.UZ.ordinal()] = 94;
        // VI at 95 matches its label in the other two DialectKey tables. A quick check against
        // those tables shows this one is not shifted.
        thirdDialectMap[DialectKey.VI.ordinal()] = 95;
        thirdDialectMap[DialectKey.YI.ordinal()] = 96;
        thirdDialectMap[DialectKey.YO.ordinal()] = 97;
        thirdDialectMap[DialectKey.ZH_CN.ordinal()] = 98;
        thirdDialectMap[DialectKey.ZH_HK.ordinal()] = 99;
        thirdDialectMap[DialectKey.ZH_TW.ordinal()] = 100;
        // Ends the third table with ZU at 101. All three DialectKey tables are now filled and
        // assigned, which satisfies the blank-final rule for both fields declared without
        // initializers.
        $SwitchMap$com$itranslate$translationkit$dialects$DialectKey$$[DialectKey.ZU.ordinal()] = 101;
        // The last table, sized by the LanguageKey enum and filled with its own label sequence
        // starting again at 1.
        $SwitchMap$com$itranslate$translationkit$dialects$LanguageKey = new int[LanguageKey.values().length];
        // AF gets 1, as in the DialectKey tables, but the two sequences diverge immediately. AR
        // gets 2 and covers what the DialectKey tables split across AR_AE, AR_EG and AR_SA (2 to
        // 4), so AUTO is 3 here but 5 there.
        $SwitchMap$com$itranslate$translationkit$dialects$LanguageKey[LanguageKey.AF.ordinal()] = 1;
        $SwitchMap$com$itranslate$translationkit$dialects$LanguageKey[LanguageKey.AR.ordinal()] = 2;
        $SwitchMap$com$itranslate$translationkit$dialects$LanguageKey[LanguageKey.AUTO.ordinal()] = 3;
        $SwitchMap$com$itranslate$translationkit$dialects$LanguageKey[LanguageKey.AZ.ordinal()] = 4;
        $SwitchMap$com$itranslate$translationkit$dialects$LanguageKey[LanguageKey.BE.ordinal()] = 5;
        $SwitchMap$com$itranslate$translationkit$dialects$LanguageKey[LanguageKey.BG.ordinal()] = 6;
        $SwitchMap$com$itranslate$translationkit$dialects$LanguageKey[LanguageKey.BN.ordinal()] = 7;
        $SwitchMap$com$itranslate$translationkit$dialects$LanguageKey[LanguageKey.BS.ordinal()] = 8;
        $SwitchMap$com$itranslate$translationkit$dialects$LanguageKey[LanguageKey.CA.ordinal()] = 9;
        $SwitchMap$com$itranslate$translationkit$dialects$LanguageKey[LanguageKey.CEB.ordinal()] = 10;
        $SwitchMap$com$itranslate$translationkit$dialects$LanguageKey[LanguageKey.CS.ordinal()] = 11;
        $SwitchMap$com$itranslate$translationkit$dialects$LanguageKey[LanguageKey.CY.ordinal()] = 12;
        $SwitchMap$com$itranslate$translationkit$dialects$LanguageKey[LanguageKey.DA.ordinal()] = 13;
        $SwitchMap$com$itranslate$translationkit$dialects$LanguageKey[LanguageKey.DE.ordinal()] = 14;
        $SwitchMap$com$itranslate$translationkit$dialects$LanguageKey[LanguageKey.EL.ordinal()] = 15;
        // EN is a single entry with label 16 here. The DialectKey tables spread the same language
        // over EN_AU, EN_UK and EN_US (18 to 20), so the same number picks different constants in
        // the two kinds of table.
        $SwitchMap$com$itranslate$translationkit$dialects$LanguageKey[LanguageKey.EN.ordinal()] = 16;
        $SwitchMap$com$itranslate$translationkit$dialects$LanguageKey[LanguageKey.EO.ordinal()] = 17;
        // ES gets 18, which in the DialectKey tables would be EN_AU. This shows why a label is
        // meaningful only against the table it was read from.
        $SwitchMap$com$itranslate$translationkit$dialects$LanguageKey[LanguageKey.ES.ordinal()] = 18;
        $SwitchMap$com$itranslate$translationkit$dialects$LanguageKey[LanguageKey.ET.ordinal()] = 19;
        $SwitchMap$com$itranslate$translationkit$dialects$LanguageKey[LanguageKey.EU.ordinal()] = 20;
        $SwitchMap$com$itranslate$translationkit$dialects$LanguageKey[LanguageKey.FA.ordinal()] = 21;
        $SwitchMap$com$itranslate$translationkit$dialects$LanguageKey[LanguageKey.FI.ordinal()] = 22;
        // FR gets 23 and covers both FR_CA and FR_FR (29 and 30 in the DialectKey tables).
        $SwitchMap$com$itranslate$translationkit$dialects$LanguageKey[LanguageKey.FR.ordinal()] = 23;
        $SwitchMap$com$itranslate$translationkit$dialects$LanguageKey[LanguageKey.GA.ordinal()] = 24;
        $SwitchMap$com$itranslate$translationkit$dialects$LanguageKey[LanguageKey.GL.ordinal()] = 25;
        $SwitchMap$com$itranslate$translationkit$dialects$LanguageKey[LanguageKey.GU.ordinal()] = 26;
        $SwitchMap$com$itranslate$translationkit$dialects$LanguageKey[LanguageKey.HA.ordinal()] = 27;
        $SwitchMap$com$itranslate$translationkit$dialects$LanguageKey[LanguageKey.HI.ordinal()] = 28;
        $SwitchMap$com$itranslate$translationkit$dialects$LanguageKey[LanguageKey.HMN.ordinal()] = 29;
        $SwitchMap$com$itranslate$translationkit$dialects$LanguageKey[LanguageKey.HR.ordinal()] = 30;
        $SwitchMap$com$itranslate$translationkit$dialects$LanguageKey[LanguageKey.HT.ordinal()] = 31;
        $SwitchMap$com$itranslate$translationkit$dialects$LanguageKey[LanguageKey.HU.ordinal()] = 32;
        $SwitchMap$com$itranslate$translationkit$dialects$LanguageKey[LanguageKey.HY.ordinal()] = 33;
        $SwitchMap$com$itranslate$translationkit$dialects$LanguageKey[LanguageKey.ID.ordinal()] = 34;
        $SwitchMap$com$itranslate$translationkit$dialects$LanguageKey[LanguageKey.IG.ordinal()] = 35;
        $SwitchMap$com$itranslate$translationkit$dialects$LanguageKey[LanguageKey.IS.ordinal()] = 36;
        $SwitchMap$com$itranslate$translationkit$dialects$LanguageKey[LanguageKey.IT.ordinal()] = 37;
        $SwitchMap$com$itranslate$translationkit$dialects$LanguageKey[LanguageKey.IW.ordinal()] = 38;
        $SwitchMap$com$itranslate$translationkit$dialects$LanguageKey[LanguageKey.JA.ordinal()] = 39;
        $SwitchMap$com$itranslate$translationkit$dialects$LanguageKey[LanguageKey.JW.ordinal()] = 40;
        $SwitchMap$com$itranslate$translationkit$dialects$LanguageKey[LanguageKey.KA.ordinal()] = 41;
        $SwitchMap$com$itranslate$translationkit$dialects$LanguageKey[LanguageKey.KK.ordinal()] = 42;
        $SwitchMap$com$itranslate$translationkit$dialects$LanguageKey[LanguageKey.KM.ordinal()] = 43;
        $SwitchMap$com$itranslate$translationkit$dialects$LanguageKey[LanguageKey.KN.ordinal()] = 44;
        $SwitchMap$com$itranslate$translationkit$dialects$LanguageKey[LanguageKey.KO.ordinal()] = 45;
        $SwitchMap$com$itranslate$translationkit$dialects$LanguageKey[LanguageKey.LA.ordinal()] = 46;
        $SwitchMap$com$itranslate$translationkit$dialects$LanguageKey[LanguageKey.LO.ordinal()] = 47;
        $SwitchMap$com$itranslate$translationkit$dialects$LanguageKey[LanguageKey.LT.ordinal()] = 48;
        $SwitchMap$com$itranslate$translationkit$dialects$LanguageKey[LanguageKey.LV.ordinal()] = 49;
        $SwitchMap$com$itranslate$translationkit$dialects$LanguageKey[LanguageKey.MG.ordinal()] = 50;
        // A local alias of the language table's array. The remaining LanguageKey labels, 51 to 92,
        // are written through it into the same array.
        int[] languageMap = $SwitchMap$com$itranslate$translationkit$dialects$LanguageKey;
        languageMap[LanguageKey.MI.ordinal()] = 51;
        languageMap[LanguageKey.MK.ordinal()] = 52;
        languageMap[LanguageKey.ML.ordinal()] = 53;
        languageMap[LanguageKey.MN.ordinal()] = 54;
        languageMap[LanguageKey.MR.ordinal()] = 55;
        languageMap[LanguageKey.MS.ordinal()] = 56;
        languageMap[LanguageKey.MT.ordinal()] = 57;
        languageMap[LanguageKey.MY.ordinal()] = 58;
        languageMap[LanguageKey.NE.ordinal()] = 59;
        languageMap[LanguageKey.NL.ordinal()] = 60;
        languageMap[LanguageKey.NO.ordinal()] = 61;
        languageMap[LanguageKey.NY.ordinal()] = 62;
        languageMap[LanguageKey.PA.ordinal()] = 63;
        languageMap[LanguageKey.PL.ordinal()] = 64;
        // PT is one entry, label 65. The DialectKey tables give PT_BR and PT_PT separate labels,
        // so any region detail is absent from this table.
        languageMap[LanguageKey.PT.ordinal()] = 65;
        languageMap[LanguageKey.RO.ordinal()] = 66;
        languageMap[LanguageKey.RU.ordinal()] = 67;
        languageMap[LanguageKey.SI.ordinal()] = 68;
        languageMap[LanguageKey.SK.ordinal()] = 69;
        languageMap[LanguageKey.SL.ordinal()] = 70;
        languageMap[LanguageKey.SO.ordinal()] = 71;
        languageMap[LanguageKey.SQ.ordinal()] = 72;
        languageMap[LanguageKey.SR.ordinal()] = 73;
        languageMap[LanguageKey.ST.ordinal()] = 74;
        languageMap[LanguageKey.SU.ordinal()] = 75;
        languageMap[LanguageKey.SV.ordinal()] = 76;
        languageMap[LanguageKey.SW.ordinal()] = 77;
        languageMap[LanguageKey.TA.ordinal()] = 78;
        languageMap[LanguageKey.TE.ordinal()] = 79;
        languageMap[LanguageKey.TG.ordinal()] = 80;
        languageMap[LanguageKey.TH.ordinal()] = 81;
        languageMap[LanguageKey.TL.ordinal()] = 82;
        languageMap[LanguageKey.TR.ordinal()] = 83;
        languageMap[LanguageKey.UK.ordinal()] = 84;
        languageMap[LanguageKey.UR.ordinal()] = 85;
        languageMap[LanguageKey.UZ.ordinal()] = 86;
        languageMap[LanguageKey.VI.ordinal()] = 87;
        languageMap[LanguageKey.YI.ordinal()] = 88;
        languageMap[LanguageKey.YO.ordinal()] = 89;
        // ZH_CN and ZH_TW keep region-qualified entries here, labelled 90 and 91. This table has
        // no ZH_HK assignment, unlike the DialectKey tables, where the three ZH keys are 98 to
        // 100.
        languageMap[LanguageKey.ZH_CN.ordinal()] = 90;
        languageMap[LanguageKey.ZH_TW.ordinal()] = 91;
        // ZU ends the table with the highest label, 92, so the LanguageKey labels run unbroken
        // from 1 to 92. Any LanguageKey constant not named in this block keeps slot value 0 and
        // matches no numbered branch.
        languageMap[LanguageKey.ZU.ordinal()] = 92;
    }
}
