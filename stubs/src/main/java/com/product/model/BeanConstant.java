// Stand-in for the in-house framework's BeanConstant (not available here).
package com.product.model;

public class BeanConstant {

    /**
     * 分页查询默认值 (页号从 1 开始).
     */
    public static class QueryPage {
        public static final int DEFAULT_PAGENO = 1;
        public static final int DEFAULT_PAGESIZE = 20;
    }
}
