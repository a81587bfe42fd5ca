/*
 * Common bind contract that lets StoreModuleAdapter hand a module to each of its view holders.
 */
package com.soltatro.library.ui.store.adapter;

import com.soltatro.library.bean.MerchantDetailsBean;

public interface ModuleBinder {
    void bind(MerchantDetailsBean.ModuleDTOListBean module);
}
