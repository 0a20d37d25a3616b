package com.bellatec.facehub.utils;

import java.util.Collection;

/**
 * Checks used before showing lists.
 */
public class ViewUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
