/*
 * Holds the dialer keypad layout as a list of twelve keys, built once when the class loads and
 * returned as the same list by every getKeyUiModels call. Each key pairs the symbol it enters with
 * a Latin label and a second label string.
 */
package org.cyberix.android.app.elph.feature.dialer.component;

import kotlin.collections.CollectionsKt;

import java.util.List;


import org.cyberix.android.app.elph.feature.dialer.model.KeyUiModel;

public final class DialerSymbolButtonsKt {
    private static final List<KeyUiModel> keyUiModels;
    
    static {
        // Order follows a phone keypad read row by row: 1 to 9, then *, 0 and #, so index 9 holds
        // * and index 10 holds 0.
        final KeyUiModel[] array = new KeyUiModel[12];
        array[0] = new KeyUiModel("1", "", "");
        array[1] = new KeyUiModel("2", "ABC", "\u0410\u0411\u0412\u0413");
        array[2] = new KeyUiModel("3", "DEF", "\u0414\u0415\u0401\u0416\u0417");
        array[3] = new KeyUiModel("4", "GHI", "\u0418\u0419\u041a\u041b");
        array[4] = new KeyUiModel("5", "JKL", "\u041c\u041d\u041e\u041f");
        array[5] = new KeyUiModel("6", "MNO", "\u0420\u0421\u0422\u0423");
        array[6] = new KeyUiModel("7", "PQRS", "\u0424\u0425\u0426\u0427");
        array[7] = new KeyUiModel("8", "TUV", "\u0428\u0429\u042a\u042b");
        array[8] = new KeyUiModel("9", "WXYZ", "\u042c\u042d\u042e\u042f");
        array[9] = new KeyUiModel("*", "", "");
        // The 0 key shows + as its only label, while 1, * and # carry empty labels.
        array[10] = new KeyUiModel("0", "+", "");
        array[11] = new KeyUiModel("#", "", "");

        keyUiModels = CollectionsKt.listOf(array);
    }
    
    public static final List<KeyUiModel> getKeyUiModels() {
        return DialerSymbolButtonsKt.keyUiModels;
    }
}
