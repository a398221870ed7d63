// Stand-in for the in-house framework's FMybatisTemplate (not available here).
package com.product.storage.template;

import org.mybatis.spring.SqlSessionTemplate;

/**
 * MyBatis 存储模板: 持有 SqlSessionTemplate.
 */
public class FMybatisTemplate {

    private final SqlSessionTemplate sqlSessionTemplate;

    public FMybatisTemplate(SqlSessionTemplate sqlSessionTemplate) {
        this.sqlSessionTemplate = sqlSessionTemplate;
    }

    public SqlSessionTemplate getSqlSessionTemplate() {
        return sqlSessionTemplate;
    }
}
