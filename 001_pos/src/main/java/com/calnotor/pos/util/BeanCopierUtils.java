package com.calnotor.pos.util;

import org.springframework.beans.BeanUtils;

/**
 * 对象属性复制 (e.g. Order -> OrderForPos, Goods -> GoodsForPos).
 */
public class BeanCopierUtils {

    /**
     * Copies each readable property of source into the writable property of target with the same
     * name and an assignable type (generics included); others are left as they are.
     */
    public static void copyProperties(Object source, Object target) {
        BeanUtils.copyProperties(source, target);
    }
}
