/*
 * Gives each mushroom picture drawable a public constant with the drawable's own name, so code can
 * reach these resource ids through this one class as well as through R; every field simply copies
 * the matching R.drawable id.
 */
package app;

import torbetra.aplikacenahouby.R;

/**
 * The mushroom picture drawables, one field each, named as the drawable.
 */
public class ImageResources {
    public static final int zzz_bedlavysoka_1 = R.drawable.zzz_bedlavysoka_1;
    public static final int zzz_hribsatan_1 = R.drawable.zzz_hribsatan_1;
    public static final int zzz_hribsmrkovy_1 = R.drawable.zzz_hribsmrkovy_1;
    public static final int zzz_hribsmrkovy_2 = R.drawable.zzz_hribsmrkovy_2;
    public static final int zzz_hribzlucnik_1 = R.drawable.zzz_hribzlucnik_1;
    public static final int zzz_liskaobecna_1 = R.drawable.zzz_liskaobecna_1;
    public static final int zzz_liskaobecna_2 = R.drawable.zzz_liskaobecna_2;
    public static final int zzz_muchomurkazelena_1 = R.drawable.zzz_muchomurkazelena_1;
}
