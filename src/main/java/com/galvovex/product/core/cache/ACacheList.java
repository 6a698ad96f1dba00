/*
 * A Serializable wrapper that holds a list of beans for the cache.
 */
package com.galvovex.product.core.cache;

import java.io.Serializable;
import java.util.List;

/**
 * 存放Bean列表的数据结构
 */
public class ACacheList<T> implements Serializable {
    public List<T> list;
}
