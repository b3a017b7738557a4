package com.obletra.cpdd.utils;

import com.obletra.cpdd.R;

public class BankCardUtil {
    /**
     * The icon of the named bank; a default one for a bank it does not know.
     */
    public static int getBankImg(String bankName) {
        if (bankName == null) {
            return R.drawable.bank_default;
        }
        if (bankName.contains("中国银行")) {
            return R.drawable.bank_boc;
        }
        if (bankName.contains("招商银行")) {
            return R.drawable.bank_cmb;
        }
        return R.drawable.bank_default;
    }
}
