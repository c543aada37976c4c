package com.evtetec.dict;

import com.evtetec.module.Dict;

/**
 * 数据字典项的数据对象（与Dict对应同一条字典记录）。
 */
public class DictBean extends Dict {

    private static final long serialVersionUID = 1L;
}
