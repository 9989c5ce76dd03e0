package com.privelio.itranslate.app.startup;

import androidx.annotation.NonNull;

import com.brivirel.android.config.t;
import com.brivirel.android.config.x;
import com.brivirel.android.n.e_2;
import com.brivirel.android.q.b.b;
import com.privelio.itranslate.app.utils.StoreType;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * Fixed answers for f, a, b and g. The remaining methods take the defaults from e_2.a.
 */
public final class BrivirelConfigSettings implements e_2 {
    @Override
    public boolean f() {
        return true;
    }

    @Override
    public boolean e() {
        return e_2.a.c(this);
    }

    @Override
    @NonNull
    public String b() {
        return "brivirel_platforms_config.json";
    }

    @Override
    public boolean h() {
        return e_2.a.b(this);
    }

    @Override
    public boolean a() {
        return false;
    }

    @Override
    @NonNull
    public t g() {
        // Compares the literal "googlePlay" against each store value, and the first match wins.
        // Both Huawei stores give t.HUAWEI. If nothing matches, the result falls back to t.GOOGLE.
        return
                Intrinsics.areEqual("googlePlay", StoreType.GOOGLE_PLAY.getValue()) ? t.GOOGLE :
                        Intrinsics.areEqual("googlePlay", StoreType.HUAWEI_REST_OF_WORLD.getValue()) ? t.HUAWEI :
                                Intrinsics.areEqual("googlePlay", StoreType.HUAWEI_CHINA.getValue()) ? t.HUAWEI : t.GOOGLE;
    }

    @Override
    @NotNull
    public b c() {
        return e_2.a.d(this);
    }

    @Override
    @NotNull
    public x d() {
        return e_2.a.a(this);
    }
}
